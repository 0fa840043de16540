/*
 * Shows a home-style scene where the player picks a boost from a single-row paged grid; the
 * inherited currency and bonus widgets are hidden. setCategory stores which category to list.
 * runTransitionIn then loads that category's usable boosts from the bag store, binds them to
 * pooled cards, and marks as selected each boost whose id findSlot locates. On entry and exit the
 * title and back button slide while the grid scrolls, and the exit hands its continuation to the
 * grid's end animation.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.badlogic.gdx.utils.Array;
import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.cards.ItemBag;
import com.rennovio.gime.kanccllage2.cards.boost.Boost;
import com.rennovio.gime.kanccllage2.ui.card.ItemCard;
import com.rennovio.gime.kanccllage2.ui.card.UpgradeCard;
import com.rennovio.gime.kanccllage2.utils.PagedGrid;
import com.rennovio.gime.kanccllage2.utils.PooledObjectList;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.SceneManager;
import com.renrira.game.fw.support.TextureCache;
import com.renrira.game.fw.widget.TouchButton;

import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class ItemSelectScene extends HomeScene implements UpgradeCard.Callback2 {

    private UncoloredSprite title;
    private PagedGrid<ItemCard> itemGrid;
    /**
     * Resting Y of the back button, 64 scaled units above the screen bottom.
     */
    private float bottomY;
    /**
     * Grid index scrolled to on entry: the last card found in a slot, or 0 when none is.
     */
    private int selectedIndex;
    /**
     * Category filter passed to getUsableItems; setCategory sets it before the scene is shown.
     */
    private int category;

    public ItemSelectScene() {
        super(22);

        // Inherited home widgets are hidden so only the title, grid and back button show.
        cashIcon.setVisible(false);
        coinIcon.setVisible(false);
        freeButton.setVisible(false);
        luckyButton.setVisible(false);
        gemCounter.setVisible(false);
        slotIcon.setVisible(false);
        freeIcon.setVisible(false);


        this.title = new UncoloredSprite(0, 10 * RGame.SCALE_FACTOR, TextureCache.findRegion("h_select_a_item.png"), RGame.vbo);
        this.title.setX(RGame.CAMERA_WIDTH * 0.5f - this.title.getWidth() * .5f);
        this.attachChild(this.title);


        PooledObjectList<ItemCard> adapter = new ItemAdapter(this);
        // Starts at the size of the whole bag; runTransitionIn resizes it to the filtered count.
        adapter.resize( GameData.getInstance().getBagStore().getItems().size());

        this.itemGrid = new ItemGrid(this, 725 * RGame.SCALE_FACTOR,
                330 * RGame.SCALE_FACTOR, RGame.vbo);
        this.itemGrid.setItems(adapter);
        this.attachChild(this.itemGrid);
        // Offsets of 362 and 164.5 scaled units, close to half the grid's 725 by 330 size, place
        // the grid about the screen center.
        this.itemGrid.setPosition(
                RGame.CAMERA_WIDTH * 0.5f - 362f * RGame.SCALE_FACTOR,
                RGame.CAMERA_HEIGHT * 0.5f - 164.5f * RGame.SCALE_FACTOR);
        this.itemGrid.initGestures(RGame.getContext());
        this.itemGrid.registerTouch(this);

        int oldCount= this.itemGrid.getItems().count();
        // Creates the initial cards through getOrCreate and registers their touch areas with this
        // scene.
        for( int i = 0; i < oldCount ; i++ ) {
            ItemCard card = this.itemGrid.getItems().getOrCreate(i);
            card.attachTouchAreas(this);
        }


        this.bottomY = RGame.CAMERA_HEIGHT - 64 * RGame.SCALE_FACTOR;
        ITextureRegion targetRegion = TextureCache.findRegion("b_back.png" );
        this.backButton.setTextureRegion(targetRegion);
        // Right-aligns the back button with the grid's right edge, which lies 725 scaled units
        // from the grid's X.
        this.backButton.setPosition(
                this.itemGrid.getX() + 725 * RGame.SCALE_FACTOR - this.backButton.getWidth(), this.bottomY);
    }

    /**
     * Returns this so the call can be chained; each existing card also receives the category
     * through setIndex.
     */
    public ItemSelectScene setCategory(int category) {
        this.category = category;

        int oldCount= this.itemGrid.getItems().count();
        for( int i = 0; i < oldCount ; i++ ) {
            ItemCard card = this.itemGrid.getItems().getOrCreate(i);
            card.setIndex(category);
        }

        return this;
    }

    @Override public void runTransitionIn(boolean anim, Callback<Void> callback) {
        ItemBag storage = GameData.getInstance().getBagStore();
        Array<Boost> boosts = storage.getUsableItems(category);

        // Resizes the pool to the filtered count before binding, and the loop then runs up to the
        // pool's count.
        this.itemGrid.getItems().resize( boosts.size );
        int oldCount= this.itemGrid.getItems().count();
        this.selectedIndex = 0;

        for( int i = 0; i < oldCount ; i++ ) {
            ItemCard card = this.itemGrid.getItems().getOrCreate(i);
            card.bind(boosts.get(i));

            // A boost with a slot is shown selected, and if several have slots the last one sets
            // selectedIndex. For example, boosts A (no slot), B (slot) and C (slot) give
            // selectedIndex 2.
            int slot = storage.findSlot(boosts.get(i).getId());
            if( slot == -1 ) {
                card.setSelected(false, false);
            } else {
                card.setSelected(true, false);
                this.selectedIndex = i;
            }

        }

        // Animation is always requested here, whatever the caller passed as anim.
        super.runTransitionIn(true, callback);
    }

    @Override public void onTransitionIn(Callback<Void> execLast) {

        // The title starts just above the screen and eases down to Y 10 scaled units over 0.5 s.
        // The back button rises from the bottom edge to bottomY over the same time.
        this.title.setY(-this.title.getHeight());
        this.title.clearEntityModifiers();
        this.title.registerEntityModifier(
                new MoveYModifier(0.5f, this.title.getY(), 10 * RGame.SCALE_FACTOR, EaseQuartOut.getInstance()));

        this.backButton.clearEntityModifiers();
        this.backButton.setY( RGame.CAMERA_HEIGHT );
        this.backButton.registerEntityModifier(
                new MoveYModifier(0.5f, this.backButton.getY(), this.bottomY, EaseQuartOut.getInstance())
        );

        // The grid scrolls to the selected card; its completion callback does nothing.
        this.itemGrid.animateToIndex(new ItemSelectCallback(this), this.selectedIndex);
    }

    @Override public void onTransitionOut(final Callback<Void> execLast) {
        this.backButton.clearEntityModifiers();
        this.backButton.registerEntityModifier(
                new MoveYModifier(0.5f, this.backButton.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance()));

        this.title.clearEntityModifiers();
        this.title.registerEntityModifier(
                new MoveYModifier(0.5f, this.title.getY(), -this.title.getHeight(), EaseQuartIn.getInstance()));

        // execLast is tied to the grid's end animation, not to the title or button slides.
        this.itemGrid.animateToEnd(execLast);
    }

    /**
     * Clears the selection mark on every card.
     */
    @Override public void onCardSelected(Object item) {
        int oldCount= this.itemGrid.getItems().count();
        for( int i = 0; i < oldCount ; i++ ) {
            ItemCard card = this.itemGrid.getItems().getOrCreate(i);
            card.setSelected(false, false);
        }
    }

    @Override public void onClick2(TouchButton button) {
        // Clicks are ignored while the back button is still sliding.
        if( this.backButton.getEntityModifierCount() > 0 )
            return;

        if( button == this.backButton ){
            this.back();
        } else if( button == this.luckyButton ) {
            // The lucky and currency buttons first run the exit animation, and their callbacks
            // switch scenes when it ends. isCash records whether the cash icon's listener sent the
            // click.
            this.onTransitionOut(new OpenShopCallback(this));
        } else if( button == this.coinIcon.getListener()
                || button == this.cashIcon.getListener()) {

            final boolean isCash = button == this.cashIcon.getListener();

            this.onTransitionOut(new OpenDetailCallback(this, isCash));
        }

    }

    @Override public void back() {
        if( this.backButton.getEntityModifierCount() > 0 )
            return;

        // Uses the same guard as onClick2, then switches to scene 20 with flag true and no
        // callback.
        SceneManager.setScene4(20, true, null);
    }
}
