/*
 * Shows an integer counting up from a start value to an end value as an AndEngine text. animate
 * sets the range and duration; each frame, onManagedUpdate adds the frame time and redraws the
 * interpolated value until the duration runs out. stopAnimation freezes whatever is shown.
 */
package com.dalrano.game.zombieage2.utils;

import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class CountUpText extends Text 
{
	private int endValue, startValue;
	private float duration, elapsed, stepPerSecond;
	private boolean running = false;

	public CountUpText(final float pX, final float pY, final IFont pFont, final CharSequence pText, final int pCharactersMaximum, final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) 
	{
		super(pX, pY, pFont, pText, pCharactersMaximum, pTextOptions, pVertexBufferObjectManager);
	}

	public CountUpText(final float pX, final float pY, final IFont pFont, final CharSequence pText, final int pCharactersMaximum, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pFont, pText, pCharactersMaximum, pVertexBufferObjectManager);
	}
	
	@Override
	protected void onManagedUpdate(float secondsElapsed)
	{
		super.onManagedUpdate(secondsElapsed);
		
		if(running)
		{
			elapsed += secondsElapsed;
			// The cast truncates toward zero. From 0 to 100 over 2 s the step is 50 per second, so
			// 0.5 s in it shows 25.
			int currentValue = (int) (startValue + elapsed * stepPerSecond);
			if(elapsed >= duration)
			{
				running = false;
				// The last frame usually overshoots the duration, so the value is pinned to
				// endValue here.
				currentValue = endValue;
			}
			showValue(currentValue);
		}		
	}
	
	public void animate(float duration, int startValue, int endValue)
	{
		int newEndValue = endValue;
		float newDuration = duration;
		// small targets roll over a short fixed duration
		if(newEndValue < 10)
		{
			newDuration = 0.4f;
		}
		
		elapsed = 0;
		this.duration = newDuration;
		this.startValue = startValue;
		this.endValue = newEndValue;
		
		// With a zero duration the step is infinite or NaN, but the first update already meets
		// elapsed >= duration and shows endValue.
		stepPerSecond = (this.endValue - this.startValue) / this.duration;
		
		showValue(this.startValue);
		
		running = true;		
	}
	
	private void showValue(int value)
	{
		String endStr = String.valueOf(value);
		setText(endStr);
	}
	
	public void stopAnimation()
	{
		running = false;
	}
	
}
