/*
 * Builds a card that shows a character figure above three labelled stat rows and highlights how a
 * candidate hero or gun differs from a stored baseline. Callers first pass the current hero or gun
 * with the current flag set; this records its numbers in the previous* fields (and the hero's
 * upgrade kind in statType) and shows them in black. Later calls with the flag cleared show
 * another hero or gun against that baseline. Each row compares its new number to the baseline:
 * equal is black with no arrow, higher is green with an up arrow, and lower is red with a down
 * arrow. Values are right-aligned, with the arrow to their right.
 */
package com.rennovio.gime.kanccllage2.ui.card;

import com.rennovio.gime.kanccllage2.actions.CharacterSprite;
import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.cards.PlayerCharacter;
import com.rennovio.gime.kanccllage2.weapon.GunData;
import com.rennovio.gime.kanccllage2.widget.RegionSprite;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.ArrowSprite;
import com.renrira.game.fw.animation.EntityPool;
import com.renrira.game.fw.support.DataCache;
import com.renrira.game.fw.support.DebugLog;
import com.renrira.game.fw.support.FontCache;
import com.renrira.game.fw.support.TextureCache;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.IFont;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

public class CharDetailCard extends RegionSprite {

    /**
     * Green and red tints for a value above or below its baseline; unchanged values use black.
     */
    private static final Color INCREASE_COLOR = new Color(0.0f, 0.6f, 0.0f);
    private static final Color DECREASE_COLOR = new Color(0.6f, 0.0f, 0.0f);
    /**
     * Row labels; the hero and gun setters replace their text, so their initial strings only show
     * until a setter runs.
     */
    private Text firstLabel;
    private Text secondLabel;
    private Text thirdLabel;
    private Text firstValueText;
    private Text secondValueText;
    private Text thirdValueText;
    private ArrowSprite firstArrow;
    private ArrowSprite secondArrow;
    private ArrowSprite thirdArrow;
    /**
     * Baseline numbers for the three rows. Each update method compares its arguments against
     * these, but only the current-hero and current-gun paths write them, so a comparison uses
     * whichever baseline, hero or gun, was stored last.
     */
    private int previousFirstStat;
    private int previousSecondStat;
    private int previousThirdStat;
    /**
     * Upgrade kind of the baseline hero: 1 to 6 select the Health, Damage, Speed, Regen, Accuracy
     * and Coin bonus. Only the current-hero path writes it, so gun updates leave it unchanged.
     */
    private int statType;
    protected CharacterSprite characterSprite;

