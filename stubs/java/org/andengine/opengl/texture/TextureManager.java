// Stand-in for AndEngine (org.andengine): keeps the loaded textures and the textures mapped by name; no GL.
package org.andengine.opengl.texture;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public class TextureManager {
	private final Set<ITexture> mTexturesLoaded = new LinkedHashSet<ITexture>();
	private final HashMap<String, ITexture> mTexturesMapped = new HashMap<String, ITexture>();

	public synchronized boolean loadTexture(final ITexture pTexture) {
		// Marks the texture loaded at once; AndEngine queues it for upload on the next GL frame.
		return this.mTexturesLoaded.add(pTexture);
	}

	public synchronized boolean unloadTexture(final ITexture pTexture) {
		return this.mTexturesLoaded.remove(pTexture);
	}

	public synchronized boolean hasMappedTexture(final String pID) {
		return this.mTexturesMapped.containsKey(pID);
	}

	public synchronized ITexture getMappedTexture(final String pID) {
		return this.mTexturesMapped.get(pID);
	}

	public synchronized void addMappedTexture(final String pID, final ITexture pTexture) {
		this.mTexturesMapped.put(pID, pTexture);
	}
}
