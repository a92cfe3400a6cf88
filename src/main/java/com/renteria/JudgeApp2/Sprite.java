package com.renteria.JudgeApp2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/**
 * Base of every element in a scene's display list. Position and size are in the 480x762 design
 * space; drawing goes through ScreenScale. The colour's alpha is multiplied by the fade value.
 * A press that ends inside the sprite is reported once by isReleased, in the frame after the
 * finger lifts.
 */
public class Sprite
{
    private static final double FADE_SECONDS = 0.25;

    private final JudgeAppMainActivity activity;
    private Scene container;

    private float x = 0, y = 0, width = 0, height = 0;
    private float displayX = 0, displayY = 0;
    private boolean smoothing = false;
    private float[] bounds = null;
    private float[] clipBounds = null;

    private final Paint paint = new Paint();
    private int color = 0xffffffff;
    private float alpha = 0.0f;
    private float fadeTarget = 0.0f;
    private double fadeSeconds = 0.0;

    private boolean visible = true;
    private boolean enabled = true;
    private boolean active = false;
    private boolean locked = false;
    private boolean removed = false;

    private boolean touchEnabled = true;
    private boolean interactive = true;
    private boolean triggerOnPress = false;
    private boolean pressed = false;
    private boolean ready = false;
    private boolean releasePending = false, released = false;
    private boolean pressStartPending = false, pressStarted = false;
    private boolean tapStartPending = false, tapStartedFlag = false;
    private boolean tapEndPending = false, tapEndedFlag = false;
    private float touchValue = 0.0f;
    private final PointF touchPoint = new PointF();

    private String label = "";

    public Sprite(Scene container, JudgeAppMainActivity activity)
    {
        this.activity = activity;
        this.container = container;
        if (container != null)
            container.addChild(this);
    }

    protected final JudgeAppMainActivity getActivity()
    {
        return activity;
    }

    protected final ImageBank getImages()
    {
        return activity.getImages();
    }

    protected Scene getContainer()
    {
        return container;
    }

    protected void setContainer(Scene container)
    {
        this.container = container;
        if (container != null)
            container.addChild(this);
    }

    protected void removeFromContainer()
    {
        if (container != null)
            container.removeChild(this);
        container = null;
    }

    /** Release hook, called by Scene.releaseChildren. */
    public void release()
    {
    }

    public int getLayer()
    {
        return 0;
    }

    public final float getX() { return x; }
    public final float getY() { return y; }
    public float getWidth() { return width; }
    public float getHeight() { return height; }

    public final void setX(float x) { setPosition(x, y); }
    public final void setY(float y) { setPosition(x, y); }

    public void setPosition(float x, float y)
    {
        this.x = x;
        this.y = y;
        if (!smoothing)
            syncDisplayPosition();
    }

    public void setWidth(float w) { width = w; }
    public void setHeight(float h) { height = h; }

    public final void setSize(float w, float h)
    {
        setWidth(w);
        setHeight(h);
    }

    /** The area this sprite's own drawing is clipped to. */
    public void setBounds(float x, float y, float width, float height)
    {
        bounds = new float[] { x, y, width, height };
    }

    /** The area of the list or panel that holds this sprite; drawing is clipped to it too. */
    public void setClipBounds(float x, float y, float width, float height)
    {
        clipBounds = new float[] { x, y, width, height };
    }

    public final float getScreenX() { return ScreenScale.scaleX(displayX); }
    public final float getScreenY() { return ScreenScale.scaleY(displayY); }
    public final float getScreenWidth() { return ScreenScale.scaleX(width); }

    /** Moves the drawn position to the set one at once. */
    public void syncDisplayPosition()
    {
        displayX = x;
        displayY = y;
    }

    /** The drawn position then glides to the set one over a few frames. */
    public final void enableSmoothing()
    {
        smoothing = true;
    }

    public final Paint getPaint() { return paint; }
    public final int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    public final float getAlphaValue() { return alpha; }

    public final boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public final boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    /**
     * Sets up the paint and the clip; false when there is nothing to draw. Each sprite's clip
     * replaces the one before it.
     */
    public boolean draw(Canvas canvas)
    {
        canvas.restoreToCount(1);
        if (!visible || alpha <= 0.0f)
            return false;

        paint.setColor(Color.argb((int)(Color.alpha(color) * alpha), Color.red(color), Color.green(color), Color.blue(color)));
        if (bounds != null || clipBounds != null)
        {
            canvas.save();
            clip(canvas, bounds);
            clip(canvas, clipBounds);
        }
        return true;
    }

    private static void clip(Canvas canvas, float[] area)
    {
        if (area != null)
            canvas.clipRect(ScreenScale.scaleX(area[0]), ScreenScale.scaleY(area[1]), ScreenScale.scaleX(area[0] + area[2]), ScreenScale.scaleY(area[1] + area[3]));
    }

