package com.renteria.JudgeApp2;

import android.graphics.Canvas;

/**
 * Draws a skinned panel with a TextBlock inset 20 units on each side that stays hidden until
 * setText. setText sizes the panel and the block to the given height, shows both, clears the old
 * lines and adds the new text. Fades and active state are passed on to the block.
 */
public final class LabelledPanel extends SkinnedButton
{
    TextBlock textBox=null;
    
    public LabelledPanel(Scene container, JudgeAppMainActivity i_activity, float x, float y, float width, float height)
    {
        super(container, i_activity, x, y, width, height);
        textBox=new TextBlock(container, i_activity, x+20, y, width-40, height);
        // The block starts hidden so an empty panel shows no text area.
        textBox.setVisible(false);
    }
   
    @Override
    public final void release()
    {
        super.release();
    }
    
    @Override
    public final int getLayer()
    {
        return 32;
    }
    
    public final void setText(String text, float height)
    {
        setHeight(height);
        setVisible(true);
        textBox.clearLines();
        textBox.setVisible(true);
        textBox.setHeight(height);
        textBox.addBodyText(text);
    }
    
    @Override
    public final void setActive(boolean active)
    {
        super.setActive(active);
        textBox.setActive(active);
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
        textBox.startFadeIn(seconds);
    }
    
    @Override
    public final void startFadeOut(double seconds)
    {
        super.startFadeOut(seconds);
        textBox.startFadeOut(seconds);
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
 
};
