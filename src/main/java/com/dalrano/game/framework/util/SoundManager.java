/*
 * A single shared instance, created by initialize, caches AndEngine sounds and music tracks by
 * integer id and records which music id is current. It also mirrors the sound and music on/off
 * flags kept in the game settings. Playing, stopping and changing the volume of sounds are skipped
 * while sounds are disabled. Music always plays looping, and starting a different track pauses the
 * current one. Delayed starts are engine timers whose callbacks restart a track, and the manager
 * keeps them so it can unregister them once they have fired. Toggling a channel updates the flags
 * and saves them back to the settings.
 */
package com.dalrano.game.framework.util;

import com.badlogic.gdx.utils.Array;
import com.dalrano.game.fw.activity.RGame;

import java.util.Enumeration;
import java.util.Hashtable;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.TimerHandler;

public class SoundManager 
{
	// Types of audio channels
	public static final int TYPE_SOUND = 0;
	public static final int TYPE_MUSIC = 1;
	public static final int TYPE_BOTH = 2;

	/**
	 * Every static method except pauseAll dereferences this without a null check, so initialize
	 * must run first.
	 */
	private static SoundManager instance;

	private Hashtable<Integer, Sound> sounds;
	private Hashtable<Integer, Music> musics;
	/**
	 * -1 means no track has been started yet. Looking it up simply returns null.
	 */
	private int                       currentMusicId;
	private RGame                        game;
	private boolean                   soundEnabled;
	private boolean                   musicEnabled;
	/**
	 * The last requested volume, which resumeMusic reapplies.
	 */
	private float                     musicVolume;
	
	private Array<TimerHandler> timerHandlers;

	private SoundManager(RGame game)
	{
		this.game          = game;
		sounds             = new Hashtable<Integer, Sound>();
		musics             = new Hashtable<Integer, Music>();
		currentMusicId     = -1;
		GameSettings gameRef = this.game.getGameRef();
		// The starting flags come from saved settings, so a channel disabled in an earlier session
		// stays off.
		soundEnabled       = gameRef.isSoundEnabled();
		musicEnabled       = gameRef.isMusicEnabled();
		this.timerHandlers = new Array<TimerHandler>();
	}

	public static SoundManager initialize(RGame game)
	{
		instance = new SoundManager(game);
		return instance;
	}

	public static void setAssetBasePath(String folderPath)
	{
		SoundFactory.setAssetBasePath(folderPath);
		MusicFactory.setAssetBasePath(folderPath);	
	}

	public static Sound getSound(int soundId)
	{
		return instance.sounds.get(soundId);
	}

	public static boolean isSoundEnabled()
	{
		return instance.soundEnabled;
	}

	public static boolean isMusicEnabled()
	{
		return instance.musicEnabled;
	}

	public static Sound addSound(int soundId, String filePath)
	{
		Sound sound = null;
		try {
			// A duplicate id returns the cached sound and ignores filePath. If loading fails, the
			// error is logged, nothing is stored and null is returned.
			if (instance.sounds.containsKey(soundId)) {
				sound = instance.sounds.get(soundId);
			} else { 
				sound = SoundFactory.createSoundFromAsset(instance.game.getSoundManager(), instance.game, filePath);
				instance.sounds.put(soundId, sound);
			}
		} catch (Exception ex) {
			DebugLog.error("SoundUtils::addSound() ", ex.getMessage());
		}
		return sound;
	}

	public static Music addMusic2(int musicId, String filePath)
	{
		Music music = null;
		try {
			// Same caching rules as addSound. A track that fails to load is not stored, and null
			// is returned.
			if (instance.musics.containsKey(musicId)) {
				music = instance.musics.get(musicId);
			} else { 
				music = MusicFactory.createMusicFromAsset(instance.game.getMusicManager(), instance.game, filePath);
				instance.musics.put(musicId, music);
			}
		} catch (Exception ex) {
			DebugLog.error("SoundUtils::addMusic() ", ex.getMessage());
		}
		return music;
	}

	public static void playSound(int soundId)
	{
		playSoundLooped(soundId, false);
	}
	