    public void update(double seconds)
    {
        // a fade of 0 seconds is applied even by update(0)
        if (alpha != fadeTarget)
        {
            float step = (fadeSeconds <= 0.0) ? 1.0f : (float)(seconds / fadeSeconds);
            alpha = (alpha < fadeTarget) ? Math.min(fadeTarget, alpha + step) : Math.max(fadeTarget, alpha - step);
        }

        if (smoothing)
        {
            float f = (float)Math.min(1.0, seconds * 10.0);
            displayX += (x - displayX) * f;
            displayY += (y - displayY) * f;
        }

        // touch results are reported for one frame
        released = releasePending;
        releasePending = false;
        pressStarted = pressStartPending;
        pressStartPending = false;
        tapStartedFlag = tapStartPending;
        tapStartPending = false;
        tapEndedFlag = tapEndPending;
        tapEndPending = false;
    }

    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height, boolean isReset)
    {
    }

    public void startFadeIn(double seconds)
    {
        fadeTarget = 1.0f;
        fadeSeconds = seconds;
    }

    public void startFadeOut(double seconds)
    {
        fadeTarget = 0.0f;
        fadeSeconds = seconds;
    }

    public final void fadeIn() { startFadeIn(FADE_SECONDS); }
    public final void fadeOut() { startFadeOut(0.0); }
    /** Faded in, or fading in. */
    public final boolean isAnimating() { return fadeTarget > 0.0f; }

    /** An active sprite is not faded in with its scene; its owner shows it. */
    public final boolean isActive() { return active; }
    public void setActive(boolean active) { this.active = active; }

    /** A locked sprite is left as it is when its scene is left. */
    public final void lock() { locked = true; }
    public final boolean isLocked() { return locked; }

    public void handleTouch(int action, float x, float y)
    {
        if (!touchEnabled)
            return;

        if (action == MotionEvent.ACTION_DOWN)
        {
            if (visible && enabled && hitTest(x, y))
            {
                touchPoint.set(x, y);
                pressed = true;
                ready = true;
                tapStartPending = true;
                onPressStart();
            }
        }
        else if (pressed)
        {
            touchPoint.set(x, y);
            if (action == MotionEvent.ACTION_MOVE)
                onHoverStart();
            else if (action == MotionEvent.ACTION_UP)
            {
                onRelease();
                tapEndPending = true;
                endPress();
            }
            else if (action == MotionEvent.ACTION_CANCEL)
                endPress();
        }
    }

    public final void beginTap(PointF point, float value) { handleTouch(MotionEvent.ACTION_DOWN, point.x, point.y); }
    public final void beginDrag(PointF point, float value) { handleTouch(MotionEvent.ACTION_MOVE, point.x, point.y); }
    public final void beginRelease(PointF point, float value) { handleTouch(MotionEvent.ACTION_UP, point.x, point.y); }

    public final void beginFling(PointF point, float value)
    {
        touchValue = value;
        handleTouch(MotionEvent.ACTION_CANCEL, point.x, point.y);
    }

    /** Inside the sprite, and inside its clip area where it has one. */
    protected boolean hitTest(float x, float y)
    {
        return inside(x, y, this.x, this.y, width, height) && (clipBounds == null || inside(x, y, clipBounds[0], clipBounds[1], clipBounds[2], clipBounds[3]));
    }

    private static boolean inside(float x, float y, float left, float top, float width, float height)
    {
        return (x >= left && x < left + width && y >= top && y < top + height);
    }

    protected void onPressStart()
    {
        if (triggerOnPress)
            pressStartPending = true;
    }

    protected void onHoverStart()
    {
    }

    /** Returns whether a press ended here: not cancelled, and the finger lifted inside. */
    protected boolean onRelease()
    {
        boolean ended = ready && hitTest(touchPoint.x, touchPoint.y);
        if (ended)
            releasePending = true;
        return ended;
    }

    public boolean isReleased()
    {
        boolean result = released && visible && enabled;
        released = false;
        return result;
    }

    /** True for the frame after a press of a sprite that acts on press (setTriggerOnPress). */
    public final boolean isPressStarted() { return pressStarted; }
    public final boolean isTapStarted() { return pressed && ready && interactive; }
    public final boolean isTapStartedFlag() { return tapStartedFlag; }
    public final boolean isTapEndedFlag() { return tapEndedFlag; }
    public final float getTouchValue() { return touchValue; }
    public final PointF getTouchPoint() { return touchPoint; }

    public final void endPress() { pressed = false; }
    public final void markNotReady() { ready = false; }
    public final void disableTouch() { touchEnabled = false; }
    public final void markRemoved() { removed = true; }
    public final boolean isRemoved() { return removed; }
    public final void setNonInteractive() { interactive = false; }
    public final void setTriggerOnPress() { triggerOnPress = true; }

    public final void setLabel(String label) { this.label = label; }
    public final String getLabel() { return label; }
}
