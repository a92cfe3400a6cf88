/*
 * Draws a ScaledBitmap at the sprite's position, with optional scale, flip and rotation. Two scale
 * values combine: scaleX and scaleY carry only a flip sign, and the scale point carries the
 * magnitude. draw uses a plain bitmap draw when nothing is transformed and a reused Matrix
 * otherwise. Anchoring decides whether the draw adds the bitmap's offset and whether the width is
 * scaled by the Y factor.
 */
package com.renteria.JudgeApp2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.SurfaceHolder;

public class ImageSprite extends Sprite
{
    private ScaledBitmap image = null;
	/**
	 * The sign marks a flip. flipX sets it to -1, and isFlippedX tests it.
	 */
	private float scaleX=1.0f;
	private float scaleY=1.0f;
	
	private float rotation=0.0f;
	private boolean centered = false;
	private boolean anchored = true;
	private Matrix matrix=new Matrix();
	/**
	 * Magnitude applied in draw and set by setScale.
	 */
	private PointF scale=new PointF();
	
	public ImageSprite(Scene container, JudgeAppMainActivity i_activity)
	{
	    super(container, i_activity);
	    setScale(1.0f, 1.0f);
	    // setScale has just switched filtering off. It is switched back on when the
	    // design-to-screen factor is not 1, so resampled bitmaps stay smooth.
	    if (ScreenScale.scaleX(1.0f)!=1.0f)
	        setAntiAlias(true);
	}
	
	public ImageSprite(Scene container, JudgeAppMainActivity i_activity, int image)
	{
	    super(container, i_activity);
	    setScale(1.0f, 1.0f);
	    // A resource id of 0 leaves the sprite without an image.
	    if (image!=0)
	    	setImageResource(image);
	    if (ScreenScale.scaleX(1.0f)!=1.0f)
	        setAntiAlias(true);
	}
	
	public ImageSprite(Scene container, JudgeAppMainActivity i_activity, ScaledBitmap image)
	{
	    super(container, i_activity);
	    setScale(1.0f, 1.0f);
	    if (image!=null)
	        setImage(image, 1.0f);
	    if (ScreenScale.scaleX(1.0f)!=1.0f)
	        setAntiAlias(true);
	}
	
	private boolean isFlippedX()
	{
		return (scaleX<0.0f);
	}
	
	private boolean isFlippedY()
	{
		return (scaleY<0.0f);
	}
	
	@Override
	public void release()
	{
		super.release();
		if (image!=null)
		{
			image.recycle();
			image=null;
		}
	}
	
	public final PointF getScale()
	{
		return scale;
	}
	
	/**
	 * Returns the magnitude from the scale point, not the flip-sign field.
	 */
	public final float getScaleX()
	{
		return scale.x;
	}
	
	public final float getRotation()
	{
		return rotation;
	}
	
	public final void flipX()
	{
		scaleX=-1;
	}
	
	public final void unanchor()
	{
	    // Must be called before setImageResource, which captures the anchored flag when it builds
	    // the ScaledBitmap.
	    anchored=false;
	}
	
	@Override
	public int getLayer()
	{
	    return 24;
	}
	
	@Override
	public final void setColor(int color)
	{
		super.setColor(color);
	}
	