	public static void playSoundLooped(int soundId, boolean loop)
	{
	    try {
	    	if (instance.soundEnabled) {
	    		Sound sound = instance.sounds.get(soundId);

	    		if (sound != null) {
	    			sound.play();
	    			// Looping is only ever switched on here. A sound left looping by an earlier
	    			// call keeps looping when it is played with loop=false.
	    			if (loop)
	    				sound.setLooping(loop);
	    		}
	    	}
	    } catch (Exception ex) {
	    	DebugLog.error("Sound::playSnd()", soundId, ex.getMessage());
	    }
	}
	
	public static void stopSound(int soundId)
	{
	    try {
	    	if (instance.soundEnabled) {
	    		Sound sound = instance.sounds.get(soundId);

	    		if (sound != null) {
	    			// Looping is cleared before stopping, so a later playSound plays the sound
	    			// once.
	    			sound.setLooping(false);
	    			sound.stop();
	    		}
	    	}
	    } catch (Exception ex) {
	    	DebugLog.error("Sound::playSnd()", soundId, ex.getMessage());
	    }
	}
	
	public static void setSoundVolume(int soundId, float vol)
	{
	    try {
	    	if (instance.soundEnabled) {
	    		Sound sound = instance.sounds.get(soundId);
	    		
	    		if (sound != null) {
	    			sound.setVolume(vol);
	    		}
	    	}
	    } catch (Exception ex) {
	    	DebugLog.error("Sound::playSnd()", soundId, ex.getMessage());
	    }
	}

	public static void playMusic(int musicId)
	{
		playMusicWithVolume(musicId, 1.0f);
	}

	public static void playMusicWithVolume(int musicId, float vol)
	{
		// With music disabled, even the stored volume is left unchanged.
		if (instance.musicEnabled) {
			instance.musicVolume = vol;
			Music music = instance.musics.get(musicId);

			if (music != null) {
				// Compares the requested track with the current one. On the first call,
				// currentMusicId is -1, so oldMusic is null and the last branch runs.
				Music oldMusic = instance.musics.get(instance.currentMusicId);
				if (oldMusic != null) {
					if (oldMusic == music) {
						// The same track that is already playing only gets its volume changed, and
						// currentMusicId is not rewritten.
						if (oldMusic.isPlaying()) {
							oldMusic.setVolume(vol);
							return;
						}
						// The same track that is not playing restarts from the beginning instead
						// of resuming.
						music.seekTo(0);
						music.setLooping(true);
						music.setVolume(vol);
						music.play();
					} else {
						if (oldMusic.isPlaying()) {
							// The previous track is paused, not stopped, so resumeMusic on it
							// later would continue from where it stopped.
							oldMusic.pause();
						}
						music.seekTo(0);
						music.setLooping(true);
						music.setVolume(vol);
						music.play();
					}
				} else {  // no old music to worry about, start the new music playing
					music.seekTo(0);
					music.setLooping(true);
					music.setVolume(vol);
					music.play();
				}
				instance.currentMusicId = musicId;
			}
		}
	}

	/**
	 * Starts the given track looping at full volume after the given delay
	 * (in seconds), using a timer registered with the engine.  A delay that
	 * is not positive plays the track right away.
	 */
	public static void fadeInMusic(int musicId, float duration, Engine engine)
	{
		// A non-positive delay goes to playMusicWithVolume, which checks the music flag itself.
		if (duration > 0) {
			if (instance.musicEnabled) {
				float finalVolume = 1.0f;
				instance.musicVolume = finalVolume;
				Music music    = instance.musics.get(musicId);

				if (music != null) {
					Music oldMusic = instance.musics.get(instance.currentMusicId);
					if (oldMusic != null) {
						if (oldMusic == music) { 
							// We're requesting the same old music while it is still playing,
							// so just make sure to adjust the volume of the old one, if necessary.
							if (oldMusic.isPlaying()) {
								oldMusic.setVolume(finalVolume); 
								return;
							}
							// Old track is not playing anymore, so set a timer to play it again.
							scheduleMusicStart(duration, finalVolume, music, engine);
						} else {
							if (oldMusic.isPlaying()) {
								oldMusic.pause();
							}
							// Still have to use the timer to play new song
							scheduleMusicStart(duration, finalVolume, music, engine);
						}
					} else {  // no old music to worry about, but still try to get new music started here
						// Set a timer for the delay time
						scheduleMusicStart(duration, finalVolume, music, engine);
					}
					// The id becomes current before the timer fires. A pauseMusic in that window
					// finds the track not playing and does nothing, and the timer still starts it.
					instance.currentMusicId = musicId;
				}
			}
		} else {
			// No delay, so play the track immediately.
			playMusicWithVolume(musicId, 1.0f);
		}
	}

