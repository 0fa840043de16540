/*
 * Singleton pool of BouncingSprite pieces, capped at MAX_COUNT active at once. activeCount is kept
 * equal to activePieces.size: both obtain methods add and increment only when under the cap,
 * returning null otherwise, and releasePiece removes and decrements only for a piece that was
 * active. Pieces are created and attached by ZombiePieceObjectPool; obtainPieceWithTexture swaps
 * in one of the preloaded regions, while obtainPiece keeps whatever texture the reused piece last
 * had. init must run before getInstance returns anything but null.
 */
package com.rennovio.gime.kanccllage2.pool;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.rennovio.gime.kanccllage2.animation.BouncingSprite;
import com.renrira.game.fw.support.DebugLog;
import com.renrira.game.fw.support.TextureCache;

import org.andengine.entity.IEntity;
import org.andengine.opengl.texture.region.ITextureRegion;

public class ZombiePiecePool {

	private Pool<BouncingSprite> pool;
	IEntity parent;
	private Array<BouncingSprite> activePieces;
	/**
	 * Package-private; ZombiePieceObjectPool increments it for each new sprite, and it is set to
	 * zero only in the constructor.
	 */
	int createdCount;
	// upper bound on pieces active at the same time
	private final static int MAX_COUNT = 20;
	/**
	 * Seventeen preloaded regions picked by the index passed to obtainPieceWithTexture: 0–2 are
	 * the p_blood regions, 3–7 little_ash, 8–11 p_bone and 12–16 p_ice; an index outside 0–16
	 * throws.
	 */
	private Array<ITextureRegion> textureNames;
	private int activeCount;

	private static ZombiePiecePool instance;

	private ZombiePiecePool(IEntity p) {
		this.parent = p;
		// Unordered array with room for 40, so removeValue fills a gap by moving the last element
		// in instead of shifting.
		activePieces = new Array<BouncingSprite>(false, 40);
		this.textureNames = new Array<ITextureRegion>();
		textureNames.add(TextureCache.findRegion("p_blood_0.png"));
		textureNames.add(TextureCache.findRegion("p_blood_1.png"));
		textureNames.add(TextureCache.findRegion("p_blood_2.png"));
		textureNames.add(TextureCache.findRegion("little_ash1.png"));
		textureNames.add(TextureCache.findRegion("little_ash2.png"));
		textureNames.add(TextureCache.findRegion("little_ash3.png"));
		textureNames.add(TextureCache.findRegion("little_ash4.png"));
		textureNames.add(TextureCache.findRegion("little_ash5.png"));
		textureNames.add(TextureCache.findRegion("p_bone_1.png"));
		textureNames.add(TextureCache.findRegion("p_bone_2.png"));
		textureNames.add(TextureCache.findRegion("p_bone_3.png"));
		textureNames.add(TextureCache.findRegion("p_bone_4.png"));
		textureNames.add(TextureCache.findRegion("p_ice_1.png"));
		textureNames.add(TextureCache.findRegion("p_ice_2.png"));
		textureNames.add(TextureCache.findRegion("p_ice_3.png"));
		textureNames.add(TextureCache.findRegion("p_ice_4.png"));
		textureNames.add(TextureCache.findRegion("p_ice_5.png"));

		createdCount = 0;
		pool = new ZombiePieceObjectPool(this);
		activeCount = 0;
	}
	
	public static ZombiePiecePool getInstance() {
		return instance;
	}
	
	public static ZombiePiecePool init(final IEntity pWorld) {
		instance = new ZombiePiecePool(pWorld);
		return instance;
	}

	public BouncingSprite obtainPieceWithTexture(int textureIndex, int kind) {
		BouncingSprite piece;

		// At the cap the pool is not touched and null is returned, so callers must handle null;
		// with 20 active, the 21st request gets null.
		if (activeCount < MAX_COUNT) {
			piece = pool.obtain();
			piece.setVisible(true);
			piece.setKind(kind); 
			piece.setScale(1.0f);
			piece.setIgnoreUpdate(false);
			piece.clearEntityModifiers();

			ITextureRegion textureRegion = textureNames.get(textureIndex);
			piece.setTextureRegion(textureRegion);

			piece.reset();

			activePieces.add(piece);
			activeCount++;
		} else {
			piece = null;
		}

		return piece;
	}

	/**
	 * Pre-creates sprites by obtaining up to MAX_COUNT pieces and releasing them, so later obtains
	 * reuse them; if pieces are already active only the remaining slots are filled, and freeAll
	 * then releases those earlier pieces as well.
	 */
	public void fillPool() {
		for (int i = 0; i < MAX_COUNT; i++) {
			obtainPiece(0);
		}
		freeAll();
	}

	/**
	 * Like obtainPieceWithTexture but leaves the texture as the reused piece last had it; only
	 * newly built pieces start with p_blood_1.png.
	 */
	public BouncingSprite obtainPiece(int kind) {
		BouncingSprite piece;
		if (activeCount < MAX_COUNT) {
			piece = pool.obtain();
			piece.setIgnoreUpdate(false);
			piece.setVisible(true);
			piece.setKind(kind);
			piece.clearEntityModifiers();
			piece.reset();

			activePieces.add(piece);
			activeCount++;
		} else {
			piece = null;
		}

		return piece;
	}

	public void releasePiece(BouncingSprite piece) {

		// free the piece
		piece.setScale(1.0f);
		piece.setPosition(-500, -500);
		piece.setVisible(false);
		piece.setIgnoreUpdate(true);

		// Only a piece found in activePieces is freed and uncounted, which keeps activeCount in
		// step with the array and ignores double releases.
		if (activePieces.removeValue(piece, false)) {
			pool.free(piece);
			activeCount--;

		}

	}

	public int getCreatedCount() {
		return this.createdCount;
	}

	public void freeAll() {

		int initialActivePieceCount = activePieces.size;
		// Backwards so each release takes the current last element; in the unordered array that
		// removal moves nothing, and indices below i stay valid.
		for (int i = initialActivePieceCount - 1; i >= 0; i--) {
			BouncingSprite piece = activePieces.get(i);
			releasePiece(piece);
		}
		DebugLog.info("ZombiePiecePool::freeAll() size = ",
				initialActivePieceCount);

	}

}
