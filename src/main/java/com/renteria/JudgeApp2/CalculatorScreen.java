/*
 * Runs a unit-conversion keypad. Digit and point keys append to an input string, and each change
 * recomputes the result, either by multiplying by a factor or by applying a Celsius/Fahrenheit
 * formula. It then refreshes the two right-aligned labels and which keys are enabled. The selector
 * button opens the conversion selection screen, and setConversion applies a choice as a hint text
 * plus a short name. Sound belongs to the CalculatorScreen2 fetched from the view for kCalculator:
 * each frame plays its next queued sound, and key releases queue key sounds by
 * ScreenScale.speechMode and queue speech of the input or result.
 */
package com.renteria.JudgeApp2;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

public final class CalculatorScreen extends Scene {

	
	/**
	 * Keys are laid out in columns keyWidth apart, so the fourth column starts at x 10 + 115*3 =
	 * 355.
	 */
	private final int keypadLeft = 10;
	private final int keypadTop = 431;
	private final int keyWidth = 115;
	private final int keyHeight = 80;
	
	private final int wideKeyWidth = 230;
	private final int smallKeyHeight = 80;
	
	private final int speakKeySize = 81;
	
	private final int fontSize = 52;
	private final int keySpacing = 10;
	
    /**
     * These sentinels are stored in factor instead of a multiplier, and updateResult tests for
     * them before treating factor as a scale.
     */
    private final int modeCtoF = -1;
    private final int modeFtoC = -2;


    private ArrayList<PulsingButton> keys = null;
	private TextLabel hintLabel;
	private TextLabel inputLabel;
	private TextLabel resultLabel;
	
	private String input = "";
	private String result = "0";
	
	private CaptionedBox unitSelector;
	
	/**
	 * Holds the multiplier for the input or one of the two sentinels; it stays 1, so the input is
	 * shown unchanged, until setConversion runs.
	 */
	private float factor = 1;
	
