package com.renteria.JudgeApp2;

import android.content.Context;

/**
 * Runs one scene action on the first frame while running, then stops itself. The owner starts it
 * once it holds it, so the action's own calls can see that it is running.
 */
final class DeferredAction extends FrameTimerThread {
	
	private int pendingAction = -1;
	private Scene target;
	private Scene opener;
	
	public DeferredAction(Context context, int action, Scene target) {
		super(context);
	
		this.pendingAction = action;
		this.target = target;
	}
	
	public DeferredAction(Context context, int action, Scene target, Scene opener) {
		super(context);
	
		this.pendingAction = action;
		this.target = target;
		this.opener = opener;
	}
	
	@Override
	protected final void onFrame(double delta) {
		
		if(isRunning()) {
			super.onFrame(delta);
			
			if(pendingAction != -1) {
				switch(pendingAction) {
					// Each case checks the scene state first, so the cast only runs when the
					// target is in the matching screen state.
					case 0:
					{
						// choose voice screen should be completely initialized
						if(target.getState() == ScreenState.kSelectVoice) {
							ChooseVoiceScreen cvs = (ChooseVoiceScreen)target;
							cvs.refreshVoiceList();
						}
						break;
					}
					case 1:
					{
						// record voice select screen should be completely initialized
						if(target.getState() == ScreenState.kRecordVoiceSelect) {
							RecordVoiceSelectScreen rvss = (RecordVoiceSelectScreen)target;
							rvss.refreshVoiceList();
						}
						break;
					}
					case 2:
					{
						// help screen should be completely initialized
						if(target.getState() == ScreenState.kHelp) {
							HelpScreen hs = (HelpScreen)target;
							// opener, the screen Help was opened on, adds its help text; without
							// one, the help screen's own text shows.
							opener.onEventReleased(hs.getHelpList());
							if(hs.getHelpList().getItems().isEmpty())
								hs.onEventReleased(hs.getHelpList());
						}
						break;
					}
					case 3:
					{
						// ad screen should be completely initialized
						if(target.getState() == ScreenState.kAdvert) {
							PromoScene ps = (PromoScene)target;
							ps.fillDescription();
						}
						break;
					}
					default:
						break;
				}
				// The action is cleared and the thread stopped even for unknown actions, so an
				// action runs at most once.
				pendingAction = -1;
				setRunning(false);
			}
		}
	}
}
