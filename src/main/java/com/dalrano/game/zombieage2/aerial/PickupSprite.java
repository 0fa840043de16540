/*
 * A pooled ground pickup, such as a coin, bubble, boost item or weapon, drawn together with a
 * separate shadow sprite. The show method picks the texture and the ground anchor for the given
 * kind. The appear method then places the anchor on a point and plays a drop hop. During the drop,
 * ReadyListener marks the pickup ready and BounceListener starts its idle bounce. Once ready, the
 * pickup is recycled after 15 s unless dismiss first floats it up and fades it, after which
 * CollectListener recycles it.
 */
package com.dalrano.game.zombieage2.aerial;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.sprite.BaseSprite;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.data.boost.BoostItem;
import com.dalrano.game.zombieage2.upgrade.Weapon;
import com.dalrano.game.zombieage2.pool.ItemPool;

import javax.microedition.khronos.opengles.GL10;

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

public class PickupSprite extends BaseSprite{
	public static final int KIND_ITEM = 0;
	public static final int KIND_BUBBLE = 1;
	public static final int KIND_COIN = 2;
	public static final int KIND_FLIPPED = 3;
	
	private int kind;
	private int row;
	private int column;
	private Object data;
	private float elapsed;

	private boolean dismissing;
	
	private float anchorX;
	private float anchorY;
	/**
	 * getBounds fills and returns this same array on every call, so callers must copy the values
	 * if they keep them.
	 */
	private float[] bounds = new float[4];
	
	/**
	 * Package-private so ReadyListener can set it when the drop lands. While it is true, the 15 s
	 * timer in onManagedUpdate runs.
	 */
	boolean ready;
	
	private Sprite shadow;
	
	public PickupSprite(ITextureRegion reg, VertexBufferObjectManager vbo) {
		super(0, 0, reg, vbo);
		// The shadow is not a child of this sprite. attachTo adds it to the same parent, so appear
		// must position it separately.
		shadow = new Sprite(0, 0, TextureCache.getRegion("shadow.png"), vbo);
		shadow.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		ready = false;
	}
	
	public void attachTo(IEntity e){
		e.attachChild(this);
		e.attachChild(shadow);
		shadow.setZIndex(10);
	}

	public void setKind(int k){
		kind = k;
	}
	
	public int getKind(){
		return kind;
	}
	
	public int getRow(){
		return row;
	}
	
	public int getColumn(){
		return column;
	}
	
	public void setColumn(int i){
		column = i;
	}
	
	/**
	 * Call this before appear, because appear places the sprite using the anchor set here. The
	 * type of dat must match the kind: Integer for coin and bubble, BoostItem for item, and Weapon
	 * for any other kind. A mismatch throws ClassCastException.
	 */
	public void show(int kind, Object dat){
		if(kind == KIND_COIN){
			setRegion(TextureCache.getRegion("coin_22.png"));
			anchorX = this.getWidth() / 2;
			anchorY = 74*RGame.SCALE_FACTOR;
			setColumn(((Integer) dat).intValue());
		}else if(kind == KIND_BUBBLE){
			// A bubble value of 25 selects the i_b_0 texture and any other value selects i_b_1. In
			// both cases the value is also stored as the column.
			if(((Integer) dat).intValue() == 25){
				setRegion(TextureCache.getRegion("i_b_0.png"));
				anchorX = this.getWidth() / 2;
				anchorY = 67*RGame.SCALE_FACTOR;
			}else{
				setRegion(TextureCache.getRegion("i_b_1.png"));
				anchorX = this.getWidth() / 2;
				anchorY = 71*RGame.SCALE_FACTOR;
			}
			setColumn(((Integer) dat).intValue());
		}else if(kind == KIND_ITEM){
			setRegion(TextureCache.getRegion("i_b_" + ((BoostItem) dat).getBoostId() + ".png"));
			anchorX = this.getWidth() / 2;
			anchorY = 72*RGame.SCALE_FACTOR;
			data = dat;
		}else{
			setRegion(TextureCache.getRegion(((Weapon) dat).getTextureName()));
			setFlippedHorizontal(true);
			anchorX = this.getWidth() / 2;
			anchorY = this.getHeight() * 0.95f;
			data = dat;
		}
		// The parameter shadows the field, so the kind is stored only here, after the branch.
		this.kind = kind;
	}
	
	public Object getData(){
		return data;
	}
	
	@Override
	public void reset(){
		dismissing = false;
		ready = false;
		elapsed = 0;
		data = null;
		column = -1;
	}
	
	@Override
	public void setVisible(boolean f){
		super.setVisible(f);
		// A hidden pickup skips updates, which pauses its modifiers and the 15 s timer. The shadow
		// is paused in the same way.
		setIgnoreUpdate(!f);
		shadow.setVisible(f);
		shadow.setIgnoreUpdate(!f);
	}
	
