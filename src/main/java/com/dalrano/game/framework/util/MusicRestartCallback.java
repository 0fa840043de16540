/*
 * Timer callback that rewinds a track, sets it looping, applies the stored volume and plays it
 * when the timer fires. SoundManager uses it to start music after a delay.
 */
package com.dalrano.game.framework.util;

import org.andengine.audio.music.Music;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

class MusicRestartCallback implements ITimerCallback 
{
	private final Music music;
	private final float volume;
	
	MusicRestartCallback(Music music, float volume)
	{
		this.music = music;
		this.volume = volume;
	}
	
	@Override
	public void onTimePassed(final TimerHandler pTimerHandler) 
	{
		music.seekTo(0);
		music.setLooping(true);
		music.setVolume(this.volume);
		music.play();
	}
}
