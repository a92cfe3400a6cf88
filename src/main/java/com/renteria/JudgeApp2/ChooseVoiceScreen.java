/*
 * Lets the user pick the voice used for speech from a list of radio buttons, or move on to the
 * voice-recording selection screen. refreshVoiceList rebuilds the list with a fixed default entry
 * followed by one entry per visible subfolder of the voices directory. When the list raises its
 * event, the radio whose text matches the saved voice name is selected and scrolled into view. On
 * OK, the checked radio's text becomes the saved voice name, settings are saved, and the screen
 * goes back.
 */
package com.renteria.JudgeApp2;

import android.graphics.Canvas;

import java.io.File;

public final class ChooseVoiceScreen extends ConfirmDialog
{
    private ScrollableList voiceList;
    private CaptionedBox recordVoiceButton;

    public ChooseVoiceScreen(JudgeAppMainActivity activity, JudgeAppMainView view, ScreenState state)
    {
        super(activity, view, state);

        getOkButton().setVisible(true);

        // The height passed here is zero; enter() sets the real height each time the screen opens.
        voiceList = new ScrollableList(this, activity, 20, 20, 440, 0, 65, "Choose Voice");
        recordVoiceButton = new LabeledButton(this, activity, 20, 0, 440, 165, getImages().recordImage, "Record a Voice");

        recordVoiceButton.syncDisplayPosition();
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
    public final void handleEvent(ScrollableList list)
    {
        // Matching is exact text comparison, and only layer-17 items are treated as radios. If no
        // item matches, nothing is selected. If two items match, each one calls selectExclusive,
        // so the later one ends up selected and scrolled to.
        for (int a = 0; a < list.getItems().size(); a++)
        {
            Sprite s = list.getItems().get(a);

            // 17 = radio button item
            if (s.getLayer() == 17)
            {
                RadioButton b = (RadioButton) s;
                if (ScreenScale.voiceName.contentEquals(b.getText()))
                {
                    b.selectExclusive();
                    list.scrollToItem(a);
                }
            }
        }
    }

    @Override
    public final void onEventReleased(ScrollableList optionList)
    {
        optionList.addWrappedText("");
        optionList.addWrappedText("");
        optionList.addWrappedText("[T]Select Voice");
        optionList.addWrappedText("");
        optionList.addWrappedText("Here you can select which Voice you'd like Talking Time Keeper to use when you press the Clock, or Speak button.");
        optionList.addWrappedText("");
        optionList.addWrappedText("You can also select to record a new Voice, to add to the list.");
    }

    @Override
    public final void enter()
    {
        // Layout is reapplied on every entry: the list runs from y 20 to 625 (20 + 605), and the
        // OK button runs from 635 to 740 (635 + 105), leaving a 10-pixel gap.
        voiceList.setHeight(605);
        recordVoiceButton.setVisible(false);
        getOkButton().setHeight(105);
        getOkButton().setY(635);

        super.enter();

        voiceList.showPopup(0, this);
    }

    @Override
    public final void onShow()
    {
        super.onShow();

        // on OK, take the checked radio as the voice
        if (getOkButton().isReleased())
        {
            // With no radio checked, the saved voice name is left unchanged, but the screen still
            // goes back.
            RadioButton b = voiceList.getSelectedRadio();
            if (b != null)
            {
                ScreenScale.voiceName = b.getText();
                getActivity().saveSettings();
            }
            getView().goBack();
        }
        else if (recordVoiceButton.isReleased())
            getView().showScreen(ScreenState.kRecordVoiceSelect);
    }

    @Override
    public final void releaseChildren()
    {
    	super.releaseChildren();
    }

    /**
     * Rebuild order is clear, add the default entry, then add one radio per subfolder, then call
     * the parent's enter(). listFiles returns null when the folder is missing or unreadable, and
     * in that case only the default entry appears.
     */
    public final void refreshVoiceList()
    {
        if (voiceList != null)
        {
            voiceList.clearItems();
        }

        // get any voices already there
        voiceList.addRadioButton("Nora");
        File folder = new File(VoiceRecorderScreen.getVoicesDir());
        File[] voices = folder.listFiles();

        if (voices != null)
        {
            for (int a = 0; a < voices.length; a++)
            {
                // Plain files and hidden folders in the voices directory are skipped.
                if (voices[a].isDirectory() && !voices[a].isHidden())
                    voiceList.addRadioButton(voices[a].getName());
            }
        }

        super.enter();
    }
}
