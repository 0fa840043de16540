/*
 * Draws one map node: a center-positioned sprite with a shadow, a type or lock icon and three
 * stars attached as children. bindMapData stores the Mission, and refresh, updateIcon,
 * refreshColor and showState redraw parts of the node from it, so bindMapData must run before any
 * of them. Locked missions are greyed, show a lock icon and hide the shadow; unlocked ones show
 * their type icon and one star per task done. containsPoint tests a touch against a polygon that
 * can be replaced.
 */
package com.rennovio.gime.kanccllage2.hud;

import com.rennovio.gime.kanccllage2.cards.Mission;
import com.renrira.game.fw.animation.ArrowSprite;
import com.renrira.game.fw.support.TextureCache;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.algorithm.collision.RectangularShapeCollisionChecker;

import static com.renrira.game.fw.activity.RGame.SCALE_FACTOR;

public class MapNode extends Sprite {
	private Mission mapData;
	private ArrowSprite icon;
	private UncoloredSprite shadow;
	private TiledSprite[] stars;
	/**
	 * A reusable buffer for the point being hit-tested, so containsPoint allocates nothing.
	 */
	private float[] pHit = new float[2];
	/**
	 * A flat array of x,y pairs in the node's local space, by default its own rectangle.
	 */
	private float[] hitPolygon;
	private float posX, posY;
	boolean disabled;

	public MapNode(float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.setIgnoreUpdate(true);
		stars = new TiledSprite[3];
		hitPolygon = new float[] { 0, 0, mWidth, 0, mWidth, mHeight, 0, mHeight };
		// Goes through the overridden setPosition, so pX and pY become the node's center.
		this.setPosition(pX, pY);
		
		shadow = new UncoloredSprite(0, 0,
				TextureCache.findRegion("maps_shadow.png"), pVertexBufferObjectManager);
		this.attachChild(shadow);
		
		icon = new ArrowSprite(TextureCache.findRegion("icon_maps_0.png"),
				pVertexBufferObjectManager);
		this.attachChild(icon);
		for (int i = 0; i < 3; i++) {
			final ITextureRegion[] stateTiles = new ITextureRegion[] {
					TextureCache.findRegion("star_off.png"),
					TextureCache.findRegion("star_on.png"),
			};
			// Each star is 18 * SCALE_FACTOR square, with tile 0 off and tile 1 on.
			stars[i] = new TiledSprite(0, 0, 18 * SCALE_FACTOR, 18 * SCALE_FACTOR,
					TextureCache.cacheTiledFromRegions("star_map", stateTiles),
					pVertexBufferObjectManager);
			this.attachChild(stars[i]);
		}
	}
	
	public void bindMapData(Mission mapData) {
		this.mapData = mapData;
		// Locking greys the node to half brightness and hides the shadow and all three stars.
		if (this.mapData.isLocked()) {
			shadow.setVisible(false);
			this.setColor(0.5f, 0.5f, 0.5f);
			icon.setRegion(TextureCache.findRegion("map_lock.png"));
			icon.setVisible(true);
			for (int i = 0; i < 3; i++) {
				stars[i].setVisible(false);
			}
		} else {
			icon.setRegion(TextureCache.findRegion("icon_maps_" + this.mapData.getType() + ".png"));
			icon.setVisible(true);
			shadow.setVisible(true);
			this.setColor(1, 1, 1);
			for (int i = 0; i < 3; i++) {
				// Star i is lit when task i of the mission is done.
				stars[i].setCurrentTileIndex(this.mapData.isTaskDone(i) ? 1 : 0);
				stars[i].setVisible(true);
			}
		}
	}
	
	public void setHitPolygon(float[] vertices) {
		hitPolygon = vertices;
	}

