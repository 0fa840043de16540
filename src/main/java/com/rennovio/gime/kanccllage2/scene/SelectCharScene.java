/*
 * Presents a carousel of up to 12 friend cards: two built from the starter characters and the rest
 * from leaderboard scores of other players, each card counting down from a start time kept in
 * GameDataSave. onShow registers this scene as sign-in and leaderboard listener, then calls
 * refresh, which rebuilds the starter entries, picks the time source and either shows the sign-in
 * board or requests scores. Scores arrive through onScoresLoaded into loadFriends, and
 * onLoadFinished then either pushes NetworkRequiredScene or fills the cards. The flags
 * friendsLoaded, fetchTimeFinished and sceneActive plus currentTimeMillis are the state these
 * callbacks share; FriendCard draws and times one entry.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.badlogic.gdx.utils.Array;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.rennovio.gime.kanccllage2.MainActivity;
import com.rennovio.gime.kanccllage2.actions.CharacterSprite;
import com.rennovio.gime.kanccllage2.cards.FriendData;
import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.cards.PlayerCharacter;
import com.rennovio.gime.kanccllage2.weapon.GunData;
import com.rennovio.gime.kanccllage2.hud.HelpPanel;
import com.rennovio.gime.kanccllage2.hud.StarIcon;
import com.rennovio.gime.kanccllage2.widget.RegionSprite;
import com.rennovio.gime.kanccllage2.utils.FlurryUtils;
import com.rennovio.gime.kanccllage2.utils.GameDataSave;
import com.rennovio.gime.kanccllage2.utils.PagedGrid;
import com.rennovio.gime.kanccllage2.utils.PooledObjectList;
import com.renrira.game.fw.activity.GSActivity;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.EntityPool;
import com.renrira.game.fw.scene.BaseScene;
import com.renrira.game.fw.support.DataCache;
import com.renrira.game.fw.support.DebugLog;
import com.renrira.game.fw.support.FontCache;
import com.renrira.game.fw.support.SceneManager;
import com.renrira.game.fw.support.TextureCache;
import com.renrira.game.fw.support.ViewUtils;
import com.renrira.game.fw.widget.TouchButton;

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

public class SelectCharScene extends BaseScene
		implements GSActivity.SignInListener, GSActivity.LeaderboardListener,
		MenuCodes {

	private static final int ITEM_GAP = 10;
	MainActivity activity;
	/**
	 * Set only by refresh and cleared by both transitions; while false, back and touch events are
	 * ignored.
	 */
	boolean sceneActive;
	private UncoloredSprite titleSprite;
	/**
	 * Cards scroll inside this grid; slot count is resized to the data size plus one spare slot
	 * that the sign-in board follows.
	 */
	private PagedGrid<SelectCharScene.FriendCard> friendCarousel;
	/**
	 * Indices 0 and 1 always hold the two starter entries; indices from 2 hold leaderboard
	 * friends.
	 */
	private Array<FriendData> friendsData;
	private TouchButton backButton;
	private HelpPanel signInBoard;
	/**
	 * Guards loadFriends so one leaderboard result fills the list once; every sign-in state change
	 * resets it so the next result is accepted.
	 */
	private boolean friendsLoaded;
	/**
	 * True only when the game supplies its own clock; onLoadFinished fills cards only after this
	 * is set.
	 */
	private boolean fetchTimeFinished;
	/**
	 * Reference time stamped as the start time of any friend without a saved one; 0 sends
	 * onLoadFinished to the network scene.
	 */
	private long currentTimeMillis;
	/**
	 * Handed to NetworkRequiredScene when no network is available; onlineCallback is used when a
	 * network exists but no usable time was obtained.
	 */
	private Callback<Integer> offlineCallback;
	private Callback<Integer> onlineCallback;
	
	// initial Y positions used by the transitions
	private float titleStartY;
	private float backStartY;

	public SelectCharScene(MainActivity activity) {
		super(23);

		this.activity = activity;
		setBackgroundEnabled(false);
		UncoloredSprite bgSprite = new UncoloredSprite(0, 0,
				RGame.CAMERA_WIDTH, RGame.CAMERA_HEIGHT,
				TextureCache.loadRegion(RGame.getContext(),
						"game/bg_home.png", true), RGame.vbo);
		attachChild(bgSprite);
		float CX = RGame.CAMERA_WIDTH * 0.5f;
		float CY = RGame.CAMERA_HEIGHT * 0.5f;

		VertexBufferObjectManager vbo = RGame.vbo;
		
		titleSprite = new UncoloredSprite(0, 10 * RGame.SCALE_FACTOR,
				TextureCache.findRegion("h_select_a_friend.png"), vbo);
		titleSprite.setX(CX - titleSprite.getWidth() / 2);
		attachChild(titleSprite);

		ITextureRegion templateRegion = TextureCache
				.findRegion("select_friend_frame1.png");
		PooledObjectList<SelectCharScene.FriendCard> adapter = new ItemListAdapter(
				this, templateRegion);
		friendCarousel = new ItemPool(this, 725 * RGame.SCALE_FACTOR,
				templateRegion.getHeight(), vbo);
		attachChild(friendCarousel);
		friendCarousel.initGestures(RGame.getContext());
		friendCarousel.registerTouch(this);

		// Centers the 725-unit-wide carousel horizontally; the vertical offset puts its top 164.5
		// scaled units above screen center.
		float curX = (RGame.CAMERA_WIDTH - 725.0f * RGame.SCALE_FACTOR) * 0.5f;
		float curY = CY - 164.5f * RGame.SCALE_FACTOR;
		friendCarousel.setPosition(curX, curY);

		// Two placeholder entries are filled in below from the starter characters so the list is
		// never empty before friends load.
		friendsData = new Array<FriendData>();
		friendsData.add(new FriendData());
		friendsData.add(new FriendData());
		Array<GunData> weapons = GameData.getInstance().getProgress()
				.getWeaponList();
		for (int i = 0; i < 2; i++) {
			int charID = PlayerCharacter.STARTERS[i].getId();
			String charIDStr = charID < 10 ? "0" + charID : charID + "";
			// Starter i is 2 + 2i levels above the player, capped at 25; at player level 24 both
			// starters land at 25.
			int level = GameData.getInstance().getLevel() + 2 + i * 2;
			if (level > 25) {
				level = 25;
			}
			String levelStr = level < 10 ? "0" + level : level + "";
			Array<Integer> wlevels = new Array<Integer>();
			int wlevel = 0;
			// Walks the weapon list from the end, takes the first weapon whose level does not
			// exceed the starter level, then gathers the values of every other weapon at exactly
			// that level; wlevel stays 0 while nothing is taken, so it doubles as the not-found
			// marker.
			for (int wi = weapons.size - 1; wi >= 0; wi--) {
				GunData w = weapons.get(wi);
				if (wlevel == 0) {
					if (w.getLevel() <= level) {
						wlevels.add(w.getValue());
						wlevel = w.getLevel();
					}
				} else if (w.getLevel() == wlevel) {
					wlevels.add(w.getValue());
				}
			}
			int w;
			if (wlevels.size > 0) {
				wlevels.sort();
				// The starter's level surplus over the chosen weapon level indexes the sorted
				// values, clamped to the last one; with level 7, weapons at level 5 with values 12
				// and 8 give sorted [8, 12], index 7 - 5 = 2 clamped to 1, so 12.
				wlevel = level - wlevel;
				if (wlevel > wlevels.size - 1) {
					wlevel = wlevels.size - 1;
				}
				w = wlevels.get(wlevel);
			} else {
				// No weapon at or below the starter level, so the starter's own extra value is
				// used.
				w = PlayerCharacter.STARTERS[i].getExtra();
			}
			String wStr = w < 10 ? "0" + w : w + "";
			// Builds the compact record FriendData parses: "1", two-digit level, weapon value,
			// two-digit character ID; level 7, weapon 12, character 3 gives "1071203". Values
			// under 10 get a leading zero, values of 100 or more widen their field.
			friendsData.get(i)
					.parse(
							"1" + levelStr + wStr + charIDStr,
							FriendData.getVipKey(i),
							PlayerCharacter.STARTERS[i].getName());

		}
		// Creates all 12 pooled cards up front; refresh later shrinks the visible count.
		adapter.resize(12);
		friendCarousel.setItems(adapter);
		
		backButton = new TouchButton(0, 0, TextureCache.findRegion("b_back.png"), vbo);
		// Right-aligns the back button with the carousel's right edge, 64 scaled units above the
		// screen bottom.
		backButton.setX(friendCarousel.getX() + 725.0f * RGame.SCALE_FACTOR - backButton.getWidth());
	    backButton.setY(RGame.CAMERA_HEIGHT - 64.0f * RGame.SCALE_FACTOR);
		registerTouchArea(backButton);
		backButton.setListener(new ContinueListener(this));
		attachChild(backButton);
		
		signInBoard = new HelpPanel(templateRegion, vbo);
		// Attached to the carousel content, not the scene, so the board scrolls with the cards it
		// follows.
		friendCarousel.getContent().attachChild(signInBoard);
		TouchButton signInButton = signInBoard.getSignInButton();
		signInButton.setListener(new EquipListener(this));
		signInButton.registerWith(this);
		TouchButton inviteButton = signInBoard.getInviteButton();
		inviteButton.setListener(new UnequipListener(this));
		inviteButton.registerWith(this);

		offlineCallback = new CloseCallback(this);
		onlineCallback = new ReloadCallback(this);

		// Captured after layout so both transitions can slide these two widgets back to their
		// resting Y.
		titleStartY = titleSprite.getY();
		backStartY = backButton.getY();
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// Re-anchors the scene to the camera's viewport every frame, so it stays on screen
		// wherever the camera has moved.
		Camera camera = RGame.getContext().getCamera();
		setPosition(camera.getCenterX() - RGame.CAMERA_WIDTH * 0.5f,
				camera.getCenterY() - RGame.CAMERA_HEIGHT * 0.5f);
		super.onManagedUpdate(pSecondsElapsed);
	}

	@Override
	public void back() {
		if (!sceneActive) {
			return;
		}
		exitScene();
	}

	/**
	 * Load characters from data.
	 */
	final void refresh() {
		// Re-enables input and clears the time flag, since each showing decides the time source
		// anew below.
		sceneActive = true;
		fetchTimeFinished = false;

		Array<GunData> weapons = GameData.getInstance().getProgress()
				.getWeaponList();
		// Repeats the constructor's starter encoding so the entries follow the player's current
		// level and weapons.
		for (int i = 0; i < 2; i++) {
			int charID = PlayerCharacter.STARTERS[i].getId();
			String charIDStr = charID < 10 ? "0" + charID : charID + "";
			int level = GameData.getInstance().getLevel() + 2 + i * 2;
			if (level > 25) {
				level = 25;
			}
			String levelStr = level < 10 ? "0" + level : level + "";
			Array<Integer> wlevels = new Array<Integer>();
			int wlevel = 0;
			for (int wi = weapons.size - 1; wi >= 0; wi--) {
				GunData w = weapons.get(wi);
				if (wlevel == 0) {
					if (w.getLevel() <= level) {
						wlevels.add(w.getValue());
						wlevel = w.getLevel();
					}
				} else if (w.getLevel() == wlevel) {
					wlevels.add(w.getValue());
				}
			}
			int w;
			if (wlevels.size > 0) {
				wlevels.sort();
				wlevel = level - wlevel;
				if (wlevel > wlevels.size - 1) {
					wlevel = wlevels.size - 1;
				}
				w = wlevels.get(wlevel);
			} else {
				w = PlayerCharacter.STARTERS[i].getExtra();
			}
			String wStr = w < 10 ? "0" + w : w + "";
			friendsData.get(i)
					.parse(
							"1" + levelStr + wStr + charIDStr,
							FriendData.getVipKey(i),
							PlayerCharacter.STARTERS[i].getName());

		}
		// Shows the two starters plus one spare slot until friend data arrives.
		friendCarousel.getItems().resize(3);
		alignSignInBoard();

		// With the game clock the time is known at once; with system time currentTimeMillis stays
		// 0, which makes onLoadFinished push the network scene.
		if (!GameData.getInstance().isUsingSystemTime()) {
			DebugLog.info("SelectCharScene::refresh() - call onLoadTimeAndFriendFinished()");			
			currentTimeMillis = GameData.getInstance().getCurrentMillis();
			fetchTimeFinished = true;
		} else {
			currentTimeMillis = 0;
		}

		boolean isLogin = activity.isSignedIn();
		DebugLog.info("SelectCharScene::refresh() - isLogin =", isLogin);
		// Signed out: keep the starters and show the sign-in board; signed in: request friend
		// scores right away.
		if (!isLogin) {
			friendsLoaded = false;
			signInBoard.setVisible(true);
			signInBoard.showSignIn();
		} else {
			signIn();
		}

		// Runs now to show the starters or the network scene; it runs again when scores or sign-in
		// results arrive.
		onLoadFinished();
	}

	@Override
	public void onShow(boolean animate, Callback<Void> callback) {
		DebugLog.verbose("SelectCharScene::onShow()");
		activity.setSignInListener(this);
		activity.setLeaderboardListener(this);

		// The scene is refreshed before the base show, and animation is forced on whatever the
		// caller passed.
		refresh();
		super.onShow(true, callback);
	}

	@Override
	public void onScoresUpdated(LeaderboardScoreBuffer scores) {
	}

	@Override
	public void onScoresLoaded(LeaderboardScoreBuffer scores, boolean last) {
		// Only the first batch after a reset is taken, because loadFriends sets friendsLoaded; the
		// final batch then redraws the cards.
		loadFriends(scores);
		if (last) {
			onLoadFinished();
		}
	}

	@Override
	public void onStateChanged(boolean isSignedIn) {
		// Any change in sign-in state discards the loaded friends and shows the invite buttons in
		// place of the list tail.
		friendsLoaded = false;
		signInBoard.setVisible(true);
		signInBoard.showInviteButtons();
		if (isSignedIn) {
			onLoadFinished();
		}
	}

	@Override
	public void onScoreLoaded(LeaderboardScore score, long newCurrency) {
		DebugLog.verbose("SelecCharScene::onGetPlayerSuccessed()");
	}

	@Override
	public void onLoadStarted() {
	}

	@Override
	public void onLoadFailed() {
		DebugLog.verbose("SelecCharScene::onGetPlayerFailed()");
	}

	@Override
	public void onSucceeded() {
		// Moves a pending coin amount from GameDataSave into the player's coins and zeroes it
		// there, so it is credited once.
		int coins = GameDataSave.getInstance().getLimit();
		if (coins > 0) {
			GameDataSave.getInstance().resetLimit();
			GameData.getInstance().addCoin(coins);
		}
		friendsLoaded = false;
		signIn();
	}

	@Override
	public void onFailed() {
		friendsLoaded = false;
		signInBoard.setVisible(true);
		signInBoard.showSignIn();
		onLoadFinished();
	}

	@Override
	public void onTransitionIn(Callback<Void> callback) {
		// Input stays blocked until refresh reactivates the scene.
		sceneActive = false;
		
		// Clears running slides so a transition started mid-animation does not fight an older
		// modifier.
		titleSprite.clearEntityModifiers();
		backButton.clearEntityModifiers();
		
		// Parks the title just above the screen and the back button just below it, from where both
		// slide to their saved rest positions.
		titleSprite.setY(-titleSprite.getHeight());
		backButton.setY(RGame.CAMERA_HEIGHT);
				
		// The caller's callback is passed inside SaveCallback to the carousel's own transition.
		friendCarousel.onTransitionIn(new SaveCallback(this, callback));		
		
		titleSprite.registerEntityModifier(new MoveYModifier(0.5f, titleSprite.getY(), titleStartY, 
				EaseQuartOut.getInstance()));
		
		
		// The back button starts 0.25 s after the title and takes 0.5 s, so it finishes 0.25 s
		// later.
		SequenceEntityModifier seqMod = new SequenceEntityModifier(new DelayModifier(0.25f), 
						new MoveYModifier(0.5f, backButton.getY(), backStartY, EaseQuartOut.getInstance()));
		backButton.registerEntityModifier(seqMod);
	}

	@Override
	public void onTransitionOut(Callback<Void> callback) {
		sceneActive = false;

		titleSprite.clearEntityModifiers();
		backButton.clearEntityModifiers();
		
		titleSprite.registerEntityModifier(new MoveYModifier(0.5f, titleSprite.getY(), -titleSprite.getHeight(), 
				EaseQuartIn.getInstance()));
		
		friendCarousel.onTransitionOut(new SaveCallbackAlt(this, callback));
				
		// On exit the back button drops off-screen in 0.25 s with no delay, while the title rises
		// for 0.5 s.
		SequenceEntityModifier seqMod = new SequenceEntityModifier(new DelayModifier(0.0f), 
				new MoveYModifier(0.25f, backButton.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance()));
		backButton.registerEntityModifier(seqMod);
	}

	@Override
	public boolean onSceneTouchEvent(TouchEvent event) {
		// Returning false while inactive leaves the touch unhandled during transitions.
		if (!sceneActive) {
			return false;
		}
		return super.onSceneTouchEvent(event);
	}

	private void signIn() {
		// Hides the board and shows a loading card in slot 2, right after the starters, while the
		// scores request runs.
		if (!friendsLoaded) {
			friendsLoaded = false;
			signInBoard.hideContents();
			signInBoard.setVisible(false);
			PooledObjectList<SelectCharScene.FriendCard> adapter = friendCarousel
					.getItems();
			adapter.resize(2 + 1);
			adapter.getOrCreate(2).showLoading();
			// Asks for up to 11 scores; together with the two starters this can exceed the 12-card
			// limit, which onLoadFinished enforces.
			showLeaderboard(activity, true);
		}
	}

	private void loadFriends(LeaderboardScoreBuffer scores) {
		if (!friendsLoaded) {
			friendsLoaded = true;
			// scores.getCount() includes the signed-in player if present; that entry is skipped
			// below.
			int addition = scores.getCount();
			DebugLog.info("SelectCharScene::onGetCircleSuccessed() - addition = ",
					addition);
			signInBoard.setVisible(true);
			signInBoard.showFriendsLoaded();
			String myID = activity.getGamesClient().getCurrentPlayerId();

			// With no scores, or only the player's own, the list drops back to the two starters
			// and is redrawn at once; other results wait for the final batch in onScoresLoaded.
			if (addition <= 0) {
				friendsData.truncate(2);
				onLoadFinished();
			} else if (addition == 1
					&& scores.get(0).getScoreHolder().getPlayerId()
							.equalsIgnoreCase(myID)) {
				friendsData.truncate(2);
				onLoadFinished();
			} else {
				// Size before the update, used afterward to delete entries left over from a longer
				// earlier list.
				int size = friendsData.size;
				DebugLog.info("SelectCharScene::onGetCirclesSuccessed() - size = ",
						size);

				// Next slot to fill; it only advances for entries that are not the player, so
				// skipped scores leave no gaps.
				int index = 2;
				for (int i = 2; i < addition + 2; i++) {
					LeaderboardScore data = scores.get(i - 2);
					String playerID = data.getScoreHolder().getPlayerId();
					if (playerID.equalsIgnoreCase(myID)) {
						continue;
					}

					// The raw score holds the friend's record in the same digit format the
					// starters use, parsed as decimal text.
					String info = String.valueOf(data.getRawScore());
					DebugLog.info(
							"SelectCharScene::onGetCircleSuccessed() - parse = ",
							info);

					String name = data.getScoreHolderDisplayName();
					// Reuses an existing FriendData at this slot when present and appends
					// otherwise, so repeated loads do not reallocate.
					if (index < friendsData.size && friendsData.get(index) != null) {
						friendsData.get(index).parse(info, playerID, name);
					} else {
						DebugLog.info("SelectCharScene::onGetCircleSuccessed() - mFriendsData.add++");
						friendsData.add(new FriendData().parse(info, playerID,
								name));
					}
					index++;
				}
				// Removes trailing leftovers from the end backward so indices stay valid; previous
				// size 6 with three scores, one the player's, ends at index 4, removing 5 then 4
				// and leaving 4 entries.
				for (int i = size - 1; i >= index; i--) {
					DebugLog.info("SelectCharScene::onGetCircleSuccessed() - mFriendsData.removeIndex--");
					friendsData.removeIndex(i);
				}
			}
		}
	}

	private void onLoadFinished() {
		DebugLog.info("SelectCharScene::onLoadTimeAndFriendFinished()");
		DebugLog.info("SelectCharScene::onLoadTimeAndFriendFinished() - mFetchTimeFinished == true");
		DebugLog.info(
				"SelectCharScene::onLoadTimeAndFriendFinished() - mCurrentTimeMilis = ",
				currentTimeMillis);
		DebugLog.info("SelectCharScene::onLoadTimeAndFriendFinished() - !MUtil.isOnline(mGame) = ",
				(!ViewUtils.isNetworkAvailable(activity)));
		// Cards are filled only with game time, a positive time and a network; otherwise
		// NetworkRequiredScene is shown when registered.
		if (GameData.getInstance().isUsingSystemTime() || currentTimeMillis <= 0
				|| !ViewUtils.isNetworkAvailable(activity)) {
			NetworkRequiredScene sceneAlt = SceneManager
					.findScene(NetworkRequiredScene.class);
			if (sceneAlt != null) {
				// Offline the network scene is not put in waiting mode and gets the offline
				// callback; online it waits and gets the online callback.
				if (!ViewUtils.isNetworkAvailable(activity)) {
					sceneAlt.setWaiting(false);
					sceneAlt.setResultCallback(this.offlineCallback);
				} else {
					sceneAlt.setWaiting(true);
					sceneAlt.setResultCallback(this.onlineCallback);
				}

				// Pushes the network scene unless it is already the child scene, so repeated calls
				// do not stack it.
				if (hasChildScene()) {
					if (getChildScene() != sceneAlt) {
						sceneAlt.pushSceneFull(this, true, true, null);
					}
				} else {
					sceneAlt.pushSceneFull(this, true, true, null);
				}
			}
		} else {
			// Data is usable, so any network scene still shown is removed.
			if (hasChildScene()) {
				clearChildScene();
			}

			if (fetchTimeFinished) {
				DebugLog.info("SelectCharScene::onLoadTimeAndFriendFinished() - mFriendLoaded = ",
						friendsLoaded);
				// Without loaded friends only the two starters are shown, even if friendsData
				// still holds older entries.
				int size = friendsLoaded ? friendsData.size : 2;
				DebugLog.info("SelectCharScene::onLoadTimeAndFriendFinished() - size = ",
						size);

				PooledObjectList<SelectCharScene.FriendCard> adapter = friendCarousel
						.getItems();
				// One extra slot for the sign-in board, capped at 12; 5 entries give 6 slots, 13
				// entries give 12.
				adapter.resize((int) Math.min(12, (long) size + 1));
				DebugLog.info(
						"SelectCharScene::onLoadTimeAndFriendFinished() - adapter.getCount() = ",
						adapter.getCount());

				alignSignInBoard();

				String myData = GameDataSave.getInstance().getPlayerName();
				for (int i = 0; i < Math.min(size, 12); i++) {
					FriendData data = friendsData.get(i);

					// A negative saved value means this friend has no start time yet, so the
					// current reference time is stamped and saved; 0 or more is kept.
					long timeStart = getSavedTime(data.getKey());
					if (timeStart < 0) {
						timeStart = currentTimeMillis;
						GameDataSave.getInstance().setLong(data.getKey(),
								timeStart);
						GameDataSave.getInstance().saveAll();
					}

					data.update();
					data.start(timeStart, GameData.getInstance().getMillisOffset());

					// A card is shown as selected when the saved player name begins with that
					// friend's key.
					if (myData != null) {
						adapter.getOrCreate(i).loadFriend(data,
								myData.startsWith(data.getKey()));
					} else {
						adapter.getOrCreate(i).loadFriend(data, false);
					}
				}
			}
		}
	}

	private long getSavedTime(String key) {
		return GameDataSave.getInstance().getLong(key);
	}

	private void selectBackup(FriendData data) {
		DebugLog.info("SelectCharScene::selectBackup() - pData.getSaveInfo() = ",
				data.toKey());
		// Stores the friend's key as the player name, which onLoadFinished then reads back to mark
		// that card selected.
		GameDataSave.getInstance().setPlayerName(data.toKey());
		// Zero, not a negative value, so onLoadFinished keeps it instead of stamping a new start
		// time.
		GameDataSave.getInstance().setLong(data.getKey(), 0);
		GameDataSave.getInstance().saveAll();
		exitScene();
	}

	private void alignSignInBoard() {
		// Align the sign-in board to the last list.
		PooledObjectList<SelectCharScene.FriendCard> adapter = friendCarousel
				.getItems();
		int count = adapter.getCount();
		int dataSize = friendsData.size;
		DebugLog.info(
				"SelectCharScene::alighSignInBoardToLastList() - count = ",
				count, " ---- dataSize = ", dataSize);

		// The board hides only when all 12 slots are used and every slot has data; count 12 with
		// 13 entries hides it, count 3 with 2 entries puts it in slot 2.
		if (count <= dataSize && count == 12) {
			// Full of list
			signInBoard.setVisible(false);
		} else {
			signInBoard.setVisible(true);
			// The board follows the last slot, the spare one beyond the data.
			signInBoard.setFollowTarget(adapter.getOrCreate(count - 1));
		}
	}

	final void onPlayPressed() {
		// Runs the share action on the Android UI thread, since this is called from the game
		// thread; the analytics event is logged right after posting.
		activity.runOnUiThread(new ShareRunnable(this));
		FlurryUtils.logInvitationSent();
	}

	final void exitScene() {
		if (hasChildScene()) {
			clearChildScene();
		}

		// Clears any child scene, such as the network scene, first so it does not remain over the
		// next scene.
		SceneManager.setScene(20, true, null);
	}

	private void resetSavedTime(FriendData pFriendData) {
		GameDataSave.getInstance().setLong(pFriendData.getKey(), 0);
		GameDataSave.getInstance().saveAll();
	}

	public static void showLeaderboard(GSActivity activity, boolean invite) {
		// Fixed request of 11 top scores; invite is passed through to the activity.
		activity.loadTopScores("YOUR_LEADERBOARD_ID", 11, invite);
	}

	// ================================================================================
	// INNER CLASSES
	// ================================================================================

	class FriendCard extends RegionSprite {
		protected CharacterSprite characterSprite;
		private Text nameText;
		private Sprite frameSprite;
		private FriendData friendData;
		private UncoloredSprite cashIcon;
		private Text healthText;
		private Text timerText;
		TouchButton selectButton;
		/**
		 * Three stars whose ratings setStarCount sets from the friend's tier.
		 */
		private StarIcon stars[] = new StarIcon[3];
		int starCount = 0;
		/**
		 * While true the countdown in onManagedUpdate is paused; showSpeedUp clears it and
		 * setWaiting sets it.
		 */
		boolean waiting;

		public FriendCard(ITextureRegion region) {
			super(region);

			// The frame is centered horizontally, 65 scaled units from the card top, and the stars
			// are placed relative to it.
			frameSprite = new Sprite(0, 0, 168 * RGame.SCALE_FACTOR,
					147 * RGame.SCALE_FACTOR, TextureCache.findRegion("select_frame3.png"), RGame.vbo);
			frameSprite.setPosition(getWidth() * 0.5f - frameSprite.getWidth()
					* 0.5f, 65 * RGame.SCALE_FACTOR);
			attachChild(frameSprite);

			EntityPool entityPool = new EntityPool(this,
					TextureCache.findRegion("hand21.png"), RGame.vbo);
			this.characterSprite = new CharacterSprite(entityPool, this);
			characterSprite.setModel(DataCache.get("gfx/game/mc.json"), null);
			attachChild(characterSprite);

			characterSprite.setPart(PlayerCharacter.DEFAULT);
			characterSprite.setData(GunData.DEFAULT_GUN);
			characterSprite.setAnimation("idle");
			characterSprite.setLooping(true);
			characterSprite
					.setPosition(getWidth() / 2.0f - 25 * RGame.SCALE_FACTOR, 200.0f
							* RGame.SCALE_FACTOR);

			IFont font = FontCache.loadFont("font28.fnt");

			timerText = new Text(40.0f * RGame.SCALE_FACTOR,
					177.0f * RGame.SCALE_FACTOR,
					FontCache.loadFont("font28.fnt"), "", 20, RGame.vbo);
			// Z-index set at screen height so the timer draws above children left at the default
			// z-index once sortChildren runs.
			timerText.setZIndex((int) RGame.CAMERA_HEIGHT);
			timerText.setColor(Color.WHITE);
			attachChild(timerText);

			healthText = new Text(40.0f * RGame.SCALE_FACTOR, 230.0f * RGame.SCALE_FACTOR,
					font, "Heath Point:", RGame.vbo);
			healthText.setColor(Color.BLACK);

			attachChild(healthText);

			IFont nameFont = FontCache.loadFont("font36.fnt");
			nameText = new Text(20.0f * RGame.SCALE_FACTOR, 20.0f * RGame.SCALE_FACTOR,
					nameFont, "Name", 15, RGame.vbo);
			nameText.setColor(0.38823529411764705882352941176471f,
					0.054901960784313725490196078431373f,
					0.066666666666666666666666666666667f);
			attachChild(nameText);

			ITextureRegion region2 = TextureCache.findRegion("b_select.png");
			selectButton = new TouchButton(0, 0, region2, RGame.vbo);
			selectButton.setPosition(getWidth() / 2.0f - selectButton.getWidth()
					/ 2.0f, 260.0f * RGame.SCALE_FACTOR);
			attachChild(selectButton);

			selectButton.setListener(new PurchaseListener(this));

			cashIcon = new UncoloredSprite(0, 225.0f * RGame.SCALE_FACTOR,
					TextureCache.findRegion("cash_icon.png"), RGame.vbo);
			attachChild(cashIcon);

			// Stars sit at z-index screen height and their glows one above, then sortChildren
			// applies the order; all start hidden until a tier is set.
			for (int i = 0; i < 3; i++) {
				stars[i] = new StarIcon(0, 0,
						TextureCache.findRegion("star_off.png"), RGame.vbo);
				stars[i].setPosition(
						frameSprite.getX() + (84 + i * 26) * RGame.SCALE_FACTOR,
						frameSprite.getY() + 115.0f * RGame.SCALE_FACTOR);
				attachChild(stars[i]);
				stars[i].setZIndex((int) RGame.CAMERA_HEIGHT);
			}

			for (int i = 0; i < 3; i++) {
				stars[i].attachGlowAt(this, (int) RGame.CAMERA_HEIGHT + 1);
			}

			for (int i = 0; i < 3; i++) {
				stars[i].setVisible(false);
			}
			sortChildren();

			// Placeholders remain until loadFriend supplies real data; bind(0) shows the first
			// character in the full character list.
			setHealthText(-1);
			setTimerText("...");
			bind(0);

			showLoading();
		}

		public void showLoading() {
			nameText.setText("Loading...");
			characterSprite.setColor(0.3f, 0.3f, 0.3f);
			healthText.setVisible(false);
			timerText.setVisible(false);
			cashIcon.setVisible(false);
			selectButton.setVisible(false);
		}

		public FriendData getFriendData() {
			return friendData;
		}

		private void setSelected(boolean selected) {
			if (selected) {
				selectButton.setRegion(TextureCache
						.findRegion("b_selected.png"));
				selectButton.setEnabled(false);
			} else {
				selectButton.setRegion(TextureCache
						.findRegion("b_select.png"));
				selectButton.setEnabled(true);
			}
		}

		@Override
		public void bind(Object data) {
			// The bound value must be an Integer index into ALL_CHARACTERS; gun data is cleared
			// here, and loadFriend sets it right after binding.
			int index = (Integer) data;
			PlayerCharacter charData = PlayerCharacter.ALL_CHARACTERS[index];
			characterSprite.setPart(charData);
			characterSprite.play("idle", -1);
			characterSprite.setData((GunData) null);
		}

		@Override
		protected void onManagedUpdate(float pSecondsElapsed) {
			super.onManagedUpdate(pSecondsElapsed);

			// Counts down only while not waiting and only on ticks for which FriendData.tick
			// reports an update.
			if (!waiting) {
				if (friendData != null && friendData.tick(pSecondsElapsed)) {
					long remainTime = friendData.getRemainingTime();
					// Once time runs out the card switches to its select state, which sets waiting
					// and stops further countdown updates.
					if (remainTime <= 0) {
						setWaiting(false);
					} else {
						// Splits the remaining milliseconds into units, days wrapping every 7;
						// 3,725,000 ms gives 5 s, 2 m, 1 h, 0 d.
						int secs = (int) (remainTime / 1000) % 60;
						int min = (int) (remainTime / 60000 % 60);
						int hours = (int) (remainTime / 3600000 % 24);
						int days = (int) (remainTime / 86400000 % 7);

						// Shows the two largest non-zero units, so the example above reads "1h
						// 2m".
						if (days > 0) {
							setTimerText(String.format("%dd %dh", days, hours));
						} else if (hours > 0) {
							setTimerText(String.format("%dh %dm", hours, min));
						} else if (min > 0) {
							setTimerText(String.format("%dm %ds", min, secs));
						} else {
							setTimerText(String.format("%ds", secs));
						}
						setHealthText(friendData.getIndex());
					}
				}
			}
		}

		public void setStarCount(int count) {
			// Zero or negative hides every star; otherwise all three show with ratings stepping up
			// with the count.
			if (count <= 0) {
				for (int i = 0; i < 3; i++) {
					stars[i].setVisible(false);
				}
			} else {
				for (int i = 0; i < 3; i++) {
					stars[i].setVisible(true);
				}
				// Counts 1 to 5 set ratings from all -1, through leading 1s and a 0 for the third
				// star at count 4, to all 1; any count above 5 matches count 5.
				switch (count) {
				case 1:
					stars[0].setRating(-1);
					stars[1].setRating(-1);
					stars[2].setRating(-1);
					break;
				case 2:
					stars[0].setRating(1);
					stars[1].setRating(-1);
					stars[2].setRating(-1);
					break;
				case 3:
					stars[0].setRating(1);
					stars[1].setRating(1);
					stars[2].setRating(-1);
					break;
				case 4:
					stars[0].setRating(1);
					stars[1].setRating(1);
					stars[2].setRating(0);
					break;
				case 5:
					stars[0].setRating(1);
					stars[1].setRating(1);
					stars[2].setRating(1);
					break;
				default:
					stars[0].setRating(1);
					stars[1].setRating(1);
					stars[2].setRating(1);
					break;
				}
			}
		}

		public void loadFriend(FriendData data,
				boolean waiting) {
			this.friendData = data;
			// The friend's slots value picks the character, and its kind picks the weapon from the
			// player's own progress.
			bind(friendData.getSlots());
			GunData gun = GameData.getInstance().getProgress()
					.findWeapon(friendData.getKind()).getGunData();
			characterSprite.setData(gun);

			starCount = data.getTier();

			String info = friendData.getInfo();
			// Keeps the text from the first space onward, or the whole string if there is none. It
			// is cut short of the text capacity by the length of the level suffix.
			int index = info.indexOf(" ");
			if (index < 0) {
				index = 0;
			}

			String suffix = " (Lv. " + friendData.getRank() + ")";
			// With a 15-character name capacity and suffix " (Lv. 7)" of 8 characters, at most 7
			// characters of the info text are kept.
			info = info.substring(index,
					Math.min(info.length(), index + nameText.getCharactersMaximum() - suffix.length()));

			nameText.setText(info + suffix);

			characterSprite.setColor(1.0f, 1.0f, 1.0f);
			healthText.setVisible(true);
			timerText.setVisible(true);
			cashIcon.setVisible(false);
			selectButton.setVisible(true);

			this.waiting = false;

			// A running countdown hides the stars and offers speed-up; an expired one shows stars
			// and the select or selected button.
			long remainTime = friendData.getRemainingTime();
			DebugLog.verbose("FriendCard::loadCharacter() remainTime = ",
					remainTime);
			if (remainTime > 0) {
				setStarCount(0);
				showSpeedUp();
			} else {
				setStarCount(starCount);
				setWaiting(waiting);
			}
		}

		private void showSpeedUp() {
			// Unpauses the countdown, shows the timer and cash icon, and dims the frame and
			// character to half brightness.
			this.waiting = false;
			healthText.setVisible(true);
			timerText.setVisible(true);
			cashIcon.setVisible(true);

			selectButton.setEnabled(true);
			selectButton.setRegion(TextureCache
					.findRegion("b_speedup.png"));
			frameSprite.setColor(0.5f, 0.5f, 0.5f);
			characterSprite.setColor(0.5f, 0.5f, 0.5f);
			// Raised above the stars' and glows' z-index so the timer stays readable over them.
			timerText.setZIndex((int) RGame.CAMERA_HEIGHT * 2);
		}

		private void setWaiting(boolean waiting) {
			// Pauses the countdown and hides the timer details; the argument only chooses between
			// the selected and select button.
			this.waiting = true;
			healthText.setVisible(false);
			timerText.setVisible(false);
			cashIcon.setVisible(false);

			setSelected(waiting);
			frameSprite.setColor(1.0f, 1.0f, 1.0f);
			characterSprite.setColor(1.0f, 1.0f, 1.0f);
		}

		private void setHealthText(int health) {
			if (health < 0) {
				healthText.setText("...");
			} else {
				healthText.setText(String.valueOf(health));
			}
			healthText.setX(getWidth() / 2.0f - healthText.getWidth() / 2.0f);

			// Centers the cash icon, a 7-unit gap and the health text as one group; the text's X
			// is then set from the icon's position.
			float combineWidth = cashIcon.getWidth() + 7 * RGame.SCALE_FACTOR
					+ healthText.getWidth();
			cashIcon.setX(getWidth() * 0.5f - combineWidth * 0.5f);
			healthText.setX(cashIcon.getX() + cashIcon.getWidth() + 7
					* RGame.SCALE_FACTOR);
		}

		private void setTimerText(String time) {
			timerText.setText(time);
			// Right-aligns the timer at 195 scaled units, so changing its length does not shift
			// its right edge.
			timerText.setX(195.0f * RGame.SCALE_FACTOR - timerText.getWidth());
		}

	}

}
