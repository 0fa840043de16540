/*
 * Draws an animated weather layer (snow, rain, their heavy variants, falling leaves or blowing
 * paper) as one sprite batch over the camera view. loadWeather picks the type, the texture and how
 * many of the 80 pooled particles are active, then resets every particle. Each onManagedUpdate
 * moves the active particles, queues one draw per particle and submits the batch, which
 * onManagedDraw then renders. The type field is shared by the controller and every Particle, which
 * read it in reset and update to choose their behaviour, so it must be set before any particle is
 * reset. A negative type turns the layer off for both update and draw.
 */
package com.rennovio.gime.kanccllage2.map;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.SpriteBatch;
import com.renrira.game.fw.support.DebugLog;
import com.renrira.game.fw.support.TextureCache;

import java.util.Random;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;

public class WeatherController extends SpriteBatch {
    public static final int SNOW = 0;
    public static final int RAIN = 1;
    public static final int HEAVY_SNOW = 2;
    public static final int HEAVY_RAIN = 3;
    public static final int LEAVES = 4;
    public static final int PAPER = 5;

    /**
     * Selects the branch in loadWeather, Particle.reset, Particle.update and both draw paths;
     * negative values disable the layer.
     */
    private int type;
    /**
     * Horizontal offset per unit of duration, set by setWindSlope and turned into an X position by
     * applyWind.
     */
    private float windSlope;
    private float originY;
    private float originX;

    private int particleCount;

    private boolean unusedFlag;
    private boolean unusedSwitch;
    private boolean isRainy;

    /**
     * Fixed pool of 80 particles; only the first particleCount are updated and drawn each frame.
     */
    private Array<Particle> particles;
    private Camera camera;

    /**
     * Textures that leaf and paper particles pick from at random; replaced by setRegions.
     */
    private ITextureRegion[] particleTextures = new ITextureRegion[3];
    /**
     * Region drawn for snow and rain; its texture is compared against new regions so the batch
     * texture is only swapped when it actually changes.
     */
    private ITextureRegion currentRegion = TextureCache.findRegion("snow.png");

    /**
     * Distance outside the camera edges that a particle may travel before it is respawned; both
     * values scale with RGame.SCALE_FACTOR.
     */
    private float margin;
    private float sideMargin;

    public WeatherController(float x, float y) {
        // The batch starts on the snow texture and holds up to 85 sprites, enough for all 80
        // pooled particles.
        super(TextureCache.findRegion("snow.png").getTexture(), 85, RGame.vbo);
        this.originX = x;
        this.originY = y;

        this.particles = new Array<>();
        for (int i = 0; i < 80; i++) {
            this.particles.add(new Particle());
        }

        this.camera = RGame.getContext().getCamera();
        this.margin = 20.0F * RGame.SCALE_FACTOR;
        this.sideMargin = 200.0F * RGame.SCALE_FACTOR;
    }

    /**
     * A sprite batch draws from a single texture, so setTexture is called only when the new region
     * lives on a different one.
     */
    private void setRegion(ITextureRegion region) {
        if (!currentRegion.getTexture().equals(region.getTexture())) {
            setTexture(region.getTexture());
        }
        currentRegion = region;
    }

    /**
     * The batch texture comes from the first region only, so every region in the array is drawn
     * from that same texture.
     */
    private void setRegions(ITextureRegion[] regions) {
        if (!currentRegion.getTexture().equals(regions[0].getTexture())) {
            setTexture(regions[0].getTexture());
        }
        particleTextures = regions;
        currentRegion = regions[0];
    }

    /**
     * Example: originX 100, target 300, duration 2 gives a slope of (300 - 100) / 2 = 100.
     */
    public void setWindSlope(float target, float duration) {
        windSlope = (target - originX) / duration;
    }

    public void applyWind(float duration) {
        // With the slope from the setWindSlope example, applyWind(2) places the layer at X 200;
        // rain ignores this offset because its draw loads an identity model-view matrix.
        setX(windSlope * duration);
    }

