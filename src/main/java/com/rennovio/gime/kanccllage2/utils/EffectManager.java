/*
 * Spawns short-lived visual effects by taking BouncingSprite pieces from the ZombiePiecePool
 * singleton and launching each one with a randomized offset, velocity, scale and spin around the
 * given point. Each method picks its own piece count and texture-number range, and some run a
 * second batch of pieces with textures 1 to 2. The two flash methods also take an AnimatedSprite
 * from EffectPool2, play it once, and hand it to a listener that returns it to that pool when the
 * animation ends. playIceBreak also asks ExplosionPool2 for a small ice-break effect. The class
 * keeps no state of its own. Every offset and speed is multiplied by RGame.SCALE_FACTOR.
 */
package com.rennovio.gime.kanccllage2.utils;

import com.badlogic.gdx.math.MathUtils;
import com.rennovio.gime.kanccllage2.animation.BouncingSprite;
import com.rennovio.gime.kanccllage2.pool.EffectPool2;
import com.rennovio.gime.kanccllage2.pool.ExplosionPool2;
import com.rennovio.gime.kanccllage2.pool.ZombiePiecePool;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.DebugLog;

import org.andengine.entity.sprite.AnimatedSprite;

/**
 * Only static methods; a positive dir or playerFacing pushes the base x speed negative, and a
 * negative one pushes it positive.
 */
public class EffectManager {
	
	/**
	 * Launches 3 to 5 pieces with textures 1 to 2, placed within ±5 scaled units of (x, y).
	 */
	public static void spawnHitEffect(float x, float y, float z, int zIndex, int playerFacing) {
		ZombiePiecePool zombiePieces = ZombiePiecePool.getInstance();
		int randomType = 1 + MathUtils.random(1, 3) % 3; // hackables
		int randomSize = MathUtils.random(3, 5);
		int sign = 1;
				
		for (int j = 0; j < randomSize; ++j) {
			// The int cast truncates toward zero, so with a scale of 0.75 a draw of 151 gives
			// -113.25 and then -113. A playerFacing of 0 takes the positive branch.
			int metalXVelo = (playerFacing > 0) ? (int)(-MathUtils.random(150, 300) * RGame.SCALE_FACTOR) : (int)(MathUtils.random(150, 300) * RGame.SCALE_FACTOR);
			BouncingSprite zombiePiece = zombiePieces.obtainPieceWithTexture(MathUtils.random(1, 2), 1);
			if (zombiePiece != null) {
				zombiePiece.setScale(MathUtils.random(0.9f, 1.2f), MathUtils.random(1.0f, 1.25f));
				zombiePiece.launch(MathUtils.random(-5, 5) * RGame.SCALE_FACTOR + x, // x
						MathUtils.random(-5, 5) * RGame.SCALE_FACTOR + y,	// y
						metalXVelo + MathUtils.random(0, 150) * sign * RGame.SCALE_FACTOR, // xVelo
						MathUtils.random(300, 600) * RGame.SCALE_FACTOR, // yVelo 
						0,	// rotation velocity
						z); // z-order
				// The sign flips only after a piece is actually launched, so launched pieces take
				// turns adding and subtracting the extra x speed. For example, a base of -200 with
				// an extra 100 gives -100, then -300 (before scaling).
				sign *= -1;
			}
		}
	}
	
	/**
	 * Uses exactly the same ranges as spawnHitEffect, so the two give identical bursts; changing
	 * one does not change the other.
	 */
	public static void spawnBurst(float x, float y, float z, int zIndex, int playerFacing) {
		ZombiePiecePool zombiePieces = ZombiePiecePool.getInstance();
		int randomType = 1 + MathUtils.random(1, 3) % 3; // hackables
		int randomSize = MathUtils.random(3, 5);
		int sign = 1;
				
		for (int j = 0; j < randomSize; ++j) {
			int metalXVelo = (playerFacing > 0) ? (int)(-MathUtils.random(150, 300) * RGame.SCALE_FACTOR) : (int)(MathUtils.random(150, 300) * RGame.SCALE_FACTOR);
			BouncingSprite zombiePiece = zombiePieces.obtainPieceWithTexture(MathUtils.random(1, 2), 1);
			if (zombiePiece != null) {
				zombiePiece.setScale(MathUtils.random(0.9f, 1.2f), MathUtils.random(1.0f, 1.25f));
				zombiePiece.launch(MathUtils.random(-5, 5) * RGame.SCALE_FACTOR + x, // x
						MathUtils.random(-5, 5) * RGame.SCALE_FACTOR + y,	// y
						metalXVelo + MathUtils.random(0, 150) * sign * RGame.SCALE_FACTOR, // xVelo
						MathUtils.random(300, 600) * RGame.SCALE_FACTOR, // yVelo 
						0,	// rotation velocity
						z); // z-order
				sign *= -1;
			}
		}
	}
	
