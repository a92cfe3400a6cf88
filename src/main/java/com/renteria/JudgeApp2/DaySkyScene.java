package com.renteria.JudgeApp2;

import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.location.Location;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Animated sky background scene, whose backgrounds and drifting particles follow the time of day at the current location.
 */
public final class DaySkyScene extends Scene
{
	/**
	 * Holds ImageSprite particles. Stays null until init(), and updateChildren checks for that.
	 */
	private ArrayList<ImageSprite> particles; //current particle list
        private DaylightOverlay sunCalculator = null;
        private boolean hasLocation = false;
        private double latitude = 0;
        private double longitude = 0;
        
        private boolean usingSavedLocation = false;
        private double savedLatitude = 0;
        private double savedLongitude = 0;
        
	private ImageSprite background1, background2; //background sprites
	private ImageSprite background3, background4; //background2 sprites
	private boolean isDaytime = true; //true when sunset is nearer than sunrise
	private float  twilightFactor = 0f; //mixing factor, from 0 to 1, for the twilight backgrounds
	private float particleSpeed = 0.45f; //current speed of particles
	private int spawnCount = 0; //incremented each time a particle is created, used to alternate particle types

	/**
	 * Create an instance of this class.
	 * 
	 * @param activity - the activity that created this scene.
	 * @param view - the view in which this scene will appear.
	 * @param state - the scene specific data for this scene.
	 */
        public DaySkyScene(final JudgeAppMainActivity activity, final JudgeAppMainView view, final ScreenState state)
        {
                super(activity, view, state);
        }

	/**
	 * Moves a particle to a one of a number of locations around the screen start, and shows it
	 * 
	 * @param particle - particle to move
	 * @param random - random if this is the first part of App load -> if it's not, the particle will come in from the right
	 */
	private void resetParticle (ImageSprite particle, boolean random)
	{			
		// The x range is 0..500 on first load, otherwise 500. The y range is -50..732.
		float magicVerticalOffset = 50;  // particles may start a little above the screen
		
		float defaultX = 500; //500 is off the right of the screen
		float x = random ? (float)(Math.random() * 500) : defaultX;
		float y = (float)(Math.random() * 782) - magicVerticalOffset;
		
		//re-roll positions in the upper part once, so particles favour the lower part of the screen
		if(y < 391) y = (float)(Math.random() * 782) - magicVerticalOffset;
		
		particle.setPosition(x, y);
                // Tilt is between -20 and +20.
                particle.setRotation((float)((Math.random() - 0.5) * 40));
		// Scale is 1.5..3.5. It also sets the speed in updateChildren, so bigger particles move
		// faster.
		float scale = 1.5f + (float)(Math.random() * 2);
		particle.setScale(scale, scale);		

		//change kind of particles being drawn				
		switch (spawnCount%3) //change particle appearence every time
		{
		  case 0:particle.setImage(getImages().firstParticleImage, scale);
		         break;
		  case 1:particle.setImage(getImages().secondParticleImage, scale);
		         break;
          	  case 2:particle.setImage(getImages().thirdParticleImage, scale);
           		 break;
          	  default:
          	  	break;
		}
		spawnCount ++;
		
		if(Math.random() < 0.5) particle.flipX(); //flip image randomly
                // Day starts at 0.9 and night at 0.4. Full twilight pulls both to 0.65. Example:
                // day with factor 0.5 gives 0.9 - 0.5*0.25 = 0.775, then a random fraction of
                // that, never below 0.1.
                float alpha = isDaytime ? 0.9f : 0.4f;                
		alpha -= twilightFactor * (alpha - 0.65f);
		alpha *= (float)Math.random();
		if(alpha < 0.1f) alpha = 0.1f;
		particle.setColor(Color.argb((int)(alpha * 255), 255, 255, 255));
	}
	
	/**
	 * Resets all particles
	 */
	private void rebuildParticles()
	{
		final int PARTICLE_COUNT = 5;
		
		// Runs first so isDaytime and twilightFactor are current before resetParticle derives each
		// alpha from them.
		updateSkyColors();
		
		for(int n=0;n<particles.size();n++) //clean up previous particles
		{
			removeChild(particles.get(n));
		}
		particles.clear();
		
		for(int n=0;n<PARTICLE_COUNT;n++) //set up each particle
		{
			ImageSprite particle = new ImageSprite(this, getActivity());
			resetParticle (particle, true);
			particles.add(particle);
			// Particles 3 and 4 of the 5 start fully transparent, overriding the alpha set by
			// resetParticle.
			if(n >= 3) particle.setColor(Color.argb(0, 255, 255, 255));			
		}
		for(int n=0;n<particles.size();n++) //fade in particles
		{
			particles.get(n).fadeIn();
		}
	}
	
