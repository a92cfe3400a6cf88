/*
 * Runs a touch calculator screen that builds an arithmetic expression from button labels,
 * evaluates it with exp4j after every change, and can speak keys and results aloud. onShow reads
 * each released button and then edits the expression, clears it, navigates or queues sounds.
 * evaluate rewrites the display symbols, guards against division by zero, formats the result and
 * calls updateButtonStates, which leaves enabled only keys that keep the expression well formed.
 * Sounds wait in soundQueue as raw ids, and updateChildren drains it one entry at a time through
 * playNextSound; SoundCompletionListener clears soundPlaying so the next entry can start.
 */
package com.renteria.JudgeApp2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import de.congrace.exp4j.ExpressionBuilder;
import de.congrace.exp4j.UnknownFunctionException;
import de.congrace.exp4j.UnparsableExpressionException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

public final class CalculatorScreen2 extends Scene {

	private final int padding = 10;
	/**
	 * Grid rows start at this y and step by buttonHeight, so the constructor's literals put rows
	 * at 187, 281, 375, 469, 563 and 657, and columns at 10, 125, 240 and 355, stepping by
	 * buttonWidth from padding.
	 */
	private final int firstRowY = 187;
	
	private final int buttonWidth = 115;
	private final int buttonHeight = 94;
	
	/**
	 * Size of the top-row speak and advert buttons, placed at x 390 and at x padding, both at y
	 * 10.
	 */
	private final int smallButtonWidth = 80;
	private final int smallButtonHeight = 81;
	
	/**
	 * Caption height given to the restyled key captions in the constructor.
	 */
	private final int displayFontSize = 52;
	private final int topMargin = 10;
	
	private ArrayList<PulsingButton> buttons;
	
	private MediaPlayer player;
	private ArrayList<Integer> soundQueue;  // holds the R.raw ids of the sounds still to be played
	/**
	 * The expression as shown, holding the ÷ and × signs rather than / and *; it changes only by
	 * appending labels, backspace, clear, copy-answer or setExpression.
	 */
	private String expression;
	/**
	 * Display text of the last evaluation: "0" for an empty or just-started expression, "∞" when a
	 * divisor evaluates to zero, otherwise a trimmed decimal; it keeps its old value when exp4j
	 * throws.
	 */
	private String result;
	/**
	 * True from a successful start() until the completion listener or stopSound clears it;
	 * package-visible so SoundCompletionListener can write it.
	 */
	boolean soundPlaying;
	
	/**
	 * Set by queueSpeech when spoken text is waiting and cleared by playNextSound once the queue
	 * is empty; while it is set, any key press stops the speech.
	 */
	private boolean hasPendingSounds;
	
	/**
	 * One listener is shared by every MediaPlayer this screen creates.
	 */
	private MediaPlayer.OnCompletionListener completionListener;
	
	private TextLabel expressionLabel, resultLabel;
	
	/**
	 * Kept out of buttons, so the key loops in onShow and updateButtonStates never touch it;
	 * onShow checks it on its own.
	 */
	private AnimatedSprite advertButton;
	