	public void appear(float x, float y){
		ready = false;
		dismissing = false;
		elapsed = 0;
		setVisible(true);
		clearEntityModifiers();
		shadow.clearEntityModifiers();
		shadow.setAlpha(1);
		setAlpha(1);
		// The sprite is placed so its anchor sits on (x, y), and the shadow is centred there.
		// Example: for a coin with SCALE_FACTOR 1, x = 200 and y = 300, the top edge goes to 300 -
		// 74 = 226.
		setPosition(x - anchorX, y - anchorY);
		shadow.setPosition(x - shadow.getWidth() * 0.5f, 
				y - shadow.getHeight() * 0.5f);
		// Z comes from the ground y.
		setZIndex((int) (y));
		// Scaling around the anchor keeps the ground contact point fixed while the sprite
		// squashes.
		setScaleCenter(anchorX, anchorY);
		
		IEntityModifier[] m = new IEntityModifier[2];
		
		// The hop starts 20 above rest, rises to 40 above, then falls back to rest. With a top
		// edge of 226, that is 206, then 186, then 226. The flipped kind shifts all three up by
		// 10, so it comes to rest 10 higher.
		float y1 = getY() - 20*RGame.SCALE_FACTOR;
		float y3 = getY();
		float y2 = getY() - 40*RGame.SCALE_FACTOR;
		if(kind == KIND_FLIPPED){
			y1 -= 10*RGame.SCALE_FACTOR;
			y3 -= 10*RGame.SCALE_FACTOR;
			y2 -= 10*RGame.SCALE_FACTOR;
		}
		
		m[0] = new ParallelEntityModifier(
				new MoveYModifier(0.25f, y1, y2, EaseQuadOut.getInstance()),
				new ScaleModifier(0.25f, 1.0f, 0.85f, 1.0f, 1.2f, EaseQuadOut.getInstance())
				);
		// ReadyListener fires when the 0.25 s fall ends, which is before the 0.4 s settle scale
		// finishes.
		m[1] = new ParallelEntityModifier(
				new MoveYModifier(0.25f, y2, y3, 
						new ReadyListener(this), EaseQuadIn.getInstance()),
				new SequenceEntityModifier(
						new ScaleModifier(0.25f, 0.85f, 1.2f, 1.2f, 0.9f, EaseQuadIn.getInstance()),
						new ScaleModifier(0.15f, 1.2f, 1.0f, 0.9f, 1.0f, EaseQuadOut.getInstance())
						)
				);
		
		// The whole drop lasts 0.25 + 0.4 = 0.65 s, and then BounceListener starts the endless
		// bounce.
		SequenceEntityModifier m2 = new SequenceEntityModifier(new BounceListener(this), m);
		
		registerEntityModifier(m2);
	}
	
	public boolean isDismissing(){
		return dismissing;
	}
	
	public boolean isReady(){
		return ready;
	}
	
	public void dismiss(){
		// Clearing ready stops the 15 s timer, so the fade-out is the only recycle path left.
		dismissing = true;
		ready = false;
		// Removes the drop and bounce loop so they don't fight the float-up.
		clearEntityModifiers();
		// Replaces the y-based z set in appear.
		super.setZIndex((int) RGame.CAMERA_WIDTH);
		registerEntityModifier(
				new ParallelEntityModifier(		
					new MoveYModifier(0.5f, getY(), getY() - 40*RGame.SCALE_FACTOR),
					new AlphaModifier(0.5f, 1.0f, 0.0f, new CollectListener(this))
				)
			);
		// The shadow fades over the same 0.5 s but stays where it is.
		shadow.registerEntityModifier(
				new AlphaModifier(0.5f, 1.0f, 0.0f));
	}
	
	@Override
	protected void onManagedUpdate(float delta){
		super.onManagedUpdate(delta);
		// an uncollected pickup is recycled after 15 seconds
		if(ready){
			// Time counts only from landing, because ready is set by ReadyListener.
			elapsed += delta;
			if(elapsed > 15){
				ItemPool.getInstance().recycleCoin(this);
				elapsed = 0;
				// Both are reset so the pool does not receive this pickup again on later frames.
				ready = false;
			}
		}
	}
	
	// returns {left, right, top, bottom} of the pickup's footprint
	public float[] getBounds(){
		float left = getX();
		// This is the unscaled bottom edge of the sprite.
		float down = getY() + getHeight();
		float width = getWidth();
		// The band is half as tall as the sprite is wide and centred on the bottom edge. Example:
		// width 40 and bottom 300 give top 290 and bottom 310.
		float height = width / 4;
		bounds[0] = left;
		bounds[1] = left + width;
		bounds[2] = down - height;
		bounds[3] = down + height;
		return bounds;
	}
}
