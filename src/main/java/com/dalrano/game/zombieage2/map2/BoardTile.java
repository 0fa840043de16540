/*
 * A tiled sprite bound to one page index. When pressed while the scene is not moving, it asks the
 * scene to move to that page.
 */
package com.dalrano.game.zombieage2.map2;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class BoardTile extends TiledSprite
{
    final MapScene board;
    /**
     * Page index passed to moveToMap.
     */
    private final int index;

    BoardTile(MapScene board, float pX, float pY, ITiledTextureRegion pTextureRegion,
              VertexBufferObjectManager pSpriteVertexBufferObject, int i)
    {
        super(pX, pY, pTextureRegion, pSpriteVertexBufferObject);
        this.board = board;
        this.index = i;
    }

    @Override
    public boolean onAreaTouched(TouchEvent aTouchEvent, float x, float y)
    {
        // During a slide the press is ignored. Returning false lets the scene offer the touch to
        // other touch areas.
        if (aTouchEvent.isActionDown() && !board.isMoving()) {
            board.moveToMap(index);
            return true;
        }

        return false;
    }
}
