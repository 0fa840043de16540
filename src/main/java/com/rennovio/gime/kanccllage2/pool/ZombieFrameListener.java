/*
 * Turns frame changes of a ground-burst explosion sprite into the visible rise of a zombie.
 * ZombiePool.spawnAt starts the explosion with its z index at 0 and passes this listener the
 * zombie, the spawn point, the ground type and a target z index. On frame 0 and frame 1 the
 * listener launches two or three pooled debris pieces. On frame 1 it also reveals the zombie and
 * starts its rise. From frame 1 on, and when the animation ends, it lifts the explosion to the
 * stored z index.
 */
package com.rennovio.gime.kanccllage2.pool;

import static com.renrira.game.fw.activity.RGame.SCALE_FACTOR;

import com.badlogic.gdx.math.MathUtils;
import com.rennovio.gime.kanccllage2.actions.Monster;
import com.rennovio.gime.kanccllage2.animation.BouncingSprite;
import com.renrira.game.fw.animation.SwitchableAnimatedSprite;
import com.renrira.game.fw.support.TextureCache;

import org.andengine.entity.sprite.AnimatedSprite;

class ZombieFrameListener implements AnimatedSprite.IAnimationListener {
	private final ZombiePool owner;
	private final int type;
	private final Monster zombie;
	private final float ps;
	private final float ys;
	private final SwitchableAnimatedSprite exp;
	private final int zI;

	ZombieFrameListener(ZombiePool owner, int typ, Monster zombie, float posX, float posY,
						SwitchableAnimatedSprite exp, int zI) {
		this.owner = owner;
		this.type = typ;
		this.zombie = zombie;
		this.ps = posX;
		this.ys = posY;
		this.exp = exp;
		this.zI = zI;
	}

	@Override
	public void onAnimationStarted(AnimatedSprite anim,
								   int init) {
	}

	@Override
	public void onAnimationLoopFinished(AnimatedSprite anim,
										int remaining, int initial) {
	}

	@Override
	public void onAnimationFrameChanged(AnimatedSprite anim,
										int old, int next) {
		// Frame 0 is the first burst: the zombie is still hidden and only debris flies, starting
		// 10 * SCALE_FACTOR above the spawn point.
		if (next == 0) {
			// Splashy
			int num = MathUtils.random(2, 3);
			int sign = 1;
			// Each piece uses a random ground texture "m" + type + 1..5. The horizontal speed
			// alternates in direction, so three pieces fly right, left, right.
			for (int i = 0; i < num; i++) {
				BouncingSprite s = ZombiePiecePool.getInstance().obtainPiece(0);
				if (s != null) {
					s.setTextureRegion(TextureCache.findRegion(
							"m" + type
									+ MathUtils.random(1, 5) + ".png"));
					s.setZIndex(zombie.getZIndex() + 10);
					s.setScale(MathUtils.random(1.0f, 1.2f));
					s.launch(ps + MathUtils.random(-20, 20) * SCALE_FACTOR,
							ys - 10f * SCALE_FACTOR,
							MathUtils.random(0, 300) * sign * SCALE_FACTOR,
							MathUtils.random(350, 750) * SCALE_FACTOR, 0,
							10f * SCALE_FACTOR);
					// The sign only flips when a piece was actually obtained, so a null from the
					// piece pool does not break the alternation.
					sign *= -1;
				}
			}
		} else if (next == 1) {
			// Bring in zombie
			if (!zombie.isVisible()) {
				// The visibility check makes frame 1 reveal the zombie and call startRise only
				// once, even if this frame is reached again.
				zombie.setVisible(true);
				zombie.startRise();
			}
			// and more puffs
			int num = MathUtils.random(2, 3);
			int sign = 1;
			for (int i = 0; i < num; i++) {
				BouncingSprite s = ZombiePiecePool.getInstance().obtainPiece(0);
				if (s != null) {
					s.setTextureRegion(TextureCache.findRegion(
							"m" + type
									+ MathUtils.random(1, 5) + ".png"));
					s.setZIndex((int) (zombie.getZIndex() + 10.0f * SCALE_FACTOR));
					s.setScale(MathUtils.random(1.0f, 1.2f));
					s.launch(ps + MathUtils.random(-20, 20) * SCALE_FACTOR,
							ys - 20f * SCALE_FACTOR,
							MathUtils.random(0, 300) * sign * SCALE_FACTOR,
							MathUtils.random(350, 750) * SCALE_FACTOR, 0,
							20f * SCALE_FACTOR);
					sign *= -1;
				}
			}
		}
		// spawnAt sets the explosion to z index 0, so frame 0 is drawn behind everything. From
		// frame 1 on it is raised to zI, the zombie's z index plus 10 * SCALE_FACTOR, so the dirt
		// covers the rising zombie.
		if (next > 0) {
			exp.setZIndex(zI);
		}
	}

	@Override
	public void onAnimationFinished(AnimatedSprite anim) {
		// The lift is repeated at the end in case the animation finishes without reaching a frame
		// above 0.
		exp.setZIndex(zI);
	}
}
