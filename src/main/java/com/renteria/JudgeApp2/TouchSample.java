package com.renteria.JudgeApp2;

/**
 * Holds one pointer's id and position with its view. Only the view is final.
 */
final class TouchSample
{
	final JudgeAppMainView view;
	int pointerId;
   	float x;
	float y;
	
	public TouchSample(JudgeAppMainView view, int pointerId, float x, float y)
	{
		this.view = view;
        this.pointerId = pointerId;
		this.x = x;
		this.y = y;
	}
};
