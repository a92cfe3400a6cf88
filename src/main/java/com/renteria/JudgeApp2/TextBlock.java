/*
 * Lays out wrapped text as a stack of text labels inside a block. Each addText call appends lines
 * below the earlier ones, starting 30 pixels under the top. Wrapping measures the growing line
 * with the paint after each character and cuts at the last break character, or at the overflowing
 * character when there is none. With formatting on, every line in the block is recentered
 * vertically and placed at the horizontal center. Fades and the active flag are forwarded to all
 * lines.
 */
package com.renteria.JudgeApp2;

import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.ArrayList;

public final class TextBlock extends Sprite {
	/**
	 * Offset from the block top where the next line goes. It starts at 30 and grows by one line
	 * spacing per line, or is reset by centering.
	 */
	private float nextY = 30;
	private ArrayList<TextLabel> lines = null;

	public final void release() {
		super.release();
	}
	
	public TextBlock( final Scene container, JudgeAppMainActivity activity, final float x, final float y, final float width, final float height) {
		super( container, activity);
		setPosition(x,y);
		setSize(width, height);
		this.lines = new ArrayList<TextLabel>();
	}
	
	/**
	 * Lines are detached only when a container is set, but the list and nextY are always reset.
	 */
	public final void clearLines() {
		if(getContainer() != null) {
			for(int i = 0; i < lines.size(); i++) {
				lines.get(i).removeFromContainer();
			}
		}
		lines.clear();
		nextY = 30;
	}
	
	public final ArrayList<TextLabel> getLines() {
		return lines;
	}
	
	public final int getLayer() {
		return 9; 
	}

	public final TextLabel addText( String text, int textSize, boolean formatting) {
		// One text size plus 20%, e.g. size 25 gives 25 + 5 = 30. It is computed before a "[T]"
		// prefix raises the size to 40, so title lines keep this spacing.
		int lineSpacing = textSize + (int)(0.2f * textSize);
		
		TextLabel result = null;
		
		//Any text specified at all?
		if(!"".equals(text)) {
			//Increase drawing space if beginning with "[T]"  (text with this marker means title)
			if(text.length() > 2 && text.substring(0,3).contentEquals("[T]")) {
				textSize = 40;
				text = text.substring( 3, text.length());
			}
			
			String tline = "";
			int wrapPoint = 0;
		
			for(int i = 0; i < text.length(); i++) {
				String tpart = text.substring( i, i+1);
			
				tline += tpart;
			
				//Measure text for line size
				Rect bounds = new Rect();
				getPaint().setTextSize(textSize);
				getPaint().getTextBounds( tline, 0, tline.length(), bounds);
				
				//Break on newline, space or punctuation, or at the end of the text
				if(i == text.length()-1 || tpart.contentEquals("\n") || tpart.contentEquals(" ") || tpart.contentEquals(",") || tpart.contentEquals(".") || tpart.contentEquals("!") || tpart.contentEquals("?") || tpart.contentEquals(":") || tpart.contentEquals("&") || tpart.contentEquals("%") || tpart.contentEquals("+") || tpart.contentEquals("-") || tpart.contentEquals("_") || tpart.contentEquals("=")) {
					// wrapPoint includes the break character, so a space, newline or punctuation
					// mark stays at the end of the current line.
					wrapPoint = tline.length();
				} else {
					//Break at right boundary if nothing else yet
					if(bounds.right > getWidth()) {
						// With no break character yet on this line, the overflowing character
						// moves to the next line.
						if(wrapPoint == 0)
							wrapPoint = tline.length()-1;
					}
				}
				
				//Add line if beyond right text boundary, at a newline or at end
				if(bounds.right > getWidth() || i == text.length()-1 || tpart.contentEquals("\n")) {
					// The text after wrapPoint stays in tline and begins the next line.
					String tnewline = tline.substring(0, wrapPoint);
					if(wrapPoint < tline.length())
						tline = tline.substring(wrapPoint, tline.length());
					else
						tline = "";
					TextLabel pline = new TextLabel( this.getContainer(), getActivity(), this.getX(), getY()+nextY, textSize, formatting, tnewline);
					// Only the first label created by this call is returned.
					if(result == null)
						result = pline;
					this.lines.add(pline);
					this.nextY += lineSpacing;
					wrapPoint = 0;
				}
			}
			
			//Reformat lines
			int totalHeight = 0;
			// The total covers every line in the block, not only those added now, so centering
			// treats all lines as one group.
			for(int i = 0; i < lines.size(); i++) 
				totalHeight += lines.get(i).getHeight() + (int)(0.2f * lines.get(i).getHeight());
			
			if(formatting) {
				float hCenter = this.getX() + this.getWidth() * 0.5f;
				// For example, block y 100, height 400 and total 120 give 100 + 200 - 60 + 22 =
				// 262 for the first line. nextY ends below the last line, so later calls continue
				// from there.
				nextY = this.getY() + this.getHeight() * 0.5f - totalHeight * 0.5f;
				nextY += 22;
				for(int i = 0; i < lines.size(); i++) {
					lines.get(i).setPosition( hCenter, nextY);
					nextY += lines.get(i).getHeight() + (int)(0.2f * lines.get(i).getHeight());
				}
			}
			
			if(this.isAnimating()) {
				for(int i = 0; i < lines.size(); i++) {
					// Fades in every line, including ones from earlier calls.
					lines.get(i).fadeIn();
				}
			}
		} else {
			// Empty text adds no label and returns null, leaving a one-line gap.
			nextY += lineSpacing;
		}
		
		return result;
	}

	public final void setActive( final boolean active) {
		super.setActive(active);
		
		for(int i = 0; i < this.lines.size(); i++)
			this.lines.get(i).setActive(active);
	}

	public final boolean draw( final Canvas canvas) {
		if(super.draw(canvas))
			return true;
		else
			return false;
	}

	public final TextLabel addBodyText( String text) {
		// Body text uses size 25 with formatting, so the block is recentered after each call.
		return addText( text, 25, true);
	}

	public final void startFadeIn(double fadeRate) {
		super.startFadeIn(fadeRate);
		for(int i = 0; i < lines.size(); i++) {
			lines.get(i).startFadeIn(fadeRate);
		}
	}

	public final void startFadeOut(double fadeRate) {
		super.startFadeOut(fadeRate);
		for(int i = 0; i < lines.size(); i++) {
			lines.get(i).startFadeOut(fadeRate);
		}
	}

	public final void setEnabled( final boolean enabled) {
		super.setEnabled(enabled);
	}

	public final void update( double delta) {
		super.update(delta);
	}
}
