/*
 * Builds a help panel that switches between a sign-in arrangement (button, message and, when
 * refills remain, a coin reward line) and an invite arrangement (invite button, message, and an
 * animated character inside a selection frame). hideButtons, showSignIn, showInviteButtons and
 * showInviteHint only toggle visibility and positions of these children. While visible, the panel
 * copies its position from followTarget every frame, and hiding it parks it at (-500, -500).
 */
package com.dalrano.game.zombieage2.hud;

import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.framework.util.DataCache;
import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.sprite.SpriteLayer;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.zombieage2.actor.CharacterSprite;
import com.dalrano.game.zombieage2.aerial.GroupedTextureSet;
import com.dalrano.game.zombieage2.data.Fighter;
import com.dalrano.game.zombieage2.upgrade.Weapon;
import com.dalrano.game.zombieage2.utils.DataSave;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;

public class SignInPanel extends UncoloredSprite {

	private TouchButton signInButton;
	private Text signInText;
	private IEntity followTarget;
	private Text rewardText;
	private Text inviteText;
	private Sprite selectFrame;
	private CharacterSprite hand;
	private TouchButton inviteButton;

	public SignInPanel(ITextureRegion pTextureRegion, VertexBufferObjectManager vbo) {
		super(0,0,pTextureRegion, vbo);

		Text title = new Text(20 * RGame.SCALE_FACTOR, 20 * RGame.SCALE_FACTOR, FontCache.getFont("font36.fnt"), "Need Help?",15, RGame.vbo);
		title.setColor(0.3882353f,0.05490196f,0.06666667f);
		attachChild(title);

		signInButton = new TouchButton(20 * RGame.SCALE_FACTOR, 155 * RGame.SCALE_FACTOR, 184.5f * RGame.SCALE_FACTOR, 63 * RGame.SCALE_FACTOR,
				TextureCache.getRegion("b_gplus_signin.png"), vbo);
		// With the scale centre in the middle, any scaling of the button happens about its centre.
		signInButton.setScaleCenter(signInButton.getWidth() * 0.5f , signInButton.getHeight() * 0.5f);
		// The button is centred horizontally here, overwriting the x given to the constructor.
		signInButton.setX((getWidth() - signInButton.getWidth())*.5f);
		attachChild(signInButton);

		signInText = new Text(0, 80 * RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"), "Sign in with G+\nto have more friends", 50,
				new TextOptions(HorizontalAlign.CENTER),vbo);

		signInText.setColor(0f,0f,0f);
		signInText.setX((getWidth() - signInText.getWidth())*.5f);
		attachChild(signInText);

		// rewardText is created only if the refill counter is positive at construction, so it can
		// stay null, and every later use checks for that.
		if(DataSave.getInstance().getRefillCounter()>0){
			rewardText = new Text(0, 230 * RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"), "and get        2000\nfor FREE", new TextOptions(HorizontalAlign.CENTER),vbo);
			rewardText.setX((getWidth() - rewardText.getWidth())*.5f);
			rewardText.setColor(0f,0f,0f);
			attachChild(rewardText);

			UncoloredSprite coin = new UncoloredSprite(78 * RGame.SCALE_FACTOR, -5* RGame.SCALE_FACTOR, TextureCache.getRegion("coin_icon.png"), vbo);
			// The coin is a child of rewardText, so it moves and hides together with that line.
			rewardText.attachChild(coin);
		}

		inviteText = new Text(0, 220* RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"), "Invite more friends", new TextOptions(HorizontalAlign.CENTER),vbo);
		inviteText.setX((getWidth() - inviteText.getWidth())*.5f);
		inviteText.setColor(0f,0f,0f);
		attachChild(inviteText);

		inviteText.setVisible(false);



		// selectFrame and hand are shown and hidden together through setHandVisible.
		selectFrame = new Sprite(0,0,168*RGame.SCALE_FACTOR,147*RGame.SCALE_FACTOR,TextureCache.getRegion("select_frame3.png"),RGame.vbo);
		selectFrame.setPosition(getWidth()*0.5f - selectFrame.getWidth()*0.5f ,RGame.SCALE_FACTOR*65);
		attachChild(selectFrame);

		hand = new CharacterSprite(new SpriteLayer( this ,TextureCache.getRegion("hand21.png"),RGame.vbo),this);
		hand.setModel(DataCache.get("gfx/game/mc.json"),null);
		attachChild(hand);
		// libGDX MathUtils.random(n) is inclusive, so this picks any roster index, and the next
		// line picks weapon ids 0 through 27.
		hand.setData(Fighter.ROSTER[(MathUtils.random(Fighter.ROSTER.length - 1))]);
		hand.setAction(Weapon.forId(MathUtils.random(27)));
		hand.setAnimated(true);
		hand.setPosition(getWidth() / 2 - 25*RGame.SCALE_FACTOR, 200*RGame.SCALE_FACTOR);
		// The panel starts with the sign-in pieces showing and the invite pieces hidden.
		setHandVisible(false);

		inviteButton = new TouchButton(20 * RGame.SCALE_FACTOR, 140 * RGame.SCALE_FACTOR,
				TextureCache.getRegion("b_invite.png"), vbo);
		inviteButton.setPosition(getWidth()/2 - inviteButton.getWidth()/2, 260*RGame.SCALE_FACTOR);
		attachChild(inviteButton);

		inviteButton.setVisible(false);
	}

	public TouchButton getSignInButton() {
		return signInButton;
	}
	public TouchButton getInviteButton() {
		return inviteButton;
	}

	public void setFollowTarget(IEntity followTarget) {
		this.followTarget = followTarget;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (isVisible() && followTarget != null) {
			// The target's position is copied after the panel's own update, so the panel tracks
			// the target each frame.
			setPosition(followTarget);
		}

	}

	@Override
	public void setVisible(boolean pVisible) {
		if (!pVisible) {
			// The panel returns to followTarget's position on the first update after it is shown
			// again, or stays at (-500, -500) if there is no target.
			setPosition(-500, -500);

		}
		super.setVisible(pVisible);
	}

	public void hideButtons() {
		signInButton.setVisible(false);
		signInText.setVisible(false);
		setHandVisible(false);
		if(rewardText!=null){
			rewardText.setVisible(false);
		}
		inviteButton.setVisible(false);
		inviteText.setVisible(false);

	}

	public void showSignIn() {
		signInButton.setVisible(true);
		signInText.setVisible(true);
		// The counter is read again here: with a reward, the button and text sit at 155 and 80
		// scaled units; without one, they sit lower at 185 and 90.
		if(DataSave.getInstance().getRefillCounter()>0){
			signInButton.setY(155 * RGame.SCALE_FACTOR);
			signInText.setY(80* RGame.SCALE_FACTOR);
			if(rewardText!=null){
				rewardText.setVisible(true);
			}

		}else{
			signInButton.setY(185 * RGame.SCALE_FACTOR);
			signInText.setY(90* RGame.SCALE_FACTOR);
			if(rewardText!=null){
				rewardText.setVisible(false);
			}
		}
		inviteButton.setVisible(false);
		inviteText.setVisible(false);
		setHandVisible(false);

	}

	public void showInviteButtons() {
		hideButtons();
		inviteButton.setVisible(true);
		inviteText.setVisible(true);
		setHandVisible(true);
	}

	/**
	 * Performs the same steps as showInviteButtons.
	 */
	public void showInviteHint() {
		hideButtons();
		inviteButton.setVisible(true);
		inviteText.setVisible(true);
		setHandVisible(true);
	}

	private void setHandVisible(boolean visible) {
		if(visible){
			hand.setVisible(true);
			selectFrame.setVisible(true);
			// Restarts the "idle" animation each time the hand is shown.
			hand.playAnimation("idle", -1);
		}else{
			hand.setVisible(false);
			selectFrame.setVisible(false);
		}

	}
}