	/**
	 * Builds the fixed key grid, restyles the captions, creates the display labels and the advert
	 * button, then sets the key states for the empty starting expression.
	 */
	public CalculatorScreen2(JudgeAppMainActivity activity, JudgeAppMainView view, ScreenState state) {
		super(activity, view, state);

        buttons = null;

        player = null;
        soundQueue = null;
        expression = "";
        result = "0";
        soundPlaying = false;

        hasPendingSounds = false;

        // Holds this screen so the listener can clear soundPlaying.
        completionListener = new SoundCompletionListener(this);

        // CREATE THE BUTTONS
        buttons = new ArrayList<PulsingButton>();
        // The label, not the image, identifies each key: onShow, disableButton and
        // soundResourceFor all match on label strings such as "SC".
        PulsingButton mButton = new AnimatedSprite(this, activity, 10.0f, 187.0f, 115.0f, 94.0f, R.drawable.scales);
        mButton.setLabel("SC"); mButton.loadSkin(8); mButton.armPulse();
        buttons.add(mButton);
        mButton = new AnimatedSprite(this, activity, 125.0f, 187.0f, 115.0f, 94.0f, R.drawable.history);
        mButton.setLabel("H"); mButton.loadSkin(8); mButton.armPulse();
        buttons.add(mButton);
        mButton = new AnimatedSprite(this, activity, 240.0f, 187.0f, 115.0f, 94.0f, R.drawable.copyanswer);
        mButton.setLabel("CA"); mButton.loadSkin(8);
        buttons.add(mButton);
        mButton = new AnimatedSprite(this, activity, 355.0f, 187.0f, 115.0f, 94.0f, R.drawable.clear);
        mButton.setLabel("C"); mButton.loadSkin(7);
        buttons.add(mButton);

        buttons.add(new CaptionedBox(this, activity, 10.0f, 281.0f, 115.0f, 94.0f, "7"));
        buttons.add(new CaptionedBox(this, activity, 125.0f, 281.0f, 115.0f, 94.0f, "8"));
        buttons.add(new CaptionedBox(this, activity, 240.0f, 281.0f, 115.0f, 94.0f, "9"));
        CaptionedBox mCaptionedBox = new CaptionedBox(this, activity, 355.0f, 281.0f, 115.0f, 94.0f, "\u00F7");
        mCaptionedBox.loadSkin(6);
        buttons.add(mCaptionedBox);
        buttons.add(new CaptionedBox(this, activity, 10.0f, 375.0f, 115.0f, 94.0f, "4"));
        buttons.add(new CaptionedBox(this, activity, 125.0f, 375.0f, 115.0f, 94.0f, "5"));
        buttons.add(new CaptionedBox(this, activity, 240.0f, 375.0f, 115.0f, 94.0f, "6"));
        mCaptionedBox = new CaptionedBox(this, activity, 355.0f, 375.0f, 115.0f, 94.0f, "\u00D7");
        mCaptionedBox.loadSkin(6);
        buttons.add(mCaptionedBox);
        buttons.add(new CaptionedBox(this, activity, 10.0f, 469.0f, 115.0f, 94.0f, "1"));
        buttons.add(new CaptionedBox(this, activity, 125.0f, 469.0f, 115.0f, 94.0f, "2"));
        buttons.add(new CaptionedBox(this, activity, 240.0f, 469.0f, 115.0f, 94.0f, "3"));
        mCaptionedBox = new CaptionedBox(this, activity, 355.0f, 469.0f, 115.0f, 94.0f, "-");
        mCaptionedBox.loadSkin(6);
        buttons.add(mCaptionedBox);
        buttons.add(new CaptionedBox(this, activity, 10.0f, 563.0f, 115.0f, 94.0f, "."));
        buttons.add(new CaptionedBox(this, activity, 125.0f, 563.0f, 115.0f, 94.0f, "0"));
        mButton = new AnimatedSprite(this, activity, 240.0f, 563.0f, 115.0f, 94.0f, R.drawable.backspace);
        mButton.setLabel("BS"); mButton.loadSkin(7);
        buttons.add(mButton);
        mCaptionedBox = new CaptionedBox(this, activity, 355.0f, 563.0f, 115.0f, 94.0f, "+");
        mCaptionedBox.loadSkin(6);
        buttons.add(mCaptionedBox);
        mButton = new AnimatedSprite(this, activity, 10.0f, 657.0f, 115.0f, 94.0f, R.drawable.prefvoice);
        mButton.setLabel("V"); mButton.loadSkin(8); mButton.armPulse();
        buttons.add(mButton);
        mCaptionedBox = new CaptionedBox(this, activity, 125.0f, 657.0f, 115.0f, 94.0f, "(");
        mCaptionedBox.loadSkin(6);
        buttons.add(mCaptionedBox);
        mCaptionedBox = new CaptionedBox(this, activity, 240.0f, 657.0f, 115.0f, 94.0f, ")");
        mCaptionedBox.loadSkin(6);
        buttons.add(mCaptionedBox);
        mCaptionedBox = new CaptionedBox(this, activity, 355.0f, 657.0f, 115.0f, 94.0f, "=");
        mCaptionedBox.loadSkin(6);
        buttons.add(mCaptionedBox);
        // The speak key sits in the top row beside the expression display, outside the grid.
        mButton = new AnimatedSprite(this, activity, 390.0f, 10.0f, 80.0f, 81.0f, R.drawable.speak);
        mButton.setLabel("S");
        buttons.add(mButton);

        // RESTYLE THE CAPTIONS OF TYPE 29 BUTTONS
        for (int i = 0; i < buttons.size(); i++) {
        	// Only keys reporting layer 29 are cast to CaptionedBox, so the cast depends on every
        	// such key being one.
        	if (buttons.get(i).getLayer() == 29) {
        		CaptionedBox box = (CaptionedBox)buttons.get(i);
        		box.getCaptionLabel().setHeight(displayFontSize);
        		box.getCaptionLabel().enableShadow();
        		box.resetPadding();
        		box.setLabel(box.getText());
        	}
        }

        // BACKGROUND SKINNED BUTTONS
        SkinnedButton mSkinnedButton = new SkinnedButton(this, activity, 95.0f, 10.0f, 295.0f, 81.0f);
        // Backing panels behind the expression row (x 95 to 390) and the result row (x 10 to 470);
        // the local reference is reused, so no field of this class keeps them.
        mSkinnedButton.loadSkin(3);
        mSkinnedButton = new SkinnedButton(this, activity, 10.0f, 96.0f, 460.0f, 81.0f);
        mSkinnedButton.loadSkin(3);

        // EXPRESSION & RESULT
        expressionLabel = new TextLabel(this, activity, 370.0f, 62.0f, 28.0f, true, expression);
        // Both labels are right-aligned, so their x values of 370 and 450 are the edges where text
        // ends, and longer text grows leftwards.
        resultLabel = new TextLabel(this, activity, 450.0f, 156.0f, 55.0f, true, result);

        expressionLabel.getPaint().setTextAlign(Paint.Align.RIGHT);
        expressionLabel.setBounds(116.0f, 0.0f, 480.0f, 800.0f);

        resultLabel.syncDisplayPosition();
        resultLabel.getPaint().setTextAlign(Paint.Align.RIGHT);
        resultLabel.setBounds(30.0f, 0.0f, 480.0f, 800.0f);
        
        // ADVERT BUTTON
        advertButton = new AnimatedSprite(this, activity, padding, padding, smallButtonWidth, smallButtonHeight, R.drawable.ttk);
        advertButton.loadSkin(8);
        advertButton.armPulse();

        // CREATE THE SOUND QUEUE
        soundQueue = new ArrayList<Integer>();

        // UPDATE THE BUTTON ACTIVE STATES
        updateButtonStates();
	}
	
