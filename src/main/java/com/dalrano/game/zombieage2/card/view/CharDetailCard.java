/*
 * Shows a framed card with a posed character and three rows of label, value and arrow, used to
 * compare either heroes or guns against a stored baseline. `showHero` with a bonus flag, or
 * `showGun` with its current-gun flag, writes the baseline fields `hpValue`, `clipValue` and
 * `statValue` (and for heroes `statType`), then renders the values against themselves. Later calls
 * without the flag leave the baseline alone. Their values are coloured and arrowed relative to it:
 * equal is black with the arrow hidden, higher is dark green with an up arrow, and lower is dark
 * red with a down arrow. `showHeroForWeapon` sets the hero and then makes the player's current
 * weapon the baseline through `showGun`. A baseline call should therefore come before any
 * comparison call, otherwise rows compare against the zero defaults.
 */
package com.dalrano.game.zombieage2.card.view;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.sprite.BaseSprite;
import com.dalrano.game.fw.sprite.SpriteLayer;
import com.dalrano.game.framework.util.DataCache;
import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.actor.CharacterSprite;
import com.dalrano.game.zombieage2.widget.BaseWidget;
import com.dalrano.game.zombieage2.data.Fighter;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.upgrade.Weapon;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.IFont;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class CharDetailCard extends BaseWidget
{					
	//Attributes
	private static final Color darkRed = new Color(0.60f, 0.0f, 0.0f);
	/**
	 * Dark green marks a value above the baseline and dark red one below it, in both stat methods.
	 */
	private static final Color darkGreen = new Color(0.0f, 0.60f, 0.0f);
	/**
	 * Baseline values for the three rows; each comparison call checks its arguments against these,
	 * so they must be set by a baseline call first.
	 */
	private int hpValue, clipValue, statValue;
	/**
	 * Upgrade kind of the baseline hero, using the stat codes listed above `showHero`; only the
	 * bonus branch of `showHero` writes it, and `showGun` leaves it unchanged.
	 */
	private int statType;
	protected CharacterSprite hero;
	private Text firstLabel;
	private BaseSprite firstArrow;
	private Text secondLabel;
	private BaseSprite secondArrow;
	private Text thirdLabel;
	private BaseSprite thirdArrow;
	private Text firstValue;
	private Text secondValue;
	private Text thirdValue;
	
	public CharDetailCard()
	{
		// The frame region sets this widget's size, and every `getWidth()` used for centring and
		// right-alignment below depends on it.
		super(TextureCache.getRegion("weapon_frame1.png"));
				
		/*Background*/
		final UncoloredSprite background = new UncoloredSprite(0, 0, RGame.SCALE_FACTOR * 168f, RGame.SCALE_FACTOR * 147f, TextureCache.getRegion("select_frame3.png"), RGame.vbo);
		// Centres the background horizontally: x = width / 2 − backgroundWidth / 2, placed 45
		// scaled units down.
		background.setPosition(getWidth() * 0.5f - background.getWidth() * 0.5f, 45f * RGame.SCALE_FACTOR);
		this.attachChild(background);
				
		/*Character*/
		hero = new CharacterSprite(new SpriteLayer(this, TextureCache.getRegion("hand21.png"), RGame.vbo), this);
		hero.setModel(DataCache.get("gfx/game/mc.json"), null);
		hero.setFlippedHorizontal3(true);
		this.attachChild(hero);
		// Empty fighter data and the default weapon act as placeholders until `showHero`,
		// `showHeroForWeapon` or `showGun` runs.
		hero.setData(Fighter.EMPTY);
		hero.setAction(Weapon.DEFAULT);
		hero.setPosition(getWidth() / 2f - (25f * RGame.SCALE_FACTOR), 180f * RGame.SCALE_FACTOR);
			
		IFont font = FontCache.getFont("font28.fnt");
		
		firstLabel = new Text(30f * RGame.SCALE_FACTOR, 210f * RGame.SCALE_FACTOR, font, "Damage", 10, RGame.vbo);
		firstLabel.setColor(Color.BLACK);
		this.attachChild(firstLabel);
		
		// Arrows start at x 0 and are moved to the right edge only by the stat methods, once they
		// are made visible.
		firstArrow = new BaseSprite(0, 220f * RGame.SCALE_FACTOR, TextureCache.getRegion("up.png"), RGame.vbo);
		this.attachChild(firstArrow);
		
		secondLabel = new Text(30f * RGame.SCALE_FACTOR, 240f * RGame.SCALE_FACTOR, font, "Clip Size", 10, RGame.vbo);
		secondLabel.setColor(Color.BLACK);
		this.attachChild(secondLabel);
		
		secondArrow = new BaseSprite(0, 250f * RGame.SCALE_FACTOR, TextureCache.getRegion("up.png"), RGame.vbo);
		this.attachChild(secondArrow);
		
		// The third label gets a 20-character capacity and left alignment because it is relabelled
		// with stat names, while the other two labels hold at most 10 characters.
		thirdLabel = new Text(30f * RGame.SCALE_FACTOR, 270f * RGame.SCALE_FACTOR, font, "Fire Rate", 20, new TextOptions(HorizontalAlign.LEFT), RGame.vbo);
		thirdLabel.setColor(Color.BLACK);
		this.attachChild(thirdLabel);
		
		thirdArrow = new BaseSprite(0, 280f * RGame.SCALE_FACTOR, TextureCache.getRegion("up.png"), RGame.vbo);
		this.attachChild(thirdArrow);
		
		// With no capacity argument AndEngine sizes the glyph buffer from this six-character
		// initial text, so later value strings for this row must fit in six characters.
		firstValue = new Text(0, 210f * RGame.SCALE_FACTOR, font, "012345", RGame.vbo);
		firstValue.setColor(Color.BLACK);
		this.attachChild(firstValue);
		
		secondValue = new Text(0, 240f * RGame.SCALE_FACTOR, font, "012345", RGame.vbo);
		secondValue.setColor(Color.BLACK);
		this.attachChild(secondValue);
		
		// A 20-character capacity here leaves room for hero strings such as "+15HP/s" written by
		// `setHeroStats`.
		thirdValue = new Text(0, 270f * RGame.SCALE_FACTOR, font, "012345", 20, RGame.vbo);
		thirdValue.setColor(Color.BLACK);
		this.attachChild(thirdValue);
	}

	//Methods
	@Override
	public void bind(Object data) {}

	@Override
	public void onAttachScene(Scene scene) {
		
		super.onAttachScene(scene);
	}
	
	// Stat types: 1 health, 2 damage, 3 speed, 4 regen, 5 accuracy, 6 coin
	public void showHero(int pHeroId, boolean pHasBonus)
	{
		// The local `hero` shadows the field of the same name, so the sprite is reached through
		// `this.hero`; an id outside `ROSTER` throws `ArrayIndexOutOfBoundsException`.
		final Fighter hero = Fighter.ROSTER[pHeroId];
		// Its result is not kept; the stat getters below are read from the same roster entry after
		// this call.
		hero.withLevel(GameData.getInstance().getWeaponLevel());
		this.hero.setData(hero);
		this.hero.playAnimation("idle", -1);
		// The cast fixes the argument type for the null, so the hero is shown without a weapon.
		this.hero.setAction((Weapon)null);
		
		// The bonus branch makes this hero the baseline, so `setHeroStats` then compares each
		// value with itself. All rows come out black with arrows hidden, for example (100, 20, 10,
		// kind 3) shows "100", "20" and "+10%" in black.
		if (pHasBonus)
		{
			this.firstLabel.setText("HP");
			this.secondLabel.setText("Melee");
					
			hpValue = hero.getHealth();
			clipValue = hero.getDamage();
			statType = hero.getUpgradeKind();	
			
			DebugLog.info("CharDetailCard::setCharForCharacterView() - mValue4 = ", statType);
			// Chooses the bonus getter and third label by upgrade kind; an unknown kind stores 0
			// and blanks the label.
			switch(this.statType)
			{
				case 1: 
					statValue = hero.getHealthBonus();
					thirdLabel.setText("Health");
					break;
					
				case 2: 
					statValue = hero.getDamageBonus();
					thirdLabel.setText("Damage");
					break;
					
				case 3: 
					statValue = hero.getSpeedBonus();
					thirdLabel.setText("Speed");
					break;
					
				case 4: 
					statValue = hero.getRegen();
					thirdLabel.setText("Regen");
					break;
					
				case 5: 
					statValue = hero.getAccuracyBonus();
					thirdLabel.setText("Accuracy");
					break;
					
				case 6: 
					statValue = hero.getCoinBonus();
					thirdLabel.setText("Coin");
					break;
					
				default:
					statValue = 0;
					thirdLabel.setText("");
					break;
			}	

			DebugLog.info("CharDetailCard::setCharForCharacterView() - pHero.getArmor() = ", hero.getHealthBonus());
			DebugLog.info("CharDetailCard::setCharForCharacterView() - getFactorDamage() = ", hero.getDamageBonus());
			DebugLog.info("CharDetailCard::setCharForCharacterView() - pHero.getSpeed() = ", hero.getSpeedBonus());
			DebugLog.info("CharDetailCard::setCharForCharacterView() - pHero.getHPRegenPerSec() = ", hero.getRegen());
			DebugLog.info("CharDetailCard::setCharForCharacterView() - pHero.getAccuracy() = ", hero.getAccuracyBonus());
			DebugLog.info("CharDetailCard::setCharForCharacterView() - pHero.getCoin() = ", hero.getCoinBonus());
				
			setHeroStats(hpValue, clipValue, statValue, statType);
		}
		else
		{			
			// Without the bonus flag the baseline fields stay untouched, so this hero is shown
			// relative to the last baseline hero.
			int value1 = hero.getDamage();									
			int value4 = hero.getUpgradeKind();
			// Starts at 0 so a kind outside 1–6 passes 0 to `setHeroStats`, which then takes its
			// `value4 == 0` path.
			int value3 = 0;
			
			DebugLog.info("CharDetailCard::setCharForCharacterView() - value4 = ", value4);
			switch(value4)
			{
				case 1: 
					value3 = hero.getHealthBonus();
					thirdLabel.setText("Health");
					break;
				case 2: 
					value3 = hero.getDamageBonus();				
					thirdLabel.setText("Damage");
					break;
				case 3: 
					value3 = hero.getSpeedBonus();
					thirdLabel.setText("Speed");
					break;
				case 4: 
					value3 = hero.getRegen();
					thirdLabel.setText("Regen");
					break;
				case 5: 
					value3 = hero.getAccuracyBonus();
					thirdLabel.setText("Accuracy");
					break;
				case 6: 
					value3 = hero.getCoinBonus();
					thirdLabel.setText("Coin");
					break;
				default:
					thirdLabel.setText("");
					break;
			}	

			DebugLog.info("CharDetailCard::setCharForCharacterView() - pHero.getArmor() = ", hero.getHealthBonus());
			DebugLog.info("CharDetailCard::setCharForCharacterView() - getFactorDamage() = ", hero.getDamageBonus());
			DebugLog.info("CharDetailCard::setCharForCharacterView() - pHero.getSpeed() = ", hero.getSpeedBonus());
			DebugLog.info("CharDetailCard::setCharForCharacterView() - pHero.getHPRegenPerSec() = ", hero.getRegen());
			DebugLog.info("CharDetailCard::setCharForCharacterView() - pHero.getAccuracy() = ", hero.getAccuracyBonus());
			DebugLog.info("CharDetailCard::setCharForCharacterView() - pHero.getCoin() = ", hero.getCoinBonus());
			DebugLog.info("CharDetailCard::setCharForCharacterView() - value3 = ", value3);
				
			// Trace with a baseline of speed bonus 10 (kind 3): a hero with health 120, damage 15
			// and speed bonus 15 shows HP green and up, Melee red and down, and "+15%" green and
			// up.
			setHeroStats(hero.getHealth(), value1, value3, value4);
		}
	}
	
	/**
	 * Unlike `showHero`, the weapon shown comes from `showGun`, which also makes the player's
	 * current weapon the new comparison baseline.
	 */
	public void showHeroForWeapon(int heroId) {
		
		DebugLog.info("CharDetailCard::setCharForWeaponView() - pHeroId = ", heroId);
		
		//Show hero
		final Fighter hero = Fighter.ROSTER[heroId];
		hero.withLevel(GameData.getInstance().getWeaponLevel());
		this.hero.setData(hero);
		this.hero.playAnimation("idle", -1);
		
		//Show the current gun as the reference for comparisons
		showGun(GameData.getInstance().getStats().getCurrentWeapon(), true);		
	}
		
	/**
	 * With `pCurrentGun` set, the gun's stats replace the baseline and the row labels are reset;
	 * otherwise the gun is only compared against the stored baseline. A null gun clears the hero's
	 * weapon and leaves every row as it was.
	 */
	public void showGun(Weapon pGun, boolean pCurrentGun)
	{
		DebugLog.info("CharDetailCard::setGun() - pGun.getID() = ", pGun == null ? null : pGun.getId(), " - pCurrentGun = ", pCurrentGun);
		
		hero.setAction(pGun);
		
		if (pGun != null)
		{
			if (pCurrentGun)
			{
				this.firstLabel.setText("Damage");
				this.secondLabel.setText("Clip Size");
				this.thirdLabel.setText("Fire Rate");
								
				hpValue = pGun.getDamage();
				clipValue = pGun.getClip();
				// Fire rate is derived as 12.5 divided by reload time and truncated. A reload time
				// of 2.5 gives 5, and 0.3 gives 41. A zero reload time gives float infinity, which
				// the cast turns into `Integer.MAX_VALUE`.
				statValue = (int)(12.5f / pGun.getReloadTime());
				
				setWeaponStats(hpValue, clipValue, statValue);
			}
			else
			{	
				setWeaponStats(pGun.getDamage(), pGun.getClip(), (int)(12.5f / pGun.getReloadTime()));
			}
		}
	}
	
	/**
	 * Applies the equal/higher/lower colouring and arrow rule to each row in turn, then
	 * right-aligns the rows.
	 */
	public void setWeaponStats(int value1, int value2, int value3)
	{
		//Update 1st value arrow
		this.firstValue.setText(String.valueOf(value1));
		if (value1 == this.hpValue)
		{
			this.firstValue.setColor(Color.BLACK);
			this.firstArrow.setVisible(false);
		}
		else
		{
			if (value1 > this.hpValue)
			{
				this.firstValue.setColor(this.darkGreen);
				this.firstArrow.changeTexture(TextureCache.getRegion("up.png"));
				this.firstArrow.setVisible(true);
			}
			else
			{
				this.firstValue.setColor(this.darkRed);
				this.firstArrow.changeTexture(TextureCache.getRegion("down.png"));
				this.firstArrow.setVisible(true);
			}
		}
					
		//Update 2nd value arrow
		this.secondValue.setText(String.valueOf(value2));
		if (value2 == this.clipValue)
		{				
			this.secondValue.setColor(Color.BLACK);
			this.secondArrow.setVisible(false);
		}
		else
		{
			if (value2 > this.clipValue)
			{
				this.secondValue.setColor(this.darkGreen);
				this.secondArrow.changeTexture(TextureCache.getRegion("up.png"));
				this.secondArrow.setVisible(true);
			}
			else
			{
				this.secondValue.setColor(this.darkRed);
				this.secondArrow.changeTexture(TextureCache.getRegion("down.png"));
				this.secondArrow.setVisible(true);
			}
		}
							
		//Update 3rd value arrow
		this.thirdValue.setText(String.valueOf(value3));
		if (value3 == this.statValue)
		{
			this.thirdValue.setColor(Color.BLACK);
			this.thirdArrow.setVisible(false);
		}
		else					
		{
			if (value3 > this.statValue)
			{
				this.thirdValue.setColor(this.darkGreen);
				this.thirdArrow.changeTexture(TextureCache.getRegion("up.png"));
				this.thirdArrow.setVisible(true);
			}
			else
			{
				this.thirdValue.setColor(this.darkRed);
				this.thirdArrow.changeTexture(TextureCache.getRegion("down.png"));
				this.thirdArrow.setVisible(true);
			}
		}
		
		// Alignment runs after `setText` because text width depends on the new string. Each value
		// ends 30 scaled units from the right edge, so with width 200, text width 40 and scale 1,
		// x is 130. Visible arrows sit 12 units from the edge.
		this.firstValue.setX(this.getWidth() - this.firstValue.getWidth() - (30 * RGame.SCALE_FACTOR));
		if (this.firstArrow.isVisible())
		{
			this.firstArrow.setX(this.getWidth() - this.firstArrow.getWidth() - (12 * RGame.SCALE_FACTOR));
		}
		this.secondValue.setX(this.getWidth() - this.secondValue.getWidth() - (30 * RGame.SCALE_FACTOR));
		if (this.secondArrow.isVisible())
		{
			this.secondArrow.setX(this.getWidth() - this.secondArrow.getWidth() - (12 * RGame.SCALE_FACTOR));
		}
		this.thirdValue.setX(this.getWidth() - this.thirdValue.getWidth() - (30 * RGame.SCALE_FACTOR));
		if (this.thirdArrow.isVisible())
		{
			this.thirdArrow.setX(this.getWidth() - this.thirdArrow.getWidth() - (12 * RGame.SCALE_FACTOR));
		}
	}
	
	/**
	 * `value4` is the shown hero's upgrade kind; the first two rows follow the plain comparison
	 * rule, while the third row depends on whether `value4` is 0, equals the baseline `statType`,
	 * or differs from it.
	 */
	public void setHeroStats(int value1, int value2, int value3, int value4)
	{			
		//Update 1st value arrow
		this.firstValue.setText(String.valueOf(value1));
		if (value1 == this.hpValue)
		{
			this.firstValue.setColor(Color.BLACK);
			this.firstArrow.setVisible(false);
		}
		else
		{
			if (value1 > this.hpValue)
			{
				this.firstValue.setColor(this.darkGreen);
				this.firstArrow.changeTexture(TextureCache.getRegion("up.png"));
				this.firstArrow.setVisible(true);
			}
			else
			{
				this.firstValue.setColor(this.darkRed);
				this.firstArrow.changeTexture(TextureCache.getRegion("down.png"));
				this.firstArrow.setVisible(true);
			}
		}
		
		//Update 2nd value arrow
		this.secondValue.setText(String.valueOf(value2));
		if (value2 == this.clipValue)
		{
			this.secondValue.setColor(Color.BLACK);
			this.secondArrow.setVisible(false);
		}
		else
		{
			if (value2 > this.clipValue)
			{
				this.secondValue.setColor(this.darkGreen);
				this.secondArrow.changeTexture(TextureCache.getRegion("up.png"));
				this.secondArrow.setVisible(true);
			}
			else 
			{
				this.secondValue.setColor(this.darkRed);
				this.secondArrow.changeTexture(TextureCache.getRegion("down.png"));
				this.secondArrow.setVisible(true);
			}
		}	
					
		//Update 3rd value arrow
		if (value4 == 0)
		{
			// If the baseline also has no bonus there is nothing to compare, so the value is
			// blanked and the arrow hidden.
			if (this.statValue == 0 || this.statType == 0)
			{
				this.thirdValue.setText("");
				this.thirdArrow.setVisible(false);
			}
			else
			{
				// The label comes from the baseline kind, while `value3` is what the caller passed
				// (0 from `showHero`'s non-bonus path). For a baseline with Speed 10 this shows
				// "Speed" and "+0%".
				switch(this.statType)
				{
					case 1: 
						this.thirdLabel.setText("Health");
						this.thirdValue.setText("+" + String.valueOf(value3) + "%");
						break;
					case 2: 
						this.thirdLabel.setText("Damage");
						this.thirdValue.setText("+" + String.valueOf(value3) + "%");
						break;
					case 3: 
						this.thirdLabel.setText("Speed");
						this.thirdValue.setText("+" + String.valueOf(value3) + "%");
						break;
					case 4: 
						this.thirdLabel.setText("Regen");
						this.thirdValue.setText("+" + String.valueOf(value3) + "HP/s");
						break;
					case 5: 
						this.thirdLabel.setText("Accuracy");
						this.thirdValue.setText("+" + String.valueOf(value3) + "%");
						break;
					case 6: 
						this.thirdLabel.setText("Coin");
						this.thirdValue.setText("+" + String.valueOf(value3) + "%");
						break;
					default:
						this.thirdLabel.setText("");
						this.thirdValue.setText("");
						break;
				}			
				
				// Losing the baseline's bonus always counts as a drop, so the down arrow and dark
				// red are set without comparing numbers.
				this.thirdArrow.changeTexture(TextureCache.getRegion("down.png"));
				this.thirdArrow.setVisible(true);
				this.thirdValue.setX(this.getWidth() - this.thirdValue.getWidth() - (30 * RGame.SCALE_FACTOR));
				this.thirdValue.setColor(this.darkRed);
					
				if (this.thirdArrow.isVisible())
				{
					this.thirdArrow.setX(this.getWidth() - this.thirdArrow.getWidth() - (12 * RGame.SCALE_FACTOR));
				}
			}
		}			
		else
		{
			// Same upgrade kind as the baseline, so the bonus amounts can be compared directly.
			if (value4 == this.statType)
			{
				// Kind 4 is shown with an "HP/s" suffix and every other kind as a percentage.
				if (value4 == 4)
				{
					this.thirdValue.setText("+" + String.valueOf(value3) + "HP/s");
				}
				else
				{
					this.thirdValue.setText("+" + String.valueOf(value3) + "%");
				}
				
				// For example, a baseline of 10 and a `value3` of 10 gives black with no arrow, 15
				// gives green and up, and 5 gives red and down.
				if (value3 == this.statValue)
				{
					this.thirdValue.setColor(Color.BLACK);
					this.thirdArrow.setVisible(false);
				}
				else 
				{
					if (value3 > this.statValue)
					{
						this.thirdValue.setColor(this.darkGreen);
						this.thirdArrow.changeTexture(TextureCache.getRegion("up.png"));
						this.thirdArrow.setVisible(true);
					}
					else 
					{
						this.thirdValue.setColor(this.darkRed);
						this.thirdArrow.changeTexture(TextureCache.getRegion("down.png"));
						this.thirdArrow.setVisible(true);
					}
				}
				this.thirdValue.setX(this.getWidth() - this.thirdValue.getWidth() - (30 * RGame.SCALE_FACTOR));
				if (this.thirdArrow.isVisible())
				{
					this.thirdArrow.setX(this.getWidth() - this.thirdArrow.getWidth() - (12 * RGame.SCALE_FACTOR));
				}
			}
			else
			{	
				// A different, non-zero kind from the baseline always counts as a gain and is
				// shown green with an up arrow, whatever the numbers.
				if (value4 == 4)
				{
					this.thirdValue.setText("+" + String.valueOf(value3) + "HP/s");
				}
				else
				{
					this.thirdValue.setText("+" + String.valueOf(value3) + "%");
				}
				this.thirdArrow.changeTexture(TextureCache.getRegion("up.png"));
				this.thirdArrow.setVisible(true);
				this.thirdValue.setX(this.getWidth() - this.thirdValue.getWidth() - (30 * RGame.SCALE_FACTOR));
				this.thirdValue.setColor(this.darkGreen);
				if (this.thirdArrow.isVisible())
				{
					this.thirdArrow.setX(this.getWidth() - this.thirdArrow.getWidth() - (12 * RGame.SCALE_FACTOR));
				}
			}
		}
		
		// The first two rows are right-aligned only here, after their text is final; the third row
		// was aligned inside its own branch, except when it was blanked.
		this.firstValue.setX(this.getWidth() - this.firstValue.getWidth() - (30 * RGame.SCALE_FACTOR));
		if (this.firstArrow.isVisible())
		{
			this.firstArrow.setX(this.getWidth() - this.firstArrow.getWidth() - (12 * RGame.SCALE_FACTOR));
		}
		this.secondValue.setX(this.getWidth() - this.secondValue.getWidth() - (30 * RGame.SCALE_FACTOR));
		if (this.secondArrow.isVisible())
		{
			this.secondArrow.setX(this.getWidth() - this.secondArrow.getWidth() - (12 * RGame.SCALE_FACTOR));
		}	
	}
}
