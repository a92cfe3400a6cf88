/*
 * Lists voices already on storage and lets the user open the voice recorder for one of them, or
 * name a new one. Picking a label item opens the recorder with that name. The record-new button
 * shows the keyboard, and onText checks the typed name before opening the recorder.
 * refreshVoiceList rebuilds the list from the voices folder.
 */
package com.renteria.JudgeApp2;

import android.graphics.Canvas;

import java.io.File;

public final class RecordVoiceSelectScreen extends ConfirmDialog
{
    private ScrollableList voiceList;
    private LabeledButton recordNewButton;

    public RecordVoiceSelectScreen(JudgeAppMainActivity activity, JudgeAppMainView view, ScreenState state)
    {
        super(activity, view, state);

        voiceList = new ScrollableList(this, activity, 20, 20, 440, 545, 65, "Record a Voice");
        // The y position is 20 + 545 + 10 = 575, which puts the button 10 pixels below the list
        // and ends it at 740.
        recordNewButton = new LabeledButton(this, activity, 20, voiceList.getHeight() + 20 + 10, 440, 165, getImages().recordImage, "Record a New Voice");

        recordNewButton.syncDisplayPosition();
    }

    /**
     * The name is set before the screen is shown, so the recorder's enter() builds the right
     * folder.
     */
    private void openVoiceRecorder(String voiceName)
    {
        VoiceRecorderScreen recorder = (VoiceRecorderScreen) getView().getOrCreateScreen(ScreenState.kRecordVoice);
        recorder.setVoiceName(voiceName);

        getView().showScreen(recorder.getState());
    }

    @Override
    public final void updateChildren(double deltaTime)
    {
        super.updateChildren(deltaTime);
    }

    @Override
    public final void drawChildren(Canvas g)
    {
        super.drawChildren(g);
    }

    @Override
    public final void onText(String result)
    {
        // Names are checked in order: empty, the reserved default name, then a duplicate of an
        // existing entry. A failure shows a message; the keyboard is dismissed only when the name
        // passes all checks.
        if (result.contentEquals(""))
            getView().showConfirm(this, "You need to enter a name for the new voice.", true);
        else if (result.contentEquals("Nora"))
            getView().showConfirm(this, "That name is reserved. Please choose another.", true);
        else
        {
            boolean found = false;
            // Duplicates are found by exact text comparison against the list as it stood at the
            // last refresh, so a name that differs only in letter case passes.
            for (int a = 0; a < voiceList.getItems().size(); a++)
            {
                // The cast relies on every list item being a CaptionedBox; refreshVoiceList adds
                // items only through addLabel.
                CaptionedBox item = (CaptionedBox) voiceList.getItems().get(a);
                if (result.contentEquals(item.getText()))
                {
                    getView().showConfirm(this, "There is already a Voice with that name. Please delete the Voice first, or choose another name.", true);
                    found = true;
                    break;
                }
            }

            if (!found)
            {
                getView().dismissKeyboard();
                openVoiceRecorder(result);
            }
        }
    }

    @Override
    public final void onEventReleased(ScrollableList optionList)
    {
        optionList.addWrappedText("");
        optionList.addWrappedText("");
        optionList.addWrappedText("[T]Select Voice to Build");
        optionList.addWrappedText("");
        optionList.addWrappedText("Here you can choose to build your own Voice. Simply press the 'Record a New Voice' button, and you'll be able to type in the name of the new Voice, and then go to the Voice Recorder screen.");
        optionList.addWrappedText("");
        optionList.addWrappedText("You can also select any Voices that you previously built or started building, in order to record or re-record any of the phrases in the Voice.");
    }

    @Override
    public final boolean isBackground() { return false; }

    @Override
    public final void enter()
    {
        super.enter();

        voiceList.showPopup(1, this);
    }

    @Override
    public final void onShow()
    {
        super.onShow();

        // see if one of the voices was picked (29 = label item)
        int selected = voiceList.indexOfChecked();
        // A checked item takes precedence over the record-new button in the same pass, and only
        // layer-29 items open the recorder.
        if (selected != -1)
        {
            Sprite s = voiceList.getItems().get(selected);
            if (s.getLayer() == 29)
                openVoiceRecorder(((CaptionedBox) s).getText());
        }
        else if (recordNewButton.isReleased())
        {
            // The typed name comes back through onText.
            getView().showKeyboard(this, "Please enter a name for the new voice.", "");
        }
    }

    @Override
    public final void releaseChildren()
    {
    	super.releaseChildren();
    }

    /**
     * Unlike the voice chooser, this list has no default entry. It shows only non-hidden
     * subfolders, and it is empty if listFiles returns null. The method ends by calling the
     * parent's enter().
     */
    public final void refreshVoiceList()
    {
        if (voiceList != null)
        {
            voiceList.clearItems();
        }

        // get any voices already there
        File folder = new File(VoiceRecorderScreen.getVoicesDir());
        File[] voices = folder.listFiles();

        if (voices != null)
        {
            for (int a = 0; a < voices.length; a++)
            {
                if (voices[a].isDirectory() && !voices[a].isHidden())
                    voiceList.addLabel(voices[a].getName());
            }
        }

        super.enter();
    }
}