	/**
	 * Places the children around a local anchor point: the shadow centered on it, the icon just
	 * above it, and the stars in a row with the outer two at ±25 * SCALE_FACTOR and the middle one
	 * 3 * SCALE_FACTOR lower.
	 */
	public void placeAt(float pX, float pY, int zOrder) {
		this.posX = pX;
		this.posY = pY;
		this.setZIndex(zOrder);
		shadow.setPosition(pX - shadow.getWidth() / 2, pY - shadow.getHeight() / 2);
		icon.setPosition(pX - icon.getWidth() / 2, pY - icon.getHeight() - 3 * SCALE_FACTOR);
		stars[0].setPosition(pX - 25f * SCALE_FACTOR, pY - 2f * SCALE_FACTOR);
		stars[1].setPosition(pX - stars[1].getWidth() / 2, pY + 1f * SCALE_FACTOR);
		stars[2].setPosition(pX + 25f * SCALE_FACTOR - stars[2].getWidth(),
				pY - 2 * SCALE_FACTOR);
	}
	
	public float getPosX() {
		return posX;
	}
	
	public float getPosY() {
		return posY;
	}
	
	/**
	 * Redraws the color, shadow and icon only; the stars keep their last state.
	 */
	public void refresh() {
		if (mapData.isLocked()) {
			shadow.setVisible(false);
			this.setColor(0.5f, 0.5f, 0.5f);
			icon.setRegion(TextureCache.findRegion("map_lock.png"));
			icon.setVisible(true);
		} else {
			icon.setRegion(TextureCache.findRegion("icon_maps_" + mapData.getType() + ".png"));
			icon.setVisible(true);
			shadow.setVisible(true);
			this.setColor(1, 1, 1);
		}
	}
	
	// Once disabled, the node stays greyed out and ignores later updates.
	public void showState(boolean ignore, boolean iconVisible) {
		// Sets a flag that no later call of this method clears, so the else branch never redraws
		// the node again.
		if (ignore) {
			disabled = true;
			shadow.setVisible(false);
			this.setColor(0.5f, 0.5f, 0.5f);
			icon.setVisible(false);
			for (int i = 0; i < 3; i++) {
				stars[i].setVisible(false);
			}
		} else if (! disabled) {
			disabled = false;
			updateIcon(iconVisible);
		}
	}
	
	/**
	 * Updates only the color and hides the icon; the shadow and stars stay as they are.
	 */
	public void refreshColor() {
		icon.setVisible(false);
		if (mapData.isLocked()) {
			this.setColor(0.5f, 0.5f, 0.5f);
		} else {
			this.setColor(1, 1, 1);
		}
	}
	
	public void updateIcon(boolean iconVisible) {
		if (this.mapData.isLocked()) {
			shadow.setVisible(false);
			this.setColor(0.5f, 0.5f, 0.5f);
			icon.setRegion(TextureCache.findRegion("map_lock.png"));
			// When iconVisible is false, the icon keeps its current visibility, while the region
			// is still swapped.
			if (iconVisible) {
				icon.setVisible(true);
			} else {
				icon.setVisible(icon.isVisible());
			}
			for (int i = 0; i < 3; i++) {
				stars[i].setVisible(false);
			}
		} else {
			icon.setRegion(TextureCache.findRegion("icon_maps_" + this.mapData.getType() + ".png"));
			if (iconVisible) {
				icon.setVisible(true);
			} else {
				icon.setVisible(icon.isVisible());
			}
			shadow.setVisible(true);
			this.setColor(1, 1, 1);
			for (int i = 0; i < 3; i++) {
				stars[i].setCurrentTileIndex(this.mapData.isTaskDone(i) ? 1 : 0);
				stars[i].setVisible(true);
			}
		}
	}
	
	public boolean isLocked() {
		return mapData.isLocked();
	}
	
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
	}
	
	/**
	 * Changes the touch point from parent space into local space and then tests it against the hit
	 * polygon, which has length / 2 vertices.
	 */
	public boolean containsPoint(float pX, float pY) {
		pHit[0] = pX;
		pHit[1] = pY;
		this.getParentToLocalTransformation().transform(pHit);
		return RectangularShapeCollisionChecker.checkContains(hitPolygon,
				hitPolygon.length / 2, pHit[0], pHit[1]);
	}
	
	// Positions are given as the node's center.
	@Override
	public void setPosition(float pX, float pY) {
		// Callers pass the center, and half the size is subtracted to get the top-left corner the
		// engine uses.
		super.setPosition(pX - getWidth() * 0.5f, pY - getHeight() * 0.5f);
	}
}
