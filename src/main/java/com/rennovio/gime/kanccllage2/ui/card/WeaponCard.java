/*
 * A selection card for one character from PlayerCharacter.ALL_CHARACTERS, showing its head sprite,
 * name, bonus description and, while the character is locked, a price with a coin or cash icon.
 * bind fills the card from a list position, and the card acts as its own select-button listener. A
 * click on a locked character checks the player's balance through GameData, deducts the price,
 * then unlocks and persists the character; a click on an unlocked one simply selects it. Selection
 * is reported to the CharacterList.SelectionListener and shown by swapping the frame region and
 * playing a pulse animation.
 */
package com.rennovio.gime.kanccllage2.ui.card;

import static com.renrira.game.fw.activity.RGame.SCALE_FACTOR;

import com.rennovio.gime.kanccllage2.actions.HeadSprite;
import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.cards.PlayerCharacter;
import com.rennovio.gime.kanccllage2.scene.MessageDialog;
import com.rennovio.gime.kanccllage2.widget.RegionSprite;
import com.rennovio.gime.kanccllage2.utils.FlurryUtils;
import com.rennovio.gime.kanccllage2.utils.QuestManager;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.ArrowSprite;
import com.renrira.game.fw.animation.EntityPool;
import com.renrira.game.fw.support.DataCache;
import com.renrira.game.fw.support.FontCache;
import com.renrira.game.fw.support.SceneManager;
import com.renrira.game.fw.support.TextureCache;
import com.renrira.game.fw.widget.TouchButton;