	/**
	 * Throws 2 to 5 pieces with textures 12 to 16, each spinning at ±180, over a wider area than
	 * the other effects (±30 in x, ±50 in y), then adds an ice-break effect.
	 */
	public static void playIceBreak(float x, float y, float z, int zIndex, int dir) {
		DebugLog.info("EffectManager::expIceBreak()");
		ZombiePiecePool zombiePieces = ZombiePiecePool.getInstance();
		int randomSize = MathUtils.random(2, 5);
		int sign = 1;
		
		for (int j = 0; j < randomSize; ++j) {
			// When dir is 0 the base speed stays 0, so only the alternating random part (0 to 300)
			// moves the pieces sideways.
			int piecesXVelo = 0;
			
			if (dir > 0)
				piecesXVelo = (int)(-MathUtils.random(150, 300) * RGame.SCALE_FACTOR);
			else if (dir < 0)
				piecesXVelo = (int)(MathUtils.random(150, 300) * RGame.SCALE_FACTOR);
			
			BouncingSprite zombiePiece = zombiePieces.obtainPieceWithTexture(MathUtils.random(12, 16), 0);
			if (zombiePiece != null) {
				zombiePiece.setScale(MathUtils.random(1.0f, 1.2f));
				zombiePiece.launch(MathUtils.random(-30, 30) * RGame.SCALE_FACTOR + x, // x
						MathUtils.random(-50, 50) * RGame.SCALE_FACTOR + y,	// y
						piecesXVelo + MathUtils.random(0, 300) * sign * RGame.SCALE_FACTOR, // xVelo
						MathUtils.random(350, 700) * RGame.SCALE_FACTOR, // yVelo 
						MathUtils.random(-180, 180),	// rotation velocity
						z); // z-order
				sign *= -1;
			}
		}
		// The effect is placed at y+z, and its boolean is true for dir 0 as well as for negative
		// dir.
		ExplosionPool2.getInstance().spawnIceBreakSmall(x, y+z, zIndex, (dir <= 0));
	}
	
