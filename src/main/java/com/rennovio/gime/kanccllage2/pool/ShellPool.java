/*
 * Singleton pool of BounceBallSprite shells that tracks the ones in use in activeShells. init
 * builds a fresh instance, replacing any earlier one, and must precede getInstance, which
 * otherwise returns null. obtainShell reuses or creates a shell, picks its texture from a weapon
 * index and marks it active; releaseShell stops, hides and parks it, freeing it back to the pool
 * only if it was active.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.rennovio.gime.kanccllage2.animation.BounceBallSprite;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.DebugLog;
import com.renrira.game.fw.support.TextureCache;

import org.andengine.entity.IEntity;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ShellPool {

	private static ShellPool mInstance;
	private Array<BounceBallSprite> activeShells = new Array<BounceBallSprite>();
	/**
	 * Package-private so ShellObjectPool can read it when creating shells.
	 */
	VertexBufferObjectManager vertexBufferManager;
	private Pool<BounceBallSprite> pool;

	private ShellPool(IEntity parent, ITextureRegion texture) {
		super();
		this.vertexBufferManager = RGame.vbo;
		pool = new ShellObjectPool(this, texture, parent);
	}

	public static ShellPool init(IEntity parent, ITextureRegion texture) {
		mInstance = new ShellPool(parent, texture);

		return mInstance;
	}

	public static ShellPool getInstance() {
		return mInstance;
	}

	public BounceBallSprite obtainShell(int textureIndex) {
		BounceBallSprite shell = pool.obtain();
		shell.setVisible(true);
		shell.clearEntityModifiers();

		// Indices 0 to 4 and 6 select their own regions; 5, any negative value and any other value
		// fall back to pistol.png, the same region as 0.
		switch (textureIndex) {
		case 0:
			shell.setTextureRegion(TextureCache.findRegion("pistol.png"));
			break;
		case 1:
			shell.setTextureRegion(TextureCache.findRegion("smg.png"));
			break;

		case 2:
			shell.setTextureRegion(TextureCache.findRegion("shotgun.png"));
			break;
		case 3:
			shell.setTextureRegion(TextureCache.findRegion("riffle.png"));
			break;

		case 4:
			shell.setTextureRegion(TextureCache.findRegion("sniper.png"));
			break;
		case 6: // Grenade launcher index
			shell.setTextureRegion(TextureCache
					.findRegion("grenade_launcher.png"));
			break;

		default:
			shell.setTextureRegion(TextureCache.findRegion("pistol.png"));
			break;
		}

		shell.setIgnoreUpdate(false);

		activeShells.add(shell);

		return shell;
	}

	public int getActiveCount() {
		return this.activeShells.size;
	}

	public void releaseShell(BounceBallSprite shell) {
		shell.setIgnoreUpdate(true);
		shell.stop();
		shell.setVisible(false);
		// park off-screen while pooled
		shell.setPosition(-500, -500);

		// A shell not in activeShells is still stopped and hidden but not freed again, so a double
		// release does not put it in the pool twice.
		if (activeShells.removeValue(shell, false)) {
			pool.free(shell);

		}
	}

	public void freeAll() {

		int initialActiveShellCount = activeShells.size;

		// Backwards so each release removes the current last entry and the remaining indices stay
		// valid.
		for (int i = initialActiveShellCount - 1; i >= 0; i--) {
			BounceBallSprite shell = activeShells.get(i);

			releaseShell(shell);
		}
		// Logs the count taken before releasing, since activeShells is empty by this point.
		DebugLog.info("ShellPool::freeAll() size = ", initialActiveShellCount);

	}

}
