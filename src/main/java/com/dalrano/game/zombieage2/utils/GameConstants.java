/*
 * Holds shared identifier strings, with the private ones gathered in order into idAll. It also
 * holds a process-wide scale factor that is set and read through static accessors.
 */
package com.dalrano.game.zombieage2.utils;

public class GameConstants
{
	public static final String idOne ="YOUR_PLAY_GAMES_ID_1", 
    								idTwo = "YOUR_PLAY_GAMES_ID_2",
    								idThree = "YOUR_API_KEY";
	
	private static final String idFour = "YOUR_PLAY_GAMES_ID_3", 
								idFive = "YOUR_PLAY_GAMES_ID_3",
								idSix = "YOUR_PLAY_GAMES_ID_4",
								idSeven = "YOUR_PLAY_GAMES_ID_5",
								idEight = "YOUR_PLAY_GAMES_ID_6",
								idNine = "YOUR_PLAY_GAMES_ID_7",
								idTen = "YOUR_PLAY_GAMES_ID_8";
	public static final String[] idAll = {idFour,idFive,idSix, idSeven,idEight, idNine, idTen};

	/**
	 * Stays 0 until setScale is called.
	 */
	private static float scale;
	
	public static void setScale(float newScale)
	{
	    scale = newScale;
	}
	
	public static float getScale()
	{
	    return scale;
	}
}