	/**
	 * Maps one key label to a raw sound id. For digits the stop flag picks the ending variant,
	 * e.g. ("7", true) gives num7stop; other keys ignore the flag. Labels with no sound, such as
	 * "BS", "V" or "S", and any other character return -1.
	 */
	public static int soundResourceFor(String s, boolean stop) {
		if (stop) {
			if (s.contentEquals("0"))
				return R.raw.num0stop;
			else if (s.contentEquals("1"))
				return R.raw.num1stop;
			else if (s.contentEquals("2"))
				return R.raw.num2stop;
			else if (s.contentEquals("3"))
				return R.raw.num3stop;
			else if (s.contentEquals("4"))
				return R.raw.num4stop;
			else if (s.contentEquals("5"))
				return R.raw.num5stop;
			else if (s.contentEquals("6"))
				return R.raw.num6stop;
			else if (s.contentEquals("7"))
				return R.raw.num7stop;
			else if (s.contentEquals("8"))
				return R.raw.num8stop;
			else if (s.contentEquals("9"))
				return R.raw.num9stop;
		} else {
			if (s.contentEquals("0"))
				return R.raw.num0;
			else if (s.contentEquals("1"))
				return R.raw.num1;
			else if (s.contentEquals("2"))
				return R.raw.num2;
			else if (s.contentEquals("3"))
				return R.raw.num3;
			else if (s.contentEquals("4"))
				return R.raw.num4;
			else if (s.contentEquals("5"))
				return R.raw.num5;
			else if (s.contentEquals("6"))
				return R.raw.num6;
			else if (s.contentEquals("7"))
				return R.raw.num7;
			else if (s.contentEquals("8"))
				return R.raw.num8;
			else if (s.contentEquals("9"))
				return R.raw.num9;
		}
		// Non-digit labels reach here whether or not stop is set.
		if (s.contentEquals("."))
			return R.raw.decpoint;
		else if (s.contentEquals("("))
			return R.raw.openbracket;
		else if (s.contentEquals(")"))
			return R.raw.closebracket;
		else if (s.contentEquals("+"))
			return R.raw.plus;
		else if (s.contentEquals("-"))
			return R.raw.minus;
		else if (s.contentEquals("\u00F7"))
			return R.raw.divide;
		else if (s.contentEquals("\u00D7"))
			return R.raw.multiply;
		else if (s.contentEquals("C"))
			return R.raw.clear;
		else if (s.contentEquals("H"))
			return R.raw.history;
		else if (s.contentEquals("SC"))
			return R.raw.conv;
		else if (s.contentEquals("CA"))
			return R.raw.copya;
		else if (s.contentEquals("="))
			return R.raw.equals;
		// -1 marks no sound; for the bundled voice playNextSound skips it, and either voice
		// removes it from the queue.
		return -1;
	}
	
