/*
 * Steps through 32 phrases, recording or playing back one audio file per phrase in the current
 * voice's folder. phraseIndex (0 to 31) selects the phrase text from consecutive string resources.
 * The same text names the recording file, so the prompt, recording, playback and the play button's
 * enabled state all refer to the same phrase. setVoiceName must run before enter(), which creates
 * the voice folder and shows the current phrase. The Delete Voice menu key sets a pending action
 * and asks for confirmation; onFocus performs the deletion when focus returns.
 */
package com.renteria.JudgeApp2;

import android.graphics.Canvas;

final class VoiceRecorderScreen extends VoiceRecordingScreen
{
    /**
     * enter() does not reset this index, so reopening the screen resumes at the last phrase shown,
     * even for a different voice.
     */
    private int phraseIndex = 0;

    private LabelledPanel nameLabel;
    private SkinnedButton phrasePanel;
    private TextBlock promptList;
    private ToggleButton autoProgressCheckbox;
    private TextLabel phraseCounter;
    private AnimatedSprite backButton;
    private AnimatedSprite forwardButton;

    /**
     * This name is used to build the folder in enter() and to choose what onFocus deletes.
     */
    private String voiceName;

    public VoiceRecorderScreen(JudgeAppMainActivity activity, JudgeAppMainView view, ScreenState state)
    {
        super(activity, view, state);

        LabelledPanel l;

        l = new LabelledPanel(this, activity, 20, 20, 440, 0);
        l.setText("Voice Recorder", 75);

        nameLabel = new LabelledPanel(this, activity, 20, 105, 440, 0);

        phrasePanel = new SkinnedButton(this, activity, 20, 190, 440, 180);
        // The prompt block (x 40 to 440) sits inside the panel behind it (x 20 to 460).
        promptList = new TextBlock(this, activity, 40, 182, 400, 180);

        autoProgressCheckbox = new ToggleButton(this, activity, "Auto Progress");
        autoProgressCheckbox.fadeIn();
        autoProgressCheckbox.setVisible(false);

        new LabelledPanel(this, activity, 20, 380, 440, 60);
        // x 240 is the midpoint of the 20-to-460 panel created just above (20 + 440 / 2).
        phraseCounter = new TextLabel(this, activity, 240, 417, 20, true, "");
        // The back button spans x 20 to 235 and the forward button spans 245 to 460, leaving a
        // 10-pixel gap between them.
        backButton = new AnimatedSprite(this, activity, 20, 450, 215, 140, R.drawable.back);
        forwardButton = new AnimatedSprite(this, activity, 245, 450, 215, 140, R.drawable.forward);
    }

    public static String getVoicesDir() { return getStorageDir() + "Voices/"; }

    // phrase strings are consecutive resources starting at R.string.phrase0
    private void showPhrase()
    {
        String text;

        // Indices 0–9 and 20–31 show the full text in quotes. Indices 10–19 drop the last three
        // characters and add "(end number)", so their resource strings must be at least three
        // characters long. For example, index 12 shows its resource text minus its final three
        // characters.
        if (phraseIndex < 10 || phraseIndex >= 20)
            text = "\"" + getActivity().getString(R.string.phrase0 + phraseIndex) + "\"";
        else
        {
            String temp = getActivity().getString(R.string.phrase0 + phraseIndex);
            text = "\"" + temp.substring(0, temp.length() - 3) + "\" (end number)";
        }

        promptList.clearLines();
        promptList.addText("Press the Record button, then say:", 16, true);
        promptList.addText(" ", 38, true);
        promptList.addText(text, 40, true);
        promptList.addText("Then press the Stop button.", 16, true);
        promptList.fadeIn();

        // The counter is 1-based over a fixed total of 32: index 0 shows "(Phrase 1 of 32)" and
        // index 31 shows "(Phrase 32 of 32)".
        String counter = String.format("(Phrase %d of %d)", phraseIndex + 1, 32);
        phraseCounter.setText(counter);
    }

    private void resetPrompts()
    {
        phrasePanel.loadSkin(3);

        for (int a = 0; a < promptList.getLines().size(); a++)
        {
            TextLabel l = promptList.getLines().get(a);
            l.setColor(0xffffffff);

            if (a == 0)
                l.setText("Press the Record button, then say:");
        }
    }

    @Override
    public final void updateChildren(double deltaTime)
    {
        super.updateChildren(deltaTime);

        // While recording, both navigation buttons are disabled, so the phrase cannot change under
        // an open recording. During playback they follow the index limits.
        if (isRecording())
        {
            forwardButton.setEnabled(false);
            backButton.setEnabled(false);
        }
        else
        {
            // Forward is disabled at index 31 and back at index 0, matching the clamps in onShow.
            if (phraseIndex < 31)
                forwardButton.setEnabled(true);
            else
                forwardButton.setEnabled(false);

            if (phraseIndex > 0)
                backButton.setEnabled(true);
            else
                backButton.setEnabled(false);
        }

        // This runs only when idle because the parent's update disables play while recording or
        // playing, and this must not override that. Play is then enabled only if a file exists for
        // the current phrase.
        if (!isRecording() && !isPlaying())
        {
            String phrase = getActivity().getString(R.string.phrase0 + phraseIndex);
            if (hasRecording(phrase))
                getPlayButton().setEnabled(true);
            else
                getPlayButton().setEnabled(false);
        }
    }

    @Override
    public final void drawChildren(Canvas g)
    {
        super.drawChildren(g);
    }

