/*
 * Shows a vertically scrolling list of sprite rows under an optional title, with up and down arrow
 * strips, a background track and a thumb that marks the scroll position. Rows come from
 * addWrappedText, addLabel and addRadioButton through addItem, which clips each row and runs a
 * zero-delta update. update stacks the rows from the committed scroll offset plus any live drag,
 * clamps them to the ends, snaps to a row after idling and applies arrow presses. It then calls
 * layoutItems to size the track and thumb. While a popup action runs, getContainer returns null
 * and layout waits. When the action stops, the rows are attached and shown.
 */
package com.renteria.JudgeApp2;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;

import java.util.ArrayList;

public final class ScrollableList extends Sprite {

	private LabelledPanel titleView = null;
	private AnimatedSprite upButton = null;
	private AnimatedSprite downButton = null;
	private RotatingSprite scrollBar = null;
	
	/**
	 * Rows in display order. update stacks them top to bottom, so list order is screen order.
	 */
	private ArrayList<Sprite> items = null;
	
	private Sprite pending = null;
	private SkinnedButton track = null;
	private SkinnedButton trackEdge = null;
	private SkinnedButton thumb = null;
	
	/**
	 * Committed scroll distance, 0 at the top and negative when scrolled down. A live drag adds
	 * dragCurrent.y - dragStart.y on top of it.
	 */
	private float scrollOffset = 0.0f;
	/**
	 * Sum of update deltas since the last drag or arrow press. At 3 or more, update snaps the
	 * offset to a row boundary.
	 */
	private float idleTime = 0.0f;
	private float titleHeight = 0.0f;
	private float itemWidth = 0.0f;
	private float viewHeight = 0.0f;
	/**
	 * While popupOpen is set, update skips all positioning and polls this action until it stops
	 * running.
	 */
	private DeferredAction popup = null;
	private boolean popupOpen = false;
	/**
	 * Set when rows are added, cleared or shown after a popup. layoutItems then reapplies width
	 * and clipping to every row and clears the flag.
	 */
	private boolean needsLayout = true;
	private boolean frozen = false;
	private PointF dragStart=null;
	private PointF dragCurrent=null;
	private boolean dragging = true;
	
	public ScrollableList(final Scene container, JudgeAppMainActivity activity, final float x, final float y, final float width, final float height, final float titleHeight, String titleText) {
		super( container, activity);	
		
	    setPosition(x,y);
	    setSize(width, height);
		
	    dragStart=new PointF(0,0);
	    dragCurrent=new PointF(0,0);
	    
		this.titleHeight = titleHeight;
	    
	    if(this.titleHeight > 0) {
	    	titleView = new LabelledPanel( container, activity, x, y, this.getWidth(), 0);
	    	titleView.setText(titleText, this.titleHeight-10);
	    }

		upButton = new AnimatedSprite( this.getContainer(), activity, x, y + this.titleHeight, this.getWidth(), 60, getImages().arrowUpImage);
		downButton = new AnimatedSprite( this.getContainer(), activity, x, y + (height - 60), this.getWidth(), 60, getImages().arrowDownImage);

		upButton.disableTouch();
		downButton.disableTouch();
		upButton.markRemoved();
		downButton.markRemoved();
		
		items = new ArrayList<Sprite>();
		// 60 pixels are reserved for each arrow strip, e.g. height 500 with a 40 title leaves 340
		// for rows.
		viewHeight = height-this.titleHeight-120;
		itemWidth = width;

		// track fills the row area and trackEdge is a 15-pixel strip at its right. thumb moves
		// inside that strip, and its y and height are set by layoutItems.
		track = new SkinnedButton( container, activity, this.getX(), y + this.titleHeight +60, width, viewHeight);
		trackEdge = new SkinnedButton( container, activity, this.getX()+(width-15), y + this.titleHeight +60, 15, viewHeight);
		thumb = new SkinnedButton( container, activity, this.getX()+(width-15), 0, 15, 0);
		
		//Add rotating scroll bar
		scrollBar = new RotatingSprite( getContainer(), activity); 
		
		thumb.setColor(0xBBFFFFFF);
		thumb.loadSkin(5);
		trackEdge.setVisible(false);
		thumb.setVisible(false);
		
		//Place bar in center of area to scroll
		scrollBar.setPosition(this.getX() + this.getWidth()/2.0f - scrollBar.getWidth()/2.0f, this.getY() + this.titleHeight +60 + viewHeight/2.0f - scrollBar.getHeight()/2.0f);
	}