    /**
     * Lays out every child once; later calls only change text, colours, arrow regions and x
     * positions. Rows sit 30 scaled units apart starting at y 210, and each arrow sits 10 units
     * below its label's y.
     */
    public CharDetailCard() {
        super(TextureCache.findRegion("weapon_frame1.png"));
        UncoloredSprite selectFrame = new UncoloredSprite(0, 0, RGame.SCALE_FACTOR * 168, RGame.SCALE_FACTOR * 147,
                TextureCache.findRegion("select_frame3.png"), RGame.vbo);
        // Centres the frame horizontally using both widths and places it 45 scaled units from the
        // top.
        selectFrame.setPosition((getWidth() * 0.5f) - (selectFrame.getWidth() * 0.5f), RGame.SCALE_FACTOR * 45);
        attachChild(selectFrame);
        // The character figure draws from an entity pool built on the hand21 region, with this
        // card passed as its owner.
        characterSprite = new CharacterSprite(new EntityPool(this, TextureCache
                .findRegion("hand21.png"), RGame.vbo), this);
        characterSprite.setSpriteModel(DataCache.get("gfx/game/mc.json"), null);
        characterSprite.setFlipped(true);
        attachChild(characterSprite);
        // Starts with the default character and the gun image named by GunData.imageName, so the
        // card shows a figure before any setter runs.
        characterSprite.setData(PlayerCharacter.DEFAULT);
        characterSprite.loadRegion(GunData.imageName);
        characterSprite.setPosition(getWidth() / 2 - RGame.SCALE_FACTOR * 25, RGame.SCALE_FACTOR * 180);

        IFont buttonFont = FontCache.loadFont("font28.fnt");
        // The 10 passed here is the label's character capacity, so later texts such as HP and
        // Melee must fit in it; the third label gets 20 for the longer bonus names.
        firstLabel = new Text(RGame.SCALE_FACTOR * 30, RGame.SCALE_FACTOR * 210, buttonFont, "Damage", 10,
                RGame.vbo);
        firstLabel.setColor(Color.BLACK);
        attachChild(firstLabel);
        // Arrows start at x 0 and are moved beside their value only when an update makes them
        // visible.
        firstArrow = new ArrowSprite(0, RGame.SCALE_FACTOR * 220,
                TextureCache.findRegion("up.png"), RGame.vbo);
        attachChild(firstArrow);

        secondLabel = new Text(RGame.SCALE_FACTOR * 30, RGame.SCALE_FACTOR * 240, buttonFont, "Clip Size", 10,
                RGame.vbo);
        secondLabel.setColor(Color.BLACK);
        attachChild(secondLabel);
        secondArrow = new ArrowSprite(0, RGame.SCALE_FACTOR * 250,
                TextureCache.findRegion("up.png"), RGame.vbo);
        attachChild(secondArrow);

        thirdLabel = new Text(RGame.SCALE_FACTOR * 30, RGame.SCALE_FACTOR * 270, buttonFont, "Fire Rate", 20,
                new TextOptions(HorizontalAlign.LEFT), RGame.vbo);
        thirdLabel.setColor(Color.BLACK);
        attachChild(thirdLabel);
        thirdArrow = new ArrowSprite(0, RGame.SCALE_FACTOR * 280,
                TextureCache.findRegion("up.png"), RGame.vbo);
        attachChild(thirdArrow);

        // The initial six-character string fixes this text's capacity, so the first two values
        // must stay within six characters. The third value gets an explicit capacity of 20 so it
        // can hold bonus strings such as +12HP/s. Every update sets each value's x, so the 0 here
        // does not last.
        firstValueText = new Text(0, RGame.SCALE_FACTOR * 210, buttonFont, "012345",
                RGame.vbo);
        firstValueText.setColor(Color.BLACK);
        attachChild(firstValueText);
        secondValueText = new Text(0, RGame.SCALE_FACTOR * 240, buttonFont, "012345",
                RGame.vbo);
        secondValueText.setColor(Color.BLACK);
        attachChild(secondValueText);
        thirdValueText = new Text(0, RGame.SCALE_FACTOR * 270, buttonFont, "012345", 20,
                RGame.vbo);
        thirdValueText.setColor(Color.BLACK);
        attachChild(thirdValueText);

    }
    
    /**
     * Only delegates to RegionSprite.
     */
    @Override public void attachToScene(Scene scene) {
        super.attachToScene(scene);
    }
    
