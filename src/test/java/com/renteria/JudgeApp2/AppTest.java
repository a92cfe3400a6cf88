package com.renteria.JudgeApp2;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Runs each test on a new install of the app, on the Robolectric host. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppHost.ShadowHostSurfaceView.class, AppHost.ShadowHostMediaRecorder.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest
{
    AppHost app;

    @Before
    public void install()
    {
        ScreenScale.deleteRecursive(VoiceRecordingScreen.getStorageDir());
    }

    @After
    public void close()
    {
        if (app != null && !app.activity.isDestroyed())
            app.leave();
    }

    /** Starts the app; past the welcome message unless this is the first start. */
    AppHost start(boolean firstStart)
    {
        if (!firstStart)
            JudgeAppMainActivity.getPreferencesFile(RuntimeEnvironment.getApplication()).edit().putBoolean("Intro Done", true).commit();
        app = new AppHost(false);
        return app;
    }

    /** The voice saved by an earlier run. */
    void currentVoice(String name)
    {
        JudgeAppMainActivity.getPreferencesFile(RuntimeEnvironment.getApplication()).edit().putString("Voice", name).commit();
    }

    AppHost restart()
    {
        app.leave();
        app = new AppHost(false);
        return app;
    }
}
