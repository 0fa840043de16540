/*
 * Side panel on the map_frame2 region that shows either a mission (numbered title, three star rows
 * with step texts, deploy or unlock button) or a locked map (unlock threshold and price).
 * showMission and showMap switch the content and record the shown item in mission and selectedMap.
 * tryDeploy reads those fields to charge cash through GameData, then either opens the shortfall
 * scene or unlocks the map or mission. The button swaps between the b_deploy and b_unlock textures
 * and is re-anchored to the bottom-right corner taken in the constructor, and the cost text and
 * cash icon are laid out against that corner.
 */
package com.rennovio.gime.kanccllage2.screens;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.cards.Mission;
import com.rennovio.gime.kanccllage2.cards.MissionCity;
import com.rennovio.gime.kanccllage2.cards.Task;
import com.rennovio.gime.kanccllage2.cards.WorldProgress;
import com.rennovio.gime.kanccllage2.hud.StarIcon;
import com.rennovio.gime.kanccllage2.scene.NotEnoughScene;
import com.rennovio.gime.kanccllage2.ui.BaseScreen;
import com.rennovio.gime.kanccllage2.utils.FlurryUtils;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.FontCache;
import com.renrira.game.fw.support.SceneManager;
import com.renrira.game.fw.support.TextureCache;
import com.renrira.game.fw.widget.TouchButton;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class MapLevelPanel extends BaseScreen {
	/**
	 * Star 0 marks the mission itself, and stars 1 and 2 mark its first two tasks.
	 */
	private StarIcon[] stars = new StarIcon[3];
	private IEntity starContainer;
	private Text titleText, lockedText, costText;
	private Text[] stepTexts = new Text[3];
	private TouchButton deployButton;
	/**
	 * Bottom-right corner of the deploy button, measured with the b_deploy texture.
	 * updateDeployButton keeps this corner fixed whichever texture is shown.
	 */
	private float rightEdge, bottomEdge;
	private Mission mission;
	/**
	 * Non-null only while a map is shown. tryDeploy checks it before the mission, so a selected
	 * map takes precedence.
	 */
	private MissionCity selectedMap;
	private UncoloredSprite cashIcon, bigStarIcon;

	public MapLevelPanel() {
		super(TextureCache.findRegion("map_frame2.png"), RGame.vbo);
		// The title holds up to 20 characters, including the "N." prefix that showMission builds.
		titleText = new Text(20 * RGame.SCALE_FACTOR, 18 * RGame.SCALE_FACTOR,
				FontCache.loadFont("font36.fnt"), "", 20, RGame.vbo);
		titleText.setColor(0.38823529f, 0.054901961f, 0.06666667f);
		attachChild(titleText);
		starContainer = new Entity();
		attachChild(starContainer);
		for (int i = 0; i < 3; i++) {
			stars[i] = new StarIcon(0, 0,
					TextureCache.findRegion("big_star_off.png"), RGame.vbo);
			// Rows are 60 scaled units apart: with SCALE_FACTOR 1 the stars sit at y 70, 130 and
			// 190.
			stars[i].setPosition(13 * RGame.SCALE_FACTOR, 70
					* RGame.SCALE_FACTOR + 60 * RGame.SCALE_FACTOR * i);
			starContainer.attachChild(stars[i]);
			stars[i].attachGlow(this);
			stepTexts[i] = new Text(
					50 * RGame.SCALE_FACTOR, 0, FontCache.loadFont("font22.fnt"),
					"", 50, new TextOptions(HorizontalAlign.LEFT), RGame.vbo);
			stepTexts[i].setAutoWrap(AutoWrap.WORDS);
			// Step texts wrap by word at 195 scaled units.
			stepTexts[i].setAutoWrapWidth(195 * RGame.SCALE_FACTOR);
			stepTexts[i].setColor(new Color(Color.BLACK));
			starContainer.attachChild(stepTexts[i]);
		}
		lockedText = new Text(30 * RGame.SCALE_FACTOR, 90 * RGame.SCALE_FACTOR,
				FontCache.loadFont("font28.fnt"), "", 50,
				new TextOptions(HorizontalAlign.LEFT), RGame.vbo);
		lockedText.setColor(new Color(Color.BLACK));
		attachChild(lockedText);
		lockedText.setVisible(false);
		// The placeholder "000 " and a capacity of 5 limit how many characters the price can show.
		costText = new Text(50 * RGame.SCALE_FACTOR, 90 * RGame.SCALE_FACTOR,
				FontCache.loadFont("font22.fnt"), "000 ", 5,
				new TextOptions(HorizontalAlign.LEFT), RGame.vbo);
		costText.setColor(new Color(Color.BLACK));
		attachChild(costText);
		costText.setVisible(false);

		cashIcon = new UncoloredSprite(0, 0,
				TextureCache.findRegion("cash_icon.png"), RGame.vbo);
		attachChild(cashIcon);
		bigStarIcon = new UncoloredSprite(120 * RGame.SCALE_FACTOR, 85
				* RGame.SCALE_FACTOR, TextureCache.findRegion("big_star_on.png"),
				RGame.vbo);
		attachChild(bigStarIcon);

		deployButton = new TouchButton(125 * RGame.SCALE_FACTOR, 255
				* RGame.SCALE_FACTOR, TextureCache.findRegion("b_deploy.png"),
				RGame.vbo);
		attachChild(deployButton);

		rightEdge = deployButton.getX() + deployButton.getWidth();
		bottomEdge = deployButton.getY() + deployButton.getHeight();
		// The edges above were measured before this swap, so the anchored corner is the one of the
		// b_deploy texture.
		deployButton.changeRegion(
				TextureCache.findRegion("b_unlock.png"));

		// bottomEdge minus the button height is the button's top, so the price sits just above the
		// button; the cash icon is lifted 3 more scaled units.
		costText.setY(bottomEdge - deployButton.getHeight() - costText.getHeight());
		cashIcon.setY(bottomEdge - deployButton.getHeight() - cashIcon.getHeight()
				- 3 * RGame.SCALE_FACTOR);
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onEnter() {
	}

	@Override
	public void registerTouches(Scene scene) {
		deployButton.registerWith(scene);
	}

	public void setDeployListener(TouchButton.ClickListener listener) {
		deployButton.setListener(listener);
	}

	public TouchButton getDeployButton() {
		return deployButton;
	}

	/**
	 * Null is ignored. Both branches number the title as index + 1 + chapter * 7, so chapter 1,
	 * index 2 gives "10.". The method reads tasks[0] and tasks[1], so the mission needs at least
	 * two tasks.
	 */
	public void showMission(Mission m) {
		if (m != null) {
			mission = m;
			selectedMap = null;
			bigStarIcon.setVisible(false);
			// A locked mission shows all stars empty and its unlock price, which is
			// mission.getMaxStars().
			if (mission.isLocked()) {
				int num=m.getIndex() + 1 + m.getChapter() * 7;
				titleText.setText(num + "."
						+ m.getName());
				stars[0].setCustomStar(null);
				stepTexts[0].setText(m.getDescription());
				Task[] tasks = m.getTasks();
				for (int i = 0; i < 2; ++i) {
					stars[i + 1].setCustomStar(null);
					stepTexts[i + 1].setText(tasks[i].getDescription2());
				}
				for (int i = 0; i < 3; ++i) {
					// Centers each step text on its star's vertical middle, 3 scaled units lower.
					// It runs after setText because the height depends on the wrapped text.
					stepTexts[i].setY(stars[i].getY() + stars[i].getHeight() / 2f
							- stepTexts[i].getHeight() / 2f + 3 * RGame.SCALE_FACTOR);
				}
				updateDeployButton(false);
				cashIcon.setVisible(true);
				costText.setVisible(true);
				starContainer.setVisible(true);
				lockedText.setVisible(false);
				costText.setText(String.valueOf(mission.getMaxStars()));
				// Centers the icon, the 5-unit gap and the price as one group under the button's
				// midpoint (rightEdge minus half the width). With midpoint 200, a 30-wide price
				// and a 20-wide icon, the group is 55 wide, so the icon starts at 172.5 and the
				// text at 197.5.
				cashIcon.setX(rightEdge - deployButton.getWidth() * 0.5f
						- (costText.getWidth() + cashIcon.getWidth() + 5
								* RGame.SCALE_FACTOR) * 0.5f);
				costText.setX(cashIcon.getX() + 5 * RGame.SCALE_FACTOR
						+ cashIcon.getWidth());
			} else {
				int num=m.getIndex() + 1 + m.getChapter() * 7;
				titleText.setText(num + "."
						+ m.getName());
				// Completed missions and tasks get the big_star.png region; otherwise the custom
				// star is cleared.
				if (m.isCompleted()) {
					stars[0].setCustomStar(TextureCache.findRegion("big_star.png"));
				} else {
					stars[0].setCustomStar(null);
				}
				stepTexts[0].setText(m.getDescription());
				Task[] tasks = m.getTasks();
				for (int i = 0; i < 2; ++i) {
					if (tasks[i].isCompleted()) {
						stars[i + 1].setCustomStar(TextureCache
								.findRegion("big_star.png"));
					} else {
						stars[i + 1].setCustomStar(null);
					}
					stepTexts[i + 1].setText(tasks[i].getDescription2());
				}
				for (int i = 0; i < 3; ++i) {
					stepTexts[i].setY(stars[i].getY() + stars[i].getHeight() / 2f
							- stepTexts[i].getHeight() / 2f + 3 * RGame.SCALE_FACTOR);
				}
				updateDeployButton(true);
				starContainer.setVisible(true);
				lockedText.setVisible(false);
				cashIcon.setVisible(false);
				costText.setVisible(false);
			}
		}
	}

	/**
	 * Hiding removes the button with its price. Showing restores the price and texture from the
	 * current mission's lock state, or shows only the button if no mission has been set yet.
	 */
	public void setButtonsVisible(boolean visible) {
		if (visible) {
			if (mission != null) {
				if (mission.isLocked()) {
					cashIcon.setVisible(true);
					costText.setVisible(true);
					updateDeployButton(false);
				} else {
					updateDeployButton(true);
					cashIcon.setVisible(false);
					costText.setVisible(false);
				}
			}
			deployButton.setVisible(true);
		} else {
			deployButton.setVisible(false);
			costText.setVisible(false);
			cashIcon.setVisible(false);
		}
	}

	/**
	 * A null map returns to the mission view, which dereferences mission, so showMission must have
	 * received a mission first.
	 */
	public void showMap(MissionCity m) {
		if (m != null) {
			selectedMap = m;
			starContainer.setVisible(false);
			lockedText.setVisible(true);
			titleText.setText(selectedMap.getName());
			// The blank %s leaves a gap in the first line, and bigStarIcon is made visible at its
			// fixed spot alongside.
			lockedText.setText(String.format(
					"You need %s %d\nto unlock this map!", "       ",
					Integer.valueOf(selectedMap.getThreshold())));
			updateDeployButton(false);
			cashIcon.setVisible(true);
			costText.setVisible(true);
			bigStarIcon.setVisible(true);
			// The price shown is the map's unlock cost, not its threshold.
			costText.setText(String.valueOf(m.getUnlockCost()));
			cashIcon.setX(rightEdge - deployButton.getWidth() * 0.5f
					- (costText.getWidth() + cashIcon.getWidth() + 5
							* RGame.SCALE_FACTOR) * 0.5f);
			costText.setX(cashIcon.getX() + 5 * RGame.SCALE_FACTOR
					+ cashIcon.getWidth());
		} else {
			selectedMap = null;
			starContainer.setVisible(true);
			lockedText.setVisible(false);
			int num=mission.getIndex() + 1 + mission.getChapter() * 7;
			titleText.setText(num + "."
					+ mission.getName());
			bigStarIcon.setVisible(false);
			if (mission.isLocked()) {
				cashIcon.setVisible(true);
				costText.setVisible(true);
				updateDeployButton(false);
			} else {
				updateDeployButton(true);
				cashIcon.setVisible(false);
				costText.setVisible(false);
			}
		}
	}

	/**
	 * Returns true when the tap was handled as an unlock, whether it paid or opened the shortfall
	 * scene. Returns false when there is nothing to unlock, that is, an unlocked mission and no
	 * selected map. Needs mission set when no map is selected.
	 */
	public boolean tryDeploy() {
		if (selectedMap != null) {
			int cost = selectedMap.getUnlockCost();
			int remaining = GameData.getInstance().getCashValue() - cost;
			// Cash equal to the cost is enough. With 40 cash and a cost of 100, remaining is -60,
			// and 60 is passed as the missing amount.
			if (remaining < 0) {
				// not enough cash: show how much is missing
				((NotEnoughScene) SceneManager.getSceneById(30))
						.showNotEnough(-1,
								-remaining).pushSceneByIdWithCallback(
						17, true, null);
				return true;
			} else {
				// Cash is charged before the map is logged and unlocked.
				GameData.getInstance().addCash(-cost);
				FlurryUtils.logCityUnlocked(selectedMap.getName());
				claimMap();
				return true;
			}
		} else if (mission.isLocked()) {
			int cost = mission.getMaxStars();
			int remaining = GameData.getInstance().getCashValue() - cost;
			if (remaining < 0) {
				((NotEnoughScene) SceneManager.getSceneById(30))
						.showNotEnough(-1,
								-remaining).pushSceneByIdWithCallback(
						17, true, null);
				return true;
			} else {
				GameData.getInstance().addCash(-cost);
				FlurryUtils.logMissionUnlocked(mission.getName(),WorldProgress
						.getInstance().getCity(mission.getChapter()).getName());
				// Clears the mission's locked flag and switches the button to deploy.
				lockMission();
				return true;
			}
		}
		return false;
	}

	/**
	 * Marks the mission unlocked and hides the price; cash is not touched here.
	 */
	public void lockMission() {
		mission.setLocked(false);
		updateDeployButton(true);
		cashIcon.setVisible(false);
		costText.setVisible(false);
	}

	/**
	 * Unlocks the map and its first level, selects that level in WorldProgress and returns the
	 * map's index. selectedMap stays set, so the panel keeps its map view.
	 */
	public int claimMap() {
		int index = selectedMap.getIndex();
		selectedMap.setLocked(false);
		selectedMap.getLevel(0).setLocked(false);
		WorldProgress.getInstance().selectMission(index, 0);
		return index;
	}

	/**
	 * Both branches leave the button visible; only the texture differs. Repositioning after the
	 * swap keeps the bottom-right corner at rightEdge/bottomEdge, so a 100-wide texture with
	 * rightEdge 225 moves to x 125.
	 */
	protected void updateDeployButton(boolean unlocked) {
		if (unlocked) {
			deployButton.changeRegion(
					TextureCache.findRegion("b_deploy.png"));
			deployButton.setVisible(true);
		} else {
			deployButton.changeRegion(
					TextureCache.findRegion("b_unlock.png"));
			deployButton.setVisible(true);
		}
		deployButton.setPosition(rightEdge - deployButton.getWidth(),
				bottomEdge - deployButton.getHeight());
	}
}
