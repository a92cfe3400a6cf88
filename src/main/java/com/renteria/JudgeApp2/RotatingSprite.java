package com.renteria.JudgeApp2;

/**
 * Spins spinnerImage at 180 degrees per second, half transparent. It is locked, so Scene.leave does
 * not fade it.
 */
public final class RotatingSprite extends ImageSprite
{
	public RotatingSprite(Scene container, JudgeAppMainActivity i_activity)
	{
	    super(container, i_activity);
	    setImage(getImages().spinnerImage);
	    setColor(0x80ffffff);
	    setActive(true);
	    lock();
	    // Must follow setImage, whose setScale call turns filtering off.
	    setAntiAlias(true);
	}
	
	@Override
	public final void release()
	{
		super.release();
	}
	
	@Override
	public final int getLayer()
	{
	    return 25;
	}
	

	@Override
	public final void startFadeIn(double seconds)
	{
		super.startFadeIn(seconds);
	}
	
	@Override
	public final void startFadeOut(double seconds)
	{
		super.startFadeOut(seconds);
	}
	
	@Override
	public final void update(double deltaS)
	{
	    super.update(deltaS);
	    // A 0.016 s frame adds 2.88 degrees.
	    setRotation(getRotation()+(float)(180.0*deltaS));
	    
	}
	
};
