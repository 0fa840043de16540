package com.dalrano.game.zombieage2.lucky;

import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.framework.util.DebugLog;

/**
 * Picks the three reel symbols (0 to 4) for a spin; a match triggers a prize roll in LuckyRoll.
 */
public class SymbolGenerator {

	// the number of reels in a generated pattern
	protected final static int REEL_COUNT = 3;
	
	// internal generator buffer
	private int[] results = new int[REEL_COUNT];
	
	// result of the latest roll
	private LuckyRoll luckyRoll = new LuckyRoll();
	
	public LuckyRoll getLuckyRoll() {
		return luckyRoll;
	}
	
	public SymbolGenerator() {
	}
	
	public void reset() {
	}
	
	public int[] generate(final boolean pBonusMatch) {
		final int CHANCE_MATCH = pBonusMatch ? LuckyRoll.MATCH_CHANCE[1] : LuckyRoll.MATCH_CHANCE[0];
		
		// With MATCH_CHANCE at 60, r values 60 to 99 (40 percent) give a non-matching pattern.
		int r = MathUtils.random(0, 99);
		if (r >= CHANCE_MATCH) {
			// not a match
			DebugLog.info("SMGen::gen() - NOT MATCH!!!!!!!!!!!!!!!");
			luckyRoll.reset();
			luckyRoll.setRolled(false);
			
			// generate all 3 symbols randomly
			for (int i = 0; i < results.length; i++) {
				results[i] = MathUtils.random(0, 4);
			}
			
			// small chance to make the first two symbols match
			if (10 > MathUtils.random(99)) {
				DebugLog.info("SMGen::gen() - CHEATTTTTTTTTTTTTTTINGGGGGGGGGGGGGGGGGGGG!");
				results[1] = results[0];
			}
			
			// scan generated pattern; if is not matching then exit
			int rnd = results[0];
			for (int i = 1; i < results.length; i++) {
				if (results[i] != rnd) {
					return results;
				}
			}
			
			// all three matched by chance; change the last symbol so it differs
			for (int i = 0; i < 5; i++) {
				if (i != rnd) {
					// this is the last symbol to change
					results[2] = i;
					break;
				}
			}
			
			return results;
		}
		
		
		// GENERATE A MATCH!!!!!!!
		DebugLog.info("SMGen::gen() - MATCH!!!!!!!!!!!!!!!");
		
		// roll the prize; the outcome is the symbol shown
		int dr = luckyRoll.roll(pBonusMatch);
		
		// set each symbol to the same
		for (int i = 0; i < results.length; i++) {
			// The match symbol is the roll outcome, so it also picks the sprite; an outcome of 4
			// shows symbol 4.
			results[i] = dr;
		}
		
		return results;
	}
	
	public void release() {
	}
}