	/**
	 * Runs in two phases: 3 to 6 spinning pieces with textures 12 to 16, then 3 to 5 non-spinning
	 * pieces with textures 1 to 2.
	 */
	public static void playExplosion(float x, float y, float z, int zIndex, int dir) {
		ZombiePiecePool zombiePieces = ZombiePiecePool.getInstance();
		int randomSize = MathUtils.random(3, 6);
		int sign = 1;
		
		for (int j = 0; j < randomSize; ++j) {
			int piecesXVelo = 0;
			if (dir > 0)
				piecesXVelo = (int)(-MathUtils.random(150, 300) * RGame.SCALE_FACTOR);
			else if (dir < 0)
				piecesXVelo = (int)(MathUtils.random(150, 300) * RGame.SCALE_FACTOR);
			
			BouncingSprite zombiePiece = zombiePieces.obtainPieceWithTexture(MathUtils.random(12, 16), 0);
			if (zombiePiece != null) {
				zombiePiece.setScale(MathUtils.random(1.0f, 1.2f));
				zombiePiece.launch(MathUtils.random(-20, 20) * RGame.SCALE_FACTOR + x, // x
						MathUtils.random(-20, 20) * RGame.SCALE_FACTOR + y,	// y
						piecesXVelo + MathUtils.random(0, 500) * sign * RGame.SCALE_FACTOR, // xVelo
						MathUtils.random(350, 700) * RGame.SCALE_FACTOR, // yVelo 
						MathUtils.random(-180, 180),	// rotation velocity
						z); // z-order
				sign *= -1;
			}
		}
		
		// Spawn smoke particles
		randomSize = MathUtils.random(3, 5);
		
		// sign is not reset between the two loops, so the second batch continues the alternation
		// from wherever the first batch left off.
		for (int j = 0; j < randomSize; ++j) {
			int piecesXVelo = 0;
			if (dir > 0)
				piecesXVelo = (int)(-MathUtils.random(150, 300) * RGame.SCALE_FACTOR);
			else if (dir < 0)
				piecesXVelo = (int)(MathUtils.random(150, 300) * RGame.SCALE_FACTOR);
			
			BouncingSprite zombiePiece = zombiePieces.obtainPieceWithTexture(MathUtils.random(1, 2), 1);
			if (zombiePiece != null) {
				zombiePiece.setScale(MathUtils.random(0.9f, 1.2f), MathUtils.random(1.0f, 1.25f));
				zombiePiece.launch(MathUtils.random(-20, 20) * RGame.SCALE_FACTOR + x, // x
						MathUtils.random(-20, 20) * RGame.SCALE_FACTOR + y,	// y
						piecesXVelo + MathUtils.random(0, 400) * sign * RGame.SCALE_FACTOR, // xVelo
						MathUtils.random(300, 600) * RGame.SCALE_FACTOR, // yVelo 
						0,	// rotation velocity
						z); // z-order
				sign *= -1;
			}
		}
	}

	/**
	 * Has the same two-phase shape and ranges as playExplosion, but the first batch uses textures
	 * 3 to 7.
	 */
	public static void playDustBurst(float x, float y, float z, int zIndex, int dir) {
		ZombiePiecePool zombiePieces = ZombiePiecePool.getInstance();
		int randomSize = MathUtils.random(3, 6);
		int sign = 1;
		
		for (int j = 0; j < randomSize; ++j) {
			int piecesXVelo = 0;
			if (dir > 0)
				piecesXVelo = (int)(-MathUtils.random(150, 300) * RGame.SCALE_FACTOR);
			else if (dir < 0)
				piecesXVelo = (int)(MathUtils.random(150, 300) * RGame.SCALE_FACTOR);
			
			BouncingSprite zombiePiece = zombiePieces.obtainPieceWithTexture(MathUtils.random(3, 7), 0);
			if (zombiePiece != null) {
				zombiePiece.setScale(MathUtils.random(1.0f, 1.2f));
				zombiePiece.launch(MathUtils.random(-20, 20) * RGame.SCALE_FACTOR + x, // x
						MathUtils.random(-20, 20) * RGame.SCALE_FACTOR + y,	// y
						piecesXVelo + MathUtils.random(0, 500) * sign * RGame.SCALE_FACTOR, // xVelo
						MathUtils.random(350, 700) * RGame.SCALE_FACTOR, // yVelo 
						MathUtils.random(-180, 180),	// rotation velocity
						z); // z-order
				sign *= -1;
			}
		}
		
		// Spawn smoke particles
		randomSize = MathUtils.random(3, 5);
		
		for (int j = 0; j < randomSize; ++j) {
			int piecesXVelo = 0;
			if (dir > 0)
				piecesXVelo = (int)(-MathUtils.random(150, 300) * RGame.SCALE_FACTOR);
			else if (dir < 0)
				piecesXVelo = (int)(MathUtils.random(150, 300) * RGame.SCALE_FACTOR);
			
			BouncingSprite zombiePiece = zombiePieces.obtainPieceWithTexture(MathUtils.random(1, 2), 1);
			if (zombiePiece != null) {
				zombiePiece.setScale(MathUtils.random(0.9f, 1.2f), MathUtils.random(1.0f, 1.25f));
				zombiePiece.launch(MathUtils.random(-20, 20) * RGame.SCALE_FACTOR + x, // x
						MathUtils.random(-20, 20) * RGame.SCALE_FACTOR + y,	// y
						piecesXVelo + MathUtils.random(0, 400) * sign * RGame.SCALE_FACTOR, // xVelo
						MathUtils.random(300, 600) * RGame.SCALE_FACTOR, // yVelo 
						0,	// rotation velocity
						z); // z-order
				sign *= -1;
			}
		}
	}