	private final void layoutItems() {
		//Top of the item area, below title and up button
		float y = getY() + this.titleHeight + 60;

		float contentHeight = 0;	//Distance the contents are scrolled above the top of the item area
		float containerHeight = 0; //Extent of the contents from the top of the item area

		int itemCount = items.size();
		
		// During a popup or with no rows, the track covers the whole row area and the scroll
		// indicators are hidden.
		if(popupOpen || itemCount == 0) {
			itemWidth = this.getWidth();
			
			//Cover the whole item area with the track
			track.setY(y);
			track.setHeight(itemWidth);
			track.setHeight(viewHeight);
			track.setVisible(true);
			
			trackEdge.setVisible(false);
			thumb.setVisible(false);
		} else {
			if(itemCount > 0) {
				// contentHeight is how far the first row sits above the area top. containerHeight
				// runs from the top to the bottom of the last row.
				contentHeight = y - items.get(0).getY();

				Sprite tb = items.get(itemCount-1);
				containerHeight = tb.getY() + tb.getHeight() - y; 
			}
			
			if(frozen)
				track.setVisible(true);
		
			//Is content larger than view window?
			if(contentHeight != 0 || containerHeight > viewHeight) {
				// Leaves 15 pixels on the right for trackEdge and the thumb.
				itemWidth = this.getWidth()-15;

				if(!frozen)
					track.setVisible(false);
				
				trackEdge.setVisible(true);
				thumb.setVisible(true);
				//Get starting point and height of thumb to draw
				float thumbHeight = viewHeight * (viewHeight/(containerHeight+contentHeight));
				float thumbY = y + (contentHeight / (containerHeight+contentHeight)) * viewHeight;
				
				//Modify thumb height for a minimum of 35px size
				if(thumbHeight < 35)
					thumbHeight = 35;
				
				//Modify thumb Y so thumb bottom does not overextend list
				if(thumbY + thumbHeight > y + viewHeight)
				{
					thumbY = y + viewHeight - thumbHeight;
				}
				
				thumb.setY(thumbY);
				thumb.setHeight(thumbHeight);
			} else {
				itemWidth = this.getWidth();
				
				if(!frozen) {
					//Fill the empty area below the items with the track
					if(containerHeight < viewHeight) {
						track.setY(y + containerHeight);
						track.setHeight(viewHeight - containerHeight);
						track.setVisible(true);
					} else
						track.setVisible(false);
				}
				trackEdge.setVisible(false);
				thumb.setVisible(false);
			}

			//Apply item width and clipping after changes
			if(needsLayout) {
				for(int i = 0; i < items.size(); i++) {
					Sprite item = items.get(i);
					item.setWidth(itemWidth);

					// Clips each row to the row area, so rows scrolled under the title or arrow
					// strips are not drawn there.
					item.setClipBounds(getX(), getY() + this.titleHeight + 60, this.itemWidth, this.viewHeight);
				}
				
				needsLayout = false;
			}
		}
	}

	private final void addItem( final Sprite item) {
		item.enableSmoothing();
		item.setClipBounds(getX(), getY() + this.titleHeight + 60, this.itemWidth, this.viewHeight);
		item.startFadeIn(0);
		this.items.add(item);
		this.needsLayout = true;
		// A zero-delta update positions the new row at once without adding idle time.
		update(0);
	}
	
	protected final void onPressStart() {
		super.onPressStart();

	    dragging=false;
	    // getContainer is null during a popup, so presses then never start a drag.
	    if(getContainer()!=null&&(getContainer().getChildren()!=null&&dragCurrent!=null)) {
	    	boolean contains;
	    	float translatedX = this.getTouchPoint().x;
	    	float translatedY = this.getTouchPoint().y;

			// Only a press inside the row area of a visible, enabled, animating list starts a
			// drag. Presses on the title or arrow strips do not.
			contains = (this.isAnimating() && this.isEnabled() && this.isVisible() && (translatedX >= this.getX() && translatedX < this.getX() + this.getWidth()) && translatedY >= this.getY()+this.titleHeight+60 && translatedY < this.getY() + this.titleHeight + 60 + this.viewHeight);

	    	if(contains) {
	    	    dragStart.set(this.getTouchPoint());
	    	    dragCurrent.set(dragStart);
	    	    idleTime=0;
	    	    dragging=true;
	    	}
	    }
    }

