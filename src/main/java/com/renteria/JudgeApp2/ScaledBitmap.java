/*
 * Wraps a Bitmap and rescales it to the screen unless ScreenScale is unscaled, keeping the
 * source's design size in width and height. When anchored, the width is scaled by the Y factor,
 * and offsetX stores scaleX(w)-scaleY(w) in pixels. For a 100x50 source with scaleX 2 and scaleY
 * 1.5, the result is 150x75 with offset 50. Unanchored, it is 200x75 with offset 0.
 */
package com.renteria.JudgeApp2;

import android.graphics.Bitmap;

public final class ScaledBitmap
{
    private Bitmap bitmap=null;
    private float width=0;
    private float height=0;
    private int offsetX=0;
    
    public ScaledBitmap()
    {
    }
    
    public ScaledBitmap(Bitmap bitmap)
    {
        setBitmap(bitmap, true);
    }
    
    public ScaledBitmap(Bitmap bitmap, boolean anchored)
    {
        setBitmap(bitmap, anchored);
    }
    
	public final Bitmap getBitmap()
	{
	  return bitmap;
	}

	public final void setBitmap(Bitmap bitmap, boolean anchored)
	{
	    this.bitmap = bitmap;
	    // A null bitmap keeps the previous width, height and offset.
	    if (bitmap!=null)
	    {
	        offsetX=0;
	        if (!ScreenScale.isUnscaled())
	        {
	            int scaledWidth=(int)ScreenScale.scaleX(bitmap.getWidth());
	            if (anchored)
	            {
	                offsetX=scaledWidth;
	                scaledWidth=(int)ScreenScale.scaleY(bitmap.getWidth());
	                offsetX-=scaledWidth;
	            }
	            
	            
	            this.bitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, (int)ScreenScale.scaleY(bitmap.getHeight()), true);
	        }
	        // Reads the source argument, not the scaled copy, so sizes stay in design units.
	        width = bitmap.getWidth();
	        height = bitmap.getHeight();
	    }
	}

	public final float getWidth()
	{
	  return width;
	}

	public final float getHeight()
	{
	  return height;
	}
    
	public final int getOffset()
	{
	    return offsetX;
	}
    
	public final void recycle()
	{
	    if (bitmap!=null)
	    {
	        bitmap.recycle();
	        bitmap=null;
	    }
	}
    
};