	/**
	 * Has the same two-phase shape as playExplosion, but the first batch uses textures 8 to 11
	 * with a narrower scale of 0.9 to 1.1.
	 */
	public static void playImpactBurst(float x, float y, float z, int zIndex, int dir) {
		ZombiePiecePool zombiePieces = ZombiePiecePool.getInstance();
		int randomSize = MathUtils.random(3, 6);
		int sign = 1;
		
		for (int j = 0; j < randomSize; ++j) {
			int piecesXVelo = 0;
			if (dir > 0)
				piecesXVelo = (int)(-MathUtils.random(150, 300) * RGame.SCALE_FACTOR);
			else if (dir < 0)
				piecesXVelo = (int)(MathUtils.random(150, 300) * RGame.SCALE_FACTOR);
			
			BouncingSprite zombiePiece = zombiePieces.obtainPieceWithTexture(MathUtils.random(8, 11), 0);
			if (zombiePiece != null) {
				zombiePiece.setScale(MathUtils.random(0.9f, 1.1f));
				zombiePiece.launch(MathUtils.random(-20, 20) * RGame.SCALE_FACTOR + x, // x
						MathUtils.random(-20, 20) * RGame.SCALE_FACTOR + y,	// y
						piecesXVelo + MathUtils.random(0, 500) * sign * RGame.SCALE_FACTOR, // xVelo
						MathUtils.random(350, 700) * RGame.SCALE_FACTOR, // yVelo 
						MathUtils.random(-180, 180),	// rotation velocity
						z); // z-order
				sign *= -1;
			}
		}
		
		// Spawn smoke particles
		randomSize = MathUtils.random(3, 5);
		
		for (int j = 0; j < randomSize; ++j) {
			int piecesXVelo = 0;
			if (dir > 0)
				piecesXVelo = (int)(-MathUtils.random(150, 300) * RGame.SCALE_FACTOR);
			else if (dir < 0)
				piecesXVelo = (int)(MathUtils.random(150, 300) * RGame.SCALE_FACTOR);
			
			BouncingSprite zombiePiece = zombiePieces.obtainPieceWithTexture(MathUtils.random(1, 2), 1);
			if (zombiePiece != null) {
				zombiePiece.setScale(MathUtils.random(0.9f, 1.2f), MathUtils.random(1.0f, 1.25f));
				zombiePiece.launch(MathUtils.random(-20, 20) * RGame.SCALE_FACTOR + x, // x
						MathUtils.random(-20, 20) * RGame.SCALE_FACTOR + y,	// y
						piecesXVelo + MathUtils.random(0, 400) * sign * RGame.SCALE_FACTOR, // xVelo
						MathUtils.random(300, 600) * RGame.SCALE_FACTOR, // yVelo 
						0,	// rotation velocity
						z); // z-order
				sign *= -1;
			}
		}
	}
	
	/**
	 * Launches 4 to 6 pieces with textures 1 to 2 within ±20 of the point, with an alternating
	 * extra x speed of 0 to 200.
	 */
	public static void spawnSmoke(float x, float y, float z, int zIndex, int playerFacing) {
		ZombiePiecePool zombiePieces = ZombiePiecePool.getInstance();
		int randomType = 1 + MathUtils.random(1, 3) % 3; // hackables
		int randomSize = MathUtils.random(4, 6);
		int sign = 1;
				
		for (int j = 0; j < randomSize; ++j) {
			// The velocity is kept as a float, so unlike spawnHitEffect the scaled base speed
			// keeps its fraction.
			float metalXVelo = ((playerFacing > 0) ? (float) -MathUtils.random(150, 300) : MathUtils.random(150, 300)) * RGame.SCALE_FACTOR;
			BouncingSprite zombiePiece = zombiePieces.obtainPieceWithTexture(MathUtils.random(1, 2), 1);
			if (zombiePiece != null) {
				zombiePiece.setScale(MathUtils.random(0.9f, 1.2f), MathUtils.random(1.0f, 1.25f));
				zombiePiece.launch(MathUtils.random(-20, 20) * RGame.SCALE_FACTOR + x, // x
						MathUtils.random(-20, 20) * RGame.SCALE_FACTOR + y,	// y
						metalXVelo + MathUtils.random(0, 200) * sign * RGame.SCALE_FACTOR, // xVelo
						MathUtils.random(300, 600) * RGame.SCALE_FACTOR, // yVelo 
						0,	// rotation velocity
						z); // z-order
				sign *= -1;
			}
		}
	}

