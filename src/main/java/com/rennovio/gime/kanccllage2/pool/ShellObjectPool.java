/*
 * Builds BounceBallSprite shells for ShellPool when no freed one is available, using the texture
 * region given at construction and the owner's vertexBufferManager, and attaches each new shell to
 * the parent entity immediately.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.badlogic.gdx.utils.Pool;
import com.rennovio.gime.kanccllage2.animation.BounceBallSprite;

import org.andengine.entity.IEntity;
import org.andengine.opengl.texture.region.ITextureRegion;

class ShellObjectPool extends Pool
{

    final ShellPool owner;
    private final ITextureRegion region;
    private final IEntity parent;

    ShellObjectPool(final ShellPool pOwner,  ITextureRegion pTextureRegion,IEntity parent)
    {
        super();
        this.owner = pOwner;
        this.region =pTextureRegion;
        this.parent = parent;
    }

    @Override
    protected Object newObject()
    {
        return this.createShell();
    }

    protected BounceBallSprite createShell()
    {
        final BounceBallSprite sprite;
        
        // This region is only the initial one; obtainShell overwrites it on every obtain.
        sprite = new BounceBallSprite(region,owner.vertexBufferManager);

        
        parent.attachChild(sprite);

        return sprite;
    }

}
