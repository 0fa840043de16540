/*
 * A sprite that moves the player's glow effect beside the player on each managed update while the
 * glow is visible. The glow sits on the right when the player is flipped horizontally and on the
 * left otherwise.
 */
package com.rennovio.gime.kanccllage2.actions;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class GlowSprite extends Sprite {

    final Player player;

    GlowSprite(Player player, float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        this.player = player;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);

        // While the glow is hidden, it is not moved.
        if (player.glowEffect.isVisible()) {
            if (player.isFlippedHorizontal()) {
                player.glowEffect
                        .setPosition(
                                player.getX() + Player.glowOffsetX,
                                player.getY() - Player.glowOffsetY - player.glowEffect.getHeight()
                                        * 0.5f);
            } else {
                // The glow's scaled width is subtracted so its right edge ends glowOffsetX to the
                // left of the player: with x of 100, an offset of 20 and a width of 40, it starts
                // at 40. Vertically, both branches centre it on player y minus glowOffsetY, using
                // the unscaled height.
                player.glowEffect.setPosition(player.getX() - Player.glowOffsetX
                        - player.glowEffect.getWidthScaled(), player.getY() - Player.glowOffsetY
                        - player.glowEffect.getHeight() * 0.5f);
            }
        }
    }
}
