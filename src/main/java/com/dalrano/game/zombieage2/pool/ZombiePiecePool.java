package com.dalrano.game.zombieage2.pool;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.aerial.BouncingItem;

import org.andengine.entity.IEntity;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * A pool of usually different ZombiePieces
 * Pulls from a list of textures to make these
 */
public class ZombiePiecePool {

	/** The instance. */
	private static ZombiePiecePool instance;

	/**
	 * A list of textures to be used to construct ZombiePieces
	 */
	private Array<ITextureRegion> textures;

	/**
	 * Contains all active ZombiePieces
	 */
	private Array<BouncingItem> active;

	/**
	 * Reference to the scene to attach ZombiePieces to
	 */
	IEntity scene;

	/**
	 * The Limit.
	 * Represents the max zombiePieces allowed to be active at a time
	 */
	private static final int LIMIT = 20;

	/**
	 * The CreateCount.
	 * Represents the amount of times a new ZombiePiece has been created
	 */
	int createdCount;

	/**
	 * The ActiveCount.
	 * Represents the amount of active BouncingItems.
	 * Used to check that we do not go over limit
	 */
	private int activeCount;

	/**
	 * ZombiePiece pool factory object
	 */
	private Pool<BouncingItem> pool;

	/**
	 * *******************************************************************.
	 * 
	 * Used to enforce singleton for this class
	 * Instantiates Array of zombiePiece textures used for ZombiePieces
	 *
	 * @param scene the scene
	 */
	private ZombiePiecePool(IEntity scene) {
		super();

		this.scene = scene;
		// Unordered array with 40 initial slots, twice LIMIT, so removals may reorder entries
		// without costing shifts.
		active = new Array<BouncingItem>(false, 40);
		textures = new Array<ITextureRegion>();
		textures.add(TextureCache.getRegion("p_blood_0.png"));
		textures.add(TextureCache.getRegion("p_blood_1.png"));
		textures.add(TextureCache.getRegion("p_blood_2.png"));
		textures.add(TextureCache.getRegion("little_ash1.png"));
		textures.add(TextureCache.getRegion("little_ash2.png"));
		textures.add(TextureCache.getRegion("little_ash3.png"));
		textures.add(TextureCache.getRegion("little_ash4.png"));
		textures.add(TextureCache.getRegion("little_ash5.png"));
		textures.add(TextureCache.getRegion("p_bone_1.png"));
		textures.add(TextureCache.getRegion("p_bone_2.png"));
		textures.add(TextureCache.getRegion("p_bone_3.png"));
		textures.add(TextureCache.getRegion("p_bone_4.png"));
		textures.add(TextureCache.getRegion("p_ice_1.png"));
		textures.add(TextureCache.getRegion("p_ice_2.png"));
		textures.add(TextureCache.getRegion("p_ice_3.png"));
		textures.add(TextureCache.getRegion("p_ice_4.png"));
		textures.add(TextureCache.getRegion("p_ice_5.png"));
		// createdCount is reset before the factory exists, since the factory adds to it on every
		// new piece.
		createdCount = 0;
		pool = new ZombiePiecePoolFactory(this);
		activeCount = 0;
	}

	public static ZombiePiecePool getInstance() {
		return instance;
	}

	public static ZombiePiecePool create(IEntity scene) {
		instance = new ZombiePiecePool(scene);
		return instance;
	}

	/**
	 * Creates a zombiePiece. 
	 * Obtains a zombiePiece from the pool with respect to LIMIT
	 * If below the LIMIT, sets the zombie pieces properties
	 * Resets the piece to defaults
	 *
	 * @param textureIndex Which texture to use from the textures list
	 * @param pieceType The type of piece created
	 * @return reference to registered ZombiePiece or null if not allowed.
	 */
	public BouncingItem obtainWithTexture(int textureIndex, int pieceType) {
		// Returns null when LIMIT pieces are already active; callers must check for it.
		BouncingItem bi = null;

		// make sure it's less than max
		if (activeCount < LIMIT) {
			bi = pool.obtain();
			bi.setVisible(true);
			bi.setType(pieceType);
			bi.setScale(1.0f);
			bi.setIgnoreUpdate(false);
			bi.clearEntityModifiers();
			// textureIndex must be 0 to 16, the 17 regions loaded in the constructor, or get
			// throws.
			bi.setRegion(textures.get(textureIndex));
			// Reset runs after the region and type are set; those settings must survive it.
			bi.reset();
			active.add(bi);
			++activeCount;
		}

		return bi;
	}

	/**
	 * Prefills the ZombiePiecePool until it reaches limit.
	 */
	public void prefill() {
		// prefill the pool
		for (int i = 0; i < LIMIT; ++i)
			obtain(0);
		freeAll();
	}

	/**
	 * Creates a Zombiepiece and obtains
	 * it from the pool.
	 * Sets agreed upon defaults
	 * Registered as active
	 * Returns null if equal to limit
	 *
	 * @param pieceType Declares the type of piece this will be
	 * @return reference to the registered ZombiePiece or null if not allowed
	 */
	public BouncingItem obtain(int pieceType) {
		BouncingItem bi = null;

		// make sure it's less than max
		if (activeCount < LIMIT) {
			bi = pool.obtain();
			bi.setIgnoreUpdate(false);
			bi.setVisible(true);
			bi.setType(pieceType);
			bi.clearEntityModifiers();
			// Unlike obtainWithTexture, scale and region are not reset here, so a reused piece
			// keeps the last texture it was given.
			bi.reset();
			active.add(bi);
			++activeCount;
		}

		return bi;
	}

	/**
	 * Releases the given ZombiePiece and frees it in the pool
	 * Sets position off screen to be reused
	 *
	 * @param object given ZombiePiece to be released
	 */
	public void release(BouncingItem object) {
		object.setScale(1.0f);
		object.setPosition(-500, -500);
		object.setVisible(false);
		object.setIgnoreUpdate(true);
		// activeCount only drops when the piece was really active, so it stays equal to
		// active.size even on double releases.
		if (active.removeValue(object, false) == true) {
			pool.free(object);
			--activeCount;
		}
	}

	/**
	 * Gets the created count.
	 *
	 * @return the created count
	 */
	public int getCreatedCount() {
		return createdCount;
	}

	/**
	 * Releases every active ZombiePiece
	 */
	public void freeAll() {
		final int size = active.size;
		// Backwards iteration is kept although active is unordered; release removes the current
		// element and the loop works down.
		for (int i = size - 1; i >= 0; i--)
			release(active.get(i));
		DebugLog.info("ZombiePiecePool::freeAll() size = ", size);
	}
}
