/*
 * Runs a three-reel slot machine: it draws the frame, the scissor-clipped reel strips and the
 * glass, steps each strip every frame, and reports the spin outcome once all reels have stopped.
 * spin asks the generator for one symbol per reel and starts each strip with its own delay and
 * brake time; each strip draws itself by calling back drawSymbol. loadSprites must run before the
 * first draw, because the draw code uses the frame and symbol sprites it creates without checks.
 */
package com.rennovio.gime.kanccllage2.slot;

import android.opengl.GLES20;

import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.SoundManager;
import com.renrira.game.fw.support.TextureCache;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.call.Callback;

public class SlotMachine extends org.andengine.entity.Entity {

    protected static int REEL_WIDTH = 99;
    protected static int REEL_SPACING = REEL_WIDTH + 22;

    private SpinGenerator generator;

    private ReelStrip[] reels;
    private Sprite[] symbolSprites;
    private Sprite frameGlass, frameOverlay;
    private int offsetY, offsetX;

    //Scissor clip area for the reels
    private int clipWidth, clipHeight;

    private Callback<SpinOutcome> resultCallback;

    /**
     * Count of reels that have reported stopping since the last spin; the outcome is sent when it
     * reaches the reel count.
     */
    private int stoppedCount;

    public SlotMachine() {
        // These statics are rescaled before the reels are built, because each ReelStrip copies
        // REEL_WIDTH into its symbol height when it is constructed.
        REEL_WIDTH = (int) (99f * RGame.SCALE_FACTOR);
        REEL_SPACING = (int) (REEL_WIDTH + 22f * RGame.SCALE_FACTOR);

        reels = new ReelStrip[3];

        for (int i = 0; i < reels.length; i++) {
            reels[i] = new ReelStrip();
        }

        offsetY = 0;
        offsetX = 0;

        clipWidth = reels.length * REEL_SPACING;
        clipHeight = (int) (221 * RGame.SCALE_FACTOR);

        generator = new SpinGenerator();
    }

    public void setResultCallback(Callback<SpinOutcome> pCallback) {
        resultCallback = pCallback;
    }
    @Override
    protected void onManagedDraw(GLState pGLState, Camera pCamera) {
        super.onManagedDraw(pGLState, pCamera);

        pGLState.pushModelViewGLMatrix();

        applyTranslation(pGLState);

        for (int i = 0; i < reels.length; i++) {
            frameOverlay.onDraw(pGLState, pCamera);
            pGLState.translateModelViewGLMatrixf(REEL_SPACING, 0, 0);
        }
        // Undoes the per-reel frame steps so the strips start at the first reel.
        pGLState.translateModelViewGLMatrixf(-REEL_SPACING * reels.length, 0, 0);

        pGLState.translateModelViewGLMatrixf(5, 4, 0);
        //
        float[] CLxo = {
            5, 4
        };
        //Scene position of the reel area, used for the scissor rectangle
        CLxo = convertLocalToSceneCoordinates(CLxo);
        CLxo[0] += offsetX;
        // OpenGL scissor y counts from the bottom, so the top-down scene y is flipped against the
        // camera height and moved down by the clip height to give the lower-left corner.
        CLxo[1] = pCamera.getHeight() - CLxo[1] + offsetY - clipHeight;

        //scissor test
        pGLState.enableScissorTest();
        //
        float pWidthRatio = (float) pCamera.getSurfaceWidth() / pCamera.getWidth();
        // Scissor boxes are in surface pixels, so camera units are scaled by the surface-to-camera
        // ratio; for example, a 480-wide camera on a 960-pixel surface doubles every value.
        float pHeightRatio = (float) pCamera.getSurfaceHeight() / pCamera.getHeight();

        GLES20.glScissor((int) (CLxo[0] * pWidthRatio),
                (int) (CLxo[1] * pHeightRatio),
                (int) (clipWidth * pWidthRatio),
                (int) (clipHeight * pHeightRatio));


        //Draw strips first, other artifacts later
        for (int i = 0; i < reels.length; i++) {
            // drawStrip restores the matrix it moved for its rows before returning, so only the
            // REEL_SPACING step below changes the position.
            reels[i].drawStrip(this, pGLState, pCamera);

            pGLState.translateModelViewGLMatrixf(REEL_SPACING, 0, 0);
        }

        pGLState.disableScissorTest();



        // Returns to the frame origin by undoing the reel steps and the (5, 4) inset.
        pGLState.translateModelViewGLMatrixf(-REEL_SPACING * reels.length - 5, -4, 0);
        //
        for (int i = 0; i < reels.length; i++) {
            frameGlass.onDraw(pGLState, pCamera);
            pGLState.translateModelViewGLMatrixf(REEL_SPACING, 0, 0);
        }

        pGLState.popModelViewGLMatrix();
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {

        super.onManagedUpdate(pSecondsElapsed);


        for (int i = 0; i < reels.length; i++) {

            // Each call advances a strip by one fixed 1/60 s step whatever the elapsed time, and a
            // strip returns true only on the step where it stops.
            if (reels[i].updateSpin(pSecondsElapsed)) {
                SoundManager.playSound(71);
                stoppedCount++;
                //All reels stopped: report the outcome
                if (stoppedCount >= reels.length) {
                    SpinOutcome so = generator.getOutcome();
                    if (resultCallback != null) {
                        resultCallback.onCallback(so);
                    }
                }
            }
        }
    }

    /** Init all sprites */
    public void loadSprites() {
        VertexBufferObjectManager vbo = RGame.vbo;

        //Frame over image
        frameGlass = new Sprite(0, 0, TextureCache.findRegion("lucky_frameglass.png"), vbo);
        frameOverlay = new Sprite(0, 0, TextureCache.findRegion("lucky_frame1.png"), vbo);
        //Reel symbols
        symbolSprites = new Sprite[5];
        for (int i = 0; i < symbolSprites.length; i++) {
            symbolSprites[i] = new Sprite(0, 0, TextureCache.findRegion("i_" + i + ".png"), vbo);
        }

        for (int i = 0; i < reels.length; i++) {
            // Every reel shows symbols 0 to 4, matching the five symbol sprites that drawSymbol
            // indexes.
            reels[i].setSymbols(0, 1, 2, 3, 4);
        }

        generator.release();
    }

    /** Starts a spin unless the reels are still spinning
    @return - true if a spin was started
    @param bOverridePrize - passed on to the spin generator
     */
    public boolean spin(boolean bOverridePrize) {

        if (!isSpinning()) {
            int[] res = generator.generate(bOverridePrize);
            /*Each reel starts later and brakes later than the previous one*/
            for (int i = 0; i < reels.length; i++) {
                // Reel i starts i*0.3 s late and runs (i+1)*0.8 s at full speed before braking:
                // delays 0, 0.3 and 0.6, brake times 0.8, 1.6 and 2.4.
                reels[i].startSpin(res[i], i * 0.3f, (i + 1) * 0.8f);
            }

            stoppedCount = 0;


            generator.dispose();
            return true;
        }
        //
        return false;
    }

    public void drawSymbol(int id, GLState pGLState, Camera pCamera) {
        // id must be 0 to 4, the index range of symbolSprites.
        symbolSprites[id].onDraw(pGLState, pCamera);
    }

    /** Return true if any reels is still spinning,  */
    public boolean isSpinning() {

        for (int i = 0; i < reels.length; i++) {
            if (!reels[i].isStopped()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void reset() {
        for (int i = 0; i < reels.length; i++) {
            // Forced stops are not reported by updateSpin, so no sound plays and the outcome
            // callback is not sent.
            reels[i].forceStop();
        }
    }
}
