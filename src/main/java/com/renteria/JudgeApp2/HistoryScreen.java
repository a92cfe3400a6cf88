/*
 * Lists the activity's history newest first, and a checked entry is sent to the calculator screen
 * as its expression before going back. The clear button asks for confirmation with this scene as
 * target. onFocus with true then empties the history, saves it and rebuilds the list. The
 * calculator screen's queued sounds keep playing each frame here too.
 */
package com.renteria.JudgeApp2;

import android.graphics.Canvas;

public final class HistoryScreen extends Scene {

	private ScrollableList historyList;
	private CaptionedBox clearButton;
	
    public HistoryScreen(JudgeAppMainActivity activity, JudgeAppMainView v,
			ScreenState s) {
		super(activity, v, s);

		historyList = new ScrollableList(this, activity, 10, 10, 460, 620, 80, "Question History");
		
		clearButton = new CaptionedBox(this, activity, 10, 640, 460, 110, "Clear History");
		
	}
    
    private void refreshHistory() { 
    	int i;
    	// Unfreezes the list before clearing and refilling it, one label per history entry.
    	historyList.unfreeze();
    	historyList.clearItems();
  	 // Walks the history from the last element to the first, so the latest entry is shown at the
  	 // top.
  	 for(i=getActivity().getHistory().size()-1; i>=0 ;i--) {
  		 historyList.addLabel(getActivity().getHistory().get(i));
  	 }
    }

	@Override
	public final void updateChildren(double elapsed) {
		super.updateChildren(elapsed);

		CalculatorScreen2 calcScreen2 = (CalculatorScreen2)getView().getOrCreateScreen(ScreenState.kCalculator);

		// Keeps speech started on the calculator screen going while the history is shown.
		calcScreen2.playNextSound();

	}
	
	@Override
	public final void drawChildren(Canvas canvas) {
		super.drawChildren(canvas);
	}
	
	@Override
	public final void onFocus(boolean enter) {
		if (enter) {			
		  // Saves right after clearing so the empty history persists; a false argument changes
		  // nothing.
		  getActivity().getHistory().clear();
		  getActivity().saveHistory();
		  refreshHistory();
		}
	}
	
	@Override
	public final void enter() {
		super.enter();
		refreshHistory();
	}
	
	@Override
	public final void leave() {
		super.leave();
	}
	
	@Override
	public final void onShow() { 
		super.onShow();

		int i = historyList.indexOfChecked();
		// A value of -1 means no entry is checked.
		if (i != -1) {
			CalculatorScreen2 calcScreen2 = (CalculatorScreen2)getView().getOrCreateScreen(ScreenState.kCalculator);
			// The checked item's caption text becomes the calculator's expression.
			calcScreen2.setExpression(((CaptionedBox)historyList.getItems().get(i)).getText());
		    getView().goBack(); 
		}
		
		if (clearButton.isReleased()) {
			getView().showConfirm(this, "Are you sure you want to clear the Question History?", false);
		}
		
	}
	
	@Override
	public final void releaseChildren() {
		super.releaseChildren();
	}

}
