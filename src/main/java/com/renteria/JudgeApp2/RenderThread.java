package com.renteria.JudgeApp2;

import android.content.Context;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

import java.util.ArrayList;

final class RenderThread extends FrameTimerThread {

	private JudgeAppMainView view = null;
	private SurfaceHolder surfaceHolder = null;
	private ArrayList<PendingItem> queue = null;
	private boolean rendering = false;
	
	public RenderThread(JudgeAppMainView view, SurfaceHolder surfaceHolder, Context context) {
		super(context);
		this.view = view;
		this.surfaceHolder = surfaceHolder;
		queue = new ArrayList<PendingItem>();
	}
	
	@Override
	protected final void onFrame(double delta) {
		if(isRunning()) {
			super.onFrame(delta);
			// nothing is drawn until startRendering() has been called
			if(rendering && surfaceHolder.getSurface().isValid()) {		
				Canvas c = null;

				// sleep to let processing happen
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				try {
					c = surfaceHolder.lockCanvas(null);
					if (c != null) {
						// Scene switches and drawing both happen under the holder lock.
						synchronized (surfaceHolder) {
							// switch between screens
							while(queue.size() > 0) {
								// Items are applied in queue order. Each one leaves its source
								// scene, and unless the item is instant, the new scene takes over
								// the source's state.
								PendingItem item = queue.get(0);
			        	
								if(item.from != null) {
									item.from.leave();
									
						        	if(item.instant == false) {
						        		item.to.requestState(item.from.getState());
									}
								}
			        		
								view.setCurrentScreen(item.to);
		        		
								// The item is removed only after the switch, so hasPending stays
								// true until the switch is applied.
								queue.remove(0);
							}
		        	
							// update screen
							view.update(delta);
			            
							// draw the screens
							view.drawScreens(c);
						}
					
					}
				} finally {
					// Do this in a finally so that if an exception is thrown
					// during the above, we don't leave the Surface in an
					// inconsistent state
					if (c != null) {
						// An IllegalArgumentException while posting is ignored, so the thread
						// keeps running.
						try {
							surfaceHolder.unlockCanvasAndPost(c);
						} catch(IllegalArgumentException iae) {
												
						}
					}
				}
			}
		}
	}

    /**
     * Queues a screen switch to be applied on the render thread before the next draw.
     */
    public final void enqueue(Scene last, Scene next, boolean instant) {
    	PendingItem item = new PendingItem(this);
        
    	// A new item starts from the scene the last queued item switches to, so chained switches
    	// stay in order. It starts from last only when the queue is empty.
    	if(queue.size() > 0) {
        	PendingItem prev = queue.get(queue.size()-1);
        	item.from = prev.to;
        }
        else {
        	item.from = last;
        }
        item.to = next;
        item.instant = instant;
        
        queue.add(item);
    }
    
    public final void startRendering() {
    	rendering = true;
    }
    
    public final boolean hasPending() {
    	return queue.size() > 0;
    }
}