    /**
     * With pCurrentHero true, the hero becomes the baseline: labels switch to HP and Melee, the
     * three numbers and statType are stored, and the same numbers are displayed. With it false,
     * the hero's HP, melee attack and bonus are shown against the stored baseline. The id indexes
     * PlayerCharacter.ALL_CHARACTERS directly, so an id outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setCharForCharacterView2(int pHeroId, boolean pCurrentHero) {
        PlayerCharacter pHero = PlayerCharacter.ALL_CHARACTERS[pHeroId];
        // Runs with the player's level from GameData before the sprite gets the hero and before
        // any stat getter below is read.
        pHero.withLevel(GameData.getInstance().getLevel());

        characterSprite.setData(pHero);
        characterSprite.playAnimation("idle", -1);
        // The cast selects the GunData overload of setPart for the null argument.
        characterSprite.setPart((GunData)null);

        if (pCurrentHero) {
            firstLabel.setText("HP");
            secondLabel.setText("Melee");
            previousFirstStat = pHero.getMaxHealth();
            previousSecondStat = pHero.getAttack();
            statType = pHero.getUpgradeKind();
            DebugLog.info("CharDetailCard::setCharForCharacterView() - mValue4 = ", statType);
            // Picks the bonus getter and label from the upgrade kind; any kind outside 1 to 6
            // stores a zero baseline bonus and an empty label.
            switch (statType) {
             case 1:
             {
                 previousThirdStat = pHero.getHealthBonus();
                 thirdLabel.setText("Health");
                 break;
             }
             case 2:
             {
                 previousThirdStat = pHero.getDamageBonus();
                 thirdLabel.setText("Damage");
                 break;
             }
             case 3:
             {
                 previousThirdStat = pHero.getSpeedBonus();
                 thirdLabel.setText("Speed");
                 break;
             }
             case 4:
             {
                 previousThirdStat = pHero.getRegenBonus();
                 thirdLabel.setText("Regen");
                 break;
             }
             case 5:
             {
                 previousThirdStat = pHero.getAccuracyBonus();
                 thirdLabel.setText("Accuracy");
                 break;
             }
             case 6:
             {
                 previousThirdStat = pHero.getCoinBonus();
                 thirdLabel.setText("Coin");
                 break;
             }
             default:
             {
                 previousThirdStat = 0;
                 thirdLabel.setText("");
                 break;
             }
            }
           
            DebugLog.info("CharDetailCard::setCharForCharacterView() - pHero.getArmor() = ", pHero.getHealthBonus());
            DebugLog.info("CharDetailCard::setCharForCharacterView() - getFactorDamage() = ", pHero.getDamageBonus());
            DebugLog.info("CharDetailCard::setCharForCharacterView() - pHero.getSpeed() = ", pHero.getSpeedBonus());
            DebugLog.info("CharDetailCard::setCharForCharacterView() - pHero.getHPRegenPerSec() = ", pHero.getRegenBonus());
            DebugLog.info("CharDetailCard::setCharForCharacterView() - pHero.getAccuracy() = ", pHero.getAccuracyBonus());
            DebugLog.info("CharDetailCard::setCharForCharacterView() - pHero.getCoin() = ", pHero.getCoinBonus());
            
            // Passing the just-stored baseline as the new values makes each row equal to its
            // baseline, so the rows show in black. With statType 0 the third row ends blank
            // because previousThirdStat is also 0; with a kind from 1 to 6 it shows the bonus in
            // black with no arrow.
            updateStatDisplayWithType(previousFirstStat, previousSecondStat, previousThirdStat, statType);

        } else {
            // Nothing is stored on this path, so the baseline from the last current-hero call
            // stays in place; the first two labels keep whatever text they last had.
            final int value2 = pHero.getAttack();
            // Stays 0 when the hero's kind is outside 1 to 6.
            int value3 = 0;
            int value4 = pHero.getUpgradeKind(); 
            DebugLog.info("CharDetailCard::setCharForCharacterView() - value4 = ", value4);
            switch (value4) {
            case 1:
            {
                value3 = pHero.getHealthBonus();
                thirdLabel.setText("Health");
                break;
            }
            case 2:
            {
                value3 = pHero.getDamageBonus();
                thirdLabel.setText("Damage");
                break;
            }
            case 3:
            {
                value3 = pHero.getSpeedBonus();
                thirdLabel.setText("Speed");
                break;
            }
            case 4:
            {
                value3 = pHero.getRegenBonus();
                thirdLabel.setText("Regen");
                break;
            }
            case 5:
            {
                value3 = pHero.getAccuracyBonus();
                thirdLabel.setText("Accuracy");
                break;
            }
            case 6:
            {
                value3 = pHero.getCoinBonus();
                thirdLabel.setText("Coin");
                break;
            }
            default:
            {
                thirdLabel.setText("");
                break;
            }
           }
            DebugLog.info("CharDetailCard::setCharForCharacterView() - pHero.getArmor() = ", pHero.getHealthBonus());
            DebugLog.info("CharDetailCard::setCharForCharacterView() - getFactorDamage() = ", pHero.getDamageBonus());
            DebugLog.info("CharDetailCard::setCharForCharacterView() - pHero.getSpeed() = ", pHero.getSpeedBonus());
            DebugLog.info("CharDetailCard::setCharForCharacterView() - pHero.getHPRegenPerSec() = ", pHero.getRegenBonus());
            DebugLog.info("CharDetailCard::setCharForCharacterView() - pHero.getAccuracy() = ", pHero.getAccuracyBonus());
            DebugLog.info("CharDetailCard::setCharForCharacterView() - pHero.getCoin() = ", pHero.getCoinBonus());
            DebugLog.info("CharDetailCard::setCharForCharacterView() - value3 = ", value3);
            // The hero's own kind goes through as value4 so the update can tell apart a missing
            // bonus, the same kind as the baseline, and a different kind.
            updateStatDisplayWithType(pHero.getMaxHealth(), value2, value3, value4);
        }
    }

    /**
     * Gives the figure the chosen character and starts its idle loop, then calls
     * setCharForCharacterView2 with the current character id from GameData and the current flag
     * set. That call sets the figure's data to the current character, clears its gun part, and
     * restores the hero baseline and labels.
     */
    public void setCharForWeaponView2(int pCharId) {
        DebugLog.info("CharDetailCard::setCharForWeaponView() - pHeroId = ", pCharId);
        PlayerCharacter pHero = PlayerCharacter.ALL_CHARACTERS[pCharId];
        pHero.withLevel(GameData.getInstance().getLevel());

        characterSprite.setData(pHero);
        characterSprite.playAnimation("idle", -1);
        setCharForCharacterView2(GameData.getInstance().getProgress().getCurrentCharacterId(), true);
    }
   
