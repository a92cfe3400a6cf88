/*
 * Holds the display list for one ScreenState and passes update, draw, touch, pointer and surface
 * events to each child in list order. It also records the entered flag and any requested next
 * state, which getNextState exposes to the caller.
 */
package com.renteria.JudgeApp2;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.SurfaceHolder;

import java.util.ArrayList;

// Scene - A scene consists of a display list.
public class Scene
{
    private JudgeAppMainActivity activity;
    private JudgeAppMainView view;
    private ArrayList<Sprite> children=null;
    private ScreenState state=ScreenState.kInvalid;
    private ScreenState nextState=ScreenState.kInvalid;
    private boolean entered=false;

    public Scene(JudgeAppMainActivity activity, JudgeAppMainView view, ScreenState state)
    {
        this.activity=activity;
        this.view=view;
        this.state=state;
        this.children=new ArrayList<Sprite>();
    }
    
    protected final ImageBank getImages()
    {
        return activity.getImages();
    }
    
    public void updateChildren(double timeDeltaS)
    {
		int il;
	    // Children marked removed are updated in a first pass and live ones in a second. The size
	    // is re-read on each step, so children added during the loop are reached in the same pass.
	    for (il=0;il<children.size();il++)
	    {
		    Sprite child=children.get(il);
		    if (child.isRemoved())
		    	child.update(timeDeltaS);
	    }
	    
	    for (il=0;il<children.size();il++)
		{
			Sprite child=children.get(il);
	    	if (!child.isRemoved())
	    		child.update(timeDeltaS);
		}
    }
    
    public void drawChildren(Canvas canvas)
    {
		int il;
		// Draws in insertion order. Nothing here sorts by getLayer.
		for (il=0;il<children.size();il++)
		{
			Sprite child=children.get(il);
			child.draw(canvas);
		}

    }
    
    public void onShow()
    {
	    
    }
    
    public final void touchDown(PointF point, float timeS)
    {
		int il;
		for (il=0;il<children.size();il++)
		{
			Sprite child=children.get(il);
			// Touch down maps to beginTap, up to beginRelease, move to beginDrag and cancel to
			// beginFling.
			child.beginTap(point, timeS);
		}
    }
    
    public void onSurfaceChanged(SurfaceHolder sh, int format, int width, int height)
    {
		int il;
		for (il=0;il<children.size();il++)
		{
			Sprite child=children.get(il);
			// Passes isReset false, so ImageSprite keeps its bitmap size here.
			child.onSurfaceChanged(sh, format, width, height, false);
		}
    }
    
    public final void addChild(Sprite child)
    {
    	children.add(child);
    }
    
    public void handleEvent(ScrollableList event)
    {
	    
    }
    
    public final void requestState(ScreenState nextState)
    {
        // A request for the current state is ignored, and nextState is not cleared here.
        if (nextState!=this.state)
		    this.nextState=nextState;
    }
    
    public void onText(String text)
    {
		
    }
    
    public void onFocus(boolean focus)
    {
		
    }
    
    public boolean onKeyDown(int keyCode)
    {
	    return true;
    }
    
    public boolean onPointerEvent(int pointerId, float px, float py)
    {
		int il;
		for (il=0;il<children.size();il++)
		{
			Sprite child=children.get(il);
			child.handleTouch(pointerId, px, py);
		}
	    // Reports the event as handled whatever the children did.
	    return true;
    }
    
    public final ScreenState getState()
    {
    	return state;
    }
    
    public final void touchUp(PointF point, float timeS)
    {
		int il;
		for (il=0;il<children.size();il++)
		{
			Sprite child=children.get(il);
			child.beginRelease(point, timeS);
		}
    }

    public final void removeChild(Sprite child)
    {
    	// Removes only the first equal entry in the list.
    	children.remove(child);
    }
    
    public void onEventReleased(ScrollableList event)
    {
	    
    }
    
    public final ScreenState getNextState()
    {
    	return nextState;
    }

    public void touchMove(PointF point, float timeS)
    {
		int il;
		for (il=0;il<children.size();il++)
		{
			Sprite child=children.get(il);
			child.beginDrag(point, timeS);
		}
    }
    
    public void touchCancel(PointF point, float timeS)
    {
		int il;
		for (il=0;il<children.size();il++)
		{
			Sprite child=children.get(il);
			child.beginFling(point, timeS);
		}
    }
    
    public final boolean isEntered()
    {
  		return entered;
  	}
    
    public boolean isTransparent()
    {
    	return false;
	}
    
    public boolean isBackground()
    {
    	return true;
    }
    
    public boolean isInteractive()
    {
    	return true;
	}
    
    protected final ArrayList<Sprite> getChildren()
	{
	  return children;
	}
    
    protected final JudgeAppMainActivity getActivity()
    {
      return activity;
    }

    protected final JudgeAppMainView getView()
    {
      return view;
    }
    
    protected final void refresh()
    {
    	// Runs the subclass hook before asking the view to go back.
    	onRefresh();
        view.goBack();
    }
    
    protected void onRefresh()
    {	    
    }
    
    public void enter()
    {
	  entered = true;
	  
	  int il;
	  for (il=0;il<children.size();il++)
	  {
		  Sprite child=children.get(il);
		  // Only inactive children get fadeIn on enter.
		  if (!child.isActive())
			  child.fadeIn();
	  }
    }
    
    public void leave()
    {
	  entered = false;
	  int il;
	  for (il=0;il<children.size();il++)
	  {
		  Sprite child=children.get(il);
		  // Locked children are left as they are on leave. update(0) applies the fade at once
		  // without advancing time.
		  if (!child.isLocked())
		  {
			  child.fadeOut();
			  child.update(0.0);
		  }
	  }
    }
    
    public final void relayout()
    {
    	for (int il=0;il<children.size();il++)
    		children.get(il).endPress();
    }
  
    /**
     * Calls release on each child, which for an ImageSprite recycles its bitmap.
     */
    public void releaseChildren()
    {
    	for (int il=0;il<children.size();il++)
    		children.get(il).release();
    }
};