    @Override
    public final void onFocus(boolean gained)
    {
        if (gained)
        {
            // pendingAction 1 is set by onKeyDown before the confirmation is shown. The whole
            // voice folder is removed; if it was the selected voice, the selection falls back to
            // the default name and settings are saved.
            if (pendingAction == 1)
            {
                ScreenScale.deleteRecursive(getVoicesDir() + voiceName);

                if (voiceName.contentEquals(ScreenScale.voiceName))
                {
                    ScreenScale.voiceName = "Nora";
                    getActivity().saveSettings();
                }

                refresh();
            }
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode)
    {
        boolean consumed = false;

        // The parent consumes every key while recording or playing and shows a stop-first warning,
        // so the delete request is handled here only when idle.
        consumed = super.onKeyDown(keyCode);

        if (!consumed)
        {
            // the menu's Delete Voice item asks to delete the voice
            if (keyCode == JudgeAppMainActivity.MENU_DELETE_VOICE)
            {
                pendingAction = 1;
                getView().showConfirm(this, "Are you sure you want to completely delete this voice?", false);
                consumed = true;
            }
        }

        return consumed;
    }

    @Override
    public final void onEventReleased(ScrollableList optionList)
    {
        optionList.addWrappedText("");
        optionList.addWrappedText("");
        optionList.addWrappedText("[T]Voice Builder");
        optionList.addWrappedText("");
        optionList.addWrappedText("Here you can build your very own Voice by using the Phone's built in Microphone.");
        optionList.addWrappedText("");
        optionList.addWrappedText("Each Voice in Talking Calculator is built from a list of phrases. When pressing a button, the appropriate phrase is chosen from this list. So, all you have to do to make a new Voice is to record yourself, or whoever you want, saying each phrase.");
        optionList.addWrappedText("");
        optionList.addWrappedText("The prompt will tell you which phrase in the list you currently need to record for. To record, simply press the Record button, then speak into the phone. When you're finished speaking, press the Stop button. You can then use the Play button to hear what it sounds like.");
        optionList.addWrappedText("Don't worry if you got it wrong, or it didn't record very clearly (you may need to experiment with how far from the phone and how loud you speak), you can always just press the Record button again, which will record over the previous attempt.");
        optionList.addWrappedText("");
        optionList.addWrappedText("The two other buttons are used to select the previous or next phrase you want to record. you can go back or forth to whatever phrase you like.");
        optionList.addWrappedText("For simplicity in recording all the phrases, there's an 'Auto Progress' option. This will automatically select the next phrase to record, after pressing the Stop button (as if you had pressed the Next button after the Stop button), so that you can fly through the phrases with minimal button presses.");
        optionList.addWrappedText("");
        optionList.addWrappedText("There are quite a lot of phrases, but you don't necessarily have to do them all. For example, you could just record the numbers. When speaking, the Voice will then just leave other phrases out. Also, feel free to say whatever you like. You don't have to stick to the script!");
        optionList.addWrappedText("Whether you've recorded all the phrases or not, the Voice will be available to select via the 'Change Voice' option in Tools and Options, ready to tell you the time.");
        optionList.addWrappedText("");
        optionList.addWrappedText("You can also use the option in the Phone's Menu to delete the Voice if you wish.");
    }

    public final void setVoiceName(String name)
    {
        voiceName = name;
        nameLabel.setText("Name: " + voiceName, 75);
    }

    @Override
    protected final void onRefresh()
    {
        if (getNextState() == ScreenState.kKeyboard)
            getView().goBack();
    }

    @Override
    public final void enter()
    {
        super.enter();
        // The path is relative to the storage directory. setVoiceFolder creates the folder, so
        // entering with a new name creates the voice's folder before anything is recorded.
        setVoiceFolder("Voices/" + voiceName);
        showPhrase();
    }

    @Override
    public final void leave()
    {
        super.leave();
        // Prompts are reset after the parent has stopped any recording or playback.
        resetPrompts();
    }

    @Override
    public final void onShow()
    {
        super.onShow();

        // The parent's onShow has already stopped the recorder, so the file just written belongs
        // to the old phrase before the index advances. At index 31 the increment gives 32, which
        // is clamped back to 31, and showPhrase is skipped.
        if (forwardButton.isReleased() || (getStopButton().isPressStarted() && autoProgressCheckbox.isToggled()))
        {
            phraseIndex++;
            if (phraseIndex > 31)
                phraseIndex = 31;
            else
                showPhrase();
        }
        else if (backButton.isReleased())
        {
            // At index 0 the decrement gives -1, which is clamped back to 0, and showPhrase is
            // skipped.
            phraseIndex--;
            if (phraseIndex < 0)
                phraseIndex = 0;
            else
                showPhrase();
        }
        else if (getRecordButton().isPressStarted())
        {
            // The phrase text is also the file name, so a new take goes to the same path as any
            // earlier attempt for this phrase.
            String phrase = getActivity().getString(R.string.phrase0 + phraseIndex);
            startRecording(phrase);
            phrasePanel.loadSkin(5);

            for (int a = 0; a < promptList.getLines().size(); a++)
            {
                TextLabel l = promptList.getLines().get(a);
                // Text turns black while recording; resetPrompts turns it back to white.
                l.setColor(0xff000000);

                if (a == 0)
                    l.setText("RECORDING. Say:");
            }
        }
        else if (getPlayButton().isReleased())
        {
            String phrase = getActivity().getString(R.string.phrase0 + phraseIndex);
            startPlayback(phrase);
        }

        // This check sits outside the if/else chain, so the prompts are restored on a stop press
        // whether or not auto progress advanced the phrase.
        if (getStopButton().isPressStarted())
        {
            resetPrompts();
        }
    }

    @Override
    public final void releaseChildren()
    {
        super.releaseChildren();
    }
}