	// Overridden - initializes image (if required) and size for this surface
	@Override
	public final void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height, boolean isReset)
	{
		super.onSurfaceChanged(holder, format, width, height, isReset);
		// Only a reset rescales the bitmap to the whole surface and resizes the sprite to match.
		// Scene.onSurfaceChanged passes false.
		if (isReset)
		{		
			if ((image!=null) && (image.getBitmap()!=null))
				image.setBitmap(Bitmap.createScaledBitmap(image.getBitmap(), width, height, true), true);
			setSize(width, height);
		}
	}
	
	public final void setImage(ScaledBitmap image)
	{
		setImage(image, 1.0f);
	}
	
	public final void setImage(ScaledBitmap image, float scalar)
	{
		this.image = image;
		// A null image leaves size and scale unchanged, and draw then skips the sprite.
		if (this.image!=null)
		{
			setScale(scalar, scalar);
			setSize(this.image.getWidth(), this.image.getHeight());
		}
	}

	@Override
	public final boolean draw(Canvas canvas)
	{
	    if (super.draw(canvas))
	    {	        
			if (image!=null)
			{
			    Bitmap bitmap=image.getBitmap();
			    if (bitmap!=null)
			    {
			        float px;
			        float py;
			        float w;
			        float h;
			        
			        if (anchored)
			        {
			          // Half of the ScaledBitmap offset centres a bitmap whose width was scaled by
			          // the Y factor. With a source 100 wide, scaleX 1.5 and scaleY 1.2, the
			          // offset is 30 and px moves 15.
			          px=getScreenX()+image.getOffset()/2;
			          py=getScreenY();
			          w=ScreenScale.scaleY(getWidth());
			          h=ScreenScale.scaleY(getHeight());
			        }
			        else
			        {
                      px=getScreenX();
                      py=getScreenY();
                      w=getScreenWidth();
                      h=ScreenScale.scaleY(getHeight());
			        }
			        
			        float sx=scale.x;
			        float sy=scale.y;
			        
			        if (centered)
			        {
			          py-=(h*sy)*0.5f;
			          px-=(w*sx)*0.5f;
			        }
			        
			        // A negative matrix scale mirrors about the origin, so the origin is moved by
			        // the drawn width to keep the image in place.
			        if (isFlippedX())
			        	px+=(w*sx);
			        
			        if (isFlippedY())
			        	py+=(h*sy);
			        
			        // With no rotation, scaling or flip, the bitmap is drawn straight at px,py
			        // without the matrix.
			        if ((rotation==0.0f) && (sx==1.0f) && (sy==1.0f) && (!isFlippedX()) && (!isFlippedY()))
					    ScreenScale.drawBitmap(canvas, bitmap, px, py, getPaint());
			        else
			        {
			        	if (rotation!=0.0f)
			        	{
			        		// Rotates about the centre of the unscaled box, then applies flip
			        		// times scale, then moves to px,py.
			        		matrix.setRotate(rotation, w/2.0f, h/2.0f);
			        		matrix.postScale(scaleX*sx, scaleY*sy);
			        		matrix.postTranslate(px, py);
			        	}
			        	else
			        		if ((sx==1.0f) && (sy==1.0f) && (!isFlippedX()) && (!isFlippedY()))
			        			matrix.setTranslate(px, py);
			        		else
			        		{
			        			matrix.setScale(scaleX*sx, scaleY*sy);
			        			matrix.postTranslate(px, py);
			        		}
			        	
			        	ScreenScale.drawBitmap(canvas, bitmap, matrix, getPaint());
			        }
			    }	
			}
	        return true;
	    }
	    return false;
	}
	
	@Override
	public void startFadeIn(double seconds)
	{
		super.startFadeIn(seconds);
	}
	
	public final void setImageResource(int image)
	{
	    // Wraps the decoded resource using the current anchored flag.
	    this.image = new ScaledBitmap(BitmapFactory.decodeResource(getActivity().getResources(), image), anchored);
		setImage(this.image, 1.0f);
	}
	
	@Override
	public void startFadeOut(double seconds)
	{
		super.startFadeOut(seconds);
	}
	
	@Override
	public final void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
	}
	
	@Override
	public void update(double timeDeltaS)
	{
	    super.update(timeDeltaS);
	}

	/**
	 * Also switches filtering off; call setAntiAlias(true) afterwards if it is wanted.
	 */
	public final void setScale(float x, float y)
	{
	  scale.set(x, y);
	  setAntiAlias(false);
	}
	
	public final void setAntiAlias(boolean switchOn)
	{
	  getPaint().setAntiAlias(switchOn);
	  getPaint().setFilterBitmap(switchOn);
	}
	
	public final void setRotation(float degrees)
	{
	  rotation=degrees;
	  // Keeps the angle within [-360,360]. For example, 370 becomes 10, and -720 stops at -360.
	  while (rotation>360.0f)
		  rotation-=360.0f;
	  while (rotation<-360.0f)
		  rotation+=360.0f;
	}
	
};
