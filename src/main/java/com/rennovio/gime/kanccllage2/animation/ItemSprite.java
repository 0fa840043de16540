/*
 * A pooled sprite for a dropped item (coin, number, boost tile or gun) that carries its own
 * separate shadow sprite. setItem picks the texture and a pivot point; showAt places the item by
 * that pivot and runs a landing bounce. During the landing, ReadyListener sets ready and
 * BounceLoopListener starts the idle loop. While ready, onManagedUpdate counts time and returns
 * the sprite to ItemPool after 15 seconds, while fadeOut sets done and recycles through
 * RecycleListener when the fade ends. Call setItem before showAt, since showAt depends on pivotX
 * and pivotY.
 */
package com.rennovio.gime.kanccllage2.animation;

import android.opengl.GLES20;

import com.rennovio.gime.kanccllage2.cards.boost.Boost;
import com.rennovio.gime.kanccllage2.pool.ItemPool;
import com.rennovio.gime.kanccllage2.weapon.GunData;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.ArrowSprite;
import com.renrira.game.fw.support.TextureCache;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.ease.EaseQuadIn;
import org.andengine.util.modifier.ease.EaseQuadOut;

public class ItemSprite extends ArrowSprite {

    /**
     * Type codes given to setItem; any code other than 0, 1 or 2 takes the gun branch.
     */
    public static final int TYPE_TILE = 0;
    public static final int TYPE_NUMBER = 1;
    public static final int TYPE_COIN = 2;
    public static final int TYPE_SPECIAL = 3;
    
    private int type;
    private int count;
    private int value;
    private Object item;
    
    /**
     * Seconds spent in the ready state; onManagedUpdate compares it with 15.
     */
    private float elapsed;
    private boolean done;
    /**
     * Point inside the sprite that showAt places at the requested x,y and also uses as the scale
     * centre; setItem sets it.
     */
    private float pivotX;
    private float pivotY;
    /**
     * Reused by getBounds, so every call overwrites the array returned by the previous call.
     */
    private float[] bounds = new float[4];
    private Sprite shadow;
    /**
     * Package-private so that ReadyListener can set it directly.
     */
    boolean ready;

    public ItemSprite(ITextureRegion region,
			VertexBufferObjectManager manager) {
		super(0, 0, region, manager);
		shadow = new Sprite(0, 0, TextureCache.findRegion("shadow.png"), manager);
        shadow.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        ready = false;
	}
    
    public void attachTo(IEntity parent) {
        parent.attachChild(this);
        parent.attachChild(shadow);
        // The shadow keeps a fixed z-index of 10, while showAt sets the item's own z-index from
        // its y.
        shadow.setZIndex(10);
    }

