/*
 * Builds large alert Text objects for AlertPool: each uses font36, starts at the origin with
 * placeholder text, is attached to the parent and set to alpha blending, and is counted in the
 * owner's createdCount.
 */
package com.rennovio.gime.kanccllage2.pool;

import android.opengl.GLES20;

import com.badlogic.gdx.utils.Pool;
import com.renrira.game.fw.support.FontCache;

import org.andengine.entity.IEntity;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import javax.microedition.khronos.opengles.GL10;

/*package*/ class LargeAlertTextPool extends Pool
{
	private final IEntity scene;
	private final VertexBufferObjectManager vbo;

	final AlertPool owner;

	LargeAlertTextPool(AlertPool pool, VertexBufferObjectManager manager, IEntity parent)
	{
		owner = pool;
		vbo = manager;
		scene = parent;
	}

	@Override
	protected Object newObject()
	{
		return createText();
	}

	protected Text createText()
	{
		// The 50 is the Text's character capacity, so large alert strings are limited to 50
		// characters; "0123" is only the starting content.
		Text text = new Text(0, 0, FontCache.loadFont("font36.fnt"), "0123", 50, vbo);
		this.scene.attachChild(text);
		text.setBlendFunction(GL10.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		++owner.createdCount;

		return text;
	}
}
