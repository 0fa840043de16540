/*
 * A sprite that repositions the owner's glow sprite next to the owner on each managed update while
 * the glow is visible. FadeOutListener and AltFadeOutListener hide the glow, which also stops this
 * tracking.
 */
package com.dalrano.game.zombieage2.actor;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class MarkerSprite extends Sprite {
    final PlayerCharacter owner;

    MarkerSprite(PlayerCharacter owner, float x, float y, ITextureRegion region, VertexBufferObjectManager manager) {
        super(x, y, region, manager);
        this.owner = owner;
    }

    @Override
    protected void onManagedUpdate(float secondsElapsed) {
        // The superclass update runs first, so this sprite's own update and modifiers are applied
        // before the glow is placed.
        super.onManagedUpdate(secondsElapsed);
        if(this.owner.glowSprite.isVisible()) {
            // keep the glow beside the character, on the side it faces
            if(this.owner.isFacingRight()) {
                // When the owner faces right, the glow's left edge sits glowOffsetX past the
                // owner's x.
                float x = this.owner.getX() + PlayerCharacter.glowOffsetX;
                // Y is glowOffsetY above the owner's y, moved up again by half the unscaled height
                // to centre the glow on that point.
                float y = this.owner.getY() - PlayerCharacter.glowOffsetY - (this.owner.glowSprite.getHeight() * 0.5f);
                this.owner.glowSprite.setPosition(x, y);
            }
            else {
                // The scaled width is subtracted so the glow's right edge sits glowOffsetX before
                // the owner's x: owner x 100, offset 20 and width 40 give x 40.
                float x = this.owner.getX() - PlayerCharacter.glowOffsetX - this.owner.glowSprite.getWidthScaled();
                float y = this.owner.getY() - PlayerCharacter.glowOffsetY - (this.owner.glowSprite.getHeight() * 0.5f);
                this.owner.glowSprite.setPosition(x, y);
            }
        }
    }
}