	/**
	 * Launches 2 to 4 spinning pieces with textures 8 to 11, then 2 to 4 non-spinning pieces with
	 * textures 1 to 2.
	 */
	public static void spawnDebris(float x, float y, float z, int zIndex, int playerFacing) {
		ZombiePiecePool zombiePieces = ZombiePiecePool.getInstance();
		int randomSize = MathUtils.random(2, 4);
		int sign = 1;
		
		for (int j = 0; j < randomSize; ++j) {
			float metalXVelo = ((playerFacing > 0) ? (float) -MathUtils.random(150, 300) : MathUtils.random(150, 300)) * RGame.SCALE_FACTOR;
			BouncingSprite zombiePiece = zombiePieces.obtainPieceWithTexture(MathUtils.random(8, 11), 0);
			if (zombiePiece != null) {
				zombiePiece.setScale(MathUtils.random(0.9f, 1.1f));
				zombiePiece.launch(MathUtils.random(-20, 20) * RGame.SCALE_FACTOR + x, // x
						MathUtils.random(-20, 20) * RGame.SCALE_FACTOR + y,	// y
						metalXVelo + MathUtils.random(0, 300) * sign * RGame.SCALE_FACTOR, // xVelo
						MathUtils.random(350, 700) * RGame.SCALE_FACTOR, // yVelo 
						MathUtils.random(-180, 180), // rotation vel
						z); // z-order
				sign *= -1;
			}
		}
		
		// Spawn smoke particles also
		randomSize = MathUtils.random(2, 4);
		
		for (int j = 0; j < randomSize; ++j) {
			// The sign carries over from the first loop here too.
			float xVelo = (float)((playerFacing > 0) ? -MathUtils.random(150, 300) : MathUtils.random(150, 300));
			xVelo *= RGame.SCALE_FACTOR;
			
			BouncingSprite zombiePiece = zombiePieces.obtainPieceWithTexture(MathUtils.random(1, 2), 1);
			if (zombiePiece != null) {
				zombiePiece.setScale(MathUtils.random(0.9f, 1.2f), MathUtils.random(1.0f, 1.25f));
				zombiePiece.launch(MathUtils.random(-20, 20) * RGame.SCALE_FACTOR + x, // x
						MathUtils.random(-20, 20) * RGame.SCALE_FACTOR + y, // y
						xVelo + MathUtils.random(0, 200) * sign * RGame.SCALE_FACTOR, // xVelo
						MathUtils.random(300, 600) * RGame.SCALE_FACTOR, // yVelo
						0, // rotation vel
						z); // z-order
				sign *= -1;
			}
		}
	}
	
	/**
	 * Launches 4 to 7 pieces with textures 3 to 7. The extra x speed is drawn from -300 to 300
	 * rather than alternated, and each piece is put at zIndex.
	 */
	public static void spawnSparkCloud(float x, float y, float z, int zIndex, int dir) {		
		int quantity = MathUtils.random(4, 7);

		for (int i = 1; i <= quantity; ++i) {
			BouncingSprite piece = ZombiePiecePool.getInstance().obtainPieceWithTexture(MathUtils.random(3, 7), 0);
			// A null from the pool skips that iteration, so fewer than quantity sparks can appear.
			if (piece == null)
				continue;
			
			float xVelo = 0;
			if (dir > 0)
				xVelo = -MathUtils.random(150, 300);
			else if (dir < 0)
				xVelo = MathUtils.random(150, 300);
			// With dir 0, xVelo stays 0 and the sideways motion is the symmetric random part
			// alone.
			xVelo *= RGame.SCALE_FACTOR;
			
			if (piece != null) {
				piece.setZIndex(zIndex);
				piece.setScale(MathUtils.random(0.8f, 1.0f));
				piece.launch(MathUtils.random(-20, 20) * RGame.SCALE_FACTOR + x, // x
						MathUtils.random(-20, 20) * RGame.SCALE_FACTOR + y, // y
						xVelo + MathUtils.random(-300, 300) * RGame.SCALE_FACTOR, // xVelo
						MathUtils.random(350, 700) * RGame.SCALE_FACTOR, // yVelo
						0, // rotation vel
						z); // z-order
			}
		}
	}

