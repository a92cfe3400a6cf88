/*
 * Draws a pulsing button that owns a caption TextLabel and passes its position, bounds, clip,
 * visibility, fades, container and colour on to that label. setText measures the caption in design
 * units. When the caption is wider than maxTextWidth and animation is on, update advances a 0..1
 * pulse each frame. updateTextPosition then slides the label left and right along a sine wave so
 * the hidden part comes into view. Any change to width, offset or padding goes through
 * updateTextPosition so the label follows the box.
 */
package com.renteria.JudgeApp2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.FloatMath;

public class CaptionedBox extends PulsingButton
{
    private TextLabel captionLabel;
    /**
     * Left inset of the caption from the box's x. It is also subtracted in updateMaxWidth.
     */
    private float textOffset=0;
    /**
     * Extra downward shift of the baseline. It stays 0 until resetPadding sets it to 10.
     */
    private float textPadding=0;
    /**
     * Measured caption width in design units, compared against maxTextWidth.
     */
    private float textWidth=0;
    /**
     * Room left for the caption. For a width of 200 and a textOffset of 20 it is 200-(20+20)=160.
     */
    private float maxTextWidth=0;
    /**
     * Scroll phase in [0,1). It is reset to 0 whenever the caption fits or animation is off.
     */
    private float pulse=0;
    private boolean animated=true;

    public CaptionedBox(Scene container, JudgeAppMainActivity i_activity, float x, float y, float width, float height, String text)
    {
        super(container, i_activity, x, y, width, height);
        // textOffset must be set before updateMaxWidth, which subtracts it. setText comes last
        // because it measures with the label's paint.
        textOffset=20.0f;
        this.captionLabel=new TextLabel(container, i_activity, 0, 0, 24, true, "");
        setPosition(x, y);
        updateMaxWidth();
        setText(text);
    }
     
    
    private void updateTextPosition()
    {
    	if (captionLabel!=null)
    	{
    	    // The baseline sits 8 units below the box centre, plus padding. For y=100 and
    	    // height=60 it is 100+30+12-4=138.
    	    float textHeight=12;
    	    float y=getY()+getHeight()/2.0f+textHeight-4.0f;
    	    y+=textPadding;
    	    // text wider than the box scrolls back and forth
    	    if ((textWidth>maxTextWidth) && (animated))
    	    {
    	        // offset runs from 0 to 1. With textWidth 200 and maxTextWidth 160, pulse 0.25
    	        // gives offset 1 and shifts the text 40 left, so its end shows. Pulse 0.75 gives
    	        // offset 0 and shows its start.
    	        float offset=(FloatMath.sin(pulse*(float)(Math.PI*2.0f))+1.0f)*0.5f;
				// The scroll maths assumes the x is the left edge, so alignment is forced to LEFT
				// and stays LEFT afterwards.
				captionLabel.getPaint().setTextAlign(Paint.Align.LEFT);
    	    	captionLabel.setPosition(getX()+textOffset-offset*(textWidth-maxTextWidth), y);
    	    }
    	    else
    	    {
    	        // A left-aligned label starts at textOffset. A centred label is placed at the
    	        // box's horizontal centre.
    	        if (captionLabel.getPaint().getTextAlign()==Paint.Align.LEFT)
    	        	captionLabel.setPosition(getX()+textOffset, y);
    	        else
    	        	captionLabel.setPosition(getX()+getWidth()/2.0f, y);
    	    }
    	}
    }
    
    @Override
    public void release()
    {
      super.release();
    }
     
    protected void updateMaxWidth()
    {
        maxTextWidth=getWidth()-(textOffset+20.0f);
    }

    protected final TextLabel getCaptionLabel()
    {
        return captionLabel;
    }
        
	public final String getText()
	{
	    return captionLabel.getText();
	}
    
    public final void alignLeft()
    {
		captionLabel.getPaint().setTextAlign(Paint.Align.LEFT);
		updateTextPosition();
    }
    
    @Override
    public int getLayer()
    {
        return 29;
    }
    
	@Override
	public void setPosition(float px, float py)
	{
		super.setPosition(px, py);
		updateTextPosition();
	}
	
    @Override
    public void setBounds(float x, float y, float width, float height)
    {
        super.setBounds(x, y, width, height);
        // While animated, the label spans the text area only. After stopAnimation it spans the box
        // less 10 on each side.
        if (animated)
            captionLabel.setBounds(x+textOffset, y, maxTextWidth, height);
        else
        	captionLabel.setBounds(x+10.0f, y, width-20.0f, height);
    }
    
