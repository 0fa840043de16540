/*
 * Side panel that describes one selectable mission or a locked map, and turns its single button
 * into either a deploy action or an unlock-and-pay action. showMap fills the title, the three
 * stars and their captions from a Mission2. showLockedMap swaps to a lock notice for a Mission,
 * and passing it null returns to the current mission. In onDeploy a remembered lockedMap comes
 * first, so showMap clears it. Whatever region the button shows, it is re-anchored by the
 * bottom-right corner recorded at construction.
 */
package com.dalrano.game.zombieage2.map2;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.zombieage2.board.PanelSprite;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.data.Mission;
import com.dalrano.game.zombieage2.data.Mission2;
import com.dalrano.game.zombieage2.data.MissionTask;
import com.dalrano.game.zombieage2.data.WorldProgress;
import com.dalrano.game.zombieage2.hud.Star;
import com.dalrano.game.zombieage2.popup.NotEnoughScene;
import com.dalrano.game.zombieage2.utils.FlurryUtils;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class MapSelectPanel extends PanelSprite
{
	/**
	 * One star and caption per row: row 0 is the mission itself, and rows 1 and 2 are its first
	 * two tasks.
	 */
	private Star []				stars		=	new Star[3];
	private Text []				stageTexts	=	new Text[3];
	private Mission2			currentMap;
	private Text				titleText;
	private Text				lockText;
	private Text				costText;
	private IEntity				starGroup;
	private UncoloredSprite		cashIcon;
	private UncoloredSprite		starIcon;
	private Mission				lockedMap;
	private TouchButton			deployButton;
	private float				buttonRight;
	private float				buttonBottom;
	
	public MapSelectPanel()
	{
		super(TextureCache.getRegion("map_frame2.png"), RGame.vbo);

		titleText			=	new Text(20*RGame.SCALE_FACTOR, 18 * RGame.SCALE_FACTOR, FontCache.getFont("font36.fnt"), "", 20, RGame.vbo);
		titleText.setColor(0.3882353f, 0.05490196f, 0.06666667f);
		attachChild(titleText);

		starGroup			=	new Entity();
		attachChild(starGroup);

		for (int i = 0; i < 3; i++)
		{
			stars[i]		=	new Star(0, 0, TextureCache.getRegion("big_star_off.png"), RGame.vbo);
			stars[i].setPosition(13 * RGame.SCALE_FACTOR, 70 * RGame.SCALE_FACTOR + 60 * RGame.SCALE_FACTOR * i);
			starGroup.attachChild(stars[i]);
			stars[i].attachTo(this);

			stageTexts[i]	=	new Text(RGame.SCALE_FACTOR * 50, 0, FontCache.getFont("font22.fnt"), "", 50, new TextOptions(HorizontalAlign.LEFT), RGame.vbo);
			stageTexts[i].setAutoWrap(AutoWrap.WORDS);
			stageTexts[i].setAutoWrapWidth(195*RGame.SCALE_FACTOR);
			stageTexts[i].setColor(new Color(Color.BLACK));
			starGroup.attachChild(stageTexts[i]);
		}
		
		lockText				=	new Text(30*RGame.SCALE_FACTOR, RGame.SCALE_FACTOR * 90, FontCache.getFont("font28.fnt"), "", 50, new TextOptions(HorizontalAlign.LEFT), RGame.vbo);
		lockText.setColor(new Color(Color.BLACK));
		attachChild(lockText);
		lockText.setVisible(false);
		
		costText				=	new Text(RGame.SCALE_FACTOR * 50, RGame.SCALE_FACTOR * 90, FontCache.getFont("font22.fnt"), "000 ", 5, new TextOptions(HorizontalAlign.LEFT), RGame.vbo);
		costText.setColor(new Color(Color.BLACK));
		attachChild(costText);
		costText.setVisible(false);
		
		cashIcon				=	new UncoloredSprite(0, 0, TextureCache.getRegion("cash_icon.png"), RGame.vbo);
		attachChild(cashIcon);
		
		starIcon				=	new UncoloredSprite(120 * RGame.SCALE_FACTOR, 85 * RGame.SCALE_FACTOR, TextureCache.getRegion("big_star_on.png"), RGame.vbo);
		attachChild(starIcon);
		
		deployButton		=	new TouchButton(125 * RGame.SCALE_FACTOR, 255 * RGame.SCALE_FACTOR, TextureCache.getRegion("b_deploy.png"), RGame.vbo);
		attachChild(deployButton);
		
		// Bottom-right corner of the button, measured with the b_deploy region; updateDeployButton
		// anchors every later region to this corner.
		buttonRight			=	deployButton.getX() + deployButton.getWidth();
		buttonBottom		=	deployButton.getY() + deployButton.getHeight();

		// The panel starts with the unlock look; showMap, showLockedMap or setActive pick the
		// right one later.
		deployButton.setRegion(TextureCache.getRegion("b_unlock.png"));

		// Cost text and cash icon sit just above the button's top edge, and the icon is lifted 3
		// more scaled pixels.
		costText.setY(buttonBottom - deployButton.getHeight() - costText.getHeight());
		cashIcon.setY(buttonBottom - deployButton.getHeight() - cashIcon.getHeight() - 3.0f * RGame.SCALE_FACTOR);
		
	}

	
	@Override
	public void onSceneAttached(Scene scene)
	{
		// Touches reach the deploy button only after it is registered with the scene the panel is
		// attached to.
		deployButton.registerTouch(scene);
	}
	
	
	public void setDeployListener(TouchButton.ClickListener l)
	{
		deployButton.setListener(l);
	}
	
	
	public TouchButton getDeployButton()
	{
		return deployButton;
	}
	
	
	public void showMap(Mission2 map)
	{
		// A null map leaves the panel and currentMap unchanged.
		if(map == null)
			return;
		
		currentMap	=	map;
		// Clearing lockedMap makes onDeploy act on this mission instead of on an earlier locked
		// map.
		lockedMap	=	null;
		
		starIcon.setVisible(false);
		
		if(map.isLocked())
		{
			// Display number: world 1, level 2 gives 2 + 1 + 1 * 7 = 10, so the title reads
			// "10.Name".
			int num			=	map.getLevel() + 1 + map.getWorld() * 7;
			
			titleText.setText(num + "." + map.getName());
			stars[0].setGlowRegion(null);
			stageTexts[0].setText(map.getTitle());

			// getTasks must return at least two tasks, because the loop reads task[0] and task[1]
			// directly.
			MissionTask []task	=	map.getTasks();
			

			for (int i = 0; i < 2; i++)
			{
				stars[i + 1].setGlowRegion(null);
				stageTexts[i + 1].setText(task[i].getDescription3());
			}
			
			// Centres each caption vertically on its star, then nudges it down 3 scaled pixels.
			for (int i = 0; i < 3; i++)
				stageTexts[i].setY(stars[i].getY() + stars[i].getHeight() / 2 - stageTexts[i].getHeight() / 2 + 3 * RGame.SCALE_FACTOR);
			
			updateDeployButton(false);
			starGroup.setVisible(true);
			lockText.setVisible(false);
			cashIcon.setVisible(true);
			costText.setVisible(true);
			// For a locked mission, getWinsRequired is both the price shown here and the cash
			// charged in onDeploy.
			costText.setText(String.valueOf(map.getWinsRequired()));
			// Centres the icon, a 5-pixel gap and the text as one group over the button. With
			// buttonRight 300, button width 100, text 30, icon 20 and scale 1, the group is 55
			// wide, so the icon starts at 222.5 and the text at 247.5, centred on 250.
			cashIcon.setX(buttonRight - deployButton.getWidth() * 0.5f - (costText.getWidth() + cashIcon.getWidth() + 5 * RGame.SCALE_FACTOR)*0.5f);
			costText.setX(cashIcon.getX() + 5 * RGame.SCALE_FACTOR + cashIcon.getWidth());
		}
		else
		{
			int num				=	map.getLevel() + 1 + map.getWorld() * 7;
			titleText.setText(num + "." + map.getName());

			// Star 0 glows once the mission is completed; stars 1 and 2 glow according to whether
			// each task is done.
			if (map.isCompleted())
				stars[0].setGlowRegion(TextureCache.getRegion("big_star.png"));
			else
				stars[0].setGlowRegion(null);
			
			stageTexts[0].setText(map.getTitle());
			
			MissionTask []task	=	map.getTasks();
			for (int i = 0; i < 2; i++)
			{
				if (task[i].isDone())
					stars[i + 1].setGlowRegion(TextureCache.getRegion("big_star.png"));
				else
					stars[i + 1].setGlowRegion(null);

				stageTexts[i + 1].setText(task[i].getDescription3());
			}
			
			for (int i = 0; i < 3; i++)
				stageTexts[i].setY(stars[i].getY() + stars[i].getHeight() / 2 - stageTexts[i].getHeight() / 2 + 3 * RGame.SCALE_FACTOR);
			
			updateDeployButton(true);
			
			starGroup.setVisible(true);
			lockText.setVisible(false);
			cashIcon.setVisible(false);
			costText.setVisible(false);
		}
	}
	

	public void setActive(boolean active)
	{
		// When active, the button is shown, and so is the price if the current mission is locked;
		// with no current mission, only the button is shown. When inactive, the button and the
		// price are hidden.
		if(active)
		{
			if(currentMap != null)
			{
				if(currentMap.isLocked())
				{
					cashIcon.setVisible(true);
					costText.setVisible(true);
					updateDeployButton(false);
				}
				else
				{
					updateDeployButton(true);
					cashIcon.setVisible(false);
					costText.setVisible(false);
				}
			}
			
			deployButton.setVisible(true);
		}
		else
		{
			deployButton.setVisible(false);
			costText.setVisible(false);
			cashIcon.setVisible(false);
		}
	}
	
	
	public void showLockedMap(Mission map)
	{
		// A non-null map switches to the lock notice and is remembered, so that onDeploy charges
		// its getCostToUnlock.
		if(map != null)
		{
			lockedMap	=	map;
			
			starGroup.setVisible(false);
			lockText.setVisible(true);
			titleText.setText(map.getName());
			// A run of spaces opens a gap in the first line of the notice, and starIcon is shown
			// alongside it.
			lockText.setText(String.format("You need %s %d\nto unlock this map!", "       ", map.getRequiredStars()));
			updateDeployButton(false);
			cashIcon.setVisible(true);
			costText.setVisible(true);
			starIcon.setVisible(true);
			
			costText.setText(String.valueOf(map.getCostToUnlock()));
			cashIcon.setX(buttonRight - deployButton.getWidth() * 0.5f - (costText.getWidth() + cashIcon.getWidth() + 5 * RGame.SCALE_FACTOR)*0.5f);
			costText.setX(cashIcon.getX() + 5 * RGame.SCALE_FACTOR + cashIcon.getWidth());
		}
		else
		{
			// A null map returns to the current mission's view, so showMap must have run first or
			// currentMap is null here.
			lockedMap	=	null;
			
			starGroup.setVisible(true);
			lockText.setVisible(false);
			int num			=	currentMap.getLevel() + 1 + currentMap.getWorld() * 7;
			titleText.setText(num + "." + currentMap.getName());
			starIcon.setVisible(false);
			
			if(currentMap.isLocked())
			{
				cashIcon.setVisible(true);
				costText.setVisible(true);
				updateDeployButton(false);
			}
			else
			{
				updateDeployButton(true);
				cashIcon.setVisible(false);
				costText.setVisible(false);
			}
		}
	}
	
	
	/**
	 * Returns true when the tap was spent on a purchase attempt, whether it was paid or refused,
	 * and false when the current mission is already unlocked, leaving the deploy to the caller.
	 */
	public boolean onDeploy()
	{
		boolean		consumed	=	false;
		
		if(lockedMap != null)
		{
			int		cost		=	lockedMap.getCostToUnlock();
			
			// A negative remainder is the shortfall: cash 300 against a cost of 500 gives -200,
			// and the shortage scene is shown with 200.
			int		nowUp		=	GameData.getInstance().getCashAmount() - cost;
			
			if(nowUp < 0)
			{
				//Pull up message dialog
				NotEnoughScene	md	=	(NotEnoughScene)SceneManager.getScene3(30);
				md.showShortage(-1, -nowUp).pushSceneById(17, true, null);
			}
			else
			{
				//Deduct cash and unlock
				GameData.getInstance().addCash(-cost);
				FlurryUtils.logCityUnlocked(lockedMap.getName());
				unlockLockedMap();
			}
			
			consumed			=	true;
		}
		else
		{
			// With no locked map, currentMap must be set; an unlocked mission leaves consumed
			// false.
			if(currentMap.isLocked())
			{
				int		cost		=	currentMap.getWinsRequired();
				
				int		nowUp		=	GameData.getInstance().getCashAmount() - cost;
				
				if(nowUp < 0)
				{
					//Pull up message dialog
					NotEnoughScene	md	=	(NotEnoughScene)SceneManager.getScene3(30);
					md.showShortage(-1, -nowUp).pushSceneById(17, true, null);
				}
				else
				{
					//Deduct cash and unlock
					GameData.getInstance().addCash(-cost);
					FlurryUtils.logMissionUnlocked(currentMap.getName(), WorldProgress.get().getDistrict(currentMap.getWorld()).getName());
					unlockMap();
				}
				
				consumed			=	true;
			}
		}
		
		return consumed;
	}
	
	
	/**
	 * Marks the current mission unlocked and switches the button to deploy, with the price hidden.
	 */
	public void unlockMap()
	{
		currentMap.setLocked(false);
		updateDeployButton(true);
		cashIcon.setVisible(false);
		costText.setVisible(false);
	}
	
	
	/**
	 * Unlocks the map and its first level, makes WorldProgress select that map at level 0, and
	 * returns the map's index.
	 */
	public int unlockLockedMap()
	{
		int		mapID	=	lockedMap.getIndex();
		
		lockedMap.setLocked(false);
		lockedMap.getLevel(0).setLocked(false);
		WorldProgress.get().selectMission(mapID, 0);
		return	mapID;
	}

	
	/**
	 * Both states keep the button visible and only change its region. The button is then moved so
	 * that its bottom-right corner stays at buttonRight, buttonBottom, even if the new region has
	 * a different size.
	 */
	protected void updateDeployButton(boolean onoff)
	{
		if (onoff)
		{
			deployButton.setRegion(TextureCache.getRegion("b_deploy.png"));
			deployButton.setVisible(true);
		}
		else
		{
			deployButton.setRegion(TextureCache.getRegion("b_unlock.png"));
			deployButton.setVisible(true);
		}
		
		deployButton.setPosition(buttonRight - deployButton.getWidth(), buttonBottom - deployButton.getHeight());
	}

	
	@Override
	public void refresh()
	{
	}
	
	
	@Override
	public void onEnter()
	{	
	}
}