import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class WeaponCard extends RegionSprite implements TouchButton.ClickListener
{
	private CharacterList.SelectionListener listener;
	/**
	 * Swapped between select_frame1 (normal) and select_frame2 (selected); its scale carries the
	 * selection pulse.
	 */
	private ArrowSprite      frame = new ArrowSprite(0, 0, TextureCache.findRegion("select_frame1.png"), RGame.vbo); 
	private HeadSprite       hero;
	private TouchButton      selectButton;
	/**
	 * Despite its initial text, setPrice uses this as the price label, and it is visible only for
	 * locked characters.
	 */
	private Text             hpLabel;
	private Text             nameText;
	/**
	 * Holds the bonus description that setHealthPoint writes.
	 */
	private Text             hpValueText;
	private ArrowSprite      cashIcon;
	private PlayerCharacter weapon;
	/**
	 * Set true by select and onClick; only setSelected can clear it.
	 */
	private boolean          selected;
	
	public WeaponCard()
	{
		super(TextureCache.findRegion("weapon_frame2.png"));
		
		// Add frame
		{
			frame.setPosition(getWidth() / 2 - frame.getWidth() / 2, 65 * SCALE_FACTOR);
			attachChild(frame);
		}

		// Create the hero
		{
			hero = new HeadSprite(new EntityPool(this, TextureCache.findRegion("hand21.png"), RGame.vbo));
			hero.indexOfString(DataCache.get("gfx/game/mc_head.json"), null);
			attachChild(hero);

			hero.setData(PlayerCharacter.DEFAULT);
			// The head is anchored at the frame's bottom centre; bind may shift it left depending
			// on the character id.
			hero.setPosition(frame.getX() + frame.getWidth() / 2, frame.getY() + frame.getHeight());
		}
		
		// Create select button
		{
			IFont font = FontCache.loadFont("font22.fnt");
			hpLabel = new Text(40 * SCALE_FACTOR, 235*SCALE_FACTOR, font, "Heath Point:", RGame.vbo);
			hpLabel.setColor(new Color(Color.BLACK));
			attachChild(hpLabel);
			
			hpValueText = new Text(40 * SCALE_FACTOR, 185*SCALE_FACTOR, font, "Heath Point:", 20, RGame.vbo);
			hpValueText.setColor(new Color(Color.BLACK));
			attachChild(hpValueText);
			
			nameText = new Text(20*SCALE_FACTOR, 15*SCALE_FACTOR, FontCache.loadFont("font36.fnt"), "Name", 10, RGame.vbo);
			nameText.setColor(0.3882352941f, 0.05490196078f, 0.06666666667f);
			attachChild(nameText);
			
			selectButton = new TouchButton(0, 0, TextureCache.findRegion("b_select.png"), RGame.vbo);
			selectButton.setPosition(getWidth() / 2 - selectButton.getWidth() / 2, 265 * SCALE_FACTOR);
			selectButton.setListener(this);
			attachChild(selectButton);
			
			// Cash icon
			
			cashIcon = new ArrowSprite(0, 0, TextureCache.findRegion("cash_icon.png"), RGame.vbo);
			attachChild(cashIcon);			
		}
	}
	
	@Override
	public void attachToScene(Scene scene)
	{
		scene.registerTouchArea(selectButton);
		super.attachToScene(scene);
	}
	
	public void setListener(CharacterList.SelectionListener listener)
	{
		this.listener = listener;
		
	}
	
	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}
	
	public boolean isSelected()
	{
		return this.selected;
	}
	
	/**
	 * Selects the card from code. For an unlocked character, it notifies the listener and
	 * highlights the frame: if the card is already selected, the frame jumps straight to 1.1, and
	 * otherwise it pulses from 1.0 to 1.2 over 0.2 s and then settles to 1.1 over 0.1 s. For a
	 * locked character, it only calls onLockedCharacterClicked. In both cases selected ends up
	 * true.
	 */
	public void select()
	{
		if (weapon.isUnlocked())
		{
			if( listener != null )
			{
				listener.onCharacterSelected(weapon.getId());
			}
			frame.setRegion(TextureCache.findRegion("select_frame2.png"));
			// Clears existing modifiers so that pulses do not stack on repeated selection.
			frame.clearEntityModifiers();						
			if( isSelected())
			{				
				frame.setScale(1.1f);
			}
			else
			{
				frame.setScale(1.0f);
				frame.registerEntityModifier(
					new SequenceEntityModifier(
						new ScaleModifier(0.2f, 1.0f, 1.2f, EaseQuartOut.getInstance()),
						new ScaleModifier(0.1f, 1.2f, 1.1f, EaseQuartIn.getInstance())
					)
				);
			}			
			selectButton.setRegion(TextureCache.findRegion("b_selected.png"));
			selectButton.setEnabled(false);
			GameData.getInstance().onCoinChanged(weapon.getId());
		}
		else
		{
			if( listener != null )
			{
				listener.onLockedCharacterClicked(weapon);
			}
		}
		this.selected = true;
	}

	/**
	 * o must be an Integer index into ALL_CHARACTERS. A null value fails when unboxed, and an
	 * out-of-range value fails on the array access.
	 */
	@Override
	public void bind(Object o)
	{
		//The position is from 0 -> n
		final int pos = (Integer) o;
		
		//Display current item details
		weapon = PlayerCharacter.ALL_CHARACTERS[pos];
		hero.setData(weapon);
		
		// Shift the head horizontally depending on the character
		switch (this.weapon.getId())
		{
			// Each case moves the head left by a fixed amount per id: 3 scaled units for 0; 6 for
			// 1, 8 and 11; 9 for 3 and 5; 12 for 16. Ids not listed in any case keep whatever
			// position the constructor or the previous bind left.
			case 0: 
			{
				hero.setPosition(
						frame.getX() + frame.getWidth() / 2 - (3 * SCALE_FACTOR),
						frame.getY() + frame.getHeight());
				break;
			}
			case 1:
			case 8:
			case 11:
			{
				hero.setPosition(
						frame.getX() + frame.getWidth() / 2 - (6 * SCALE_FACTOR), 
						frame.getY() + frame.getHeight());
				break;
			}
			case 3:
			case 5:
			{
				hero.setPosition(
						frame.getX() + frame.getWidth() / 2 - (9 * SCALE_FACTOR), 
						frame.getY() + frame.getHeight());
				break;
			}
			case 16:
			{
				hero.setPosition(
						frame.getX() + frame.getWidth() / 2 - (12 * SCALE_FACTOR), 
						frame.getY() + frame.getHeight());
				break;
			}
			case 2:
			case 4:
			case 6:
			case 7:
			case 9:
			case 10:
			case 12:
			case 13:
			case 14:
			case 15:
			{
				hero.setPosition(frame.getX() + frame.getWidth() / 2, frame.getY() + frame.getHeight());
				break;
			}
			default:
			{
				break;
			}
		}
		
		nameText.setText(weapon.getName());
		// A previous selection disables the button, so a reused card must enable it again.
		selectButton.setEnabled(true);
		if (weapon.isUnlocked())
		{
			hpLabel.setVisible(false);
			cashIcon.setVisible(false);
			selectButton.setRegion(TextureCache.findRegion("b_select.png"));
			frame.setRegion(TextureCache.findRegion("select_frame1.png"));
			frame.clearEntityModifiers();
			frame.setScale(1.0f);
			
		}
		else
		{
			hpLabel.setVisible(true);
			cashIcon.setVisible(true);
			selectButton.setRegion(TextureCache.findRegion("b_buy.png"));
			setPrice(weapon.isPremium(), weapon.getPrice());
			frame.setRegion(TextureCache.findRegion("select_frame1.png"));
			frame.clearEntityModifiers();
			frame.setScale(1.0f);
		}
		
		// The currently chosen character overrides the lock styling: its button shows as selected
		// and disabled, and the frame pulses.
		if (weapon.getId() == GameData.getInstance().getSelectedCharIndex())
		{
			selectButton.setRegion(TextureCache.findRegion("b_selected.png"));
			selectButton.setEnabled(false);
			frame.setRegion(TextureCache.findRegion("select_frame2.png"));
			frame.clearEntityModifiers();
			frame.setScale(1.0f);
			
			frame.registerEntityModifier(
				new SequenceEntityModifier(
					new ScaleModifier(0.2f, 1.0f, 1.2f, EaseQuartOut.getInstance()),
					new ScaleModifier(0.1f, 1.2f, 1.1f, EaseQuartIn.getInstance())
				)
			);
		}
		setHealthPoint(weapon.getBonusDescription());
	}
	
	/**
	 * Re-applies the lock styling and re-enables the button. Unlike bind, it does not update the
	 * price or mark the currently chosen character.
	 */
	public void refreshState()
	{		
		if (weapon.isUnlocked())
		{
			hpLabel.setVisible(false);
			cashIcon.setVisible(false);
			selectButton.setRegion(TextureCache.findRegion("b_select.png"));
			frame.setRegion(TextureCache.findRegion("select_frame1.png"));
			frame.clearEntityModifiers();
			frame.setScale(1.0f);
		}
		else
		{
			hpLabel.setVisible(true);
			cashIcon.setVisible(true);
			selectButton.setRegion(TextureCache.findRegion("b_buy.png"));
			frame.setRegion(TextureCache.findRegion("select_frame1.png"));
			frame.clearEntityModifiers();
			frame.setScale(1.0f);			
		}
		selectButton.setEnabled(true);		
	}
	
	public PlayerCharacter getWeapon()
	{
		return this.weapon;
	}
	
	public void setPrice(boolean isPremium, int price)
	{
		if (isPremium)
		{
			cashIcon.setRegion(TextureCache.findRegion("cash_icon.png"));
		}
		else
		{
			cashIcon.setRegion(TextureCache.findRegion("coin_icon.png"));
		}
		this.hpLabel.setText(String.valueOf(price));
		this.hpLabel.setX(getWidth() /2 - hpLabel.getWidth() / 2);
		
		// Centres the icon, a 5-unit gap and the label as one group. With a card width of 300,
		// label width 40, icon width 30 and SCALE_FACTOR 1: the group is 75 wide, startX is 112.5,
		// the icon sits at 112.5 and the label at 147.5.
		float width = hpLabel.getWidth() + cashIcon.getWidth() + 5*SCALE_FACTOR;
		float startX = getWidth() /2 - width / 2;
		cashIcon.setPosition(startX, 260*SCALE_FACTOR - cashIcon.getHeight());
		hpLabel.setX(startX + 5*SCALE_FACTOR + cashIcon.getWidth());
	}
	
	public void setHealthPoint(String health)
	{
		this.hpValueText.setText(health);
		this.hpValueText.setX(getWidth() / 2 - hpValueText.getWidth() / 2);
	}

	/**
	 * Purchase and selection handler. A locked premium character costs cash; any other locked
	 * character costs coins. An unlocked character is just selected, and unlike select() the frame
	 * always pulses, even if the card is already selected.
	 */
	@Override
	public void onClick(TouchButton button)
	{
		if( !weapon.isUnlocked() )
		{
			final int price = weapon.getPrice();
			if (weapon.isPremium())
			{
				// If the cash balance falls short, the shortfall goes into the cash slot of the
				// dialog and -1 into the coin slot, then the method returns with nothing changed.
				// For example, 80 cash against a price of 100 gives -20, so showNotEnough(-1, 20)
				// is called.
				final int coins = GameData.getInstance().getCashValue() - price;
				if( 0 > coins )
				{
					((MessageDialog) SceneManager.getScene(30)).
					showNotEnough(-1, -coins).
					pushSceneByIdWithCallback(19, true, null);
					return;
				}
				
				GameData.getInstance().markFirstBuyDone();

				hpLabel.setVisible(false);
				cashIcon.setVisible(false);
				
				//Deduce the price
				GameData.getInstance().addCash(-price);
				
				button.setPendingIndex(57);
				// Unlocks the character in memory first and then persists the unlocked flag.
				weapon.unlock();
				weapon.saveUnlocked(true);
			}
			else
			{
				// Mirrors the cash branch: a coin shortfall goes into the first dialog slot.
				final int coins = GameData.getInstance().getCoinValue() - price;
				if( 0 > coins )
				{
					((MessageDialog) SceneManager.getScene(30)).
					showNotEnough(-coins, -1).
					pushSceneByIdWithCallback(19, true, null);
					return;
				}
				
				GameData.getInstance().markFirstBuyDone();

				hpLabel.setVisible(false);
				cashIcon.setVisible(false);
				
				//Deduce the price
				GameData.getInstance().addCoin(-price);
				
				button.setPendingIndex(57);
				weapon.unlock();
				weapon.saveUnlocked(true);
			}
			// Both purchase branches reach this point; after the quest statistics are posted and
			// the sale is logged, the card applies the same selection styling as an unlocked
			// click.
			QuestManager.getInstance().postStatistics();

			FlurryUtils.logCharacterSold(weapon.getName());
			
			if( listener != null )
			{
				listener.onCharacterSelected(weapon.getId());
			}
			selectButton.setRegion(TextureCache.findRegion("b_selected.png"));
			frame.setRegion(TextureCache.findRegion("select_frame2.png"));
			frame.clearEntityModifiers();						
			frame.setScale(1.0f);
			frame.registerEntityModifier(
				new SequenceEntityModifier(
					new ScaleModifier(0.2f, 1.0f, 1.2f, EaseQuartOut.getInstance()),
					new ScaleModifier(0.1f, 1.2f, 1.1f, EaseQuartIn.getInstance())
				)
			);
			selectButton.setEnabled(false);
			GameData.getInstance().onCoinChanged(weapon.getId());
			
			this.selected = true;
		}
		else
		{
			if( listener != null )
			{
				listener.onCharacterSelected(weapon.getId());
			}
			selectButton.setRegion(TextureCache.findRegion("b_selected.png"));
			frame.setRegion(TextureCache.findRegion("select_frame2.png"));
			frame.clearEntityModifiers();						
			frame.setScale(1.0f);
			frame.registerEntityModifier(
				new SequenceEntityModifier(
					new ScaleModifier(0.2f, 1.0f, 1.2f, EaseQuartOut.getInstance()),
					new ScaleModifier(0.1f, 1.2f, 1.1f, EaseQuartIn.getInstance())
				)
			);
			selectButton.setEnabled(false);
			GameData.getInstance().onCoinChanged(weapon.getId());
			
			this.selected = true;
		}
	}
}
