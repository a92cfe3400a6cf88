package com.renteria.JudgeApp2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * A button drawn from a nine-piece skin. The corners are drawn at natural size, the edges are
 * stretched along one axis and the center is stretched both ways. A second set of nine pieces is
 * drawn while pressed.
 */
public class SkinnedButton extends Sprite {
	
	private Bitmap topLeft;
	private Bitmap topEdge;
	private Bitmap topRight;
	private Bitmap leftEdge;
	private Bitmap center;
	private Bitmap rightEdge;
	private Bitmap bottomLeft;
	private Bitmap bottomEdge;
	private Bitmap bottomRight; 

	private Bitmap pressedTopLeft;
	private Bitmap pressedTopEdge;
	private Bitmap pressedTopRight;
	private Bitmap pressedLeftEdge;
	private Bitmap pressedCenter;
	private Bitmap pressedRightEdge;
	private Bitmap pressedBottomLeft;
	private Bitmap pressedBottomEdge;
	private Bitmap pressedBottomRight;
	
	private boolean pressed2 = false;
	
	public SkinnedButton(Scene owner, JudgeAppMainActivity context, float x, float y, float width, float height) {
		super(owner, context);

		// Skin 3 uses the same bitmaps for both sets, so pressing changes nothing visible until
		// another skin is loaded.
		loadSkin(3);
		
		setPosition(x, y);
		setSize(width, height);
		
		syncDisplayPosition();
	}

	@Override
	public void onAttached() {
		super.onAttached();
	}
	
	/**
	 * PulsingButton overrides this with 3.
	 */
	@Override
	public int getLayer() {
		return 2;
	}

	@Override
	public boolean draw(Canvas c) {
		// One complete set is picked up front, so every piece in a frame comes from the same set.
		Bitmap topLeft 		= this.topLeft;
		Bitmap topEdge		= this.topEdge;
		Bitmap topRight		= this.topRight;
		Bitmap leftEdge		= this.leftEdge;
		Bitmap center		= this.center;
		Bitmap rightEdge	= this.rightEdge;
		Bitmap bottomLeft	= this.bottomLeft;
		Bitmap bottomEdge	= this.bottomEdge;
		Bitmap bottomRight	= this.bottomRight;
		
		if(pressed2) {
			topLeft = this.pressedTopLeft;
			topEdge = this.pressedTopEdge;
			topRight = this.pressedTopRight;
			leftEdge = this.pressedLeftEdge;
			center = this.pressedCenter;
			rightEdge = this.pressedRightEdge;
			bottomLeft = this.pressedBottomLeft;
			bottomEdge = this.pressedBottomEdge;
			bottomRight = this.pressedBottomRight;
		}
		
		// Adding 0.5 before the int cast rounds non-negative coordinates to the nearest pixel.
		int x = (int)(getScreenX() + 0.5f);
		int y = (int)(getScreenY() + 0.5f);
		int width = (int)(getScreenWidth() + 0.5f);
		int height = (int)(ScreenScale.scaleY(getHeight()) + 0.5f);

		// Nothing is drawn when the base draw returns false, and that result is passed on.
		if(super.draw(c) == false)
			return false;
		
		// Only topLeft is checked. Once it is set, the other eight pieces of the chosen set must
		// be non-null too.
		if(topLeft == null)
			return true;
		
		// draw graphic
		ScreenScale.drawBitmap(c, topLeft, x, y, getPaint());
		// Example: with x 0, width 100 and corners 10 wide, the top edge is stretched over 10 to
		// 90.
		ScreenScale.drawBitmap(c, topEdge, new RectF(x+topLeft.getWidth(), y, x+width-topRight.getWidth(), y+topEdge.getHeight()), getPaint());
		// The right corners are anchored at x + width minus their own width.
		ScreenScale.drawBitmap(c, topRight, x+width-topRight.getWidth(), y, getPaint());

		ScreenScale.drawBitmap(c, leftEdge, new RectF(x, y+topLeft.getHeight(), x+leftEdge.getWidth(), y+height-bottomLeft.getHeight()), getPaint());
		ScreenScale.drawBitmap(c, center, new RectF(x+leftEdge.getWidth(), y+topEdge.getHeight(), x+width-rightEdge.getWidth(), y+height-bottomEdge.getHeight()), getPaint());
		ScreenScale.drawBitmap(c, rightEdge, new RectF(x+width-rightEdge.getWidth(), y+topRight.getHeight(), x+width, y+height-bottomRight.getHeight()), getPaint());
		
		ScreenScale.drawBitmap(c, bottomLeft, x, y+height-bottomLeft.getHeight(), getPaint());
		ScreenScale.drawBitmap(c, bottomEdge, new RectF(x+bottomLeft.getWidth(), y+height-bottomEdge.getHeight(), x+width-bottomRight.getWidth(), y+height), getPaint());
		ScreenScale.drawBitmap(c, bottomRight, x+width-bottomRight.getWidth(), y+height-bottomRight.getHeight(), getPaint());

		return true;
	}