    /**
     * Ignores its argument; the card's content changes only through the set and update methods.
     */
    @Override public void bind(Object data) {

    }
    

    /**
     * A null gun is still passed to setPart but leaves every row unchanged. Otherwise, with
     * pCurrentGun true the gun becomes the baseline and its damage, clip size and fire rate show
     * in black; with it false the gun's numbers are compared against the stored baseline.
     */
    public void setGun2(GunData pGun, boolean pCurrentGun) {
        if (pGun != null) {
            DebugLog.info("CharDetailCard::setGun() - pGun.getID() = ", pGun.getId(), " - pCurrentGun = ", pCurrentGun);
        }

        characterSprite.setPart(pGun);
        if (pGun != null) {           
            if (pCurrentGun) {
                firstLabel.setText("Damage");
                secondLabel.setText("Clip Size");
                thirdLabel.setText("Fire Rate");
                previousFirstStat = pGun.getDamage();
                previousSecondStat = pGun.getClipSize();
                // Fire rate is 12.5 divided by the fire delay, truncated to int: a delay of 0.5
                // gives 25, and 0.3 gives 41 from 41.67. A delay of zero makes the float division
                // infinite, which the cast turns into Integer.MAX_VALUE.
                previousThirdStat = (int)(12.5f / pGun.getFireDelay());
                updateStatDisplay(previousFirstStat, previousSecondStat, previousThirdStat);
            } else {
                final int value3 = (int)(12.5f / pGun.getFireDelay());
                updateStatDisplay(pGun.getDamage(), pGun.getClipSize(), value3);
            }
        }
    }
    
