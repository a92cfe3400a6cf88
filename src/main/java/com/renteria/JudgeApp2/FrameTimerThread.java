/*
 * Runs a loop on its own thread that repeatedly calls onFrame with the seconds elapsed since the
 * previous pass, until running is cleared. Subclasses override onFrame to do the per-frame work.
 */
package com.renteria.JudgeApp2;

import android.content.Context;

class FrameTimerThread extends Thread
{
    private Context context;
    private boolean running = false;
    private long lastFrameTime = -1;

    public FrameTimerThread(Context context)
    {
        this.context = context;

        this.setRunning(true);
    }

    // to override
    protected void onFrame(double deltaTime) {}

    public void setRunning(boolean run)
    {
        running = run;
    }

    public boolean isRunning() { return running; }

    @Override
    public void run()
    {
        long timeNow;
        while (running)
        {
            timeNow = System.currentTimeMillis();
            // On the first pass lastFrameTime is -1, so it is set to now and the first delta is 0.
            // After that, passes at 1000 ms and 1016 ms give a delta of 0.016 s.
            if (lastFrameTime < 0)
                lastFrameTime = timeNow;

            float deltaTime = (float) (timeNow - lastFrameTime) / 1000.0f;
            onFrame(deltaTime);

            lastFrameTime = timeNow;
        }
    }
}
