/*
 * Makes a left-aligned TextLabel at the origin on layer 28 that reports a height 3 units larger
 * than the height it was given.
 */
package com.renteria.JudgeApp2;

import android.graphics.Canvas;

public final class OffsetTextLabel extends TextLabel
{
    public OffsetTextLabel(Scene container, JudgeAppMainActivity i_activity, float height, String text)
    {
        super(container, i_activity, 0.0f, 0.0f, height, false, text);
    }
    
    @Override
    public final void release()
    {
        super.release();
    }
    
    @Override
    public final int getLayer()
    {
        return 28;
    }
    
    @Override
    public final boolean draw(Canvas canvas)
    {
        return super.draw(canvas);
    }
    
    @Override
    public final void startFadeIn(double seconds)
    {
        super.startFadeIn(seconds);
    }
    
    @Override
    public final void startFadeOut(double seconds)
    {
        super.startFadeOut(seconds);
    }
    
    @Override
    public final void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
    }
    
    @Override
    public final void update(double timeDeltaS)
    {
        super.update(timeDeltaS);
    }
    
    @Override
    public final float getHeight()
    {
    	// Only the reported height grows. The paint's text size still comes from the height passed
    	// to setHeight.
    	return super.getHeight()+3;
    }
 

};
