/*
 * Clears the calculator screen's playing flag when a sound finishes, so its next frame starts the
 * following queued sound.
 */
package com.renteria.JudgeApp2;

import android.media.MediaPlayer;

final class SoundCompletionListener implements MediaPlayer.OnCompletionListener {

	final CalculatorScreen2 screen;
	
	SoundCompletionListener(CalculatorScreen2 screen) {
		this.screen = screen;
	}
	
	@Override
	public final void onCompletion(MediaPlayer mp) {
		screen.soundPlaying = false;
	}
	
}
