package com.renteria.JudgeApp2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;

/**
 * The app's one activity: it loads the shared images, keeps the settings and the question
 * history, and hosts the JudgeAppMainView that runs the scenes.
 */
public final class JudgeAppMainActivity extends Activity
{
    private static final int MENU_HELP = 1;
    private static final int MENU_DELETE_VOICE = 3;

    private ImageBank images;
    private JudgeAppMainView view;
    private final ArrayList<String> history = new ArrayList<String>();
    boolean introDone = false;

    public static SharedPreferences getPreferencesFile(Context context)
    {
        return context.getSharedPreferences("JudgeApp2", Context.MODE_PRIVATE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        SharedPreferences prefs = getPreferencesFile(this);
        ScreenScale.voiceName = prefs.getString("Voice", ScreenScale.voiceName);
        ScreenScale.conversionName = prefs.getString("Conversion", ScreenScale.conversionName);
        ScreenScale.conversionShortName = prefs.getString("Conversion Short Name", ScreenScale.conversionShortName);
        introDone = prefs.getBoolean("Intro Done", false);
        String saved = prefs.getString("History", "");
        for (String question : saved.split("\n"))
            if (question.length() > 0)
                history.add(question);

        images = loadImages();
        view = new JudgeAppMainView(this, introDone);
        setContentView(view);
        updateBackground(true);
    }

    private ScaledBitmap load(int resource)
    {
        return new ScaledBitmap(BitmapFactory.decodeResource(getResources(), resource));
    }

    /** Loads the ImageBank fields that the widgets read; each skin is one colour. */
    private ImageBank loadImages()
    {
        ImageBank b = new ImageBank();
        b.bitmap93 = b.bitmap97 = b.bitmap94 = b.bitmap99 = b.bitmap101 = b.bitmap100 = b.bitmap95 = b.bitmap98 = b.bitmap96 = load(R.drawable.skin0);
        b.bitmap02 = b.bitmap06 = b.bitmap03 = b.bitmap08 = b.bitmap10 = b.bitmap09 = b.bitmap04 = b.bitmap07 = b.bitmap05 = load(R.drawable.skinpressed);
        b.bitmap11 = b.bitmap15 = b.bitmap12 = b.bitmap17 = b.bitmap19 = b.bitmap18 = b.bitmap13 = b.bitmap16 = b.bitmap14 = load(R.drawable.skin3);
        b.bitmap20 = b.bitmap24 = b.bitmap21 = b.bitmap26 = b.bitmap55 = b.bitmap54 = b.bitmap22 = b.bitmap25 = b.bitmap23 = load(R.drawable.skin5);
        b.bitmap65 = b.bitmap69 = b.bitmap66 = b.bitmap71 = b.bitmap73 = b.bitmap72 = b.bitmap67 = b.bitmap70 = b.bitmap68 = load(R.drawable.skin6);
        b.bitmap74 = b.bitmap78 = b.bitmap75 = b.bitmap28 = b.bitmap30 = b.bitmap29 = b.bitmap76 = b.bitmap79 = b.bitmap77 = load(R.drawable.skin7);
        b.bitmap31 = b.bitmap35 = b.bitmap32 = b.bitmap37 = b.bitmap39 = b.bitmap38 = b.bitmap33 = b.bitmap36 = b.bitmap34 = load(R.drawable.skin8);
        b.bitmap40 = load(R.drawable.radioon);
        b.bitmap41 = load(R.drawable.radiooff);
        b.bitmap44 = load(R.drawable.arrowup);
        b.bitmap45 = load(R.drawable.arrowdown);
        b.bitmap52 = load(R.drawable.spinner);
        b.recordImage = load(R.drawable.record);
        b.stopImage = load(R.drawable.stop);
        b.playImage = load(R.drawable.play);
        b.leftButtonImage = load(R.drawable.left);
        b.rightButtonImage = load(R.drawable.right);
        b.firstParticleImage = load(R.drawable.particle1);
        b.secondParticleImage = load(R.drawable.particle2);
        b.thirdParticleImage = load(R.drawable.particle3);
        return b;
    }

    public ImageBank getState()
    {
        return images;
    }

    /**
     * Gives the sky the last known location, or with useSaved and none known, the saved one.
     * Returns whether the sky has a location.
     */
    public boolean updateBackground(boolean useSaved)
    {
        Location location = null;
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try
        {
            for (String provider : manager.getProviders(true))
                if (location == null)
                    location = manager.getLastKnownLocation(provider);
        }
        catch (SecurityException e)
        {
            // no location permission: only the saved location can be used
        }

        if (location == null && !useSaved)
            return false;
        return ((DaySkyScene) view.getOrCreateScreen(ScreenState.kBackground)).loadLocation(location);
    }

    public void addToHistory(String question)
    {
        history.add(question);
        saveHistory();
    }

    public ArrayList<String> getHistory()
    {
        return history;
    }

    public void saveHistory()
    {
        getPreferencesFile(this).edit().putString("History", String.join("\n", history)).commit();
    }

    public void saveSettings()
    {
        getPreferencesFile(this).edit()
            .putString("Voice", ScreenScale.voiceName)
            .putString("Conversion", ScreenScale.conversionName)
            .putString("Conversion Short Name", ScreenScale.conversionShortName)
            .putBoolean("Intro Done", introDone)
            .commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        menu.add(Menu.NONE, MENU_HELP, Menu.NONE, "Help");
        menu.add(Menu.NONE, MENU_DELETE_VOICE, Menu.NONE, "Delete Voice");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        synchronized (view.getHolder())
        {
            if (item.getItemId() == MENU_HELP)
                view.showScreen(ScreenState.kHelp);
            else
                view.getCurrentScreen().onKeyDown(item.getItemId());
        }
        return true;
    }

    @Override
    public void onBackPressed()
    {
        synchronized (view.getHolder())
        {
            if (view.getCurrentScreen().getState() == ScreenState.kCalculator)
                finish();
            else
                view.goBack();
        }
    }

    @Override
    protected void onDestroy()
    {
        view.releaseScreens();
        super.onDestroy();
    }
}
