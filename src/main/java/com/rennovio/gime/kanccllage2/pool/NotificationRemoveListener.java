/*
 * Finishes a notification once its fade-out ends. It drops the head of the pending queue, shows
 * the next queued text if there is one, and then hides the faded panel so it goes back to the
 * pool.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.rennovio.gime.kanccllage2.hud.DescriptionPanel;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class NotificationRemoveListener implements IEntityModifier.IEntityModifierListener {
	final NotificationFadeListener owner;
	private final DescriptionPanel notification;

	NotificationRemoveListener(NotificationFadeListener owner, DescriptionPanel notification) {
		this.owner = owner;
		this.notification = notification;
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
		this.onFadeFinished(modifier, item);
	}
	@Override
	public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {
		this.onStarted(modifier, item);
	}
	
	public void onStarted(final IModifier<IEntity> modifier, final IEntity item) {
	}

	public void onFadeFinished(final IModifier<IEntity> modifier, final IEntity item) {

		// enqueue adds each text to pending even when it shows it at once, so index 0 is the entry
		// whose panel just faded. Removing it makes the next waiting entry the head. The next
		// panel is obtained before this one is freed, so it cannot be this same instance.
		this.owner.owner.pending.removeIndex(0);
		if (this.owner.owner.pending.size > 0) {
			this.owner.owner.show(this.owner.owner.pending.get(0).text,this.owner.owner.pending.get(0).persistent);
		}
		// Request recycle
		this.owner.owner.hide(this.notification);
	}
}