	/**
	 * Disables every key whose label equals buttonString; a string that matches no label changes
	 * nothing.
	 */
	private void disableButton(String buttonString) {
		for (int i = 0; i < buttons.size(); i++)
			if (buttons.get(i).getLabel().contentEquals(buttonString))
				buttons.get(i).setEnabled(false);
	}
	
	// EVALUATE THE MATHS
	private void evaluate() {

        // CATCH EMPTY EXPRESSION OR TERMINATOR
        if (expression.contentEquals("") || expression.contentEquals("(") || expression.contentEquals("-"))
        	result = "0";
        else {

            // EVALUATE
            try {

                // A COPY OF THE EXPRESSION
                String copy = expression;

                // SUBSTITUTE SYMBOLS
                for (int i = 0; i < copy.length(); i++)
                    if (copy.charAt(i) == '\u00F7') {
                        // Each replacement swaps one character for one, so the length and index i
                        // stay valid for the rest of the scan.
                        copy = copy.substring(0, i) + "/" + copy.substring(i+1);
                    } else if (copy.charAt(i) == ('\u00D7')) {
                        copy = copy.substring(0, i) + "*" + copy.substring(i+1);
                    }

                // REMOVE TRAILING TERMINATORS
                while (copy.endsWith("*") || copy.endsWith("/") || copy.endsWith("+") || copy.endsWith("-") || copy.endsWith("("))
                	copy = copy.substring(0, copy.length()-1);

                // LOOK FOR DIV BY ZERO
                boolean divisionByZero = false;
                // For each '/', the divisor runs to the first +, -, * or / at bracket depth 0, or
                // to the end. For "8/(2-2)+1" it is "(2-2)", which evaluates to 0, so the result
                // becomes ∞ instead of being computed.
                for (int i = 0; i < copy.length(); i++) {
                	if (copy.charAt(i) == '/') {
                		int depth = 0;
                		int divEnds = copy.length();
                		for (int j = i + 1; j < copy.length(); j++) {
                			if (copy.charAt(j) == '(')
                				depth += 1;
                			else if (copy.charAt(j) == ')')
                				depth -= 1;
                			else if (depth == 0 && (copy.charAt(j) == '*' || copy.charAt(j) == '/' || copy.charAt(j) == '+' || copy.charAt(j) == '-')) {
                				divEnds = j;
                				break;
                			}
                		}
                		String div = copy.substring(i+1, divEnds);
                		// The divisor is evaluated on its own, and the first zero divisor ends the
                		// scan.
                		if (new ExpressionBuilder(div).build().calculate() == 0.0) {
                			divisionByZero = true;
                			break;
                		}
                	}
                }
                // %f with Locale.US gives a '.' point and six decimals, e.g. 2.5 becomes
                // "2.500000"; the loops below strip it to "2.5".
                if (!divisionByZero)
                	result = String.format(Locale.US, "%f", new ExpressionBuilder(copy).build().calculate());
                else
                	result = "\u221E";

	            // CUT DECIMALS IF NECESSARY
	            while (result.endsWith("0") && result.contains("."))
	            	result = result.substring(0, result.length()-1);
	            // Once the zeros are gone a bare point is dropped, so 4.0 goes from "4.000000" to
	            // "4." to "4". "∞" has no point and passes through unchanged.
	            if (result.endsWith("."))
	            	result = result.substring(0, result.length()-1);

	            // This truncates rather than rounds, and only while a point remains, so long whole
	            // numbers are kept in full. For example, "12345678.123456" becomes "12345678.123",
	            // and a point left last goes too.
	            while ((result.length() > 12 || result.endsWith(".")) && result.contains("."))
	            	result = result.substring(0, result.length()-1);
            }
            catch (UnknownFunctionException ex) {
            	// On a parse failure result keeps its previous value, but the labels and key
            	// states below are still refreshed.
            	ex.printStackTrace();
            }
            catch (UnparsableExpressionException ex) {
            	ex.printStackTrace();
            }
        }

        // UPDATE LABELS
        expressionLabel.setText(this.expression);
        resultLabel.setText(this.result);
        
        // ENABLE / DISABLE BUTTONS
        updateButtonStates();
	}
	
