/*
 * Extends a captioned box with an icon sprite drawn at its left, centered vertically, and shifts
 * the caption to start right of that icon. Both constructors end in initLabel, which creates the
 * icon and lets setIcon derive the padding and text offset from the icon size. initLabel then
 * places the icon and limits the text width. Layout, fade, visibility, enable and container calls
 * are passed on to the icon, and to the frame button when present, after the superclass handles
 * them.
 */
package com.renteria.JudgeApp2;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;

public class LabeledButton extends CaptionedBox {
	/**
	 * Optional surrounding button; every use is guarded by a null check, unlike icon, which
	 * initLabel always creates.
	 */
	private SkinnedButton frame = null;
	private ImageSprite icon = null;
	private float padX = 0.0f;
	private float padY = 0.0f;

	//Label with graphic in center-left position
	public LabeledButton( final Scene container, JudgeAppMainActivity activity, final float x, final float y, final float width, final float height, final int bitmapResource, final String caption) {
		super(container, activity, x, y, width, height, caption);

		// Stays null when the resource id is 0, giving an empty icon whose padding is left at 0.
		ScaledBitmap image = null;
		
		if(bitmapResource != 0)
			image = new ScaledBitmap(BitmapFactory.decodeResource( activity.getResources(), bitmapResource));

		initLabel(container, activity, x, y, image);
	}

	//Label with graphic in center-left position
	public LabeledButton( final Scene container, JudgeAppMainActivity activity, final float x, final float y, final float width, final float height, final ScaledBitmap img, final String caption) {
		super(container, activity, x, y, width, height, caption);

		initLabel(container, activity, x, y, img);
	}

	private final void initLabel(final Scene container, JudgeAppMainActivity activity, final float x, final float y, final ScaledBitmap img) {
		
		icon = new ImageSprite( container, activity);
		setIcon(img);
		// placed after setIcon, which computes the padding
		icon.setPosition( x + this.padX, y + this.padY);
		
		alignLeft();
		// Must follow setIcon, since the available text width depends on the text offset and
		// padding it sets.
		updateMaxWidth();
	}

	public void release() {
		super.release();
	}
	
   protected final void updateMaxWidth() {
		float width = this.getWidth();
		
		//Text may use the width right of the icon, less the padding
		setMaxTextWidth(width - (getTextOffset() + this.padX));
   }
	
	public int getLayer() {
		return 12;
	}

    public final void setPosition(final float x, final float y) {
    	super.setPosition(x, y);
		if(frame != null)
			frame.setPosition( this.getX() + this.padX, this.getY() + this.padY);
    	if(icon != null)
    		icon.setPosition( this.getX() + this.padX, this.getY() + this.padY);
    }
    
   public final void setBounds( final float x, final float y, final float width, final float height) {
	   super.setBounds(x, y, width, height);
		if(frame != null)
			frame.setBounds( x, y, width, height);
	   if(icon != null)
		   icon.setBounds(x, y, width, height);
   }

   protected final void setIcon(ScaledBitmap val) {
	   icon.setImage(val);
	// Pad evenly to center icon along vertical axis
		if(val != null)
			this.padX = this.padY = (this.getHeight() - val.getHeight()) * 0.5f; 

		// Text starts after left padding, the icon width and the same padding again, e.g. 10 + 40
		// + 10 = 60.
		setTextOffset(this.padX + icon.getWidth() + this.padX);
   }
   
   protected final void setContainer( final Scene container) {
	   super.setContainer(container);
		if(frame != null)
			frame.setContainer(container);
	   icon.setContainer(container);
   }
   
	public boolean draw( final Canvas canvas) {
		if(super.draw(canvas))
			return true;
		else
			return false;
	}

	protected final void removeFromContainer() {
		super.removeFromContainer();
		if(frame != null)
			frame.removeFromContainer();
		icon.removeFromContainer();
	}

	public void startFadeIn(double fadeRate) {
		super.startFadeIn(fadeRate);
		if(frame != null)
			frame.startFadeIn(fadeRate);
		icon.startFadeIn(fadeRate);
	}

   public final void setClipBounds(final float x, final float y, final float width, final float height) {
		super.setClipBounds( x, y, width, height);
		if(frame != null)
			frame.setClipBounds( x, y, width, height);
		if(icon != null)
			icon.setClipBounds( x, y, width, height);
   }
	public final void setVisible( final boolean val) {
		super.setVisible(val);
		
		if(frame != null)
			frame.setVisible(val);
		icon.setVisible(val);
	}
	public void startFadeOut(double fadeRate) {
		super.startFadeOut(fadeRate);
		if(frame != null)
			frame.startFadeOut(fadeRate);
		icon.startFadeOut(fadeRate);
	}

	public void setEnabled( final boolean val) {
		super.setEnabled(val);
		if(frame != null)
			frame.setEnabled(val);
		icon.setEnabled(val);
	}

	public void update( double delta) {
		super.update(delta);
	}

	public final void syncDisplayPosition() {
		super.syncDisplayPosition();
		if(frame != null)
			frame.syncDisplayPosition();
		if(icon != null)
			icon.syncDisplayPosition();
	}

}