	public static void spawnRandomSparks(float x, float y, float z, int zIndex, int dir) {
		// A uniform draw from 0 to 4 is mapped to a count: 0 or 1 gives none, 2 or 3 gives one,
		// and 4 gives two. That is 40%, 40% and 20%.
		int quantity = MathUtils.random(0, 4);
		MathUtils.random(0, 2);
		if (quantity < 2)
			quantity = 0;
		else if (quantity < 4)
			quantity = 1;
		else
			quantity = 2;

		for (int i = 1; i <= quantity; ++i) {
			BouncingSprite piece = ZombiePiecePool.getInstance().obtainPieceWithTexture(MathUtils.random(3, 7), 0);
			if (piece == null)
				continue;
			
			float xVelo = 0;
			if (dir > 0)
				xVelo = -MathUtils.random(150, 300);
			else if (dir < 0)
				xVelo = MathUtils.random(150, 300);
			xVelo *= RGame.SCALE_FACTOR;
			
			if (piece != null) {
				piece.setZIndex(zIndex);
				piece.setScale(MathUtils.random(0.8f, 1.0f));
				piece.launch(MathUtils.random(-20, 20) * RGame.SCALE_FACTOR + x, // x
						MathUtils.random(-20, 20) * RGame.SCALE_FACTOR + y, // y
						xVelo + MathUtils.random(-300, 300) * RGame.SCALE_FACTOR, // xVelo
						MathUtils.random(350, 700) * RGame.SCALE_FACTOR, // yVelo
						0, // rotation vel
						z); // z-order
			}
		}
	}
	
	/**
	 * Launches up to two pieces using the same 0/1/2 mapping as spawnRandomSparks, then plays one
	 * flash sprite on top of them.
	 */
	public static void spawnSparksWithFlash(float x, float y, float z, int zIndex, int dir, boolean spawnPiece) {
		// Spawn Zombie pieces
		ZombiePiecePool zombiePieces = ZombiePiecePool.getInstance();
		int randomSize = MathUtils.random(0, 4);
		MathUtils.random(0, 2);
		if (randomSize < 2)
			randomSize = 0;
		else if (randomSize < 4)
			randomSize = 1;
		else
			randomSize = 2;

		for (int j = 0; j < randomSize; ++j) {
			// The base speed is half the usual range (75 to 150), and the extra speed of ±250 is
			// random rather than alternated.
			float metalXVelo = ((dir > 0) ? (float) -MathUtils.random(75, 150) : MathUtils.random(75, 150)) * RGame.SCALE_FACTOR;
			
			BouncingSprite zombiePiece = zombiePieces.obtainPieceWithTexture(MathUtils.random(1, 2), 1);
			if (zombiePiece != null) {
				zombiePiece.setScale(MathUtils.random(0.9f, 1.2f), MathUtils.random(1.0f, 1.25f));
				zombiePiece.launch(MathUtils.random(-5, 5) * RGame.SCALE_FACTOR + x, // x
						y - MathUtils.random(0, 30) * RGame.SCALE_FACTOR, // y
						metalXVelo + MathUtils.random(-250, 250) * RGame.SCALE_FACTOR, // xVelo
						MathUtils.random(300, 600) * RGame.SCALE_FACTOR, // yVelo
                        0,	// rotation velocity
                        z); // z-order
				// The pieces sit at zIndex, and the flash goes one above them.
				zombiePiece.setZIndex(zIndex);
			}
		}

		// Spawn flash
		AnimatedSprite animSprite = EffectPool2.getInstance().obtainAnimatedSprite();
		
		float scale = MathUtils.random(1.1f, 1.3f);
		animSprite.setScale(scale);
		animSprite.setRotation(MathUtils.random(-10, 10));

		// For dir 0 or above the flash is moved 80 scaled units toward negative x and drawn
		// unflipped; for negative dir it is flipped and keeps x.
		if (dir < 0)  {
			animSprite.setFlippedHorizontal(true);
			x = x - (0 * RGame.SCALE_FACTOR);
		} else {
			animSprite.setFlippedHorizontal(false);
			x = x - (80 * RGame.SCALE_FACTOR);
		}

		// Subtracting half the scaled height centres the flash vertically on y, after the scale
		// set above has been applied.
		animSprite.setPosition(x + MathUtils.random(-10, 10) * RGame.SCALE_FACTOR, y - animSprite.getHeightScaled() * 0.5f + MathUtils.random(-10, 10) * RGame.SCALE_FACTOR);

		// Plays every frame for 100 ms with no loop, so the listener's finish callback fires once
		// and returns the sprite to EffectPool2.
		animSprite.animate(100, false, new SpriteReleaseListener());
		animSprite.setZIndex(zIndex + 1);
	}
	
