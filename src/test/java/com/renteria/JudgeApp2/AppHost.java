/*
 * Runs the app under Robolectric in place of a device and acts as its user. Its HostSurface hands
 * the render thread a bitmap canvas behind two semaphores, so the app draws exactly one frame each
 * time frame() allows one, and then the main looper's clock is advanced by a frame. After every
 * frame, watch() records the current screen, any started intents and any new dialogs. Touches, the
 * back key, menu clicks and dialog buttons are fed in through the activity's and view's own entry
 * points. A crash on any thread is collected and turned into a failure at the next frame.
 */
package com.renteria.JudgeApp2;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The device's part, played on Robolectric: it launches JudgeAppMainActivity, gives its view a
 * 480x762 surface whose canvas is a bitmap, lets the app's RenderThread draw one frame at a time,
 * and acts as the user (touches, back key, menu, dialogs). It records what the user would see and
 * hear: screens shown, sounds played, intents started and messages.
 */
public final class AppHost
{
    /**
     * Same size as the 480x762 design space named by Sprite, and the size passed to
     * surfaceChanged.
     */
    static final int WIDTH = 480, HEIGHT = 762;
    /**
     * Used both as the real sleep between frames and as the step the main looper's clock is
     * advanced by.
     */
    static final int FRAME_MILLIS = 16;

    /**
     * Static so the shadow's getHolder can reach it; each AppHost replaces it before the activity
     * is built.
     */
    private static HostSurface surface;
    /**
     * Filled by the default uncaught-exception handler, which covers the render thread; frame()
     * fails on the first entry.
     */
    private static final List<Throwable> crashes = new ArrayList<Throwable>();

    /** Gives every SurfaceView the host's surface. */
    @Implements(SurfaceView.class)
    public static class ShadowHostSurfaceView extends ShadowSurfaceView
    {
        @Implementation
        protected SurfaceHolder getHolder()
        {
            // Every SurfaceView, and so the app's view and its RenderThread, gets the host surface
            // as its holder.
            return surface;
        }
    }

    /** A microphone that keeps what it records: once stopped, the output file holds some bytes. */
    @Implements(MediaRecorder.class)
    public static class ShadowHostMediaRecorder extends ShadowMediaRecorder
    {
        @Implementation
        protected void stop()
        {
            super.stop();
            try (FileOutputStream out = new FileOutputStream(getOutputPath()))
            {
                // Writes 256 zero bytes after the real stop, so the recording's file exists and
                // play() treats it as playable.
                out.write(new byte[256]);
            }
            catch (IOException e)
            {
                throw new RuntimeException(e);
            }
        }
    }

