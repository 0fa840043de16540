/*
 * An animated sprite that, after each of its own updates, keeps the owner's flame sprite mirrored
 * and placed beside the owner, but only while that flame is visible.
 */
package com.dalrano.game.zombieage2.actor;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * OVERLAY SPRITE
 */
class OverlaySprite extends AnimatedSprite {

    final PlayerCharacter owner;

    OverlaySprite(PlayerCharacter own, float x, float y, ITiledTextureRegion region, VertexBufferObjectManager sprites) {
        super(x, y, region, sprites);
        owner = own;
    }

    @Override
    protected void onManagedUpdate(float changeInSeconds) {
        super.onManagedUpdate(changeInSeconds);
        if (owner.flameSprite.isVisible()) {
            boolean facingRight = owner.isFacingRight();
            // The flame is flipped whenever the owner faces left.
            owner.flameSprite.setFlippedHorizontal(!facingRight);
            if (facingRight) {
                owner.flameSprite.setPosition(owner.getX() + PlayerCharacter.flameOffsetX, owner.getY() - PlayerCharacter.flameOffsetY);
            } else {
                // Facing left, the flame's width is also subtracted, so its right edge sits
                // flameOffsetX from the owner. With owner x 300, offset 20 and width 50, it is
                // placed at 230 and ends at 280; facing right, it would start at 320.
                owner.flameSprite.setPosition(owner.getX() - PlayerCharacter.flameOffsetX - owner.flameSprite.getWidthScaled(), owner.getY() - PlayerCharacter.flameOffsetY);
            }
        }
    }

}
