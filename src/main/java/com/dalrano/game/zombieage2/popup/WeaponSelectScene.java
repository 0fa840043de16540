/*
 * Weapon picking screen built on HomeScene. It hides the home scene's currency and bonus widgets,
 * adds a title and a sliding list of WeaponCard items, and reuses the inherited back button.
 * setSelectedIndex chooses the slot that every card is told about. runIntro then binds the cards
 * to the bag's available items for that slot and notes the last one already in a slot, and onIntro
 * scrolls the list to it. As an UpgradeCard chosen-listener, the scene clears every card's
 * selected state; back and the button handlers do nothing while the back button has modifiers
 * registered.
 */
package com.dalrano.game.zombieage2.popup;

import com.badlogic.gdx.utils.Array;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.card.view.UpgradeCard;
import com.dalrano.game.zombieage2.card.view.WeaponCard;
import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.data.ItemBag;
import com.dalrano.game.zombieage2.data.boost.BoostItem;
import com.dalrano.game.zombieage2.utils.SlidingGallery;
import com.dalrano.game.zombieage2.utils.ZombiePool;

import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class WeaponSelectScene extends HomeScene implements UpgradeCard.UpgradeChosenListener {
	
	private SlidingGallery<WeaponCard> weaponList;
	private UncoloredSprite title;
	/**
	 * The slot being filled; set by setSelectedIndex, then given to the bag in runIntro and to
	 * every card.
	 */
	private int selectedIndex;
	/**
	 * Index of the last available item that findSlotOf places in a slot, or 0 if none; onIntro
	 * scrolls to it.
	 */
	private int ownedIndex;
	/**
	 * Resting Y of the back button, 64 scaled units above the screen bottom; onIntro eases the
	 * button up to it.
	 */
	private float buttonY;
	
	public WeaponSelectScene( ) {
		super( 22 );
		
		this.cashIcon.setVisible( false );
		this.coinIcon.setVisible( false );
		this.freeButton.setVisible( false );
		this.luckyButton.setVisible( false );
		this.cashCounter.setVisible( false );
		this.slotIcon.setVisible( false );
		this.freeIcon.setVisible( false );
		
		title = new UncoloredSprite( 0, 10 * RGame.SCALE_FACTOR, TextureCache.getRegion("h_select_a_item.png"), RGame.vbo );
		title.setX( RGame.CAMERA_WIDTH * 0.5f - title.getWidth() * 0.5f );
		attachChild( title );
		
		ZombiePool<WeaponCard> factory = new WeaponSlotFactory( this );
		// The pool is sized to the whole inventory before the list takes it, so the loop below
		// registers touch areas on that many cards.
		factory.resize( GameData.getInstance().getInventory().getItems().size() );
		this.weaponList = new WeaponList( this, 725 * RGame.SCALE_FACTOR, 330 * RGame.SCALE_FACTOR, RGame.vbo );
		this.weaponList.setItems( factory );
		this.attachChild( this.weaponList );
		// Centres the 725 by 330 scaled list: 164.5 is half of 330, and 362 is about half of 725.
		this.weaponList.setPosition( RGame.CAMERA_WIDTH * 0.5f - 362 * RGame.SCALE_FACTOR, RGame.CAMERA_HEIGHT * 0.5f - 164.5f * RGame.SCALE_FACTOR );
		this.weaponList.installGestureDetector( RGame.getContext() );
		this.weaponList.registerTouchArea( this );

		{
			int count = this.weaponList.getItems().size();
			for( int i = 0; i < count; ++i ) {
				WeaponCard card = this.weaponList.getItems().obtainAt( i );
				// Each card present now registers its touch areas on this scene.
				card.registerTouchAreas( this );
			}
		}
		
		this.buttonY = RGame.CAMERA_HEIGHT - 64* RGame.SCALE_FACTOR;
		this.backButton.setTextureRegion( TextureCache.getRegion("b_back.png") );
		// Right-aligns the back button with the list's right edge, which is the list x plus 725
		// scaled.
		this.backButton.setPosition( weaponList.getX() + 725 * RGame.SCALE_FACTOR - this.backButton.getWidth(), this.buttonY );
	}
	
	/**
	 * Stores the slot and pushes it to every current card, then returns this for chaining. Call it
	 * before runIntro, which reads selectedIndex to pick the items.
	 */
	public WeaponSelectScene setSelectedIndex( int index ) {
		this.selectedIndex = index;
		int count = this.weaponList.getItems().size();
		for( int i = 0; i < count; ++i ) {
			WeaponCard card = this.weaponList.getItems().obtainAt( i );
			card.setSlot( this.selectedIndex );
		}
		return this;
	}
	
	@Override
	public void runIntro( boolean animate, Callback<Void> callback ) {
		// bind the weapons
		ItemBag bag = GameData.getInstance().getInventory();
		// Only the items available for the selected slot are shown, and the pool is resized to
		// exactly that many.
		Array<BoostItem> items = bag.getAvailableItems( this.selectedIndex );
		this.weaponList.getItems().resize( items.size );
		int count = this.weaponList.getItems().size();
		ownedIndex = 0;
		for( int i = 0; i < count; ++i ) {
			WeaponCard card = this.weaponList.getItems().obtainAt( i );
			card.bind( items.get( i ) );
			card.setSlot( this.selectedIndex );
			// A findSlotOf result of -1 means the item is in no slot, so the card shows
			// unselected. Otherwise it shows selected, and ownedIndex keeps the last such i: if
			// items 1 and 4 are in slots, ownedIndex ends at 4.
			if( bag.findSlotOf( items.get( i ).getBoostId() ) == -1 )
				card.setSelectedState( false, false );
			else {
				card.setSelectedState( true, false );
				ownedIndex = i;
			}
		}
		// animate is always passed as true, whatever the caller gave.
		super.runIntro( true, callback );
	}
	
	@Override
	public void onIntro( Callback<Void> callback ) {
		// The title starts just above the screen (y = -height) and eases to 10 scaled over 0.5 s;
		// meanwhile the back button rises from the bottom to buttonY.
		this.title.setY( -title.getHeight() );
		this.title.clearEntityModifiers();
		this.title.registerEntityModifier( new  MoveYModifier( 0.5f, title.getY(), 10*RGame.SCALE_FACTOR, EaseQuartOut.getInstance() ));
		
		this.backButton.clearEntityModifiers();
		this.backButton.setY( RGame.CAMERA_HEIGHT );
		this.backButton.registerEntityModifier( new MoveYModifier( 0.5f, backButton.getY(), this.buttonY, EaseQuartOut.getInstance() ) );
		
		// super.onIntro is not called and the given callback is not used; the list scrolls to
		// ownedIndex with a NoOpCallback.
		this.weaponList.scrollToItem( new NoOpCallback( this ), ownedIndex );
	}
	
	@Override
	public void onOutro( Callback<Void> callback ) {
		this.backButton.clearEntityModifiers();
		this.backButton.registerEntityModifier( new MoveYModifier( 0.5f, backButton.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance() ) );
		
		this.title.clearEntityModifiers();
		this.title.registerEntityModifier( new MoveYModifier( 0.5f, this.title.getY(), -this.title.getHeight(), EaseQuartIn.getInstance() ) );
		
		// The caller's callback goes only to the list's scrollOut, not to the title or button
		// modifiers.
		this.weaponList.scrollOut( callback );
	}
	
	@Override
	public void onClick3( TouchButton sender ) {
		// Every click is ignored while the back button still has its onIntro or onOutro slide
		// registered.
		if( this.backButton.getEntityModifierCount() <= 0 ) {
			if( sender == this.backButton ) 
				back();
			else if( sender == this.luckyButton ) {
				// The lucky button runs the outro with ShopOpenCallback, which opens scene 18.
				this.onOutro( new ShopOpenCallback( this ) );
			} else if( sender == this.coinIcon.getButton() || sender == this.cashIcon.getButton() ) {
				// The cash icon gives true and the coin icon false; ItemOpenCallback sets the menu
				// scene's exit flag from it.
				boolean hdEnabled = (sender == this.cashIcon.getButton());
				this.onOutro( new ItemOpenCallback( this, hdEnabled ) );
			}
		}
	}
	
	@Override
	public void back( ) {
		// Applies the same modifier guard as onClick3 before switching to scene 20.
		if( this.backButton.getEntityModifierCount() <= 0 )
			SceneManager.switchSceneById( 20, true, null );
	}

	@Override
	public void onChosen( Object sender ) {
		// Called when an upgrade is chosen; it resets the selected state of every card in the
		// list.
		int count = this.weaponList.getItems().size();
		for( int i = 0; i < count; ++i ) {
			WeaponCard card = this.weaponList.getItems().obtainAt( i );
			card.setSelectedState( false, false );
		}
	}
}