    protected final void onHoverStart() {
		super.onHoverStart();

		if(getContainer()!=null&&(getContainer().getChildren()!=null&&dragCurrent!=null)&&dragging) {
			dragCurrent.set(this.getTouchPoint());

			if(Math.abs(dragCurrent.y-dragStart.y)>=15) {
				//Cancel touch events on children
				for(int i = 0; i < getContainer().getChildren().size(); i++)
					getContainer().getChildren().get(i).markNotReady();
			}

			idleTime=0;
		} 
    }
    
    protected final boolean onRelease() {
    	boolean result = false;
		if(getContainer()!=null&&(getContainer().getChildren()!=null&&dragCurrent!=null)&&dragging) {
		    // Commits the drag distance into scrollOffset and zeroes both points, so update adds
		    // nothing more for this drag.
		    scrollOffset += dragCurrent.y-dragStart.y;
		    dragStart.set(0,0);
		    dragCurrent.set(dragStart);
		}
		result = super.onRelease();
    	
    	return result;
    }
    
	public final void release() {
		super.release();
	}
	
	//Keep the track shown behind the items
	public final void freeze() {
		frozen = true;
	}
	
	public final void unfreeze() {
		frozen = false;
	}
	
	public final void clearItems() {
		if(getContainer() != null) {
			for(int i = 0; i < items.size(); i++) {
				items.get(i).removeFromContainer();
			}
			items.clear();
			scrollOffset = 0.0f;
			needsLayout = true;
			// Runs layout directly so the track covers the emptied area.
			layoutItems();
		}
	}
	
	public final ArrayList<Sprite> getItems() {
		return items;
	}

	/**
	 * Returns the index of the first row whose isReleased is true, or -1 when none is.
	 */
	public final int indexOfChecked() {
		for(int i = 0; i < items.size(); i++) {
			if(items.get(i).isReleased())
				return i;			
		}
		
		return -1;
	}

	public final RadioButton getSelectedRadio() {
		for(int i = 0; i < items.size(); i++) {
			if(items.get(i).getLayer() == 17 ||items.get(i).getLayer() == 18) {
				RadioButton item = (RadioButton)items.get(i); 
				if(item.isSelected())
					return item;
			}
		}

		return null;
	}
	
	public final int getLayer() {
		return 13;
	}

	public final void showPopup( int action, Scene target) {
		clearItems();
		popupOpen = true;
		// scrollBar serves as a busy indicator. update fades it out when the action stops.
		scrollBar.startFadeIn(2.0);
		
		popup = new DeferredAction(getActivity(), action, target);
		popup.start();
	}

	public final void showPopupWithButtons( int action, Scene target, Scene opener) {
		clearItems();
		popupOpen = true;
		scrollBar.startFadeIn(2.0);
		
		popup = new DeferredAction(getActivity(), action, target, opener);
		popup.start();
	}
	
	public final boolean draw( final Canvas canvas) {
		if(super.draw(canvas))
			return true;
		else
			return false;
	}

	protected final void removeFromContainer() {
		super.removeFromContainer();
		
		upButton.removeFromContainer();
		downButton.removeFromContainer();
		
		clearItems();
	}

	public final void startFadeIn(double fadeRate) {
		super.startFadeIn(fadeRate);
		
		// Fading the list in hides the indicator immediately and drops any drag in progress.
		scrollBar.startFadeOut(0);
		dragging=false;
	}

	public final void scrollToItem( final int index) {
		//Scroll requested position to view
		int y = 0;
		if(index < items.size()) {
			for(int i = 0; i <= index; i++)
				y += items.get(i).getHeight();
			// Scrolls so the bottom of the row at index lines up with the bottom of the view. For
			// example, 60-pixel rows, index 6 and view 300 give y 420 and offset -120. Offsets
			// above 0 are cut to 0, and an index past the end scrolls to the top.
			scrollOffset = -(y - viewHeight);
			if(scrollOffset > 0)
				scrollOffset = 0;
		} else
			scrollOffset = 0;

		update(0);
	}

