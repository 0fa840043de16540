/*
 * Forwards every position, alpha, scale and scale-center change to its helicopter's
 * boundaryMirror, so the two boundary sprites move and scale as one. Helicopter uses it as its
 * boundary.
 */
package com.dalrano.game.zombieage2.aerial;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class BoundaryMirrorSprite extends Sprite {
    /**
     * Each setter reads owner.boundaryMirror at call time, so setters work only after the
     * helicopter has assigned that field. Helicopter creates the mirror right after this sprite.
     */
    final Helicopter owner;

    BoundaryMirrorSprite(Helicopter helicopter, float x, float y,
                         ITextureRegion texture, VertexBufferObjectManager bufferManager) {
        super(x, y, texture, bufferManager);
        owner = helicopter;
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        owner.boundaryMirror.setPosition(x, y);
    }

    /**
     * Single-axis setters are forwarded too, so either route keeps the mirror in step. Rotation
     * and visibility are not forwarded; Helicopter sets the mirror's visibility itself.
     */
    @Override
    public void setX(float x) {
        super.setX(x);
        owner.boundaryMirror.setX(x);
    }

    @Override
    public void setY(float y) {
        super.setY(y);
        owner.boundaryMirror.setY(y);
    }

    @Override
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);
        owner.boundaryMirror.setAlpha(alpha);
    }

    @Override
    public void setScale(float scale) {
        super.setScale(scale);
        owner.boundaryMirror.setScale(scale);
    }

    @Override
    public void setScale(float sx, float sy) {
        super.setScale(sx, sy);
        owner.boundaryMirror.setScale(sx, sy);
    }

    @Override
    public void setScaleCenter(float cx, float cy) {
        super.setScaleCenter(cx, cy);
        owner.boundaryMirror.setScaleCenter(cx, cy);
    }

    @Override
    public void setScaleCenterX(float cx) {
        super.setScaleCenterX(cx);
        owner.boundaryMirror.setScaleCenterX(cx);
    }

    @Override
    public void setScaleCenterY(float cy) {
        super.setScaleCenterY(cy);
        owner.boundaryMirror.setScaleCenterY(cy);
    }
}
