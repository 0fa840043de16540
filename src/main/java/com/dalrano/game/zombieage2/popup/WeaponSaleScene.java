/*
 * Sliding popup that offers one weapon at a reduced price. As a SaleOffPromotion listener,
 * onSaleOffShown stores the weapon, slot and discounted cost. It fills the three stat rows with
 * the offered values and their difference from the player's current weapon, then shows both
 * prices. BuyButtonListener and CancelButtonListener read those package fields on yes and no.
 * Every widget onSaleOffShown writes to is built in initButtons, so that must have run first.
 */
package com.dalrano.game.zombieage2.popup;

import android.annotation.SuppressLint;

import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.sprite.BaseSprite;
import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.framework.util.TextHelper;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.framework.util.UiBuilder;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.upgrade.Weapon;
import com.dalrano.game.zombieage2.hud.StarBadge;
import com.dalrano.game.zombieage2.utils.FlurryUtils;
import com.dalrano.game.zombieage2.utils.SaleOffPromotion;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.call.Callback;
import org.andengine.util.color.Color;

public class WeaponSaleScene extends SlidingScene implements SaleOffPromotion.SaleOffListener
{
    /**
     * Red marks a stat lower than the current weapon's, green a higher one.
     */
    private static final Color RED_COLOR = new Color( 0.6f, 0.0f, 0.0f );
    private static final Color GREEN_COLOR = new Color( 0.0f, 0.6f, 0.0f );

    private Text titleText;
    private Text discountLabel;

    private Text damageText;
    private Text clipText;
    private Text fireRateText;

    private Text priceLabel;
    private Text priceValue;
    private Sprite cashIcon;
    
    private Text damageValue;
    private Text clipValue;
    private Text fireRateValue;
    private Rectangle strikeBar;
    private BaseSprite[] arrows;
    
    private StarBadge selectFrame;

    /**
     * Set by onSaleOffShown and read by BuyButtonListener; while null the buy button does nothing.
     */
    Weapon weapon;
    /**
     * Level the weapon is offered at; it picks the damage and clip shown and is the level set on
     * purchase.
     */
    int slot;
    /**
     * The price actually charged, rounded up in onSaleOffShown.
     */
    int discountedCost;

    public WeaponSaleScene()
    {
        // BuyButtonListener passes the same 44 to pushSceneById when it opens the shortage dialog.
        super( 44 );
    }
    
    @Override
    public void onSaleOffShown( Weapon weapon, int slot, int cost, int discount )
    {
        FlurryUtils.logSaleOffShown( weapon.getName() );
        this.weapon = weapon;
        this.slot = slot;
        // discount percent of cost, rounded up: cost 99 with discount 70 gives ceil(69.3) = 70;
        // cost 250 with 70 gives 175.
        discountedCost = MathUtils.ceil( (float) cost * discount / 100f );
        
        TextHelper.setFormattedText( titleText, "%s (Only now!)", weapon.getName() );
        
        // The current weapon is read at its own stats, the offer at level slot; fire rate takes no
        // level, so slot does not change it.
        Weapon playerWeapon = GameData.getInstance().getStats().getCurrentWeapon();
        int dmg1 = playerWeapon.getDamage();
        int dmg2 = weapon.getDamageAtLevel( slot );
        
        int clip1 = playerWeapon.getClip();
        int clip2 = weapon.getClipAt( slot );
        
        int rst1 = playerWeapon.getFireRate();
        int rst2 = weapon.getFireRate();
        
        damageValue.setText( String.valueOf( dmg2 ) );
        clipValue.setText( String.valueOf( clip2 ) );
        fireRateValue.setText( String.valueOf( rst2 ) );
        
        // Only absolute differences are shown, and the arrow and colour give the direction; e.g.
        // damage 40 now and 55 offered shows 15, green, with the up arrow.
        damageText.setText( String.valueOf( Math.abs( dmg1 - dmg2 ) ) );
        clipText.setText( String.valueOf( Math.abs( clip1 - clip2 ) ) );
        fireRateText.setText( String.valueOf( Math.abs( rst1 - rst2 ) ) );
        
        ITextureRegion upRegion = TextureCache.getRegion( "up.png" );
        ITextureRegion downRegion = TextureCache.getRegion( "down.png" );
        
        // Visibility is reset on each call because an equal stat hides the pair, and a later offer
        // may need them again.
        damageText.setVisible( true );
        arrows[0].setVisible( true );
        if( dmg2 < dmg1 )
        {
            arrows[0].setRegion( downRegion );
            damageText.setColor( RED_COLOR );
        }
        else if( dmg2 > dmg1 )
        {
            arrows[0].setRegion( upRegion );
            damageText.setColor( GREEN_COLOR );
        }
        else
        {
            damageText.setVisible( false );
            arrows[0].setVisible( false );
        }

        // Same rule for clip, using arrow 1.
        arrows[1].setVisible( true );
        clipText.setVisible( true );
        if( clip2 < clip1 )
        {
            arrows[1].setRegion( downRegion );
            clipText.setColor( RED_COLOR );
        }
        else if( clip2 > clip1 )
        {
            arrows[1].setRegion( upRegion );
            clipText.setColor( GREEN_COLOR );
        }
        else
        {
            arrows[1].setVisible( false );
            clipText.setVisible( false );
        }

        // Same rule for fire rate, using arrow 2.
        arrows[2].setVisible( true );
        fireRateText.setVisible( true );
        if( rst2 < rst1 )
        {
            arrows[2].setRegion( downRegion );
            fireRateText.setColor( RED_COLOR );
        }
        else if( rst2 > rst1 )
        {
            arrows[2].setRegion( upRegion );
            fireRateText.setColor( GREEN_COLOR );
        }
        else
        {
            arrows[2].setVisible( false );
            fireRateText.setVisible( false );
        }
        
        // The discounted price goes in the label, the full cost in the struck-through value.
        updatePrice( discountedCost, cost );
        showDiscount( discount );
        
        selectFrame.setBackgroundRegion( TextureCache.getRegion(weapon.getIconName()) );
        selectFrame.setRequirement( this.slot, 0, false );
    }
    
