/*
 * Draws a button as a nine-piece frame: four corners at their own size, four edges stretched
 * between them and a center that fills the rest. loadSkin fills a normal set and a pressed set of
 * nine bitmaps from getImages(). The showPressed flag, set through setPressed, decides which set
 * draw uses. The constructor loads skin 3, then sets position and size and syncs the display
 * position.
 */
package com.renteria.JudgeApp2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

public class SkinnedButton extends Sprite {
	
	/**
	 * Normal-look pieces. draw checks only topLeft for null, so when it is set the other eight
	 * must be set too; their widths and heights fix every stretched rectangle.
	 */
	private Bitmap topLeft;
	private Bitmap topEdge;
	private Bitmap topRight;
	private Bitmap leftEdge;
	private Bitmap center;
	private Bitmap rightEdge;
	private Bitmap bottomLeft;
	private Bitmap bottomEdge;
	private Bitmap bottomRight; 

	/**
	 * Pressed-look pieces, under the same rule. For skins 3 and 5 these are the normal bitmaps, so
	 * pressing changes nothing on screen.
	 */
	private Bitmap pressedTopLeft;
	private Bitmap pressedTopEdge;
	private Bitmap pressedTopRight;
	private Bitmap pressedLeftEdge;
	private Bitmap pressedCenter;
	private Bitmap pressedRightEdge;
	private Bitmap pressedBottomLeft;
	private Bitmap pressedBottomEdge;
	private Bitmap pressedBottomRight;
	
	/**
	 * Chosen by setPressed and read only by draw, so a change shows on the next frame drawn.
	 */
	private boolean showPressed = false;
	
	public SkinnedButton(Scene owner, JudgeAppMainActivity context, float x, float y, float width, float height) {
		super(owner, context);

		// Every button starts with skin 3; subclasses such as PulsingButton load another after
		// this constructor returns.
		loadSkin(3);
		
		setPosition(x, y);
		setSize(width, height);
		
		syncDisplayPosition();
	}

	@Override
	public void release() {
		super.release();
	}
	
	/**
	 * Returns a fixed layer of 2; PulsingButton returns 3 and ToggleButton 4.
	 */
	@Override
	public int getLayer() {
		return 2;
	}

