/*
 * Sprite thrown from a spawn point along a gravity arc; it lands on a randomised ground line and
 * is recycled to ZombiePiecePool. launch sets the start point, velocities, spin and ground line,
 * and the x past which a landing counts. onManagedUpdate places it each frame from the time since
 * the last bounce. An arc piece rebounds with shrinking velocities and then fades out through
 * BouncingRecycleListener. A flat piece stops on its first landing, asks EffectPool2 for a splat
 * and is released at once. setVisible(false) zeroes motion, so pooled sprites stay idle.
 */
package com.rennovio.gime.kanccllage2.animation;

import com.badlogic.gdx.math.MathUtils;
import com.rennovio.gime.kanccllage2.pool.EffectPool2;
import com.rennovio.gime.kanccllage2.pool.ZombiePiecePool;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.ArrowSprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BouncingSprite extends ArrowSprite {

	public static final int KIND_ARC = 0;
	public static final int KIND_FLAT = 1;
	
	private float gravity;
	
	private float velocityX; // rightward velocity is negative.
	private float velocityY;

	private float spinSpeed;
	private float rotationAngle;

	private float startX;
	private float startY;

	private boolean active;

	private float bounceThresholdX;
	private float groundY;
	
	private int bounceCount;
	private int maxBounces;
	private float bounceHeight;
	private int kind;
	private float time;
	
	public BouncingSprite(ITextureRegion textureRegion,
			VertexBufferObjectManager vertexBufferObjectManager) {
		super(textureRegion, vertexBufferObjectManager);
		// Position uses 800*SCALE_FACTOR*t², whose rate of change is 1600*SCALE_FACTOR*t. That is
		// why the heading and bounceThresholdX below use 1600.
		gravity = 800*RGame.SCALE_FACTOR;
	}

	public void setKind(int kind){
		this.kind = kind;
	}
	
	public int getKind(){
		return kind;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (active) {
			time += pSecondsElapsed;
			
			float currentX = startX - velocityX * time;
			float currentY = startY - velocityY * time + gravity * time * time;
			
			// Arc pieces spin freely at spinSpeed degrees per second.
			if(kind == KIND_ARC){
				rotationAngle += spinSpeed * pSecondsElapsed;
			}else{

				// Flat pieces instead face along their path: velY is the y rate of the position
				// formula above, and the sprite is turned to 270 minus that heading.
				float velY = time * 1600 * RGame.SCALE_FACTOR - velocityY;
				float angle = (MathUtils.atan2(velY, velocityX)*MathUtils.radiansToDegrees);
				rotationAngle = 270 - angle;
			}
			setRotation(rotationAngle);


			setPosition(currentX, currentY);

			// A landing needs both conditions: below the ground line, and at or past
			// bounceThresholdX in the direction of travel. Negative velocityX moves toward larger
			// x and must reach the threshold; positive velocityX moves the other way. With
			// velocityX exactly 0 neither branch holds, so no landing is detected.
			if (currentY > groundY)
				if ((currentX >= bounceThresholdX && velocityX < 0)
						|| (currentX <= bounceThresholdX && velocityX > 0)) {

					// Flat pieces end on their first landing: the splat is centred horizontally on
					// the sprite and placed half a scaled height below the ground line.
					if(kind == KIND_FLAT){
						
						active = false;
						EffectPool2.getInstance().spawnBloodSplat(kind, getX() + getWidth()*0.5f, groundY + getHeightScaled()*0.5f);
						
						ZombiePiecePool.getInstance().releasePiece(this);

						return;
					}
					
					bounceCount++;
					// For arcs maxBounces is 2 or 3. Clearing active stops further motion, so the
					// piece rests where it landed while the 0.1 s alpha fade runs, and
					// BouncingRecycleListener then releases it.
					if (bounceCount >= maxBounces) {
						active = false;
						registerEntityModifier(new AlphaModifier(0.1f, 1.0f, 0.0f,  new BouncingRecycleListener(this)));
					}
					
					startY = currentY = groundY;
					
					setY(currentY);
					// Each rebound divides bounce height and both velocities by 1.5, and moves the
					// ground line by the reduced height. For example, a 30-unit offset adds 20 to
					// the next landing line.
					this.bounceHeight /= 1.5F;
					velocityX /= 1.5F;
					velocityY /= 1.5F;
					
					
					this.groundY += this.bounceHeight;
					setZIndex((int)this.groundY);
					spinSpeed /= MathUtils.random(1, 2);
					time = 0;
					startX = currentX;
					// Recomputed from the reduced velocities. velocityY/(1600*SCALE_FACTOR) is
					// when y stops rising, so this is x at the top of the arc, and a landing
					// cannot register while the piece is still going up.
					bounceThresholdX = startX - (velocityY * velocityX) / (1600*RGame.SCALE_FACTOR);
					return;
				}
		}

	}

	@Override
	public void setVisible(boolean pVisible) {
		super.setVisible(pVisible);

		if (!pVisible) {
			// Hiding zeroes velocity and active, so a pooled sprite neither moves nor lands while
			// unseen.
			velocityX = velocityY = 0.0f;

			setRotation(0);

			active = false;
		} else {
			final IEntity sprite = this;
			// Showing drops any modifier left from a previous use, such as an unfinished fade
			// whose listener would release the sprite again.
			sprite.clearEntityModifiers();
			setAlpha(1);
		}
	}

	@Override
	public void setAlpha(float pAlpha) {
		super.setAlpha(pAlpha);

		// With premultiplied-alpha textures, colour must scale with alpha, or a fading sprite
		// would turn brighter instead of transparent.
		if (this.getTextureRegion().getTexture().getTextureOptions().mPreMultiplyAlpha)
			super.setColor(pAlpha, pAlpha, pAlpha);
	}

	@Override
	public void reset() {
		setAlpha(1.0f);
		super.reset();

	}

	public void launch(float pSpawnX, float pSpawnY, float pVelX, float pVelY,
			float pSpinSpeed, float pBounceHeight) {

		active = true;
		time = 0;
		// The spawn point is the sprite's centre; startX and startY are its top-left corner.
		this.startX = pSpawnX - getWidthScaled()  * 0.5f;
		this.startY = pSpawnY - getHeightScaled() * 0.5f;
		
		velocityX = pVelX;
		this.velocityY = pVelY;
		
		this.spinSpeed = pSpinSpeed;
		// The ground line starts pBounceHeight below the start point; each kind below then adds
		// its own random bounceHeight.
		this.groundY = startY + pBounceHeight;

        setVisible(true);
        setAlpha(1.0f);
        setPosition(this.startX, this.startY);
		setRotation(0);
		setRotationCenter(this.getWidthScaled()/2, this.getHeightScaled()/2);
		rotationAngle = 0;


		if(kind == KIND_ARC){
			bounceCount = 0;
			
			float vX = Math.abs(pVelX);
			
			
			// Slower horizontal launches get a wider random range: under 50 gives -55..55, under
			// 100 gives -45..45, under 150 gives -35..35, otherwise -30..30, all scaled.
			if (vX < 50*RGame.SCALE_FACTOR) {
				this.bounceHeight = MathUtils.random(-20 - 35, 20 + 35)*RGame.SCALE_FACTOR;
			} else if (vX < 100*RGame.SCALE_FACTOR) {
				this.bounceHeight = MathUtils.random(-20 - 25, 20 + 25)*RGame.SCALE_FACTOR;
			} else if (vX < 150*RGame.SCALE_FACTOR) {
				this.bounceHeight = MathUtils.random(-15 - 20, 15 + 20)*RGame.SCALE_FACTOR;
			} else {
				this.bounceHeight = MathUtils.random(-20 - 10, 20 + 10)*RGame.SCALE_FACTOR;
			}
			
			// Offsets smaller than 20 scaled units allow 2 or 3 bounces; larger ones always allow
			// 3.
			if(Math.abs(bounceHeight) < 20*RGame.SCALE_FACTOR){
				maxBounces = MathUtils.random(2,3);
			}else{
				maxBounces = 3;
			}
			
			this.groundY += this.bounceHeight;
	         
	        // The spin sign follows horizontal direction: velocityX of 0 or below spins positive,
	        // above 0 spins negative.
	        if(velocityX <= 0){
	            spinSpeed = MathUtils.random(360, 720);
	         }else{
	            spinSpeed = -MathUtils.random(360, 720);
	         }
	        
		}else if(kind == KIND_FLAT){

			// Flat pieces keep pSpinSpeed as given, but their rotation comes from the heading, so
			// it is not used.
			bounceCount = 0;
			maxBounces = 0;
			this.bounceHeight = MathUtils.random(-20 - 10, 20 + 10)*RGame.SCALE_FACTOR;
	        this.groundY += this.bounceHeight;
				         
		}else{

			// Any other kind lands once: the first landing makes bounceCount 1, which is at least
			// maxBounces 0, so it fades at once. It spins like an arc piece.
			bounceCount = 0;
			maxBounces = 0;
			this.bounceHeight = MathUtils.random(-20 - 10, 20 + 10)*RGame.SCALE_FACTOR;
	        this.groundY += this.bounceHeight;
	        
	        if(velocityX <= 0){
	            spinSpeed = MathUtils.random(360, 720);
	         }else{
	            spinSpeed = -MathUtils.random(360, 720);
	         }
		}
		
		bounceThresholdX = startX - (velocityY * velocityX) / (1600*RGame.SCALE_FACTOR);
		setZIndex((int)this.groundY);
		
	}

}
