/*
 * Three-reel slot machine drawn as a row of frames, then scissor-clipped reels, then a glass
 * overlay, with each pass stepping the model-view matrix by one reel spacing. spin takes the stop
 * symbols from a SymbolGenerator and starts the reels with staggered delays. onManagedUpdate
 * counts reels as they stop and hands the generator's LuckyRoll to the result callback once the
 * third has stopped. loadResources must run before the first draw, since it creates the frame,
 * glass and symbol sprites.
 */
package com.dalrano.game.zombieage2.lucky;

import android.opengl.GLES20;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.SoundManager;
import com.dalrano.game.framework.util.TextureCache;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.call.Callback;

public class SlotMachine extends Entity {

	private Sprite frameGlass;
	private Sprite frame;
	protected static int SYMBOL_SIZE = 99;
	protected static int SYMBOL_SPACING = SYMBOL_SIZE + 22;
	private Sprite[] symbolSprites;
	
	// number of reels of this prize machine
	private SlotReel[] reels;
	
	private SymbolGenerator luckyRoll;
	private int stoppedCount;
	private int scrollOffset;
	private int offsetX;
	private int viewWidth;
	private int viewHeight;
	private Callback<LuckyRoll> resultCallback;
	
	public void setResultCallback(Callback<LuckyRoll> pCallback) {
		resultCallback = pCallback;
	}
	
	// ==================================================
	/* Internal */
	// ==================================================
	
	
	public SlotMachine() {
		// The static sizes are rescaled before the reels are built, because each SlotReel
		// constructor reads SYMBOL_SIZE as its symbol height.
		SYMBOL_SIZE = (int) (99 * RGame.SCALE_FACTOR);
		SYMBOL_SPACING = (int) (SYMBOL_SIZE + 22 * RGame.SCALE_FACTOR);
		
		reels = new SlotReel[3];
		for (int i = 0; i < reels.length; i++) {
			reels[i] = new SlotReel();
		}
		
		// pre-calculate viewport
		scrollOffset = 0;
		offsetX = 0;
		viewWidth = reels.length * SYMBOL_SPACING;
		viewHeight = (int)(221 * RGame.SCALE_FACTOR);
		
		luckyRoll = new SymbolGenerator();
	}
	
	@Override
	protected void onManagedDraw(GLState pGLState, Camera pCamera) {
		super.onManagedDraw(pGLState, pCamera);
		
		pGLState.pushModelViewGLMatrix();
		
		applyTranslation(pGLState);
		
		// draw the frames
		for (int i = 0; i < reels.length; i++) {
			frame.onDraw(pGLState, pCamera);
			
			pGLState.translateModelViewGLMatrixf(SYMBOL_SPACING, 0, 0);
		}

		// Undoing the three frame steps puts the reels back at the machine's left edge, and the
		// next line insets them by 5 across and 4 down into the window.
		pGLState.translateModelViewGLMatrixf(-SYMBOL_SPACING * reels.length, 0, 0);
		// draw each reel
		pGLState.translateModelViewGLMatrixf(5, 4, 0);
		
		float[] pPointCoordinates = this.convertLocalToSceneCoordinates(new float[]{5,4});
		// clip the reels to the window of the machine
		pGLState.enableScissorTest();
		float dx = pCamera.getSurfaceWidth() / pCamera.getWidth();
		float dy = pCamera.getSurfaceHeight() / pCamera.getHeight();
		// glScissor takes surface pixels with a bottom-left origin, so the scene point is scaled
		// by dx and dy and its y is flipped against the camera height; with a 480-high camera,
		// scene y 100, viewHeight 221 and scrollOffset 0 at scale 1, the box starts 480 - 100 -
		// 221 = 159 units up.
		GLES20.glScissor((int)((pPointCoordinates[0] + offsetX) * dx), (int) ((pCamera.getHeight() - pPointCoordinates[1] + scrollOffset - viewHeight) * dy),
				(int)(viewWidth * dx), (int)(viewHeight * dy));
		
		for (int i = 0; i < reels.length; i++) {
			
			reels[i].draw(this, pGLState, pCamera);
			
			pGLState.translateModelViewGLMatrixf(SYMBOL_SPACING, 0, 0);
		}
		
		pGLState.disableScissorTest();
		
		// draw the glass on top of the reels
		pGLState.translateModelViewGLMatrixf(- SYMBOL_SPACING * reels.length - 5, -4, 0);
		// The glass pass starts at the first frame's spot because the line above undoes the three
		// reel steps and the 5,4 inset.
		for (int i = 0; i < reels.length; i++) {
			frameGlass.onDraw(pGLState, pCamera);
			
			pGLState.translateModelViewGLMatrixf(SYMBOL_SPACING, 0, 0);
		}
		
		pGLState.popModelViewGLMatrix();
	}
	