    public void loadWeather(int weatherType) {
        DebugLog.error("Weather::load()", weatherType);
        this.type = weatherType;

        // The type is stored before this check so that update and draw also see the negative value
        // and skip their work.
        if (type < 0) return;

        switch (type) {
            case SNOW:
                setRegion(TextureCache.findRegion("snow.png"));
                // MathUtils.random with ints is inclusive, so with 80 particles snow uses 20 to 40
                // of them, rain 13 to 20, heavy snow 40 to 53 and heavy rain 20 to 32.
                particleCount = MathUtils.random(particles.size / 4, particles.size / 2);
                break;

            case RAIN:
                setRegion(TextureCache.findRegion("rain.png"));
                particleCount = MathUtils.random(particles.size / 6, particles.size / 4);
                isRainy = true;
                break;

            case HEAVY_SNOW:
                setRegion(TextureCache.findRegion("snow.png"));
                particleCount = MathUtils.random(particles.size / 2, particles.size * 2 / 3);
                break;

            case HEAVY_RAIN:
                setRegion(TextureCache.findRegion("rain.png"));
                particleCount = MathUtils.random(particles.size / 4, particles.size * 2 / 5);
                isRainy = true;
                break;

            case LEAVES:
                ITextureRegion[] leafTextures = {
                        TextureCache.findRegion("leaf_3.png"),
                        TextureCache.findRegion("leaf_4.png"),
                        TextureCache.findRegion("leaf_5.png"),
                        TextureCache.findRegion("leaf_6.png")
                };
                particleCount = MathUtils.random(2, 4);
                // The texture array has to be in place before the reset loop below, because
                // Particle.reset picks each leaf or paper texture from it.
                setRegions(leafTextures);
                break;

            case PAPER:
                ITextureRegion[] paperTextures = {
                        TextureCache.findRegion("paper_0.png"),
                        TextureCache.findRegion("paper_1.png"),
                        TextureCache.findRegion("paper_2.png"),
                        TextureCache.findRegion("paper_3.png")
                };
                particleCount = MathUtils.random(2, 3);
                setRegions(paperTextures);
                break;
        }

        // Every pooled particle is reset, not only the active ones, so all of them match the new
        // type.
        for (int i = 0; i < particles.size; i++) {
            particles.get(i).reset();
        }
    }

    @Override
    public void onManagedUpdate(float pSecondsElapsed) {
        if (type < 0) return;

        // When particleCount is zero the method returns after the superclass update, so nothing is
        // drawn or submitted this frame.
        super.onManagedUpdate(pSecondsElapsed);

        if (particleCount <= 0) return;

        // Each call moves a particle by its fixed speed values, so speeds are distances per update
        // call; pSecondsElapsed is passed on but the movement branches do not read it.
        for (int i = 0; i < particleCount; i++) {
            Particle p = particles.get(i);
            p.update(pSecondsElapsed);

            // Leaves and paper draw each particle's own region; the other types all share
            // currentRegion. Width is scaled by scale and height by baseScale, which differ only
            // for rain.
            if (type == LEAVES || type == PAPER) {
                draw(p.texture, p.x, p.y,
                        p.texture.getWidth() * p.scale, p.texture.getHeight() * p.baseScale,
                        p.rotation,
                        1.0F, 1.0F, 1.0F, p.alpha);
            } else {
                draw(currentRegion, p.x, p.y,
                        currentRegion.getWidth() * p.scale, currentRegion.getHeight() * p.baseScale,
                        p.rotation,
                        1.0F, 1.0F, 1.0F, p.alpha);
            }
        }

        // Sends all the draws queued above as one batch.
        submit();
    }

    @Override
    protected void onManagedDraw(GLState pGLState, Camera pCamera) {
        if (type < 0) return;

        // Rain positions come from RGame.CAMERA_WIDTH and CAMERA_HEIGHT rather than camera bounds,
        // so it is drawn in screen space. The matrices are popped in reverse order of pushing.
        if (type == RAIN || type == HEAVY_RAIN) {
            // Rain is drawn with the camera's scene matrix only, ignoring this entity's own transform
            pGLState.pushProjectionGLMatrix();
            pGLState.pushModelViewGLMatrix();
            pCamera.onApplyCameraSceneMatrix(pGLState);
            pGLState.loadModelViewGLMatrixIdentity();
            super.onManagedDraw(pGLState, pCamera);
            pGLState.popModelViewGLMatrix();
            pGLState.popProjectionGLMatrix();
        } else {
            // Other types keep this entity's transform, so the X set by applyWind shifts them.
            pGLState.pushModelViewGLMatrix();
            super.onManagedDraw(pGLState, pCamera);
            pGLState.popModelViewGLMatrix();
        }
    }

    /**
     * Inner class, so every particle reads the controller's type, camera, margins and texture
     * array directly.
     */
    class Particle {
        private ITextureRegion texture;
        public float x, y;
        public float scale;
        public float baseScale;
        public float alpha;

        private float speedX, speedY;
        private float swayAmplitude;
        /**
         * Position before sway is added; snow and leaves sway x around it, paper sways y.
         */
        private float baseX, baseY;
        private float rotation;
        private float rotationSpeed;

