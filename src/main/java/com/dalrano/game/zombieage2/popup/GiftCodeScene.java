/*
 * Gift-code entry screen: the player types a code on a NumberPad and presses send, and the scene
 * checks the network and fetches a time with a TimeFetchTask before anything else happens.
 * Callback objects such as ServerTimeCallback and GiftCallback then call back into showMessage,
 * onCodeFailed, showLockedState and showUnlockedState. Failed codes are counted through DataSave;
 * once the counter reaches six, sending locks for an hour, with the lock start kept as DataSave's
 * session stamp so runIntro can re-check it against server time. The inputEnabled flag gates
 * touches and back, remainingLockTime drives a per-frame countdown, and giftBoxNeedsReset marks
 * when the reward picture must be swapped back.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.scene.BaseScene;
import com.dalrano.game.fw.sprite.BaseSprite;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.framework.util.GameUtils;
import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.hud.CurrencyLabel;
import com.dalrano.game.zombieage2.hud.NumberPad;
import com.dalrano.game.zombieage2.utils.DataSave;
import com.dalrano.game.zombieage2.utils.Gift;
import com.dalrano.game.zombieage2.utils.TimeFetchTask;

import java.util.Locale;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuadIn;
import org.andengine.util.modifier.ease.EaseQuadOut;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class GiftCodeScene extends BaseScene implements ObjectIds, StateIds {
	/**
	 * Lock length that computeRemainingLock subtracts the elapsed time from, measured from the
	 * stored session stamp.
	 */
	private static final long LOCK_DURATION_MS = 60 * 60 * 1000;	// 1 hour
	/**
	 * Two failures count toward the same run only if their send times are at most 300,000 ms
	 * apart; see onCodeFailed.
	 */
	private static final int FAILED_WINDOW_MS = 5 * 60 * 1000;		// 5 minutes
	/**
	 * Counter value at which onCodeFailed locks sending.
	 */
	private static final int MAX_ATTEMPTS = 6;
	private UncoloredSprite titleSprite;
	private UncoloredSprite frameSprite;
	/**
	 * Milliseconds of lock left; a positive value means locked, and onManagedUpdate counts it down
	 * every frame.
	 */
	long remainingLockTime;
	/**
	 * Send time compared in onCodeFailed with the last stored failure; while it is 0 or less,
	 * onSendClicked fetches a time before counting a failure.
	 */
	long lastSendTime;
	boolean giftBoxNeedsReset;
	/**
	 * Gates scene touches and the back action; showMessage turns it on for every message except 3.
	 */
	boolean inputEnabled;
	TouchButton sendButton;
	private TouchButton backButton;
	private Text messageText;
	UncoloredSprite giftBoxFrame;
	BaseSprite giftBox;
	private NumberPad codeInput;
	Callback<Gift> giftCallback;
	Callback<Void> networkErrorCallback;
	CurrencyLabel rewardLabel;
	private Callback<Long> serverTimeCallback;

	public GiftCodeScene() {
		super(40);
		VertexBufferObjectManager vbo = RGame.vbo;
		float scale = RGame.SCALE_FACTOR;
		BaseScene scene = this;
		scene.attachChild(new UncoloredSprite(0, 0, RGame.CAMERA_WIDTH, RGame.CAMERA_HEIGHT,
				TextureCache.loadRegion(RGame.getContext(), "game/bg_home.png", true), vbo));
		addDimmer(scene, 0.8f);
		titleSprite = new UncoloredSprite(0, 10 * scale, TextureCache.getRegion("h_giftcode.png"),
				vbo);
		titleSprite.setX(RGame.CAMERA_WIDTH / 2.0f - titleSprite.getWidth() / 2);
		scene.attachChild(titleSprite);
		frameSprite = new UncoloredSprite(0, 70 * scale,
				TextureCache.getRegion("credits_frame1.png"), vbo);
		frameSprite.setX(RGame.CAMERA_WIDTH / 2.0f - frameSprite.getWidth() / 2);
		scene.attachChild(frameSprite);
		sendButton = new TouchButton(0, 410 * scale, TextureCache.getRegion("b_send1.png"), vbo);
		// Send is right-aligned to the frame's right edge and back sits 10 scaled pixels to its
		// left; both rest at y 410*scale, the height runIntro slides them back to.
		sendButton.setX(frameSprite.getX() + frameSprite.getWidth() - sendButton.getWidth());
		scene.attachChild(sendButton);
		scene.registerTouchArea(sendButton);
		sendButton.setListener(new SendButtonListener(this));
		backButton = new TouchButton(0, 410 * scale, TextureCache.getRegion("b_back.png"), vbo);
		backButton.setX(sendButton.getX() - 10 * scale - backButton.getWidth());
		scene.attachChild(backButton);
		scene.registerTouchArea(backButton);
		backButton.setListener(new BackButtonListener(this));
		// Capacity is 80 characters, the most any message may hold; the text is a child of the
		// frame, so positions set in showMessage are relative to the frame.
		messageText = new Text(0, 182 * scale, FontCache.getFont("font28.fnt"), "", 80,
				new TextOptions(HorizontalAlign.CENTER), vbo);
		messageText.setColor(0, 0, 0);
		frameSprite.attachChild(messageText);
		giftBoxFrame = new UncoloredSprite(93 * scale, 46 * scale,
				TextureCache.getRegion("ready_frame2.png"), vbo);
		frameSprite.attachChild(giftBoxFrame);
		giftBox = new BaseSprite(TextureCache.getRegion("giftbox.png"), vbo);
		giftBoxFrame.attachChild(giftBox);
		// Centring fixes the box's rest y, where the idle hop starts and ends.
		GameUtils.centerInArea(giftBox, giftBoxFrame.getWidth(), giftBoxFrame.getHeight());
		// Idle loop, rebuilt the same way in resetGiftBox: a 3 s pause, a 0.25 s rise of 10 scaled
		// pixels while stretching to x 0.85 and y 1.2, then a 0.25 s fall during a 0.3 s squash to
		// x 1.2 and y 0.9 and a 0.15 s return to 1; one cycle lasts 3 + 0.25 + 0.45 = 3.7 s.
		IEntityModifier modifier1 = new DelayModifier(3.0f);
		final float boxY = giftBox.getY();
		final float boxY2 = boxY - 10 * scale;
		giftBox.setScaleCenter(giftBox.getWidth() * 0.5f, giftBox.getHeight() * 0.75f);
		IEntityModifier modifier2 = new ParallelEntityModifier(new MoveYModifier(0.25f, boxY, boxY2,
				EaseQuadOut.getInstance()), new ScaleModifier(0.25f, 1, 0.85f, 1, 1.2f,
				EaseQuadOut.getInstance()));
		IEntityModifier modifier3 = new ParallelEntityModifier(new MoveYModifier(0.25f, boxY2,
				boxY, EaseQuadIn.getInstance()), new SequenceEntityModifier(new ScaleModifier(0.3f,
				0.85f, 1.2f, 1.2f, 0.9f, EaseQuadIn.getInstance()), new ScaleModifier(0.15f, 1.2f,
				1, 0.9f, 1.0f, EaseQuadOut.getInstance())));
		IEntityModifier modifier = new SequenceEntityModifier(modifier1, modifier2, modifier3);
		modifier = new LoopEntityModifier(modifier);
		giftBox.registerEntityModifier(modifier);
		codeInput = new NumberPad(7);
		codeInput.setPosition(296 * scale, 22 * scale);
		codeInput.registerTouch(this);
		frameSprite.attachChild(codeInput);
		// The callbacks are built once here and reused for every request.
		giftCallback = new GiftCallback(this);
		networkErrorCallback = new NetworkErrorCallback(this);
		rewardLabel = new CurrencyLabel(FontCache.getFont("font28.fnt"));
		rewardLabel.attachTo(frameSprite);
		rewardLabel.setPosition(149 * scale, 240 * scale);
		serverTimeCallback = new ServerTimeCallback(this);
	}

	// Small helpers for time calculations and formatting

	private String formatRemainingTime() {
		// Example: 2,600,000 ms gives 2,600 s, so secs is 20 and mins is 43, shown as 43m20s;
		// minutes wrap at 60, so hours are not shown.
		int secs = (int) (remainingLockTime / 1000) % 60;
		int mins = (int) ((remainingLockTime / (1000 * 60)) % 60);
		return new StringBuilder(mins < 10 ? "0" : "").
				append(mins).append("m").
				append(secs < 10 ? "0" : "").
				append(secs).append("s").toString();
	}

	/**
	 * Returns the milliseconds left of the one-hour lock at the given server time, or 0 when no
	 * lock start is stored. Example: a lock stored 1,000,000 ms before nowOnServer leaves
	 * 2,600,000. The result is negative once more than an hour has passed, which
	 * ServerTimeCallback treats like 0.
	 */
	long computeRemainingLock(long nowOnServer) {
		long lockStart = DataSave.getInstance().getSessionStamp();
		return lockStart > 0 ? (LOCK_DURATION_MS - (nowOnServer - lockStart)) : 0;
	}

	@Override
	public void runIntro(boolean withTransition, Callback<Void> callback) {
		// Input is switched off for the intro; the send button's slide-in ends with
		// UnlockModifierListener turning it on, but showMessage below also turns it on for any
		// message except 3.
		inputEnabled = false;
		titleSprite.clearEntityModifiers();
		frameSprite.clearEntityModifiers();
		// The title drops from just above the screen to y 10*scale in 0.5 s.
		titleSprite.setY(-titleSprite.getHeight());
		titleSprite.registerEntityModifier(new MoveYModifier(0.5f, titleSprite.getY(), 10
				* RGame.SCALE_FACTOR, EaseQuartOut.getInstance()));
		// The frame waits 0.25 s, then slides in from the left to the horizontal centre in 0.5 s.
		frameSprite.setX(-frameSprite.getWidth());
		frameSprite.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.25f),
				new MoveXModifier(0.5f, -frameSprite.getWidth(), RGame.CAMERA_WIDTH * 0.5f
						- frameSprite.getWidth() * 0.5f, EaseQuartOut.getInstance())));
		backButton.clearEntityModifiers();
		sendButton.clearEntityModifiers();
		// Both buttons start below the screen; back rises after 0.25 s and send after 0.5 s, so
		// the send slide, and with it the input unlock, ends about 1 s in.
		backButton.setY(RGame.CAMERA_HEIGHT);
		sendButton.setY(RGame.CAMERA_HEIGHT);
		backButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.25f),
				new MoveYModifier(0.5f, backButton.getY(), 410 * RGame.SCALE_FACTOR,
						EaseQuartOut.getInstance())));
		sendButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.5f),
				new MoveYModifier(0.5f, sendButton.getY(), 410 * RGame.SCALE_FACTOR,
						new UnlockModifierListener(this), EaseQuartOut.getInstance())));
		// Clears any code left from an earlier visit.
		codeInput.clear();
		// A stored session stamp means a lock was started, and only server time decides whether it
		// has run out, so send stays disabled and message 3 keeps input off until
		// ServerTimeCallback answers.
		boolean weReLocked = DataSave.getInstance().getSessionStamp() > 0;
		if (weReLocked) {
			DebugLog.error("GiftCodeScene::onShow() weReLocked checkTimeOnServer");
			setSendButtonEnabled(false);
			showMessage(3);
			new TimeFetchTask(serverTimeCallback).execute(new Integer[0]);
		} else {
			DebugLog.error("GiftCodeScene::onShow() noLocked");
			setSendButtonEnabled(true);
			showMessage(0);
		}
		super.runIntro(withTransition, callback);
	}

	@Override
	public void onShown() {
		// Blocks input again and puts the buttons and title back at the off-screen start positions
		// that the intro slides use.
		inputEnabled = false;
		sendButton.setY(RGame.CAMERA_HEIGHT);
		backButton.setY(RGame.CAMERA_HEIGHT);
		titleSprite.setY(-titleSprite.getHeight());
		super.onShown();
	}

	@Override
	public void back() {
		// Ignored while input is off, so the intro or a pending server request cannot be left
		// midway.
		if (inputEnabled) {
			SceneManager.showSceneById(39);
		}
	}

	@Override
	protected void onManagedUpdate(float secondsElapsed) {
		super.onManagedUpdate(secondsElapsed);
		// Runs only while locked. Example: 1,000 ms left and a 0.016 s frame leave 984; the
		// compound assignment computes in float and truncates back to long.
		if (remainingLockTime > 0) {
			remainingLockTime -= secondsElapsed * 1000;
			// Reaching 0 ends the lock locally without asking the server; otherwise message 4 is
			// rebuilt each frame so the shown countdown ticks.
			if (remainingLockTime <= 0) {
				showUnlockedState();
			} else {
				showMessage(4);
			}
		}
	}

	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		// Returning false without passing the event on keeps registered touch areas such as the
		// buttons from reacting while input is off.
		if (inputEnabled) {
			return super.onSceneTouchEvent(pSceneTouchEvent);
		} else {
			return false;
		}
	}

	final void showMessage(int messageId) {
		// Every message re-enables input except 3, which turns it off while a server answer is
		// awaited; the reward label shows only with message 1.
		inputEnabled = true;
		rewardLabel.setVisible(false);
		switch (messageId) {
			case 0:
				// Going back to the tip also restores the plain gift box if a reward picture is
				// showing.
				resetGiftBox();
				messageText.setText("Tip: Enter the code\nthen press send to get\nyour gift");
				break;
			case 1:
				// The trailing spaces leave room on the second line for rewardLabel, which sits in
				// the frame near the text's centre.
				messageText.setText("Congratulation! You have\nreceived                    ");
				rewardLabel.setVisible(true);
				break;
			case 2:
				messageText
						.setText("Error: This code is invalid\nPlease verify the code and\ntry again");
				break;
			case 3:
				inputEnabled = false;
				messageText.setText("Communicating with\nthe server. Please wait...");
				break;
			case 4:
				// The count shown is MAX_ATTEMPTS - 1 and the time comes from formatRemainingTime,
				// for example 43m20s; Locale.UK fixes the digit format.
				messageText.setText(String.format(Locale.UK,
						"Opps! You have entered\ninvalid code %d times\ntry again in: %s",
						MAX_ATTEMPTS - 1, formatRemainingTime()));
				break;
			case 5:
				messageText.setText("Error: Network connection\nnot found");
				break;
			case 6:
				messageText.setText("Error: Unable to\nconnect with the\nserver");
				break;
		}
		// Centres the text on the scaled point (155, 240) inside the frame, using the size of the
		// newly set text.
		messageText.setPosition(155 * RGame.SCALE_FACTOR - messageText.getWidth() * 0.5f,
				240 * RGame.SCALE_FACTOR - messageText.getHeight() * 0.5f);
	}

	final void onSendClicked() {
		// Clears any reward picture from an earlier send before the new attempt.
		resetGiftBox();
		// Without a network, message 5 is shown and nothing is sent or counted.
		if (!GameUtils.isNetworkAvailable(RGame.getContext())) {
			showMessage(5);
			DebugLog.error("GiftCodeScene::onSendBtnClicked() noInterNetConnection");
			return;
		}
		String code = codeInput.getValue();
		// A null value from the pad is handled as a failed code, without a gift request.
		if (code != null) {
			// Message 3 blocks input and send stays disabled until a callback re-enables it; the
			// code travels with the time request inside a GiftCodeTimeCallback.
			showMessage(3);
			setSendButtonEnabled(false);
			DebugLog.error("GiftCodeScene::onSendBtnClicked() goodCode getTimeFirst");
			new TimeFetchTask(new GiftCodeTimeCallback(this, code)).execute(new Integer[0]);
		} else {
			DebugLog.error("GiftCodeScene::onSendBtnClicked() wrongCode failed");
			// With a known send time the failure is counted now; otherwise a time is fetched first
			// through a SendTimeCallback.
			if (lastSendTime > 0) {
				onCodeFailed();
			} else {
				new TimeFetchTask(new SendTimeCallback(this)).execute(new Integer[0]);
			}
		}
	}

	final void onCodeFailed() {
		// The stored last-failure time anchors the five-minute window; 0 or less means there is no
		// earlier failure.
		final long lastFailed = DataSave.getInstance().getLastBonusTime();
		DebugLog.error("GiftCodeScene::onFailed() lastFailed", lastFailed, "lastTimeSendCode",
				lastSendTime, lastSendTime - lastFailed <= FAILED_WINDOW_MS);

		boolean firstAttempt = lastFailed <= 0;
		// The previous failure is older than the time window: start over
		if (!firstAttempt && (lastSendTime - lastFailed) > FAILED_WINDOW_MS) {
			DebugLog.error("GiftCodeScene::onFailed() failed out limitTime");
			showUnlockedState();
			showMessage(2);
		} else {
			// First failure, or another one within the time window
			DebugLog.error("GiftCodeScene::onFailed() failed in limitTime");
			// This send becomes the new window anchor, so the window is always measured from the
			// latest counted failure.
			DataSave.getInstance().setLastBonusTime(lastSendTime);
			int launchCount = DataSave.getInstance().incrementLaunchCount();
			// Once the counter reaches MAX_ATTEMPTS, the send time is stored as the session stamp,
			// the lock start that computeRemainingLock and runIntro read, and the countdown starts
			// at the full hour.
			if (launchCount >= MAX_ATTEMPTS) {
				DataSave.getInstance().setSessionStamp(lastSendTime);
				remainingLockTime = LOCK_DURATION_MS;
				showLockedState();
			} else {
				showMessage(2);
			}
		}
	}

	/**
	 * Disables send and shows the countdown message, which onManagedUpdate keeps current while
	 * remainingLockTime is positive.
	 */
	final void showLockedState() {
		setSendButtonEnabled(false);
		showMessage(4);
	}

	/**
	 * Re-enables send, shows the tip, which also restores a flagged gift box, and calls
	 * DataSave.clearTransientKeys; callers that want a different message show it afterwards.
	 */
	final void showUnlockedState() {
		setSendButtonEnabled(true);
		showMessage(0);
		DataSave.getInstance().clearTransientKeys();
	}

	// Internal helpers

	private void resetGiftBox() {
		// Does nothing unless GiftCallback flagged a reward picture, so repeated calls from sends
		// and message 0 do not restart the idle loop.
		if (giftBoxNeedsReset) {
			giftBox.setRegion(TextureCache.getRegion("giftbox.png"));
			GameUtils.centerInArea(giftBox, giftBoxFrame.getWidth(), giftBoxFrame.getHeight());
			giftBoxNeedsReset = false;
			IEntityModifier modifier1 = new DelayModifier(3.0f);
			final float boxY = giftBox.getY();
			final float boxY2 = boxY - 10 * RGame.SCALE_FACTOR;
			// The reward bounce is cleared before the loop is registered, so the two animations do
			// not stack on the box.
			giftBox.clearEntityModifiers();
			giftBox.setScaleCenter(giftBox.getWidth() * 0.5f, giftBox.getHeight() * 0.75f);
			IEntityModifier modifier2 = new ParallelEntityModifier(new MoveYModifier(0.25f, boxY,
					boxY2, EaseQuadOut.getInstance()), new ScaleModifier(0.25f, 1, 0.85f, 1, 1.2f,
					EaseQuadOut.getInstance()));
			IEntityModifier modifier3 = new ParallelEntityModifier(new MoveYModifier(0.25f, boxY2,
					boxY, EaseQuadIn.getInstance()), new SequenceEntityModifier(new ScaleModifier(
					0.3f, 0.85f, 1.2f, 1.2f, 0.9f, EaseQuadIn.getInstance()), new ScaleModifier(
					0.15f, 1.2f, 1, 0.9f, 1.0f, EaseQuadOut.getInstance())));
			IEntityModifier modifier = new SequenceEntityModifier(modifier1, modifier2, modifier3);
			modifier = new LoopEntityModifier(modifier);
			giftBox.registerEntityModifier(modifier);
		}
	}

	/**
	 * Disabling also swaps the picture to b_send2 and enabling swaps it back to b_send1, so the
	 * look follows the state.
	 */
	void setSendButtonEnabled(boolean enabled) {
		sendButton.setEnabled(enabled);
		if (enabled) {
			sendButton.setRegion(TextureCache.getRegion("b_send1.png"));
		} else {
			sendButton.setRegion(TextureCache.getRegion("b_send2.png"));
		}
	}
}
