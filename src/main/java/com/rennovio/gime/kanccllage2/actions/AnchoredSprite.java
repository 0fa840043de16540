/*
 * Keeps the owning player's spark effect attached beside the player, flipped to match the way the
 * player faces. On each frame it runs the parent shake update first. It moves the spark only while
 * the spark is visible.
 */
package com.rennovio.gime.kanccllage2.actions;

import com.rennovio.gime.kanccllage2.animation.ShakeSprite;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class AnchoredSprite extends ShakeSprite {
    final Player owner;

    AnchoredSprite(final Player player, final ITextureRegion pTR, final VertexBufferObjectManager vbo) {
        super(pTR, vbo);
        owner = player;
    }

    @Override
    protected void onManagedUpdate(float dt) {
        super.onManagedUpdate(dt);

        if (owner.sparkEffect.isVisible()) {

            // keep the spark anchored beside the player
            final boolean flip = owner.isFacingRight();
            // The spark is mirrored whenever the player faces left, so it points the same way as
            // the player.
            owner.sparkEffect.setFlippedHorizontal(!flip);
            if (flip) {
                owner.sparkEffect.setTarget(
                        owner.getX() + Player.sparkOffsetX,
                        owner.getY() - Player.sparkOffsetY);
            } else {
                // When facing left, the spark's scaled width is subtracted so that its right edge,
                // not its left, sits the offset away from the player's x.
                owner.sparkEffect.setTarget(
                        owner.getX() - Player.sparkOffsetX - owner.sparkEffect.getWidthScaled(),
                        owner.getY() - Player.sparkOffsetY);
            }
        }
    }
}
