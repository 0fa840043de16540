/*
 * A pooled pickup shows a spinning coin or token with a ground shadow and flies toward the player
 * once in range. setTypeAndValue picks the tile set and value and places the shadow. launch or
 * dropAt then plays a hop built from entity modifiers, whose listeners play a sound and clear
 * animating at the end. Only after that does onManagedUpdate run the 15-second expiry fade and the
 * pull toward target through the PhysicsHandler. The fade and collect both hand the coin to
 * ItemPool, and target must be set before a visible coin updates because onManagedUpdate reads it
 * without a null check.
 */
package com.dalrano.game.zombieage2.aerial;

import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.actor.PlayerCharacter;
import com.dalrano.game.zombieage2.data.Fighter;
import com.dalrano.game.zombieage2.pool.ItemPool;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.ease.EaseQuadIn;
import org.andengine.util.modifier.ease.EaseQuadOut;

public class Coin extends AnimatedTiledSprite {
	public static final int TYPE_COIN=0;
	public static final int TYPE_RED_TOKEN=1;
	public static final int TYPE_BLUE_TOKEN=2;
	
	/**
	 * Shadow offset from the coin's position, centering the shadow horizontally with its middle on
	 * the coin's bottom edge; recomputed in setTypeAndValue after the region, and so the size,
	 * changes.
	 */
	float offsetX;
	float offsetY;
	int type;
	private int value;
	
	private boolean attracted;
	private PlayerCharacter target;
	private float airTime;
	private float attractTime;
	private float attractSpeed;
	
	/**
	 * True while a hop plays or after collect, and blocks expiry and attraction; it is
	 * package-visible so the completion listeners can clear it.
	 */
	boolean animating;
	
	/**
	 * Reused by getBounds on every call, so each call overwrites what the previous one returned.
	 */
	private float[] bounds=new float[4];
	
	private PhysicsHandler physics;
	private UncoloredSprite shadow;
	/**
	 * Whether the expiry clock runs; launch and dropAt set it, and it is cleared when the fade
	 * starts, on collect and on reset.
	 */
	private boolean expiryArmed;

	public Coin(ITiledTextureRegion tex, VertexBufferObjectManager m) {
		super(0,0,tex,m);
		physics=new PhysicsHandler(this);
		registerUpdateHandler(physics);
		shadow=new UncoloredSprite(0,0,TextureCache.getRegion("shadow1.png"),m);
		expiryArmed=false;
	}

	public UncoloredSprite getShadow() {
		return shadow;
	}