        public void reset() {
            Random r = new Random();

            switch (type) {
                case SNOW:
                case HEAVY_SNOW:
                    speedX = 0.1F + r.nextFloat();
                    speedY = 0.5F + r.nextFloat() * 2.5F;
                    swayAmplitude = r.nextFloat() * 2.0F + 0.1F;
                    scale = MathUtils.random(0.3F, 0.8F);
                    baseScale = scale;
                    // Smaller flakes are more opaque: scale 0.3 gives alpha 0.7, and scale 0.8
                    // gives 0.2.
                    alpha = 1.0F - scale;

                    baseX = MathUtils.random(camera.getXMin(), camera.getXMax());
                    baseY = MathUtils.random(camera.getYMin(), camera.getYMax());
                    break;

                case RAIN:
                case HEAVY_RAIN:
                    float speed = MathUtils.random(15.0F, 30.0F);
                    // A fixed 12 degree slant: speed 30 gives speedX of about 6.24 and speedY of
                    // about 29.34 before SCALE_FACTOR, and scale 30 / 30 = 1.0; speed 15 gives
                    // scale 0.5.
                    rotation = 12.0F;
                    speedX = MathUtils.sinDeg(rotation) * speed;
                    speedY = MathUtils.cosDeg(rotation) * speed;

                    baseX = MathUtils.random(0.0F, RGame.CAMERA_WIDTH);
                    baseY = MathUtils.random(0.0F, RGame.CAMERA_HEIGHT);

                    scale = speed / 30.0F;
                    // Height is stretched up to 20 percent more than width, so faster drops look
                    // like longer streaks.
                    baseScale = scale * MathUtils.random(1.0F, 1.2F);
                    alpha = 1.0F;
                    break;

                case LEAVES:
                    texture = particleTextures[MathUtils.random(0, particleTextures.length - 1)];
                    rotation = MathUtils.random(0, 360);

                    speedY = MathUtils.random(2.0F, 4.0F);
                    speedX = MathUtils.random(1.0F, 2.0F);
                    swayAmplitude = MathUtils.random(1.0F, 2.0F);
                    scale = MathUtils.random(0.8F, 1.1F);
                    baseScale = scale;
                    rotationSpeed = MathUtils.random(1.0F, 3.0F);
                    // The particle is visible only when random(0, 2) returns 0, so about one leaf
                    // in three starts visible; hidden ones still move and respawn.
                    alpha = 1 > MathUtils.random(0, 2) ? 1.0F : 0.0F;

                    baseX = MathUtils.random(camera.getXMin(), camera.getXMax());
                    baseY = camera.getYMin() - margin;
                    break;

                case PAPER:
                    texture = particleTextures[MathUtils.random(0, particleTextures.length - 1)];
                    rotation = MathUtils.random(0, 360);

                    speedY = MathUtils.random(0.5F, 1.5F);
                    speedX = MathUtils.random(6.0F, 10.0F);
                    swayAmplitude = MathUtils.random(1.0F, 2.0F);
                    scale = MathUtils.random(0.75F, 1.0F);
                    baseScale = scale;
                    rotationSpeed = MathUtils.random(2.0F, 5.0F);
                    alpha = 1 > MathUtils.random(0, 2) ? 1.0F : 0.0F;

                    baseY = MathUtils.random(camera.getYMin() + margin * 6.0F, camera.getYMax() - margin * 4.0F);
                    // Paper starts past the right edge of the camera and moves left.
                    baseX = MathUtils.random(margin, margin * 4.0F) + camera.getXMax();
                    break;
            }

            x = baseX;
            y = baseY;
            // Speeds and sway are set in unscaled units above and converted to screen scale here,
            // once per reset.
            speedX *= RGame.SCALE_FACTOR;
            speedY *= RGame.SCALE_FACTOR;
            swayAmplitude *= RGame.SCALE_FACTOR;
        }