    public void setType(int type) {
        this.type = type;
	}

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int n) {
        value = n;
    }
    
    /**
     * The object's expected class depends on type: Integer for coin and number, Boost for tile,
     * GunData otherwise; a mismatch throws ClassCastException. Coin and number set only value,
     * while tile and gun set only item.
     */
    public void setItem(int type, Object item) {
        if (type == TYPE_COIN) {
        	setTextureRegion(TextureCache.findRegion("coin_22.png"));  	
        	pivotX = getWidth() / 2;
        	// The pivot scales with screen density; at SCALE_FACTOR 2 it sits 148 pixels below the
        	// top edge.
        	pivotY = 74 * RGame.SCALE_FACTOR;
        	setValue((Integer)item);
        }
        else if (type == TYPE_NUMBER) {
        	if (((Integer)item).intValue() == 25) { // 25 uses its own texture
        		setTextureRegion(TextureCache.findRegion("i_b_0.png"));
        		pivotX = getWidth() / 2;
        		pivotY = 67 * RGame.SCALE_FACTOR;
        	}
        	else {
        		setTextureRegion(TextureCache.findRegion("i_b_1.png"));		    
        		pivotX = getWidth() / 2;
        		pivotY = 71 * RGame.SCALE_FACTOR;
        	}
        	setValue((Integer)item);
        }
        else if (type == TYPE_TILE) {
        	// For example, a Boost with id 3 loads "i_b_3.png".
        	setTextureRegion(TextureCache.findRegion("i_b_" + ((Boost)item).getId() + ".png"));
        	pivotX = getWidth() / 2;
        	pivotY = 72 * RGame.SCALE_FACTOR;
        	this.item = item;
        }
        else {
        	setTextureRegion(TextureCache.findRegion(((GunData)item).getTextureName()));
        	setFlippedHorizontal(true);
        	pivotX = getWidth() / 2;
        	// For guns the pivot sits at 95% of the height, near the bottom edge, rather than at a
        	// fixed offset.
        	pivotY = getHeight() * .95f;
        	this.item = item;		
        }
        this.type = type;
	}

    public Object getItem() {
    	return item;
    }
    
    @Override
    public void reset() {
        done = false;
        ready = false;
        elapsed = 0;
        item = null;
        value = -1;
    }
    
    @Override
    public void setVisible(boolean pVisible) {
        super.setVisible(pVisible);
        // A hidden sprite and its shadow skip updates, so their modifiers and the 15-second timer
        // pause.
        setIgnoreUpdate(!pVisible);
        shadow.setVisible(pVisible);
        shadow.setIgnoreUpdate(!pVisible);
    }

    public void showAt(float x, float y) {
        ready = false;
        done = false;
        elapsed = 0;
        setVisible(true);
        clearEntityModifiers();
        shadow.clearEntityModifiers();
        shadow.setAlpha(1);
        setAlpha(1);
        // With pivot (20,72), showAt(100,300) puts the top-left corner at (80,228).
        setPosition(x - pivotX, y - pivotY);
        shadow.setPosition(x - shadow.getWidth() * .5f, y - shadow.getHeight() * .5f);
        // Items lower on screen get a higher z-index, so they draw in front.
        setZIndex((int)y);
        setScaleCenter(pivotX, pivotY);
        IEntityModifier[] modSet;
        IEntityModifier bounce;
        float curY;
        float tarY0;
        float tarY1;
        // The item starts 20 pixels above rest (scaled), rises to 40 above, then drops to rest;
        // the special type shifts all three points 10 higher.
        curY = getY() - 20f * RGame.SCALE_FACTOR;
        tarY0 = getY();
        tarY1 = getY() - 40f * RGame.SCALE_FACTOR;
        if (type == TYPE_SPECIAL) {
        	curY -= 10f * RGame.SCALE_FACTOR;
        	tarY0 -= 10f * RGame.SCALE_FACTOR;
        	tarY1 -= 10f * RGame.SCALE_FACTOR;
        }

        modSet = new IEntityModifier[] {
            new ParallelEntityModifier(
                    new MoveYModifier(.25f, curY, tarY1, EaseQuadOut.getInstance()),
                    new ScaleModifier(.25f, 1f, .85f, 1f, 1.2f, EaseQuadOut.getInstance())
                ),
            new ParallelEntityModifier(
                    new MoveYModifier(.25f, tarY1, tarY0, new ReadyListener(this), EaseQuadIn.getInstance()),
                    new SequenceEntityModifier(
                            new ScaleModifier(.25f, .85f, 1.2f, 1.2f, .9f, EaseQuadIn.getInstance()),
                            new ScaleModifier(.15f, 1.2f, 1f, .9f, 1f, EaseQuadOut.getInstance())
                        )
                ),
        };
        // The listener is on the whole sequence, so the idle loop starts only after the final
        // scale step has restored 1x1.
        bounce = new SequenceEntityModifier(new BounceLoopListener(this), modSet);
        registerEntityModifier(bounce);
	}

    public boolean isDone() {
        return done;
    }
    
    public boolean isReady() {
        return ready;
    }

    public void fadeOut() {
        // Clearing ready stops the idle timer in onManagedUpdate, so it cannot recycle the sprite
        // again while the fade is running.
        done = true;
        ready = false;
        clearEntityModifiers();
        // Raised to CAMERA_WIDTH so the fading item sorts above items whose z-index is a y smaller
        // than that width.
        super.setZIndex((int)RGame.CAMERA_WIDTH);
        registerEntityModifier(
                new ParallelEntityModifier(
                        new MoveYModifier(.5f, getY(), getY() - 40f * RGame.SCALE_FACTOR),
                        new AlphaModifier(.5f, 1f, 0, new RecycleListener(this))
                    )
            );
        shadow.registerEntityModifier(
                new AlphaModifier(.5f, 1f, 0)
            );
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        if (ready) {
            // recycle the item once it has been ready for more than 15 seconds
            elapsed += pSecondsElapsed;
            // recycleCoin is used for every item type. Resetting elapsed and ready afterwards
            // keeps it from firing again on the next frame.
            if (elapsed > 15f) {
                ItemPool.getInstance().recycleCoin(this);
                elapsed = 0;
                ready = false;
            }
        }
    }

    /**
     * Returns [left, right, top, bottom] of a band around the sprite's bottom edge, reaching a
     * quarter of the width above and below it. Example: x=80, y=228, width 40, height 80 gives
     * bottom 308 and h 10, so the result is [80, 120, 298, 318].
     */
    public float[] getBounds() {
        float l = getX();
        float t = getY() + getHeight();
        float h = getWidth() / 4;
        bounds[0] = l;
        bounds[1] = l + getWidth();
        bounds[2] = t - h;
        bounds[3] = t + h;
        return bounds;
    }
}
