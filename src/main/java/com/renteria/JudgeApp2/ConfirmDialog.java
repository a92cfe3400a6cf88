/*
 * Builds a dialog scene with left, OK and right buttons along the bottom, all hidden at
 * construction; only the OK button is exposed, through getOkButton. The lifecycle overrides just
 * pass through to Scene.
 */
package com.renteria.JudgeApp2;

import android.graphics.Canvas;

public class ConfirmDialog extends Scene {

	private boolean centered = true;
	
	private AnimatedSprite leftButton;
	private CaptionedBox okButton;
	private AnimatedSprite rightButton;
	
	public ConfirmDialog(JudgeAppMainActivity activity, JudgeAppMainView view, ScreenState state) {
		super(activity, view, state);
		
		leftButton = new AnimatedSprite(this, activity, 20.0f, 630.0f, 215.0f, 110.0f, getImages().leftButtonImage);
		leftButton.armPulse();
		leftButton.setVisible(false);
		
		okButton = new CaptionedBox(this, activity, 250.0f, 630.0f, 215.0f, 110.0f, "OK");
		okButton.armPulse();
		okButton.setVisible(false);
		
		rightButton = new AnimatedSprite(this, activity, 245.0f, 630.0f, 215.0f, 110.0f, getImages().rightButtonImage);
		rightButton.armPulse();
		rightButton.setVisible(false);
		
		// centered is initialised true and never changed here, so OK is widened to span x 20 to
		// 460, the space the left and right buttons cover together.
		if (centered) {
			okButton.setX(20);
			okButton.setWidth(440);
		} else {
			okButton.setX(245);
			okButton.setWidth(215);
		}
	}
	
	@Override
	public void updateChildren(double deltaTimeS) {
		super.updateChildren(deltaTimeS);
		
	}
	
	@Override
	public void drawChildren(Canvas canvas) {
		super.drawChildren(canvas);
	}
	
	@Override
	public void enter() {
		super.enter();
	}
	
	@Override
	public final void leave() {
		super.leave();
	}
	
	@Override
	public void onShow() {
		super.onShow();
	}
	
	@Override
	public void releaseChildren() {
		super.releaseChildren();
	}
	
	public final CaptionedBox getOkButton() {
		return okButton;
	}
}
