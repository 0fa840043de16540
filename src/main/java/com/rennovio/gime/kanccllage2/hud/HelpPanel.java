/*
 * Builds a help panel sprite with two alternative contents. One is a sign-in block: a button, a
 * text and, when the saved limit is positive at construction, a coin bonus line. The other is an
 * invite block: a button, a text, and an animated character inside a frame. Every child is created
 * once in the constructor, and hideContents, showSignIn and showInviteButtons switch between the
 * blocks only by toggling visibility. While visible, the panel copies a follow target's position
 * each frame, and hiding it also parks it at (-500, -500).
 */
package com.rennovio.gime.kanccllage2.hud;

import com.badlogic.gdx.math.MathUtils;
import com.rennovio.gime.kanccllage2.actions.CharacterSprite;
import com.rennovio.gime.kanccllage2.animation.SpriteSheetLoader;
import com.rennovio.gime.kanccllage2.cards.PlayerCharacter;
import com.rennovio.gime.kanccllage2.weapon.GunData;
import com.rennovio.gime.kanccllage2.utils.GameDataSave;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.EntityPool;
import com.renrira.game.fw.support.DataCache;
import com.renrira.game.fw.support.FontCache;
import com.renrira.game.fw.support.TextureCache;
import com.renrira.game.fw.widget.ImageButton;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;

public class HelpPanel extends UncoloredSprite {
	
	private ImageButton signInButton;
	private Text signInText;
	private Text bonusText;

	private Text inviteText;
	private ImageButton inviteButton;
	
	private IEntity followTarget;
	
	private CharacterSprite hand;

	private Sprite frameSprite;
	
	public HelpPanel(ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(0, 0, pTextureRegion, pVertexBufferObjectManager);
		
		Text titleText = new Text(20 * RGame.SCALE_FACTOR, 20 * RGame.SCALE_FACTOR, FontCache.loadFont("font36.fnt"), "Need Help?", 15, RGame.vbo);
		titleText.setColor(0.3882353f, 0.05490196f, 0.06666667f);
		attachChild(titleText);

			
		signInButton = new ImageButton(20 * RGame.SCALE_FACTOR, 155 * RGame.SCALE_FACTOR, 184.5f * RGame.SCALE_FACTOR, 63 * RGame.SCALE_FACTOR, TextureCache.findRegion("b_gplus_signin.png"), pVertexBufferObjectManager);
		signInButton.setScaleCenter(signInButton.getWidth() * 0.5f, signInButton.getHeight() * 0.5f);
		// Centred horizontally against the panel's own width, which comes from its texture region.
		// The texts below are centred the same way.
		signInButton.setX((getWidth() - signInButton.getWidth()) * 0.5f);
		attachChild(signInButton);
		
		signInText = new Text(0, 80 * RGame.SCALE_FACTOR, FontCache.loadFont("font28.fnt"), "Sign in with G+\nto have more friends", 50, new TextOptions(HorizontalAlign.CENTER), pVertexBufferObjectManager);
		signInText.setColor(0f, 0f, 0f);
		signInText.setX((getWidth() - signInText.getWidth()) * 0.5f);
		attachChild(signInText);
		
		// This check only decides whether bonusText is created. If the limit is zero here,
		// bonusText stays null for the panel's lifetime, and every later use checks for null.
		if(GameDataSave.getInstance().getLimit() > 0) {
			
			bonusText = new Text(0, 230 * RGame.SCALE_FACTOR, FontCache.loadFont("font28.fnt"), "and get        2000\nfor FREE", new TextOptions(HorizontalAlign.CENTER), pVertexBufferObjectManager);
			bonusText.setX((getWidth() - bonusText.getWidth()) * 0.5f);
			bonusText.setColor(0f, 0f, 0f);
			attachChild(bonusText);
			
			
			// The coin is attached to bonusText, so it moves and hides with it. Its x places it in
			// the gap left in the string.
			UncoloredSprite coinSprite = new UncoloredSprite(78 * RGame.SCALE_FACTOR, -5 * RGame.SCALE_FACTOR, TextureCache.findRegion("coin_icon.png"), pVertexBufferObjectManager);
			bonusText.attachChild(coinSprite);
		}
		
		inviteText = new Text(0, 220 * RGame.SCALE_FACTOR, FontCache.loadFont("font28.fnt"), "Invite more friends", new TextOptions(HorizontalAlign.CENTER), pVertexBufferObjectManager);
		inviteText.setX((getWidth() - inviteText.getWidth()) * 0.5f);
		inviteText.setColor(0f, 0f, 0f);
		attachChild(inviteText);
		// The invite widgets start hidden, and only showInviteButtons or showInviteButtons2 reveal
		// them.
		inviteText.setVisible(false);
		
		frameSprite = new Sprite(0, 0, 168 * RGame.SCALE_FACTOR, 147 * RGame.SCALE_FACTOR, TextureCache.findRegion("select_frame3.png"), RGame.vbo);
		frameSprite.setPosition(getWidth() * 0.5f - frameSprite.getWidth() * 0.5f, 65 * RGame.SCALE_FACTOR);
		attachChild(frameSprite);
		

		hand = new CharacterSprite(new EntityPool(HelpPanel.this, TextureCache.findRegion("hand21.png"), RGame.vbo), HelpPanel.this);
		hand.loadSheet((SpriteSheetLoader) DataCache.get("gfx/game/mc.json"), null);

		attachChild(hand);
		// random character with a random gun
		hand.setData(PlayerCharacter.ALL_CHARACTERS[MathUtils.random(PlayerCharacter.ALL_CHARACTERS.length- 1)]);
		
		// libGDX MathUtils.random(n) is inclusive, so the gun id is any of 0 to 27, and the
		// character index above covers the whole array.
		hand.setPart(GunData.getGun(MathUtils.random(27)));
		hand.setAnimating(true);
		hand.setPosition(getWidth()/2 - 25 * RGame.SCALE_FACTOR, 200 * RGame.SCALE_FACTOR);
		
		
		// Hidden until the invite block is shown. setHandVisible keeps frameSprite in step with
		// the hand.
		setHandVisible(false);
		
		
		inviteButton = new ImageButton(20 * RGame.SCALE_FACTOR, 140 * RGame.SCALE_FACTOR, TextureCache.findRegion("b_invite.png"), pVertexBufferObjectManager);
		inviteButton.setPosition(getWidth()/2 - inviteButton.getWidth()/2, 260 * RGame.SCALE_FACTOR);

		attachChild(inviteButton);
		inviteButton.setVisible(false);
		
	}