	public final void addWrappedText( String text) {
		int textSize = 18;
		
		//Any text specified at all?
		if("".equals(text))
			text = " ";
		
		// A leading "[T]" marks a title line at size 26 in the label's own color. Other lines use
		// size 18 in grey.
		boolean formatted = false;
		//Increase drawing space if beginning with "[T]"  (text with this marker means title)
		if(text.length() > 2 && text.substring(0,3).contentEquals("[T]")) {
			textSize = 26;
			text = text.substring( 3, text.length());
			formatted = true;
		}

		String tline = "";
		int wrapPoint = 0;
	
		// tline grows one character at a time and is measured each step. wrapPoint remembers the
		// length up to the last space, comma or period. When the width passes itemWidth - 35 or
		// the text ends, the line is cut there and the rest carries over.
		for(int i = 0; i < text.length(); i++) {
			String tpart = text.substring( i, i+1);
		
			tline += tpart;
		
			//Measure text for line size
			Rect bounds = new Rect();
			getPaint().setTextSize(textSize);
			getPaint().getTextBounds( tline, 0, tline.length(), bounds);
		
			//Break on space, comma or period?
			if(tpart.contentEquals(" ") || tpart.contentEquals(",") || tpart.contentEquals("."))
				wrapPoint = tline.length();

			//Break at end of text
			if(i == text.length()-1)
				wrapPoint = tline.length();
		
			//Add line if beyond right text boundary or at end
			if(bounds.right > this.itemWidth - 15 - 20 || i == text.length()-1) {
				String tnewline="";

				// Trimmed so the break character and any leading spaces do not show.
				tnewline = tline.substring(0, wrapPoint).trim();
				if(wrapPoint < tline.length())
					tline = tline.substring(wrapPoint, tline.length());
				else
					tline = "";

				OffsetTextLabel pline = new OffsetTextLabel( this.getContainer(), getActivity(), textSize, tnewline);
				
				if(!formatted)
					pline.setColor(0xFFC5C5C5);
				
				//Add line as list item
				addItem(pline);

				// Reset so the carried-over text needs a new break character before it can be cut
				// again.
				wrapPoint = 0;
			}
		}				
	}

	public final CaptionedBox addLabel( String text) {
		CaptionedBox item = new CaptionedBox(this.getContainer(), getActivity(), 0, 0, this.itemWidth, 60, text);
		item.setNonInteractive();
		addItem(item);
		
		return item;
	}

	/**
	 * Every inherited and local use in this class goes through this override, so touch guards and
	 * new rows see null while a popup runs.
	 */
	protected final Scene getContainer() {
		if(!popupOpen)
			return super.getContainer();
		else
			return null;  //Block touches while popup playing
	}
	
	public final void startFadeOut(double fadeRate) {
		super.startFadeOut(fadeRate);
		
		pending = null;
	}

	public final void setEnabled( final boolean val) {
		super.setEnabled(val);
	}

	/**
	 * onPressStart does its own area check, so every touch reaches this list.
	 */
	protected final boolean hitTest( float x, float y) {
		//Accept all touches
		return true;
	}

	public final RadioButton addRadioButton( String text) {
		RadioButton item = new RadioButton(getContainer(), getActivity(), 0.0f, 0.0f, this.itemWidth, 60, text);
		// All rows go into group 0, so selecting one deselects every other group-0 radio in the
		// same container.
		item.joinDefaultGroup();
		addItem(item);
		
		return item;
	}

