/*
 * Shows a promotional screen: a description list, two copies of a banner scrolling left in an
 * endless loop, and a store button. The constructor builds all three, with the list frozen and the
 * button locked. fillDescription unfreezes the list and fills it with text, enter shows it as a
 * popup, and leave unfreezes it once more before the base class tears the scene down. Each frame,
 * updateChildren moves the banners. onShow starts a view intent for the store page only if the
 * button reports it has been released.
 */
package com.renteria.JudgeApp2;

import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;

public final class PromoScene extends Scene
{
	/**
	 * Final, so this one list lives as long as the scene; enter, leave and fillDescription all act
	 * on it.
	 */
	private final ScrollableList descriptionList;
	private ImageSprite bannerA, bannerB;    
	/**
	 * X position of bannerA. It starts at 0 and, through the wrap in updateChildren, stays within
	 * about one banner width to the left of 0, so the two banners always cover the strip.
	 */
	private float scrollOffset = 0;
	
	public PromoScene(JudgeAppMainActivity mainActivity, JudgeAppMainView view, ScreenState state)
	{
		super(mainActivity, view, state);
		
		// Created frozen. fillDescription unfreezes it to add text, and leave unfreezes it again.
		descriptionList = new ScrollableList(this, mainActivity, 20, 20, 440, 495, 65, "Talking Time Keeper");
		descriptionList.freeze();
		// two copies of the banner placed side by side, so the scroll wraps seamlessly
		bannerA = new ImageSprite(this, mainActivity, R.drawable.adshots);
		bannerB = new ImageSprite(this, mainActivity, R.drawable.adshots);
		bannerA.setPosition(scrollOffset, 635);
		// Placed one pixel less than a full width to the right, so the banners overlap slightly
		// and no gap shows at the seam.
		bannerB.setPosition(scrollOffset + bannerA.getWidth() - 1, 635);
		// The list's top is 20, so this places the button 10 below the list's bottom edge,
		// whatever height the list reports.
		storeButton = new LabeledButton(this, mainActivity, 20, descriptionList.getHeight() + 20 + 10, 440, 100, R.drawable.googleplay, "Find out more!");
		storeButton.lock();
	}
	/**
	 * Declared after the constructor but still assigned there, before any frame update or onShow
	 * can read it.
	 */
	private LabeledButton storeButton;

	@Override
	public final void updateChildren(final double deltaTime)
	{
		super.updateChildren(deltaTime);
		// scroll the banners to the left and wrap after one banner width
		scrollOffset -= deltaTime * 30;
		// Wraps by exactly one banner width, so the picture doesn't jump. With a width of 480, an
		// offset of -480.3 becomes -0.3, and bannerB takes over where bannerA was.
		if(scrollOffset < -bannerA.getWidth()) scrollOffset += bannerA.getWidth();
		bannerA.setPosition(scrollOffset, 635);
		bannerB.setPosition(scrollOffset + bannerA.getWidth() - 1, 635);
	}

	@Override
	public final void drawChildren(final Canvas canvas)
	{
		super.drawChildren(canvas);
	}
	
	@Override
	public final boolean isInteractive() { return false; }
	
	@Override
	public final void enter()
	{
		super.enter();
		descriptionList.showPopupWithButtons(3, this, this);
	}
	
	@Override
	public final void leave()
	{
		// Runs before super.leave, so the list is no longer frozen when the base class handles
		// leaving.
		descriptionList.unfreeze();
		super.leave();
	}
	
        // open the store page when the button has been released
        @Override
        public final void onShow(){
          super.onShow();
          // Checked on each onShow; if the button hasn't been released, the intent is never built.
          if(storeButton.isReleased()){
            Intent activityIntent = 
               new Intent(Intent.ACTION_VIEW,
               Uri.parse("https://play.google.com/store/apps/details?id=com.example.promoapp"));            
            getActivity().startActivity(activityIntent);
          }
        }

        
	@Override
	public final void releaseChildren()
	{
		super.releaseChildren();
	}
	
	public final void fillDescription()
    {                
            // Must run before the lines below, because the constructor leaves the list frozen; the
            // list is not frozen again here.
            descriptionList.unfreeze();
            
            descriptionList.addWrappedText("");
            descriptionList.addWrappedText("");

            descriptionList.addWrappedText("Talking Time Keeper is the big sister application of Free Talking Calculator, from which technology is borrowed, including the ability to create your own voices, and the animated background, accurately showing the time of day at your specific location.");
            descriptionList.addWrappedText("");
            descriptionList.addWrappedText("You can listen to the built-in real voices tell you the time, at the touch of the screen, at regular intervals, or on an alarm. Or record your own!");
            descriptionList.addWrappedText("You can watch the beautifully animated and accurate on-screen representation of the time of day wherever you are.");
            descriptionList.addWrappedText("");
            descriptionList.addWrappedText("Importantly, along with these unique and fun features, Talking Time Keeper is designed to be the ultimate all-in-one Android Time App. It contains all the functionality you could possibly need. Here are some other examples...");
            descriptionList.addWrappedText("");
            descriptionList.addWrappedText("Record friends and family to tell you the time at the touch of the screen, or on an Alarm.");
            descriptionList.addWrappedText("");
            descriptionList.addWrappedText("Record your own alarms, countdown timers and chimes (chimes can be used to e.g. announce the time every hour, without waking the phone or even opening the App), and choose from a huge variety of alarm features, including the ability to play music, display photos, and even run other Apps.");
            descriptionList.addWrappedText("");
            descriptionList.addWrappedText("Use the 'Quick Add' feature to select commonly used alarm settings with just a few touches of the screen.");
            descriptionList.addWrappedText("");
            descriptionList.addWrappedText("Choose from a huge number of World Times, which also show accurately the time of day at their location.");
            descriptionList.addWrappedText("");
            descriptionList.addWrappedText("View a map of the World which shows current daytime, nighttime, and twilight regions.");
            descriptionList.addWrappedText("");
            descriptionList.addWrappedText("Use the built in Stopwatch with multiple Lap timing feature.");
            descriptionList.addWrappedText("");
            descriptionList.addWrappedText("Navigate into the past and future months and years with the Calendar.");
            descriptionList.addWrappedText("");
            descriptionList.addWrappedText("The PC version of Talking Time Keeper has been around for many years, and is very well reviewed by Download Site Editors and Users alike, with 5/5 ratings across the board, and over 500,000 downloads. Google it and see!");
            descriptionList.addWrappedText("");
            descriptionList.addWrappedText("The brand new Android version is even better, in every aspect. All functionality is honed and developed for today's phone technology, and it's obvious now that Talking Time Keeper has found it's true home - on a phone.");                            
    }
}
