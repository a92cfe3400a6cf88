/*
 * Adds timed pressed looks and auto-repeat to the skinned button. update counts fadeTimer down and
 * shows the pressed skin until it reaches zero. While a tap is held with pulsing on, update also
 * replays onPressStart on a countdown. A release can be held back until that pressed look ends and
 * draw has run since it began, so draw, update and isReleased share the canRelease and
 * fadeAfterPress flags.
 */
package com.renteria.JudgeApp2;

import android.graphics.Canvas;
import android.graphics.Color;

public class PulsingButton extends SkinnedButton {

	private float pulseStrength = 0.25f;
	private float pulseStep = 0.05f;
	private float maxPulseTime = 0.15f;
	private boolean pulseOnRelease = false;
	private boolean fadeAfterPress = false;
	private boolean pulsePressed = false;
	
	private float pulseTimer = 0.0f;
	private boolean releaseAllowed = false;
	
	private float fadeTimer = 0.0f;
	private boolean canRelease = false;
	
	public PulsingButton(Scene owner, JudgeAppMainActivity context, float x, float y, float width, float height) {
		super(owner, context, x, y, width, height);

		// Replaces the skin 3 that SkinnedButton's constructor loads.
		this.loadSkin(0);
	}

	@Override
	public boolean isReleased() {
		boolean tapEnded = false;
		
		if(fadeAfterPress) {
			// A deferred release is reported once, only after the pressed look has ended and a
			// frame was drawn since it started; clearing fadeAfterPress stops it being reported
			// again.
			if(fadeTimer <= 0.0f && canRelease) {
				tapEnded = true;
				fadeAfterPress = false;
			}	
		}
		else {
			tapEnded = super.isReleased();
		}
		
		return tapEnded;
	}
	
	@Override
	protected void onPressStart() {
		super.onPressStart();
		
		if(pulsePressed)
			pulseTimer = pulseStrength;
	
		// Restarts the pressed look and blocks a deferred release until draw runs again.
		if(releaseAllowed) {
			fadeTimer = maxPulseTime;
			canRelease = false;
		}
	}
	
	@Override
	protected final boolean onRelease() {
		if(super.onRelease()) {
			if(pulsePressed == false && pulseOnRelease) {	
				fadeAfterPress = true;
			}
		
			// Without releaseAllowed, a release still gets one pressed look, unless one is already
			// running.
			if(releaseAllowed == false && fadeTimer == 0.0f) {
				fadeTimer = maxPulseTime;
				canRelease = false;
			}
			
			return true;
		}
		
		return false;
	}
	
	@Override
	public void release() {
		super.release();
	}
	
	public final void armPulse() {
		pulseOnRelease = true;	
	}
	
	public final void startPulsing() {
		pulsePressed = true;
		releaseAllowed = true;
	}
	public final void triggerPulse() {
		releaseAllowed = true;
	}
	
	@Override
	public int getLayer() {
		return 3;
	}

	@Override
	public boolean draw(Canvas c) {
	
		canRelease = true;
		
		return super.draw(c);
	}

	@Override
	public void startFadeIn(double startDelta) {
		super.startFadeIn(startDelta);
	}

	@Override
	public void startFadeOut(double startDelta) {
		super.startFadeOut(startDelta);
	
		fadeAfterPress = false;
	}

	@Override
	public void setEnabled(boolean e) {
		if(isEnabled() != e) {
			// change transparency
			if(e)
				setColor(Color.argb(255, Color.red(getColor()), Color.green(getColor()), Color.blue(getColor())));
			else
				setColor(Color.argb(175, Color.red(getColor()), Color.green(getColor()), Color.blue(getColor())));
		}

		super.setEnabled(e);
	}

	@Override
	public void update(double delta) {
		super.update(delta);
		
		// Caps the step at half of maxPulseTime (0.075 s) when a frame takes 0.15 s or more, so a
		// fresh pressed look lasts at least two updates.
		if(delta >= maxPulseTime)
			delta = maxPulseTime / 2;
		
		// pulse timing
		if(fadeTimer > 0.0f) {
			setPressed(true);
			
			fadeTimer -= delta;
			if(fadeTimer < 0.0f)
				fadeTimer = 0.0f;
		}
		else {
			setPressed(false);
		}
		
		// pulsing
		if(isTapStarted() && pulsePressed) {
			pulseTimer -= delta;
			// Example with pulseStrength 0.25 and 0.1 s frames: the timer goes 0.15, 0.05, -0.05,
			// so the repeat fires on the third frame, and onPressStart then restarts it at 0.25.
			if(pulseTimer < 0.0f) {
				pulseTimer += pulseStep;
				onPressStart();
			}
		}
	}
}
