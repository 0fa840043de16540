/*
 * Shows hand sprites by texture file name, then fades them or releases them. show takes a sprite
 * from the pool and queues its attachment to the scene on the update thread. release queues the
 * matching detach-and-free task. The arrays active and names keep each sprite and its file name at
 * the same index, so every lookup by name reaches its sprite.
 */
package com.dalrano.game.zombieage2.pool;

import android.content.Context;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.sprite.BaseSprite;
import com.dalrano.game.zombieage2.card.view.UpgradeCard.UpgradeChosenListener;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.util.modifier.ease.EaseQuadIn;
import org.andengine.util.modifier.ease.EaseQuadOut;

public class HandEffectPool {

	/** The instance. */
	private static HandEffectPool instance;

	/** The pool. */
	Pool<BaseSprite> pool;

	/** The active. */
	private Array<BaseSprite> active = new Array<BaseSprite>();

	/** The names of active sprites */
	private Array<String> names = new Array<String>();

	/** The listener. */
	private UpgradeChosenListener listener;

	private HandEffectPool() {
		pool = new HandEffectPoolFactory(this);
	}

	public static HandEffectPool create(Context context) {
		instance = new HandEffectPool();
		return instance;
	}

	public static HandEffectPool getInstance() {
		return instance;
	}

	public Array<BaseSprite> getActive() {
		return active;
	}

	/**
	 * This only makes the sprite visible and updating; show is what registers it in active and
	 * names.
	 */
	private BaseSprite obtain() {
		BaseSprite bs = pool.obtain();
		bs.setVisible(true);
		bs.setIgnoreUpdate(false);

		return bs;
	}

	public void release(BaseSprite bs) {
		int idx = active.indexOf(bs, false);
		if (idx != -1) {
			active.removeIndex(idx);
			names.removeIndex(idx);
			bs.setIgnoreUpdate(true);
			bs.setVisible(false);
			// The sprite is hidden and frozen at once, but detaching it and freeing it are queued
			// on the update thread. A sprite that is not active is ignored.
			RGame.getContext().runOnUpdateThread(
					new ReleaseHandTask(this, bs));
		}
	}

	public void releaseByName(String name) {
		int idx = names.indexOf(name, false);
		if (idx != -1) {
			// The name is removed first, but active still holds the sprite at idx until
			// removeIndex below, so the two lookups stay in step.
			names.removeIndex(idx);
			BaseSprite bs = active.get(idx);
			bs.setVisible(false);
			bs.setIgnoreUpdate(true);
			RGame.getContext().runOnUpdateThread(
					new ReleaseNamedHandTask(this, bs));
			active.removeIndex(idx);
		}
	}

	public void freeAll() {
		// The loop runs backwards because release removes each entry from active and names.
		for (int i = active.size - 1; i >= 0; i--) {
			release(active.get(i));
		}
	}

	public BaseSprite show(String fileName, IEntity scene) {
		BaseSprite hand = obtain();
		hand.setRegion(TextureCache.getRegion(fileName));
		RGame.getContext().runOnUpdateThread(new AttachHandTask(this, hand, scene));
		hand.setAlpha(1.0f);
		active.add(hand);
		// If the same file is shown twice, lookups by name find the earlier sprite, because
		// indexOf returns the first match.
		names.add(fileName);
		hand.clearEntityModifiers();
		hand.setVisible(true);
		hand.setIgnoreUpdate(false);

		return hand;
	}

	public BaseSprite find(String fname) {
		BaseSprite bs = null;
		int idx = names.indexOf(fname, false);
		if (idx != -1)
			bs = active.get(idx);
		return bs;
	}

	public void fadeOutAfter(BaseSprite hand, float delay, UpgradeChosenListener listener) {
		// The sequence waits 1 second, fades alpha from 1 to 0 over 1 second, then waits delay
		// seconds. When that last step ends, FadeListener releases the hand. With a delay of 0.5,
		// the hand returns to the pool about 2.5 seconds after this call.
		if (active.contains(hand, false)) {
			SequenceEntityModifier sem = new SequenceEntityModifier(
					new DelayModifier(1.0f),
					new AlphaModifier(1, 1.0f, 0.0f),
					new DelayModifier(delay, new FadeListener(this, hand, listener))
					);
			hand.registerEntityModifier(sem);
		}
	}

	public void fadeOut(final String name, final UpgradeChosenListener listener) {
		fadeOutDelayed(name, 0.0f, listener);
	}

	public void fadeOutDelayed(String name, float delay, UpgradeChosenListener listener) {
		// An unknown name gives index -1, and the request is then ignored.
		int idx = names.indexOf(name, false);
		if (idx == -1)
			return;
		BaseSprite hand = active.get(idx);
		fadeOutAfter(hand, delay, listener);
	}

	public static void bobVertically(BaseSprite hand) {
		// orgPos lies 15 scaled units below the current y value. The endless loop (-1) eases from
		// orgPos to the current y and back each second, so with y at 100 and SCALE_FACTOR at 1 the
		// hand moves between 85 and 100.
		final float orgPos = hand.getY() - 15.0f * RGame.SCALE_FACTOR;

		hand.clearEntityModifiers();

		MoveYModifier up = new MoveYModifier(0.5f, orgPos, orgPos + 15.0f
				* RGame.SCALE_FACTOR, EaseQuadIn.getInstance());
		MoveYModifier down = new MoveYModifier(0.5f, orgPos + 15.0f
				* RGame.SCALE_FACTOR, orgPos, EaseQuadOut.getInstance());
		SequenceEntityModifier sem = new SequenceEntityModifier(up, down);
		LoopEntityModifier lem = new LoopEntityModifier(sem, -1);
		hand.registerEntityModifier(lem);
	}

	public static void bobHorizontally(BaseSprite hand) {
		// This is the same endless loop along x, from the current x to 15 scaled units beyond it
		// and back.
		final float orgPos = hand.getX();

		MoveXModifier right = new MoveXModifier(0.5f, orgPos, orgPos
				+ 15.0f * RGame.SCALE_FACTOR);
		MoveXModifier left = new MoveXModifier(0.5f, orgPos + 15.0f
				* RGame.SCALE_FACTOR, orgPos);
		SequenceEntityModifier sem = new SequenceEntityModifier(right, left);
		LoopEntityModifier lem = new LoopEntityModifier(sem, -1);
		hand.registerEntityModifier(lem);
	}
}