	/**
	 * Launches 0 to 2 pieces with alternating extra speed, then plays a larger flash (scale 1.25
	 * to 1.5) tilted 30 to 60 degrees.
	 */
	public static void spawnFlashWithSparks(float x, float y, float z, int zIndex, int dir) {
		// Spawn pieces
		ZombiePiecePool zombiePieces = ZombiePiecePool.getInstance();
		int randomSize = MathUtils.random(0, 2);
		int sign = 1;

		for (int j = 0; j < randomSize; ++j) {
			float metalXVelo = ((dir > 0) ? (float) -MathUtils.random(150, 300) : MathUtils.random(150, 300)) * RGame.SCALE_FACTOR;

			BouncingSprite zombiePiece = zombiePieces.obtainPieceWithTexture(MathUtils.random(1, 2), 1);
			if (zombiePiece != null) {
				zombiePiece.setScale(MathUtils.random(0.9f, 1.2f), MathUtils.random(1.0f, 1.25f));
				zombiePiece.launch(MathUtils.random(-10, 10) * RGame.SCALE_FACTOR + x, // x
						MathUtils.random(-10, 10) * RGame.SCALE_FACTOR + y, // y
						metalXVelo + MathUtils.random(0, 200) * sign * RGame.SCALE_FACTOR, // xVelo
						MathUtils.random(300, 600) * RGame.SCALE_FACTOR, // yVelo
						0,	// rotation velocity
						z); // z-order
				sign *= -1;
			}
		}

		// Spawn flash
		AnimatedSprite animSprite = EffectPool2.getInstance().obtainAnimatedSprite();

		float scale = MathUtils.random(1.25f, 1.5f);
		animSprite.setScale(scale);

		// The tilt's sign follows the flip: negative dir gives a negative rotation and a mirrored
		// sprite.
		if (dir < 0) {
			animSprite.setRotation(-MathUtils.random(30, 60));
			animSprite.setFlippedHorizontal(true);
			x = x - 10;
		} else {
			animSprite.setRotation(MathUtils.random(30, 60));
			animSprite.setFlippedHorizontal(false);
			x = x - (70 * RGame.SCALE_FACTOR);
		}

		animSprite.setPosition(x + MathUtils.random(-20, 20) * RGame.SCALE_FACTOR, y - animSprite.getHeightScaled() * 0.5f + MathUtils.random(-20, 20) * RGame.SCALE_FACTOR);

		// Same single play as spawnSparksWithFlash, but recycled through SpriteRecycleListener,
		// which releases the sprite to EffectPool2 in the same way.
		animSprite.animate(100, false, new SpriteRecycleListener());
		animSprite.setZIndex(zIndex + 1);
	}
}
