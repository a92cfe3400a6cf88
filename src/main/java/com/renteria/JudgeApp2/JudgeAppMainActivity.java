/*
 * Restores the voice, conversion, intro flag and question history from a private preferences file,
 * loads the shared bitmaps into an ImageBank, then builds the JudgeAppMainView and gives its sky a
 * location. Menu and back-key events are passed to the view inside the surface holder's lock,
 * which the view's render thread draws under. The settings and the history are written back with
 * commit each time they change, and onDestroy stops the view's frames before the activity goes
 * away.
 */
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
    /**
     * Package-visible so that scenes can match the item id that onOptionsItemSelected passes to
     * their onKeyDown.
     */
    static final int MENU_DELETE_VOICE = 3;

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
        // The statics' current values serve as defaults, so on a first run with no saved keys they
        // stay unchanged.
        ScreenScale.voiceName = prefs.getString("Voice", ScreenScale.voiceName);
        ScreenScale.conversionName = prefs.getString("Conversion", ScreenScale.conversionName);
        ScreenScale.conversionShortName = prefs.getString("Conversion Short Name", ScreenScale.conversionShortName);
        // Read before the view is built: its constructor shows the intro screen only while this is
        // false.
        introDone = prefs.getBoolean("Intro Done", false);
        String saved = prefs.getString("History", "");
        // The history is stored as one string joined with newlines by saveHistory; empty pieces
        // are skipped, so an empty saved string gives an empty list.
        for (String question : saved.split("\n"))
            if (question.length() > 0)
                history.add(question);

        // Set before the view is built, because the view's constructor already creates and enters
        // scenes that belong to this activity.
        images = loadImages();
        view = new JudgeAppMainView(this, introDone);
        setContentView(view);
        // useSaved is true here, so with no known location the sky falls back to its saved one;
        // the result is not needed.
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
        // The chained assignment stores one ScaledBitmap object in all nine parts, so a single
        // image serves every corner, edge and the centre of the skin.
        b.skin0TopLeft = b.skin0TopEdge = b.skin0TopRight = b.skin0LeftEdge = b.skin0Center = b.skin0RightEdge = b.skin0BottomLeft = b.skin0BottomEdge = b.skin0BottomRight = load(R.drawable.skin0);
        b.pressedTopLeft = b.pressedTopEdge = b.pressedTopRight = b.pressedLeftEdge = b.pressedCenter = b.pressedRightEdge = b.pressedBottomLeft = b.pressedBottomEdge = b.pressedBottomRight = load(R.drawable.skinpressed);
        b.skin3TopLeft = b.skin3TopEdge = b.skin3TopRight = b.skin3LeftEdge = b.skin3Center = b.skin3RightEdge = b.skin3BottomLeft = b.skin3BottomEdge = b.skin3BottomRight = load(R.drawable.skin3);
        b.skin5TopLeft = b.skin5TopEdge = b.skin5TopRight = b.skin5LeftEdge = b.skin5Center = b.skin5RightEdge = b.skin5BottomLeft = b.skin5BottomEdge = b.skin5BottomRight = load(R.drawable.skin5);
        b.skin6TopLeft = b.skin6TopEdge = b.skin6TopRight = b.skin6LeftEdge = b.skin6Center = b.skin6RightEdge = b.skin6BottomLeft = b.skin6BottomEdge = b.skin6BottomRight = load(R.drawable.skin6);
        b.skin7TopLeft = b.skin7TopEdge = b.skin7TopRight = b.skin7LeftEdge = b.skin7Center = b.skin7RightEdge = b.skin7BottomLeft = b.skin7BottomEdge = b.skin7BottomRight = load(R.drawable.skin7);
        b.skin8TopLeft = b.skin8TopEdge = b.skin8TopRight = b.skin8LeftEdge = b.skin8Center = b.skin8RightEdge = b.skin8BottomLeft = b.skin8BottomEdge = b.skin8BottomRight = load(R.drawable.skin8);
        b.radioOnImage = load(R.drawable.radioon);
        b.radioOffImage = load(R.drawable.radiooff);
        b.arrowUpImage = load(R.drawable.arrowup);
        b.arrowDownImage = load(R.drawable.arrowdown);
        b.spinnerImage = load(R.drawable.spinner);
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

    public ImageBank getImages()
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
            // Keeps the first non-null last location, taken in the order getProviders lists the
            // enabled providers.
            for (String provider : manager.getProviders(true))
                if (location == null)
                    location = manager.getLastKnownLocation(provider);
        }
        catch (SecurityException e)
        {
            // no location permission: only the saved location can be used
        }

        // Leaves the sky untouched and reports no location.
        if (location == null && !useSaved)
            return false;
        // The kBackground scene already exists from the view's constructor and is always a
        // DaySkyScene, so the cast holds.
        return ((DaySkyScene) view.getOrCreateScreen(ScreenState.kBackground)).loadLocation(location);
    }

    public void addToHistory(String question)
    {
        history.add(question);
        // The whole list is rewritten on each addition.
        saveHistory();
    }

    public ArrayList<String> getHistory()
    {
        // The live list: a caller that changes it must call saveHistory for the change to last.
        return history;
    }

    public void saveHistory()
    {
        // commit writes synchronously; joining with newlines matches the split in onCreate.
        getPreferencesFile(this).edit().putString("History", String.join("\n", history)).commit();
    }

    public void saveSettings()
    {
        // Writes the same four keys that onCreate reads; markIntroDone in the view sets introDone
        // and then calls this.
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
        // Same lock the render thread draws under, so a screen switch cannot land mid-frame.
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
            // The calculator is the base screen, so back there closes the app; elsewhere goBack
            // switches instantly to the screen's next state.
            if (view.getCurrentScreen().getState() == ScreenState.kCalculator)
                finish();
            else
                view.goBack();
        }
    }

    @Override
    protected void onDestroy()
    {
        // Stops the render thread and releases every scene before the activity itself is torn
        // down.
        view.releaseScreens();
        super.onDestroy();
    }
}