	public CalculatorScreen(JudgeAppMainActivity activity, JudgeAppMainView v,
			ScreenState s) {
		
		super(activity, v, s);
		
		int i;
	
		
		 keys = new ArrayList<PulsingButton>();
		 keys.add(new CaptionedBox(this, activity, keypadLeft, keypadTop, keyWidth, keyHeight, "7"));
		 keys.add(new CaptionedBox(this, activity, keypadLeft+keyWidth, keypadTop, keyWidth, keyHeight, "8"));
		 keys.add(new CaptionedBox(this, activity, keypadLeft+keyWidth*2, keypadTop, keyWidth, keyHeight, "9"));
		
		 // The clear key fills the top-right cell, and its label "C" is what updateKeys and
		 // updateChildren match on.
		 AnimatedSprite clearButton = new AnimatedSprite(this, activity, keypadLeft+keyWidth*3, keypadTop, keyWidth, keyHeight, R.drawable.clear);
		 clearButton.setLabel("C");
		 clearButton.loadSkin(7);
		 keys.add(clearButton);
		
		 keys.add(new CaptionedBox(this, activity, keypadLeft, keypadTop+keyHeight, keyWidth, keyHeight, "4"));		
		 keys.add(new CaptionedBox(this, activity, keypadLeft+keyWidth, keypadTop+keyHeight, keyWidth, keyHeight, "5"));
		 keys.add(new CaptionedBox(this, activity, keypadLeft+keyWidth*2, keypadTop+keyHeight, keyWidth, keyHeight, "6"));
		
		 // The equals key is three rows tall (80*3 = 240), covering the fourth column of rows two
		 // to four.
		 CaptionedBox equalButton = new CaptionedBox(this, activity, keypadLeft+keyWidth*3, keypadTop+keyHeight, keyWidth, keyHeight*3, "=");
		 equalButton.loadSkin(6);
		 keys.add(equalButton);
		
		 keys.add(new CaptionedBox(this, activity, keypadLeft, keypadTop+keyHeight*2, keyWidth, smallKeyHeight, "1"));		
		 keys.add(new CaptionedBox(this, activity, keypadLeft+keyWidth, keypadTop+keyHeight*2, keyWidth, smallKeyHeight, "2"));
		 keys.add(new CaptionedBox(this, activity, keypadLeft+keyWidth*2, keypadTop+keyHeight*2, keyWidth, smallKeyHeight, "3"));
				
	
		 // Zero is double width (230) and takes the first two columns of the bottom row, so the
		 // point key sits in the third.
		 keys.add(new CaptionedBox(this, activity, keypadLeft, keypadTop+keyHeight*3, wideKeyWidth, smallKeyHeight, "0"));				
		 keys.add(new CaptionedBox(this, activity, keypadLeft+keyWidth*2, keypadTop+keyHeight*3, keyWidth, smallKeyHeight, "."));
		
	
	
		 // The speak key sits at the top right, just past the first 380-wide panel, which runs
		 // from x 10 to x 390.
		 AnimatedSprite speakButton = new AnimatedSprite(this, activity, 390, 10, 80, speakKeySize, R.drawable.speak);
		 speakButton.setLabel("S");
		 keys.add(speakButton);
		
		
		for(i=0;i<keys.size();i++) {
			// keys with a plain text caption get the larger font with a shadow
			if (keys.get(i).getLayer() == 29) { 
			    CaptionedBox box = (CaptionedBox)keys.get(i);
			    box.getCaptionLabel().setHeight(fontSize);
				box.getCaptionLabel().enableShadow();
				box.resetPadding();
				box.setLabel(box.getText());
			}
		}
		
			
		SkinnedButton sk = new SkinnedButton(this, activity, 10, 10, 380, 81);
		sk.loadSkin(3);

		sk = new SkinnedButton(this, activity, 10, 96, 460, 81);
		sk.loadSkin(3);
	    
		sk = new SkinnedButton(this, activity, 10, 187, 460, 100);
		sk.loadSkin(3);
		
		
		hintLabel = new TextLabel(this, activity, 240, 249, 30, true, "");
		
	
		// Declared as CaptionedBox but built as a LabeledButton; updateChildren polls its release
		// to open the selection screen.
		unitSelector = new LabeledButton(this, activity, 10,287,460,136,R.drawable.scales,"Select Conversion Units");
		unitSelector.loadSkin(8);
		unitSelector.syncDisplayPosition();

		
		inputLabel = new TextLabel(this, activity, 370, 72, 55, true, input);
		resultLabel = new TextLabel(this, activity, 450, 158, 55, true, result);
		
		// Right alignment keeps the end of the number fixed at the anchor, so added digits extend
		// the text to the left.
		inputLabel.syncDisplayPosition();
		inputLabel.getPaint().setTextAlign(Paint.Align.RIGHT);
	
		
		resultLabel.syncDisplayPosition();
		resultLabel.getPaint().setTextAlign(Paint.Align.RIGHT);
		
		
		 // With the input still empty, this shows "0" and disables the clear and speak keys from
		 // the start.
		 updateResult();
		 updateKeys();

		
	}
	
	/**
	 * Matches by exact label and disables every key with that label.
	 */
	private void disableKey(String label) {
		for(int i=0;i<keys.size();i++) { 
			if (keys.get(i).getLabel().contentEquals(label)) { 
				keys.get(i).setEnabled(false);
			}
		}
	}
	
	/**
	 * An empty input or a lone point gives "0", which parseFloat could not read; otherwise the
	 * value is formatted to four decimals and trailing zeros and the point are cut.
	 */
	private void updateResult() {
		
		if (input.contentEquals("") || input.contentEquals(".")) {
		  result = "0";
		}
		else {
		 
	      if (factor == modeFtoC) { 
		    result = String.format("%.4f", (((Float.parseFloat(input) - 32) * 5)/9));
		  }
		  else if (factor == modeCtoF) { 
			result = String.format("%.4f", ((Float.parseFloat(input) * 9)/5+32));
		  }
	      else { 
	       result = String.format("%.4f", Float.parseFloat(input) * factor);
	      }
	      
	    
		  // Trimming runs only while a point remains, so integer zeros survive: 212 in FtoC gives
		  // "100.0000", then "100.", then "100"; factor 1 with "2.50" gives "2.5".
		  while (result.endsWith("0") && result.contains(".")) { 
			result = result.substring(0, result.length()-1);
		  }
		  if (result.endsWith(".")) { 
			result = result.substring(0, result.length()-1);
		  }
			
		}
	  
	  inputLabel.setText(input);
	  resultLabel.setText(result);
	  
	  updateKeys();
	}
	
