/*
 * Combines a pulsing button with an inner image sprite that is kept centered over the button and
 * cycled through a list of frame bitmaps. Every position, bounds, clip, fade, visibility, enable
 * and container change goes to the superclass first and is then forwarded to the inner sprite, so
 * both parts move and fade together. update advances a frame timer only while the playing flag is
 * set. Otherwise it shows the first frame. In both cases it pushes the chosen frame into the
 * sprite.
 */
package com.renteria.JudgeApp2;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.util.ArrayList;

public final class AnimatedSprite extends PulsingButton {
	private boolean playing = false;
	private float frameTimer = 0.0f;
	private int frameIndex = 0;
	
	private ArrayList<ScaledBitmap> frames;
	/**
	 * Stays null when the first constructor gets resource 0 or the second gets a null frame, which
	 * is why setPosition, setBounds, setClipBounds and syncDisplayPosition check it before use.
	 */
	private ImageSprite sprite = null;
	
	public AnimatedSprite(final Scene container, JudgeAppMainActivity activity, final float x, final float y, final float width, final float height, final int bitmapResource) {
		super(container, activity, x, y, width, height);
	    
		frames = new ArrayList<ScaledBitmap>();
		
		if(bitmapResource != 0) {
			//Load bitmap from resources
			this.sprite = new ImageSprite( container, activity, bitmapResource);
			// The resource is decoded again here so the same picture becomes frame 0, which update
			// hands back to the sprite on every tick.
			ScaledBitmap image = new ScaledBitmap(BitmapFactory.decodeResource( getActivity().getResources(), bitmapResource));
			this.frames.add(image);
			
			//Center over placeholder
			centerSprite(x,y);
		}
	}

	public AnimatedSprite(final Scene container, JudgeAppMainActivity activity, final float x, final float y, final float width, final float height, final ScaledBitmap initialFrame) {
		super(container, activity, x, y, width, height);
		
		frames = new ArrayList<ScaledBitmap>();
		
		if(initialFrame != null) {
			//Use the given bitmap as the first frame
			this.sprite = new ImageSprite( container, activity, initialFrame);
			this.frames.add(initialFrame);
			
			centerSprite(x,y);
		}
	}

	private final void centerSprite(final float x, final float y) {
		// Centers the sprite inside the button's box, e.g. x 100, button width 80 and sprite width
		// 40 give 100 + 40 - 20 = 120.
		this.sprite.setPosition( (x + this.getWidth() / 2.0f - this.sprite.getWidth() / 2.0f), (y + this.getHeight() / 2.0f - this.sprite.getHeight() / 2.0f));
	}

	public final void release() {
		super.release();
	}
	
	public final int getLayer() {
		return 11;
	}

    public final void setPosition(final float x, final float y) {
    	super.setPosition(x, y);
    	if(this.sprite != null)
    		centerSprite( x, y);
    }

	
   public final void setBounds( final float x, final float y, final float width, final float height) {
	   super.setBounds(x, y, width, height);
	   if(this.sprite != null)
		   this.sprite.setBounds(x, y, width, height);
   }
   
   protected final void setContainer( final Scene container) {
	   super.setContainer(container);
	   this.sprite.setContainer(container);
   }
   
	public final boolean draw( final Canvas canvas) {
		if(super.draw(canvas))
			return true;
		else
			return false;
	}

	protected final void removeFromContainer() {
		super.removeFromContainer();
		
		this.sprite.removeFromContainer();
	}

	public final void startFadeIn(double fadeRate) {
		super.startFadeIn(fadeRate);
		this.sprite.startFadeIn(fadeRate);
	}

   public final void setClipBounds(final float x, final float y, final float width, final float height) {
		super.setClipBounds( x, y, width, height);
		if(this.sprite != null)
			this.sprite.setClipBounds( x, y, width, height);
   }
	public final void setVisible( final boolean val) {
		super.setVisible(val);
		
		this.sprite.setVisible(val);
	}
   
	public final void startFadeOut(double fadeRate) {
		super.startFadeOut(fadeRate);
		this.sprite.startFadeOut(fadeRate);
	}

	public final void setEnabled( final boolean val) {
		super.setEnabled(val);
		this.sprite.setEnabled(val);
		// After enabling or disabling, the sprite takes the button's current color so the icon
		// tint follows the button state.
		this.sprite.setColor( this.getColor());
	}

	public final void update( double delta) {
		super.update(delta);
		
		int frameCount = this.frames.size();
		if(frameCount > 0) {
			if(this.playing) {
				this.frameTimer += delta;
				// Each time the accumulated delta passes 0.15 one frame is advanced and 0.15 is
				// subtracted, keeping the remainder, e.g. two deltas of 0.1 reach 0.2, step once
				// and leave 0.05. The index wraps to 0 past the last frame, so with one frame it
				// stays 0.
				if(this.frameTimer > 0.15f) {
					this.frameTimer -= 0.15f;
					this.frameIndex++;
					if(this.frameIndex >= frameCount)
						this.frameIndex = 0;
				}
			} else
				this.frameIndex = 0;
			
			this.sprite.setImage(this.frames.get(this.frameIndex));
		}
	}

	public final void syncDisplayPosition() {
		super.syncDisplayPosition();
		if(sprite != null)
			sprite.syncDisplayPosition();
	}
}
