/*
 * Draws a full-screen shower of animated coins over a scene. A fixed pool of coins is built once
 * from four texture frames; each frame every coin moves by its own velocity, and a coin that
 * leaves the sides or bottom goes back to a random spot just above the top edge. start respawns
 * the whole pool and turns drawing on, and stop turns drawing off while the coins keep moving. The
 * rain sets alpha blending once around the whole pool.
 */
package com.rennovio.gime.kanccllage2.slot;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.TextureCache;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import javax.microedition.khronos.opengles.GL10;

public class CoinRain extends Entity {

    /**
     * Size of the coin pool; the constructor creates every coin, and the coins are reused rather
     * than added or removed.
     */
    private static final int COIN_COUNT = 120;
    private boolean running;
    private Array<Coin> coins;
    private TiledTextureRegion coinRegion;

    public CoinRain() {

        ITextureRegion[] list = new ITextureRegion[4];
        for (int i = 0; i < list.length; i++) {
            list[i] = TextureCache.findRegion("coin" + i + ".png");
        }
        // The region is built on the texture of the first frame, so all four frames must live on
        // that one texture.
        coinRegion = new TiledTextureRegion(list[0].getTexture(), list);

        coins = new Array<Coin>();

        VertexBufferObjectManager vbo = RGame.vbo;

        for (int i = 0; i < COIN_COUNT; i++) {
            coins.add(new Coin(coinRegion, vbo));
        }
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        // Coins move even while the rain is stopped; only drawing depends on running.
        for (int i = 0; i < coins.size; i++) {
            coins.get(i).onUpdate(pSecondsElapsed);
        }
    }

    @Override
    protected void onManagedDraw(GLState pGLState, Camera pCamera) {
        if (!running) {
            return;
        }

        pGLState.enableBlend();
        pGLState.blendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        for (int i = 0; i < coins.size; i++) {
            coins.get(i).onDraw(pGLState, pCamera);
        }

        pGLState.disableBlend();
    }

    /**
     * Every coin is placed above the screen before drawing is switched on, so no coin is drawn at
     * an old position.
     */
    public void start() {
        running = false;
        for (int i = 0; i < coins.size; i++) {
            coins.get(i).respawn();
        }
        running = true;
    }

    public void stop() {
        running = false;
    }

    private class Coin extends org.andengine.entity.sprite.AnimatedSprite {

        public float velocityX, velocityY;

        public Coin(ITiledTextureRegion coinRegion, VertexBufferObjectManager vbo) {
            super(0, 0, coinRegion, vbo);


            // Parks the coin left of and below the screen until respawn places it.
            mX = -100 * RGame.SCALE_FACTOR;
            mY = RGame.CAMERA_HEIGHT + 100 * RGame.SCALE_FACTOR;
            // The rain sets blending once for the whole pool in its own draw method.
            setBlendingEnabled(false);
        }

        //Places the coin at a random spot above the screen with a random velocity
        public void respawn() {
            int angle = MathUtils.random(360);

            velocityX = MathUtils.cosDeg(angle) * 100 * RGame.SCALE_FACTOR;
            velocityY = MathUtils.sinDeg(angle) * 200 * RGame.SCALE_FACTOR;


            setScale(MathUtils.random(0.5f, 1f));
            // x stays between half a coin width and the camera width minus half a width; y lies up
            // to 100 scaled pixels above the top edge.
            mX = MathUtils.random(getWidth() * 0.5f, RGame.CAMERA_WIDTH - getWidth() * 0.5f);
            mY = MathUtils.random(-100 * RGame.SCALE_FACTOR - getHeight(), -getHeight());

            // Each frame lasts 40, 50 or 60 ms, since both bounds of random are inclusive.
            animate(MathUtils.random(4, 6) * 10);
        }

        @Override
        protected void onManagedUpdate(float pSecondsElapsed) {


            super.onManagedUpdate(pSecondsElapsed);

            mX += velocityX * pSecondsElapsed;
            mY += velocityY * pSecondsElapsed;

            if (mX < -getWidthScaled() || mX > RGame.CAMERA_WIDTH + getWidthScaled() || mY > RGame.CAMERA_HEIGHT + getHeightScaled()) {
                respawn();
            }
        }

        @Override
        protected void onManagedDraw(GLState pGLState, Camera pCamera) {

            if (!(mX < -getWidthScaled() || mX > RGame.CAMERA_WIDTH + getWidthScaled() || mY > RGame.CAMERA_HEIGHT + getHeightScaled() || mY < -getHeightScaled())) {
                super.onManagedDraw(pGLState, pCamera);
            }
        }
    }
}
