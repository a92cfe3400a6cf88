/*
 * A labeled button at a fixed spot that flips an on/off flag each time update sees a release, and
 * swaps a radio-on or radio-off icon to match.
 */
package com.renteria.JudgeApp2;

import android.graphics.Canvas;

public final class ToggleButton extends LabeledButton {
	
	private boolean toggled = false;
	
	public ToggleButton(Scene owner, JudgeAppMainActivity context, String label) {
		// Position and size are fixed at 20, 380 and 290 by 60; only the label comes from the
		// caller.
		super(owner, context, 20, 380, 290, 60, null, label);

		setIcon(getImages().radioOffImage);
	}

	@Override
	public final boolean isReleased() {
		return super.isReleased();
	}

	@Override
	protected final void onPressStart() {
		super.onPressStart();
	}
	
	@Override
	public final void release() {
		super.release();
	}
	
	public final void setToggledOn() {
		// Only turns the flag on; the icon follows on the next update.
		toggled = true;
	}
	
	public final boolean isToggled() {
		return toggled;
	}
	
	@Override
	public final int getLayer() {
		return 4;
	}

	@Override
	public final boolean draw(Canvas c) {
		return super.draw(c);
	}

	@Override
	public final void startFadeIn(double startDelta) {
		super.startFadeIn(startDelta);
	}

	@Override
	public final void startFadeOut(double startDelta) {
		super.startFadeOut(startDelta);
	}

	@Override
	public final void setEnabled(boolean e) {
		super.setEnabled(e);
	}

	@Override
	public final void update(double delta) {
		super.update(delta);
		
		// Each reported release flips the flag once, and the icon below is reset from the flag on
		// every update.
		if(super.isReleased()) {
			if(toggled)
				toggled = false;
			else
				toggled = true;
		}
		
		if(toggled) {
			setIcon(getImages().radioOnImage);
		}
		else {
			setIcon(getImages().radioOffImage);
		}
	}
	
}
