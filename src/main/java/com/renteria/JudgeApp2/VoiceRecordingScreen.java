/*
 * Base screen for recording microphone audio to, and playing back, one 3GP file per phrase inside
 * a voice folder under the app's storage directory. It holds at most one MediaRecorder and one
 * MediaPlayer, tracked by the recording and playing flags, and those flags decide which of the
 * record, stop and play buttons are enabled on each update. A stop press ends whichever is active,
 * and leave and releaseChildren also release them. hasRecording, startRecording and startPlayback
 * all build paths from the folder set by setVoiceFolder.
 */
package com.renteria.JudgeApp2;

import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

class VoiceRecordingScreen extends Scene
{
    /**
     * This is computed once when the class loads. It ends with a slash so folder names can be
     * appended directly.
     */
    private static String storageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/TalkingCalculator/";

    /**
     * The listener only clears playing; the player itself is kept until the next stopPlayback.
     */
    private MediaPlayer.OnCompletionListener completionListener = new PlaybackCompletionListener(this);
    private MediaRecorder recorder = null;
    private boolean recording = false;
    private MediaPlayer player = null;
    /**
     * Package-private so PlaybackCompletionListener can clear it.
     */
    boolean playing = false;

    private String voiceFolder = "";

    int pendingAction = -1; // 0 = stop-first warning, 1 = delete voice

    private AnimatedSprite recordButton;
    private AnimatedSprite stopButton;
    private AnimatedSprite playButton;

    public VoiceRecordingScreen(JudgeAppMainActivity activity, JudgeAppMainView view, ScreenState state)
    {
        super(activity, view, state);

        recordButton = new AnimatedSprite(this, activity, 20, 600, 140, 140, getImages().recordImage);
        stopButton = new AnimatedSprite(this, activity, 170, 600, 140, 140, getImages().stopImage);
        playButton = new AnimatedSprite(this, activity, 320, 600, 140, 140, getImages().playImage);

        // record and stop react as soon as they are pressed
        recordButton.setTriggerOnPress();
        stopButton.setTriggerOnPress();

        recordButton.setColor(0xffff4444);
        playButton.setColor(0xff44ff44);

        // create the folder if not already there
        new File(storageDir).mkdirs();
    }

    public static String getStorageDir() { return storageDir; }

    private void stopRecording()
    {
        // The null check makes a repeat call do nothing except clear the flag.
        if (recorder != null)
        {
            // The order is stop, reset, release; nulling the field makes later calls skip this
            // block.
            recorder.stop();
            recorder.reset();
            recorder.release();
            recorder = null;
        }

        recording = false;
    }

    private void stopPlayback()
    {
        if (player != null)
        {
            // After playback completes the player is no longer playing, so only reset and release
            // run.
            if (player.isPlaying())
                player.stop();
            player.reset();
            player.release();
            player = null;
        }

        playing = false;
    }

    @Override
    public void updateChildren(double deltaTime)
    {
    	super.updateChildren(deltaTime);

        // Recording and playing lock the buttons the same way. In the idle branch, play is left
        // untouched for the subclass to set.
        if (recording)
        {
            playButton.setEnabled(false);
            recordButton.setEnabled(false);
            stopButton.setEnabled(true);
        }
        else if (playing)
        {
            playButton.setEnabled(false);
            recordButton.setEnabled(false);
            stopButton.setEnabled(true);
        }
        else
        {
            recordButton.setEnabled(true);
            stopButton.setEnabled(false);
        }
    }

    @Override
    public void drawChildren(Canvas g)
    {
    	super.drawChildren(g);
    }

    @Override
    public boolean onKeyDown(int keyCode)
    {
        boolean consumed = false;

        // When idle this returns false, so a subclass can handle the key.
        if (recording || playing)
        {
            pendingAction = 0;
            getView().showConfirm(this, "Please press the Stop Button before deleting.", true);
            consumed = true;
        }

        return consumed;
    }

    public final void setVoiceFolder(String folder)
    {
        voiceFolder = folder;
        // For example, folder "Voices/A" gives storageDir + "Voices/A/".
        String path = storageDir + folder + "/";

        // create the folder if not already there
        new File(path).mkdirs();
    }

    public final boolean hasRecording(String phrase)
    {
        // The path is storageDir + folder + "/" + phrase + ".3gp"; the phrase text is used
        // unchanged as the file name.
        String path = storageDir + voiceFolder + "/" + phrase + ".3gp";
        return new File(path).exists();
    }

    protected final void startRecording(String phrase)
    {
        // Any earlier recorder is released first, so at most one exists at a time.
        stopRecording();

        String path = storageDir + voiceFolder + "/" + phrase + ".3gp";

        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setOutputFile(path);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

        try
        {
            // If prepare throws IOException, the recorder is released and nulled, and recording
            // stays false.
            recorder.prepare();
            recorder.start();
            recording = true;
        }
        catch (IOException e)
        {
            recorder.release();
            recorder = null;
        }
    }

    protected final void startPlayback(String phrase)
    {
        // Any earlier player is released first, so at most one exists at a time.
        stopPlayback();

        String path = storageDir + voiceFolder + "/" + phrase + ".3gp";

        player = new MediaPlayer();
        // play on the alarm stream so it comes over the loudspeaker
        player.setAudioStreamType(AudioManager.STREAM_ALARM);
        player.setOnCompletionListener(completionListener);

        try
        {
            player.setDataSource(path);
            player.prepare();
            player.start();
            playing = true;
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean isTransparent() { return true; }
    @Override
    public final boolean isBackground() { return false; }

    @Override
    public void enter()
    {
    	super.enter();
    }

    @Override
    public void leave()
    {
    	super.leave();

        // These run after the parent's leave, releasing only what is active.
        if (recording)
        {
            stopRecording();
        }

        if (playing)
        {
            stopPlayback();
        }
    }

    @Override
    public void onShow()
    {
        super.onShow();

        // A single stop press ends both recording and playback.
        if (stopButton.isPressStarted())
        {
            if (recording)
                stopRecording();
            if (playing)
                stopPlayback();
        }
    }

    /**
     * Teardown: the microphone and the player are let go with the app.
     */
    @Override
    public void releaseChildren()
    {
    	super.releaseChildren();
        // Both are called unconditionally; each skips a null recorder or player.
        stopRecording();
        stopPlayback();
    }

    protected final boolean isRecording() { return recording; }
    public final boolean isPlaying() { return playing; }

    protected final AnimatedSprite getPlayButton() { return playButton; }
    protected final AnimatedSprite getRecordButton() { return recordButton; }
    protected final AnimatedSprite getStopButton() { return stopButton; }
}
