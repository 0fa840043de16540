package com.rennovio.gime.kanccllage2.slot;

import com.renrira.game.fw.activity.RGame;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.util.GLState;

/**
 * One reel: it scrolls a cyclic strip of symbols and brakes so it stops on a target symbol.
 */
public class ReelStrip {

    /**
     * Static, so every ReelStrip shares one cell height; the last constructor run sets it.
     */
    private static float symbolHeight;
    private static float stopSpeed;
    private static float stopLimit;

    /**
     * Must be called before spinning; until then acceleration and the speed cap are zero.
     */
    public static void setScreenScale() {
        stopSpeed = 1450f *    RGame.SCALE_FACTOR;//acceleration
        stopLimit = 1600f *    RGame.SCALE_FACTOR;//maximum speed
    }
    private int[] symbols;
    private float offset;

    private int currentIndex;
    private int symbolCount;

    private float currentOffset;
    private float elapsed;
    private int targetIndex;

    private float startDelay;
    private float stopTarget;
    private float capDistance;
    private float spinDistance;
    private float brakeTimer;
    private float brakeTime;
    //1 while speeding up, -1 while slowing down
    private int direction;

    private boolean spinning;

    public ReelStrip() {
        //Symbol cell size
        symbolHeight = SlotMachine.REEL_WIDTH;
    }

    /** Returns the strip offset at which the given symbol is shown
    @param id -Symbol to search for
     */
    private float symbolOffset(int id) {

        int lastIndex = symbols.length - 1;
        //scan reel strip from back of list
        for (int i = lastIndex; i >= 0; i--) {

            if (id == symbols[i]) {
                lastIndex = i;
                // Maps the last index of a symbol to the offset that puts it in the visible row.
                // With 5 symbols, index 1 gives ((5-1)%5+1)%5 = 0.
                lastIndex = ((symbols.length - lastIndex) % symbolCount + 1) % symbolCount;
                return -lastIndex * symbolHeight;
            }
        }
        // An id that is not on the strip yields offset 0.
        return 0;
    }

    public void setSymbols(int... prob) {

        symbolCount = prob.length;

        symbols = new int[symbolCount];

        for (int i = 0; i < symbolCount; i++) {
            symbols[i] = prob[i];
        }

        // The strip starts with symbol 1 in place.
        currentIndex = 1;
        currentOffset = symbolOffset(currentIndex);
        offset = currentOffset;
    }

    /**
    @param target 		- symbol to stop at
    @param delay 		- start spinning after this delay
    @param brakeTimeVal 	- time at full speed before braking starts */
    public void startSpin(int target, float delay, float brakeTimeVal) {
// A new spin is ignored while this reel is still moving.
if (!isStopped()) {
    return;
}
        startDelay = delay;
        brakeTime = brakeTimeVal;
        targetIndex = target;
        //Set to default values
        elapsed = 0;
        spinning = true;
        direction = 1;
        spinDistance = -1;
//Timer to brake
        brakeTimer = Float.MAX_VALUE;

        currentOffset = symbolOffset(currentIndex);
        offset = currentOffset;

        capDistance = -1;
    }

    /** Update this strip by one fixed 1/60 s step.
    @return 	 - true if the strip has just stopped */
    public boolean updateSpin(float delta) {
        boolean newlyStoppedEvent = false;
        if (spinning) {

//Start delay
if (startDelay > 0){
    // Each call steps a fixed 1/60 s; the real delta is ignored, so speed follows the frame rate.
    startDelay -= 0.016666668F;
}
else{
            elapsed += direction * stopSpeed * 0.016666668F;
//Limit maximum speed
            if (elapsed >= stopLimit) {

//record the maximum speed
                if(capDistance < 0){
                    capDistance = elapsed;
                }
                // Speed is held at the first value that reached the cap, which can overshoot
                // stopLimit by up to one step.
                elapsed = capDistance;

                if (spinDistance < 0) {//Flag for closing in on target
                    // Distance covered while speeding up; it is reused to place the point where
                    // braking starts.
                    spinDistance = Math.abs(offset - currentOffset);
                    brakeTimer = brakeTime;
                }
            }

            if (elapsed <= 0) {

                elapsed = 0;
                //Stop here
                spinning = false;
                currentIndex = targetIndex;
                newlyStoppedEvent = true;
            } else {

                float move = elapsed * 0.016666668F;
                offset -= move;

                if (brakeTimer <= brakeTime && brakeTimer > 0) {

                    brakeTimer -= 0.016666668F;

                    if (brakeTimer <= 0) {
//Start to close in on target now
                        float wrapSize = symbolCount * symbolHeight;
//Number of rounds to go before stopping
                        int nRounds = (int)(Math.abs(offset) / wrapSize) + (int)(spinDistance / wrapSize) + 2;

                        // Braking from here over spinDistance, the reverse of the speed-up, should
                        // end on the target.
                        stopTarget = symbolOffset(targetIndex) - wrapSize * nRounds + spinDistance;

                    }
                }
                if (brakeTimer <= 0 && offset <= stopTarget) {

                    offset = stopTarget;

                    //Slow down from here
                    elapsed = capDistance;

                    direction = -1;

                    // Turns the brake countdown off so the stop point is not set again.
                    brakeTimer = Float.MAX_VALUE;
                }
            }
}
        }
        return newlyStoppedEvent;
    }

    //Draw this strip on screen at current offset
    public void drawStrip(SlotMachine machine, GLState pGLState, Camera pCamera) {
        float cycle = symbolCount * symbolHeight;
        // Java % keeps the sign, so rollOffset is zero or negative as the offset falls; row can be
        // negative, hence the wrap below.
        float rollOffset = (offset % cycle);

        //Row: index of current symbol row to draw
        int row = (int)(rollOffset / symbolHeight);

        float RSO = rollOffset % symbolHeight;

        float ofsY = -RSO - symbolHeight * 1.5f;

        pGLState.translateModelViewGLMatrixf(0, ofsY, 0);
        // Five cells are drawn, one before and after the visible rows, so no gap shows as the
        // strip scrolls.
        for (int i = 0; i < 5; i++) {

//Start drawing from previous symbol to allow smooth movement
            int s = (row + i - 1) % symbolCount;
            if (s < 0) {
                s += symbolCount;
            }




            machine.drawSymbol(symbols[s], pGLState, pCamera);




            pGLState.translateModelViewGLMatrixf(0, symbolHeight, 0);
        }

        //Reset
        float ofsY2 = -5 * symbolHeight + RSO + symbolHeight * 1.5f;
        pGLState.translateModelViewGLMatrixf(0, ofsY2, 0);
    }

    public boolean isStopped() {
        return !spinning;
    }

    public void forceStop() {
        // Stops at once without updating currentIndex and without sending a stop event.
        spinning = false;
    }
}
