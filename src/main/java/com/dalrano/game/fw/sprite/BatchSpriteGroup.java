/*
 * Sprite batch that refills itself from its children on every update. The base batch hook reports
 * nothing to draw, and onManagedUpdate instead writes each child sprite into the batch and submits
 * it.
 */
package com.dalrano.game.fw.sprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.batch.SpriteGroup;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.list.SmartList;

public class BatchSpriteGroup extends SpriteGroup
{

	public BatchSpriteGroup(ITexture pTexture, int pCapacity, VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pTexture, pCapacity, pVertexBufferObjectManager);
	}

	@Override
	protected boolean onUpdateSpriteBatch()
	{
		return false;
	}
	
	@Override
	public void onManagedUpdate(final float pSecondsElapsed)
	{
		super.onManagedUpdate(pSecondsElapsed);
		final SmartList<IEntity> children = mChildren;

		if (children != null)
		{
			for (int i = 0, sz = children.size(); i < sz; ++i)
			{
				// Every child must be a Sprite; any other child makes this cast throw.
				Sprite child = (Sprite) children.get(i);
				drawWithoutChecks(child);
			}
			submit();
		}
	}
}
