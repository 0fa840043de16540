/*
 * Popup that reports received free cash and offers a search for more. The constructor lays out a
 * banner, a centred body frame with texts and a cash picture, and yes/no buttons, then records
 * resting positions for BaseMenuScreen. setCashAmount fills in the amount. onIntro and onOutro
 * slide the yes button in and out. back() starts the outro only while the no button, held in
 * panel, has no running modifiers. Yes closes the popup and calls TapjoyUtils.showOffers.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.promo.TapjoyUtils;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.framework.util.GameUtils;
import com.dalrano.game.framework.util.SoundManager;
import com.dalrano.game.framework.util.TextureCache;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class FreeCashScene extends BaseMenuScreen {
    private int cashAmount;
    private UncoloredSprite cashIcon;
    private Text receivedText;
    private TouchButton yesButton;

    /**
     * Calls super.back() directly, skipping this class's override and its modifier check;
     * pCallRemoveScene is not used.
     */
    protected void backInternal( boolean pCallRemoveScene )
    {
    	super.back();
    }
    
    /**
     * Returns this so the call can be chained before showing the scene.
     */
    public FreeCashScene setCashAmount( int pCash )
    {
        cashAmount = pCash;
        
        // The run of spaces puts the number after the area where cashIcon sits in the same parent;
        // receivedText has room for 50 characters.
        receivedText.setText( String.format( "You just received            %d",
                cashAmount ) );
        
        return this;
    }
    
    @Override
    public void back()
    {
    	// While panel still runs modifiers the request is ignored, so the outro cannot start
    	// twice.
    	if( panel.getEntityModifierCount() <= 0 )
            onOutro(new ApplyCallback(this));
    }
    
    public FreeCashScene()
    {
        super( 36 );

        VertexBufferObjectManager vbo = RGame.vbo;
        
        topBar = new UncoloredSprite( 0, 30 * RGame.SCALE_FACTOR, TextureCache.getRegion( "h_congratulations.png" ), vbo );
        // Centres the banner: x = (CAMERA_WIDTH - width) / 2.
        topBar.setX( RGame.CAMERA_WIDTH / 2.0f - topBar.getWidth() / 2 );
        attachChild( topBar );

        leftBar = new UncoloredSprite( 0, 110 * RGame.SCALE_FACTOR, TextureCache.getRegion( "weapon_frame3.png" ), vbo );
        // Centred both ways on the camera, so the y of 110 given above is replaced.
        leftBar.setPosition( RGame.CAMERA_WIDTH * 0.5f - leftBar.getWidth() * 0.5f, RGame.CAMERA_HEIGHT * 0.5f - leftBar.getHeight() * 0.5f );
        attachChild( leftBar );

        
            UncoloredSprite frame = new UncoloredSprite( 52*RGame.SCALE_FACTOR, 100, TextureCache.getRegion( "select_frame1.png" ), RGame.vbo );
            leftBar.attachChild( frame );
            
            UncoloredSprite cashSprite = new UncoloredSprite(0, 0, TextureCache.getRegion("cash_3.png"), RGame.vbo);
            frame.attachChild( cashSprite );
            
            GameUtils.centerInArea( cashSprite, frame.getWidth(), frame.getHeight() );
        
        yesButton = new TouchButton( 0, 390 * RGame.SCALE_FACTOR, TextureCache.getRegion( "b_yes.png" ), vbo );
        // Yes is right-aligned with the body frame, 12 scaled units below it; the constructor's y
        // is replaced.
        yesButton.setPosition( leftBar.getX() + leftBar.getWidth() - yesButton.getWidth(), leftBar.getY() + leftBar.getHeight() + 12 * RGame.SCALE_FACTOR );
        attachChild( yesButton );
        yesButton.setListener( this );
        registerTouchArea( yesButton );

        // panel is the no button, and also the modifier marker checked in back() and onClick3.
        panel = new TouchButton( 0, 390 * RGame.SCALE_FACTOR, TextureCache.getRegion( "b_no.png" ), vbo );
        // No sits 10 scaled units left of yes, on the same row.
        panel.setPosition( yesButton.getX() - 10 * RGame.SCALE_FACTOR - panel.getWidth(), leftBar.getY() + leftBar.getHeight() + 12 * RGame.SCALE_FACTOR );
        attachChild( panel );
        panel.setListener( this );
        registerTouchArea( panel );

        Text titleText = new Text( 20 * RGame.SCALE_FACTOR, 15 * RGame.SCALE_FACTOR, FontCache.getFont( "font36.fnt" ), "Free cash received!", RGame.vbo );
        titleText.setColor( .3882352941176471f, .04705882352941176f, .06666666666666667f );
        leftBar.attachChild( titleText );
        
        receivedText = new Text( 185 * RGame.SCALE_FACTOR, 90 * RGame.SCALE_FACTOR, FontCache.getFont( "font28.fnt" ), "You just received", 50, RGame.vbo );
        receivedText.setColor( 0, 0, 0 );
        leftBar.attachChild( receivedText );

        Text questionText = new Text( 185 * RGame.SCALE_FACTOR, 150 * RGame.SCALE_FACTOR,
                FontCache.getFont( "font28.fnt" ),
                "Would you like to check for more\nfree cash?", RGame.vbo );
        questionText.setColor( 0, 0, 0 );
        leftBar.attachChild( questionText );
        
        cashIcon 	= new UncoloredSprite(RGame.SCALE_FACTOR * (354),
				RGame.SCALE_FACTOR * 80, TextureCache.getRegion( "cash_icon3.png" ), RGame.vbo );
		cashIcon.setScale(0.75f);
		leftBar.attachChild( cashIcon );
		
        // onIntro uses panelTargetY as the yes button's target, so both buttons come to rest on
        // one row.
        topBarTargetY = topBar.getY();
        leftBarOffset = leftBar.getY();
        panelTargetY = panel.getY();
    }
    
    @Override
    public void onIntro( Callback<Void> onDone )
    {
        super.onIntro( onDone );
        
        SoundManager.playSound( 56 );
        
        // Clearing first stops an unfinished outro slide from running alongside the new one.
        yesButton.clearEntityModifiers();
        // Yes starts at the bottom edge and eases up to panelTargetY over 0.5 s.
        yesButton.setY( RGame.CAMERA_HEIGHT );
        yesButton.registerEntityModifier( new SequenceEntityModifier(
                new MoveYModifier( 0.5f, yesButton.getY(), panelTargetY,
                        EaseQuartOut.getInstance() ) ) );
    }
    
    @Override
    public void onOutro( Callback<Void> onDone )
    {
        super.onOutro( onDone );

        yesButton.clearEntityModifiers();
        // After 0.15 s yes eases down to CAMERA_HEIGHT over 0.5 s, so it is gone 0.65 s after the
        // outro starts.
        yesButton.registerEntityModifier( new SequenceEntityModifier(
                new DelayModifier( 0.15f ), new MoveYModifier( 0.5f, yesButton
                        .getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance() ) ) );
    }
    
    @Override
    public void onClick3( TouchButton touchSprite )
    {
        if( panel.getEntityModifierCount() <= 0 )
        {
            if( panel == touchSprite )
            {
                back();
            }
            else if( touchSprite == yesButton )
            {
                // The popup starts closing before the offers are requested.
                back();
                TapjoyUtils.showOffers();
            }
        }
    }
}
