/*
 * Shows help as a popup scrolling list, with a button below that opens the app's store listing.
 * enter opens the popup, passing this scene and the screen for the next state. onEventReleased
 * supplies the content by appending the about and legal paragraphs to whichever list it is given.
 */
package com.renteria.JudgeApp2;

import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;

public final class HelpScreen extends Scene {

	private ScrollableList helpList;
	private LabeledButton reviewButton;
	
	public HelpScreen(JudgeAppMainActivity activity, JudgeAppMainView v,
			ScreenState s) {
		super(activity, v, s);


        
		// The list fills a 440 by 610 area from y 20 and ends at y 630, above the review button at
		// y 642.
		helpList = new ScrollableList(this, activity, 20, 20, 440, 610, 65, "Help");		
		
		// The list stays frozen until leave unfreezes it.
		helpList.freeze();
		
		reviewButton = new LabeledButton(this, activity,20,642,440,100,R.drawable.googleplay,"Write a Review!");
		
		reviewButton.syncDisplayPosition();		

		
	}

	@Override
	public final boolean isInteractive() { 
		return false;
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
	public final void onEventReleased(ScrollableList sender) {
		// Appends without clearing, so each call adds the whole text again; blank strings separate
		// the paragraphs.
		sender.addWrappedText("");
		sender.addWrappedText("");
		sender.addWrappedText("[T]Talking Calculator");
		sender.addWrappedText("By Sam Rivers (c) 2013 - 2017");
		sender.addWrappedText("");
		sender.addWrappedText("Talking Calculator is also available on PC. Please visit www.calcapps.example");
		sender.addWrappedText("");
		sender.addWrappedText("Also available is Talking Time Keeper, both on Android and PC. Please visit www.calcapps.example");
		sender.addWrappedText("");
		sender.addWrappedText("Talking Calculator is designed to be as simple as possible, so all the functionality is very much self explanitory. However, if you have any questions, suggestions, or problems, please email me at support@calcapps.example");
		sender.addWrappedText("");
		sender.addWrappedText("");
		sender.addWrappedText("[T]Legal");
		sender.addWrappedText("");
		sender.addWrappedText("The author of Talking Calculator assumes no responsibility or liability whatsoever for the use of Talking Calculator, and makes no guarantee, expressed or implied, about its quality, reliability, or any other characteristic.");
		sender.addWrappedText("");
		sender.addWrappedText("Under no circumstances should you try to alter, hack, or crack the software.");
		sender.addWrappedText("");
		sender.addWrappedText("Talking Calculator does not collect personal information about you. You can find Talking Calculator's Privacy Policy at www.calcapps.example/talkingcalculator/androidprivacypolicy");
        
	}
	
	@Override
	public final void enter() { 
		super.enter();
		
		// Passes this scene and the screen for getNextState to the popup; the 2 is handed through
		// as it stands.
		helpList.showPopupWithButtons(2, this, getView().getOrCreateScreen(getNextState()));
	}
	
	@Override
	public final void leave() { 
		// Unfreezes the list before the base leave runs.
		helpList.unfreeze();
		super.leave();
	}
	
	@Override
	public final void onShow() { 
		super.onShow();
		
				
		// The review button's release is polled each time onShow runs, and a release opens the
		// listing with an ACTION_VIEW intent so the system picks the app that handles the web
		// address.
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

	public final ScrollableList getHelpList() { 
		return helpList;
	}
	
}