	public ImageButton getSignInButton() {
		return signInButton;
	}
	
	public ImageButton getInviteButton() {
		return inviteButton;
	}
	
	/**
	 * With a non-null target, onManagedUpdate overwrites the panel's position every frame while it
	 * is visible. Any setPosition a caller makes lasts only until the next update.
	 */
	public void setFollowTarget(IEntity target) {
		followTarget = target;
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if(isVisible() && followTarget != null) {
			setPosition(followTarget);
		}
	}
	
	

	@Override
	public void setVisible(boolean pVisible) {
		if(!pVisible) {
			// The panel is moved far off-screen before hiding. When it becomes visible again it
			// stays there until a follow target or a caller moves it.
			setPosition(-500, -500);
		}
		super.setVisible(pVisible);
	}

	public void hideContents() {
		signInButton.setVisible(false);
		signInText.setVisible(false);
		setHandVisible(false);
		if(bonusText != null) {
			bonusText.setVisible(false);
		}
		inviteButton.setVisible(false);
		inviteText.setVisible(false);
	}
	
	public void showSignIn() {
		signInButton.setVisible(true);
		signInText.setVisible(true);
		// The limit is read again at call time. With a positive limit, the button and text sit
		// higher to leave room for the bonus line. Otherwise they move down by 30 and 10 units,
		// and the bonus line stays hidden.
		if(GameDataSave.getInstance().getLimit() > 0) {
			signInButton.setY(155 * RGame.SCALE_FACTOR);
			signInText.setY(80 * RGame.SCALE_FACTOR);
			if(bonusText != null) {
				bonusText.setVisible(true);
			}
		} else {
			signInButton.setY(185 * RGame.SCALE_FACTOR);
			signInText.setY(90 * RGame.SCALE_FACTOR);
			if(bonusText != null) {
				bonusText.setVisible(false);
			}	
		}
		inviteButton.setVisible(false);
		inviteText.setVisible(false);
		setHandVisible(false);
	}
	
	public void showInviteButtons() {
		// Clears both blocks first so nothing from the sign-in view stays on screen.
		hideContents();
		inviteButton.setVisible(true);
		inviteText.setVisible(true);
		setHandVisible(true);
	}
	
	public void showInviteButtons2() {
		// Runs the same steps as showInviteButtons.
		hideContents();
		inviteButton.setVisible(true);
		inviteText.setVisible(true);
		setHandVisible(true);
	}
	
	private void setHandVisible(boolean value) {
		if(value) {
			hand.setVisible(true);
			frameSprite.setVisible(true);
			// Restarts the idle animation each time the hand is shown.
			hand.playAnimation("idle", -1);
		} else {
			hand.setVisible(false);
			frameSprite.setVisible(false);
		}
	}
	
	
}
