package com.renteria.JudgeApp2;

/**
 * Names each screen a Scene can represent. kInvalid is the starting value of both state fields in
 * Scene.
 */
public enum ScreenState
{
    kInvalid,
    kBackground,
    kIntro,
    kCalculator,
    kConversions,
    kSelectConversion,
    kHistory,
    kPreferences,
    kPreferencesVoice,
    kSelectVoice,
    kRecordVoice,
    kRecordVoiceSelect,
    kHelp,
    kAdvert,
    kKeyboard,
    kPopup,
    kTimeout
};
