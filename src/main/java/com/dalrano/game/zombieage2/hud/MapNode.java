/*
 * Map-screen node: a sprite centred on the point given to setPosition, carrying a shadow, a map
 * icon and three two-tile stars as children. bindData stores a Mission2 whose lock state and task
 * results drive the tint, the icon choice and the star tiles. refreshState, refreshIcon, hideIcon,
 * isLocked and updateState(false, ..) all read that data, so bindData must run first. placeAt lays
 * out the children around an anchor, and containsPoint hit-tests against a local-space polygon.
 */
package com.dalrano.game.zombieage2.hud;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.sprite.BaseSprite;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.data.Mission2;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.algorithm.collision.RectangularShapeCollisionChecker;

public class MapNode extends Sprite {

	private UncoloredSprite shadow;
	/**
	 * Flat x,y pairs in local coordinates; by default the node's own rectangle as four vertices.
	 */
	private float[] hitPolygon;
	private float centerX, centerY;
	private BaseSprite icon;
	private float[] localPoint;

	private Mission2 mapData;

	private TiledSprite[] stars;

	boolean disabled;

	public MapNode(float pX, float pY, ITextureRegion pTexture,
			VertexBufferObjectManager pVBO) {
		super(pX, pY, pTexture, pVBO);

		this.localPoint = new float[2];

		// The node and its children skip per-frame updates.
		setIgnoreUpdate(true);

		stars = new TiledSprite[3];
		hitPolygon = new float[] { 0f, 0f, mWidth, 0f, mWidth, mHeight, 0f,
				mHeight };

		// Goes through the overridden setPosition, so (pX, pY) becomes the node's centre.
		setPosition(pX, pY);

		// Shadow beneath
		shadow = new UncoloredSprite(0f, 0f, TextureCache
				.getRegion("maps_shadow.png"), pVBO);
		attachChild(shadow);

		// Map's icon
		icon = new BaseSprite(TextureCache.getRegion("icon_maps_0.png"), pVBO);
		attachChild(icon);

		// Stars
		for (int i = 0; i < 3; i++) {
			stars[i] = new TiledSprite(0f, 0f, 18f * RGame.SCALE_FACTOR,
					18f * RGame.SCALE_FACTOR, TextureCache.cacheTiledFromRegions(
							"star_map",
							new ITextureRegion[] {
									TextureCache.getRegion("star_off.png"),
									TextureCache.getRegion("star_on.png") }),
					pVBO);
			attachChild(stars[i]);
		}

	}

	public void bindData(Mission2 pData) {
		this.mapData = pData;

		if (mapData.isLocked()){
			shadow.setVisible(false);
			setColor(.5f, .5f, .5f);
			icon.setRegion(TextureCache.getRegion("map_lock.png"));
			icon.setVisible(true);
			for (int i = 0; i < 3; i++) {
				stars[i].setVisible(false);
			}
		}
		else {
			icon.setRegion(TextureCache.getRegion("icon_maps_"
					+ mapData.getType() + ".png"));
			icon.setVisible(true);

			shadow.setVisible(true);
			setColor(1f, 1f, 1f);

			for (int i = 0; i < 3; i++) {
				// Star i shows tile 1 (star_on) when task i is done and tile 0 otherwise, for
				// tasks 0 to 2.
				stars[i]
						.setCurrentTileIndex(mapData.isTaskDone(i) ? 1 : 0);
				stars[i].setVisible(true);
			}
		}
	}
	
	public void setHitPolygon(float[] pPolygon){
		this.hitPolygon = pPolygon;
	}

	public void placeAt(float pX, float pY, int pZ) {

		// Stores the anchor, which getCenterX and getCenterY return; it is not the sprite's own
		// position.
		centerX = pX;
		centerY = pY;

		setZIndex(pZ);

		// Children use node-local coordinates. The shadow is centred on the anchor, and the icon
		// is centred horizontally with its bottom 3*SCALE_FACTOR above it. The left star starts
		// 25*SCALE_FACTOR left of the anchor and the right star ends 25*SCALE_FACTOR right of it,
		// both at pY - 2*SCALE_FACTOR. The middle star is centred at pY + 1*SCALE_FACTOR.
		shadow.setPosition(pX - shadow.getWidth() / 2f, pY - shadow.getHeight()
				/ 2f);
		icon.setPosition(pX - icon.getWidth() / 2f,
				pY - icon.getHeight() - 3f * RGame.SCALE_FACTOR);

		stars[0].setPosition(pX - 25f * RGame.SCALE_FACTOR,
				pY - 2f * RGame.SCALE_FACTOR);
		stars[1]
				.setPosition(pX - stars[1].getWidth() / 2f, pY + 1f * RGame.SCALE_FACTOR);
		stars[2].setPosition(pX + 25f * RGame.SCALE_FACTOR - stars[2].getWidth(),
				pY - 2f * RGame.SCALE_FACTOR);
	}