	@Override
	protected void onManagedUpdate(final float pDelta) {
		super.onManagedUpdate(pDelta);
		
		for (int i = 0; i < reels.length; i++) {
			// advance returns true only on the frame a reel comes to rest, so each reel is counted
			// once per spin.
			if ( reels[i].advance(pDelta) ) {
				// a reel has just stopped
				SoundManager.playSound(71);
				
				stoppedCount++;
				// spin resets the count, so the callback fires once per spin, when the third reel
				// stops.
				if (stoppedCount >= reels.length) {
					// all reels stopped; report the result
					LuckyRoll roll = luckyRoll.getLuckyRoll();
					
					if (resultCallback != null)
						resultCallback.onCallback(roll);
				}
				
			 }
		}
	}
	
	// ==================================================
	/* Programmatic */
	// ==================================================
	public void loadResources() {
		VertexBufferObjectManager vbo = RGame.vbo;
		
		frameGlass = new Sprite(0,0, TextureCache.getRegion("lucky_frameglass.png"), vbo);
		frame = new Sprite(0,0, TextureCache.getRegion("lucky_frame1.png"), vbo);
		
		// one sprite per reel symbol
		symbolSprites = new Sprite[5];
		for (int i = 0; i < symbolSprites.length; i++) {
			symbolSprites[i] = new Sprite(0,0, TextureCache.getRegion("i_" + i + ".png"), vbo);
		}
		
		for (int i = 0; i < reels.length; i++) {
			reels[i].setSymbols(0, 1, 2, 3, 4);
		}
		
		luckyRoll.reset();
	}
	
	public boolean spin(boolean pSortaSorta) {
		
		// early exit condition // reel is already spinning
		if ( isSpinning() )
			return false;
		
		// generate the symbols each reel stops at
		int[] values = luckyRoll.generate(pSortaSorta);
		
		// start the reels with increasing delays
		for (int i = 0; i < reels.length; i++) {
			// Start delays of 0, 0.3 and 0.6 and stop timers of 0.8, 1.6 and 2.4 make the reels
			// settle from left to right.
			reels[i].startSpin(values[i], (i) * 0.3f, (i+1) * 0.8f);
		}
		
		stoppedCount = 0;
		
		luckyRoll.release();
		
		return true;
	}

	public void drawSymbol(int pSymbol, GLState pGLState, Camera pCamera) {
		// pSymbol indexes the five sprites loaded in loadResources, so it must lie between 0 and
		// 4.
		symbolSprites[ pSymbol ].onDraw(pGLState, pCamera);
	}

	public boolean isSpinning() {
		for (int i = 0; i < reels.length; i++) {
			// just 1 is enough
			if ( !reels[i].isStopped() ) {
				return true;
			}
		}
		
		return false;
	}
	
	@Override
	public void reset() {
		// Reels stop in place without advance reporting it, so stoppedCount does not change and no
		// result is sent.
		for (int i = 0; i < reels.length; i++) {
			reels[i].stop();
		}
	}
}
