/*
 * Confirmation dialog that toggles the game's HD graphics setting and restarts the activity. The
 * constructor builds a header, a frame with an icon and text, a yes button, and a no button held
 * in the inherited panel field. The question text depends on the current setting. onClick3 sends
 * the no button to back, which fires an optional close callback before the base back. The yes
 * button flips the setting and calls restartActivity. onIntro and onOutro slide the yes button in
 * from the bottom of the screen and back out again, next to whatever the base class animates.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.framework.util.GameUtils;
import com.dalrano.game.framework.util.TextureCache;

import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class HdRestartDialog extends BaseMenuScreen {
	private TouchButton yesButton;
	/**
	 * Optional; set through setCloseCallback and invoked with null from back() before the base
	 * back runs.
	 */
	private Callback<Void> closeCallback;

	public HdRestartDialog( ) {
		super( 43 );
		{
			topBar = new UncoloredSprite( 0, 30 * RGame.SCALE_FACTOR, TextureCache.getRegion("h_restart.png"), RGame.vbo );
			topBar.setX( RGame.CAMERA_WIDTH/2f - topBar.getWidth()/2 );
			attachChild( topBar );

			leftBar = new UncoloredSprite( 0, 110*RGame.SCALE_FACTOR, TextureCache.getRegion("weapon_frame3.png"), RGame.vbo );
			leftBar.setPosition( RGame.CAMERA_WIDTH * 0.5f - leftBar.getWidth() * 0.5f, RGame.CAMERA_HEIGHT * 0.5f - leftBar.getHeight() * 0.5f );
			attachChild( leftBar );

			{
				UncoloredSprite icon = new UncoloredSprite( 52 * RGame.SCALE_FACTOR, 100 * RGame.SCALE_FACTOR, TextureCache.getRegion( "select_frame1.png" ), RGame.vbo );
				leftBar.attachChild( icon );
				{
					UncoloredSprite iconInner = new UncoloredSprite( 0, 0, TextureCache.getRegion( "i_0.png" ), RGame.vbo );
					icon.attachChild( iconInner );
					GameUtils.centerInArea( iconInner, icon.getWidth(), icon.getHeight() );
				}
			}

			yesButton = new TouchButton( 0, 390 * RGame.SCALE_FACTOR, TextureCache.getRegion("b_yes.png"), RGame.vbo );
			// The yes button is right-aligned under the frame, 12 scaled units below its bottom
			// edge; the y passed to the constructor is overwritten here.
			yesButton.setPosition( leftBar.getX() + leftBar.getWidth() - yesButton.getWidth(), leftBar.getY() + leftBar.getHeight() + 12*RGame.SCALE_FACTOR );
			attachChild( yesButton );
			yesButton.setListener( this );
			registerTouchArea( yesButton );

			panel = new TouchButton( 0, 390 * RGame.SCALE_FACTOR, TextureCache.getRegion("b_no.png"), RGame.vbo  );
			// The no button sits left of yes with a 10-unit scaled gap at the same height, so yes
			// must be positioned first.
			panel.setPosition( yesButton.getX() - 10 * RGame.SCALE_FACTOR - panel.getWidth(), leftBar.getY() + leftBar.getHeight() + 12*RGame.SCALE_FACTOR );
			attachChild( panel );
			panel.setListener( this );
			registerTouchArea( panel );

			Text title = new Text( 20*RGame.SCALE_FACTOR, 15*RGame.SCALE_FACTOR, FontCache.getFont("font36.fnt"), "Turn off HD Graphic?", RGame.vbo );
			// The question names the opposite of the current setting: with graphics enabled it
			// reads "Turn off", otherwise "Turn on".
			if( !RGame.getContext().getGameRef().isGraphEnabled() )
				title.setText( "Turn on HD Graphic?" );
			title.setColor( 99/255.0f, 12/255.0f, 17/255.0f );
			leftBar.attachChild( title );

			Text info = new Text( 185*RGame.SCALE_FACTOR, 90 * RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"), "The game need to be restarted\nin order to take effect.\n\nDo it now?", RGame.vbo );
			info.setColor( 0, 0, 0 );
			leftBar.attachChild( info );
		}

		// panelTargetY comes from the no button and is also where onIntro slides the yes button,
		// which lines up because both buttons share the same Y.
		topBarTargetY = this.topBar.getY();
		leftBarOffset = this.leftBar.getY();
		panelTargetY = this.panel.getY();
	}

	@Override
	public void onClick3( TouchButton sender ) {
		// The guard checks only the no button's modifiers, yet it gates both buttons.
		if( this.panel.getEntityModifierCount() <= 0 ) {
			if( this.panel == sender ) {
				this.back();
			} else if( this.yesButton == sender ) {
				// Flips the stored setting, then restartActivity relaunches the game, as the
				// dialog text tells the player.
				if( RGame.getContext().getGameRef().isGraphEnabled() )
					RGame.getContext().getGameRef().setGraphEnabled( false );
				else
					RGame.getContext().getGameRef().setGraphEnabled( true );
				RGame.getContext().restartActivity();
			} 
		}
	}

	/**
	 * Returns this, so the call can be chained.
	 */
	public HdRestartDialog setCloseCallback( Callback<Void> callback ) {
		this.closeCallback = callback;
		return this;
	}

	@Override
	public void back( ) {
		// A null callback is skipped; a set callback runs before super.back().
		if( this.closeCallback != null )
			this.closeCallback.onCallback( null );
		super.back();
	}

	@Override
	public void onIntro( Callback<Void> callback ) {
		this.yesButton.clearEntityModifiers();
		// Puts the yes button at y = CAMERA_HEIGHT, just below the visible screen, then eases it
		// up to panelTargetY over 0.5 s.
		this.yesButton.setY( RGame.CAMERA_HEIGHT );
		this.yesButton.registerEntityModifier( new SequenceEntityModifier( new MoveYModifier( 0.5f, this.yesButton.getY(), this.panelTargetY, EaseQuartOut.getInstance() ) ) );
		super.onIntro( callback );
	}

	@Override
	public void onOutro( Callback<Void> callback ) {
		// The base outro runs first. The yes button then waits 0.15 s before easing from its
		// current Y down to CAMERA_HEIGHT over 0.5 s.
		super.onOutro( callback );

		this.yesButton.clearEntityModifiers();
		this.yesButton.registerEntityModifier( new SequenceEntityModifier(
				new DelayModifier(0.15f), 
				new MoveYModifier( 0.5f, this.yesButton.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance() ) ) );
	}

}
