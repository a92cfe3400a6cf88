/*
 * Displays a single text panel as a message and closes itself when a touch is lifted. showMessage
 * wraps the text at width 360 and recolours each resulting line to the panel's colour. The screen
 * reports itself as neither background nor interactive, and it returns true for every pointer
 * event.
 */
package com.renteria.JudgeApp2;

import android.graphics.Canvas;
import android.view.MotionEvent;

public final class MessageScreen extends Scene
{
    private LabelledPanel messageLabel;

    public MessageScreen(JudgeAppMainActivity activity, JudgeAppMainView view, ScreenState state)
    {
        super(activity, view, state);

        // The panel spans x 60 to 420 (60 + 360), matching the 360 wrap width used in showMessage.
        messageLabel = new LabelledPanel(this, activity, 60, 200, 360, 0);
    }

    @Override
    public final void updateChildren(double deltaTime)
    {
    	super.updateChildren(deltaTime);
    }

    @Override
    public final void drawChildren(Canvas g)
    {
    	super.drawChildren(g);
    }

    @Override
    public final boolean onPointerEvent(int eventType, float x, float y)
    {
        // Only ACTION_UP closes the screen; down and move events are still reported as consumed.
        if (eventType == MotionEvent.ACTION_UP)
        {
            getView().goBack();
        }

        // this screen consumes input
        return true;
    }

    public final void showMessage(String message)
    {
        messageLabel.setText(message, 360);

        // apply the panel's colour to each line of text
        for (int a = 0; a < messageLabel.textBox.getLines().size(); a++)
        {
            Sprite s = messageLabel.textBox.getLines().get(a);
            s.setColor(messageLabel.getColor());
        }
    }

    @Override
    public final boolean isBackground() { return false; }
    @Override
    public final boolean isInteractive() { return false; }

    @Override
    public void enter()
    {
        super.enter();
    }

    @Override
    public void leave()
    {
        super.leave();
    }

    @Override
    public void onShow()
    {
        super.onShow();
    }

    @Override
    public void releaseChildren()
    {
    	super.releaseChildren();
    }
}
