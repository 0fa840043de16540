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

/**
 * Popup that announces received free cash and offers to look for more.
 */
public class FreeCashScene extends BaseMenuScreen {
    private int cashAmount;
    private UncoloredSprite cashIcon;
    private Text receivedText;
    private TouchButton yesButton;

    /**
     * This skips the outro animation that back() plays.
     */
    protected void backInternal( boolean pCallRemoveScene )
    {
    	super.back();
    }
    
    public FreeCashScene setCashAmount( int pCash )
    {
        cashAmount = pCash;
        
        // The spaces in the text leave room for the cash icon placed over the label.
        receivedText.setText( String.format( "You just received            %d",
                cashAmount ) );
        
        return this;
    }
    
    @Override
    public void back()
    {
    	// Back is ignored while the no button is still animating, so a repeated press cannot start
    	// a second outro.
    	if( noButton.getEntityModifierCount() <= 0 )
            onOutro(new ApplyCallback(this));
    }
    
    public FreeCashScene()
    {
        super( 36 );

        VertexBufferObjectManager vbo = RGame.vbo;
        
        topBar = new UncoloredSprite( 0, 30 * RGame.SCALE_FACTOR, TextureCache.getRegion( "h_congratulations.png" ), vbo );
        topBar.setX( RGame.CAMERA_WIDTH / 2.0f - topBar.getWidth() / 2 );
        attachChild( topBar );

        panel2 = new UncoloredSprite( 0, 110 * RGame.SCALE_FACTOR, TextureCache.getRegion( "weapon_frame3.png" ), vbo );
        panel2.setPosition( RGame.CAMERA_WIDTH * 0.5f - panel2.getWidth() * 0.5f, RGame.CAMERA_HEIGHT * 0.5f - panel2.getHeight() * 0.5f );
        attachChild( panel2 );

        
            UncoloredSprite frame = new UncoloredSprite( 52*RGame.SCALE_FACTOR, 100, TextureCache.getRegion( "select_frame1.png" ), RGame.vbo );
            panel2.attachChild( frame );
            
            UncoloredSprite cashSprite = new UncoloredSprite(0, 0, TextureCache.getRegion("cash_3.png"), RGame.vbo);
            frame.attachChild( cashSprite );
            
            GameUtils.centerInArea( cashSprite, frame.getWidth(), frame.getHeight() );
        
        yesButton = new TouchButton( 0, 390 * RGame.SCALE_FACTOR, TextureCache.getRegion( "b_yes.png" ), vbo );
        yesButton.setPosition( panel2.getX() + panel2.getWidth() - yesButton.getWidth(), panel2.getY() + panel2.getHeight() + 12 * RGame.SCALE_FACTOR );
        attachChild( yesButton );
        yesButton.setListener( this );
        registerTouchArea( yesButton );

        noButton = new TouchButton( 0, 390 * RGame.SCALE_FACTOR, TextureCache.getRegion( "b_no.png" ), vbo );
        noButton.setPosition( yesButton.getX() - 10 * RGame.SCALE_FACTOR - noButton.getWidth(), panel2.getY() + panel2.getHeight() + 12 * RGame.SCALE_FACTOR );
        attachChild( noButton );
        noButton.setListener( this );
        registerTouchArea( noButton );

        Text titleText = new Text( 20 * RGame.SCALE_FACTOR, 15 * RGame.SCALE_FACTOR, FontCache.getFont( "font36.fnt" ), "Free cash received!", RGame.vbo );
        titleText.setColor( .3882352941176471f, .04705882352941176f, .06666666666666667f );
        panel2.attachChild( titleText );
        
        receivedText = new Text( 185 * RGame.SCALE_FACTOR, 90 * RGame.SCALE_FACTOR, FontCache.getFont( "font28.fnt" ), "You just received", 50, RGame.vbo );
        receivedText.setColor( 0, 0, 0 );
        panel2.attachChild( receivedText );

        Text questionText = new Text( 185 * RGame.SCALE_FACTOR, 150 * RGame.SCALE_FACTOR,
                FontCache.getFont( "font28.fnt" ),
                "Would you like to check for more\nfree cash?", RGame.vbo );
        questionText.setColor( 0, 0, 0 );
        panel2.attachChild( questionText );
        
        cashIcon 	= new UncoloredSprite(RGame.SCALE_FACTOR * (354),
				RGame.SCALE_FACTOR * 80, TextureCache.getRegion( "cash_icon3.png" ), RGame.vbo );
		cashIcon.setScale(0.75f);
		panel2.attachChild( cashIcon );
		
        // The intro and outro animations use these as their resting positions. panelTargetY is the
        // buttons' on-screen Y.
        topBarTargetY = topBar.getY();
        leftBarOffset = panel2.getY();
        panelTargetY = noButton.getY();
    }
    
    @Override
    public void onIntro( Callback<Void> onDone )
    {
        super.onIntro( onDone );
        
        SoundManager.playSound( 56 );
        
        yesButton.clearEntityModifiers();
        // The yes button starts below the screen and slides up to the button row.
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
        // The yes button leaves 0.15 seconds after the rest and slides off the bottom.
        yesButton.registerEntityModifier( new SequenceEntityModifier(
                new DelayModifier( 0.15f ), new MoveYModifier( 0.5f, yesButton
                        .getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance() ) ) );
    }
    
    @Override
    public void onClick( TouchButton touchSprite )
    {
        // Clicks made during an animation are dropped.
        if( noButton.getEntityModifierCount() <= 0 )
        {
            if( noButton == touchSprite )
            {
                back();
            }
            else if( touchSprite == yesButton )
            {
                // Yes closes the popup and then shows the offers.
                back();
                TapjoyUtils.showOffers();
            }
        }
    }
}
