/*
 * Listener on a smoke puff's short delay. When the delay finishes, it shows the puff and starts
 * two separate tweens: alpha 1 to 0, and scale from its current value to 0, each lasting a random
 * 0.2–0.3 s. Only the alpha tween carries SmokeRecycleListener, so the puff returns to the pool
 * when its alpha tween ends.
 */
package com.rennovio.gime.kanccllage2.animation;

import com.badlogic.gdx.math.MathUtils;
import com.renrira.game.fw.animation.Explosion;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.util.modifier.IModifier;

class SmokeListener implements IEntityModifier.IEntityModifierListener {
	final Rocket rocket;
	private final Explosion smoke;

	SmokeListener(Rocket rocket, Explosion smoke) {
		this.rocket = rocket;
		this.smoke = smoke;
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		onFinish(pModifier, pItem);

	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
		onStart(pModifier, pItem);

	}

	/**
	 * Does nothing by default; subclasses can override it to react when the delay begins.
	 */
	public void onStart(IModifier<IEntity> pModifier, IEntity pItem) {

	}

	public void onFinish(IModifier<IEntity> pModifier, IEntity pItem) {
		smoke.setVisible(true);
		smoke.registerEntityModifier(new AlphaModifier(MathUtils.random(0.2f,
				0.3f), 1.0f, 0.0f, new SmokeRecycleListener(this)));
		smoke.registerEntityModifier(new ScaleModifier(MathUtils.random(0.2f,
				0.3f), smoke.getScaleX(), 0.0f));
	}
}