	public final void update( double delta) {
		boolean prevPopup = popupOpen;

		// The popup finished: close it, attach the rows hidden, and notify the scene with this
		// list as the event source.
		if(popupOpen && !popup.isRunning()) {
			//Mark window closed
			popupOpen = false;

			//Fade out scroll indicator
			this.scrollBar.fadeOut();
			
			//Attach items to the scene, hidden until shown
			for(int i = 0; i < this.items.size(); i++) {
				// popupOpen was just cleared, so getContainer returns the scene again here.
				this.items.get(i).setContainer(this.getContainer());
				this.items.get(i).setVisible(false);
			}

			//Signal completion
			getContainer().handleEvent(this);	
		}
	
		if(!popupOpen) {
			if(items.size() > 0) {
				pending = null;
				int height=0;
				for(int i = 0; i < items.size();i++) 
					height+=items.get(i).getHeight();

				//Estimate boundaries of scrollable area
				float min = getY()+this.titleHeight+60;
				// The most negative allowed offset, e.g. 600 pixels of rows in a 300 view gives
				// -300. It is zero or positive when everything fits.
				float max = -(height-viewHeight);
				
				float y = scrollOffset;
				if(dragging)
					y += dragCurrent.y-dragStart.y;
				float startY = min+y;
				
				//Crop start
				if(startY > min || max >= 0) {
					// Past the top, or everything fits, so pin to the top. dragStart.y is moved to
					// the touch point so an overscroll does not build up.
					scrollOffset = 0;
					y = scrollOffset;
					//Restart drag from the current point
					dragStart.y = dragCurrent.y;
					startY = min;
				}
				else if(startY < min+max) {
					// Past the bottom, so pin to max, restarting the drag the same way.
					scrollOffset = max;
					y = scrollOffset;
					dragStart.y = dragCurrent.y;
					startY = min+max;
				}
				
			    
			    //Have we been idle for long enough? Snap to the nearest item
			    idleTime+=delta;		    
				if(idleTime >= 3 && items.size() > 0) 
				    if(items.get(0).getLayer() != 28) {
				    	int scrollHeight = (int)items.get(0).getHeight();
					    // Rounds to the nearest multiple of the first row's height, e.g. height 60
					    // and offset -95 give (95 + 30) / 60 = 2, which is -120. This applies to
					    // the next update's positions, since startY is already computed.
					    scrollOffset = -(scrollHeight*(int)((-scrollOffset + scrollHeight/2)/scrollHeight));
				    }

				
				for(int i = 0; i < items.size(); i++) {
					Sprite tb = items.get(i);
					
					// Layer 28 rows are indented 10 pixels. Each row starts right below the
					// previous one.
					tb.setPosition((tb.getLayer() == 28) ? getX() + 10 : getX(), startY);
					startY+=tb.getHeight();
				}
				
				// On the first update after a popup closes, the rows hidden above are shown and
				// layout is requested.
				if(prevPopup != popupOpen) {
					for(int i = 0; i < items.size(); i++) {
						items.get(i).setVisible(true);
					}
					needsLayout = true;
				}
				
				if(needsLayout) {
					for(int i = 0; i < items.size(); i++)
						items.get(i).syncDisplayPosition();
				}
			    
				super.update(delta);
			
			    // y is the clamped scroll offset. Up is disabled at the top, and down is disabled
			    // once y reaches max.
			    if(y == 0)
			    	upButton.setEnabled(false);
			    else
			    	upButton.setEnabled(true);
			    if(y <= max)
			    	downButton.setEnabled(false);
			    else
			    	downButton.setEnabled(true);
			    
			    if(upButton.isEnabled()) {
			    	if(upButton.isPressStarted()) {
			    		// An arrow press moves 120 pixels. The tap flags during a drag move by the
			    		// touch value times 250 instead.
			    		scrollOffset += 120;
					    idleTime=0;
					} else if(this.isTapEndedFlag() && dragging)
					    {
					    idleTime=0;
					    scrollOffset+=this.getTouchValue() * 250;
					}
			    }
			    
			    if(downButton.isEnabled()) {
			    	if(downButton.isPressStarted()) {
			    		scrollOffset -= 120;
					    idleTime=0;
					} else if(this.isTapStartedFlag() && dragging) {
					    idleTime=0;
					    scrollOffset-=this.getTouchValue() * 250;
					}
			    }
			} else {
				upButton.setEnabled(false);
				downButton.setEnabled(false);
			}
						
			// Runs after positioning so the thumb reflects this update's row positions.
			layoutItems();
		}
	}
	
	public final void setHeight( final float height) {
		super.setHeight(height);
		
		// Keeps the 60-pixel arrow strips and the title out of the row area, then moves the pieces
		// that depend on its height.
		this.viewHeight = height-titleHeight-120;

		if(downButton != null)
			downButton.setPosition(this.getX(), this.getY() + (height - 60));

		if(track != null)
			track.setHeight(viewHeight);
		if(trackEdge != null)
			trackEdge.setHeight(viewHeight);
		if(scrollBar != null)
			scrollBar.setY(this.getY() + this.titleHeight +60 + viewHeight/2.0f - scrollBar.getHeight()/2.0f);
	}
}
