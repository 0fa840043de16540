/*
 * Runs the gift-code screen: a keypad for the code, send and back buttons, and a message area with
 * an animated gift box. Pressing send first checks the network, then reads the keypad; a value
 * starts a server time request, while a null value counts as a failed attempt. A failure within
 * five minutes of the last saved one is counted in GameDataSave, and once nextSequence() reports
 * six or more, the lock start is saved and a one-hour countdown runs in onManagedUpdate. Opening
 * the screen checks any saved lock against server time through ServerTimeCallback. The
 * inputEnabled flag, shared with the callback classes, gates scene touches and the back action.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.rennovio.gime.kanccllage2.hud.CurrencyCounter;
import com.rennovio.gime.kanccllage2.hud.NumberKeypad;
import com.rennovio.gime.kanccllage2.utils.Gift;
import com.rennovio.gime.kanccllage2.utils.GameDataSave;
import com.rennovio.gime.kanccllage2.utils.TimestampTask;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.ArrowSprite;
import com.renrira.game.fw.scene.BaseScene;
import com.renrira.game.fw.support.DebugLog;
import com.renrira.game.fw.support.FontCache;
import com.renrira.game.fw.support.SceneManager;
import com.renrira.game.fw.support.TextureCache;
import com.renrira.game.fw.support.ViewUtils;
import com.renrira.game.fw.widget.TouchButton;

import java.util.Locale;

import org.andengine.entity.modifier.DelayModifier;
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
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuadIn;
import org.andengine.util.modifier.ease.EaseQuadOut;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class GiftCodeScene extends BaseScene implements MenuCodes, StateCodes {
    /**
     * Lock length in milliseconds, 3600000 or one hour; computeLockRemaining subtracts the time
     * elapsed since the saved lock start from it.
     */
    private static final long LOCK_DURATION_MS = 3600000;
    private static final int MAX_WRONG_CODES = 6;
    private static final int WRONG_CODE_WINDOW_MS = 300000;
    private TouchButton backButton;
    CurrencyCounter amountLabel;
    private UncoloredSprite frameSprite;
    UncoloredSprite giftBoxFrame;
    ArrowSprite giftBox;
    /**
     * Set after a reward replaces the gift box texture; refreshGiftBox clears it when it restores
     * the box and its idle loop.
     */
    boolean giftBoxNeedsReset;
    Callback<Void> networkErrorCallback;
    private Callback<Long> serverTimeCallback;
    TouchButton sendButton;
    /**
     * Gates onSceneTouchEvent and back(). showMessageState sets it for every state except 3, and
     * ModifierUnlockListener sets it when the send button finishes sliding in.
     */
    boolean inputEnabled;
    /**
     * Time of the latest send. onCodeFailed compares it with the last saved failure time; a value
     * of 0 or less makes onSendClicked fetch server time before counting a failure.
     */
    long lastSendTimeMs;
    Callback<Gift> giftCallback;
    private Text messageText;
    private UncoloredSprite titleSprite;
    private NumberKeypad codeInput;
    /**
     * Milliseconds left on the lock. onManagedUpdate counts it down each frame while it is
     * positive, and formatRemainingTime renders it.
     */
    long lockRemainingMs;

    public GiftCodeScene() {
        super(40);
        VertexBufferObjectManager vertexBufferObjectManager = RGame.vbo;
        // The background and then an overlay at 0.8 alpha are attached first, so everything
        // attached later draws on top of them.
        attachChild(new UncoloredSprite(0.0f, 0.0f, (float) RGame.CAMERA_WIDTH, (float) RGame.CAMERA_HEIGHT, TextureCache.loadRegion(RGame.getContext(), "game/bg_home.png", true), vertexBufferObjectManager));
        addDimmingOverlayWithAlpha(this, 0.8f);
        this.titleSprite = new UncoloredSprite(0.0f, 10.0f * RGame.SCALE_FACTOR, TextureCache.findRegion("h_giftcode.png"), vertexBufferObjectManager);
        this.titleSprite.setX((((float) RGame.CAMERA_WIDTH) / 2.0f) - (this.titleSprite.getWidth() / 2.0f));
        attachChild(this.titleSprite);
        this.frameSprite = new UncoloredSprite(0.0f, 70.0f * RGame.SCALE_FACTOR, TextureCache.findRegion("credits_frame1.png"), vertexBufferObjectManager);
        this.frameSprite.setX((((float) RGame.CAMERA_WIDTH) / 2.0f) - (this.frameSprite.getWidth() / 2.0f));
        attachChild(this.frameSprite);
        this.sendButton = new TouchButton(0.0f, 410.0f * RGame.SCALE_FACTOR, TextureCache.findRegion("b_send1.png"), vertexBufferObjectManager);
        // Send is right-aligned with the frame's right edge and back sits 10 scaled units to its
        // left, both at y 410 scaled.
        this.sendButton.setX((this.frameSprite.getX() + this.frameSprite.getWidth()) - this.sendButton.getWidth());
        attachChild(this.sendButton);
        // Registering a button as a touch area is what lets the scene deliver touches to it, and
        // so to its listener.
        registerTouchArea(this.sendButton);
        this.sendButton.setListener(new SendButtonListener(this));
        this.backButton = new TouchButton(0.0f, 410.0f * RGame.SCALE_FACTOR, TextureCache.findRegion("b_back.png"), vertexBufferObjectManager);
        this.backButton.setX((this.sendButton.getX() - (10.0f * RGame.SCALE_FACTOR)) - this.backButton.getWidth());
        attachChild(this.backButton);
        registerTouchArea(this.backButton);
        this.backButton.setListener(new BackButtonListener(this));
        IFont font = FontCache.loadFont("font28.fnt");
        // The text buffer holds 80 characters, so every message set later must fit within that
        // length. It is a child of the frame, so its positions are relative to the frame.
        this.messageText = new Text(0.0f, 182.0f * RGame.SCALE_FACTOR, font, "", 80, new TextOptions(HorizontalAlign.CENTER), vertexBufferObjectManager);
        this.messageText.setColor(0.0f, 0.0f, 0.0f);
        this.frameSprite.attachChild(this.messageText);
        this.giftBoxFrame = new UncoloredSprite(93.0f * RGame.SCALE_FACTOR, 46.0f * RGame.SCALE_FACTOR, TextureCache.findRegion("ready_frame2.png"), vertexBufferObjectManager);
        this.frameSprite.attachChild(this.giftBoxFrame);
        this.giftBox = new ArrowSprite(TextureCache.findRegion("giftbox.png"), vertexBufferObjectManager);
        this.giftBoxFrame.attachChild(this.giftBox);
        ViewUtils.centerShape(this.giftBox, this.giftBoxFrame.getWidth(), this.giftBoxFrame.getHeight());
        float prevY = this.giftBox.getY();
        float newY = prevY - (10.0f * RGame.SCALE_FACTOR);
        // The scale pivot sits at 75% of the height, so the squash stays anchored low on the box
        // instead of at its centre.
        this.giftBox.setScaleCenter(this.giftBox.getWidth() * 0.5f, this.giftBox.getHeight() * 0.75f);
        // Idle loop: wait 3 s, then rise 10 scaled units in 0.25 s while scaling to 0.85 wide and
        // 1.2 tall. Then fall back in 0.25 s while scaling to 1.2 by 0.9 and settling at 1 by 1
        // over 0.45 s, so one cycle lasts 3.7 s. refreshGiftBox rebuilds the same loop.
        this.giftBox.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new DelayModifier(3.0f), new ParallelEntityModifier(new MoveYModifier(0.25f, prevY, newY, EaseQuadOut.getInstance()), new ScaleModifier(0.25f, 1.0f, 0.85f, 1.0f, 1.2f, EaseQuadOut.getInstance())), new ParallelEntityModifier(new MoveYModifier(0.25f, newY, prevY, EaseQuadIn.getInstance()), new SequenceEntityModifier(new ScaleModifier(0.3f, 0.85f, 1.2f, 1.2f, 0.9f, EaseQuadIn.getInstance()), new ScaleModifier(0.15f, 1.2f, 1.0f, 0.9f, 1.0f, EaseQuadOut.getInstance()))))));
        this.codeInput = new NumberKeypad(7);
        this.codeInput.setPosition(296.0f * RGame.SCALE_FACTOR, 22.0f * RGame.SCALE_FACTOR);
        // The keypad registers its keys on this scene, so they receive touches through
        // onSceneTouchEvent and obey inputEnabled.
        this.codeInput.registerTouchAreas(this);
        this.frameSprite.attachChild(this.codeInput);
        // The callbacks are created once here. giftCallback and networkErrorCallback are
        // package-visible fields, and runTransitionIn uses serverTimeCallback.
        this.giftCallback = new GiftResultCallback(this);
        this.networkErrorCallback = new NetworkErrorCallback(this);
        this.amountLabel = new CurrencyCounter(FontCache.loadFont("font28.fnt"));
        this.amountLabel.attachTo(this.frameSprite);
        // Placed at (149, 240) scaled inside the frame, over the blank space padded into the state
        // 1 message.
        this.amountLabel.setPosition(149.0f * RGame.SCALE_FACTOR, 240.0f * RGame.SCALE_FACTOR);
        this.serverTimeCallback = new ServerTimeCallback(this);
    }

    /**
     * Builds "MMmSSs" from lockRemainingMs with both fields zero-padded; minutes are taken modulo
     * 60. Example: 125000 ms is 125 s, which gives secs 5 and mins 2, so "02m05s".
     */
    private String formatRemainingTime() {
        int secs = (int) (this.lockRemainingMs / 1000) % 60;
        int mins = (int) ((this.lockRemainingMs / 60000) % 60);
        return new StringBuilder(String.valueOf(mins < 10 ? "0" : "")).append(mins).append("m").append(secs < 10 ? "0" : "").append(secs).append("s").toString();
    }

    /**
     * Returns the lock time left for a server timestamp; a saved start of 0 or less means there is
     * no lock and returns 0. Example: start 1000000 and now 1600000 give 600000 elapsed, so
     * 3600000 - 600000 = 3000000 ms left. A result of 0 or less means the hour has passed.
     */
    long computeLockRemaining(long serverNow) {
        long lockStart = GameDataSave.getInstance().getRecordTime();
        if (lockStart > 0) {
            return LOCK_DURATION_MS - (serverNow - lockStart);
        }
        return 0;
    }

    @Override
    public void runTransitionIn(boolean animated, Callback<Void> callback) {
        // Input is cleared first; the send button's slide carries ModifierUnlockListener, which
        // sets it again when the slide ends.
        this.inputEnabled = false;
        this.titleSprite.clearEntityModifiers();
        this.frameSprite.clearEntityModifiers();
        // The title drops in from above over 0.5 s; after a 0.25 s delay the frame slides from
        // past the left edge to the horizontal centre.
        this.titleSprite.setY(-this.titleSprite.getHeight());
        this.titleSprite.registerEntityModifier(new MoveYModifier(0.5f, this.titleSprite.getY(), 10.0f * RGame.SCALE_FACTOR, EaseQuartOut.getInstance()));
        this.frameSprite.setX(-this.frameSprite.getWidth());
        this.frameSprite.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.25f), new MoveXModifier(0.5f, -this.frameSprite.getWidth(), (((float) RGame.CAMERA_WIDTH) * 0.5f) - (this.frameSprite.getWidth() * 0.5f), EaseQuartOut.getInstance())));
        this.backButton.clearEntityModifiers();
        this.sendButton.clearEntityModifiers();
        // Both buttons start below the screen and rise to y 410 scaled. Back starts after 0.25 s
        // and send after 0.5 s, so the send slide ends last, at 1.0 s.
        this.backButton.setY((float) RGame.CAMERA_HEIGHT);
        this.sendButton.setY((float) RGame.CAMERA_HEIGHT);
        this.backButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.25f), new MoveYModifier(0.5f, this.backButton.getY(), 410.0f * RGame.SCALE_FACTOR, EaseQuartOut.getInstance())));
        this.sendButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0.5f), new MoveYModifier(0.5f, this.sendButton.getY(), 410.0f * RGame.SCALE_FACTOR, new ModifierUnlockListener(this), EaseQuartOut.getInstance())));
        // Clears any code left from an earlier visit.
        this.codeInput.reset();
        // A saved lock start must be checked against server time. Send stays disabled and the
        // waiting message (state 3, which also blocks input) shows until ServerTimeCallback
        // answers.
        if (GameDataSave.getInstance().getRecordTime() > 0) {
            DebugLog.error("GiftCodeScene::onShow() weReLocked checkTimeOnServer");
            setSendEnabled(false);
            showMessageState(3);
            new TimestampTask(this.serverTimeCallback).execute(new Integer[0]);
        } else {
            DebugLog.error("GiftCodeScene::onShow() noLocked");
            setSendEnabled(true);
            showMessageState(0);
        }
        super.runTransitionIn(animated, callback);
    }

    @Override
    public void onShow2() {
        // Puts the buttons and title back at the off-screen positions runTransitionIn animates
        // from, and blocks input before the base class shows the scene.
        this.inputEnabled = false;
        this.sendButton.setY((float) RGame.CAMERA_HEIGHT);
        this.backButton.setY((float) RGame.CAMERA_HEIGHT);
        this.titleSprite.setY(-this.titleSprite.getHeight());
        super.onShow2();
    }

    @Override
    public void back() {
        // Ignored while input is blocked, for example during the entrance or while waiting for the
        // server.
        if (this.inputEnabled) {
            SceneManager.setScene2(39);
        }
    }

    @Override
    protected void onManagedUpdate(float dT) {
        super.onManagedUpdate(dT);
        // Counts the lock down by frame time. dT is in seconds, so a 0.016 s frame takes 16 ms
        // off. At 0 or less the lock is lifted; otherwise state 4 is shown again each frame to
        // refresh the countdown text.
        if (this.lockRemainingMs > 0) {
            this.lockRemainingMs = (long) (this.lockRemainingMs - 1000.0f * dT);
            if (this.lockRemainingMs <= 0) {
                unlockAndReset();
            } else {
                showMessageState(4);
            }
        }
    }

    @Override
    public boolean onSceneTouchEvent(TouchEvent event) {
        // The && short-circuits, so while input is blocked super never sees the event and no
        // button or key reacts.
        return this.inputEnabled && super.onSceneTouchEvent(event);
    }

    /**
     * Switches the message area among states 0 to 6; any other value leaves the text unchanged.
     * Every state enables input except 3, the server wait, and only state 1 shows the amount
     * label.
     */
    final void showMessageState(int state) {
        this.inputEnabled = true;
        this.amountLabel.setShown(false);
        switch (state) {
            case 0:
                refreshGiftBox();
                // State 0 also restores the gift box if a reward replaced it.
                this.messageText.setText("Tip: Enter the code\nthen press send to get\nyour gift");
                break;
            case 1:
                // The trailing spaces leave room on the second line for amountLabel, which is
                // drawn at (149, 240) scaled in the frame.
                this.messageText.setText("Congratulation! You have\nreceived                    ");
                this.amountLabel.setShown(true);
                break;
            case 2:
                this.messageText.setText("Error: This code is invalid\nPlease verify the code and\ntry again");
                break;
            case 3:
                this.inputEnabled = false;
                this.messageText.setText("Communicating with\nthe server. Please wait...");
                break;
            case 4:
                this.messageText.setText(String.format(Locale.UK, "Opps! You have entered\ninvalid code %d times\ntry again in: %s", new Object[]{Integer.valueOf(5), formatRemainingTime()}));
                break;
            case 5:
                this.messageText.setText("Error: Network connection\nnot found");
                break;
            case 6:
                this.messageText.setText("Error: Unable to\nconnect with the\nserver");
                break;
        }
        // Text size changes with each message, so the text is recentred on (155, 240) scaled
        // within the frame after every change.
        this.messageText.setPosition((155.0f * RGame.SCALE_FACTOR) - (this.messageText.getWidth() * 0.5f), (240.0f * RGame.SCALE_FACTOR) - (this.messageText.getHeight() * 0.5f));
    }

    /**
     * Restores the gift box first, then stops with state 5 if no network is available.
     */
    final void onSendClicked() {
        refreshGiftBox();
        if (!ViewUtils.isNetworkAvailable(RGame.getContext())) {
            showMessageState(5);
            DebugLog.error("GiftCodeScene::onSendBtnClicked() noInterNetConnection");
            return;
        }
        String code = this.codeInput.getValue();
        // A non-null keypad value starts a server time request, and GiftCodeTimeCallback receives
        // the time together with the code. Send is disabled, and state 3 blocks input until an
        // answer arrives.
        if (code != null) {
            showMessageState(3);
            setSendEnabled(false);
            DebugLog.error("GiftCodeScene::onSendBtnClicked() goodCode getTimeFirst");
            new TimestampTask(new GiftCodeTimeCallback(this, code)).execute(new Integer[0]);
        } else {
            // A null value counts as a wrong code. With a known send time it fails at once;
            // otherwise server time is fetched first through SceneTimeCallback.
            DebugLog.error("GiftCodeScene::onSendBtnClicked() wrongCode failed");
            if (this.lastSendTimeMs > 0) {
                onCodeFailed();
            } else {
                new TimestampTask(new SceneTimeCallback(this)).execute(new Integer[0]);
            }
        }
    }

    /**
     * A failure is counted when no earlier failure is saved or when it falls within 300000 ms of
     * it, and each counted failure becomes the new reference time. Example: a last failure at
     * 1000000 and a send at 1200000 give a gap of 200000, so it counts; a send at 1400000 gives
     * 400000 and takes the reset path below.
     */
    final void onCodeFailed() {
        long lastTime = GameDataSave.getInstance().getLastCheckTime();
        DebugLog.error("GiftCodeScene::onFailed() lastFailed", Long.valueOf(lastTime), "lastTimeSendCode", Long.valueOf(this.lastSendTimeMs), Boolean.valueOf(this.lastSendTimeMs - lastTime <= 300000));
        if (lastTime <= 0 || this.lastSendTimeMs - lastTime <= 300000) {
            DebugLog.error("GiftCodeScene::onFailed() failed in limitTime");
            GameDataSave.getInstance().setLastCheckTime(this.lastSendTimeMs);
            // At 6 or more, the send time is saved as the lock start and a full-hour countdown
            // begins; the saved start lets runTransitionIn restore the lock on a later visit.
            if (GameDataSave.getInstance().nextSequence() >= 6) {
                GameDataSave.getInstance().setRecordTime(this.lastSendTimeMs);
                this.lockRemainingMs = LOCK_DURATION_MS;
                showLockedState();
                return;
            }
            showMessageState(2);
            return;
        }
        DebugLog.error("GiftCodeScene::onFailed() failed out limitTime");
        // A failure outside the window skips nextSequence(), clears the saved statuses, and only
        // shows the invalid-code message.
        unlockAndReset();
        showMessageState(2);
    }

    final void showLockedState() {
        setSendEnabled(false);
        showMessageState(4);
    }

    /**
     * Re-enables send, shows the tip and clears the saved statuses. It is reached when a lock
     * expires, a gift succeeds, or a failure falls outside the window.
     */
    final void unlockAndReset() {
        setSendEnabled(true);
        showMessageState(0);
        GameDataSave.getInstance().clearStatuses();
    }

    /**
     * Acts only after a reward. It swaps the gift box texture back, recentres the box because the
     * texture size can differ, and rebuilds the idle loop.
     */
    private void refreshGiftBox() {
        if (this.giftBoxNeedsReset) {
            this.giftBox.setRegion(TextureCache.findRegion("giftbox.png"));
            ViewUtils.centerShape(this.giftBox, this.giftBoxFrame.getWidth(), this.giftBoxFrame.getHeight());
            this.giftBoxNeedsReset = false;
            float prevY = this.giftBox.getY();
            float newY = prevY - (10.0f * RGame.SCALE_FACTOR);
            // Clearing first stops the one-time reward hop and the new loop from running together.
            this.giftBox.clearEntityModifiers();
            this.giftBox.setScaleCenter(this.giftBox.getWidth() * 0.5f, this.giftBox.getHeight() * 0.75f);
            this.giftBox.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new DelayModifier(3.0f), new ParallelEntityModifier(new MoveYModifier(0.25f, prevY, newY, EaseQuadOut.getInstance()), new ScaleModifier(0.25f, 1.0f, 0.85f, 1.0f, 1.2f, EaseQuadOut.getInstance())), new ParallelEntityModifier(new MoveYModifier(0.25f, newY, prevY, EaseQuadIn.getInstance()), new SequenceEntityModifier(new ScaleModifier(0.3f, 0.85f, 1.2f, 1.2f, 0.9f, EaseQuadIn.getInstance()), new ScaleModifier(0.15f, 1.2f, 1.0f, 0.9f, 1.0f, EaseQuadOut.getInstance()))))));
        }
    }

    /**
     * The enabled state and the texture change together: b_send1 when active, b_send2 when
     * disabled.
     */
    void setSendEnabled(boolean enabled) {
        this.sendButton.setEnabled(enabled);
        if (enabled) {
            this.sendButton.setRegion(TextureCache.findRegion("b_send1.png"));
        } else {
            this.sendButton.setRegion(TextureCache.findRegion("b_send2.png"));
        }
    }
}
