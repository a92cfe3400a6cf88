package com.renteria.JudgeApp2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Calendar;

/**
 * Shades a world map bitmap by time of day. Twilight pixels are dimmed to 80% and night pixels to
 * 60%. Each run renders once and then stops the thread.
 */
public final class DaylightOverlay extends FrameTimerThread {
	private double equationOfTime;
	private double sunLongitude;
	private double sunDeclination;
	private int minute;
	private int hour;
	private int day;
	private int month;
	private int year;
	private boolean rendering = true;
	private boolean cancelRequested = false;
	private Bitmap bitmap = null;
	public DaylightOverlay(Context c) {
		super(c);
		// Start the update thread
		start();
	}
	@Override
	protected final void onFrame(double delta) {
		// Without a bitmap the frame only stops the thread.
		if(bitmap != null) {
			int xi;
			double x, lta, lga;
			int loc;
			rendering = true;
			// The solar values are recomputed from the current time on every run.
			setDate(null);
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			int[] pixels = new int[w*h];
			bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
			// The map is shaded one longitude column at a time, each column
			// is written back to the bitmap as soon as it is done.
			columns:
			for(xi=0; xi<w; xi++) {
				for(int yi=0; yi<h; yi++){ 
					// Map the pixel column to a longitude in degrees
					x = xi;
					// Longitude is piecewise linear on each side of column 206. Column 206 is 0°,
					// column 441 is 195° east and column 0 is 170° west.
					if(x >= 206) {
						x -= 206;
						x /= 235;
						x *= 195;
					}
					else {
						x -= 206;
						x /= 206;
						x *= 170;
					}
					if(xi == 0)
						lta = pixelToAngle(1);
					else
						lta = pixelToAngle(yi);
					lga = x;

					// Current offset
					loc = xi + (yi*w);

					// Compute sunrise and sunset times
					double sunriseTime = sunriseHour(lta, lga);
					// An hour angle in radians times 12/π gives hours. Longitude is divided by 15
					// because the sun moves 15° per hour. The equation of time is in minutes, so
					// it is divided by 60.
					double sunsetTime = horizonAngle(lta, sunDeclination)*12.0f/(float)Math.PI + 12.0f - lga/15 + (equationOfTime/60.0f);
					// A single add or subtract of 24 keeps the hour in range only when it is at
					// most one day off.
					if (sunsetTime > 24.0f)
						sunsetTime -= 24.0f;
					if (sunsetTime < 0.0f)
						sunsetTime += 24.0f;
					
					// Check if this cell has day, twilight or night in it
					double dawn = dawnHour(lta, lga);
					double dusk = duskHour(lta, lga);
					double tim = (hour + (minute / 60.0f));
					int dayness; // 0 = day, 1 = twilight, 2 = night
		            // Sunset can wrap to a smaller hour than sunrise. Then the lit span crosses
		            // midnight, so any time after sunrise counts as day. The third and fourth
		            // checks mirror the first two for times before sunset or dusk.
		            if((tim > sunriseTime) && ((tim < sunsetTime) || (sunsetTime < sunriseTime))) {
		            	// Daytime
		            	dayness = 0;
		            } else if((tim > dawn) && ((tim < dusk) || (dusk < dawn))) {
		            	// Twilight
		            	dayness = 1;
		            } else if((tim < sunsetTime) && ((tim > sunriseTime) || (sunriseTime > sunsetTime))) {
		            	dayness = 0;
		            } else if((tim < dusk) && ((tim > dawn) || (dawn > dusk))) {
		            	dayness = 1;
		            } else {
		            	// Night
		            	dayness = 2;
		            }
		            if(dayness == 1)
		            	pixels[loc] = shadeColor(pixels[loc], true);
		            else if(dayness == 2)
		            	pixels[loc] = shadeColor(pixels[loc], false);
					// On cancel, the partly shaded column is not written back.
					if(cancelRequested) {
						rendering = false;
						break columns;
					}
				}
				// Only this column is written (width 1, stride w), so finished columns appear
				// while the rest is still being computed.
				bitmap.setPixels(pixels, xi, w, xi, 0, 1, h);
			}
			rendering = false;
		}
		super.setRunning(false);
	}
	public final void setDate(Calendar c) {
		if(c == null)
			c = ScreenScale.getNow();
		year = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, and the day formula needs 1 to 12.
		month = c.get(Calendar.MONTH) + 1;
		day = c.get(Calendar.DAY_OF_MONTH);
		hour = c.get(Calendar.HOUR_OF_DAY);
		minute = c.get(Calendar.MINUTE);

		// Days since the J2000 epoch
		int yearTerm = ((month + 9) / 12 + year) * -7 / 4;
		// (month + 9) / 12 is 0 for January and February and 1 for later months, so those two
		// months use the year term of the year before. On the epoch day dt ends up as 0, and on
		// the next day as 1.
		double dt = (int)(year*367L + (month*275/9 + yearTerm + day)) - 730531.5;
		dt += (.5f);
		// Get the sun's mean longitude
		sunLongitude = mod2pi(4.89496798408436 + 0.017202792529510923*dt);
		// Get mean anomaly
		double g = mod2pi(6.240041205900829 + 0.01720197069462041*dt);
		// Get the ecliptic longitude of the sun
		double lambda = sunLongitude+0.03342305543998236*Math.sin(g)+0.0003490658523102782*Math.sin(g*2);
		lambda = mod2pi(lambda);
		// Get the obliquity of the ecliptic
		double epsilon = 0.4090877203777836-dt*6.981317283834516e-09;
		double alpha = Math.atan2(Math.cos(epsilon)*Math.sin(lambda),Math.cos(lambda));
		sunDeclination = Math.asin(Math.sin(epsilon)*Math.sin(lambda));
		// Get the equation of time in minutes
		double eqtvar = sunLongitude - alpha;
		if (sunLongitude < (float)Math.PI)
			eqtvar+=(float)(Math.PI+Math.PI);
		equationOfTime = (1.0-eqtvar/(float)(Math.PI+Math.PI))*1440.0;
	}
	/** Hour angle of sunrise and sunset, in radians, shifted by a quarter turn. */
	private static final double horizonAngle(double latitude, double declination) {
		double offset, Hhoriz;
		// The offset takes the sign of the latitude.
		if(latitude < 0)
			offset = -0.014515321697320617;
		else
			offset = 0.014515321697320617;
		Hhoriz = Math.tan(offset + declination)*Math.tan(0.017453293005625408*latitude);
		// Values above the threshold are treated as 1 so asin stays defined.
		return Math.asin(Hhoriz > 0.9999899864196777 ? 1.0 : Hhoriz) + ((float)Math.PI/2);
	}
	/** Hour angle of the sun six degrees below the horizon, shifted by a quarter turn. */
	private static final double twilightAngle(double latitude, double declination) {
		double offset, Hhoriz;
		if(latitude < 0)
			offset = -0.10471975803375244;
		else
			offset = 0.10471975803375244;
		Hhoriz = Math.tan(offset + declination)*Math.tan(0.017453293005625408*latitude);
		return Math.asin(Hhoriz > 0.9999899864196777 ? 1.0 : Hhoriz) + ((float)Math.PI/2);
	}
	public final double sunriseHour(double latitude, double longitude) {
		double hr;
		hr = (12.0f - horizonAngle(latitude, sunDeclination)*12.0f/(float)Math.PI) - longitude/15 + (equationOfTime/60.0f);
		if (hr > 24.0f)
			hr -= 24.0f;
		if (hr < 0.0f)
			hr += 24.0f;
		return hr;
	}
	public final double dawnHour(double latitude, double longitude) {
		double hr;
		hr = (12.0f - twilightAngle(latitude, sunDeclination)*12.0f/(float)Math.PI) - longitude/15 + (equationOfTime/60.0f);
		if (hr > 24.0f)
			hr -= 24.0f;
		if (hr < 0.0f)
			hr += 24.0f;
		return hr;
	}
	public final double duskHour(double latitude, double longitude) {
		double hr;
		hr = 12.0f + (twilightAngle(latitude, sunDeclination)*12.0f/(float)Math.PI) - longitude/15 + (equationOfTime/60.0f);
		if (hr > 24.0f)
			hr -= 24.0f;
		if (hr < 0.0f)
			hr += 24.0f;
		return hr;
	}
	/** Converts a pixel row of the map to a latitude in degrees
	 * @param x the pixel row
	 */
	private static final double pixelToAngle(int x) {
		// Piecewise linear mapping, one segment per 15 degree band
		if(x <= 209) {
			// Example: row 209 is 0°, row 189 is 15° and row 0 is 85°. Rows 210 to 297 run south
			// down to -60°.
			if(x > 189)
				return 15.0-((x-189)/20.0)*15.0;
			else if(x <= 189 && x > 167)
				return 30.0-((x-167)/22.0)*15.0;
			else if(x <= 167 && x > 142)
				return 45.0-((x-142)/25.0)*15.0;
			else if(x <= 142 && x > 112)
				return 60.0-((x-112)/30.0)*15.0;
			else if(x <= 112 && x > 60)
				return 75.0-((x-60)/52.0)*15.0;
			else if(x <= 60 && x >= 0)
				return 85.0-((x-0)/60.0)*10.0;
		} else {
			if(x < 227)
				return ((x-209)/18.0)*-15.0;
			else if(x >= 227 && x < 247)
				return -15.0+((x-227)/20.0)*-15.0;
			else if(x >= 247 && x < 271)
				return -30.0+((x-247)/24.0)*-15.0;
			else if(x >= 271 && x < 298)
				return -45.0+((x-271)/27.0)*-15.0;
		}
		// Rows below 0, or from 298 on, fall through to 0°.
		return 0.0;
	}
	private static final int shadeColor(int color, boolean dim) {
		int r = Color.red(color);
		int g = Color.green(color);
		int b = Color.blue(color);
		// Alpha is kept. A channel of 200 becomes 160 when dim and 120 otherwise.
		if(dim == true)
			return Color.argb(Color.alpha(color), (int)((double)r*0.8f), (int)((double)g*0.8f), (int)((double)b*0.8f));
		return Color.argb(Color.alpha(color), (int)((double)r*0.6f), (int)((double)g*0.6f), (int)((double)b*0.6f));
	}
	private static final double mod2pi(double x) {
		double y;
		y = x / (float)(Math.PI+Math.PI);
		// The cast to long drops whole turns toward zero, so a negative input leaves a negative
		// fraction that is corrected below. Example: -1 gives about 5.28.
		y -= (long)y;   /*  fraction part of y  */
		y *= (float)(Math.PI+Math.PI);
		if (y < 0.0f)
			y += (float)(Math.PI+Math.PI);
		return y;
	}
}
