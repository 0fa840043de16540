/*
 * Presents a character picker that lists two built-in fighters followed by up to LIST_LIMIT
 * friends taken from a filtered leaderboard, each shown as a CharItem card in a sliding gallery.
 * refresh, called from runIntro, rebuilds the two built-in entries, decides whether the time value
 * can be used, and either shows the sign-in prompt or starts a leaderboard request. The GSActivity
 * listener methods then fill friendsData through loadCircleScores and call updateFriendList, which
 * either attaches a NetworkErrorScene or sizes the card pool and loads each card with its stored
 * cooldown start. The flags friendLoaded, fetchTimeFinished and isShown are shared across these
 * calls and gate repeated loading, card filling and input.
 */
package com.dalrano.game.zombieage2.popup;

import com.badlogic.gdx.utils.Array;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.dalrano.game.fw.activity.GSActivity;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.scene.BaseScene;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.framework.util.DataCache;
import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.framework.util.GameUtils;
import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.fw.sprite.SpriteLayer;
import com.dalrano.game.zombieage2.MainActivity;
import com.dalrano.game.zombieage2.actor.CharacterSprite;
import com.dalrano.game.zombieage2.data.FriendCard;
import com.dalrano.game.zombieage2.data.Fighter;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.upgrade.Weapon;
import com.dalrano.game.zombieage2.hud.SignInPanel;
import com.dalrano.game.zombieage2.hud.Star;
import com.dalrano.game.zombieage2.utils.DataSave;
import com.dalrano.game.zombieage2.utils.FlurryUtils;
import com.dalrano.game.zombieage2.utils.SlidingGallery;
import com.dalrano.game.zombieage2.utils.ZombiePool;
import com.dalrano.game.zombieage2.widget.BaseWidget;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.call.Callback;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

/**
 * Implements the sign-in and score listener interfaces; runIntro registers this scene as both
 * listeners before refresh can start a leaderboard request.
 */