	/**
	 * Recomputes which keys may be pressed from the end of the expression. Every key is re-enabled
	 * first, so only the rules below decide the disabled set: one branch per kind of last
	 * character, then bracket balance turns ')' off when nothing is open.
	 */
	private void updateButtonStates() {
        // BY DEFAULT, ALL BUTTONS ARE ENABLED
        for (int i = 0; i < buttons.size(); i++)
        	buttons.get(i).setEnabled(true);
        // After a digit, '(' is blocked, and '.' is blocked when the current number already has a
        // point.
        if (this.expression.endsWith("0") || this.expression.endsWith("1") || this.expression.endsWith("2") || this.expression.endsWith("3") || this.expression.endsWith("4") || this.expression.endsWith("5") || this.expression.endsWith("6") || this.expression.endsWith("7")  || this.expression.endsWith("8") || this.expression.endsWith("9")) {
        	
        	// No opening brackets
            disableButton("(");
            
        	// if we've already got a '.', disable '.'
        	for (int i = this.expression.length()-1; i >= 0; i--) {
        		// Walks back over the trailing run of digits until the first non-digit. For "3.14"
        		// it stops on '.', disabling '.'; for "3+14" it stops on '+', and '.' stays on.
        		if (this.expression.charAt(i) == '0'  || this.expression.charAt(i) == '1' || this.expression.charAt(i) == '2' || this.expression.charAt(i) == '3' || this.expression.charAt(i) == '4' || this.expression.charAt(i) == '5' || this.expression.charAt(i) == '6' || this.expression.charAt(i) == '7' || this.expression.charAt(i) == '8' || this.expression.charAt(i) == '9') {
        			continue;
        		} else if (this.expression.charAt(i) == '.') 
        			disableButton(".");
        		break;
        	}
        	
        } else {
        	
            // CATCH EMPTY EXPRESSION
            if (this.expression.contentEquals("")) {
            	// With nothing typed, digits, '(', '-', '=' and the H, SC, CA and V keys stay
            	// usable; evaluate shows "0" for an expression that is just "-".
            	disableButton("C");
            	disableButton("BS");
            	disableButton(".");
            	disableButton(")");
            	disableButton("\u00F7");
            	disableButton("\u00D7");
            	disableButton("+");
            	disableButton("S");
            }
            
            // IF WE END WITH OPEN BRACKET, TERMINATOR OR POINT: NO CLOSING BRACKET, TERMINATOR OR POINT; AFTER A POINT ALSO NO OPEN BRACKET
        	if (this.expression.endsWith("(") || this.expression.endsWith("\u00F7") || this.expression.endsWith("\u00D7") || this.expression.endsWith("+") || this.expression.endsWith("-") || this.expression.endsWith(".")) {
                // After '(', an operator or '.', no operator, point or ')' may follow; digits stay
                // on, and '(' stays on except after a point.
                disableButton(")");
                disableButton("\u00F7");
                disableButton("\u00D7");
                disableButton("+");
                disableButton("-");
                disableButton(".");
                if (this.expression.endsWith("."))
                	disableButton("(");
            }
        	
        	// If we end with closing bracket, no opening bracket, digit or point
        	if (this.expression.endsWith(")")) {
            	// After ')' only an operator or another ')' may follow, so no number or bracket
            	// can be written directly against it.
            	disableButton("(");
            	disableButton("0");
            	disableButton("1");
            	disableButton("2");
            	disableButton("3");
            	disableButton("4");
            	disableButton("5");
            	disableButton("6");
            	disableButton("7");
            	disableButton("8");
            	disableButton("9");
            	disableButton(".");
        	}
        }

    	// If we've no open brackets remaining, disable close bracket
    	// depth = number of open brackets minus number of close brackets
    	int depth = 0;
    	// depth counts '(' minus ')'; e.g. "(2+(3)" gives 1, so ')' stays available to close the
    	// outer bracket.
    	for (int i = 0; i < this.expression.length(); i++)
    		if (this.expression.charAt(i) == '(')
    			depth += 1;
    		else if (this.expression.charAt(i) == ')')
    			depth -= 1;

    	// no open brackets, disable close-bracket
    	for (int i = 0; i < buttons.size(); i++)
    		if (depth <= 0)
    			disableButton(")");
	}
	