	@Override
	public void startFadeIn(double startDelta) {
		super.startFadeIn(startDelta);
	}

	@Override
	public void startFadeOut(double startDelta) {
		super.startFadeOut(startDelta);
	}

	@Override
	public void setEnabled(boolean e) {
		super.setEnabled(e);
	}

	@Override
	public void update(double delta) {
		super.update(delta);
	}

	/**
	 * Only chooses which set draw uses.
	 */
	public final void setPressed(boolean p) {
		pressed2 = p;
	}

	public final void loadSkin(int which) {
		// Each case fills all eighteen fields. Skins 0, 2, 6, 7 and 8 share one pressed set. Skins
		// 3 and 5 reuse their normal pieces as the pressed ones. Any other value leaves the
		// current skin unchanged.
		switch(which) {
			case 0:
			{
				topLeft = getGameState().bitmap93.getBitmap();
				topEdge = getGameState().bitmap97.getBitmap();
				topRight = getGameState().bitmap94.getBitmap();
				leftEdge = getGameState().bitmap99.getBitmap();
				center = getGameState().bitmap101.getBitmap();
				rightEdge = getGameState().bitmap100.getBitmap();
				bottomLeft = getGameState().bitmap95.getBitmap();
				bottomEdge = getGameState().bitmap98.getBitmap();
				bottomRight = getGameState().bitmap96.getBitmap(); 
			
				pressedTopLeft = getGameState().bitmap02.getBitmap();
				pressedTopEdge = getGameState().bitmap06.getBitmap();
				pressedTopRight = getGameState().bitmap03.getBitmap();
				pressedLeftEdge = getGameState().bitmap08.getBitmap();
				pressedCenter = getGameState().bitmap10.getBitmap();
				pressedRightEdge = getGameState().bitmap09.getBitmap();
				pressedBottomLeft = getGameState().bitmap04.getBitmap();
				pressedBottomEdge = getGameState().bitmap07.getBitmap();
				pressedBottomRight = getGameState().bitmap05.getBitmap();
				break;
			}
			case 1:
			{
				topLeft = getGameState().bitmap27.getBitmap();
				topEdge = getGameState().bitmap88.getBitmap();
				topRight = getGameState().bitmap80.getBitmap();
				leftEdge = getGameState().bitmap90.getBitmap();
				center = getGameState().bitmap92.getBitmap();
				rightEdge = getGameState().bitmap91.getBitmap();
				bottomLeft = getGameState().bitmap86.getBitmap();
				bottomEdge = getGameState().bitmap89.getBitmap();
				bottomRight = getGameState().bitmap87.getBitmap();
			
				pressedTopLeft = getGameState().bitmap102.getBitmap();
				pressedTopEdge = getGameState().bitmap106.getBitmap();
				pressedTopRight = getGameState().bitmap103.getBitmap();
				pressedLeftEdge = getGameState().bitmap108.getBitmap();
				pressedCenter = getGameState().bitmap01.getBitmap();
				pressedRightEdge = getGameState().bitmap109.getBitmap();
				pressedBottomLeft = getGameState().bitmap104.getBitmap();
				pressedBottomEdge = getGameState().bitmap107.getBitmap();
				pressedBottomRight = getGameState().bitmap105.getBitmap();
				break;
			}
			case 2:
			{
				topLeft = getGameState().bitmap56.getBitmap();
				topEdge = getGameState().bitmap60.getBitmap();
				topRight = getGameState().bitmap57.getBitmap();
				leftEdge = getGameState().bitmap62.getBitmap();
				center = getGameState().bitmap64.getBitmap();
				rightEdge = getGameState().bitmap63.getBitmap();
				bottomLeft = getGameState().bitmap58.getBitmap();
				bottomEdge = getGameState().bitmap61.getBitmap();
				bottomRight = getGameState().bitmap59.getBitmap(); 
			
				pressedTopLeft = getGameState().bitmap02.getBitmap();
				pressedTopEdge = getGameState().bitmap06.getBitmap();
				pressedTopRight = getGameState().bitmap03.getBitmap();
				pressedLeftEdge = getGameState().bitmap08.getBitmap();
				pressedCenter = getGameState().bitmap10.getBitmap();
				pressedRightEdge = getGameState().bitmap09.getBitmap();
				pressedBottomLeft = getGameState().bitmap04.getBitmap();
				pressedBottomEdge = getGameState().bitmap07.getBitmap();
				pressedBottomRight = getGameState().bitmap05.getBitmap();
				break;
			}
			case 6:
			{
				topLeft = getGameState().bitmap65.getBitmap();
				topEdge = getGameState().bitmap69.getBitmap();
				topRight = getGameState().bitmap66.getBitmap();
				leftEdge = getGameState().bitmap71.getBitmap();
				center = getGameState().bitmap73.getBitmap();
				rightEdge = getGameState().bitmap72.getBitmap();
				bottomLeft = getGameState().bitmap67.getBitmap();
				bottomEdge = getGameState().bitmap70.getBitmap();
				bottomRight = getGameState().bitmap68.getBitmap(); 
			
				pressedTopLeft = getGameState().bitmap02.getBitmap();
				pressedTopEdge = getGameState().bitmap06.getBitmap();
				pressedTopRight = getGameState().bitmap03.getBitmap();
				pressedLeftEdge = getGameState().bitmap08.getBitmap();
				pressedCenter = getGameState().bitmap10.getBitmap();
				pressedRightEdge = getGameState().bitmap09.getBitmap();
				pressedBottomLeft = getGameState().bitmap04.getBitmap();
				pressedBottomEdge = getGameState().bitmap07.getBitmap();
				pressedBottomRight = getGameState().bitmap05.getBitmap();
				break;
			}
			case 7:
			{
				topLeft = getGameState().bitmap74.getBitmap();
				topEdge = getGameState().bitmap78.getBitmap();
				topRight = getGameState().bitmap75.getBitmap();
				leftEdge = getGameState().bitmap28.getBitmap();
				center = getGameState().bitmap30.getBitmap();
				rightEdge = getGameState().bitmap29.getBitmap();
				bottomLeft = getGameState().bitmap76.getBitmap();
				bottomEdge = getGameState().bitmap79.getBitmap();
				bottomRight = getGameState().bitmap77.getBitmap(); 
			
				pressedTopLeft = getGameState().bitmap02.getBitmap();
				pressedTopEdge = getGameState().bitmap06.getBitmap();
				pressedTopRight = getGameState().bitmap03.getBitmap();
				pressedLeftEdge = getGameState().bitmap08.getBitmap();
				pressedCenter = getGameState().bitmap10.getBitmap();
				pressedRightEdge = getGameState().bitmap09.getBitmap();
				pressedBottomLeft = getGameState().bitmap04.getBitmap();
				pressedBottomEdge = getGameState().bitmap07.getBitmap();
				pressedBottomRight = getGameState().bitmap05.getBitmap();
				break;
			}
			case 8:
			{
				topLeft = getGameState().bitmap31.getBitmap();
				topEdge = getGameState().bitmap35.getBitmap();
				topRight = getGameState().bitmap32.getBitmap();
				leftEdge = getGameState().bitmap37.getBitmap();
				center = getGameState().bitmap39.getBitmap();
				rightEdge = getGameState().bitmap38.getBitmap();
				bottomLeft = getGameState().bitmap33.getBitmap();
				bottomEdge = getGameState().bitmap36.getBitmap();
				bottomRight = getGameState().bitmap34.getBitmap(); 
			
				pressedTopLeft = getGameState().bitmap02.getBitmap();
				pressedTopEdge = getGameState().bitmap06.getBitmap();
				pressedTopRight = getGameState().bitmap03.getBitmap();
				pressedLeftEdge = getGameState().bitmap08.getBitmap();
				pressedCenter = getGameState().bitmap10.getBitmap();
				pressedRightEdge = getGameState().bitmap09.getBitmap();
				pressedBottomLeft = getGameState().bitmap04.getBitmap();
				pressedBottomEdge = getGameState().bitmap07.getBitmap();
				pressedBottomRight = getGameState().bitmap05.getBitmap();
				break;
			}
			case 3:
			{
				topLeft = getGameState().bitmap11.getBitmap();
				topEdge = getGameState().bitmap15.getBitmap();
				topRight = getGameState().bitmap12.getBitmap();
				leftEdge = getGameState().bitmap17.getBitmap();
				center = getGameState().bitmap19.getBitmap();
				rightEdge = getGameState().bitmap18.getBitmap();
				bottomLeft = getGameState().bitmap13.getBitmap();
				bottomEdge = getGameState().bitmap16.getBitmap();
				bottomRight = getGameState().bitmap14.getBitmap();
			
				pressedTopLeft = getGameState().bitmap11.getBitmap();
				pressedTopEdge = getGameState().bitmap15.getBitmap();
				pressedTopRight = getGameState().bitmap12.getBitmap();
				pressedLeftEdge = getGameState().bitmap17.getBitmap();
				pressedCenter = getGameState().bitmap19.getBitmap();
				pressedRightEdge = getGameState().bitmap18.getBitmap();
				pressedBottomLeft = getGameState().bitmap13.getBitmap();
				pressedBottomEdge = getGameState().bitmap16.getBitmap();
				pressedBottomRight = getGameState().bitmap14.getBitmap();
				break;
			}
			case 5:
			{
				topLeft = getGameState().bitmap20.getBitmap();
				topEdge = getGameState().bitmap24.getBitmap();
				topRight = getGameState().bitmap21.getBitmap();
				leftEdge = getGameState().bitmap26.getBitmap();
				center = getGameState().bitmap55.getBitmap();
				rightEdge = getGameState().bitmap54.getBitmap();
				bottomLeft = getGameState().bitmap22.getBitmap();
				bottomEdge = getGameState().bitmap25.getBitmap();
				bottomRight = getGameState().bitmap23.getBitmap(); 
			
				pressedTopLeft = getGameState().bitmap20.getBitmap();
				pressedTopEdge = getGameState().bitmap24.getBitmap();
				pressedTopRight = getGameState().bitmap21.getBitmap();
				pressedLeftEdge = getGameState().bitmap26.getBitmap();
				pressedCenter = getGameState().bitmap55.getBitmap();
				pressedRightEdge = getGameState().bitmap54.getBitmap();
				pressedBottomLeft = getGameState().bitmap22.getBitmap();
				pressedBottomEdge = getGameState().bitmap25.getBitmap();
				pressedBottomRight = getGameState().bitmap23.getBitmap();
				break;
			}
			default:
				break;
		}
	}
	
}