	@Override
	public boolean draw(Canvas c) {
		// Local copies let the drawing code below use one set of names for whichever look is
		// picked.
		Bitmap topLeft 		= this.topLeft;
		Bitmap topEdge		= this.topEdge;
		Bitmap topRight		= this.topRight;
		Bitmap leftEdge		= this.leftEdge;
		Bitmap center		= this.center;
		Bitmap rightEdge	= this.rightEdge;
		Bitmap bottomLeft	= this.bottomLeft;
		Bitmap bottomEdge	= this.bottomEdge;
		Bitmap bottomRight	= this.bottomRight;
		
		if(showPressed) {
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
		
		// Adding 0.5 before the int cast rounds non-negative values to the nearest pixel, e.g.
		// 12.6 becomes 13 and 12.4 becomes 12; negative values are truncated toward zero instead,
		// so -2.6 becomes -2.
		int x = (int)(getScreenX() + 0.5f);
		int y = (int)(getScreenY() + 0.5f);
		int width = (int)(getScreenWidth() + 0.5f);
		// Height is scaled from the logical height with ScreenScale.scaleY, while the width comes
		// from getScreenWidth; both are rounded the same way.
		int height = (int)(ScreenScale.scaleY(getHeight()) + 0.5f);

		// The positions are worked out before Sprite's draw runs; if it reports false, nothing of
		// the frame is drawn and false is passed on.
		if(super.draw(c) == false)
			return false;
		
		// Without a top-left piece the frame is skipped, yet the call still reports success.
		if(topLeft == null)
			return true;
		
		// draw graphic
		ScreenScale.drawBitmap(c, topLeft, x, y, getPaint());
		// The top edge stretches between the two top corners at its own height. Example: x=20,
		// width=290 and corners 16 wide give a strip from 36 to 294, so 258 pixels wide.
		ScreenScale.drawBitmap(c, topEdge, new RectF(x+topLeft.getWidth(), y, x+width-topRight.getWidth(), y+topEdge.getHeight()), getPaint());
		ScreenScale.drawBitmap(c, topRight, x+width-topRight.getWidth(), y, getPaint());

		// The left edge runs from under the top-left corner to above the bottom-left one, so the
		// button must be at least as tall as those two corners together or the rectangle comes out
		// inverted.
		ScreenScale.drawBitmap(c, leftEdge, new RectF(x, y+topLeft.getHeight(), x+leftEdge.getWidth(), y+height-bottomLeft.getHeight()), getPaint());
		// The center is bounded by the edge pieces' widths and heights, not the corners', so the
		// pieces meet only when edges and corners share the same thickness.
		ScreenScale.drawBitmap(c, center, new RectF(x+leftEdge.getWidth(), y+topEdge.getHeight(), x+width-rightEdge.getWidth(), y+height-bottomEdge.getHeight()), getPaint());
		// The right edge mirrors the left one, measured back from x+width.
		ScreenScale.drawBitmap(c, rightEdge, new RectF(x+width-rightEdge.getWidth(), y+topRight.getHeight(), x+width, y+height-bottomRight.getHeight()), getPaint());
		
		// The bottom row mirrors the top: corners end at y+height and the bottom edge stretches
		// between them.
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
		// Passes straight through; PulsingButton's override is the one that changes transparency.
		super.setEnabled(e);
	}

	@Override
	public void update(double delta) {
		super.update(delta);
	}

	/**
	 * Stores the flag only; PulsingButton's update calls this every frame, showing the pressed set
	 * while its fade timer runs.
	 */
	public final void setPressed(boolean p) {
		showPressed = p;
	}

	/**
	 * Any id without a case, such as 4, falls to default and leaves all eighteen pieces as they
	 * were, so the earlier skin stays.
	 */
	public final void loadSkin(int which) {
		switch(which) {
			// Skin 0 pairs its own normal pieces with the common pressed set, which skins 2, 6, 7
			// and 8 use as well.
			case 0:
			{
				topLeft = getImages().skin0TopLeft.getBitmap();
				topEdge = getImages().skin0TopEdge.getBitmap();
				topRight = getImages().skin0TopRight.getBitmap();
				leftEdge = getImages().skin0LeftEdge.getBitmap();
				center = getImages().skin0Center.getBitmap();
				rightEdge = getImages().skin0RightEdge.getBitmap();
				bottomLeft = getImages().skin0BottomLeft.getBitmap();
				bottomEdge = getImages().skin0BottomEdge.getBitmap();
				bottomRight = getImages().skin0BottomRight.getBitmap(); 
			
				pressedTopLeft = getImages().pressedTopLeft.getBitmap();
				pressedTopEdge = getImages().pressedTopEdge.getBitmap();
				pressedTopRight = getImages().pressedTopRight.getBitmap();
				pressedLeftEdge = getImages().pressedLeftEdge.getBitmap();
				pressedCenter = getImages().pressedCenter.getBitmap();
				pressedRightEdge = getImages().pressedRightEdge.getBitmap();
				pressedBottomLeft = getImages().pressedBottomLeft.getBitmap();
				pressedBottomEdge = getImages().pressedBottomEdge.getBitmap();
				pressedBottomRight = getImages().pressedBottomRight.getBitmap();
				break;
			}
			// Skin 1 is the only skin here with pressed pieces of its own.
			case 1:
			{
				topLeft = getImages().skin1TopLeft.getBitmap();
				topEdge = getImages().skin1TopEdge.getBitmap();
				topRight = getImages().skin1TopRight.getBitmap();
				leftEdge = getImages().skin1LeftEdge.getBitmap();
				center = getImages().skin1Center.getBitmap();
				rightEdge = getImages().skin1RightEdge.getBitmap();
				bottomLeft = getImages().skin1BottomLeft.getBitmap();
				bottomEdge = getImages().skin1BottomEdge.getBitmap();
				bottomRight = getImages().skin1BottomRight.getBitmap();
			
				pressedTopLeft = getImages().skin1PressedTopLeft.getBitmap();
				pressedTopEdge = getImages().skin1PressedTopEdge.getBitmap();
				pressedTopRight = getImages().skin1PressedTopRight.getBitmap();
				pressedLeftEdge = getImages().skin1PressedLeftEdge.getBitmap();
				pressedCenter = getImages().skin1PressedCenter.getBitmap();
				pressedRightEdge = getImages().skin1PressedRightEdge.getBitmap();
				pressedBottomLeft = getImages().skin1PressedBottomLeft.getBitmap();
				pressedBottomEdge = getImages().skin1PressedBottomEdge.getBitmap();
				pressedBottomRight = getImages().skin1PressedBottomRight.getBitmap();
				break;
			}
			case 2:
			{
				topLeft = getImages().skin2TopLeft.getBitmap();
				topEdge = getImages().skin2TopEdge.getBitmap();
				topRight = getImages().skin2TopRight.getBitmap();
				leftEdge = getImages().skin2LeftEdge.getBitmap();
				center = getImages().skin2Center.getBitmap();
				rightEdge = getImages().skin2RightEdge.getBitmap();
				bottomLeft = getImages().skin2BottomLeft.getBitmap();
				bottomEdge = getImages().skin2BottomEdge.getBitmap();
				bottomRight = getImages().skin2BottomRight.getBitmap(); 
			
				pressedTopLeft = getImages().pressedTopLeft.getBitmap();
				pressedTopEdge = getImages().pressedTopEdge.getBitmap();
				pressedTopRight = getImages().pressedTopRight.getBitmap();
				pressedLeftEdge = getImages().pressedLeftEdge.getBitmap();
				pressedCenter = getImages().pressedCenter.getBitmap();
				pressedRightEdge = getImages().pressedRightEdge.getBitmap();
				pressedBottomLeft = getImages().pressedBottomLeft.getBitmap();
				pressedBottomEdge = getImages().pressedBottomEdge.getBitmap();
				pressedBottomRight = getImages().pressedBottomRight.getBitmap();
				break;
			}
			// Skins 6, 7 and 8 follow the skin 0 pattern: own normal pieces, common pressed set.
			case 6:
			{
				topLeft = getImages().skin6TopLeft.getBitmap();
				topEdge = getImages().skin6TopEdge.getBitmap();
				topRight = getImages().skin6TopRight.getBitmap();
				leftEdge = getImages().skin6LeftEdge.getBitmap();
				center = getImages().skin6Center.getBitmap();
				rightEdge = getImages().skin6RightEdge.getBitmap();
				bottomLeft = getImages().skin6BottomLeft.getBitmap();
				bottomEdge = getImages().skin6BottomEdge.getBitmap();
				bottomRight = getImages().skin6BottomRight.getBitmap(); 
			
				pressedTopLeft = getImages().pressedTopLeft.getBitmap();
				pressedTopEdge = getImages().pressedTopEdge.getBitmap();
				pressedTopRight = getImages().pressedTopRight.getBitmap();
				pressedLeftEdge = getImages().pressedLeftEdge.getBitmap();
				pressedCenter = getImages().pressedCenter.getBitmap();
				pressedRightEdge = getImages().pressedRightEdge.getBitmap();
				pressedBottomLeft = getImages().pressedBottomLeft.getBitmap();
				pressedBottomEdge = getImages().pressedBottomEdge.getBitmap();
				pressedBottomRight = getImages().pressedBottomRight.getBitmap();
				break;
			}
			case 7:
			{
				topLeft = getImages().skin7TopLeft.getBitmap();
				topEdge = getImages().skin7TopEdge.getBitmap();
				topRight = getImages().skin7TopRight.getBitmap();
				leftEdge = getImages().skin7LeftEdge.getBitmap();
				center = getImages().skin7Center.getBitmap();
				rightEdge = getImages().skin7RightEdge.getBitmap();
				bottomLeft = getImages().skin7BottomLeft.getBitmap();
				bottomEdge = getImages().skin7BottomEdge.getBitmap();
				bottomRight = getImages().skin7BottomRight.getBitmap(); 
			
				pressedTopLeft = getImages().pressedTopLeft.getBitmap();
				pressedTopEdge = getImages().pressedTopEdge.getBitmap();
				pressedTopRight = getImages().pressedTopRight.getBitmap();
				pressedLeftEdge = getImages().pressedLeftEdge.getBitmap();
				pressedCenter = getImages().pressedCenter.getBitmap();
				pressedRightEdge = getImages().pressedRightEdge.getBitmap();
				pressedBottomLeft = getImages().pressedBottomLeft.getBitmap();
				pressedBottomEdge = getImages().pressedBottomEdge.getBitmap();
				pressedBottomRight = getImages().pressedBottomRight.getBitmap();
				break;
			}
			case 8:
			{
				topLeft = getImages().skin8TopLeft.getBitmap();
				topEdge = getImages().skin8TopEdge.getBitmap();
				topRight = getImages().skin8TopRight.getBitmap();
				leftEdge = getImages().skin8LeftEdge.getBitmap();
				center = getImages().skin8Center.getBitmap();
				rightEdge = getImages().skin8RightEdge.getBitmap();
				bottomLeft = getImages().skin8BottomLeft.getBitmap();
				bottomEdge = getImages().skin8BottomEdge.getBitmap();
				bottomRight = getImages().skin8BottomRight.getBitmap(); 
			
				pressedTopLeft = getImages().pressedTopLeft.getBitmap();
				pressedTopEdge = getImages().pressedTopEdge.getBitmap();
				pressedTopRight = getImages().pressedTopRight.getBitmap();
				pressedLeftEdge = getImages().pressedLeftEdge.getBitmap();
				pressedCenter = getImages().pressedCenter.getBitmap();
				pressedRightEdge = getImages().pressedRightEdge.getBitmap();
				pressedBottomLeft = getImages().pressedBottomLeft.getBitmap();
				pressedBottomEdge = getImages().pressedBottomEdge.getBitmap();
				pressedBottomRight = getImages().pressedBottomRight.getBitmap();
				break;
			}
			// Skin 3, the constructor's default, fills both sets with the same bitmaps, so
			// setPressed makes no visible change.
			case 3:
			{
				topLeft = getImages().skin3TopLeft.getBitmap();
				topEdge = getImages().skin3TopEdge.getBitmap();
				topRight = getImages().skin3TopRight.getBitmap();
				leftEdge = getImages().skin3LeftEdge.getBitmap();
				center = getImages().skin3Center.getBitmap();
				rightEdge = getImages().skin3RightEdge.getBitmap();
				bottomLeft = getImages().skin3BottomLeft.getBitmap();
				bottomEdge = getImages().skin3BottomEdge.getBitmap();
				bottomRight = getImages().skin3BottomRight.getBitmap();
			
				pressedTopLeft = getImages().skin3TopLeft.getBitmap();
				pressedTopEdge = getImages().skin3TopEdge.getBitmap();
				pressedTopRight = getImages().skin3TopRight.getBitmap();
				pressedLeftEdge = getImages().skin3LeftEdge.getBitmap();
				pressedCenter = getImages().skin3Center.getBitmap();
				pressedRightEdge = getImages().skin3RightEdge.getBitmap();
				pressedBottomLeft = getImages().skin3BottomLeft.getBitmap();
				pressedBottomEdge = getImages().skin3BottomEdge.getBitmap();
				pressedBottomRight = getImages().skin3BottomRight.getBitmap();
				break;
			}
			// Skin 5 likewise reuses its normal bitmaps for the pressed look.
			case 5:
			{
				topLeft = getImages().skin5TopLeft.getBitmap();
				topEdge = getImages().skin5TopEdge.getBitmap();
				topRight = getImages().skin5TopRight.getBitmap();
				leftEdge = getImages().skin5LeftEdge.getBitmap();
				center = getImages().skin5Center.getBitmap();
				rightEdge = getImages().skin5RightEdge.getBitmap();
				bottomLeft = getImages().skin5BottomLeft.getBitmap();
				bottomEdge = getImages().skin5BottomEdge.getBitmap();
				bottomRight = getImages().skin5BottomRight.getBitmap(); 
			
				pressedTopLeft = getImages().skin5TopLeft.getBitmap();
				pressedTopEdge = getImages().skin5TopEdge.getBitmap();
				pressedTopRight = getImages().skin5TopRight.getBitmap();
				pressedLeftEdge = getImages().skin5LeftEdge.getBitmap();
				pressedCenter = getImages().skin5Center.getBitmap();
				pressedRightEdge = getImages().skin5RightEdge.getBitmap();
				pressedBottomLeft = getImages().skin5BottomLeft.getBitmap();
				pressedBottomEdge = getImages().skin5BottomEdge.getBitmap();
				pressedBottomRight = getImages().skin5BottomRight.getBitmap();
				break;
			}
			default:
				break;
		}
	}
	
}
