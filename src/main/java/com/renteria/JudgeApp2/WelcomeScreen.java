/*
 * Shows a welcome message with a review button. A pointer release anywhere outside the button
 * dismisses the screen: it goes back, marks the intro done and, when updateBackground(false)
 * returns false, shows a wallpaper notice. Other events outside the button are swallowed. A
 * released review button opens the store listing in onShow. onFocus finishes the activity whatever
 * its argument, and skipWelcome lets enter dismiss the message at once.
 */
package com.renteria.JudgeApp2;

import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.MotionEvent;

public final class WelcomeScreen extends Scene {

	private TextBlock messageBox;
	private AnimatedSprite reviewButton;
	
	/**
	 * When true, enter feeds a release at (0, 0) to dismiss the message.
	 */
	private static boolean skipWelcome = false;

	public WelcomeScreen(JudgeAppMainActivity activity,	JudgeAppMainView v, ScreenState s) {

		super(activity, v, s);

		// Draws a 440 by 612 panel at (20, 20) behind the text block, which is inset to start at
		// (40, 35).
		new SkinnedButton(this, activity, 20, 20, 440, 612);
		
		messageBox = new TextBlock(this, activity, 40, 35, 360, 572);
		messageBox.addText("Hello,", 25, false);
		messageBox.addText("", 18, false);
		messageBox.addText("Thankyou for installing Free Talking Calculator.",15,false);
		messageBox.addText("", 35, false);
		messageBox.addText("Please review me!",25, false);
		messageBox.addText("", 18, false);
		messageBox.addText("I really hope you like the App, and if you do, it would be really fantastic if you could review it on my Google Play page, and if possible press the 'g+1' or 'Tweet' buttons!",15,false);
		messageBox.addText("", 18, false);
		messageBox.addText("Reviews are vital to get noticed on the Store. Just press the button below to go there. (There's also a button in the Help section).",15,false);
		messageBox.addText("", 18, false);
		messageBox.addText("Or alternatively, press this message box to continue.",15,false);
		messageBox.addText("", 18, false);
		messageBox.addText("By the way, Talking Time Keeper is also available!",15,false);
		messageBox.addText("", 18, false);
		messageBox.addText("Thanks again,",15,false);
		messageBox.addText("", 18, false);
		messageBox.addText("Sam",15,false);
				
		// The review button is placed at y 642, 10 below the panel's bottom edge at 632.
		reviewButton = new AnimatedSprite(this, activity,20,642,440,100,R.drawable.googleplay);

		reviewButton.syncDisplayPosition();
		
	}


	@Override
	public final void updateChildren(double elapsed) {
		super.updateChildren(elapsed);
	}

	@Override
	public final void drawChildren(Canvas canvas) {
		super.drawChildren(canvas);
	}

	@Override
	public final void onFocus(boolean enter) {
		// Finishes the activity for either value of enter.
		getActivity().finish();
	}

	@Override
	public final boolean onPointerEvent(int eventType, float x, float y) {
		// Events over the review button go to the base handler so the button can be pressed and
		// released.
		if (reviewButton.hitTest(x, y)) {
			return super.onPointerEvent(eventType, x, y);
		}
		else { 
			// a release outside the review button dismisses the message
			if (eventType == MotionEvent.ACTION_UP) {
			    getView().goBack();
			    getView().markIntroDone();
			    if (!getActivity().updateBackground(false)) {
			      getView().showConfirm(null, "Note: The wallpaper in Talking Time Keeper represents the time of day at your location. However, as you haven't connected to your network or obtained a GPS location recently, this may be temporarily slightly inaccurate.", true);
			    }
			    // Returns true for release and non-release events alike, so nothing outside the
			    // button reaches the base handler.
			    return true;			    
			}
			else {
				return true;
			}
			
		}
	}

	
	@Override
	public final boolean isBackground() {
		return false;
	}

	@Override
	public final boolean isInteractive() { 
		return false;
	}

	@Override
	public final void enter() {

		super.enter();
		
		if (skipWelcome) { 
			// The point (0, 0) lies outside the review button, which starts at (20, 642), so this
			// takes the dismiss path.
			onPointerEvent(MotionEvent.ACTION_UP, 0.0f, 0.0f);
		}
		
    }
	
	@Override
	public final void leave() { 
		super.leave();
		
	}

	@Override
	public final void onShow() {
		super.onShow();
	
				
		// The store address is built from the package id, and ACTION_VIEW lets the system choose
		// the app that opens it.
		if (reviewButton.isReleased()) { 
			final String appName = "com.renteria.JudgeApp2";
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName));
		    getActivity().startActivity(i);
		}

	}

	@Override
	public final void releaseChildren() {
		super.releaseChildren();		
		
	}

}