    /**
     * Writes each value, then colours it and sets its arrow by comparing it with the matching
     * baseline field. For example, value1 of 12 against a previousFirstStat of 10 shows green with
     * up.png, and 8 shows red with down.png. The gun path uses this method, so its third row gets
     * no unit suffix.
     */
    public void updateStatDisplay(int value1, int value2, int value3) {
        firstValueText.setText(String.valueOf(value1));
        if (value1 == previousFirstStat) {
            firstValueText.setColor(Color.BLACK);
            firstArrow.setVisible(false);
        } else if (value1 > previousFirstStat) {
            firstValueText.setColor(INCREASE_COLOR);
            firstArrow.setRegion(TextureCache.findRegion("up.png"));
            firstArrow.setVisible(true);
        } else {
            firstValueText.setColor(DECREASE_COLOR);
            firstArrow.setRegion(TextureCache.findRegion("down.png"));
            firstArrow.setVisible(true);
        }

        secondValueText.setText(String.valueOf(value2));
        if (value2 == previousSecondStat) {
            secondValueText.setColor(Color.BLACK);
            secondArrow.setVisible(false);
        } else if (value2 > previousSecondStat) {
            secondValueText.setColor(INCREASE_COLOR);
            secondArrow.setRegion(TextureCache.findRegion("up.png"));
            secondArrow.setVisible(true);
        } else {
            secondValueText.setColor(DECREASE_COLOR);
            secondArrow.setRegion(TextureCache.findRegion("down.png"));
            secondArrow.setVisible(true);
        }

        thirdValueText.setText(String.valueOf(value3));
        if (value3 == previousThirdStat) {
            thirdValueText.setColor(Color.BLACK);
            thirdArrow.setVisible(false);
        } else if (value3 > previousThirdStat) {
            thirdValueText.setColor(INCREASE_COLOR);
            thirdArrow.setRegion(TextureCache.findRegion("up.png"));
            thirdArrow.setVisible(true);
        } else {
            thirdValueText.setColor(DECREASE_COLOR);
            thirdArrow.setRegion(TextureCache.findRegion("down.png"));
            thirdArrow.setVisible(true);
        }

        // Positions are set after the texts change because right alignment needs the new text
        // width. The value's right edge sits 30 scaled units inside the card edge and the arrow's
        // right edge 12 units inside. A hidden arrow keeps its last x.
        firstValueText.setX(getWidth() - firstValueText.getWidth() - RGame.SCALE_FACTOR * 30);
        if (firstArrow.isVisible()) {
            firstArrow.setX(getWidth() - firstArrow.getWidth() - RGame.SCALE_FACTOR * 12);
        }
        secondValueText.setX(getWidth() - secondValueText.getWidth() - RGame.SCALE_FACTOR * 30);
        if (secondArrow.isVisible()) {
            secondArrow.setX(getWidth() - secondArrow.getWidth() - RGame.SCALE_FACTOR * 12);
        }
        thirdValueText.setX(getWidth() - thirdValueText.getWidth() - RGame.SCALE_FACTOR * 30);
        if (thirdArrow.isVisible()) {
            thirdArrow.setX(getWidth() - thirdArrow.getWidth() - RGame.SCALE_FACTOR * 12);
        }
    }

