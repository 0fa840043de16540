/*
 * Runs the exit animation of a notification panel. NotificationPool.show attaches it to the
 * four-second DelayModifier that follows the slide-in, so onModifierFinished fires once the panel
 * has stayed on screen for that delay. It then fades the panel out while dropping it, and hands
 * the fade to a NotificationRemoveListener, which advances the queue and returns the panel to the
 * pool.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.rennovio.gime.kanccllage2.hud.DescriptionPanel;
import com.renrira.game.fw.activity.RGame;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBackIn;

class NotificationFadeListener implements IEntityModifier.IEntityModifierListener {
	/**
	 * Kept so NotificationRemoveListener can reach the pool through owner.owner.
	 */
	final NotificationPool owner;
	private final DescriptionPanel notification;

	NotificationFadeListener(NotificationPool owner, DescriptionPanel notification) {
		this.owner = owner;
		this.notification = notification;
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
		this.fadeOut(modifier, item);
	}
	@Override
	public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {
		this.onStarted(modifier, item);
	}
	
	public void onStarted(final IModifier<IEntity> modifier, final IEntity item) {
	}

	public void fadeOut(final IModifier<IEntity> modifier, final IEntity item) {
		
		// Fade out transition
		AlphaModifier fadeOut = new AlphaModifier(0.3f,
				1.0f,
				0.0f,
				new NotificationRemoveListener(this, this.notification));
		// The alpha fade lasts 0.3 s and the drop 0.5 s, so the remove listener on the fade fires
		// while the drop is still running. The drop starts from the Y read here and ends 75 scaled
		// units lower.
		this.notification.registerEntityModifier(new ParallelEntityModifier(
				// Fading movement
				fadeOut,  
				new MoveYModifier(0.5f,
						this.notification.getY(),
						this.notification.getY() + (75 * RGame.SCALE_FACTOR),
						EaseBackIn.getInstance())
				));
	}
}
