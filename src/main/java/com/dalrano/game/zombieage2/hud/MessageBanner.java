/*
 * Shows one message at a time in a red banner that slides down from above the screen, waits, then
 * slides back up. show starts the slide when the banner is idle and otherwise queues the message.
 * The busy flag, cleared by BannerListener when the sequence ends, gates both show and the
 * per-frame check that pulls the next queued message.
 */
package com.dalrano.game.zombieage2.hud;

import com.badlogic.gdx.utils.Array;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.FontCache;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class MessageBanner extends Entity {
	private Rectangle background;
	private Text messageText;
	private Array<String> queue;
	private static MessageBanner instance;

	boolean busy;

	private MessageBanner() {
		VertexBufferObjectManager mVBO = RGame.vbo;

		// The banner is 400 by 70 times SCALE_FACTOR and centred horizontally on the camera.
		background = new Rectangle((RGame.CAMERA_WIDTH - 400f * RGame.SCALE_FACTOR) * 0.5f,
				0f, 400f * RGame.SCALE_FACTOR, 70f * RGame.SCALE_FACTOR, mVBO);

		background.setColor(0.9254902f, 0.12156863f, 0.14117648f);

		messageText = new Text(0f, 0f, FontCache.getFont("font28.fnt"), "",
				100, mVBO);

		background.attachChild(messageText);

		this.queue = new Array<String>();

		// Parked fully above the top edge with a 10*SCALE_FACTOR margin until shown.
		background.setY(-background.getHeight() - 10f * RGame.SCALE_FACTOR);
		attachChild(background);
	}

	@Override
	protected void onManagedUpdate(float pSec) {
		super.onManagedUpdate(pSec);

		if (!busy && queue.size > 0) {
			// Messages are inserted at index 0 and taken from the end, so they come out in arrival
			// order. With B then C queued, the list is [C, B] and B shows next.
			show(queue.removeIndex(queue.size - 1));
		}
	}

	public void show(String pMessage) {

		if (!busy) {
			busy = true;

			background.clearEntityModifiers();

			background.setY(-background.getHeight() - 10f * RGame.SCALE_FACTOR);

			messageText.setAutoWrap(AutoWrap.WORDS);
			messageText.setAutoWrapWidth(background.getWidth());
			messageText.setText(pMessage);

			messageText.setX((background.getWidth() - messageText.getWidth())
					* .5f);

			// The sequence is 0.5 s down to 10*SCALE_FACTOR, a 0.3 s hold and 0.5 s back up; the
			// listener fires once after all 1.3 s.
			background
					.registerEntityModifier(new SequenceEntityModifier(
							new BannerListener(this), new MoveYModifier(.5f,
									-background.getHeight() - 10f
											* RGame.SCALE_FACTOR,
									10f * RGame.SCALE_FACTOR), new DelayModifier(.3f),
							new MoveYModifier(.5f, 10f * RGame.SCALE_FACTOR,
									-background.getHeight() - 10f
											* RGame.SCALE_FACTOR)));
		} else {
			queue.insert(0, pMessage);
		}
	}

	@Override
	public void reset() {

		// busy is cleared here, since a banner that was mid-slide has its listener removed with
		// the modifiers and would otherwise never free it.
		this.queue.clear();
		busy = false;

		background.clearEntityModifiers();
		background.setY(-background.getHeight() - 10f * RGame.SCALE_FACTOR);
	}
}