    private void updatePrice( int discountedCost, int cost )
    {
        TextHelper.setFormattedText( priceLabel, "Get it now for only          %d", discountedCost );
        // Centred again on each call because the label's width changes with the number.
        priceLabel.setPosition( ( bodySprite.getWidth() - priceLabel.getWidth() ) * 0.5f, RGame.SCALE_FACTOR * 210 );
        // cashIcon is a child of priceLabel, so this position is relative to the label.
        cashIcon.setPosition( RGame.SCALE_FACTOR * 180, -2 * RGame.SCALE_FACTOR );
        
        TextHelper.setTextTruncated( priceValue, String.valueOf( cost ) );
        // Right-aligns the old price with the label's end; it sits 30 scaled units above the
        // label, as set in initButtons.
        priceValue.setX( priceLabel.getWidth() - priceValue.getWidth() );
        // The bar is 20 scaled units wider than the price text, and centring it gives x = -10
        // scaled, so it overhangs 10 on each side; y centres it and lifts it 3 scaled units.
        strikeBar.setWidth( priceValue.getWidth() + RGame.SCALE_FACTOR * 20 );
        strikeBar.setX( ( priceValue.getWidth() - strikeBar.getWidth() ) * 0.5f );
        strikeBar.setY( ( priceValue.getHeight() - strikeBar.getHeight() ) * 0.5f - 3*RGame.SCALE_FACTOR );
    }

    private void showDiscount( int discount )
    {
        // e.g. discount 30 reads "-30%"; the label has room for 10 characters.
        discountLabel.setText( "-" + discount + "%" );
        // Centres the label on the scaled point (64, 40) inside bgRed; the scale and rotation
        // centres are set to its middle so the 45-degree turn pivots there.
        discountLabel.setPosition(RGame.SCALE_FACTOR * 64 - discountLabel.getWidth() * 0.5f, RGame.SCALE_FACTOR * 40	 - discountLabel.getHeight() * 0.5f);
        discountLabel.setRotation( 45 );
        discountLabel.setScaleCenter( discountLabel.getWidth() * 0.5f, discountLabel.getHeight() * 0.5f );
        discountLabel.setRotationCenter( discountLabel.getWidth() * 0.5f, discountLabel.getHeight() * 0.5f );
    }