    /**
     * Rows one and two follow the same rule as updateStatDisplay. The third row depends on value4,
     * the shown hero's upgrade kind, against statType, the baseline's kind: 0 means the hero has
     * no bonus, an equal kind compares numbers, and any other kind is shown as a gain.
     */
    public void updateStatDisplayWithType(int value1, int value2, int value3, int value4) {
        firstValueText.setText(String.valueOf(value1));
        if (value1 == previousFirstStat) {
            firstValueText.setColor(Color.BLACK);
            firstArrow.setVisible(false);
        } else if (value1 > previousFirstStat) {
            firstValueText.setColor(INCREASE_COLOR);
            firstArrow.setRegion(TextureCache.findRegion("up.png"));
            firstArrow.setVisible(true);
        } else {
            firstValueText.setColor(DECREASE_COLOR);
            firstArrow.setRegion(TextureCache.findRegion("down.png"));
            firstArrow.setVisible(true);
        }

        secondValueText.setText(String.valueOf(value2));
        if (value2 == previousSecondStat) {
            secondValueText.setColor(Color.BLACK);
            secondArrow.setVisible(false);
        } else if (value2 > previousSecondStat) {
            secondValueText.setColor(INCREASE_COLOR);
            secondArrow.setRegion(TextureCache.findRegion("up.png"));
            secondArrow.setVisible(true);
        } else {
            secondValueText.setColor(DECREASE_COLOR);
            secondArrow.setRegion(TextureCache.findRegion("down.png"));
            secondArrow.setVisible(true);
        }
        // the shown hero has no upgrade kind
        if (value4 == 0)
        {
            // When the baseline had a bonus, losing it is shown as a loss. The label reverts to
            // the baseline's kind, and value3 (0 when the caller's switch fell to its default) is
            // shown in red with a down arrow. For example, a Damage 10 baseline against a hero
            // with no kind shows Damage +0% in red.
            if (previousThirdStat != 0 && statType != 0)
            {   
                switch (statType) {
                case 1:
                {
                    thirdLabel.setText("Health");
                    thirdValueText.setText("+" + String.valueOf(value3) + "%");
                    break;
                }
                case 2:
                {
                    thirdLabel.setText("Damage");
                    thirdValueText.setText("+" + String.valueOf(value3) + "%");
                    break;
                }
                case 3:
                {
                    thirdLabel.setText("Speed");
                    thirdValueText.setText("+" + String.valueOf(value3) + "%");
                    break;
                }
                case 4:
                {
                    thirdLabel.setText("Regen");
                    // Regen is the only kind shown as a per-second amount rather than a
                    // percentage.
                    thirdValueText.setText("+" + String.valueOf(value3) + "HP/s");
                    break;
                }
                case 5:
                {
                    thirdLabel.setText("Accuracy");
                    thirdValueText.setText("+" + String.valueOf(value3) + "%");
                    break;
                }
                case 6:
                {
                    thirdLabel.setText("Coin");
                    thirdValueText.setText("+" + String.valueOf(value3) + "%");
                    break;
                }
                default:
                {
                    thirdLabel.setText("");
                    thirdValueText.setText("");
                    break;
                }
               }
                thirdArrow.setRegion(TextureCache.findRegion("down.png"));
                thirdArrow.setVisible(true);
                thirdValueText.setX(getWidth() - thirdValueText.getWidth() - RGame.SCALE_FACTOR * 30);
                thirdValueText.setColor(DECREASE_COLOR);
                if (thirdArrow.isVisible()) {
                    thirdArrow.setX(getWidth() - thirdArrow.getWidth() - RGame.SCALE_FACTOR * 12);
                }
            } else {
                // With no baseline bonus or no baseline kind, the third row is left blank and its
                // arrow hidden.
                thirdValueText.setText("");
                thirdArrow.setVisible(false);
            }
        }
        else if (value4 == statType)
        {
            // The kind matches the baseline's, so the bonus numbers are compared directly under
            // the usual colour and arrow rules, keeping the HP/s suffix for kind 4.
            if (value4 == 4)
            {
                thirdValueText.setText("+" + String.valueOf(value3) + "HP/s");
            }
            else
            {
                thirdValueText.setText("+" + String.valueOf(value3) + "%");
            }
            if (value3 == previousThirdStat) {
                thirdValueText.setColor(Color.BLACK);
                thirdArrow.setVisible(false);
            } else if (value3 > previousThirdStat) {
                thirdValueText.setColor(INCREASE_COLOR);
                thirdArrow.setRegion(TextureCache.findRegion("up.png"));
                thirdArrow.setVisible(true);
            } else {
                thirdValueText.setColor(DECREASE_COLOR);
                thirdArrow.setRegion(TextureCache.findRegion("down.png"));
                thirdArrow.setVisible(true);
            }

            thirdValueText.setX(getWidth() - thirdValueText.getWidth() - RGame.SCALE_FACTOR * 30);
            if (thirdArrow.isVisible()) {
                thirdArrow.setX(getWidth() - thirdArrow.getWidth() - RGame.SCALE_FACTOR * 12);
            }
        }
        else
        {
            // A kind different from the baseline's is always shown in green with an up arrow; the
            // caller has already set the label to the new kind. For example, a Health baseline
            // against a hero with a Speed bonus of 5 shows Speed +5%.
            if (value4 == 4)
            {
                thirdValueText.setText("+" + String.valueOf(value3) + "HP/s");
            }
            else
            {
                thirdValueText.setText("+" + String.valueOf(value3) + "%");
            }
               
            thirdArrow.setRegion(TextureCache.findRegion("up.png"));
            thirdArrow.setVisible(true);
            thirdValueText.setX(getWidth() - thirdValueText.getWidth() - RGame.SCALE_FACTOR * 30);
            thirdValueText.setColor(INCREASE_COLOR);
            if (thirdArrow.isVisible()) {
                thirdArrow.setX(getWidth() - thirdArrow.getWidth() - RGame.SCALE_FACTOR * 12);
            }
        
        }
        
        // Rows one and two are aligned last, using the same offsets as the third row.
        firstValueText.setX(getWidth() - firstValueText.getWidth() - RGame.SCALE_FACTOR * 30);
        if (firstArrow.isVisible()) {
            firstArrow.setX(getWidth() - firstArrow.getWidth() - RGame.SCALE_FACTOR * 12);
        }
        secondValueText.setX(getWidth() - secondValueText.getWidth() - RGame.SCALE_FACTOR * 30);
        if (secondArrow.isVisible()) {
            secondArrow.setX(getWidth() - secondArrow.getWidth() - RGame.SCALE_FACTOR * 12);
        }

    }


}
