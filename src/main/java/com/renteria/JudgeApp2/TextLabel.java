package com.renteria.JudgeApp2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Draws one string at the sprite's screen position, with the paint's alignment making x either its
 * centre or its left edge and y its baseline. The height sets the paint's text size in screen
 * pixels through scaleY. enableShadow only stores the shadow values; update applies them each
 * frame, scaling the shadow's alpha by the sprite's alpha so the shadow fades with the text.
 */
public class TextLabel extends Sprite
{
    private String text;
    private float shadowRadius=0;
    private float shadowDx=0;
    private float shadowDy=0;
    private int shadowColor=0xff000000;
    
	public TextLabel(Scene container, JudgeAppMainActivity i_activity, float x, float y, float height, boolean centered, String text)
	{
	    super(container, i_activity);
	    this.text = text;
	    setPosition(x, y);
	    setHeight(height);
	    getPaint().setAntiAlias(true);
	    if (centered)
	        getPaint().setTextAlign(Paint.Align.CENTER);
	    else
	    	getPaint().setTextAlign(Paint.Align.LEFT);
	}
	
	@Override
	public void release()
	{
		super.release();
	}
	
	public final String getText()
	{
	  return text;
	}
	
	public final void setBold()
	{
	    getPaint().setTypeface(Typeface.DEFAULT_BOLD);
	}
	
	public final void enableShadow()
	{
	    shadowRadius=5.0f;
	    shadowDx=0.0f;
	    shadowDy=2.0f;
	    shadowColor=0xdf000000;
	}
	
	@Override
	public int getLayer()
	{
	    return 27;
	}
	
	@Override
	public boolean draw(Canvas canvas)
	{
	    if (super.draw(canvas))
	    {	        
	    		canvas.drawText(text, getScreenX(), getScreenY(), getPaint());
	        return true;
	    }
	    return false;
	}
	
	@Override
	public void startFadeIn(double seconds)
	{
		super.startFadeIn(seconds);
	}
	
	public final void setText(String text)
	{
	  this.text = text;
	}
	
	@Override
	public void startFadeOut(double seconds)
	{
		super.startFadeOut(seconds);
	}
	
	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
	}
	
	@Override
	public void update(double timeDeltaS)
	{
	    super.update(timeDeltaS);
	    if (shadowRadius!=0)
	    {
	        // For example, 0xdf is 223, and an alpha value of 0.5 gives 111.
	        int alpha=(int)(Color.alpha(shadowColor)*getAlphaValue());
	        int computedColor=Color.argb(alpha, Color.red(shadowColor), Color.green(shadowColor), Color.blue(shadowColor));
	        getPaint().setShadowLayer(shadowRadius, shadowDx, shadowDy, computedColor);
	    }
	    else
	        getPaint().setShadowLayer(0, 0, 0, 0);
	    
	}
	
	  @Override
	  public final void setHeight(float h)
	  {
		super.setHeight(h);
	    getPaint().setTextSize(ScreenScale.scaleY(h));
	  }

};
