/*
 * Shows short floating alerts on one layer: an out-of-ammo sprite, and small or large text
 * messages. Each comes from its own libGDX pool and is listed in its own array while showing. A
 * show method takes an object, centres it on pX, and starts a pop, rise and fade; when the rise
 * ends, its listener calls recycleSprite or recycleText, which hides the object and returns it.
 * freeAll recycles everything still showing, and getInstance returns null until init runs.
 */
package com.dalrano.game.zombieage2.pool;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.sprite.BaseSprite;
import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.framework.util.TextureCache;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class TextAlertPool {

    /**********************************************
	 * Pool Stuff
	 **********************************************/

    private static TextAlertPool instance;

    public static TextAlertPool getInstance() {
        return instance;
    }

    public static TextAlertPool init(final IEntity layer, final VertexBufferObjectManager vbo) {
        instance = new TextAlertPool(layer, vbo);
        return instance;
    }

    /**
     * Type codes for showAlert and recycleText. Both test only for TYPE_SMALL_TEXT and send every
     * other value, TYPE_SPRITE included, to the large text pool.
     */
    public static final int TYPE_SPRITE = 0;
    public static final int TYPE_SMALL_TEXT = 1;
    public static final int TYPE_LARGE_TEXT = 2;

	/**********************************************
	 * Fields
	 **********************************************/
    private Array<BaseSprite> ammoSprites = new Array<BaseSprite>(false, 20);
    /**
     * These arrays are unordered, so removeValue fills a gap with the last element instead of
     * shifting; 20 and 10 are only starting capacities.
     */
    private Array<Text> smallTexts = new Array<Text>(false, 10);
    private Array<Text> largeTexts = new Array<Text>(false, 10);
    private Pool<BaseSprite> spritePool;
    private Pool<Text> smallTextPool;
    private Pool<Text> largeTextPool;
    /**
     * All three creating pools raise it, so it counts every sprite and text ever built, not what
     * is showing.
     */
    int createdCount = 0;

	/**********************************************
	 * Constructors
	 **********************************************/

    private TextAlertPool(final IEntity layer, final VertexBufferObjectManager vbo) {
        spritePool = new AmmoSpritePool(this, vbo, layer);
        smallTextPool = new SmallTextPool(this, vbo, layer);
        largeTextPool = new LargeTextPool(this, vbo, layer);
    }

	/**********************************************
	 * Methods
	 **********************************************/
    public void showOutOfAmmo(final int pType, final float pX, final float pY) {
        final BaseSprite sprite = spritePool.obtain();

        sprite.setTextureRegion(TextureCache.getRegion("r_out_of_ammo.png"));
        sprite.setVisible(true);
        sprite.setIgnoreUpdate(false);
        ammoSprites.add(sprite);

        // Centres on pX with the width of the texture just set; the top edge starts at pY.
        sprite.setPosition(pX - sprite.getWidth() / 2, pY);
        // Clearing drops modifiers left on a sprite that freeAll recycled mid-animation. Without
        // it, the old animation would resume and its listener would recycle the reused sprite
        // early.
        sprite.clearEntityModifiers();
        sprite.setScale(0.75f);
        final int moveFactor = 50;
        // The rise lasts 2.5 s and carries the recycling listener, so it sets the lifetime. The
        // pop ends at 0.5 s and the fade at 1.4 s, after which the sprite keeps rising unseen.
        // With SCALE_FACTOR 1 it climbs 50 units.
        sprite.registerEntityModifier(new ParallelEntityModifier(
                new SequenceEntityModifier(new ScaleModifier(0.1f, 0.75f, 1.25f), new DelayModifier(0.15f),
                        new ScaleModifier(0.25f, 1.25f, 1.0f)),
                new MoveYModifier(2.5f, pY, pY - moveFactor * RGame.SCALE_FACTOR, new AlertSpriteListener(this), EaseQuartOut.getInstance()),
                new SequenceEntityModifier(new DelayModifier(0.8f), new AlphaModifier(0.6f, 1.0f, 0.0f))
        ));
    }

    public void showAlert(final int pType, final String pMessage, final float pX, final float pY) {
        if (pType == TYPE_SMALL_TEXT) {
            final Text text = smallTextPool.obtain();
            smallTexts.add(text);
            // The text is set before its width is read, so the centring uses the new message's
            // width.
            text.setText(pMessage);
            text.setVisible(true);
            text.setIgnoreUpdate(false);

            text.setPosition(pX - text.getWidth() * 0.5f, pY);
            text.clearEntityModifiers();

            final int moveFactor = 60;
            // The rise and the fade both end at 2.0 s, so the text is fully transparent when the
            // listener recycles it.
            text.registerEntityModifier(new ParallelEntityModifier(
                    new SequenceEntityModifier(new ScaleModifier(0.1f, 1f, 1.25f), new DelayModifier(0.15f),
                            new ScaleModifier(0.25f, 1.25f, 1.0f)),
                    new MoveYModifier(2.0f, pY, pY - moveFactor * RGame.SCALE_FACTOR, new SmallTextAlertListener(this, pType, text), EaseQuartOut.getInstance()),
                    new SequenceEntityModifier(new DelayModifier(0.8f), new AlphaModifier(1.2f, 1.0f, 0.0f))
            ));

        } else {
            final Text text = largeTextPool.obtain();
            largeTexts.add(text);
            text.setText(pMessage);
            text.setVisible(true);
            text.setIgnoreUpdate(false);

            text.setPosition(pX - text.getWidth() * 0.5f, pY);
            text.clearEntityModifiers();

            // Large text climbs farther, 90 units times SCALE_FACTOR, and pops to 1.4 instead of
            // 1.25.
            final int moveFactor = 90;
            text.registerEntityModifier(new ParallelEntityModifier(
                    new SequenceEntityModifier(new ScaleModifier(0.1f, 1f, 1.4f), new DelayModifier(0.15f),
                            new ScaleModifier(0.25f, 1.4f, 1.0f)),
                    new MoveYModifier(2.0f, pY, pY - moveFactor * RGame.SCALE_FACTOR, new LargeTextAlertListener(this, pType, text), EaseQuartOut.getInstance()),
                    new SequenceEntityModifier(new DelayModifier(0.8f), new AlphaModifier(1.2f, 1.0f, 0.0f))
            ));

        }
    }

    public void recycleText(final int pType, final Text text) {
        // Alpha goes back to 1 because the fade left it at 0, and showAlert never sets alpha on
        // reuse.
        text.setAlpha(1);
        text.setVisible(false);
        text.setIgnoreUpdate(true);
        if (pType == TYPE_SMALL_TEXT) {
            smallTexts.removeValue(text, false);
            smallTextPool.free(text);
        } else {
            largeTexts.removeValue(text, false);
            largeTextPool.free(text);
        }
    }

    public void recycleSprite(final BaseSprite sprite) {
        sprite.setAlpha(1);
        sprite.setVisible(false);
        sprite.setIgnoreUpdate(true);
        // The sprite is freed only if it was still listed, so a repeated call for the same sprite
        // changes nothing more.
        if (ammoSprites.removeValue(sprite, false)) {
            spritePool.free(sprite);
        }
    }

    public int getCreatedCount() {
        return createdCount;
    }

    public void freeAll() {
        // Walks each array backwards because recycling removes the current item. size adds each
        // array's count before that array is emptied, for the log.
        int size = ammoSprites.size;
        for (int i = size - 1; i >= 0; i--) {
            recycleSprite(ammoSprites.get(i));
        }

        size += smallTexts.size;
        for (int i = smallTexts.size - 1; i >= 0; i--) {
            recycleText(TYPE_SMALL_TEXT, smallTexts.get(i));
        }

        size += largeTexts.size;
        for (int i = largeTexts.size - 1; i >= 0; i--) {
            recycleText(TYPE_LARGE_TEXT, largeTexts.get(i));
        }

        DebugLog.info("PoolTextAlert::freeAll() size = ", size);
    }
}
