/*
 * Shows a Google Play Games leaderboard with up to five score rows, global and friends toggles,
 * and a sign-in layout. refresh registers the panel as the activity's listener, then goes to
 * showSignInLayout or to showBoardView, which pays pending refill coins, picks boardId, submits
 * scores and calls loadBoard. Top or friends results reach fillScores; if the player is missing
 * from them, it requests player-centered scores, which are answered in onPlayerScoreLoaded. Both
 * paths draw through fillRows from the shared scores, highlightIndex and playerRank.
 */
package com.dalrano.game.zombieage2.map2;

import static com.dalrano.game.fw.activity.RGame.SCALE_FACTOR;

import com.badlogic.gdx.utils.Array;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.dalrano.game.fw.activity.GSActivity;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.fw.widget.ToggleSprite;
import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.framework.util.GameUtils;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.MainActivity;
import com.dalrano.game.zombieage2.board.PanelSprite;
import com.dalrano.game.zombieage2.data.WorldProgress;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.popup.StateIds;
import com.dalrano.game.zombieage2.utils.DataSave;
import com.dalrano.game.zombieage2.utils.GameConstants;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class LeaderboardScene extends PanelSprite implements GSActivity.SignInListener, GSActivity.ScoreListener, StateIds {

	MainActivity activity = (MainActivity) RGame.getContext();

	private static final int MODE_RANK = 0;
	private static final int MODE_TOTAL = 1;
	/**
	 * Codes for showMessage. The other codes it handles are passed as bare literals: 2 sign-in
	 * failure, 3 loading, 5 no connection, 6 load failure.
	 */
	private static final int MSG_NO_FRIENDS = 7;
	private static final int MSG_NO_SCORES = 8;
	private static final int MAX_ROWS = 5;

	private static final byte TYPE_RANK = 0;
	private static final byte TYPE_TOTAL = 1;

	private Text titleText;
	private Text signInText;
	private Text bonusText;
	private UncoloredSprite coinIcon;
	private TouchButton signInButton;

	private Text[] rankTexts;
	private Text[] scoreTexts;
	private UncoloredSprite rankFrame;
	private Text messageText;

	private Array<ScoreEntry> scores;
	/**
	 * Index in scores of the player's entry, or -1 when there is none; the row showing that entry
	 * gets the frame.
	 */
	private int highlightIndex;
	/**
	 * When above 0, it is printed instead of the highlighted entry's rank. loadBoard resets it to
	 * 0, and so does fillScores when the player is in the top list; onPlayerScoreLoaded sets it to
	 * the total it receives.
	 */
	private long playerRank;
	/**
	 * Null until showBoardView resolves it; while it is null, loadBoard shows Loading... but
	 * requests nothing.
	 */
	private String boardId;

	/**
	 * Chooses the board id, the title and the score cap; setRankMode and setTotalMode change it
	 * for the next refresh.
	 */
	private byte boardType = TYPE_RANK;

	ToggleSprite globalButton;
	ToggleSprite friendsButton;

	/**
	 * 0 is global and 1 is friends. The listeners set it before calling loadBoard, and the score
	 * callbacks check it to drop a response meant for the other tab.
	 */
	int tab;

	public LeaderboardScene(ITextureRegion tr) {
		super(tr, RGame.vbo);
		VertexBufferObjectManager vbo = RGame.vbo;

		titleText = new Text(20 * SCALE_FACTOR, 15 * SCALE_FACTOR,
				FontCache.getFont("font36.fnt"), "", 25, vbo);
		titleText.setColor(new Color(99f / 255, 14f / 255, 17f / 255));
		attachChild(titleText);

		signInText = new Text(10 * SCALE_FACTOR, 90 * SCALE_FACTOR,
				FontCache.getFont("font28.fnt"),
				"Sign in with Google Account to compete with friends", 80,
				new TextOptions(HorizontalAlign.CENTER), vbo);
		signInText.setColor(new Color(Color.BLACK));
		signInText.setAutoWrap(AutoWrap.WORDS);
		signInText.setAutoWrapWidth(380 * SCALE_FACTOR);
		attachChild(signInText);

		// Visible only in the sign-in layout while a refill counter is pending, in the same way as
		// coinIcon.
		bonusText = new Text(10 * SCALE_FACTOR, 250 * SCALE_FACTOR,
				FontCache.getFont("font28.fnt"),
				String.format("and get %s for FREE!", "       2000"),
				new TextOptions(HorizontalAlign.CENTER), vbo);
		bonusText.setPosition(getWidth() * 0.5f - bonusText.getWidth() * 0.5f,
				250 * SCALE_FACTOR);
		bonusText.setColor(new Color(Color.BLACK));
		attachChild(bonusText);

		coinIcon = new UncoloredSprite(152 * SCALE_FACTOR, 247 * SCALE_FACTOR, TextureCache.getRegion("coin_icon.png"), vbo);
		coinIcon.setVisible(false);
		attachChild(coinIcon);
		
		globalButton = new ToggleSprite(160 * SCALE_FACTOR, 60 * SCALE_FACTOR,
				TextureCache.getRegion("b_global.png"),
				TextureCache.getRegion("b_global2.png"), vbo);
		globalButton.attachTo(this);

		friendsButton = new ToggleSprite(279 * SCALE_FACTOR, 60 * SCALE_FACTOR,
				TextureCache.getRegion("b_friend.png"),
				TextureCache.getRegion("b_friend2.png"), vbo);
		friendsButton.attachTo(this);

		//Listeners
		friendsButton.setListener(new FriendsToggleListener(this));
		globalButton.setListener(new GlobalToggleListener(this));

		// Attached before the row texts, so it is drawn beneath them.
		rankFrame = new UncoloredSprite(23 * SCALE_FACTOR, 0,
				TextureCache.getRegion("mission_complete_frame2.png"), vbo);
		rankFrame.setVisible(false);
		attachChild(rankFrame);

		rankTexts = new Text[MAX_ROWS];
		scoreTexts = new Text[rankTexts.length];

		IFont font = FontCache.getFont("ARIALNB.TTF");
		for (int i = 0; i < rankTexts.length; i++) {
			rankTexts[i] = new Text(35 * SCALE_FACTOR, 0, font, "A", 30, vbo);
			scoreTexts[i] = new Text(0, 0, font, "A", 30, vbo);

			rankTexts[i].setColor(0, 0, 0);
			scoreTexts[i].setColor(0, 0, 0);

			attachChild(rankTexts[i]);
			attachChild(scoreTexts[i]);

			// Rows are 38 apart starting at y 115, with the text centered in each row: at
			// SCALE_FACTOR 1, row 2 with a text 30 high gives 115 + 76 + 4 = 195.
			rankTexts[i].setY(115 * SCALE_FACTOR + i * 38 * SCALE_FACTOR
					+ (SCALE_FACTOR * 38 - rankTexts[i].getHeight()) * 0.5f);
			scoreTexts[i].setY(115 * SCALE_FACTOR + i * 38 * SCALE_FACTOR
					+ (SCALE_FACTOR * 38 - scoreTexts[i].getHeight()) * 0.5f);
		}

		signInButton = new TouchButton(0, 0,
				TextureCache.getRegion("b_gplus_signin.png"), vbo);
		float bx = getWidth() * 0.5f - signInButton.getWidth() * 0.5f;
		signInButton.setPosition(bx, 150 * SCALE_FACTOR);
		signInButton.attachTo(this);

		//Listeners
		signInButton.setListener(new SignInButtonListener(this));

		scores = new Array<ScoreEntry>();

		messageText = new Text(10 * SCALE_FACTOR, 90 * SCALE_FACTOR,
				FontCache.getFont("font28.fnt"), "", 100,
				new TextOptions(HorizontalAlign.CENTER), vbo);
		messageText.setColor(Color.BLACK);
		messageText.setAutoWrap(AutoWrap.WORDS);
		messageText.setAutoWrapWidth(380 * SCALE_FACTOR);
		attachChild(messageText);

		messageText.setVisible(false);

		onEnter();
	}

	/**
	 * An unknown code keeps the previous text. The message is always made visible and centered in
	 * the panel width and in the height plus 70 scaled units.
	 */
	private void showMessage(int msg) {
		switch (msg) {
		case MSG_NO_SCORES:
			messageText.setText("Unbelievable! No one has reached to this map yet. Be the first one!");
			break;
		case MSG_NO_FRIENDS:
			messageText.setText("No one in your circles has played this map yet. Be the first one!");
			break;
		case 2:
			messageText.setText("Sign-in failed! Plaease check your internet connection and try again.");
			break;
		case 3:
			messageText.setText("Loading...");
			break;
		case 5:
			messageText
					.setText("Unable to connect with the server! Plaease check your internet connection and try again.");
			break;
		case 6:
			messageText.setText("Unable to load scores! Plaease check your internet connection and try again.");
			break;
		}
		messageText.setVisible(true);
		GameUtils.centerInArea(messageText, getWidth(),
				getHeight() + 70 * SCALE_FACTOR);
	}

	/**
	 * Scores are capped at 999,999 on a rank board and at 9,999,999 on the total board. So
	 * 1,234,567 on a rank board prints as 999999 after formatting, right-aligned at x 377.
	 */
	private void fillRow(int row, ScoreEntry ei, boolean highlight) {
		Text rankText = rankTexts[row];
		Text scoreText = scoreTexts[row];
		rankText.setVisible(true);
		scoreText.setVisible(true);

		// Rank
		long rank = ei.getRank();
		// The frame goes to 114 + row * 38, just above the row's text, whose positions start from
		// 115.
		if (highlight) {
			rankFrame.setVisible(true);
			rankFrame.setY((114 + row * 38) * SCALE_FACTOR);
			if (playerRank > 0)
				rank = playerRank;
		}
		rankText.setText(rank + ". " + trimName(ei.getName()));

		// Score
		long score = ei.getScore();
		if (boardType == TYPE_RANK) {
			if (score > 999999) {
				score = 999999;
			}
		} else {
			if (score > 9999999) {
				score = 9999999;
			}
		}
		scoreText.setText(GameUtils.formatNumber(score));

		scoreText.setX(377 * SCALE_FACTOR - scoreText.getWidth());
	}

	@Override
	public void onEnter() {

	}

	private void updateTabs() {
		if (tab == 0) {
			globalButton.setOn(true);
			friendsButton.setOn(false);
		} else {
			globalButton.setOn(false);
			friendsButton.setOn(true);
		}
	}

	/**
	 * Registers the panel as sign-in and score listener before any request is made. It then sets
	 * the title, which shows the current district name in rank mode.
	 */
	@Override
	public void refresh() {

		activity.setSignInListener(this);
		activity.setScoreListener(this);

		if (boardType == TYPE_RANK) {
			titleText.setText(String.format("Rank (%s)", WorldProgress.get().getCurrentDistrict().getName()));
		} else {
			titleText.setText("Total Ranks");
		}

		rankFrame.setVisible(false);
		messageText.clearEntityModifiers();

		if (activity.isSignedIn()) {
			clearRows();
			messageText.setVisible(false);
			showBoardView();
		} else {
			showSignInLayout();
		}
	}

	@Override
	public void onSceneAttached(Scene scene) {
		scene.registerTouchArea(friendsButton);
		scene.registerTouchArea(globalButton);
		scene.registerTouchArea(signInButton);
	}

	//Score listeners
	@Override
	public void onFilteredScoresLoaded(LeaderboardScoreBuffer data,
			boolean forceReload) {
		// Friends results are used only while the friends tab is active, and top results only on
		// global. A late reply that arrives after a tab switch is therefore dropped.
		if (tab != 0)
		fillScores(data);
	}

	@Override
	public void onFilteredScoresFailed(boolean forceReload) {
		showLoadError();
	}

	/**
	 * Reply to the player-centered request made by fillScores. A score is appended after the top
	 * entries and highlighted: with five top entries it becomes entry 5, and fillRows puts it in
	 * the last row. A null score means no row is highlighted.
	 */
	@Override
	public void onPlayerScoreLoaded(LeaderboardScore score, long total) {
		if (score != null) {
			ScoreEntry ei = new ScoreEntry(score.getRank(),
					score.getScoreHolderDisplayName(), score.getRawScore());
			scores.add(ei);
			highlightIndex = scores.size - 1;
			playerRank = total;
			fillRows(true);
		} else {
			playerRank = total;
			highlightIndex = -1;
			fillRows(false);
		}
	}

	@Override
	public void onPlayerScoreFailed() {
		showLoadError();
	}

	@Override
	public void onTopScoresLoaded(LeaderboardScoreBuffer data) {
		if (tab == 0)
			fillScores(data);
	}

	@Override
	public void onTopScoresFailed() {
		showLoadError();
	}

	@Override
	public void onSignedIn() {
		showBoardView();
	}

	@Override
	public void onSignInError() {
		showSignInLayout();
	}

	/**
	 * Entry point for the toggle listeners. Offline, it shows code 5 and leaves the rows as they
	 * are. Otherwise it clears the rows and playerRank, shows Loading... and requests MAX_ROWS top
	 * scores on tab 0 or friends scores on tab 1.
	 */
	final void loadBoard() {


		if (!GameUtils.isNetworkAvailable(activity)) {
			showMessage(5);
		} else {
			playerRank = 0;
			clearRows();
			showMessage(3);

			if (boardId != null) {
				updateTabs();
				signInText.setVisible(false);
				bonusText.setVisible(false);
				coinIcon.setVisible(false);
				if (tab == 0) {
					activity.loadTopScores(boardId, MAX_ROWS);
				} else {
					activity.loadFilteredScores(boardId, MAX_ROWS, true);
				}
			}
		}
	}

	private void showBoardView() {
		globalButton.setVisible(true);
		friendsButton.setVisible(true);
		tab = 0;
		updateTabs();
		signInText.setVisible(false);
		bonusText.setVisible(false);
		coinIcon.setVisible(false);
		signInButton.setVisible(false);


		// Pays out the refill counter that showSignInLayout advertises: its value is added as
		// coins and the counter is reset.
		int refillCounter = DataSave.getInstance().getRefillCounter();
		if (refillCounter > 0) {
			DataSave.getInstance().resetRefillCounter();
			GameData.getInstance().addCoin(refillCounter);
		}

		// Get leaderboard id
		if (boardType == TYPE_RANK) {
			// A city index outside idAll stops here, before any score is submitted or requested.
			int idx = WorldProgress.get().getCityIdx();
			if (idx >= 0 && idx < GameConstants.idAll.length) {
				boardId = GameConstants.idAll[idx];
			} else {
				return;
			}
			// Submit score
			int districtTotal = WorldProgress.get().getDistrictTotal(idx);
			// Scores are submitted only below 999,999 per district and 9,999,999 in total, so a
			// district total of exactly 999,999 is not sent.
			if (districtTotal < 999999)
				activity.submitScore(boardId, districtTotal);

			int totalScore = WorldProgress.get().getTotalScore();
			if (totalScore < 9999999)
				activity.submitScore("YOUR_TOTAL_LEADERBOARD_ID", totalScore);

		} else {
			boardId = "YOUR_TOTAL_LEADERBOARD_ID";
		}

		loadBoard();
	}

	private void showLoadError() {
		clearRows();
		showMessage(6);
	}

	public LeaderboardScene setTotalMode() {
		boardType = TYPE_TOTAL;
		return this;
	}

	public LeaderboardScene setRankMode() {
		boardType = TYPE_RANK;
		return this;
	}

	/**
	 * Keeps entries while fewer than MAX_ROWS are held, but always keeps the player's entry and
	 * records its highlightIndex. For example, a buffer of 7 with the player at index 6 yields
	 * entries 0 to 4 plus the player as entry 5. If the player is not found, it requests
	 * player-centered scores, friends-only on tab 1.
	 */
	private void fillScores(LeaderboardScoreBuffer data) {
		scores.clear();

		int size = data.getCount();
		if (handleEmpty(size))
			return;

		boolean filledPlayer = false;
		String playerId = activity.getGamesClient().getCurrentPlayerId();

		// Fill
		for (int i = 0; i < size; i++) {
			LeaderboardScore lbs = data.get(i);

			ScoreEntry ei = new ScoreEntry(lbs.getRank(),
					lbs.getScoreHolderDisplayName(), lbs.getRawScore());

			if (!filledPlayer) {
				boolean b = lbs.getScoreHolder().getPlayerId()
						.equalsIgnoreCase(playerId);
				if (b) {
					highlightIndex = scores.size;
					scores.add(ei);
					filledPlayer = true;
					continue;
				} else {
					if (scores.size < MAX_ROWS)
						scores.add(ei);
					continue;
				}
			} else {
				if (scores.size < MAX_ROWS)
					scores.add(ei);
				else
					break;
			}
		}

		if (!filledPlayer) {
			activity.loadPlayerCenteredScores(boardId, tab == 1);
		} else {
			playerRank = 0;
			fillRows(true);
		}
	}

	/**
	 * When the player is included and there are more than MAX_ROWS entries, the last entry is
	 * always the player's. It takes the last row, highlighted, and four other entries fill the
	 * rest: six entries put entries 0 to 3 in rows 0 to 3 and entry 5 in row 4. Otherwise up to
	 * MAX_ROWS entries fill the rows in order.
	 */
	private void fillRows(boolean containPlayer) {
		messageText.setVisible(false);

		int size = scores.size;
		if (handleEmpty(size))
			return;

		if (containPlayer) {
			if (size > MAX_ROWS) {
				fillRow(MAX_ROWS - 1, scores.get(size - 1), true);
				size = MAX_ROWS - 1;
			}

			for (int i = 0; i < size; i++) {
				fillRow(i, scores.get(i), i == highlightIndex);
			}
		} else {
			int rows = MAX_ROWS > size ? size : MAX_ROWS;
			for (int i = 0; i < rows; i++) {
				fillRow(i, scores.get(i), false);
			}
		}
	}

	/**
	 * Shows the empty-board message and returns true if the count is 0 or less.
	 */
	private boolean handleEmpty(int count) {
		if (count <= 0) {
			if (tab == 0)
				showMessage(MSG_NO_SCORES);
			else
				showMessage(MSG_NO_FRIENDS);
			return true;
		}
		return false;
	}

	private void clearRows() {
		for (int i = 0; i < rankTexts.length; i++) {
			rankTexts[i].setVisible(false);
			scoreTexts[i].setVisible(false);
		}

		rankFrame.setVisible(false);
	}

	/**
	 * Hides the toggles, the message and the rows. The bonus line is shown only while a refill
	 * counter is pending, and the sign-in text is centered at y 80.
	 */
	private void showSignInLayout() {
		messageText.setVisible(false);
		globalButton.setVisible(false);
		friendsButton.setVisible(false);

		int refillCounter = DataSave.getInstance().getRefillCounter();
		if (refillCounter > 0) {
			bonusText.setVisible(true);
			coinIcon.setVisible(true);
		} else {
			bonusText.setVisible(false);
			coinIcon.setVisible(false);
		}
		
		signInText.setY(80 * SCALE_FACTOR);
		signInText.setX((getWidth() - signInText.getWidth()) * 0.5f);
		signInText.setVisible(true);
		signInButton.setVisible(true);

		clearRows();
	}

	/**
	 * Names over 15 characters are cut to their first word when a space falls past index 1, then
	 * to 15 characters: "Zombie Slayer Supreme" becomes "Zombie". Names of 15 characters or fewer
	 * pass unchanged.
	 */
	private String trimName(String name) {
		if (name.length() > 15) {
			int idx = name.indexOf(" ");
			if (idx > 1) {
				name = name.substring(0, idx);
			}
			int len = Math.min(name.length(), 15);
			name = name.substring(0, len);
		}
		return name;
	}

	/**
	 * Rank, display name and raw score copied from a LeaderboardScore, so top and player-centered
	 * results can share one list.
	 */
	public class ScoreEntry {
		private long rank;
		private String name;
		private long score;

		public long getRank() {
			return rank;
		}

		public String getName() {
			return name;
		}

		public long getScore() {
			return score;
		}

		public ScoreEntry(long rank, String name, long score) {
			this.rank = rank;
			this.name = name;
			this.score = score;
		}
	}
}