	/**
	 * Calculate current sky colors, according to location and time
	 */
	private void updateSkyColors()
	{
                Calendar now = ScreenScale.getNow();
                // Decimal hours, e.g. 14:30 gives 14.5.
                double currentTime = now.get(Calendar.HOUR_OF_DAY)+(now.get(Calendar.MINUTE)/60d);
                
                // Fixed dawn and dusk hours, used when no location is set.
                double dawnTime = 6.0, duskTime = 18.0;
                                
                
                // Length in hours of the fading window after dawn or dusk.
                double twilightDiff = 0.5;
                
                if(hasLocation || usingSavedLocation) 
                {
                  // sunCalculator is created in init(), so with a location this must not run
                  // before init().
                  sunCalculator.setDate(now);
                      //use the saved coordinates if selected, otherwise the current location
                  double lat = usingSavedLocation ? savedLatitude : latitude;
                  double lng = usingSavedLocation ? savedLongitude : longitude;
                
                  dawnTime = sunCalculator.dawnHour(lat,lng);
                  duskTime = sunCalculator.duskHour(lat,lng);
                  // The after-window is the dawn-to-sunrise gap plus 0.1, never under 0.1.
                  twilightDiff = Math.abs(dawnTime - sunCalculator.sunriseHour(lat,lng))+0.1f;
                  if(twilightDiff < 0.1f) twilightDiff = 0.1f;
                                  
                  // When dawn and dusk are closer than the windows need, fall back to 6 and 18.
                  if(Math.abs(dawnTime - duskTime) < twilightDiff + 1.4f){
                    dawnTime = 6.0;
                    duskTime = 18.0;
                  }                  
                }
                
                // Hours until the next dawn or dusk, in 0..24. Example: dawn 6 at 22.0 gives -16,
                // wrapped to 8.
                double diffDawn = dawnTime - currentTime;
                double diffDusk = duskTime - currentTime;
                if(diffDawn < 0.0f) diffDawn += 24.0f;
                if(diffDusk < 0.0f) diffDusk += 24.0f;
                
                //which is closer time, sunrise or sunset?
                if(diffDusk < diffDawn)
                {
                    // Null checks are needed because updateChildren can run this before init()
                    // creates the backgrounds.
                    if(background1 != null) background1.setColor(0xFFFFFFFF);
                    if(background3 != null) background3.setColor(0x00FFFFFF);
                    isDaytime = true;
                }
                else
                {
                    if(background1 != null) background1.setColor(0x00FFFFFF);
                    if(background3 != null) background3.setColor(0xFFFFFFFF);
                    isDaytime = false;
                }
                
                //what is the current brightness situation?
                twilightFactor = 0.0f;                
                boolean nightMode = false;
                // The first matching window wins. Before a window the factor rises from 0 to 1
                // over 1.4 h, e.g. 0.7 h before gives 0.5.
                if (diffDawn <= 1.4f) {//shortly before dawn
                        twilightFactor = 1.0f - (float)(diffDawn / 1.4f);
                        nightMode = true;
                        
                } else if (diffDusk <= 1.4f) {//shortly before dusk
                        twilightFactor = 1.0f - (float)(diffDusk / 1.4f);
                        
                } else if (diffDawn >= 24.0 - twilightDiff) {//shortly after dawn
                        twilightFactor =  1.0f - (float)((24.0 - diffDawn) / twilightDiff);
                        nightMode = true;
                        
                } else if (diffDusk >= 24.0 - twilightDiff) {//shortly after dusk
                        twilightFactor = 1.0f - (float)((24.0 - diffDusk) / twilightDiff);
                } 
                
                //adjust backgrounds according to twilight factor                
                if(nightMode)
                {
                    // Near dawn the overlay is background4, near dusk background2. The other one
                    // is made fully transparent.
                    if(background4 != null) background4.setColor(Color.argb((int)(twilightFactor * 255), 255, 255, 255));
                    if(background2 != null) background2.setColor(0);
                }
                else
                {
                    if(background4 != null) background4.setColor(0);
                    if(background2 != null) background2.setColor(Color.argb((int)(twilightFactor * 255), 255, 255, 255));
                }
	}
	
	/**
	 * Update the scene and all children
	 * 
	 * @param deltaTime - the amount of time since the last frame
	 */
	@Override
	public final void updateChildren(final double deltaTime)
	{
		super.updateChildren(deltaTime);
                
                updateSkyColors();

		if (particles != null) //null until init() has run
		{
			for (int n=0;n<particles.size();n++) //move each particle left, larger ones faster
			{
				ImageSprite particle = particles.get(n);
				float scale = particle.getScale().x;
				// Example: scale 3 at resting speed 0.45 moves 2*30*0.45 = 27 per unit of
				// deltaTime. Scale 1 would not move.
				float move = (Math.abs(scale)-1)*30*(float)deltaTime*particleSpeed;
				particle.setPosition(particle.getX() - move, particle.getY());
		    	
                          //check particle has gone off the left of the screen
                          if (particle.getX() < -particle.getWidth() * particle.getScaleX() && deltaTime < 0.1f) 
                          {
                            resetParticle (particle, false);
                          } 
                        }	     

			//ease particle speed back towards its resting value
			particleSpeed -= 0.45f;
			particleSpeed *= 0.94f;
			particleSpeed += 0.45f;
		}                          
	}
			
