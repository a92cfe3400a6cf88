package com.renteria.JudgeApp2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import java.io.File;
import java.util.Calendar;

/**
 * Static mapping between the 480x762 design space and the screen.
 */
public final class ScreenScale
{
	public static String conversionName = "Fahrenheit to Celcius";
	public static String conversionShortName = "FtoC";
	public static int speechMode=0;
	
	// screen size
	public static float screenWidth = 480.0f;
	public static float screenHeight = 762.0f;
	private static float scaledWidth = 480.0f;
	private static float scaledHeight = 762.0f;
	public static float offsetX = 0.0f;
	
	// design size is 480x762
	private static float scaleX = 1;
	private static float scaleY = 1;
	private static float unscaleX = 1;
	private static float unscaleY = 1;
	private static float designPerScreenX = 1;
	private static float designPerScreenY = 1;
	private static float screenPerDesignX = 1;
	private static float screenPerDesignY = 1;
	
	/// setScreenSize - Updates the screen size
	public static void setScreenSize(float width, float height) 
	{
		screenWidth = width; 
		screenHeight = height;
		
		// The exact design size leaves the factors unchanged once they are 1.
		if ((screenWidth!=480.0f) || (screenHeight!=762.0f) || !isUnscaled())
		{
			// The scaled size equals the screen size, so offsetX is 0 here. A 720x1143 screen
			// gives 1.5 on both axes.
			scaledWidth = screenWidth*1.0f;
			scaledHeight = screenHeight*1.0f;
			
			offsetX = (screenWidth-scaledWidth)*0.5f;
			
			scaleX = scaledWidth/480.0f;
			scaleY = scaledHeight/762.0f;
			unscaleX = 480.0f/scaledWidth;
			unscaleY = 762.0f/scaledHeight;
			designPerScreenX = 480.0f/screenWidth;
			designPerScreenY = 762.0f/screenHeight;
			screenPerDesignX = screenWidth/480.0f;
			screenPerDesignY = screenHeight/762.0f;
		}
	}
    
    public static boolean isUnscaled()
    {
        // True only when both factors are exactly 1.
        return ((scaleX==1.0f) && (scaleY==1.0f));
    }
	
	/// scaleX - Scales X from design size to screen size
	public static float scaleX(float x) 
	{
		return x*scaleX;
	}
	
	/// scaleY - Scales Y from design size to screen size
	public static float scaleY(float y) 
	{
		return y*scaleY;
	}
	
	/// unscaleX - Scales X from screen size to design size
	public static float unscaleX(float x) 
	{
		return x*unscaleX;
	}
	
	/// toDesignX - Scales X from screen size to design size
	public static float toDesignX(float x) 
	{
		return x*designPerScreenX;
	}
	
	/// toDesignY - Scales Y from screen size to design size
	public static float toDesignY(float y) 
	{
		return y*designPerScreenY;
	}
	
	/// drawBitmap - Null-safe draw function
	public static void drawBitmap(Canvas canvas, Bitmap bitmap, float x, float y, Paint paint) 
	{
		if (bitmap!=null)
        {
            // Recycled bitmaps are skipped, since drawing one throws.
            if (!bitmap.isRecycled())
				canvas.drawBitmap(bitmap, x, y, paint);
        }
	}
	
	/// drawBitmap - Null-safe draw function
	public static void drawBitmap(Canvas canvas, Bitmap bitmap, Matrix matrix, Paint paint) 
	{
		if (bitmap!=null)
        {
            if (!bitmap.isRecycled())
            	canvas.drawBitmap(bitmap, matrix, paint);
        }
	}
	
	/// drawBitmap - Null-safe draw function
	public static void drawBitmap(Canvas canvas, Bitmap bitmap, RectF dst, Paint paint) 
	{
		if (bitmap!=null)
        {
            if (!bitmap.isRecycled())
            	canvas.drawBitmap(bitmap, null, dst, paint);
        }
	}
	
	/// deleteRecursive - DANGEROUS: use with care!
	public static void deleteRecursive(String filename)
	{
		File fileOrDirectory = new File(filename);
		// Null for a plain file or an unreadable directory; in that case only the path itself is
		// deleted. Failed deletes are ignored.
		File[] children = fileOrDirectory.listFiles();

		if (children!=null)
		{
			for (int i=0;i<children.length;i++)
			{
				if (children[i].isDirectory())
					ScreenScale.deleteRecursive(children[i].getPath());
				children[i].delete();
			}
		}
	    
	    fileOrDirectory.delete();
	}
	
	/// isValid - Returns false if either coordinate is invalid
	public static boolean isValid(double x, double y)
	{
		// Coordinates at or below -998 count as unset.
		return ((x>-998.0) && (y>-998.0));
	}
	
	public static Calendar getNow()
	{
		Calendar nowInGMT = Calendar.getInstance();
		// Shifts the instant by the zone and DST offsets so the calendar fields read UTC time.
		nowInGMT.add(Calendar.MILLISECOND, -(nowInGMT.get(Calendar.ZONE_OFFSET) + nowInGMT.get(Calendar.DST_OFFSET)));
		return nowInGMT;
	}
	
	public static String voiceName = "Nora";
	
    public static Intent launchIntent=null;
    
};
