/*
 * Keeps one shared set of blood splat sprites for a layer. init builds the instance and its
 * BloodSpritePool; getInstance returns null until then. spawn takes a sprite, gives it a random
 * texture, turn, alpha and scale, and starts a grow, hold and fade animation whose end calls
 * recycle through BloodFinishListener. bloodSprites lists every splat out of the pool, and both
 * spawn's limit and freeAll work from it.
 */
package com.dalrano.game.zombieage2.pool;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Pool;
import com.dalrano.game.fw.sprite.BaseSprite;
import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.framework.util.TextureCache;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BloodPool {

    /**********************************************
	 * Pool Stuff
	 **********************************************/

    private static BloodPool instance;

    public static void init(final IEntity layer, final VertexBufferObjectManager vbo) {
        instance = new BloodPool(layer, vbo);
    }

    public static BloodPool getInstance() {
        return instance;
    }

	/**********************************************
	 * Fields
	 **********************************************/
    private Array<BaseSprite> bloodSprites = new Array<BaseSprite>();
    private Pool<BaseSprite> pool;
    /**
     * Raised by BloodSpritePool for each new sprite, so it counts allocations, not splats on
     * screen.
     */
    int createdCount = 0;

	/**********************************************
	 * Constructors
	 **********************************************/

    private BloodPool(final IEntity layer, final VertexBufferObjectManager vbo) {
        pool = new BloodSpritePool(this, layer);
    }

	/**********************************************
	 * Methods
	 **********************************************/

    public BaseSprite spawn(final float x, final float y, int max) {
        // too many splats already on screen
        if (bloodSprites.size > max) {

            // The test is strictly greater, so with max 10 a call made while 10 splats are out
            // still spawns an eleventh. Null tells the caller nothing was drawn.
            return null;
        }
        final BaseSprite sprite = pool.obtain();
        if (MathUtils.randomBoolean()) {
            sprite.setTextureRegion(TextureCache.getRegion("blood1.png"));
        } else {
            sprite.setTextureRegion(TextureCache.getRegion("blood2.png"));
        }
        // Scaling about the middle keeps the splat growing in place. Shifting by half the size
        // makes (x, y) the centre: a 64-wide sprite at x 100 gets its left edge at 68.
        sprite.setScaleCenter(sprite.getWidth() * 0.5f, sprite.getHeight() * 0.5f);
        sprite.setVisible(true);
        sprite.setIgnoreUpdate(false);
        sprite.clearEntityModifiers();
        sprite.setRotation(MathUtils.random(0, 180));
        sprite.setAlpha(MathUtils.random(0.5f, 0.75f));
        sprite.setPosition(x - sprite.getWidth() * 0.5f, y - sprite.getHeight() * 0.5f);

        final float scaleStart = MathUtils.random(0.3f, 0.5f);
        final float scaleEnd = MathUtils.random(0.6f, 0.9f);
        sprite.setScale(scaleStart);

        // The fade starts from the alpha set just above. The sequence lasts 1.1 to 2.2 s (scale
        // 0.1 to 0.2, hold 0.5 to 1, fade 0.5 to 1), and then the listener recycles the splat.
        sprite.registerEntityModifier(new ParallelEntityModifier(
                new DelayModifier(MathUtils.random(0f, 0.2f))
                , new SequenceEntityModifier(
                new ScaleModifier(MathUtils.random(0.1f, 0.2f), scaleStart, scaleEnd)
                , new DelayModifier(MathUtils.random(0.5f, 1f))
                , new AlphaModifier(MathUtils.random(0.5f, 1f), sprite.getAlpha(), 0, new BloodFinishListener(this, sprite))
        )
        ));
        bloodSprites.add(sprite);
        return sprite;
    }

    public void recycle(final BaseSprite sprite) {
        // Hiding the splat and ignoring updates also stops its modifiers while it waits in the
        // pool; spawn clears them on reuse.
        sprite.setVisible(false);
        sprite.setIgnoreUpdate(true);
        pool.free(sprite);
        bloodSprites.removeValue(sprite, true);
    }

    public int getCreatedCount() {
        return createdCount;
    }

    public void freeAll() {
        // Walks from the end because recycle removes each sprite from bloodSprites. The logged
        // size is the count before freeing.
        final int size = bloodSprites.size;
        for (int i = size - 1; i >= 0; i--) {
            recycle(bloodSprites.get(i));
        }
        DebugLog.info("PoolBlood::freeAll() size = ", size);
    }
}