    @Override
    protected void setContainer(Scene scene)
    {
        super.setContainer(scene);
        captionLabel.setContainer(scene);
    }
    
    @Override
    public boolean draw(Canvas canvas)
    {
        if (super.draw(canvas))
            return true;
        return false;
    }
    
    protected final float getTextOffset()
    {
    	return textOffset;
    }
    
    protected final void resetPadding()
    {
        // Sets the padding to 10, which moves the baseline 10 units lower.
        textPadding=10.0f;
        updateTextPosition();
    }
    
    public final void stopAnimation()
    {
        // Later positioning takes the static branch. If scrolling had already switched the label
        // to LEFT, it stays at textOffset rather than re-centring.
        animated=false;
        updateTextPosition();
    }
    
    @Override
    protected void removeFromContainer()
    {
        super.removeFromContainer();
	    captionLabel.removeFromContainer();
    }

    @Override
    public void startFadeIn(double seconds)
    {
        super.startFadeIn(seconds);
        // Pulse 0 gives offset 0.5, so a scrolling caption restarts mid-swing.
        pulse=0.0f;
		captionLabel.startFadeIn(seconds);
    }
    
	@Override
	public void setClipBounds(float x, float y, float width, float height)
	{
		super.setClipBounds(x, y, width, height);
		// Clipping to textOffset..textOffset+maxTextWidth hides the part of a scrolling caption
		// that is outside the text area.
		captionLabel.setClipBounds(x+textOffset, y, maxTextWidth, height);
	}
    
    public final void setText(String text)
    {
        captionLabel.setText(text);
        Rect bounds=new Rect();
        // bounds are in screen pixels because the paint's size is scaled in TextLabel.setHeight.
        // unscaleX converts them back to design units.
        captionLabel.getPaint().getTextBounds(text, 0, text.length(), bounds);
        textWidth=ScreenScale.unscaleX(bounds.right);
    }

    @Override
    public void setVisible(boolean visible)
    {
        super.setVisible(visible);
        captionLabel.setVisible(visible);
    }
    
    @Override
    public void startFadeOut(double seconds)
    {
        super.startFadeOut(seconds);
        captionLabel.startFadeOut(seconds);
    }
	  
	@Override
	public final void setWidth(float w)
	{
		super.setWidth(w);
		updateMaxWidth();
		updateTextPosition();
	}

    

    @Override
    public void setEnabled(boolean enabled)
    {
        // Recolours the label only on a real change, so this test must run before
        // super.setEnabled. Alpha 255 or 175 is combined with the RGB of the box's colour, not the
        // label's.
        if (isEnabled()!=enabled)
        {
	        int computedColor;
	        if (enabled)
	        {
	            computedColor=Color.argb(255,Color.red(getColor()), Color.green(getColor()), Color.blue(getColor()));
	            captionLabel.setColor(computedColor);
	        }
	        else
	        {
	            computedColor=Color.argb(175,Color.red(getColor()), Color.green(getColor()), Color.blue(getColor()));
	            captionLabel.setColor(computedColor);
	        }
        }
        super.setEnabled(enabled);
    }
    


    @Override
    public void update(double timeDeltaS)
    {
        super.update(timeDeltaS);
        
        if ((textWidth>maxTextWidth) && (animated))
        {
	        // At 0.15 per second a full scroll cycle takes about 6.7 seconds. Subtracting 1 keeps
	        // the fractional phase.
	        pulse+=timeDeltaS*0.15f;
	        if (pulse>=1.0f)
	            pulse-=1.0f;
        }
        else
            pulse=0.0f;
        
        updateTextPosition();
        // Bounds are reapplied every frame so the label tracks the box's current geometry.
        setBounds(getX(), getY(), getWidth(), getHeight());
        syncDisplayPosition();
        
    }
    
	  protected final void setTextOffset(float offset)
	  {
	    // maxTextWidth is not recomputed here, so it keeps the old offset until the next setWidth.
	    textOffset = offset;
	    updateTextPosition();
	  }
	  
	  protected final void setMaxTextWidth(float width)
	  {
	    // The next setWidth overwrites this value through updateMaxWidth.
	    maxTextWidth = width;
	    updateTextPosition();
	  }
	  
	  @Override
	  public void syncDisplayPosition()
	  {
	        super.syncDisplayPosition();
	        if (captionLabel!=null)
	        	captionLabel.syncDisplayPosition();
	  }

};
