package com.dalrano.game.fw.sprite;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Layer shared by the composite sprites drawn from one texture; it attaches itself to its parent,
 * and effects that belong with those sprites are attached to its container.
 */
public class SpriteLayer extends Entity
{
	protected final ITextureRegion atlasRegion;
	/**
	 * CompositeSprite builds its parts with this manager.
	 */
	protected final VertexBufferObjectManager vbom;

	public SpriteLayer(IEntity parent, ITextureRegion atlasRegion, VertexBufferObjectManager vbom)
	{
		super();
		this.atlasRegion = atlasRegion;
		this.vbom = vbom;
		// Attached during construction, so parent must not be null, and the layer is in the tree
		// before any sprite uses it.
		parent.attachChild(this);
	}

	public IEntity getContainer()
	{
		return this;
	}
}
