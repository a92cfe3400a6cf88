/*
 * Checks choosing, creating, recording and deleting voices. Each voice is a directory under the
 * voices directory, and its phrases are .3gp files named after the phrase. Tests reach the
 * recorder through AppHost helpers and tap its buttons at fixed design coordinates. They then read
 * back the files, labels, the MediaRecorder's settings and the saved voice name.
 */
package com.renteria.JudgeApp2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 7, 8 and 9: choose a voice, pick or name one to record, record its phrases, delete it. */
public class VoiceTest extends AppTest
{
    private static final String VOICES = VoiceRecorderScreen.getVoicesDir();

    private void voices(String... names)
    {
        // Only makes the directories, so each voice starts with no recorded phrases.
        for (String name : names)
            new File(VOICES + name).mkdirs();
    }

    private RadioButton radio(String name)
    {
        // Waits up to 3 s for the row to exist before casting it.
        app.runUntil(() -> app.row(name) != null, 3);
        return (RadioButton) app.row(name);
    }

    private String phrase()
    {
        // The phrase label is the first one whose text starts with a double quote.
        return app.find(TextLabel.class, l -> l.getText().startsWith("\"")).getText();
    }

    @Test
    public void chosenVoiceIsKeptAndSpeaks() throws IOException
    {
        voices("Ann", "Ben");
        new File(VOICES + "Ben/OneEnd.3gp").createNewFile();
        start(false).tapKeys("V");
        assertTrue(app.screenIs(ChooseVoiceScreen.class));
        // Nora is selected until another voice is tapped; OK saves the choice, which survives a
        // restart.
        assertTrue(radio("Nora").isSelected());
        assertFalse(radio("Ann").isSelected());

        app.tap(radio("Ben"));
        assertTrue(radio("Ben").isSelected());
        assertFalse(radio("Nora").isSelected());
        app.tapKeys("OK");
        assertTrue(app.screenIs(CalculatorScreen2.class));

        restart().tapKeys("1", "=");
        app.runUntil(() -> app.sounds.size() == 2, 5);
        // "Equals" was not recorded: it is left out, and the answer is still spoken
        assertEquals(Arrays.asList(VOICES + "Ben/OneEnd.3gp", VOICES + "Ben/OneEnd.3gp"), app.sounds);
    }

    @Test
    public void newVoiceNamesAreCheckedBeforeTheRecorderOpens()
    {
        voices("Ann");
        start(false);
        app.openRecordVoiceSelect();
        app.tap(app.row("Record a New Voice"));
        assertTrue(app.runUntil(app::keyboardShown, 2));

        // An empty name, then the reserved Nora, then the existing Ann are each refused with a
        // message, dismissed by a tap at (240, 300).
        app.type("");
        app.type("");
        assertEquals("You need to enter a name for the new voice.", app.messageShown());
        app.tap(240, 300);
        app.type("Nora");
        assertEquals("That name is reserved. Please choose another.", app.messageShown());
        app.tap(240, 300);
        app.type("Ann");
        assertTrue(app.messageShown().startsWith("There is already a Voice with that name."));
        app.tap(240, 300);

        // A new name makes its directory, hides the keyboard and opens the recorder.
        app.type("Zed");
        assertTrue(app.screenIs(VoiceRecorderScreen.class));
        assertFalse(app.keyboardShown());
        assertTrue(new File(VOICES + "Zed").isDirectory());
        assertTrue(app.find(TextLabel.class, l -> l.getText().equals("Name: Zed")) != null);
    }

    @Test
    public void pickedVoiceOpensTheRecorder()
    {
        voices("Ann");
        start(false);
        app.openRecordVoiceSelect();
        app.tap(app.row("Ann"));
        assertTrue(app.screenIs(VoiceRecorderScreen.class));
        assertTrue(app.find(TextLabel.class, l -> l.getText().equals("Name: Ann")) != null);
    }

    @Test
    public void recorderStepsThroughThePhrasesRecordsAndPlays()
    {
        start(false);
        app.openRecorder("Zed");
        // Ten taps on next at (352, 520) move from phrase 1, Zero, to phrase 11, the end-number
        // Zero; previous at (127, 520) goes back to phrase 10, Nine.
        assertEquals("(Phrase 1 of 32)", app.textAt(240, 417));
        assertEquals("\"Zero\"", phrase());
        for (int i = 0; i < 10; i++)
            app.tap(352, 520);
        assertEquals("(Phrase 11 of 32)", app.textAt(240, 417));
        assertEquals("\"Zero\" (end number)", phrase());
        app.tap(127, 520);
        assertEquals("\"Nine\"", phrase());

        VoiceRecorderScreen recorder = (VoiceRecorderScreen) app.screen();
        // Play stays off until the phrase has a recording; record at (90, 670) sets the
        // microphone, the 3GPP format and the phrase's file path, and stop at (240, 670) ends it.
        assertFalse(recorder.getPlayButton().isEnabled());
        app.tap(90, 670);
        assertTrue(recorder.isRecording());
        MediaRecorder microphone = ReflectionHelpers.getField(recorder, "recorder");
        assertEquals(MediaRecorder.AudioSource.MIC, shadowOf(microphone).getAudioSource());
        assertEquals(MediaRecorder.OutputFormat.THREE_GPP, shadowOf(microphone).getOutputFormat());
        assertEquals(VOICES + "Zed/Nine.3gp", shadowOf(microphone).getOutputPath());
        app.tap(240, 670);
        assertFalse(recorder.isRecording());

        assertTrue(recorder.getPlayButton().isEnabled());
        // Play at (390, 670) plays the file just recorded.
        app.tap(390, 670);
        assertEquals(VOICES + "Zed/Nine.3gp", app.sounds.get(app.sounds.size() - 1));

        // Record comes back within 2 s of playing, and leaving the app while recording stops the
        // recording.
        app.runUntil(() -> recorder.getRecordButton().isEnabled(), 2);
        app.tap(90, 670);
        assertTrue(recorder.isRecording());
        app.leave();
        assertFalse(recorder.isRecording());
    }

    @Test
    public void phrasesStayWithinTheirBounds()
    {
        start(false);
        app.openRecorder("Zed");
        // Previous at phrase 1 stays there, and 33 nexts stop at phrase 32, Equals.
        app.tap(127, 520);
        assertEquals("(Phrase 1 of 32)", app.textAt(240, 417));
        for (int i = 0; i < 33; i++)
            app.tap(352, 520);
        assertEquals("(Phrase 32 of 32)", app.textAt(240, 417));
        assertEquals("\"Equals\"", phrase());
    }

    @Test
    public void deletingTheCurrentVoiceGoesBackToNora()
    {
        voices("Zed");
        currentVoice("Zed");
        start(false);
        app.openRecordVoiceSelect();
        app.tap(app.row("Zed"));

        // Deleting during a recording is refused until stop is pressed.
        app.tap(90, 670);
        app.menu(3);
        assertEquals("Please press the Stop Button before deleting.", app.messageShown());
        app.tap(240, 300);
        app.tap(240, 670);

        app.menu(3);
        assertEquals("Are you sure you want to completely delete this voice?", app.messages.get(app.messages.size() - 1));
        // Deleting the current voice removes its directory, resets the voice name to Nora and
        // returns to the voice list, and the reset survives a restart.
        app.dialogButton(true);
        assertFalse(new File(VOICES + "Zed").exists());
        assertEquals("Nora", ScreenScale.voiceName);
        assertTrue(app.screenIs(RecordVoiceSelectScreen.class));
        restart();
        assertEquals("Nora", ScreenScale.voiceName);
    }
}