    @Override
    protected void initButtons()
    {
        initSprites("h_saleoff.png", "weapon_frame3.png");
        // Yes buys and no cancels; both listeners hold this scene.
        addButton( "b_yes.png", new BuyButtonListener( this ) );
        addButton( "b_no.png", new CancelButtonListener( this ) );
        
        Sprite bgRed = UiBuilder.createSpriteAttached( "bg_red.png", bodySprite );
        // Top-right corner of the body, inset 4.5 scaled units; discountLabel is attached to it at
        // the end.
        bgRed.setPosition( bodySprite.getWidth() - bgRed.getWidth() - RGame.SCALE_FACTOR * 4.5f, RGame.SCALE_FACTOR * 4.5f );
        
		// Room for 50 characters, which the weapon name plus " (Only now!)" must fit.
		titleText = UiBuilder.createTextAttached("", 50, FontCache.getFont("font36.fnt"), bodySprite, 0);
		titleText.setPosition(33 * RGame.SCALE_FACTOR, 17 * RGame.SCALE_FACTOR);
		titleText.setColor(.3882352941176471f, .05490196078431137f, .06666666666666667f);

		IFont font28 = FontCache.getFont("font28.fnt");
		Text damageLabel = UiBuilder.createTextAttached("Damage", 6, font28, bodySprite, 0);
		Text clipLabel = UiBuilder.createTextAttached("Clip", 4, font28, bodySprite, 0);
		Text fireRateLabel = UiBuilder.createTextAttached("Fire Rate", 9, font28, bodySprite, 0);
		// Values and deltas start as "00" with room for 6 characters.
		damageValue = UiBuilder.createTextAttached("00", 6, font28, bodySprite, 0);
		clipValue = UiBuilder.createTextAttached("00", 6, font28, bodySprite, 0);
		fireRateValue = UiBuilder.createTextAttached("00", 6, font28, bodySprite, 0);
		
		damageText = UiBuilder.createTextAttached("00", 6, font28, bodySprite, 0);
		clipText = UiBuilder.createTextAttached("00", 6, font28, bodySprite, 0);
		fireRateText = UiBuilder.createTextAttached("00", 6, font28, bodySprite, 0);
		
		// Parent of the cash icon and the old price, so both move with it when updatePrice centres
		// it.
		priceLabel = UiBuilder.createTextAttached("", 50, font28, bodySprite, 0);
		
		cashIcon = UiBuilder.createSpriteAttached("cash_icon.png", priceLabel);
		priceValue = UiBuilder.createTextAttached("0000", 10, font28, priceLabel, 0);
		priceValue.setY(RGame.SCALE_FACTOR * -30);
		
		// Starts 50 by 5; updatePrice sets its width and position for each price.
		strikeBar = new Rectangle( 0, 0, 50f, 5f, RGame.vbo );
        strikeBar.setColor( 0.6f, 0.0f, 0.0f );
        strikeBar.setAlpha( 0.7f );
        
        priceValue.attachChild( strikeBar );
        // The old price is dimmed to 0.7 alpha, like its bar.
        priceValue.setAlpha( 0.7f );
		
		// Left column width is half of the body width less 108, e.g. a 700-wide body gives (700 -
		// 108) / 2 = 296; the badge is centred in it and the labels start at its right edge.
		float imageWidth = bodySprite.getWidth() - 108;

		imageWidth *= 0.5f;

		selectFrame = new StarBadge(0, 0,
				TextureCache.getRegion("select_frame1.png"), RGame.vbo);
		selectFrame.setPosition((imageWidth - selectFrame.getWidth()) * 0.5f,
				74 * RGame.SCALE_FACTOR);
		bodySprite.attachChild( selectFrame );

		float startPositionX = imageWidth;
		float startPositionY = RGame.SCALE_FACTOR * 70;

		// Values sit 160 scaled units right of the labels, the deltas a further 70.
		startPositionX += RGame.SCALE_FACTOR * 160;

		float row1X, row1Y;

		row1X = startPositionX + RGame.SCALE_FACTOR * 70;

		row1Y = startPositionY + RGame.SCALE_FACTOR * 35;

		// Rows are 35 scaled units apart: damage, clip, fire rate.
		float row3Y = row1Y + RGame.SCALE_FACTOR * 35;
		damageLabel.setPosition(imageWidth, startPositionY);
		damageValue.setPosition(startPositionX , startPositionY);
		damageText.setPosition( row1X, startPositionY);
		
		clipLabel.setPosition(imageWidth , row1Y);
		clipValue.setPosition(startPositionX + RGame.SCALE_FACTOR * 0, row1Y);
		clipText.setPosition( row1X, row1Y);
		fireRateLabel.setPosition(imageWidth, row3Y);
		fireRateValue.setPosition(startPositionX + RGame.SCALE_FACTOR * 0, row3Y);
		fireRateText.setPosition( row1X, row3Y );
		
		VertexBufferObjectManager vbo = RGame.vbo;
		
		// Arrow i lines up with row i, 50 scaled units right of the values and 10 lower, so index
		// 0 is damage, 1 clip and 2 fire rate, the order onSaleOffShown uses.
		arrows = new BaseSprite[3];
		
        for( int i = 0; i < arrows.length; i++ )
        {
            arrows[i] = new BaseSprite( TextureCache.getRegion( "up.png" ), vbo );
            bodySprite.attachChild( arrows[i] );
            arrows[i].setPosition( startPositionX + RGame.SCALE_FACTOR * 50, startPositionY + i * ( RGame.SCALE_FACTOR * 35 ) + RGame.SCALE_FACTOR*10 );
        }
        
        discountLabel = UiBuilder.createTextAttached("", 10, font28, bgRed, 0);
    }
    
    /**
     * WrongCall is suppressed because onDraw is called directly on the child below.
     */
    @SuppressLint( "WrongCall" )
    @Override
    protected void onManagedDraw( GLState pGL, Camera pCamera )
    {
        // While a child scene is open, only the child scene is drawn
        final Scene childScene = this.getChildScene();
        if( childScene == null )
        {
            super.onManagedDraw( pGL, pCamera );
        }
        else
        {
            childScene.onDraw( pGL, pCamera );
        }
    }
    
    @Override
    public void clearChildScene()
    {
        super.clearChildScene();
        // Once the child scene is removed, this scene's intro runs again, animated and with no
        // callback.
        super.runIntro( true, null );
    }

	@Override
	public void attachScene(final Scene pChildScene, final boolean pAnimate,final boolean pFadeIn, final Callback<Void> pCallback) {
	    super.attachScene( pChildScene, pAnimate, pFadeIn, pCallback );
		
	}
}
