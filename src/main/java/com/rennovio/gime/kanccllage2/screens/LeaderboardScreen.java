/*
 * Shows a five-row leaderboard, through the activity's Google Play Games calls, for either the
 * current city (level mode) or the total score (total mode). onRefresh registers the screen for
 * sign-in and leaderboard callbacks. When signed out it shows the sign-in prompt; when signed in
 * it pays any pending reward, submits scores, picks the leaderboard id and calls requestScores.
 * Results arrive asynchronously: fillRows takes the top scores and, if the player is not among
 * them, requests scores centred on the player, which come back in onScoreLoaded, and showRows then
 * draws the rows and the highlight frame. The scope field is shared with the two toggle listeners,
 * and setLevelMode or setTotalMode must be called before onRefresh.
 */
package com.rennovio.gime.kanccllage2.screens;

import static com.renrira.game.fw.activity.RGame.SCALE_FACTOR;
import static com.renrira.game.fw.activity.RGame.vbo;

import com.badlogic.gdx.utils.Array;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.rennovio.gime.kanccllage2.MainActivity;
import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.cards.WorldProgress;
import com.rennovio.gime.kanccllage2.scene.StateCodes;
import com.rennovio.gime.kanccllage2.ui.BaseScreen;
import com.rennovio.gime.kanccllage2.utils.GameDataSave;
import com.rennovio.gime.kanccllage2.utils.GameIds;
import com.renrira.game.fw.activity.GSActivity;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.FontCache;
import com.renrira.game.fw.support.TextureCache;
import com.renrira.game.fw.support.ViewUtils;
import com.renrira.game.fw.widget.ToggleSprite;
import com.renrira.game.fw.widget.TouchButton;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class LeaderboardScreen extends BaseScreen implements GSActivity.SignInListener, GSActivity.LeaderboardListener, StateCodes {

	/**
	 * Row value holding the rank, display name and raw score of one leaderboard score.
	 */
	public class ScoreEntry {
		public long getRank() {
			return this.rank;
		}

		public String getName() {
			return this.name;
		}

		public long getScore() {
			return this.score;
		}

		private long rank;
		private String name;
		private long score;

		public ScoreEntry(long rank, String name, long score) {
			this.rank = rank;
			this.name = name;
			this.score = score;
		}
	}

	/**
	 * Package-private so SignInButtonListener can reach the activity.
	 */
	MainActivity activity;

	private static final int SCOPE_GLOBAL = 0;
	private static final int SCOPE_FRIENDS = 1;
	/**
	 * 0 for global and 1 for friends. It is package-private because the toggle listeners switch it
	 * before calling requestScores.
	 */
	int scope;

	private static final byte MODE_LEVEL = 0;
	private static final byte MODE_TOTAL = 1;
	/**
	 * Stays MODE_LEVEL (0) until setTotalMode is called. It selects the board, the title and the
	 * score display cap.
	 */
	private byte mode;

	private static final int MSG_NO_FRIENDS_PLAYED = 7;
	private static final int MSG_NO_GLOBAL_PLAYED = 8;
	/**
	 * Position in entries of the player's own row, or -1 when the player has no score. showRows
	 * highlights the row with this index.
	 */
	private int highlightIndex;
	/**
	 * Rank from the centred-score result. When it is above 0, it replaces the displayed rank of
	 * the highlighted row. It is reset to 0 before each request and whenever the player is found
	 * among the top scores.
	 */
	private long playerRank;

	private static final int MAX_ROWS = 5;

	private Text rankTitle;
	/**
	 * Package-private so the toggle listeners can set their checked state.
	 */
	ToggleSprite globalToggle, friendsToggle;
	private Text[] nameTexts, scoreTexts;
	private TouchButton signInButton;
	private Text messageText;
	private Array<ScoreEntry> entries;
	private Text rewardText, signInHint;

	private UncoloredSprite coinIcon;
	private String leaderboardId;
	private UncoloredSprite highlightFrame;

	public LeaderboardScreen(ITextureRegion mBackground) {
		super(mBackground, vbo);
		this.activity = ((MainActivity) RGame.getContext());
		this.rankTitle = new Text(20f * SCALE_FACTOR, 15f * SCALE_FACTOR,
				FontCache.loadFont("font36.fnt"), "", 25, vbo);
		this.rankTitle.setColor(99f / 255f, 14f / 255f, 17f / 255f);
		attachChild(this.rankTitle);

		this.signInHint = new Text(
				10 * SCALE_FACTOR,
				90 * SCALE_FACTOR,
				FontCache.loadFont("font28.fnt"),
				"Sign in with Google Account to compete with friends",
				80,
				new TextOptions(HorizontalAlign.CENTER),
				vbo);
		this.signInHint.setColor(new Color(Color.BLACK));
		this.signInHint.setAutoWrap(AutoWrap.WORDS);
		this.signInHint.setAutoWrapWidth(380f * SCALE_FACTOR);
		attachChild(this.signInHint);

		this.rewardText = new Text(
				10 * SCALE_FACTOR,
				250 * SCALE_FACTOR,
				FontCache.loadFont("font28.fnt"),
				String.format("and get %s for FREE!", "       2000"),
				new TextOptions(HorizontalAlign.CENTER),
				vbo);
		// Centres the reward text horizontally now that its width is known from the formatted
		// string.
		this.rewardText.setPosition(getWidth() * 0.5f - this.rewardText.getWidth() * 0.5f, 250 * SCALE_FACTOR);
		this.rewardText.setColor(new Color(Color.BLACK));
		attachChild(this.rewardText);

		this.coinIcon = new UncoloredSprite(152 * SCALE_FACTOR,
				247 * SCALE_FACTOR, TextureCache.findRegion("coin_icon.png"),
				vbo);
		// Only showSignedOut turns the coin icon on, together with the reward text.
		this.coinIcon.setVisible(false);
		attachChild(this.coinIcon);

		this.globalToggle = new ToggleSprite(SCALE_FACTOR * 160,
				SCALE_FACTOR * 60, TextureCache.findRegion("b_global.png"),
				TextureCache.findRegion("b_global2.png"), vbo);

		globalToggle.registerTouch(this);

		this.friendsToggle = new ToggleSprite(SCALE_FACTOR * 279,
				SCALE_FACTOR * 60, TextureCache.findRegion("b_friend.png"),
				TextureCache.findRegion("b_friend2.png"), vbo);
		friendsToggle.registerTouch(this);
		this.friendsToggle.setTapListener(new FriendsToggleListener(this));

		this.globalToggle.setTapListener(new GlobalToggleListener(this));

		this.highlightFrame = new UncoloredSprite(23f * SCALE_FACTOR, 0, TextureCache.findRegion("mission_complete_frame2.png"), vbo);
		this.highlightFrame.setVisible(false);
		attachChild(highlightFrame);
		// Five reusable row texts; rows are hidden and shown rather than recreated.
		this.nameTexts = new Text[5];
		this.scoreTexts = new Text[nameTexts.length];
		IFont font = FontCache.loadFont("ARIALNB.TTF");

		for (int i = 0; i < nameTexts.length; i++) {
			this.nameTexts[i] = new Text(35f * SCALE_FACTOR, 0, font, "A", 30,
					vbo);
			this.scoreTexts[i] = new Text(0, 0, font, "A", 30, vbo);
			this.nameTexts[i].setColor(0, 0, 0);
			this.scoreTexts[i].setColor(0, 0, 0);
			attachChild(nameTexts[i]);
			attachChild(scoreTexts[i]);
			// Centres each text vertically in a 38-unit row that starts at y 115. For example, a
			// 24-unit-high text in row 1 gets y 115 + 38 + 7 = 160, all times SCALE_FACTOR.
			nameTexts[i].setY(115f * SCALE_FACTOR + i * 38 * SCALE_FACTOR + (38 * SCALE_FACTOR - this.nameTexts[i].getHeight())* 0.5f);
			this.scoreTexts[i].setY(115f * SCALE_FACTOR + i * 38 * SCALE_FACTOR + (38 * SCALE_FACTOR - this.scoreTexts[i].getHeight())* 0.5f);
		}

		this.signInButton = new TouchButton(0, 0,
				TextureCache.findRegion("b_gplus_signin.png"), vbo);
		// The button is centred horizontally, 150 units down; showSignedIn and showSignedOut
		// switch its visibility.
		this.signInButton.setPosition(getWidth() * 0.5f
				- this.signInButton.getWidth() * 0.5f, 150 * SCALE_FACTOR);

		this.signInButton.registerWith(this);
		this.signInButton.setListener(new SignInButtonListener(this));

		this.entries = new Array();

		this.messageText = new Text(
				10 * SCALE_FACTOR,
				90 * SCALE_FACTOR,
				FontCache.loadFont("font28.fnt"), "", 100,
				new TextOptions(HorizontalAlign.CENTER),
				vbo);
		this.messageText.setColor(Color.BLACK);
		this.messageText.setAutoWrap(AutoWrap.WORDS);
		this.messageText.setAutoWrapWidth(380 * SCALE_FACTOR);

		attachChild(messageText);
		this.messageText.setVisible(false);

		onEnter();
	}

	// Codes: 2 sign-in failed, 3 loading, 5 no connection, 6 scores failed to load
	private void showMessage(int loadingMessage) {
		// A code with no case keeps the previous text but still makes it visible.
		switch (loadingMessage) {
		case 3:
			this.messageText.setText("Loading...");
			break;
		case 6:
			this.messageText
					.setText("Unable to load scores! Plaease check your internet connection and try again.");
			break;
		case 5:
			this.messageText
					.setText("Unable to connect with the server! Plaease check your internet connection and try again.");
			break;
		case 2:
			this.messageText
					.setText("Sign-in failed! Plaease check your internet connection and try again.");
			break;
		case MSG_NO_FRIENDS_PLAYED:
			this.messageText
					.setText("No one in your circles has played this map yet. Be the first one!");
			break;
		case MSG_NO_GLOBAL_PLAYED:
			this.messageText
					.setText("Unbelievable! No one has reached to this map yet. Be the first one!");
			break;
		}
		this.messageText.setVisible(true);
		// Centres the message in the screen width and in a height 70 units taller than the screen,
		// which puts its centre 35 units below the screen's centre.
		ViewUtils.centerShape(messageText, getWidth(), getHeight() + 70 * SCALE_FACTOR);
	}

	/**
	 * Fills row index from entry and makes it visible. With highlight set, it also moves the frame
	 * to y 114 + 38 * index and, when playerRank is known, shows that rank instead of the entry's
	 * own.
	 */
	private void setRow(int index, ScoreEntry entry, boolean highlight) {
		Text nameText = this.nameTexts[index];
		Text scoreText = this.scoreTexts[index];
		nameText.setVisible(true);
		scoreText.setVisible(true);

		long rank = entry.getRank();
		if (highlight) {
			highlightFrame.setVisible(true);
			highlightFrame.setY((114 + index * 38) * SCALE_FACTOR);
			if (playerRank > 0) {
				rank = playerRank;
			}
		}
		nameText.setText(rank + ". " + shortenName(entry.getName()));
		long score = entry.getScore();
		// Caps the displayed score at six digits in level mode and seven in total mode. For
		// example, 1234567 shows as 999999 in level mode but stays unchanged in total mode.
		if (this.mode == MODE_LEVEL) {
			if (score > 999999) {
				score = 999999;
			}
		} else {
			if (score > 9999999) {
				score = 9999999;
			}
		}
		scoreText.setText(ViewUtils.formatNumber(score));
		// Right-aligns the score so it ends at x 377 times SCALE_FACTOR.
		scoreText.setX(377 * SCALE_FACTOR - scoreText.getWidth());
	}

	@Override
	public void onEnter() {
	}

	@Override
	public void onRefresh() {
		// Registers this screen for sign-in and leaderboard callbacks each time it is refreshed.
		this.activity.setSignInListener(this);
		this.activity.setLeaderboardListener(this);

		if (this.mode == MODE_LEVEL) {
			this.rankTitle.setText(String.format("Rank (%s)", WorldProgress
					.getInstance().getCurrentCity().getName()));
		} else {
			this.rankTitle.setText("Total Ranks");
		}

		this.highlightFrame.setVisible(false);

		this.messageText.clearEntityModifiers();

		// When signed in, old rows and messages are cleared before showSignedIn loads fresh
		// scores.
		if (this.activity.isSignedIn()) {
			hideRows();
			this.messageText.setVisible(false);
			showSignedIn();
		} else {
			showSignedOut();
		}
	}

	@Override
	public void registerTouches(Scene scene) {
		scene.registerTouchArea(this.friendsToggle);
		scene.registerTouchArea(this.globalToggle);
		scene.registerTouchArea(this.signInButton);
	}

	/**
	 * This two-argument callback fills rows only when scope is not global; the one-argument
	 * overload handles global scores.
	 */
	@Override
	public void onScoresLoaded(LeaderboardScoreBuffer buffer,
			boolean flag) {
		if (this.scope != SCOPE_GLOBAL) {
			fillRows(buffer);
		}
	}

	@Override
	public void onStateChanged(boolean connected) {
		// Any connection state change is handled as a load failure, whatever the value of
		// connected.
		showLoadError();
	}

	@Override
	public void onScoreLoaded(LeaderboardScore score, long rank) {
		// A null score means the player has no entry; the rank is still stored, and rows are drawn
		// without a highlight. Example: if fillRows kept five top entries, the player's score
		// becomes entry 5 with highlightIndex 5, and showRows puts it in the bottom row.
		if (score != null) {
			ScoreEntry entry = new ScoreEntry(score.getRank(),
					score.getScoreHolderDisplayName(), score.getRawScore());
			this.entries.add(entry);
			this.highlightIndex = (this.entries.size - 1);
			this.playerRank = rank;
			showRows(true);
		} else {
			this.playerRank = rank;
			this.highlightIndex = -1;
			showRows(false);
		}
	}

	@Override
	public void onLoadFailed() {
		showLoadError();
	}

	@Override
	public void onScoresLoaded(LeaderboardScoreBuffer buffer) {
		if (this.scope == SCOPE_GLOBAL) {
			fillRows(buffer);
		}
	}

	@Override
	public void onLoadStarted() {
		showMessage(3);
	}

	@Override
	public void onSucceeded() {
		showSignedIn();
	}

	@Override
	public void onFailed() {
		showSignedOut();
	}

	/**
	 * Package-private entry point for loading, also used by the toggle listeners. Without a
	 * network it only shows the no-connection message. While leaderboardId is null, no load is
	 * started and the Loading message stays.
	 */
	final void requestScores() {
		if (!ViewUtils.isNetworkAvailable(this.activity)) {
			showMessage(5);
			return;
		}
		this.playerRank = 0;
		hideRows();
		showMessage(3);
		if (this.leaderboardId != null) {
			updateToggles();
			this.signInHint.setVisible(false);
			this.rewardText.setVisible(false);
			this.coinIcon.setVisible(false);
			// Global scope asks for the top MAX_ROWS scores; friends scope uses the three-argument
			// form.
			if (this.scope == SCOPE_GLOBAL) {
				this.activity.loadTopScores(this.leaderboardId,
						MAX_ROWS);
			} else {
				this.activity.loadTopScores(this.leaderboardId,
						MAX_ROWS, true);
			}
		}
	}

	private void updateToggles() {
		if (this.scope == SCOPE_GLOBAL) {
			this.globalToggle.setChecked(true);
			this.friendsToggle.setChecked(false);
		} else {
			this.globalToggle.setChecked(false);
			this.friendsToggle.setChecked(true);
		}
	}

	private void showSignedIn() {
		this.globalToggle.setVisible(true);
		this.friendsToggle.setVisible(true);
		// Each successful sign-in or signed-in refresh starts on the global scope.
		this.scope = SCOPE_GLOBAL;
		updateToggles();

		this.signInHint.setVisible(false);
		this.rewardText.setVisible(false);
		this.coinIcon.setVisible(false);
		this.signInButton.setVisible(false);

		// Pay out the pending sign-in reward once
		int extra = GameDataSave.getInstance().getLimit();
		if (extra > 0) {
			GameDataSave.getInstance().resetLimit();
			GameData.getInstance().addCoin(extra);
		}

		if (this.mode == MODE_LEVEL) {
			int cityindex = WorldProgress.getInstance().getCityIndex();
			// An index outside rewardIdList returns before any score is submitted or requested,
			// leaving leaderboardId as it was.
			if (cityindex < 0 || cityindex >= GameIds.rewardIdList.length) {
				return;
			}
			this.leaderboardId = GameIds.rewardIdList[cityindex];

			int levelValue = WorldProgress.getInstance()
					.getCityValue(cityindex);
			// Scores are submitted only while below the caps setRow displays: under 999999 for a
			// city and under 9999999 for the total.
			if (levelValue < 999999) {
				this.activity.submitScore(this.leaderboardId, levelValue);
			}
			int totalValue = WorldProgress.getInstance().getTotalScore();
			if (totalValue < 9999999) {
				this.activity.submitScore(
						"YOUR_TOTAL_LEADERBOARD_ID",
						totalValue);
			}
		} else {
			this.leaderboardId = "YOUR_TOTAL_LEADERBOARD_ID";
		}

		requestScores();
	}

	private void showLoadError() {
		hideRows();
		showMessage(6);
	}

	public LeaderboardScreen setTotalMode() {
		this.mode = MODE_TOTAL;
		return this;
	}

	public LeaderboardScreen setLevelMode() {
		this.mode = MODE_LEVEL;
		return this;
	}

	/**
	 * Copies up to five top scores into entries, always adds the player's own score if it appears,
	 * and records that score's position in highlightIndex. Example: with ten scores and the player
	 * eighth, scores 1 to 5 are kept, the player is appended as a sixth entry with highlightIndex
	 * 5, and the loop breaks.
	 */
	private void fillRows(LeaderboardScoreBuffer scores) {
		this.entries.clear();
		int count = scores.getCount();
		boolean endsPlayed = false;
		// An empty buffer shows the scope's no-scores message and leaves entries empty.
		if (showEmptyMessage(count)) {
			return;
		}
		String myId = this.activity.getGamesClient()
				.getCurrentPlayerId();
		for (int i = 0; i < count; i++) {
			LeaderboardScore score = scores.get(i);
			ScoreEntry entry = new ScoreEntry(score.getRank(),
					score.getScoreHolderDisplayName(), score.getRawScore());
			if (!endsPlayed) {
				Player player = score.getScoreHolder();
				// Compares the holder's id with the signed-in player's id, ignoring case.
				if (player.getPlayerId().equalsIgnoreCase(myId)) {
					endsPlayed = true;
					this.highlightIndex = entries.size;
					this.entries.add(entry);
				} else {
					if (this.entries.size < 5) {
						this.entries.add(entry);
					}
				}
			} else if (this.entries.size < 5) {
				this.entries.add(entry);
			} else {
				break;
			}
		}
		if (!endsPlayed) {
			// The player is not among the top scores; load the scores around the player
			this.activity.loadCenteredScores(this.leaderboardId,
					this.scope == SCOPE_FRIENDS);
		} else {
			// The buffer already gives the player's rank, so any earlier playerRank is cleared.
			this.playerRank = 0;
			showRows(true);
		}
	}

	/**
	 * With more than five entries, the last one (the player) goes to the bottom row and rows 0 to
	 * 3 show the first four. With five or fewer, each entry gets its own row and only the one at
	 * highlightIndex is highlighted.
	 */
	private void showRows(boolean withHighlight) {
		this.messageText.setVisible(false);
		int count = entries.size;
		if (showEmptyMessage(count)) {
			return;
		}

		if (withHighlight) {
			int rows = 4;
			if (count > 5) {
				// The last entry is the player, shown in the bottom row
				setRow(4,
						(ScoreEntry) this.entries.get(count - 1), true);
				rows = 4;
			} else {
				rows = count;
			}
			for (int i = 0; i < rows; i++) {
				setRow(i, (ScoreEntry) this.entries.get(i),
						i == this.highlightIndex);
			}
		} else {
			// Without a highlight, at most MAX_ROWS entries are shown.
			int rows = MAX_ROWS > count ? count : MAX_ROWS;
			for (int i = 0; i < rows; i++) {
				setRow(i, (ScoreEntry) this.entries.get(i), false);
			}
		}
	}

	/**
	 * Returns true after showing the scope's empty message, so callers stop drawing; a count of
	 * zero in friends scope shows the no-friends message.
	 */
	private boolean showEmptyMessage(int count) {
		if (count <= 0) {
			if (this.scope == SCOPE_GLOBAL) {
				showMessage(MSG_NO_GLOBAL_PLAYED);
			} else {
				showMessage(MSG_NO_FRIENDS_PLAYED);
			}
			return true;
		}
		return false;
	}

	private void hideRows() {
		for (int i = 0; i < this.nameTexts.length; i++) {
			this.nameTexts[i].setVisible(false);
			this.scoreTexts[i].setVisible(false);
		}
		this.highlightFrame.setVisible(false);
	}

	private void showSignedOut() {
		this.messageText.setVisible(false);

		this.globalToggle.setVisible(false);
		this.friendsToggle.setVisible(false);

		// The reward line appears only while GameDataSave's limit is above 0, the same value
		// showSignedIn pays out as coins.
		if (GameDataSave.getInstance().getLimit() > 0) {
			this.rewardText.setVisible(true);
			this.coinIcon.setVisible(true);
		} else {
			this.rewardText.setVisible(false);
			this.coinIcon.setVisible(false);
		}
		this.signInHint.setY(80 * SCALE_FACTOR);
		// Centres the wrapped hint horizontally at y 80.
		this.signInHint.setX((getWidth() - signInHint.getWidth()) * 0.5f);
		this.signInHint.setVisible(true);
		this.signInButton.setVisible(true);
		hideRows();
	}

	/**
	 * Names of up to 15 characters are kept as they are. A longer name is first cut to its first
	 * word when a space appears after index 1, then cut to 15 characters. For example, "Player
	 * Number Seventeen" becomes "Player", and a 20-character name without spaces keeps its first
	 * 15 characters.
	 */
	private String shortenName(String name) {
		if (name.length() > 15) {
			int index = name.indexOf(" ");
			if (index > 1) {
				name = name.substring(0, index);
			}
			name = name.substring(0, Math.min(name.length(), 15));
		}
		return name;
	}

}