        public void update(float pSecondsElapsed) {
            switch (type) {
                case SNOW:
                case HEAVY_SNOW:
                    baseX += speedX;
                    baseY += speedY;
                    // The factor converts degrees to radians. Because x accumulates the cosine
                    // term instead of being reset from baseX, it oscillates while baseX advances
                    // the phase by speedX each call.
                    x = (float) (x + swayAmplitude * Math.cos(baseX * 0.017453292F));
                    y = baseY;

                    if (y > camera.getYMax() + margin ||
                            x < -sideMargin + camera.getXMin() ||
                            x > sideMargin + camera.getXMax()) {

                        // A flake that falls past the bottom comes back at a random x across the
                        // view; one that drifts off the left comes back near the right edge, and
                        // one that drifts off the right comes back near the left edge. In each
                        // case it restarts at the top.
                        if (y > camera.getYMax() + margin) {
                            x = MathUtils.random(camera.getXMin(), camera.getXMax());
                        } else if (x < -sideMargin + camera.getXMin()) {
                            x = MathUtils.random(-sideMargin, sideMargin) + camera.getXMax();
                        } else {
                            x = MathUtils.random(-sideMargin, sideMargin) + camera.getXMin();
                        }

                        y = camera.getYMin();
                        baseY = y;
                        baseX = x;
                    }
                    break;

                case RAIN:
                case HEAVY_RAIN:
                    // baseX decreases while baseY increases, so drops fall down and to the left,
                    // matching the 12 degree slant.
                    baseX -= speedX;
                    baseY += speedY;
                    x = baseX;
                    y = baseY;

                    if (y > RGame.CAMERA_HEIGHT + margin || x < -margin || x > RGame.CAMERA_WIDTH + margin * 2.0F) {
                        x = MathUtils.random(0.0F, RGame.CAMERA_WIDTH);
                        y = -margin;
                        baseY = y;
                        baseX = x;
                    }
                    break;

                case LEAVES:
                    baseX -= speedX;
                    baseY += speedY;
                    x = baseX;
                    y = baseY;
                    // The sway is subtracted here, while snow adds it.
                    x = (float) (x - swayAmplitude * Math.cos(baseX * 0.017453292F));

                    if (y > camera.getYMax() + margin ||
                            x < -margin + camera.getXMin() ||
                            x > 2.0F * margin + camera.getXMax()) {

                        texture = particleTextures[MathUtils.random(0, particleTextures.length - 1)];

                        if (y > camera.getYMax() + margin) {
                            // Respawn mirrors the snow rule but stays within the narrower margin,
                            // and it re-rolls every attribute. Here speedX ranges from 1 to 3
                            // rather than 1 to 2 as in reset, and visibility becomes a 50 percent
                            // chance.
                            x = MathUtils.random(camera.getXMin() + margin * 2.0F, camera.getXMax() + margin * 2.0F);
                        } else if (x < -margin + camera.getXMin()) {
                            x = MathUtils.random(-margin, margin * 2.0F) + camera.getXMax();
                        } else {
                            x = MathUtils.random(-margin, margin * 2.0F) + camera.getXMin();
                        }

                        y = camera.getYMin() - margin;
                        rotation = MathUtils.random(0, 360);

                        speedY = MathUtils.random(2.0F, 4.0F) * RGame.SCALE_FACTOR;
                        speedX = MathUtils.random(1.0F, 3.0F) * RGame.SCALE_FACTOR;
                        swayAmplitude = MathUtils.random(1.0F, 2.0F) * RGame.SCALE_FACTOR;
                        scale = MathUtils.random(0.8F, 1.1F);
                        baseScale = scale;
                        rotationSpeed = MathUtils.random(1.0F, 3.0F);
                        alpha = MathUtils.randomBoolean() ? 1.0F : 0.0F;

                        baseY = y;
                        baseX = x;
                    }

                    rotation += rotationSpeed;
                    break;

                case PAPER:
                    baseX -= speedX;
                    baseY += speedY;
                    x = baseX;
                    y = baseY;
                    // Paper sways vertically, with the phase driven by baseY.
                    y = (float) (y + swayAmplitude * Math.cos(baseY * 0.017453292F));

                    // The right-hand bound is two sideMargins past the camera so that paper that
                    // has just spawned there is not respawned at once.
                    if (y > camera.getYMax() + margin ||
                            x < -sideMargin + camera.getXMin() ||
                            x > 2.0F * sideMargin + camera.getXMax()) {

                        texture = particleTextures[MathUtils.random(0, particleTextures.length - 1)];
                        y = MathUtils.random(camera.getYMin() + margin * 6.0F, camera.getYMax() - margin * 4.0F);
                        x = MathUtils.random(margin, margin * 4.0F) + camera.getXMax();

                        rotation = MathUtils.random(0, 360);
                        speedY = MathUtils.random(0.5F, 1.5F) * RGame.SCALE_FACTOR;
                        speedX = MathUtils.random(6.0F, 10.0F) * RGame.SCALE_FACTOR;
                        swayAmplitude = MathUtils.random(1.0F, 2.0F) * RGame.SCALE_FACTOR;
                        scale = MathUtils.random(0.75F, 1.0F);
                        baseScale = scale;
                        alpha = MathUtils.randomBoolean() ? 1.0F : 0.0F;
                        rotationSpeed = MathUtils.random(2.0F, 5.0F);

                        baseY = y;
                        baseX = x;
                    }

                    rotation += rotationSpeed;
                    break;
            }
        }
    }
}