public class SelectCharScene extends BaseScene implements GSActivity.SignInListener, GSActivity.ScoreListener,
		ObjectIds {

	// ===========================================================
	// Constants
	// ===========================================================
	private static final int LIST_LIMIT = 10;

	// ===========================================================
	// Fields
	// ===========================================================

	private Array<FriendCard> friendsData;
	MainActivity activity;
	private UncoloredSprite titleSprite;
	private SlidingGallery<CharItem> friendsList;
	private TouchButton backButton;
	private SignInPanel signInBoard;
	/**
	 * Set only in refresh when a time value is taken; updateFriendList fills the cards only while
	 * this is true.
	 */
	private boolean fetchTimeFinished;
	/**
	 * Time value from GameData, or 0 when isTimeSynced() returns true. It is the start time stored
	 * for cards that have none, and a value of 0 or less sends updateFriendList to its network
	 * error path.
	 */
	private long currentTime;
	/**
	 * Guards loadCircleScores so a result is applied once. Cleared on sign-in, sign-in error,
	 * failed loads and when signed out, which lets the next request repopulate; while false,
	 * updateFriendList fills only the two built-in cards.
	 */
	private boolean friendLoaded;
	/**
	 * Set true by refresh and false by onIntro and onOutro; back() and onSceneTouchEvent do
	 * nothing while it is false.
	 */
	boolean isShown;
	/**
	 * Resting positions captured at the end of the constructor, used as the targets of the intro
	 * slide-in.
	 */
	private float titleY;
	private float backY;
	/**
	 * Result callbacks handed to NetworkErrorScene: the offline one when no network is available,
	 * the online one otherwise.
	 */
	private Callback<Integer> offlineCallback;
	private Callback<Integer> onlineCallback;

	// ===========================================================
	// Constructors
	// ===========================================================
	public SelectCharScene(MainActivity pGame) {
		super(23);
		this.activity = pGame;
		setBackgroundEnabled(false);
		// The full-screen background is attached first so every later child draws over it.
		attachChild(new UncoloredSprite(0, 0, RGame.CAMERA_WIDTH, RGame.CAMERA_HEIGHT, TextureCache.loadRegion(
				RGame.getContext(), "game/bg_home.png", true), RGame.vbo));
		float halfW = RGame.CAMERA_WIDTH * 0.5f;
		float halfH = RGame.CAMERA_HEIGHT * 0.5f;
		VertexBufferObjectManager vbo = RGame.vbo;

		titleSprite = new UncoloredSprite(0, 10 * RGame.SCALE_FACTOR, TextureCache.getRegion("h_select_a_friend.png"),
				vbo);
		// Centres the title horizontally using its own texture width.
		titleSprite.setX(halfW - titleSprite.getWidth() / 2);
		attachChild(titleSprite);
		ITextureRegion moldTexture = TextureCache.getRegion("select_friend_frame1.png");
		// The frame texture's height is also passed to the gallery, and the texture itself to the
		// sign-in panel.
		ZombiePool<CharItem> template = (new ItemSlotTask(this, moldTexture));

		friendsList = new ScrollableItemList(this, 725 * RGame.SCALE_FACTOR, moldTexture.getHeight(), vbo);
		attachChild(friendsList);

		friendsList.installGestureDetector(RGame.getContext());

		friendsList.registerTouchArea(this);
		// Centres the 725-unit-wide gallery horizontally and places it 164.5 units above the
		// screen middle, all scaled by SCALE_FACTOR.
		friendsList.setPosition((RGame.CAMERA_WIDTH - 725 * RGame.SCALE_FACTOR) * 0.5f, halfH - 164.50f
				* RGame.SCALE_FACTOR);

		// Two placeholder cards are created so the loop below can fill indices 0 and 1 with
		// parseForm.
		friendsData = new Array<>();
		friendsData.add(new FriendCard());
		friendsData.add(new FriendCard());
		Array<Weapon> stocks = GameData.getInstance().getStats().getWeapons();

		for (int i = 0; i < 2; i++) {
			int id = Fighter.VARIANTS[i].getId();
			String idStr = id < 10 ? "0" + id : "" + id;

			// Built-in fighter i is rated two above the weapon level, plus two more for the second
			// fighter, capped at 25 so it stays two digits; with weapon level 3 this gives 5 and
			// 7.
			int activated = 2 + GameData.getInstance().getWeaponLevel() + (i * 2);
			if (activated > 25) {
				activated = 25;
			}

			String aStr = activated < 10 ? "0" + activated : "" + activated;
			int minlevel = 0;
			int level;
			Array<Integer> activeList = new Array<Integer>();
			// Scans weapons from last to first: the first whose required level is at most
			// activated fixes minlevel, and after that only weapons with exactly that required
			// level are collected. A required level of 0 leaves minlevel at 0, so the scan keeps
			// taking any weapon at or below activated.
			for (int j = stocks.size - 1; j >= 0; j--) {
				Weapon vs = stocks.get(j);
				if (minlevel != 0) {
					if (vs.getRequiredLevel() == minlevel) {
						activeList.add(vs.getId());
					}
				} else {
					if (vs.getRequiredLevel() <= activated) {
						activeList.add(vs.getId());
						minlevel = vs.getRequiredLevel();
					}
				}

			}
			if (activeList.size > 0) {
				activeList.sort();
				// Picks from the sorted ids by how far activated exceeds minlevel, clamped to the
				// last id; with activated 5, minlevel 4 and ids [7, 9] the index is min(1, 1) = 1,
				// giving 9. With no match the fighter's tier is used.
				level = activeList.get(Math.min(activated - minlevel, activeList.size - 1));
			} else {
				level = Fighter.VARIANTS[i].getTier();
			}

			String lStr = level < 10 ? "0" + level : level + "";
			// Builds the digit string parsed by FriendCard: a leading 1, then activated, level and
			// id, each padded to two digits; activated 5, level 9 and id 3 give 1050903.
			String str = 1 + "" + aStr + lStr + idStr;
			friendsData.get(i).parseForm(str, FriendCard.vipKeyFor(i), Fighter.VARIANTS[i].getDisplayName());

		}
		// The pool starts at its largest size, LIST_LIMIT + 2 cards; refresh, showSignIn and
		// updateFriendList resize it later.
		template.resize(LIST_LIMIT + 2);
		friendsList.setItems(template);

		backButton = new TouchButton(0, 0, TextureCache.getRegion("b_back.png"), vbo);
		// Aligns the back button's right edge with the gallery's right edge, 64 units above the
		// bottom.
		backButton.setX(friendsList.getX() + 725 * RGame.SCALE_FACTOR - backButton.getWidth());
		backButton.setY(RGame.CAMERA_HEIGHT - 64 * RGame.SCALE_FACTOR);
		registerTouchArea(backButton);
		backButton.setListener(new BackButtonListener2(this));
		attachChild(backButton);

		signInBoard = new SignInPanel(moldTexture, vbo);
		// The panel is attached to the gallery content, not the scene, so it scrolls with the
		// cards; alignSignInBoard makes it follow the last pool slot.
		friendsList.getContent().attachChild(signInBoard);
		TouchButton signInButton = signInBoard.getSignInButton();
		signInButton.setListener(new HideButtonListener(this));
		signInButton.registerTouch(this);
		TouchButton inviteButton = signInBoard.getInviteButton();
		inviteButton.setListener(new ShowButtonListener(this));
		inviteButton.registerTouch(this);
		offlineCallback = new BackCallback2(this);
		onlineCallback = new ReloadCallback(this);
		// Taken after layout so onIntro can animate from off-screen back to these positions.
		titleY = titleSprite.getY();
		backY = backButton.getY();

	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		Camera camera = RGame.getContext().getCamera();
		// Keeps the scene's top-left at the camera's top-left, so the UI stays fixed on screen
		// wherever the camera has moved.
		setPosition(camera.getCenterX() - RGame.CAMERA_WIDTH * 0.5f, camera.getCenterY() - RGame.CAMERA_HEIGHT * 0.5f);
		super.onManagedUpdate(pSecondsElapsed);
	}

	@Override
	public void back() {
		// Ignored while isShown is false.
		if (isShown) {
			leaveScene();
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void runIntro(boolean status, Callback<Void> callback) {
		DebugLog.error("SelectCharScene::onShow()");
		// Registered before refresh, which may start a leaderboard request through showSignIn.
		activity.setSignInListener(this);
		activity.setScoreListener(this);
		refresh();
		// The incoming status is not forwarded; true is passed instead.
		super.runIntro(true, callback);
	}

	@Override
	public void onTopScoresLoaded(LeaderboardScoreBuffer scores) {

	}

	@Override
	public void onTopScoresFailed() {

	}

	@Override
	public void onFilteredScoresLoaded(LeaderboardScoreBuffer scores, boolean isCloseScene) {
		// isCloseScene decides whether the card list is rebuilt here; loadCircleScores only
		// rebuilds it itself on its no-friends paths.
		loadCircleScores(scores);
		if (isCloseScene) {
			updateFriendList();
		}
	}

	@Override
	public void onFilteredScoresFailed(boolean isCloseScene) {
		// Clearing friendLoaded makes updateFriendList fill only the two built-in cards and lets a
		// later request load again.
		friendLoaded = false;
		signInBoard.setVisible(true);
		signInBoard.showInviteButtons();
		if (isCloseScene) {
			updateFriendList();
		}
	}

	@Override
	public void onPlayerScoreLoaded(LeaderboardScore leaderboard, long time) {
		DebugLog.error("SelecCharScene::onGetPlayerSuccessed()");
	}

	@Override
	public void onPlayerScoreFailed() {
		DebugLog.error("SelecCharScene::onGetPlayerFailed()");
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onSignedIn() {
		// A positive refill counter is reset first and then credited as coins, so a repeated call
		// finds 0 and adds nothing.
		int addition = DataSave.getInstance().getRefillCounter();
		if (addition > 0) {
			DataSave.getInstance().resetRefillCounter();
			GameData.getInstance().addCoin(addition);
		}
		// Clearing the flag lets showSignIn request the friend list again.
		friendLoaded = false;
		showSignIn();
	}

	@Override
	public void onSignInError() {
		friendLoaded = false;
		signInBoard.setVisible(true);
		signInBoard.showSignIn();
		updateFriendList();
	}

	// ===========================================================
	// Methods
	// ===========================================================
	@Override
	public void onIntro(Callback<Void> callback) {
		// Each element first loses any running modifier so a repeated intro starts from the
		// off-screen position.
		isShown = false;
		titleSprite.clearEntityModifiers();
		backButton.clearEntityModifiers();
		titleSprite.setY(-titleSprite.getHeight());
		backButton.setY(RGame.CAMERA_HEIGHT);
		// The caller's callback is wrapped in LoadedCallback and handed to the gallery scroll
		// instead of being called here.
		friendsList.scrollToFirst(new LoadedCallback(this, callback));
		titleSprite.registerEntityModifier(new MoveYModifier(.5f, titleSprite.getY(), titleY, EaseQuartOut
				.getInstance()));
		// The back button starts 0.25 s after the title; both slide for 0.5 s with a quartic
		// ease-out.
		backButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(.25f), new MoveYModifier(.5f,
				backButton.getY(), backY, EaseQuartOut.getInstance())));
	}

	@Override
	public void onOutro(Callback<Void> callback) {
		// The caller's callback goes to the gallery scroll-out through ClosedCallback; the title
		// leaves over 0.5 s and the back button over 0.25 s with no delay.
		isShown = false;
		titleSprite.clearEntityModifiers();
		backButton.clearEntityModifiers();
		titleSprite.registerEntityModifier(new MoveYModifier(.5f, titleSprite.getY(), -titleSprite.getHeight(),
				EaseQuartIn.getInstance()));
		friendsList.scrollOut(new ClosedCallback(this, callback));
		backButton.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(0f), new MoveYModifier(.25f,
				backButton.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance())));
	}

	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		// Returning false leaves the touch unhandled while isShown is false.
		if (!isShown) {
			return false;
		}
		return super.onSceneTouchEvent(pSceneTouchEvent);
	}

	/**
	 * Copies leaderboard entries into friendsData from index 2, skipping the signed-in player's
	 * own entry and stopping at LIST_LIMIT friends. Existing FriendCard objects are reused through
	 * parseForm, new ones are added only past the end, and entries beyond the new count are then
	 * removed.
	 */
	private void loadCircleScores(LeaderboardScoreBuffer data) {
		if (!friendLoaded) {
			friendLoaded = true;
			int size, addition = data.getCount();
			DebugLog.info("SelectCharScene::onGetCircleSuccessed() - addition = ", addition);
			signInBoard.setVisible(true);
			signInBoard.showInviteHint();
			String playerId = activity.getGamesClient().getCurrentPlayerId();

			// No scores, or a single score that is the player's own, means no friends: only the
			// built-in cards are kept and the list is rebuilt at once.
			if (addition <= 0) {
				friendsData.truncate(2);
				updateFriendList();
				return;
			} else if (addition == 1) {
				if (data.get(0).getScoreHolder().getPlayerId().equalsIgnoreCase(playerId)) {
					friendsData.truncate(2);
					updateFriendList();
					return;
				}
			}
			// The old size is kept for trimming below; an earlier list of 8 entries followed by 3
			// friends ends with index 5, so entries 7, 6 and 5 are removed.
			size = friendsData.size;
			DebugLog.info("SelectCharScene::onGetCirclesSuccessed() - size = ", size);
			int index = 2;
			// i walks the scores while index counts cards written; index stays below LIST_LIMIT +
			// 2, so at most 10 friends are taken however many scores arrive.
			for (int i = 2; i < addition + 2 && index < LIST_LIMIT + 2; i++) {
				LeaderboardScore score = data.get(i - 2);
				String playerID = score.getScoreHolder().getPlayerId();
				if (!playerID.equalsIgnoreCase(playerId)) {
					// The raw score is passed to parseForm as a digit string, the same method that
					// fills the built-in cards.
					String parse = String.valueOf(score.getRawScore());
					DebugLog.info("SelectCharScene::onGetCircleSuccessed() - parse = ", parse);
					String contentName = score.getScoreHolderDisplayName();
					if (index < friendsData.size && friendsData.get(index) != null) {
						friendsData.get(index).parseForm(parse, playerID, contentName);
					} else {
						DebugLog.info("SelectCharScene::onGetCircleSuccessed() - mFriendsData.add++");
						friendsData.add(new FriendCard().parseForm(parse, playerID, contentName));
					}
					index++;
				}

			}
			// drop stale entries left over from a previous, longer friend list
			for (int i = size - 1; i >= index; i--) {
				DebugLog.info("SelectCharScene::onGetCircleSuccessed() - mFriendsData.removeIndex--");
				friendsData.removeIndex(i);
			}
		}
	}

	/**
	 * Either shows the network error scene and returns, or sizes the card pool and fills each card
	 * from friendsData.
	 */
	private void updateFriendList() {
		DebugLog.info("SelectCharScene::onLoadTimeAndFriendFinished()");
		DebugLog.info("SelectCharScene::onLoadTimeAndFriendFinished() - mFetchTimeFinished == true");
		DebugLog.info("SelectCharScene::onLoadTimeAndFriendFinished() - mCurrentTimeMilis = ", currentTime);
		DebugLog.info("SelectCharScene::onLoadTimeAndFriendFinished() - !MUtil.isOnline(mGame) = ",
				!GameUtils.isNetworkAvailable(activity));
		// The error path is taken when isTimeSynced() is true, when no time value was taken (0 or
		// less), or when the network is down; refresh sets currentTime to 0 in the first case, so
		// the first two conditions agree.
		if (GameData.getInstance().isTimeSynced() || currentTime <= 0 || !GameUtils.isNetworkAvailable(activity)) {
			NetworkErrorScene alert = SceneManager.findScene(NetworkErrorScene.class);
			if (alert != null) {
				if (!GameUtils.isNetworkAvailable(activity)) {
					alert.setWaiting(false);
					alert.setResultCallback(offlineCallback);
				} else {
					alert.setWaiting(true);
					alert.setResultCallback(onlineCallback);
				}
				// The alert is attached only if it is not already the child scene, so repeated
				// calls do not attach it twice.
				if (hasChildScene()) {
					if (getChildScene() != alert) {
						alert.attachScene(this, true, true, null);
					}
				} else {
					alert.attachScene(this, true, true, null);
				}
			}
			return;
		} else {
			// Leaving the error path removes any alert still attached.
			if (hasChildScene()) {
				clearChildScene();
			}
			int size;
			if (fetchTimeFinished) {
				DebugLog.info("SelectCharScene::onLoadTimeAndFriendFinished() - mFriendLoaded = ", friendLoaded);
				if (friendLoaded) {
					size = friendsData.size;
				} else {
					// Without loaded friends, only the two built-in cards are filled.
					size = 2;
				}
				DebugLog.info("SelectCharScene::onLoadTimeAndFriendFinished() - size = ", size);
				ZombiePool<CharItem> adapter = friendsList.getItems();
				// One slot more than the cards filled, capped at LIST_LIMIT + 2; the extra last
				// slot is where alignSignInBoard anchors the panel. With 5 friends size is 7 and
				// the pool holds 8; with 10 friends it holds 12 and the panel is hidden.
				adapter.resize(Math.min(LIST_LIMIT + 2, 1 + size));
				DebugLog.info("SelectCharScene::onLoadTimeAndFriendFinished() - adapter.getCount() = ", adapter.size());

				alignSignInBoard();
				long saveTime;
				FriendCard pData;
				String playerId = DataSave.getInstance().getPlayerId();
				for (int i = 0; i < size; i++) {
					pData = friendsData.get(i);
					// A negative stored value means no start time was saved for this card, so the
					// current time is stored and written to disk at once; the 0 stored by
					// clearBackupTime is not replaced here.
					saveTime = getSaveTime(pData.getFriendId());
					if (saveTime < 0) {
						saveTime = currentTime;
						DataSave.getInstance().putLong(pData.getFriendId(), saveTime);
						DataSave.getInstance().saveToDisk();
					}
					pData.refresh();
					// Every pass refreshes the card and restarts it from its stored time and
					// GameData's server offset.
					pData.start(saveTime, GameData.getInstance().getServerOffset());
					if (playerId != null) {
						// A card is marked active when the stored player id starts with its friend
						// id; with no stored id no card is active.
						adapter.obtainAt(i).loadCharacter(pData, playerId.startsWith(pData.getFriendId()));
					} else {
						adapter.obtainAt(i).loadCharacter(pData, false);
					}
				}

			}
		}
	}

	private long getSaveTime(String playerId) {
		return DataSave.getInstance().getLong(playerId);
	}

	/**
	 * Stores the card's key as the player id, resets its stored time to 0 and leaves the scene.
	 */
	void selectBackup(FriendCard pData) {
		DebugLog.info("SelectCharScene::selectBackup() - pData.getSaveInfo() = ", pData.toKey());
		DataSave.getInstance().setPlayerId(pData.toKey());
		clearBackupTime(pData);
		leaveScene();
	}

	/**
	 * The panel is hidden only when the pool and friendsData both hold LIST_LIMIT + 2 entries;
	 * otherwise it follows the last pool slot, which with a pool of 3 is slot 2.
	 */
	private void alignSignInBoard() {
		ZombiePool<CharItem> pool = friendsList.getItems();
		int count = pool.size();
		int size = friendsData.size;
		DebugLog.info("SelectCharScene::alighSignInBoardToLastList() - count = ", count, " ---- dataSize = ", size);
		if (count == size && count == LIST_LIMIT + 2) {
			signInBoard.setVisible(false);
		} else {
			signInBoard.setVisible(true);
			signInBoard.setFollowTarget(pool.obtainAt(count - 1));
		}
	}

	final void reloadOnUi() {
		// ShareRunnable is posted to the Android UI thread, and the invite is logged straight
		// after posting, not after it runs.
		activity.runOnUiThread(new ShareRunnable(this));
		FlurryUtils.logInviteSent();
	}

	final void refresh() {
		// Marks the scene shown and resets fetchTimeFinished, which is set again below only when a
		// time value is taken.
		isShown = true;
		Array<Weapon> stocks = null;
		int i, id;
		String idStr;
		fetchTimeFinished = false;
		stocks = GameData.getInstance().getStats().getWeapons();

		// Rebuilds the two built-in cards as the constructor does, so a changed weapon level or
		// weapon list shows on each visit.
		for (i = 0; i < 2; i++) {
			id = Fighter.VARIANTS[i].getId();
			idStr = id < 10 ? "0" + id : "" + id;
			int activated = 2 + GameData.getInstance().getWeaponLevel() + (i * 2);
			if (activated > 25) {
				activated = 25;
			}

			String aStr = activated < 10 ? "0" + activated : "" + activated;
			int minlevel = 0;
			int level;
			Array<Integer> activeList = new Array<Integer>();
			for (int j = stocks.size - 1; j >= 0; j--) {
				Weapon vs = stocks.get(j);
				if (minlevel != 0) {
					if (vs.getRequiredLevel() == minlevel) {
						activeList.add(vs.getId());
					}
				} else {
					if (vs.getRequiredLevel() <= activated) {
						activeList.add(vs.getId());
						minlevel = vs.getRequiredLevel();
					}
				}

			}
			if (activeList.size > 0) {
				activeList.sort();
				level = activeList.get(Math.min(activated - minlevel, activeList.size - 1));
			} else {
				level = Fighter.VARIANTS[i].getTier();
			}

			String lStr = level < 10 ? "0" + level : level + "";
			String str = 1 + "" + aStr + lStr + idStr;
			friendsData.get(i).parseForm(str, FriendCard.vipKeyFor(i), Fighter.VARIANTS[i].getDisplayName());

		}

		ZombiePool<CharItem> adapter = friendsList.getItems();
		// Shrinks the pool to the two built-in cards plus one slot, the slot showSignIn uses for
		// its loading state.
		adapter.resize(3);
		alignSignInBoard();

		// When isTimeSynced() is true the time is cleared and fetchTimeFinished stays false, so
		// updateFriendList takes its error path.
		if (GameData.getInstance().isTimeSynced()) {
			currentTime = 0;
		} else {
			DebugLog.info("SelectCharScene::refresh() - call onLoadTimeAndFriendFinished()");
			currentTime = GameData.getInstance().getCurrentMillis();
			fetchTimeFinished = true;
		}

		boolean isLogin = activity.isSignedIn();
		DebugLog.info("SelectCharScene::refresh() - isLogin =", isLogin);

		// Signed out shows the sign-in prompt; signed in requests the friend list.
		if (!isLogin) {
			friendLoaded = false;
			signInBoard.setVisible(true);
			signInBoard.showSignIn();
		} else {
			showSignIn();
		}

		// Runs before any leaderboard result, so with friendLoaded false the two built-in cards
		// are filled first.
		updateFriendList();
	}

	/**
	 * Starts a friend-list request unless friends are already loaded: the panel is hidden, slot 2
	 * shows its loading state, and the outcome comes back through the filtered-score listener
	 * methods.
	 */
	private void showSignIn() {
		if (!friendLoaded) {
			friendLoaded = false;
			signInBoard.hideButtons();
			signInBoard.setVisible(false);
			ZombiePool<CharItem> pool = friendsList.getItems();
			pool.resize(3);
			CharItem titem = pool.obtainAt(2);

			titem.showLoading();
			openLeaderboard(activity, true);
		}
	}

	/**
	 * Any child scene, such as the network alert, is cleared before switching to scene 20.
	 */
	final void leaveScene() {
		if (hasChildScene()) {
			clearChildScene();
		}
		SceneManager.switchSceneById(20, true, null);
	}

	/**
	 * updateFriendList replaces only a negative stored time, so this 0 is kept as the card's start
	 * time.
	 */
	void clearBackupTime(FriendCard pData) {
		DataSave.getInstance().putLong(pData.getFriendId(), 0);
		DataSave.getInstance().saveToDisk();
	}

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================
	public static void openLeaderboard(GSActivity activity, boolean filtered) {
		activity.loadFilteredScores("LEADERBOARD_ID_PLACEHOLDER", 11, filtered);
	}

	/**
	 * One gallery card showing a fighter's animated sprite, name, stars and either a select button
	 * or a cooldown timer with a speed-up button. loadCharacter fills it from a FriendCard, and
	 * onManagedUpdate counts the timer down until the card becomes available.
	 */
	class CharItem extends BaseWidget {

		// ===========================================================
		// Fields
		// ===========================================================
		protected CharacterSprite characterSprite;

		private Text timerText;
		private Text healthText;
		private Text nameText;
		TouchButton selectButton;
		private UncoloredSprite cashIcon;
		/**
		 * Three star icons whose states setStars sets from a rating.
		 */
		private Star stars[] = new Star[3];

		private Sprite frameSprite;
		private FriendCard friendData;
		/**
		 * False until showAvailable runs; onManagedUpdate updates the timer only while it is
		 * false.
		 */
		boolean available;
		final SelectCharScene scene = SelectCharScene.this;
		/**
		 * Rating from the last loaded FriendCard, shown by the stars.
		 */
		int level = 0;

		// ===========================================================
		// Constructors
		// ===========================================================

		public CharItem(ITextureRegion texture) {
			super(texture);
			frameSprite = new Sprite(0, 0, 168 * RGame.SCALE_FACTOR, 147 * RGame.SCALE_FACTOR,
					TextureCache.getRegion("select_frame3.png"), RGame.vbo);
			// The frame is centred horizontally, 65 units from the top.
			frameSprite.setPosition(getWidth() * 0.5f - frameSprite.getWidth() * 0.5f, 65 * RGame.SCALE_FACTOR);

			attachChild(frameSprite);
			SpriteLayer layer = new SpriteLayer(this, TextureCache.getRegion("hand21.png"), RGame.vbo);
			characterSprite = new CharacterSprite(layer,this);
			characterSprite.setModel(DataCache.get("gfx/game/mc.json"), null);
			attachChild(characterSprite);

			characterSprite.setData(Fighter.EMPTY);
			characterSprite.setAction(Weapon.DEFAULT);
			characterSprite.playAnimation("idle");
			characterSprite.setFlippedHorizontal3(true);
			characterSprite.setPosition(this.getWidth() / 2 - 25 * RGame.SCALE_FACTOR, 200 * RGame.SCALE_FACTOR);

			IFont aFont = FontCache.getFont("font28.fnt");
			timerText = new Text(40 * RGame.SCALE_FACTOR, 177 * RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"), "",
					20, RGame.vbo);
			// A z-index of the camera height puts the timer above the frame and sprite once
			// sortChildren runs.
			timerText.setZIndex((int) RGame.CAMERA_HEIGHT);
			timerText.setColor(Color.WHITE);
			attachChild(timerText);
			healthText = new Text(40 * RGame.SCALE_FACTOR, 230 * RGame.SCALE_FACTOR, aFont, "Heath Point:", RGame.vbo);
			healthText.setColor(Color.BLACK);
			attachChild(healthText);
			nameText = new Text(20 * RGame.SCALE_FACTOR, 20 * RGame.SCALE_FACTOR, FontCache.getFont("font36.fnt"),
					"Name", 15, RGame.vbo);
			nameText.setColor(0.3882353f, 0.05490196f, 0.06666667f);
			attachChild(nameText);
			selectButton = new TouchButton(0, 0, TextureCache.getRegion("b_select.png"), RGame.vbo);
			selectButton.setPosition(getWidth() / 2 - selectButton.getWidth() / 2, 260 * RGame.SCALE_FACTOR);
			attachChild(selectButton);
			selectButton.setListener(new PurchaseButtonListener(this));
			cashIcon = new UncoloredSprite(0, 225 * RGame.SCALE_FACTOR, TextureCache.getRegion("cash_icon.png"),
					RGame.vbo);
			attachChild(cashIcon);
			// Each star sits 26 units right of the previous one, starting 84 units into the frame
			// and 115 units down.
			for (int i = 0; i < 3; i++) {
				stars[i] = new Star(0, 0, TextureCache.getRegion("star_off.png"), RGame.vbo);

				stars[i].setPosition(frameSprite.getX() + (84 + i * 26) * RGame.SCALE_FACTOR, frameSprite.getY()
						+ 115 * RGame.SCALE_FACTOR);
				attachChild(stars[i]);
				stars[i].setZIndex((int) RGame.CAMERA_HEIGHT);
			}
			for (int i = 0; i < 3; i++) {
				stars[i].attachTo(this, (int) RGame.CAMERA_HEIGHT + 1);
			}
			for (int i = 0; i < 3; i++) {
				stars[i].setVisible(false);
			}
			// Applies the z-indexes set above to drawing order.
			sortChildren();
			// Placeholder texts, then roster fighter 0 and the loading look until loadCharacter
			// runs.
			setHealthText(-1);
			setTimerText("...");
			bind(0);
			showLoading();
		}

		// ===========================================================
		// Getter & Setter
		// ===========================================================

		public void showLoading() {
			nameText.setText("Loading...");
			// Greys the sprite and hides every control, leaving only the loading name.
			characterSprite.setColor(0.3f, 0.3f, 0.3f);
			healthText.setVisible(false);
			timerText.setVisible(false);
			cashIcon.setVisible(false);
			selectButton.setVisible(false);
		}

		public FriendCard getFriendData() {
			return friendData;
		}

		private void setSelectState(boolean isSwitch) {
			if (isSwitch) {
				// Selected state: the button is disabled so the active card cannot be picked
				// again.
				selectButton.setTextureRegion(TextureCache.getRegion("b_selected.png"));
				selectButton.setEnabled(false);
			} else {
				selectButton.setTextureRegion(TextureCache.getRegion("b_select.png"));
				selectButton.setEnabled(true);
			}
		}

		// ===========================================================
		// Methods for/from SuperClass/Interfaces
		// ===========================================================
		@Override
		public void bind(Object data) {
			// data must be an Integer index into Fighter.ROSTER; the idle animation plays and the
			// weapon action is cleared.
			int id = ((Integer) data).intValue();
			Fighter character = Fighter.ROSTER[id];
			characterSprite.setData(character);
			characterSprite.playAnimation("idle", -1);
			characterSprite.setAction((Weapon) null);
		}

		@Override
		protected void onManagedUpdate(float delta) {
			super.onManagedUpdate(delta);
			// Updates only while the card is counting down and only on frames where tick returns
			// true.
			if (!available && friendData != null && friendData.tick((delta))) {

				long remainTime = friendData.getRemainingMs();
				if (remainTime <= 0) {
					showAvailable(false);
					return;
				}
				// Despite their names, moments holds seconds, hours minutes, days hours and weeks
				// whole days modulo 7. For 90,061,000 ms each is 1, giving 1d 1h.
				int moments = (int) (remainTime / 1000L) % 60;
				int hours = (int) (remainTime / (60 * 1000L) % 60);
				int days = (int) (remainTime / (60 * 60 * 1000L) % 24);
				int weeks = (int) (remainTime / (24 * 60 * 60 * 1000L) % 7);
				String temp;
				// The two largest nonzero units are shown, down to seconds alone.
				if (weeks > 0) {
					temp = String.format("%dd %dh", weeks, days);
					setTimerText(temp);
				} else if (days > 0) {
					temp = String.format("%dh %dm", days, hours);
					setTimerText(temp);
				} else if (hours > 0) {
					temp = String.format("%dm %ds", hours, moments);
					setTimerText(temp);
				} else {
					temp = String.format("%ds", moments);
					setTimerText(temp);
				}
				// The health text is refreshed with the card's slot value on each tick.
				setHealthText(friendData.getSlot());
			}
		}

		/**
		 * Ratings of 0 or less hide the stars; 1 leaves all three at state -1, 2 and 3 turn the
		 * first one or two to 1, 4 gives 1, 1, 0, and 5 or more sets all three to 1.
		 */
		public void setStars(int stars) {
			if (stars <= 0) {
				for (int j = 0; j < 3; j++) {
					this.stars[j].setVisible(false);
				}
			} else {
				for (int j = 0; j < 3; j++) {
					this.stars[j].setVisible(true);
				}
				switch (stars) {
				case 1:
					this.stars[0].setStarState(-1);
					this.stars[1].setStarState(-1);
					this.stars[2].setStarState(-1);
					break;
				case 2:
					this.stars[0].setStarState(1);
					this.stars[1].setStarState(-1);
					this.stars[2].setStarState(-1);
					break;
				case 3:
					this.stars[0].setStarState(1);
					this.stars[1].setStarState(1);
					this.stars[2].setStarState(-1);
					break;
				case 4:
					this.stars[0].setStarState(1);
					this.stars[1].setStarState(1);
					this.stars[2].setStarState(0);
					break;
				case 5:
					this.stars[0].setStarState(1);
					this.stars[1].setStarState(1);
					this.stars[2].setStarState(1);
					break;
				default:
					this.stars[0].setStarState(1);
					this.stars[1].setStarState(1);
					this.stars[2].setStarState(1);
					break;
				}
			}
		}

		public void loadCharacter(FriendCard pData, boolean isActive) {
			friendData = pData;
			// getAmount selects the roster fighter, and getTier looks up the weapon it holds.
			bind(pData.getAmount());

			Weapon skill = GameData.getInstance().getStats().getWeaponById(pData.getTier());
			characterSprite.setAction(skill);
			level = pData.getRating();

			String temp = pData.getInfo();
			// Index of the first space; with none, the name is taken from the start.
			int activated = temp.indexOf(" ");
			if (activated < 0) {
				activated = 0;
			}
			// The name is cut at the first space, which is kept, and then trimmed to leave room
			// in the text buffer for the " (Lv. n)" suffix.
			String suffix = " (Lv. " + pData.getLevel() + ")";
			// For info "x Player", a 15-character limit and the 8-character suffix " (Lv. 3)", the
			// end is min(8, 15 + 1 - 8) = 8, giving " Player (Lv. 3)".
			temp = temp.substring(activated, Math.min(temp.length(), nameText.getCharactersMaximum() + activated - suffix.length()));
			nameText.setText(temp + suffix);

			characterSprite.setColor(1, 1, 1);
			healthText.setVisible(true);
			timerText.setVisible(true);
			cashIcon.setVisible(false);

			selectButton.setVisible(true);
			// The card starts unavailable; a positive remaining time keeps it so and shows the
			// cooldown, otherwise the stars and the select state show.
			available = false;
			long remainTime = pData.getRemainingMs();
			DebugLog.error("FriendCard::loadCharacter() remainTime = ", remainTime);
			if (remainTime > 0) {
				setStars(0);
				showCooldown();
			} else {
				setStars(level);
				showAvailable(isActive);

			}

		}

		private void showCooldown() {
			available = false;
			healthText.setVisible(true);
			timerText.setVisible(true);
			cashIcon.setVisible(true);
			// During cooldown the button stays enabled and turns into a speed-up button.
			selectButton.setEnabled(true);
			selectButton.setTextureRegion(TextureCache.getRegion("b_speedup.png"));

			frameSprite.setColor(0.5f, 0.5f, 0.5f);
			characterSprite.setColor(0.5f, 0.5f, 0.5f);
			timerText.setZIndex((int) RGame.CAMERA_HEIGHT * 2);
		}

		void showAvailable(boolean isActive) {
			// Setting available stops onManagedUpdate from updating the timer.
			available = true;
			healthText.setVisible(false);
			timerText.setVisible(false);
			cashIcon.setVisible(false);
			setSelectState(isActive);
			frameSprite.setColor(1, 1, 1);
			characterSprite.setColor(1, 1, 1);
		}

		// ===========================================================
		// Methods
		// ===========================================================
		private void setHealthText(int digit) {
			// Negative values show the placeholder "...".
			if (digit < 0) {
				healthText.setText("...");
			} else {
				healthText.setText(String.valueOf(digit));
			}
			healthText.setX(getWidth() / 2 - healthText.getWidth() / 2);

			// Centres the cash icon and the text as one group with a 7-unit gap, then places the
			// text right after the icon.
			float total = cashIcon.getWidth() + 7 * RGame.SCALE_FACTOR + healthText.getWidth();
			cashIcon.setX(getWidth() * 0.5f - total * 0.5f);
			healthText.setX(cashIcon.getX() + cashIcon.getWidth() + 7 * RGame.SCALE_FACTOR);
		}

		private void setTimerText(String content) {
			timerText.setText(content);
			// Right-aligns the timer at x = 195 units.
			timerText.setX(195 * RGame.SCALE_FACTOR - timerText.getWidth());
		}
	}

}
