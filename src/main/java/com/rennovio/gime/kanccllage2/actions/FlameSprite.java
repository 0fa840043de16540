/*
 * Animated sprite that, on every update while the player's flame effect is visible, mirrors that
 * effect to the side the player faces and positions it at fixed offsets from the player.
 */
package com.rennovio.gime.kanccllage2.actions;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class FlameSprite extends AnimatedSprite {

    final Player owner;

    FlameSprite(Player owner, float x, float y, ITiledTextureRegion region, VertexBufferObjectManager manager) {
        super(x, y, region, manager);
        this.owner = owner;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        if(owner.flameEffect.isVisible()) {
            // In this code, a horizontally flipped player is treated as facing right, and the
            // flame is given the opposite flip.
            boolean facingRight = owner.isFlippedHorizontal();
            owner.flameEffect.setFlippedHorizontal(!facingRight);
            if (facingRight) {
                owner.flameEffect.setPosition(owner.getX() + Player.flameOffsetX, owner.getY() - Player.flameOffsetY);
            } else {
                // The left-facing branch also subtracts the flame's scaled width: with owner x
                // 300, offset 20 and width 50, it gives 230, against 320 when facing right.
                owner.flameEffect.setPosition(owner.getX() - Player.flameOffsetX - owner.flameEffect.getWidthScaled(), owner.getY() - Player.flameOffsetY);
            }
        }

    }
}