    /** The GPS's last known location, or none. */
    static void knownLocation(Location location)
    {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // A null location clears the provider's last known location.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    static void knownLocation(double latitude, double longitude)
    {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        knownLocation(location);
    }

    /** A surface whose canvas is a bitmap; the app draws a frame each time the host allows one. */
    static final class HostSurface implements SurfaceHolder
    {
        /**
         * Kept across frames, so savePicture and pixel see the last frame drawn.
         */
        final Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        final List<Callback> callbacks = new ArrayList<Callback>();
        /**
         * One permit per frame: frame() releases it and lockCanvas on the render thread blocks
         * until it does.
         */
        final Semaphore allowed = new Semaphore(0);
        /**
         * Released by unlockCanvasAndPost; frame() waits on it to know the frame was finished.
         */
        final Semaphore posted = new Semaphore(0);
        /**
         * Volatile because the render thread reads it in lockCanvas and isValid while the host
         * thread sets it.
         */
        volatile boolean destroyed = false;
        final Surface target = new Surface()
        {
            @Override
            public boolean isValid()
            {
                return !destroyed;
            }
        };

        public Canvas lockCanvas(Rect dirty)
        {
            allowed.acquireUninterruptibly();
            // After leave() sets destroyed and releases a permit, a render thread blocked here
            // wakes and gets no canvas.
            return destroyed ? null : new Canvas(bitmap);
        }

        public Canvas lockCanvas() { return lockCanvas(null); }
        public void unlockCanvasAndPost(Canvas canvas) { posted.release(); }
        public Surface getSurface() { return target; }
        public Rect getSurfaceFrame() { return new Rect(0, 0, WIDTH, HEIGHT); }
        public void addCallback(Callback callback) { callbacks.add(callback); }
        public void removeCallback(Callback callback) { callbacks.remove(callback); }
        public boolean isCreating() { return false; }
        public void setType(int type) {}
        public void setFixedSize(int width, int height) {}
        public void setSizeFromLayout() {}
        public void setFormat(int format) {}
        public void setKeepScreenOn(boolean screenOn) {}
    }

    final List<String> sounds = new ArrayList<String>();
    final List<String> intents = new ArrayList<String>();
    final List<String> messages = new ArrayList<String>();
    final boolean print;

    ActivityController<JudgeAppMainActivity> controller;
    JudgeAppMainActivity activity;
    JudgeAppMainView view;
    private Scene lastScreen = null;
    private Dialog lastDialog = null;

    /** A new process: the app's static state as it is when the app is loaded. */
    static void newProcess()
    {
        // The ScreenScale statics outlive a single run in the same JVM, so they are reset;
        // onCreate uses them as defaults when no settings are saved.
        ScreenScale.voiceName = "Nora";
        ScreenScale.conversionName = "Fahrenheit to Celcius";
        ScreenScale.conversionShortName = "FtoC";
        ScreenScale.speechMode = 0;
    }

    AppHost(boolean print)
    {
        this.print = print;
        newProcess();
        crashes.clear();
        // Catches exceptions from threads with no handler of their own, such as the render thread,
        // where they would otherwise go unseen.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> { synchronized (crashes) { crashes.add(e); } });
        // Every MediaPlayer data source goes through play, which records the sound.
        ShadowMediaPlayer.setMediaInfoProvider(this::play);
        // Must come before buildActivity: the view's constructor calls getHolder and registers its
        // callback on this surface.
        surface = new HostSurface();
        controller = Robolectric.buildActivity(JudgeAppMainActivity.class).setup();
        activity = controller.get();
        // The first child of the content frame is the view that onCreate passed to setContentView.
        view = (JudgeAppMainView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Iterates over a copy so that a callback changing the list cannot disturb the loop;
        // surfaceCreated starts the render thread and surfaceChanged sets the screen size and
        // starts rendering.
        for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(surface.callbacks))
        {
            callback.surfaceCreated(surface);
            callback.surfaceChanged(surface, PixelFormat.RGBA_8888, WIDTH, HEIGHT);
        }
        // Lets the first screens settle before the caller acts.
        run(0.5);
    }

    private ShadowMediaPlayer.MediaInfo play(DataSource source)
    {
        // Read by reflection because DataSource keeps the string in a private field.
        String name = ReflectionHelpers.getField(source, "dataSource");
        String prefix = "android.resource://com.renteria.JudgeApp2/";
        if (name.startsWith(prefix))
            name = activity.getResources().getResourceEntryName(Integer.parseInt(name.substring(prefix.length())));
        else if (!new File(name).exists())
            return null;  // a missing recording can't be played: setDataSource throws
        sounds.add(name);
        say("sound: " + name);
        // A 300 ms duration with no preparation delay, so a sound finishes a few frames after it
        // starts.
        return new ShadowMediaPlayer.MediaInfo(300, 0);
    }

    private void say(String line)
    {
        if (print)
            System.out.println(line);
    }

    /** One frame of the app, then the device's own time moves on by a frame. */
    void frame()
    {
        // After leave() there is no surface to draw on.
        if (surface.destroyed)
            return;
        surface.allowed.release();
        boolean drawn;
        try
        {
            // Twenty seconds leaves room for a slow frame before treating the render thread as
            // stuck.
            drawn = surface.posted.tryAcquire(20, TimeUnit.SECONDS);
        }
        catch (InterruptedException e)
        {
            throw new RuntimeException(e);
        }
        // Checked before drawn so that a crash which stopped the drawing is reported with its own
        // exception.
        synchronized (crashes)
        {
            if (!crashes.isEmpty())
                throw new AssertionError("the app crashed", crashes.get(0));
        }
        if (!drawn)
            throw new AssertionError("no frame was drawn");
        // Advances the main looper's clock by one frame, running what the app posted to it, such
        // as dialogs made through runOnUiThread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MILLIS));
        watch();
    }

    /** Frames for some seconds of real time. */
    void run(double seconds)
    {
        // Measured on the real clock; the do-while loop draws at least one frame even for zero
        // seconds.
        long end = System.nanoTime() + (long) (seconds * 1e9);
        do
        {
            frame();
            try
            {
                Thread.sleep(FRAME_MILLIS);
            }
            catch (InterruptedException e)
            {
                throw new RuntimeException(e);
            }
        }
        while (System.nanoTime() < end && !surface.destroyed);
    }

    private void watch()
    {
        // getCurrentScreen gives the screen the queued switches reach, which may be a frame ahead
        // of the one drawn.
        Scene screen = view.getCurrentScreen();
        if (screen != lastScreen)
        {
            lastScreen = screen;
            // A non-background screen is drawn over the screen its getNextState names, so that one
            // is reported with it.
            Scene under = screen.isBackground() ? null : view.getOrCreateScreen(screen.getNextState());
            say("screen: " + screen.getClass().getSimpleName() + (under == null ? "" : " over " + under.getClass().getSimpleName()));
        }
        Intent intent;
        // Drains every intent started since the last frame.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null)
        {
            intents.add(intent.getAction() + " " + intent.getData());
            say("intent: " + intent.getAction() + " " + intent.getData());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the newest dialog is compared, so two dialogs opened within one frame record just
        // the later one.
        if (dialog != null && dialog != lastDialog)
        {
            lastDialog = dialog;
            String message = String.valueOf(shadowOf((AlertDialog) dialog).getMessage());
            messages.add(message);
            say("dialog: " + message);
        }
        // When the app finishes itself, such as by back on the calculator, the host tears it down
        // as the device would.
        if (activity.isFinishing() && !surface.destroyed)
            leave();
    }

    /** The message that MessageScreen shows, as one line. */
    String messageShown()
    {
        MessageScreen popup = (MessageScreen) view.getOrCreateScreen(ScreenState.kPopup);
        StringBuilder text = new StringBuilder();
        // Expects the popup's first child to be a LabelledPanel; its lines are trimmed and joined
        // with single spaces, so lines "Hello " and "world" give "Hello world".
        for (Object line : ((LabelledPanel) popup.getChildren().get(0)).textBox.getLines())
            text.append(((TextLabel) line).getText().trim()).append(' ');
        return text.toString().trim();
    }

    void touch(int action, float x, float y)
    {
        long now = SystemClock.uptimeMillis();
        // A new event whose down time equals its event time, with no meta keys.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    void tap(float x, float y)
    {
        touch(MotionEvent.ACTION_DOWN, x, y);
        // A frame between down and up lets the sprites update with the press before the finger
        // lifts.
        frame();
        touch(MotionEvent.ACTION_UP, x, y);
        // A sprite reports its release in the frame after the lift, so further frames let the
        // screen act on it.
        run(0.3);
        sayMessage();
    }

    private void sayMessage()
    {
        if (screenIs(MessageScreen.class))
            say("message: " + messageShown());
    }

    void drag(float x1, float y1, float x2, float y2)
    {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        frame();
        // Ten moves, each a tenth further along; a drag from y 200 to 400 moves through 220, 240
        // and so on up to 400.
        for (int i = 1; i <= 10; i++)
        {
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
            frame();
        }
        touch(MotionEvent.ACTION_UP, x2, y2);
        run(0.4);
    }

    void back()
    {
        // Called directly, as the back key would.
        activity.onBackPressed();
        run(0.4);
    }

    void menu(int item)
    {
        // Goes through onOptionsItemSelected, so the item reaches the screen's onKeyDown or opens
        // Help.
        shadowOf(activity).clickMenuItem(item);
        run(0.4);
        sayMessage();
    }

    /** Presses a button of the dialog on top: "positive" (Yes, OK) or "negative" (No). */
    void dialogButton(boolean positive)
    {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The keyboard dialog's OK has a View listener set on the button itself, so performClick
        // reaches it as well as the yes/no listeners.
        dialog.getButton(positive ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs what the click posted to the main thread before frames resume.
        shadowOf(Looper.getMainLooper()).idle();
        run(0.4);
    }

    /** Types into the keyboard dialog's field and presses its OK. */
    void type(String text)
    {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The field is found by a depth-first search of the dialog's views.
        findField(dialog.getWindow().getDecorView()).setText(text);
        dialogButton(true);
        sayMessage();
    }

    private static EditText findField(View view)
    {
        if (view instanceof EditText)
            return (EditText) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                EditText field = findField(((ViewGroup) view).getChildAt(i));
                if (field != null)
                    return field;
            }
        return null;
    }

    Scene screen()
    {
        return view.getCurrentScreen();
    }

    /** The first sprite of the current screen of that type that matches. */
    <T extends Sprite> T find(Class<T> type, java.util.function.Predicate<T> test)
    {
        // Searches a copy of the children list, in the list's order.
        for (Object child : new ArrayList<Object>(screen().getChildren()))
            if (type.isInstance(child) && test.test(type.cast(child)))
                return type.cast(child);
        return null;
    }

    /** A key or a list row by its label, or failing that its caption. */
    CaptionedBox row(String text)
    {
        return find(CaptionedBox.class, b -> b.getText().equals(text));
    }

    PulsingButton key(String label)
    {
        PulsingButton key = find(PulsingButton.class, b -> b.getLabel().equals(label));
        // CaptionedBox is a kind of PulsingButton, so a list row matched by its text can stand in
        // for a key.
        return key != null ? key : row(label);
    }

    /** The text of the label whose baseline is at x, y. */
    String textAt(float x, float y)
    {
        // Positions are compared exactly, so x and y must equal the label's coordinates.
        TextLabel label = find(TextLabel.class, l -> l.getX() == x && l.getY() == y);
        return label == null ? null : label.getText();
    }

    void tap(Sprite sprite)
    {
        // Taps the centre of the sprite's set position and size.
        tap(sprite.getX() + sprite.getWidth() / 2, sprite.getY() + sprite.getHeight() / 2);
    }

    void tapKeys(String... labels)
    {
        for (String label : labels)
            tap(key(label));
    }

    /** Frames until the test holds, for at most some seconds. */
    boolean runUntil(java.util.function.BooleanSupplier test, double seconds)
    {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (!test.getAsBoolean() && System.nanoTime() < end)
            run(0.05);
        // Returns the final check, so a caller can assert that the wait succeeded.
        return test.getAsBoolean();
    }

    /** No key opens the voices to record (job 8): the view's showScreen does. */
    void openRecordVoiceSelect()
    {
        // Counted before the screen opens; list gives null when the folder does not exist, which
        // counts as no voices.
        String[] voices = new java.io.File(VoiceRecorderScreen.getVoicesDir()).list();
        view.showScreen(ScreenState.kRecordVoiceSelect);
        run(0.1);
        // The list fills in over time, so frames run until its item count matches the folder's.
        runUntil(() -> find(ScrollableList.class, l -> true).getItems().size() == (voices == null ? 0 : voices.length), 3);
    }

    /** Names a new voice, which opens the recorder for it. */
    void openRecorder(String name)
    {
        openRecordVoiceSelect();
        tap(row("Record a New Voice"));
        // The keyboard dialog is built on the main thread a frame or more after the tap.
        runUntil(this::keyboardShown, 2);
        type(name);
    }

    /** Waits until the calculator's sound queue has played out, then forgets what was heard. */
    void silence()
    {
        CalculatorScreen2 calculator = (CalculatorScreen2) view.getOrCreateScreen(ScreenState.kCalculator);
        // The queue being empty is not enough: the last sound may still be playing.
        runUntil(() -> calculator.getSoundQueue().isEmpty() && !calculator.soundPlaying, 5);
        sounds.clear();
    }

    boolean screenIs(Class<? extends Scene> type)
    {
        return type.isInstance(view.getCurrentScreen());
    }

    boolean keyboardShown()
    {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The field tells the keyboard dialog apart from yes/no dialogs.
        return dialog != null && dialog.isShowing() && findField(dialog.getWindow().getDecorView()) != null;
    }

    /** The user leaves the app: the activity goes away and its surface with it. */
    void leave()
    {
        // Back on the calculator has already finished the activity, so finish is called only when
        // it has not.
        if (!activity.isFinishing())
            activity.finish();
        // Destroying the activity runs onDestroy, which stops the render thread and releases the
        // scenes.
        controller.pause().stop().destroy();
        surface.destroyed = true;
        // Wakes a render thread blocked in lockCanvas, which then gets no canvas.
        surface.allowed.release();
        say("left the app");
    }

    void savePicture(String path) throws IOException
    {
        try (FileOutputStream out = new FileOutputStream(path))
        {
            // PNG is lossless, so the quality argument has no effect.
            surface.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        say("picture: " + path);
    }

    int pixel(int x, int y)
    {
        // The colour as an ARGB int, taken from the last frame drawn.
        return surface.bitmap.getPixel(x, y);
    }
}