	@Override
	public final void updateChildren(double deltaTimeS) {
		// Advances the base scene, then gives the sound queue a turn on each frame; playNextSound
		// starts at most one entry per call.
		super.updateChildren(deltaTimeS);

        // PLAY THE SOUND QUEUE
        playNextSound();
	}
	
	@Override
	public final void drawChildren(Canvas canvas) {
		super.drawChildren(canvas);
	}
	
	/**
	 * Replaces the whole expression and re-evaluates, which refreshes both labels and the key
	 * states.
	 */
	public final void setExpression(String newExpression) {
		expression = newExpression;
		evaluate();
	}
	
	/**
	 * Queues one sound per character of the given text without clearing soundQueue, so they follow
	 * any entries already waiting. For "3.5" it queues num3, decpoint, num5stop; for "12)" both
	 * '2' and ')' get the stop flag, and ')' has no stop variant. A character such as "∞" queues
	 * -1.
	 */
	public final void queueSpeech(String expression) {
        // THE LAST CHARACTER, OR THE ONE BEFORE A TRAILING ')',
        // IS QUEUED WITH ITS "STOP" SOUND
        for (int i = 0; i < expression.length(); i++)
        	soundQueue.add(soundResourceFor(expression.substring(i, i+1), (i == expression.length()-1 || (i == expression.length()-2 && expression.charAt(expression.length()-1) == ')'))));
        // The flag is set only when something is queued; playNextSound clears it, not this method.
        if (soundQueue.size() > 0)
        	hasPendingSounds = true;
	}
	
	@Override
	public final void enter() {
		super.enter();
	}
	
	@Override
	public final void leave() {
		super.leave();
	}
	
	/**
	 * Handles every button released since the last check, in list order, then the advert button.
	 * Each key first stops current speech when needed and only then queues its own sound, so the
	 * new sound survives stopSound emptying the queue.
	 */
	@Override
	public final void onShow() {

        super.onShow();

        // UPDATE THE UI
        for (int i = 0; i < buttons.size(); i++)
            if (buttons.get(i).isReleased()) {
                
            	// STOP SPEAKING IF WE PRESS A MAIN BUTTON OR SPEECH IS PENDING
            	if (buttons.get(i).getLabel().contentEquals("C") || 
            		buttons.get(i).getLabel().contentEquals("H") ||
            		buttons.get(i).getLabel().contentEquals("SC") ||
            		buttons.get(i).getLabel().contentEquals("CA") ||
            		buttons.get(i).getLabel().contentEquals("S") ||
            		buttons.get(i).getLabel().contentEquals("BS") ||
                    buttons.get(i).getLabel().contentEquals("V") ||
                    hasPendingSounds)
                    stopSound();
                
                // ScreenScale.speechMode gates speech. Modes 0, 2 and 3 speak the control keys, modes 0,
                // 1 and 3 speak '=', and only mode 0 speaks each typed key.
                if (buttons.get(i).getLabel().contentEquals("C")) {
                    // The spoken word is queued before the key's action; it plays on later frames
                    // through updateChildren.
                    if (ScreenScale.speechMode == 0 || ScreenScale.speechMode == 2 || ScreenScale.speechMode == 3)
                        soundQueue.add(soundResourceFor(buttons.get(i).getLabel(), true));
                	// Clear sets both strings directly instead of calling evaluate, which gives
                	// the same "0" evaluate would produce for an empty expression.
                	expression = "";
                	result = "0";
                	expressionLabel.setText(expression);
                	resultLabel.setText(result);
                	updateButtonStates();
                } else if (buttons.get(i).getLabel().contentEquals("BS")) {
                	// This needs at least one character, and updateButtonStates disables BS
                	// whenever the expression is empty.
                	expression = expression.substring(0, expression.length()-1);
                	expressionLabel.setText(expression);
                	evaluate();
                	updateButtonStates();
                } else if (buttons.get(i).getLabel().contentEquals("H")) {
                    if (ScreenScale.speechMode == 0 || ScreenScale.speechMode == 2 || ScreenScale.speechMode == 3)
                        soundQueue.add(soundResourceFor(buttons.get(i).getLabel(), true));
                	// The spoken word is queued first, and only then is the other screen shown.
                	getView().showScreen(ScreenState.kHistory);
                } else if (buttons.get(i).getLabel().contentEquals("SC")) {
                    if (ScreenScale.speechMode == 0 || ScreenScale.speechMode == 2 || ScreenScale.speechMode == 3)
                        soundQueue.add(soundResourceFor(buttons.get(i).getLabel(), true));
                	getView().showScreen(ScreenState.kConversions);
                } else if (buttons.get(i).getLabel().contentEquals("CA")) {
                    if (ScreenScale.speechMode == 0 || ScreenScale.speechMode == 2 || ScreenScale.speechMode == 3)
                        soundQueue.add(soundResourceFor(buttons.get(i).getLabel(), true));
                	// Copy-answer makes the current result the new expression without evaluating,
                	// so the result stays as displayed.
                	expression = result;
                	expressionLabel.setText(expression);
                	resultLabel.setText(result);
                	updateButtonStates();
                } else if (buttons.get(i).getLabel().contentEquals("V")) {
                	getView().showScreen(ScreenState.kSelectVoice);
                } else if (buttons.get(i).getLabel().contentEquals("S")) {
                	// Speaks the whole expression in every speech mode.
                	queueSpeech(expression);
                } else if (buttons.get(i).getLabel().contentEquals("=")) {
                    if (ScreenScale.speechMode == 0 || ScreenScale.speechMode == 1 || ScreenScale.speechMode == 3)
                        soundQueue.add(soundResourceFor(buttons.get(i).getLabel(), true));
                	// The result is spoken in every mode; only the word for '=' depends on
                	// speechMode. The expression, not the result, goes to history, and '=' is
                	// never appended to the expression.
                	queueSpeech(result);
                	getActivity().addToHistory(expression);
                } else {
                	// DEFAULT EXPRESSION ADDITIONS
                    if (ScreenScale.speechMode == 0)
                        soundQueue.add(soundResourceFor(buttons.get(i).getLabel(), true));
                	// Digits, operators, brackets and '.' append their label text, so the
                	// expression holds the ÷ and × signs that evaluate later swaps for / and *.
                	expression = expression+buttons.get(i).getLabel();
                	evaluate();
                }
            }
        
        // Checked after the loop, so any key handled in the same pass runs before this navigation.
        if (advertButton.isReleased())
        	getView().showScreen(ScreenState.kAdvert);
	}
	