	private static void scheduleMusicStart(float delaySeconds, final float finalVolume, final Music music, Engine engine)
	{
		// Get rid of dead ones then schedule a new one
		for (int i=instance.timerHandlers.size-1; i >= 0; i--)  {
			TimerHandler timerHandler = instance.timerHandlers.get(i);
			if (timerHandler.isTimerCallbackTriggered()) {
				instance.timerHandlers.removeIndex(i);
				engine.unregisterUpdateHandler(timerHandler);
			}
		}
		TimerHandler handler = new TimerHandler(delaySeconds, new MusicRestartCallback(music, finalVolume));
		engine.registerUpdateHandler(handler);
		instance.timerHandlers.add(handler);
	}

	public static void pauseMusic()
	{
		// No enabled check, so disableChannel can pause after clearing the flag.
		Music music = instance.musics.get(instance.currentMusicId);
		if (music != null) {
			if (music.isPlaying())
				music.pause();
		}
	}

	public static void resumeMusic()
	{
		if (instance.musicEnabled) {
			Music music = instance.musics.get(instance.currentMusicId);
			if (music != null) {
				// Calls play without checking isPlaying, and reapplies the last volume passed to
				// playMusicWithVolume or fadeInMusic.
				music.setVolume(instance.musicVolume);
				music.play();
			}
		}
	}

	public static void stopAllSounds()
	{
		Enumeration<Integer> keys = instance.sounds.keys();

		while(keys.hasMoreElements()) {
			// Stops every cached sound regardless of soundEnabled.
			instance.sounds.get(keys.nextElement()).stop();
		}
	}

	public static void disableChannel(int typeToDisable)
	{
		// An unknown type changes no flag, but the current flags are still saved.
		switch (typeToDisable) {
		case TYPE_SOUND:
			instance.soundEnabled = false;
			break;
		case TYPE_MUSIC:
			instance.musicEnabled = false;
			pauseMusic();
			break;
		case TYPE_BOTH:
			instance.soundEnabled = false;
			instance.musicEnabled = false;
			pauseMusic();
			break;
		}
		GameSettings gameRef = instance.game.getGameRef();
		gameRef.setSoundEnabled(instance.soundEnabled);
		gameRef.setMusicEnabled(instance.musicEnabled);
		gameRef.save();
	}

	public static void enableChannel(int typeToEnable, int initialMusicId)
	{
		switch (typeToEnable) {
		case TYPE_SOUND:
			instance.soundEnabled = true;
			break;
		case TYPE_MUSIC:
			instance.musicEnabled = true;
			// Restarts initialMusicId at full volume, even if another track was current before.
			playMusic(initialMusicId);
			break;
		case TYPE_BOTH:
			instance.soundEnabled = true;
			instance.musicEnabled = true;
			playMusic(initialMusicId);
			break;
		}
		GameSettings gameRef = instance.game.getGameRef();
		gameRef.setSoundEnabled(instance.soundEnabled);
		gameRef.setMusicEnabled(instance.musicEnabled);
		gameRef.save();
	}

	////////////////////////////////////////////////////////////////////
	// pause and resume sound and music methods
	////////////////////////////////////////////////////////////////////

	public static void pauseAll()
	{
		// The only method that tolerates initialize not having been called.
		if (instance != null) {
			stopAllSounds();
			pauseMusic();
		}
	}
	
	public static void resumeMusicSafely()
	{
		try {  
			// Exceptions such as the NullPointerException thrown before initialize are swallowed
			// here.
			resumeMusic();	
		} catch (Exception ex) {}  // failures to resume music are ignored
	} 

}