	/**
	 * Enables every key, then disables clear and speak while the input is empty, and the point key
	 * once the input already holds a point.
	 */
	private void updateKeys() { 
		int i;
	     for(i=0;i<keys.size();i++) {
	   	  keys.get(i).setEnabled(true);
	     }
		 if (input.contentEquals("")) {
		    disableKey("C");
		    disableKey("S");
		 }
		 if (input.contains(".")) {
		    disableKey(".");
		 }
	}
	
	@Override
	public final void updateChildren(double elapsed) {
		
		
		int i;

		
		super.updateChildren(elapsed);

		CalculatorScreen2 calcScreen2 = (CalculatorScreen2)getView().getOrCreateScreen(ScreenState.kCalculator);

		// Runs every frame so queued sounds keep playing while this screen is shown.
		calcScreen2.playNextSound();
		
		if (unitSelector.isReleased()) {
			getView().showScreen(ScreenState.kSelectConversion);
		}
				
		for(i=0;i<keys.size();i++) {
			if (keys.get(i).isReleased()) {
				// Clear, speak, or any press while a sound is pending cuts off the current sound
				// before new sounds are queued.
				if (keys.get(i).getLabel().contentEquals("C") || keys.get(i).getLabel().contentEquals("S") || calcScreen2.hasPendingSound()) {
					calcScreen2.stopSound();
				}
				if (keys.get(i).getLabel().contentEquals("C")) {
					// Clear plays its key sound in speech modes 0, 2 and 3, equals in 0, 1 and 3,
					// and digits and point only in 0.
					if (ScreenScale.speechMode == 0 || ScreenScale.speechMode == 2 || ScreenScale.speechMode == 3) {
						calcScreen2.getSoundQueue().add(CalculatorScreen2.soundResourceFor(keys.get(i).getLabel(), true));
					}			
				    // Sets the labels directly rather than calling updateResult; "0" matches what
				    // updateResult gives for an empty input.
				    input = "";
				    result = "0";
					inputLabel.setText(input);
					resultLabel.setText(result);
					updateKeys();
				}
				else if (keys.get(i).getLabel().contentEquals("S")) {
					calcScreen2.queueSpeech(input);
				}
				else if (keys.get(i).getLabel().contentEquals("=")) {
					if (ScreenScale.speechMode == 0 || ScreenScale.speechMode == 1 || ScreenScale.speechMode == 3) {
					   calcScreen2.getSoundQueue().add(CalculatorScreen2.soundResourceFor(keys.get(i).getLabel(), true));
					}
					// A queued equals sound goes in before the spoken result, so it is heard
					// first.
					calcScreen2.queueSpeech(result);
				}
				else {
					if (ScreenScale.speechMode == 0) {
					  calcScreen2.getSoundQueue().add(CalculatorScreen2.soundResourceFor(keys.get(i).getLabel(), true));
					}
					input += keys.get(i).getLabel();
					updateResult();
				}
			}
		}
	}	
	
	@Override
	public final void drawChildren(Canvas canvas) {
		super.drawChildren(canvas);
	}
	
	/**
	 * shortName must be "CtoF", "FtoC" or a number string, or Float.parseFloat throws
	 * NumberFormatException. Both values are stored in ScreenScale so that enter can reapply them.
	 */
	public final void setConversion(String txt, String shortName) { 		
		hintLabel.setText(txt);
		if (shortName.contentEquals("CtoF")) {
	 	 factor = modeCtoF;
		}
		else if (shortName.contentEquals("FtoC")) { 
		 factor = modeFtoC;
		}
		else {
		  // Any other short name is parsed as the multiplier, so "1000" turns input 2 into 2000.
		  factor = Float.parseFloat(shortName);
		}
		ScreenScale.conversionName = txt;
		ScreenScale.conversionShortName = shortName;
		// Recomputes at once, so a new conversion changes the shown result for the current input.
		updateResult();
   	}
	
	@Override
	public final void enter() { 
		super.enter();
		// Requires ScreenScale.conversionShortName to be set already, since contentEquals on a null short
		// name throws.
		setConversion(ScreenScale.conversionName, ScreenScale.conversionShortName);
	}
	
	@Override
	public final void leave() { 
		// After the base leave, stops the calculator screen's sound so speech does not carry on
		// into the next screen.
		super.leave();
		
		((CalculatorScreen2)(getView().getOrCreateScreen(ScreenState.kCalculator))).stopSound();

		
	}
	
	@Override
	public final void onShow() { 
		super.onShow();
	}
	
	@Override
	public final void releaseChildren() {
		super.releaseChildren();
	}
	
}
