package com.dalrano.game.zombieage2.actor;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A sprite whose update keeps the glow sprite next to the character while the glow is visible.
 */
class MarkerSprite extends Sprite {
    final PlayerCharacter level;

    MarkerSprite(PlayerCharacter level, float x, float y, ITextureRegion region, VertexBufferObjectManager manager) {
        super(x, y, region, manager);
        this.level = level;
    }

    @Override
    protected void onManagedUpdate(float secondsElapsed) {
        super.onManagedUpdate(secondsElapsed);
        // A hidden glow is not moved, so it keeps its last position.
        if(this.level.glowSprite.isVisible()) {
            // keep the glow beside the character, on the side it faces
            if(this.level.isFacingRight()) {
                float x = this.level.getX() + PlayerCharacter.glowOffsetX;
                // Subtracting half the height centres the glow vertically on the offset line.
                float y = this.level.getY() - PlayerCharacter.glowOffsetY - (this.level.glowSprite.getHeight() * 0.5f);
                this.level.glowSprite.setPosition(x, y);
            }
            else {
                // When facing left, the scaled width is also subtracted, so the glow's right edge
                // sits at the offset and it mirrors the right-facing case.
                float x = this.level.getX() - PlayerCharacter.glowOffsetX - this.level.glowSprite.getWidthScaled();
                float y = this.level.getY() - PlayerCharacter.glowOffsetY - (this.level.glowSprite.getHeight() * 0.5f);
                this.level.glowSprite.setPosition(x, y);
            }
        }
    }
}
