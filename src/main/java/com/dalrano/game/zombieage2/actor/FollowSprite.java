/*
 * Keeps the owner's blast sprite beside the owner on every frame while that sprite is visible,
 * mirroring it to match which way the owner faces.
 */
package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.zombieage2.aerial.ShakingSprite;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A shaking sprite whose per-frame update also moves the owner's blast sprite; it reads the
 * owner's position, facing and the shared offsets, and it changes nothing on the owner.
 */
class FollowSprite extends ShakingSprite {
    final PlayerCharacter owner;

    FollowSprite(PlayerCharacter owner, ITextureRegion textureRegion, VertexBufferObjectManager vertexBufferObjectManager) {
        super(textureRegion, vertexBufferObjectManager);
        this.owner = owner;
    }

    @Override
    protected void onManagedUpdate(float SecondElapsed) {
        super.onManagedUpdate(SecondElapsed);
        // While the blast is hidden, it is neither flipped nor moved.
        if (owner.blastSprite.isVisible()) {
            boolean right = owner.isFacingRight();
            owner.blastSprite.setFlippedHorizontal(!right);
            if (right) {
                owner.blastSprite.setBasePosition(owner.getX() + PlayerCharacter.blastOffsetX,
                        owner.getY() - PlayerCharacter.blastOffsetY);
            } else {
                // When facing left, the blast's scaled width is also subtracted, so its right edge
                // sits blastOffsetX left of the owner's x; this mirrors the right-facing case,
                // where its left edge sits blastOffsetX to the right.
                owner.blastSprite.setBasePosition(owner.getX() - PlayerCharacter.blastOffsetX
                        - owner.blastSprite.getWidthScaled(), owner.getY() - PlayerCharacter.blastOffsetY);
            }
        }
    }
}