	/**
	 * Only setPosition and setX carry the shadow along; setY is not overridden, so the shadow does
	 * not follow it.
	 */
	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
		shadow.setPosition(offsetX+x, offsetY+y);
	}

	@Override
	public void setX(float x) {
		super.setX(x);
		shadow.setX(offsetX+x);
	}

	/**
	 * The shadow is attached before the coin and gets z 10.
	 */
	public void attachTo(IEntity parent) {
		parent.attachChild(shadow);
		shadow.setZIndex(10);
		parent.attachChild(this);
	}
	
	public void setTypeAndValue(int type, int c) {
		this.type=type;
		this.value=c;
		// Tokens always count 1 whatever c is; plain coins worth 40 or more use the big tile set.
		if(this.type==TYPE_RED_TOKEN){
			this.value=1;
			setTiledRegion(TextureCache.cacheTiledFromRegions("red_token", new ITextureRegion[]{TextureCache.getRegion("red_token1.png"),TextureCache.getRegion("red_token2.png"),TextureCache.getRegion("red_token3.png"),TextureCache.getRegion("red_token4.png")}));
		}else if(type==TYPE_BLUE_TOKEN){
			this.value=1;
			setTiledRegion(TextureCache.cacheTiledFromRegions("blue_token", new ITextureRegion[]{TextureCache.getRegion("blue_token1.png"),TextureCache.getRegion("blue_token2.png"),TextureCache.getRegion("blue_token3.png"),TextureCache.getRegion("blue_token4.png")}));
		}else{
			if(this.value>=40) setTiledRegion(TextureCache.cacheTiledFromRegions("big_coin", new ITextureRegion[]{TextureCache.getRegion("coin4.png"),TextureCache.getRegion("coin5.png"),TextureCache.getRegion("coin6.png"),TextureCache.getRegion("coin7.png")}));
			else setTiledRegion(TextureCache.cacheTiledFromRegions("coin", new ITextureRegion[]{TextureCache.getRegion("coin2.png"),TextureCache.getRegion("coin3.png"),TextureCache.getRegion("coin0.png"),TextureCache.getRegion("coin1.png")}));
		}
		offsetX=getWidthScaled() * 0.5f - shadow.getWidthScaled() * 0.5f;
		offsetY=getHeightScaled() - shadow.getHeightScaled() * 0.5f;
	}
	
	public int getType(){
		return type;
	}
	
	public int getValue(){
		return value;
	}
	
	public void setTarget(PlayerCharacter c) {
		target=c;
	}

	@Override
	public void reset() {
		physics.setVelocity(0,0);
		physics.setAcceleration(0);
		animating=false;
		expiryArmed=false;
		airTime=0;
		// A value of -1 marks the coin as unset until setTypeAndValue runs again.
		value=-1;
	}
	
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		// Hidden coins skip updates, so pooled coins neither expire nor read target.
		setIgnoreUpdate(!visible);
	}

	public void launch(float cx, float cy) {
		animating=true;
		expiryArmed=true;
		airTime=0f;
		attractTime=0f;
		attracted=false;
		float x;
		float y;
		// With s as the scale factor, x in [0, 40s] gives y = 20s - x in [-20s, 20s], and y is
		// then pushed 20s away from zero. With s = 1 and x = 30, y = -10 becomes -30, landing 30
		// right of and 30 above cy. The other branch mirrors x.
		if(MathUtils.randomBoolean()){
			x=MathUtils.random(0, 40 * RGame.SCALE_FACTOR);
			y=20 * RGame.SCALE_FACTOR-x;
		}else{
			x=-MathUtils.random(0, 40 * RGame.SCALE_FACTOR);
			y=20 * RGame.SCALE_FACTOR+x;
		}
		if(y<0) y-=20 * RGame.SCALE_FACTOR;
		else y+=20 * RGame.SCALE_FACTOR;
		y+=cy;
		setPosition(cx+x, y);
		setVisible(true);
		setAlpha(1f);
		animate(150);
		IEntityModifier moveUp;
		IEntityModifier moveDown;
			final float start = getY() - 10 * RGame.SCALE_FACTOR;
			final float stop = getY();
			final float bottomSeparator = getY() - 50 * RGame.SCALE_FACTOR;
			// Depth comes from the resting bottom edge, so coins lower on screen get a higher z.
			setZIndex((int) (getHeight() + stop));
			clearEntityModifiers();
			setScaleCenter(getWidth() * 0.5f, getHeight() * 0.75f);
			// The coin rises from 10s to 50s above rest in 0.3 s while stretching to 0.85 by 1.2,
			// and the bounce listener fires when the rise ends. The fall takes 0.5 s because the
			// parallel waits for its delayed squash and recovery, so animating clears after about
			// 0.8 s.
			moveUp = new ParallelEntityModifier(new MoveYModifier(0.3f, start, bottomSeparator, new CoinBounceListener(this), EaseQuadOut.getInstance()),
			  new ScaleModifier(0.2f, 1f, 0.85f, 1f, 1.2f, EaseQuadOut.getInstance()));
			moveDown = new ParallelEntityModifier(new MoveYModifier(0.3f, bottomSeparator, stop, EaseQuadIn.getInstance()),
			  new SequenceEntityModifier(new DelayModifier(0.1f), new ScaleModifier(0.25f, 0.85f, 1.2f, 1.2f, 0.8f, EaseQuadIn.getInstance()),
				new ScaleModifier(0.15f, 1.2f, 1f, 0.8f, 1f, EaseQuadOut.getInstance())));
			registerEntityModifier(new SequenceEntityModifier(new CoinDropCompleteListener(this), moveUp, moveDown));
			// Sideways drift of three times x over 0.6 s; x = 30 ends 90 further along.
			registerEntityModifier(new MoveXModifier(0.6f, getX(), getX() + 3 * x));
			// Clears any pull velocity left from an earlier use.
			physics.setVelocity(0,0);
	}

	/**
	 * The same hop in place, with a lower 30s peak, a 0.2 s rise, no sideways drift and no z
	 * change; animating clears after 0.2 + 0.4 s.
	 */
	public void dropAt(float cx, float cy) {
		animating=true;
		expiryArmed=true;
		airTime=0f;
		attractTime=0f;
		attracted=false;
		setPosition(cx, cy);
		setVisible(true);
		setAlpha(1f);
		animate(150);
		IEntityModifier moveUp;
		IEntityModifier moveDown;
			final float start = getY() - 10 * RGame.SCALE_FACTOR;
			final float stop = getY();
			final float bottomSeparator = getY() - 30 * RGame.SCALE_FACTOR;
			clearEntityModifiers();
			setScaleCenter(getWidth() * 0.5f, getHeight() * 0.75f);
			moveUp = new ParallelEntityModifier(new MoveYModifier(0.2f, start, bottomSeparator, new CoinPopListener(this), EaseQuadOut.getInstance()),
			  new ScaleModifier(0.2f, 1f, 0.85f, 1f, 1.2f, EaseQuadOut.getInstance()));
			moveDown = new ParallelEntityModifier(new MoveYModifier(0.2f, bottomSeparator, stop, EaseQuadIn.getInstance()),
			  new SequenceEntityModifier(new ScaleModifier(0.25f, 0.85f, 1.2f, 1.2f, 0.8f, EaseQuadIn.getInstance()),
				new ScaleModifier(0.15f, 1.2f, 1f, 0.8f, 1f, EaseQuadOut.getInstance())));
			registerEntityModifier(new SequenceEntityModifier(new CoinPopCompleteListener(this), moveUp, moveDown));
			physics.setVelocity(0,0);
	}

	public boolean isAnimating() {
		return animating;
	}

	public void collect() {
		expiryArmed=false;
		// animating stays true, so later updates neither steer nor expire the coin.
		animating=true;
		ItemPool.getInstance().recycleItem(this);
	}
	
	@Override
  protected void onManagedUpdate(float delta) {
		super.onManagedUpdate(delta);
		// Anything blocking the pull, such as a running hop or a dead or hidden target, zeroes
		// velocity in the else branch.
		if(!animating&&!target.isDead()&&target.isVisible()){
			if(expiryArmed){
				airTime+=delta;
				// delta is in seconds, so the fade starts after more than 15 s settled; resetting
				// and disarming the clock means only one fade is registered.
				if(airTime>15){
					registerEntityModifier(new AlphaModifier(0.2f, 1f, 0f,new CoinFadeOutListener(this)));
					airTime=0f;
					expiryArmed=false;
				}
			}
			if(attracted){
				attractTime+=delta;
				// Speed starts at 500s, grows by 1000s per second and caps at 1500s after 1 s; at
				// t = 0.5 with s = 1 it is 1000.
				attractSpeed=500*RGame.SCALE_FACTOR+1000*RGame.SCALE_FACTOR*attractTime;
				if(attractSpeed>1500* RGame.SCALE_FACTOR) attractSpeed=1500* RGame.SCALE_FACTOR;
				float dx = target.getX()-(mX+mWidth*0.5f);
				// dy is doubled before taking the angle and the vertical speed is halved
				// afterward, steering in a space where the half-height pickup ellipse becomes a
				// circle.
				float dy = (target.getY()-(mY+mHeight))*2f;
				float angle = MathUtils.atan2(dy, dx);
				physics.setVelocity(attractSpeed*MathUtils.cos(angle),attractSpeed*MathUtils.sin(angle)/2f);
			}else{
				float dx = (mX+mWidth*0.5f)-target.getX();
				float dy = (mY+mHeight)-target.getY();
				// A shielded target pulls the coin from any distance.
				if(target.isShielded()){
					attracted=true;
					attractTime=0;
					attractSpeed=500* RGame.SCALE_FACTOR;
				}else{
					float rangeFactor = 150* RGame.SCALE_FACTOR;
					if(((Fighter)target.getWeapon()).getCoinBonus()>0) rangeFactor=200* RGame.SCALE_FACTOR;
					// The war-machine range wins over the coin-bonus range because it is checked
					// last.
					if(target.isWarMachine()) rangeFactor=250* RGame.SCALE_FACTOR;
					// pickup range is an ellipse half as tall as it is wide
					float inOval = (dx*dx)/(rangeFactor*rangeFactor)+(4f*dy*dy)/(rangeFactor*rangeFactor);
					// With range 150, dx 100 and dy 50 give 0.444 + 0.444 = 0.889, which is
					// inside.
					if(inOval<1){
						attracted=true;
						attractTime=0;
						attractSpeed=500* RGame.SCALE_FACTOR;
					}
				}
			}
		}else{
			physics.setVelocity(0,0);
		}
	}

	/**
	 * Returns left, right, top and bottom of a band w/2 tall centered on the coin's bottom edge.
	 */
	public float[] getBounds(){
		float x1 = getX();
		float y1 = getY()+getHeight();
		float w = getWidth();
		float h = w/4f;
		bounds[0]=x1;
		bounds[1]=x1+w;
		bounds[2]=y1-h;
		bounds[3]=y1+h;
		return bounds;
	}

}
