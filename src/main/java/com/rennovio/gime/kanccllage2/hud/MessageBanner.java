/*
 * Shows short messages in a red panel that slides down from above the screen, waits and slides
 * back up. One banner plays at a time: while busy is set, show adds the message to a queue, and
 * BannerListener clears busy when the sequence ends. The next update then takes the oldest queued
 * message and shows it. reset empties the queue and hides the panel.
 */
package com.rennovio.gime.kanccllage2.hud;

import com.badlogic.gdx.utils.Array;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.FontCache;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import static com.renrira.game.fw.activity.RGame.CAMERA_WIDTH;
import static com.renrira.game.fw.activity.RGame.SCALE_FACTOR;

public class MessageBanner extends Entity {
	private static MessageBanner instance;
	private Rectangle panel;
	private Text messageText;
	/**
	 * New messages go in at index 0 and are taken from the end, so the end always holds the
	 * oldest.
	 */
	private Array<String> pending;
	/**
	 * Package-private so that BannerListener can clear it when the slide sequence finishes.
	 */
	boolean busy;
	
	private MessageBanner() {
		final VertexBufferObjectManager vbom = RGame.vbo;
		// The panel is 400 by 70 times SCALE_FACTOR and centered horizontally on the camera.
		panel = new Rectangle((CAMERA_WIDTH - 400 * SCALE_FACTOR) * 0.5f, 0,
				400 * SCALE_FACTOR, 70 * SCALE_FACTOR, vbom);
		panel.setColor(0.9254902f, 0.12156863f, 0.14117648f);
		messageText = new Text(0, 0, FontCache.loadFont("font28.fnt"), "", 100, vbom);
		panel.attachChild(messageText);
		pending = new Array<String>();
		// Parks the panel 10 * SCALE_FACTOR above the top edge, out of view.
		panel.setY(-panel.getHeight() - 10 * SCALE_FACTOR);
		this.attachChild(panel);
	}
	
	// Shows queued messages one at a time, oldest first.
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (! busy && pending.size > 0) {
			// Taking the last element gives first-in, first-out order: after show of "a", "b" and
			// "c" while busy, "a" is shown first.
			String msg = pending.removeIndex(pending.size - 1);
			show(msg);
		}
	}
	
	public void show(String message) {
		if (busy) {
			pending.insert(0, message);
		} else {
			busy = true;
			panel.clearEntityModifiers();
			panel.setY(-panel.getHeight() - 10 * SCALE_FACTOR);
			messageText.setAutoWrap(AutoWrap.WORDS);
			// Wraps at the panel width and then centers the wrapped text horizontally; the text
			// stays at the top of the panel.
			messageText.setAutoWrapWidth(panel.getWidth());
			messageText.setText(message);
			messageText.setX((panel.getWidth() - messageText.getWidth()) * 0.5f);
			// Slides in for 0.5 s to 10 * SCALE_FACTOR, waits 0.3 s and slides back out for 0.5 s,
			// so each message takes 1.3 s.
			panel.registerEntityModifier(new SequenceEntityModifier(
					new BannerListener(this),
					new MoveYModifier(0.5f, -panel.getHeight() - 10 * SCALE_FACTOR, 10 * SCALE_FACTOR),
					new DelayModifier(0.3f),
					new MoveYModifier(0.5f, 10 * SCALE_FACTOR, -panel.getHeight() - 10 * SCALE_FACTOR)
					));
		}
	}
	
	@Override
	public void reset() {
		// busy is cleared here, so a banner cut off mid-animation does not leave the queue blocked.
		pending.clear();
		busy = false;
		panel.clearEntityModifiers();
		panel.setY(-panel.getHeight() - 10 * SCALE_FACTOR);
	}
}
