/*
 * Clears the owning screen's playing flag when MediaPlayer reports that playback finished,
 * returning its buttons to the idle state.
 */
package com.renteria.JudgeApp2;

import android.media.MediaPlayer;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener
{
    final VoiceRecordingScreen owner;

    PlaybackCompletionListener(VoiceRecordingScreen owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onCompletion(MediaPlayer mp)
    {
        owner.playing = false;
    }
}