	@Override
	public final void releaseChildren() {
		super.releaseChildren();
	}
	
	/**
	 * Returns the live list, so changes made by a caller affect what plays next.
	 */
	public final ArrayList<Integer> getSoundQueue() {
		return soundQueue;
	}
	
	/**
	 * Stops and frees the current player, empties the queue and marks nothing as playing.
	 * hasPendingSounds stays set until the next playNextSound finds the queue empty.
	 */
	public final void stopSound() {

        // IF WE HAVE A PLAYER, STOP IT
        if (player != null) {
            // stop() is called only while playing, but reset and release still run for a player
            // that has already finished.
            if (player.isPlaying())
            	player.stop();
            player.reset();
            player.release();
            // Clearing the reference lets playNextSound create a fresh player and makes a second
            // call leave the player alone.
            player = null;
        }

        // ABORT THE QUEUE
        soundQueue.clear();

        // WE'RE NO LONGER PLAYING
        soundPlaying = false;
	}
	
	public final boolean hasPendingSound() {
		return hasPendingSounds;
	}
	
	/**
	 * Starts the head of the queue when nothing is playing, then removes it whether or not
	 * playback began. A failed start leaves soundPlaying false, so the next frame moves on to the
	 * following entry; a successful one waits for SoundCompletionListener.
	 */
	public final void playNextSound() {

        // DON'T PLAY IF WE'RE ALREADY PLAYING OR WE HAVE NO SOUNDS IN OUR QUEUE
        if (!soundPlaying && soundQueue.size() > 0) {
            // This one voice name plays bundled raw resources by id. Any other name plays that
            // voice's recorded files.
            if (ScreenScale.voiceName.contentEquals("Nora")) {
            	// -1 entries from labels with no sound are skipped here and still removed below.
            	int soundRecord = soundQueue.get(0);
                // TWEAK FOR SKIPPING BLANK ENTRIES
                if (soundRecord == -1) {
                	
                } else {
                    player = new MediaPlayer();
                    player.setOnCompletionListener(completionListener);
                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    try {
                        // Bundled sounds are addressed by an android.resource URI built from the
                        // package name and the raw id, and they play on the music stream.
                        player.setDataSource(getActivity(), Uri.parse("android.resource://com.renteria.JudgeApp2/"+soundRecord));
                        player.prepare();
                        player.start();
                        soundPlaying = true;
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // The path is the returned prefix, the voice name, '/', then the key's word plus
                // ".3gp", for example ".../<voice>/SevenEnd.3gp" for a final 7.
                String soundFilename = VoiceRecorderScreen.getVoicesDir()+ScreenScale.voiceName+"/";
                Integer soundRecord = soundQueue.get(0);
                // MAP THE SOUND TO THE FILE NAME OF ITS RECORDING
                if (soundRecord == R.raw.num0stop) {
                    soundFilename += "ZeroEnd";
                } else if (soundRecord == R.raw.num1stop) {
                    soundFilename += "OneEnd";
                } else if (soundRecord == R.raw.num2stop) {
                    soundFilename += "TwoEnd";
                } else if (soundRecord == R.raw.num3stop) {
                    soundFilename += "ThreeEnd";
                } else if (soundRecord == R.raw.num4stop) {
                    soundFilename += "FourEnd";
                } else if (soundRecord == R.raw.num5stop) {
                    soundFilename += "FiveEnd";
                } else if (soundRecord == R.raw.num6stop) {
                    soundFilename += "SixEnd";
                } else if (soundRecord == R.raw.num7stop) {
                    soundFilename += "SevenEnd";
                } else if (soundRecord == R.raw.num8stop) {
                    soundFilename += "EightEnd";
                } else if (soundRecord == R.raw.num9stop) {
                    soundFilename += "NineEnd";
                } else if (soundRecord == R.raw.num0) {
                    soundFilename += "Zero";
                } else if (soundRecord == R.raw.num1) {
                    soundFilename += "One";
                } else if (soundRecord == R.raw.num2) {
                    soundFilename += "Two";
                } else if (soundRecord == R.raw.num3) {
                    soundFilename += "Three";
                } else if (soundRecord == R.raw.num4) {
                    soundFilename += "Four";
                } else if (soundRecord == R.raw.num5) {
                    soundFilename += "Five";
                } else if (soundRecord == R.raw.num6) {
                    soundFilename += "Six";
                } else if (soundRecord == R.raw.num7) {
                    soundFilename += "Seven";
                } else if (soundRecord == R.raw.num8) {
                    soundFilename += "Eight";
                } else if (soundRecord == R.raw.num9) {
                    soundFilename += "Nine";
                } else if (soundRecord == R.raw.decpoint) {
                    soundFilename += "Point";
                } else if (soundRecord == R.raw.openbracket) {
                    soundFilename += "Open Bracket";
                } else if (soundRecord == R.raw.closebracket) {
                    soundFilename += "Close Bracket";
                } else if (soundRecord == R.raw.plus) {
                    soundFilename += "Plus";
                } else if (soundRecord == R.raw.minus) {
                    soundFilename += "Minus";
                } else if (soundRecord == R.raw.multiply) {
                    soundFilename += "Multiplied By";
                } else if (soundRecord == R.raw.divide) {
                    soundFilename += "Divided By";
                } else if (soundRecord == R.raw.clear) {
                    soundFilename += "Clear";
                } else if (soundRecord == R.raw.history) {
                    soundFilename += "History";
                } else if (soundRecord == R.raw.conv) {
                    soundFilename += "Conversions";
                } else if (soundRecord == R.raw.copya) {
                    soundFilename += "Copy Answer";
                } else if (soundRecord == R.raw.equals) {
                    soundFilename += "Equals";
                }
                soundFilename += ".3gp";
                player = new MediaPlayer();
                player.setOnCompletionListener(completionListener);
                // Recorded voices play from a file path on the alarm stream, unlike the bundled
                // voice, which uses the music stream.
                player.setAudioStreamType(AudioManager.STREAM_ALARM);
                try {
                    player.setDataSource(soundFilename);
                    player.prepare();
                    player.start();
                    soundPlaying = true;
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // REMOVE THE SOUND
            soundQueue.remove(0);
        }
        // Runs on every call, so the flag drops as soon as the last entry has been taken, even
        // while that sound is still playing.
        if (soundQueue.size() == 0)
        	hasPendingSounds = false;
	}
}