	/**
	 * Completely redraw the day sky and all it's children.
	 * 
	 * @param canvas - the canvas to draw on
	 */
	@Override
	public final void drawChildren (final Canvas canvas)
	{
		super.drawChildren(canvas);
	}
	
	/**
	 *  Surface changes are ignored by this scene.
	 *
	 * @param holder - Holder for the canvas or surface to be drawn.
	 * @param format - New pixel format of the surface.
	 * @param width - New width of the surface.
	 * @param height - New height of the surface.
	 */
	@Override
	public final void onSurfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height)
	{
		//ignore
	}
	
        /**
	 * Set the geographical location we're looking at, either from GPS, or a default saved location
	 *
	 * @param location - last known GPS Location (null if no current GPS signal)
         * @return - whether we have a location to use to calculate sunrise/sunset times
	 */
        public final boolean loadLocation(Location location)
        {
          if(location == null)
          {  
            final SharedPreferences prefs = JudgeAppMainActivity.getPreferencesFile(getActivity());
      
            // Stored as floats, so only about 7 significant digits survive. -999 is returned when
            // nothing was saved. A pair rejected by isValid leaves hasLocation as it was.
            latitude = prefs.getFloat("Last Valid Latitude", -999);
            longitude = prefs.getFloat("Last Valid Longitude", -999);
            if(ScreenScale.isValid(latitude, longitude)) hasLocation = true;
          }
          else setLocation(location);
          return hasLocation;
        }
        
       /**
	 * Set the geographical location we're looking at, from a passed GPS Location
	 *
	 * @param location - GPS Location to use
	 */
        public final void setLocation(Location location){
          hasLocation = true;
          latitude = location.getLatitude();
          longitude = location.getLongitude();          
        }

	/**
	 * Touch event which speeds up the particles.
	 * 
	 * @param location - the location of the touch.
	 * @param pressure - the pressure of the touch from 0.0 (none) to 1.0 (maximum).  May not ever be 1.0.
	 */
	@Override
	public final void touchMove(final PointF location, final float pressure)
	{
		super.touchMove(location, pressure);
	
		// speed up particles;			
		particleSpeed = 0.45f + 0.35f * pressure;		
	}

	/**
	 * Touch event which slows down the particles.
	 * 
	 * @param location - the location of the touch.
	 * @param pressure - the pressure of the touch from 0.0 (none) to 1.0 (maximum).  May not ever be 1.0.
	 */
	@Override
	public final void touchCancel(final PointF location, float pressure)
	{
		super.touchCancel(location, pressure);
		// Pressure 0..1 gives speed 0.45..0.40.
		particleSpeed = 0.45f + -0.05f * pressure;			
	}

	/**
	 * Called when the scene is entered.
	 */
	@Override
	public final void enter()
	{
		super.enter();
	}
	
	/**
	 * Called from the parent Scene to indicate that the Scene is no longer visible and should be removed.
	 * 
	 * Saves the last location.
	 */
	@Override
	public final void releaseChildren()
	{
            super.releaseChildren();
            
            //save settings
            SharedPreferences.Editor editor = JudgeAppMainActivity.getPreferencesFile(getActivity()).edit();                
            // Written whether or not hasLocation is set, so this stores whatever the fields hold.
            editor.putFloat("Last Valid Latitude", (float)latitude);
            editor.putFloat("Last Valid Longitude", (float)longitude);             

            // commit writes synchronously.
            editor.commit();
            
	}
	
	/**
	 * Initialise the DaySky scene with background.
	 */
        public final void init()
        {
            background1 = new ImageSprite(this, getActivity());
            background3 = new ImageSprite(this, getActivity());
            
            background2 = new ImageSprite(this, getActivity());
            background4 = new ImageSprite(this, getActivity());

            background1.unanchor();
            background3.unanchor();
            background2.unanchor();
            background4.unanchor();

            //set background images                                                              
            background1.setImageResource(R.drawable.wallpaper);
            background3.setImageResource(R.drawable.wallpaper3);
            background2.setImageResource(R.drawable.wallpaper2);
            background4.setImageResource(R.drawable.wallpaper4);
            
            particles = new ArrayList<ImageSprite>();

            // Must exist before rebuildParticles, whose updateSkyColors uses it once a location is
            // set. The list above must also exist, since rebuildParticles iterates it.
            sunCalculator = new DaylightOverlay(getActivity());
		
	  rebuildParticles();
        }
}
