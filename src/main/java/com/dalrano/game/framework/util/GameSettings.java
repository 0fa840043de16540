package com.dalrano.game.framework.util;

import com.dalrano.game.fw.activity.RGame;

/**
 * Manages sound settings, music settings,
 * Ad settings and other useful game-defined preferences
 *
 */
public class GameSettings {

	/**
	 * These strings are the stored preference keys; renaming one makes saved values fall back to
	 * their defaults.
	 */
	private static final String SOUND_KEY = "gf_sound";
	private static final String MUSIC_KEY = "gf_music";
	private static final String ADS_KEY = "gf_ads";
	private static final String DISMISS_KEY_PREFIX = "app_dismiss_";
	private static final String GRAPH_KEY = "options_graph";
	private static final String PLAY_TIMES_KEY = "gf_play_times";
	private static final String DEVICE_DETECTED_KEY = "device_detected";
	private static final String HD_SUPPORTED_KEY = "hd_supported";
	
	private PrefsStore prefs;

	/**
	 * Creates a new PrefsStore loading values from it
	 *
	 * @param activity
	 */
	public GameSettings(RGame activity) {
		// The name of the preferences store; changing it starts every setting from its default.
		prefs = new PrefsStore(activity, "base_ref");
	}
	
	/**
	 * Gets store.
	 *
	 * @return store
	 */
	public PrefsStore getPrefs() {
		return prefs;
	}

	/**
	 * Returns the sound on/off preference.
	 *
	 * @return soundEnabled
	 */
	public boolean isSoundEnabled() {
		return prefs.getBoolean(SOUND_KEY, true);
	}

	/**
	 * Returns the music on/off preference.
	 *
	 * @return musicEnabled
	 */
	public boolean isMusicEnabled() {
		return prefs.getBoolean(MUSIC_KEY, true);
	}
	
	/**
	 * Sets the value of the sound on/off preference. This value is temporary until committed to
	 * the preferences file.
	 *
	 * @param enabled (boolean)
	 */
	public void setSoundEnabled(boolean enabled) {
		// Sound and music pass false here, while every other setter passes true. As the method doc
		// says, these two last only once save() commits them.
		prefs.putBoolean(SOUND_KEY, enabled, false);
	}

	/**
	 * Sets the value of the music on/off preference. This value is temporary until committed
	 * to the preferences file.
	 * 
	 * @param enabled (boolean)
	 */
	public void setMusicEnabled(boolean enabled) {
		prefs.putBoolean(MUSIC_KEY, enabled, false);
	}

	/**
	 * Saves preferences to file.
	 */
	public void save() {
		// Writes only when something changed, which includes the uncommitted sound and music
		// values.
		prefs.commitIfChanged();
	}

	/**
	 * Checks if advertisements are enabled
	 * @return boolean (adsEnabled)
	 */
	public boolean isAdsEnabled() {
		return prefs.getBoolean(ADS_KEY, true);
	}

	/**
	 * Sets whether advertisements are enabled using prefs
	 * @param enabled true/false for advertisements
	 */
	public void setAdsEnabled(boolean enabled) {
		prefs.putBoolean(ADS_KEY, enabled, true);
	}

	/**
	 * Returns the number of times this dialog has been 'dismissed'.
	 * @param keySuffix (String) - suffixed to DISMISS_KEY_PREFIX value to form full key
	 */
	public int getDismissCount(String keySuffix) {
		// For example, the suffix "rate" reads the key "app_dismiss_rate"; an unset key counts as
		// 0.
		return prefs.getInt(DISMISS_KEY_PREFIX + keySuffix, 0);
	}

	/**
	 * Increments the number of times this dialog has been 'dismissed'.
	 * @param keySuffix (String) - suffixed to DISMISS_KEY_PREFIX value to form full key
	 */
	public void incrementDismissCount(String keySuffix) {
		int count = getDismissCount(keySuffix);
		// Read and write are separate calls, so two overlapping increments can count as one.
		prefs.putInt(DISMISS_KEY_PREFIX + keySuffix, count + 1, true);
	}
	
	/**
	 * Checks the graphics option.
	 * @return  whether the setting {@code GRAPH_KEY} is true
	 */
	public boolean isGraphEnabled() {
		// While GRAPH_KEY is unset, setHdSupported also changes this result; once setGraphEnabled
		// stores a value, that value wins.
		return prefs.getBoolean(GRAPH_KEY, isHdSupported()); // defaults to whether HD is supported
	}
	
	/**
	 * Sets the graphics option
	 * @param enabled
	 */
	public void setGraphEnabled(boolean enabled) {
		prefs.putBoolean(GRAPH_KEY, enabled, true);
	}
	
	
	/**
	 * retrieves the number of times the app has been opened and played
	 * @return number of times opened
	 */
	public int getPlayTimes() {
		return prefs.getInt(PLAY_TIMES_KEY, 0);
	}
	
	/**
	 * adds to the player preference a integer value of increase
	 * @param increase
	 */
	public void showScreen(int increase) {
		// The increase can be any int; a negative increase lowers the count, and the sum wraps
		// past Integer.MAX_VALUE.
		prefs.putInt(PLAY_TIMES_KEY, getPlayTimes() + increase, true);
	}
	
	/**
	 * retrieves whether device has shown as detected
	 * @return has device profile
	 */
	public boolean isDeviceDetected() {
		return prefs.getBoolean(DEVICE_DETECTED_KEY, false);
	}
	
	/**
	 * puts the device detected boolean to this storage
	 * @param detected
	 */
	public void setDeviceDetected(boolean detected) {
		prefs.putBoolean(DEVICE_DETECTED_KEY, detected, true);
	}
	
	/**
	 * Sets whether HD is supported
	 * @param supported
	 */
	public void setHdSupported(boolean supported) {
		prefs.putBoolean(HD_SUPPORTED_KEY, supported, true);
	}
	
	/**
	 * gets whether hd capable device
	 * @return isHdSupported
	 */
	public boolean isHdSupported() {
		return prefs.getBoolean(HD_SUPPORTED_KEY, false);
	}
 }
