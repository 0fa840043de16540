/*
 * Shape source for AppPromoScene's grid. It reports one shape per promoApps row. Each time a shape
 * is requested, it loads the next row's image, adds the texture to the scene's list and returns a
 * sprite as wide as the space left of the promo image. Each sprite is tagged with its row index,
 * and the grid passes sprites back through initShape to the onSpriteAttached hook.
 */
package com.renrira.game.framework.ads;

import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.TextureCache;
import com.renrira.game.fw.widget.ShapePool;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.ui.activity.BaseGameActivity;

class PromoSpriteFactory extends ShapePool {

    final AppPromoScene owner;

    /**
     * Advances by one per created sprite, so createShape must not be called more times than size()
     * reports.
     */
    private int index = 0;

    private final UncoloredSprite anchorSprite;

    private final BaseGameActivity activity;

    PromoSpriteFactory(AppPromoScene owner, BaseGameActivity activity, UncoloredSprite anchorSprite) {
        this.owner = owner;
        this.activity = activity;
        this.anchorSprite = anchorSprite;
    }

    @Override
    protected void initShape(RectangularShape pShape, int pPosition) {
        onSpriteAttached((UncoloredSprite) pShape, pPosition);
    }

    @Override
    protected RectangularShape createShape() {
        return createNextSprite();
    }

    @Override
    public int size() {
        // Counts rows, not sprites created so far.
        return owner.promoApps.length;
    }

    protected UncoloredSprite createNextSprite() {
        ITextureRegion texture = TextureCache.loadRegion(activity, AppPromoScene.PROMO_ASSET_DIR
                + owner.promoApps[index][0], false);
        owner.textures.add(texture);

        // Width fills the space left of anchorSprite, and height is the texture's own. A 1280-wide
        // camera with a 428-wide anchor gives sprites 852 wide.
        UncoloredSprite sprite = new UncoloredSprite(0, 0, RGame.CAMERA_WIDTH
                - anchorSprite.getWidth(), texture.getHeight(), texture, RGame.vbo);
        sprite.setTag(index);
        index++;
        return sprite;
    }

    /**
     * Per-position hook called through initShape; here it does nothing.
     */
    protected void onSpriteAttached(UncoloredSprite sprite, int index) {
    }

}
