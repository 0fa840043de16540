/*
 * Weapon selection screen built on HomeScene: it hides the inherited counters and buttons and
 * shows a title over a horizontally paged grid of weapon cards. runTransitionIn refills the grid
 * with the guns available in the current category and selects those found in a slot;
 * onTransitionIn then slides the back button and title in and scrolls the grid to the last
 * selected card. onTransitionOut slides them out and lets the grid's exit animation fire the
 * callback that decides the next scene. setCategory should be called before a transition in, since
 * runTransitionIn reads the category field.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.badlogic.gdx.utils.Array;
import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.cards.WeaponBag;
import com.rennovio.gime.kanccllage2.weapon.GunData;
import com.rennovio.gime.kanccllage2.pool.HandManager;
import com.rennovio.gime.kanccllage2.ui.card.UpgradeCard;
import com.rennovio.gime.kanccllage2.ui.card.UpgradeCard.Callback2;
import com.rennovio.gime.kanccllage2.utils.PagedGrid;
import com.rennovio.gime.kanccllage2.utils.PooledObjectList;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.SceneManager;
import com.renrira.game.fw.support.TextureCache;
import com.renrira.game.fw.widget.TouchButton;

import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.util.call.Callback;
import org.andengine.util.modifier.ease.EaseQuartIn;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class WeaponSelectScene extends HomeScene implements Callback2 {

    private final UncoloredSprite title;
    private PagedGrid<UpgradeCard> weaponList;
    /**
     * Resting Y of the back button, 64 scaled units above the bottom edge; both slide animations
     * use it.
     */
    private float targetY;
    /**
     * Card the grid scrolls to on entry: the last available gun found in a slot, or 0 if none is.
     */
    private int selectedIndex;

    /**
     * Filter passed to getAvailableGuns; it stays 0 until setCategory is called.
     */
    private int category;

    public WeaponSelectScene() {
        super(21);


        // Hidden widgets are still compared against in onClick2.
        cashIcon.setVisible(false);
        coinIcon.setVisible(false);
        freeButton.setVisible(false);
        luckyButton.setVisible(false);
        gemCounter.setVisible(false);
        slotIcon.setVisible(false);
        freeIcon.setVisible(false);

        title = new UncoloredSprite(0, 10 * RGame.SCALE_FACTOR, TextureCache.findRegion("h_select_a_weapon.png"), RGame.vbo);
        title.setX(RGame.CAMERA_WIDTH * 0.5f - title.getWidth() * 0.5f);
        attachChild(title);

        PooledObjectList<UpgradeCard> adapter = new WeaponListAdapter(this);
        // Sized to the full gun count so every card can be created and given onShow here;
        // runTransitionIn later resizes to the available guns only.
        adapter.resize(GameData.getInstance().getProgress().getAllGuns().size);

        weaponList = new WeaponGridView(this, 725 * RGame.SCALE_FACTOR, 330 * RGame.SCALE_FACTOR, RGame.vbo);
        weaponList.setItems(adapter);
        attachChild(weaponList);

        // Offsets of 362 and 164.5 scaled units put the 725 by 330 grid roughly centered on the
        // camera.
        weaponList.setPosition(
                RGame.CAMERA_WIDTH * 0.5f - 362 * RGame.SCALE_FACTOR,
                RGame.CAMERA_HEIGHT * 0.5f - 164.5f * RGame.SCALE_FACTOR
        );

        weaponList.initGestures(RGame.getContext());
        weaponList.registerTouch(this);

        for (int i = 0, bound = weaponList.getItems().getSize(); i < bound; i++) {
            weaponList.getItems().getOrCreate(i).onShow(this);
        }

        // buttons
        targetY = RGame.CAMERA_HEIGHT - 64 * RGame.SCALE_FACTOR;

        backButton.setRegion(TextureCache.findRegion("b_back.png"));
        // The back button's right edge lines up with the grid's right edge, its x plus its 725
        // scaled width.
        backButton.setPosition(weaponList.getX() + 725 * RGame.SCALE_FACTOR - backButton.getWidth(), targetY);
    }

    public WeaponSelectScene setCategory(int category) {
        // Stored for runTransitionIn and pushed to each existing card; returns this so calls can
        // be chained.
        this.category = category;
        for (int i = 0, bound = weaponList.getItems().getSize(); i < bound; i++) {
            weaponList.getItems().getOrCreate(i).setCategory(category);
        }
        return this;
    }

    @Override
    public void runTransitionIn(boolean fromScene, final Callback<Void> onComplete) {
        HandManager.getInstance().releaseAll();
        final WeaponBag weapons = GameData.getInstance().getProgress();
        Array<GunData> availableGuns = weapons.getAvailableGuns(category);
        // Resized to the available count so every index in the loop below exists in availableGuns.
        weaponList.getItems().resize(availableGuns.size);

        selectedIndex = 0;
        for (int i = 0, bound = weaponList.getItems().getSize(); i < bound; i++) {
            weaponList.getItems().getOrCreate(i).bind(availableGuns.get(i));
            // findSlotOfGun returning -1 means the gun is in no slot; with slotted guns at indexes
            // 1 and 4, both are selected and selectedIndex ends as 4.
            if (weapons.findSlotOfGun(availableGuns.get(i).getId()) == -1) {
                weaponList.getItems().getOrCreate(i).setSelected(false, false);
            } else {
                weaponList.getItems().getOrCreate(i).setSelected(true, false);
                selectedIndex = i;
            }
        }

        // Always passes true for fromScene, whatever the caller gave.
        super.runTransitionIn(true, onComplete);
    }

    @Override
    protected void onTransitionIn(final Callback<Void> onComplete) {

        // buttons
        backButton.clearEntityModifiers();
        // Starts just below the screen and eases up to targetY over 0.5 s; while this modifier
        // runs, back and onClick2 ignore input.
        backButton.setY(RGame.CAMERA_HEIGHT);
        backButton.registerEntityModifier(new MoveYModifier(0.5f, backButton.getY(), targetY, EaseQuartOut.getInstance()));

        // title
        title.setY(-title.getHeight());
        title.clearEntityModifiers();
        // Title starts just above the screen and eases down to its resting y of 10 scaled units.
        title.registerEntityModifier(new MoveYModifier(0.5f, title.getY(), 10 * RGame.SCALE_FACTOR, EaseQuartOut.getInstance()));


        // Scroll completion goes to EmptyCallback2, not to onComplete.
        weaponList.animateToIndex(new EmptyCallback2(this), selectedIndex);
    }

    @Override
    protected void onTransitionOut(Callback<Void> onComplete) {

        // buttons
        backButton.clearEntityModifiers();
        // Eases from wherever the button is down to the bottom edge, so an interrupted slide-in
        // still exits smoothly.
        backButton.registerEntityModifier(new MoveYModifier(0.5f, backButton.getY(), RGame.CAMERA_HEIGHT, EaseQuartIn.getInstance()));

        // title
        title.clearEntityModifiers();
        title.registerEntityModifier(new MoveYModifier(0.5f, title.getY(), -title.getHeight(), EaseQuartIn.getInstance()));


        // Only the grid animation carries onComplete, so the next scene opens when the grid
        // finishes, independent of the 0.5 s slides.
        weaponList.animateToEnd(onComplete);
    }

    @Override
    public void back() {
        // ignore input while the back button is still animating
        if (backButton.getEntityModifierCount() > 0) return;

        // Switches directly to scene 20 without running onTransitionOut first.
        SceneManager.setScene4(20, true, null);

    }

    @Override
    public void onClick2(TouchButton button) {
        // ignore input while the back button is still animating
        if (backButton.getEntityModifierCount() > 0) return;

        if (button == backButton) {
            back();
        } else if (button == luckyButton) {
            onTransitionOut(new OpenNextSceneCallback(this));

        } else if (button == coinIcon.getListener() || button == cashIcon.getListener()) {
            // The button is compared with the icons' listeners; isCash is true only for the cash
            // icon and decides setKeepOpen on InfoScene.
            final boolean isCash = (button == cashIcon.getListener());
            onTransitionOut(new OpenDetailCallback2(this, isCash));
        }
    }

    @Override
    public void clearSelection(Object except) {
        // Deselects each card in the grid through setSelected(false, false).
        for (int i = 0, bound = weaponList.getItems().getSize(); i < bound; i++) {
            weaponList.getItems().getOrCreate(i).setSelected(false, false);
        }
    }
}
