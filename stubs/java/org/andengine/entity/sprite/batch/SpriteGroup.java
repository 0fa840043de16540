// Stand-in for AndEngine (org.andengine): sprite batch whose content is its child sprites.
package org.andengine.entity.sprite.batch;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteGroup extends DynamicSpriteBatch {
	public SpriteGroup(final ITexture pTexture, final int pCapacity, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pTexture, pCapacity, pVertexBufferObjectManager);
		this.setChildrenVisible(false);
	}

	public SpriteGroup(final float pX, final float pY, final ITexture pTexture, final int pCapacity, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTexture, pCapacity, pVertexBufferObjectManager);
		this.setChildrenVisible(false);
	}

	@Override
	public void attachChild(final IEntity pEntity) throws IllegalArgumentException {
		if (!(pEntity instanceof Sprite)) { throw new IllegalArgumentException("A " + SpriteGroup.class.getSimpleName() + " can only handle children of type Sprite or subclasses of Sprite, like TiledSprite or AnimatedSprite."); }
		super.attachChild(pEntity);
	}

	@Override
	protected boolean onUpdateSpriteBatch() {
		for (int i = 0, n = this.getChildCount(); i < n; i++) { this.drawWithoutChecks((Sprite) this.getChildByIndex(i)); }
		// Always returns true, even before any child is attached, where AndEngine returns false.
		return true;
	}
}
