/*
 * Builds a credits screen whose roll of sprites scrolls upward inside a frame and leads to scene
 * 28 from its back button or the back action. The constructor lays out a background, header and
 * frame, then a roll entity holding zombie sprites and title images at fixed scaled offsets.
 * runIntro resets the roll, stops scrolling and registers a 3-second DelayModifier whose
 * CreditsEndListener sets the scrolling flag. After that, onManagedUpdate moves the roll each
 * frame and wraps it around. Navigation is ignored while the back button still has entity
 * modifiers registered.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.widget.ClipEntity;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.framework.util.TextureCache;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.util.call.Callback;

public class CreditsScene extends BaseMenuScreen implements ObjectIds {
	
	private IEntity creditsRoll;
	boolean scrolling;
	/**
	 * The value is negative, so the roll moves up: at SCALE_FACTOR 1 it travels 50 units per
	 * second of elapsed time.
	 */
	private float scrollSpeed = -50 * RGame.SCALE_FACTOR;
	
	public CreditsScene(  ) {
		super( 27, true );
		UncoloredSprite bgSprite = new UncoloredSprite( 0, 0, RGame.CAMERA_WIDTH, RGame.CAMERA_HEIGHT , TextureCache.loadRegion(RGame.getContext(), "game/bg_home.png", true), RGame.vbo );
		this.attachChild( bgSprite );
		{
			topBar = new UncoloredSprite( 0, 10*RGame.SCALE_FACTOR, TextureCache.getRegion("h_credits.png"), RGame.vbo );
			topBar.setX( RGame.CAMERA_WIDTH/2f - topBar.getWidth()/2 );
			attachChild( topBar );
			
			leftBar = new UncoloredSprite( 0, 70, TextureCache.getRegion("credits_frame1.png"), RGame.vbo );
			leftBar.setPosition( RGame.CAMERA_WIDTH/2f - leftBar.getWidth()/2, RGame.CAMERA_HEIGHT/2f - leftBar.getHeight()/2 );
			attachChild( leftBar );
			
			{
				// The roll is parented to this ClipEntity, placed at a small negative scaled
				// offset inside the frame with a scaled size of 650 by 310.
				ClipEntity clipEntity = new ClipEntity( (int)(-10*RGame.SCALE_FACTOR), (int) (-9*RGame.SCALE_FACTOR), (int)(650*RGame.SCALE_FACTOR), (int) (310*RGame.SCALE_FACTOR) );
				leftBar.attachChild( clipEntity );
				
				// This is the single parent of every credits sprite, so changing only its Y in
				// onManagedUpdate moves all of them together.
				creditsRoll = new Entity( 0, 0 );
				clipEntity.attachChild( creditsRoll );
				
				{
					// zombie 1
					IEntity zombie = new UncoloredSprite( leftBar.getWidth()/2 + 130*RGame.SCALE_FACTOR, 330*RGame.SCALE_FACTOR, TextureCache.getRegion("zombie1.png"), RGame.vbo );
					creditsRoll.attachChild( zombie );
				}
				
				{
					// zombie 2 
					IEntity zombie = new UncoloredSprite( 70*RGame.SCALE_FACTOR, 430*RGame.SCALE_FACTOR, TextureCache.getRegion("zombie2.png"), RGame.vbo );
					((UncoloredSprite)zombie).setFlippedHorizontal( true );
					creditsRoll.attachChild( zombie );
				}
				
				{
					// zombie 3
					IEntity zombie = new UncoloredSprite( leftBar.getWidth()/2 + 110*RGame.SCALE_FACTOR, 530*RGame.SCALE_FACTOR, TextureCache.getRegion("zombie3.png"), RGame.vbo );
					creditsRoll.attachChild( zombie );
				}
				
				{
					UncoloredSprite artTitle = new UncoloredSprite( 0, 50*RGame.SCALE_FACTOR, TextureCache.getRegion("t_presentation.png"), RGame.vbo );
					// Centres the title horizontally against the frame width rather than the
					// screen width, because the roll sits inside the frame.
					artTitle.setX( leftBar.getWidth()/2 - artTitle.getWidth()/2 );
					creditsRoll.attachChild( artTitle );
				}
				
				{
					UncoloredSprite artTitle = new UncoloredSprite( 0, 75*RGame.SCALE_FACTOR, TextureCache.getRegion("bg_logo.png"), RGame.vbo );
					artTitle.setX( leftBar.getWidth()/2 - artTitle.getWidth()/2 );
					artTitle.setScale( 0.85f );
					creditsRoll.attachChild( artTitle );
				}
				{
					UncoloredSprite artTitle = new UncoloredSprite( 0, 330*RGame.SCALE_FACTOR, TextureCache.getRegion("t_art.png"), RGame.vbo );
					artTitle.setX( leftBar.getWidth()/2 - artTitle.getWidth()/2 );
					creditsRoll.attachChild( artTitle );
				}
				{
					UncoloredSprite artTitle = new UncoloredSprite( 0, 437*RGame.SCALE_FACTOR, TextureCache.getRegion("t_programer.png"), RGame.vbo );
					artTitle.setX( leftBar.getWidth()/2 - artTitle.getWidth()/2 );
					creditsRoll.attachChild( artTitle );
				}
				{
					UncoloredSprite artTitle = new UncoloredSprite( 0, 538*RGame.SCALE_FACTOR, TextureCache.getRegion("t_designer.png"), RGame.vbo );
					artTitle.setX( leftBar.getWidth()/2 - artTitle.getWidth()/2 );
					creditsRoll.attachChild( artTitle );
				}
				{
					UncoloredSprite artTitle = new UncoloredSprite( 0, 610*RGame.SCALE_FACTOR, TextureCache.getRegion("t_power.png"), RGame.vbo );
					artTitle.setX( leftBar.getWidth()/2 - artTitle.getWidth()/2 );
					creditsRoll.attachChild( artTitle );
				}
				{
					UncoloredSprite artTitle = new UncoloredSprite( 0, 685*RGame.SCALE_FACTOR, TextureCache.getRegion("t_thankyou.png"), RGame.vbo );
					artTitle.setX( leftBar.getWidth()/2 - artTitle.getWidth()/2 );
					creditsRoll.attachChild( artTitle );
				}
			}
			
			panel = new TouchButton( 0, 415*RGame.SCALE_FACTOR, TextureCache.getRegion("b_back.png"), RGame.vbo );
			// Right-aligns the back button with the frame's right edge; the y passed to the
			// constructor is kept.
			panel.setX( leftBar.getX()+ leftBar.getWidth() - panel.getWidth() );
			attachChild( panel );
			registerTouchArea( panel );
			// Clicks on the back button are reported to onClick3 through this scene as the
			// ClickListener.
			panel.setListener( (TouchButton.ClickListener) this );
		}
		
		// The target fields are read only after every bar is positioned, so they hold the final
		// laid-out values.
		this.topBarTargetY = this.topBar.getY();
		this.leftBarOffset = this.leftBar.getY();
		this.panelTargetY = this.panel.getY();
	}
	
	@Override
	protected void onManagedUpdate( float pSecondsElapsed ) {
		super.onManagedUpdate( pSecondsElapsed );
		
		if( this.scrolling ) {
			// Example at SCALE_FACTOR 1 with 0.02 s elapsed: Y 0 becomes 0 + (-50 * 0.02) = -1. At
			// Y -724.5 the next step gives -725.5, which is at or below -725, so Y is set to 260.
			float newPos = this.creditsRoll.getY() + this.scrollSpeed * pSecondsElapsed;
			// wrap the roll back to the bottom once it has scrolled past the end
			if( newPos <= -725 * RGame.SCALE_FACTOR )
				newPos = 260 * RGame.SCALE_FACTOR;
			this.creditsRoll.setY( newPos );
		}
		
	}
	
	@Override
	public void runIntro( boolean animate, Callback<Void> callback ) {
		// Each intro starts the roll at its top with scrolling off, so a revisit begins from the
		// first title.
		this.creditsRoll.setY( 0 );
		this.scrolling = false;
		
		// Clearing first drops any delay left from an earlier intro, so only one
		// CreditsEndListener can switch scrolling on.
		this.clearEntityModifiers();
		this.registerEntityModifier( new DelayModifier( 3, new CreditsEndListener( this ) ) );
		
		// The caller's callback is not passed on; the base intro receives a CreditsCallback, whose
		// onCallback is empty.
		super.runIntro( animate, new CreditsCallback( this ) );
	}

	@Override
	public void onIntro( Callback<Void> callback ) {
		super.onIntro( callback );
	}
	
	@Override
	public void onShown( ) {		
		super.onShown();
	}
	
	@Override
	public void onClick3( TouchButton sender ) {
		// Clicks are ignored while the back button has any entity modifier registered.
		if( this.panel.getEntityModifierCount() <= 0 ) {
			if( this.panel == sender ) {
				SceneManager.showSceneById( 28 );
			}
		}
	}
	
	@Override
	public void back( ) {
		// Applies the same modifier guard as onClick3 before leaving for scene 28.
		if( this.panel.getEntityModifierCount() <= 0 )
			SceneManager.showSceneById( 28 );
	}
	
}