	public float getCenterX() {
		return centerX;
	}

	public float getCenterY() {
		return centerY;
	}

	public void refreshIcon() {
		if (mapData.isLocked()){
			shadow.setVisible(false);
			setColor(.5f, .5f, .5f);
			icon.setRegion(TextureCache.getRegion("map_lock.png"));
			icon.setVisible(true);
		}
		else {
			icon.setRegion(TextureCache.getRegion("icon_maps_"
					+ mapData.getType() + ".png"));
			icon.setVisible(true);

			shadow.setVisible(true);
			setColor(1f, 1f, 1f);
		}
	}

	/**
	 * true greys the node and hides every child. false redraws through refreshState only when the
	 * node is not already disabled.
	 */
	public void updateState(boolean _disabled, boolean pSnapToHq) {

		if (_disabled) {
			disabled = true;
			shadow.setVisible(false);
			setColor(.5f, .5f, .5f);
			icon.setVisible(false);
			for (int i = 0; i < 3; i++) {
				stars[i].setVisible(false);
			}
		} else if (!disabled) {

			disabled = false;

			refreshState(pSnapToHq);
		}
	}

	// Clears a disabled state (which updateState(false, ..) keeps) and redraws the node.
	public void setEnabled(boolean pEnabled) {
		disabled = false;
		updateState(!pEnabled, true);
	}

	/**
	 * Hides just the icon and re-applies the tint for the lock state; the shadow and stars keep
	 * their visibility.
	 */
	public void hideIcon() {
		icon.setVisible(false);

		if (mapData.isLocked()) {			
			setColor(.5f, .5f, .5f);
		}
		else {			
			setColor(1f, 1f, 1f);			
		}
	}

	public void refreshState(boolean pSnapToHq) {

		if (mapData.isLocked()) {
			shadow.setVisible(false);
			setColor(.5f, .5f, .5f);
			icon.setRegion(TextureCache.getRegion("map_lock.png"));

			// pSnapToHq true forces the icon on; false keeps its current visibility, such as after
			// hideIcon.
			if (pSnapToHq)
				icon.setVisible(true);
			else
				icon.setVisible(icon.isVisible());

			for (int i = 0; i < 3; i++) {
				stars[i].setVisible(false);
			}
		} else {

			icon.setRegion(TextureCache.getRegion("icon_maps_"
					+ mapData.getType() + ".png"));

			if (pSnapToHq)
				icon.setVisible(true);
			else
				icon.setVisible(icon.isVisible());

			shadow.setVisible(true);
			setColor(1f, 1f, 1f);

			for (int i = 0; i < 3; i++) {
				stars[i]
						.setCurrentTileIndex(mapData.isTaskDone(i) ? 1 : 0);
				stars[i].setVisible(true);
			}
		}
	}

	public boolean isLocked() {
		return mapData.isLocked();
	}

	@Override
	public void setVisible(boolean pVisible) {
		super.setVisible(pVisible);
	}

	public boolean containsPoint(float pX, float pY) {

		localPoint[0] = pX;
		localPoint[1] = pY;

		// Converts a parent-space point into local space, in a reused two-element buffer, to match
		// hitPolygon; the vertex count passed on is the float count halved.
		getParentToLocalTransformation().transform(localPoint);

		return RectangularShapeCollisionChecker.checkContains(hitPolygon,
				hitPolygon.length / 2, localPoint[0], localPoint[1]);
	}

	@Override
	public void setPosition(float pX, float pY) {
		// Treats (pX, pY) as the centre. A 100-wide node set to x 300 gets its left edge at 250.
		super.setPosition(pX - getWidth() * .5f, pY - getHeight() * .5f);
	}

}
