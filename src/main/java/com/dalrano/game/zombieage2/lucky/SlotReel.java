package com.dalrano.game.zombieage2.lucky;

import com.dalrano.game.fw.activity.RGame;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.util.GLState;

/**
 * One reel: it waits a delay, speeds up to a capped speed, then brakes so it lands on the target
 * symbol.
 */
public class SlotReel {

	private static float acceleration;
	private static float maxSpeed;
	private final static float INIT_FRAME_RATE = 1f / 60f;
	
	public static void initReelBounds() {
		// Both are shared by every reel; they set the acceleration per frame and the speed cap,
		// and must be set before advance runs.
		acceleration = 1450 * RGame.SCALE_FACTOR;
		maxSpeed = 1600 * RGame.SCALE_FACTOR;
	}
	
	// a single reel of symbols that spins and stops at a chosen symbol
	private float position;
	private boolean spinning;
	private int symbolCount;
	private int currentIndex;
	private float baseOffset;
	private int direction;
	private int targetIndex;
	private float speed;
	private float startDelay;
	private float maxStopTimer;
	private float stopTimer;
	private int[] symbols;
	private float endPosition;
	private float startDistance;
	private float cappedSpeed;
	private static float symbolHeight;
	
	// ==================================================
	/* Constructor */
	// ==================================================
	public SlotReel() {
		symbolHeight = (float) SlotMachine.SYMBOL_SIZE;
	}
	
	private float offsetOf(int pSlot) {
		for (int i = symbols.length - 1; i >= 0; i--) {
			if (pSlot != symbols[i])
				continue;
			
			// Offset from the last occurrence of pSlot; with 5 symbols, slot 1 at i=1 gives
			// -((4%5+1)%5)*h = 0.
			return -( (symbols.length - i) % symbolCount +1 ) % symbolCount * symbolHeight;
		}
		
		return 0;
	}
	
	public void setSymbols(int...pSlots) {
		// the list of symbols printed across the reel
		symbolCount = pSlots.length;
		symbols = new int[symbolCount];
		
		// assign the slot numbers
		for (int i = 0; i < symbolCount; i++) {
			symbols[i] = pSlots[i];
		}
		
		// init starting
		currentIndex = 1;
		// currentIndex is a symbol value that offsetOf looks up, not an array index.
		baseOffset = offsetOf(currentIndex);
		position = baseOffset;
	}
	
	public void startSpin(int pNextIndex, float pInitGracePeriod, float pStopTimer) {
		// start in motion; stop at the given symbol
		
		if (!isStopped())
			return;
		
		startDelay = pInitGracePeriod;
		
		maxStopTimer = pStopTimer;
		targetIndex = pNextIndex;
		speed = 0;
		spinning = true;
		direction = 1;
		startDistance = -1f;
		stopTimer = Float.MAX_VALUE;
		baseOffset = offsetOf(currentIndex);
		position = baseOffset;
		cappedSpeed = -1;
	}
	
	public boolean advance(float pDelta) {
		// only while spinning
		if (!spinning)
			return false;
		
		// wait out the start delay
		if (startDelay > 0) {
			// Timers step by a fixed 1/60 per call, not by pDelta, so reel timing follows the
			// frame count rather than real time.
			startDelay -= INIT_FRAME_RATE;
			
			return false;
		}
		
		// accelerate
		speed += direction * acceleration * INIT_FRAME_RATE;
		
		if (speed >= maxSpeed) {
			// cap speed and lock
			if (cappedSpeed < 0) {
				cappedSpeed = speed;
			}
			speed = cappedSpeed;
			
			// init brakes
			if (startDistance < 0) {
				// Captured once, when top speed is first reached; it also shifts the planned end
				// position.
				startDistance = Math.abs(position - baseOffset);
				stopTimer = maxStopTimer;
			}
		}
		
		// speed dropped to zero, so the reel stops
		if (speed <= 0)  {
			speed = 0;
			spinning = false;
			currentIndex = targetIndex;
			
			// stop
			return true;
		}
		
		// take speed / second as delta-time size (x-fps)
		float future = speed * INIT_FRAME_RATE;
		position -= future;

		// find target
		if (stopTimer <= maxStopTimer && stopTimer > 0) {
			stopTimer -= INIT_FRAME_RATE;
			
			if (stopTimer <= 0) {
				// plan it
				// comes-to-a-stop at symbolHeight * symbolCount aways;
				final float offset = symbolHeight * symbolCount;
				// At least two whole reel turns remain past the current spot before the stop, so
				// the reel never jumps backwards.
				final int segments = (int) (Math.abs(position) / offset) + (int) (startDistance / offset) + 2;
				endPosition = offsetOf(targetIndex) - offset * segments + startDistance;
			}
		}
		
		// started?
		if (stopTimer <= 0) {
			// always snap when in line
			if (position <= endPosition) {
				position = endPosition;
				speed = cappedSpeed ;
				// Once at the end position the speed is reset to the cap and decreases each frame
				// until it reaches zero, which stops the reel.
				direction = -1;
				stopTimer = Float.MAX_VALUE;
			}
		}
		
		return false;
	}
	
	public void draw(SlotMachine pSlots, final GLState pGLState, final Camera pCamera) {
		
		// position is zero or negative, so offset, item and overhang can be negative; the index
		// wrap below handles that.
		final float offset = position % (symbolHeight * symbolCount);
		final int item = (int) (offset / symbolHeight);
		final float overhang = offset % symbolHeight;
		
		// Moves up 1.5 symbols so five symbols cover the window; the last translate undoes exactly
		// this shift.
		pGLState.translateModelViewGLMatrixf(0, -overhang - (1.5f * symbolHeight), 0);
		
		// draw 5 symbols at a time
		for (int i = 0; i < 5; i++) {
			// overhang will chop off an offset of the first item
			// so grab the first - the item above the middle
			int symbolIndex = (item + i - 1) % symbolCount;
			
			// wrap negative indices around
			if (symbolIndex < 0)
				symbolIndex += symbolCount;
			
			pSlots.drawSymbol(symbols[symbolIndex], pGLState, pCamera);
			
			pGLState.translateModelViewGLMatrixf(0, symbolHeight, 0);
		}
		
		pGLState.translateModelViewGLMatrixf(0, -(5 * symbolHeight) + overhang + (1.5f * symbolHeight), 0);
	}
	
	public boolean isStopped() {
		return !spinning;
	}
	
	public void stop() {
		spinning = false;
	}
}
