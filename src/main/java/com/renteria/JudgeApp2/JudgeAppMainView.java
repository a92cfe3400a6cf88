package com.renteria.JudgeApp2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;

import java.util.EnumMap;

/**
 * The surface the scenes draw on. It makes one scene per state and keeps it, queues the switches
 * between them on the RenderThread, and hands touches, dialogs and the keyboard to the current
 * scene. Events from the UI thread take the holder's lock, which the RenderThread draws under.
 */
public final class JudgeAppMainView extends SurfaceView implements SurfaceHolder.Callback
{
    private final JudgeAppMainActivity activity;
    private final RenderThread renderThread;
    private final EnumMap<ScreenState, Scene> screens = new EnumMap<ScreenState, Scene>(ScreenState.class);
    private final DaySkyScene sky;
    private Scene currentScreen = null;
    private Scene lastShown = null;  // the screen the last queued switch reaches
    private AlertDialog keyboard = null;

    public JudgeAppMainView(JudgeAppMainActivity activity, boolean introDone)
    {
        super(activity);
        this.activity = activity;
        getHolder().addCallback(this);
        renderThread = new RenderThread(this, getHolder(), activity);

        sky = (DaySkyScene) getOrCreateScreen(ScreenState.kBackground);
        sky.enter();
        showScreen(ScreenState.kCalculator);
        if (!introDone)
            showScreen(ScreenState.kIntro);
    }

    public Scene getOrCreateScreen(ScreenState state)
    {
        Scene scene = screens.get(state);
        if (scene == null)
        {
            switch (state)
            {
                case kBackground:
                    DaySkyScene daySky = new DaySkyScene(activity, this, state);
                    daySky.init();
                    scene = daySky;
                    break;
                case kIntro: scene = new WelcomeScreen(activity, this, state); break;
                case kCalculator: scene = new CalculatorScreen2(activity, this, state); break;
                case kConversions: scene = new CalculatorScreen(activity, this, state); break;
                case kSelectConversion: scene = new ConversionUnitsScreen(activity, this, state); break;
                case kHistory: scene = new HistoryScreen(activity, this, state); break;
                case kSelectVoice: scene = new ChooseVoiceScreen(activity, this, state); break;
                case kRecordVoiceSelect: scene = new RecordVoiceSelectScreen(activity, this, state); break;
                case kRecordVoice: scene = new VoiceRecorderScreen(activity, this, state); break;
                case kHelp: scene = new HelpScreen(activity, this, state); break;
                case kAdvert: scene = new PromoScene(activity, this, state); break;
                case kPopup: scene = new MessageScreen(activity, this, state); break;
                default: return null;
            }
            screens.put(state, scene);
        }
        return scene;
    }

    /** The screen shown, or about to be once the queued switches are applied. */
    public Scene getCurrentScreen()
    {
        return lastShown;
    }

    public void showScreen(ScreenState state)
    {
        switchTo(getOrCreateScreen(state), false);
    }

    /** Returns to the screen that opened the current one; that screen keeps its own way back. */
    public void goBack()
    {
        if (lastShown != null)
        {
            Scene previous = getOrCreateScreen(lastShown.getNextState());
            if (previous != null)
                switchTo(previous, true);
        }
    }

    private void switchTo(Scene next, boolean instant)
    {
        renderThread.enqueue(currentScreen, next, instant);
        lastShown = next;
    }

    /** Called by the RenderThread when a queued switch is applied: the scene's entry. */
    public void setCurrentScreen(Scene scene)
    {
        currentScreen = scene;
        scene.enter();
    }

    public void update(double seconds)
    {
        sky.updateChildren(seconds);
        sky.onShow();
        if (currentScreen != null)
        {
            currentScreen.updateChildren(seconds);
            currentScreen.onShow();
        }
    }

    public void drawScreens(Canvas canvas)
    {
        sky.drawChildren(canvas);
        if (currentScreen != null)
            drawScreen(canvas, currentScreen);
    }

    // a screen that is not a background is drawn over the one it came from
    private void drawScreen(Canvas canvas, Scene scene)
    {
        if (!scene.isBackground())
        {
            Scene under = getOrCreateScreen(scene.getNextState());
            if (under != null && under != scene)
                drawScreen(canvas, under);
        }
        scene.drawChildren(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        int action = event.getActionMasked();
        PointF point = new PointF(ScreenScale.toDesignX(event.getX()), ScreenScale.toDesignY(event.getY()));
        synchronized (getHolder())
        {
            if (currentScreen != null)
                currentScreen.onPointerEvent(action, point.x, point.y);

            if (action == MotionEvent.ACTION_DOWN)
                sky.touchDown(point, event.getPressure());
            else if (action == MotionEvent.ACTION_MOVE)
                sky.touchMove(point, event.getPressure());
            else if (action == MotionEvent.ACTION_UP)
                sky.touchUp(point, event.getPressure());
            else if (action == MotionEvent.ACTION_CANCEL)
                sky.touchCancel(point, event.getPressure());
        }
        return true;
    }

    /**
     * okOnly shows the text as a message that closes on a release; otherwise a yes/no dialog
     * answers through the scene's onFocus.
     */
    public void showConfirm(final Scene scene, final String text, boolean okOnly)
    {
        if (okOnly)
        {
            ((MessageScreen) getOrCreateScreen(ScreenState.kPopup)).showMessage(text);
            showScreen(ScreenState.kPopup);
            return;
        }

        final DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                synchronized (getHolder())
                {
                    if (scene != null)
                        scene.onFocus(which == DialogInterface.BUTTON_POSITIVE);
                }
            }
        };
        // dialogs are made on the UI thread; scenes ask for them while a frame runs
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                new AlertDialog.Builder(activity).setMessage(text).setPositiveButton("Yes", answer).setNegativeButton("No", answer).show();
            }
        });
    }

    /** A dialog with a text field; OK hands the text to the scene, which closes it when done. */
    public void showKeyboard(final Scene scene, final String prompt, final String text)
    {
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                final EditText field = new EditText(activity);
                field.setText(text);
                keyboard = new AlertDialog.Builder(activity).setMessage(prompt).setView(field).setPositiveButton("OK", null).show();
                keyboard.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        synchronized (getHolder())
                        {
                            scene.onText(field.getText().toString());
                        }
                    }
                });
            }
        });
    }

    public void dismissKeyboard()
    {
        if (keyboard != null)
            keyboard.dismiss();
        keyboard = null;
    }

    public void markIntroDone()
    {
        activity.introDone = true;
        activity.saveSettings();
    }

    /** Stops the frames and lets every scene release what it holds. */
    public void releaseScreens()
    {
        renderThread.setRunning(false);
        synchronized (getHolder())
        {
            for (Scene scene : screens.values())
                scene.releaseChildren();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        if (renderThread.getState() == Thread.State.NEW)
            renderThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        synchronized (getHolder())
        {
            ScreenScale.setScreenSize(width, height);
            for (Scene scene : screens.values())
                scene.onSurfaceChanged(holder, format, width, height);
        }
        renderThread.startRendering();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
    }
}
