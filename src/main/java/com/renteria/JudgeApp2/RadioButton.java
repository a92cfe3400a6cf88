/*
 * A labeled button whose icon shows an on or off radio image. When released, it becomes the only
 * selected button of its group among its container's children. draw picks the icon from the
 * selected flag each time before drawing, so changing the flag is enough to update the look.
 */
package com.renteria.JudgeApp2;

import android.graphics.Canvas;

import java.util.ArrayList;

public final class RadioButton extends LabeledButton {
	/**
	 * Stays -1 until joinDefaultGroup sets 0. selectExclusive clears only siblings whose group
	 * equals this one, which includes two buttons that are both still -1.
	 */
	private int group = -1;
	private boolean selected = false;

	//Label with graphic in center-left position
	public RadioButton( final Scene container, JudgeAppMainActivity activity, final float x, final float y, final float width, final float height, final String caption) {
		// A null image makes the base build an empty icon. The off image is set right after, which
		// recomputes the padding and text offset.
		super(container, activity, x, y, width, height, null, caption);
		
		setIcon(getImages().radioOffImage);
	}

	public final void release() {
		super.release();
	}
	
	public final void joinDefaultGroup() {
		group = 0;
	}
	
	public final void selectExclusive() {
		//Set this radio selected
		this.selected = true;

		ArrayList<Sprite> items = this.getContainer().getChildren();
		//Cycle through siblings, deselect remaining radio button in group
		for(int i = 0; i < items.size(); i++) {
			// Layers 17 and 18 are taken to mean RadioButton, so the cast relies on no other
			// sprite type returning them.
			if(items.get(i).getLayer() == 17 ||items.get(i).getLayer() == 18) {
				RadioButton item = (RadioButton)items.get(i); 
				if(item != this) {
					if(item.group == this.group)
						item.selected = false;
				}
			}
		}
	}
	
	public final boolean isSelected() {
		return this.selected;
	}
	
	public final int getLayer() {
		return 17;
	}

	public final boolean draw( final Canvas canvas) {
		if(this.selected)
			setIcon(getImages().radioOnImage);
		else
			setIcon(getImages().radioOffImage);
		
		if(super.draw(canvas))
			return true;
		else
			return false;
	}

	public final void startFadeIn(double fadeRate) {
		super.startFadeIn(fadeRate);
	}

	public final void startFadeOut(double fadeRate) {
		super.startFadeOut(fadeRate);
	}

	public final void setEnabled( final boolean val) {
		super.setEnabled(val);
	}

	public final void update( double delta) {
		super.update(delta);
		
		// A release selects this button and clears the rest of its group. A second release leaves
		// it selected.
		if(this.isReleased())
			selectExclusive();
	}
}
