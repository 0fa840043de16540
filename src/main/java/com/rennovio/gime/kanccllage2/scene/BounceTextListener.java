/*
 * When its half-second delay ends, shows the first extra sprite with a looping hop and puts the
 * opening tutorial line into the loading text, centred. The hop is built from the sprite's current
 * Y, so the scene must place the sprite first.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.renrira.game.fw.activity.RGame;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseQuadIn;
import org.andengine.util.modifier.ease.EaseQuadOut;

class BounceTextListener implements IEntityModifier.IEntityModifierListener {
	final LoadingScene screen;
	
	BounceTextListener(LoadingScene screen) {
		this.screen = screen;
	}
	
	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		screen.extraSpriteA.setVisible(true);
		// Updates must be turned back on, or the loop registered below would never advance.
		screen.extraSpriteA.setIgnoreUpdate(false);
		
		screen.extraSpriteA.setScale(1);
		screen.extraSpriteA.setAlpha(1f);
		
		// Each 2.5 s cycle rises 30 scaled pixels in 0.25 s while squashing to 0.9 wide and 1.1
		// tall, falls back and restores in 0.25 s, then rests 2 s.
		screen.extraSpriteA.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
			new ParallelEntityModifier(new MoveYModifier(.25f, screen.extraSpriteA.getY(), screen.extraSpriteA.getY() - 30 * RGame.SCALE_FACTOR, EaseQuadOut.getInstance()),
					new ScaleModifier(.25f, 1, .9f, 1, 1.1f, EaseQuadOut.getInstance())),
			new ParallelEntityModifier(new MoveYModifier(.25f, screen.extraSpriteA.getY() - 30 * RGame.SCALE_FACTOR, screen.extraSpriteA.getY(), EaseQuadIn.getInstance()),
					new ScaleModifier(.25f, .9f, 1, 1.1f, 1f, EaseQuadIn.getInstance())),
			new DelayModifier(2f))));
		
		screen.loadingText.setAlpha(1f);
		screen.loadingText.clearEntityModifiers();
		screen.loadingText.setText("Well, I wish it could be for the Halloween");
		// The text is centred after setText because its width follows the string.
		screen.loadingText.setX(RGame.CAMERA_WIDTH / 2f - screen.loadingText.getWidth() / 2f);
	}
	
	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	}
}
