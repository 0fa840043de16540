/*
 * Draws a horizontally looping map and manages the objects placed on it. loadMap reads the map's
 * image atlas, gives each image name a pooled sprite, sizes the top and bottom sky, measures
 * loopWidth from the tile layers, then rolls the weather. Each frame, onManagedDraw draws the
 * skies with parallax and repeats the tile layers across the camera. It also spawns obstacle and
 * background objects once per new copy as scrollX advances. onManagedUpdate then frees spawned
 * objects as they reach the view, playing an effect for non-obstacles. ObstacleRenderer reads map,
 * sprites and loopWidth to draw the foreground.
 */
package com.dalrano.game.zombieage2.map;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Pool;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.framework.util.FileLoader;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.fw.sprite.BaseSprite;
import com.dalrano.game.zombieage2.aerial.AnimatedTiledSprite;
import com.dalrano.game.zombieage2.data.GameData;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.util.GLState;

public class MapRender extends Entity implements SizeTable {
	// map id followed by weather chances in percent
	private static final int[][] WEATHER_RATIOS = {
		{SIZE_1[0], 55, 5, 10, 0, 0, 15, 15},
		{SIZE_14[0], 55, 5, 10, 0, 0, 15, 15},
		{SIZE_2[0], 5, 5, 55, 0, 25, 5, 5},
		{SIZE_9[0], 50, 5, 15, 0, 0, 15, 15},
		{SIZE_3[0], 40, 0, 40, 0, 10, 5, 5},
		{SIZE_13[0], 40, 0, 40, 0, 10, 5, 5},
		{SIZE_4[0], 40, 5, 20, 0, 5, 15, 15},
		{SIZE_11[0], 5, 5, 55, 0, 25, 5, 5},
		{SIZE_5[0], 5, 5, 55, 0, 25, 5, 5},
		{SIZE_10[0], 20, 5, 50, 0, 15, 5, 5},
		{SIZE_6[0], 0, 60, 0, 40, 0, 0, 0},
		{SIZE_8[0], 25, 0, 25, 0, 0, 25, 25},
		{SIZE_12[0], 25, 0, 25, 0, 0, 25, 25},
	};
	
	/**
	 * One whitespace-split line of the map's atlas file per row: a name in column 0, then x, y,
	 * width and height in the atlas. Rows are kept when the next map uses the same image.
	 */
	private String[][] atlasEntries;
	/**
	 * Y of the top sky as loaded, used as the lower clamp for both skies while drawing.
	 */
	private float groundY;
	private Pool<AnimatedTiledSprite> effectPool;
	
	/**
	 * Mode 3 turns off freeing of offscreen objects in onManagedUpdate.
	 */
	private int mode;
	Map map;
	private BaseSprite topSprite;
	private BaseSprite bottomSprite;
	/**
	 * Right edge up to which objects have been spawned. It is reset to 0 on every loadMap.
	 */
	private float scrollX;
	/**
	 * Width of one repeat of the tile layers, also read by ObstacleRenderer. While it is 0, the
	 * tile loop in onManagedDraw does not run.
	 */
	float loopWidth;
	
	/**
	 * Holds the whole map image, loaded at x=0, y=0. TextureRegionPool also cuts placeholder
	 * regions from it.
	 */
	BitmapTextureAtlas atlas = new BitmapTextureAtlas(RGame.getContext().getTextureManager(),
		(int) (1024 * RGame.SCALE_FACTOR),
		(int) (1024 * RGame.SCALE_FACTOR),
		BitmapTextureFormat.RGBA_8888,
		TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	
	/**
	 * Indexed by VisibleObject.getId(), in the order of map.getImageNames().
	 */
	Array<BaseSprite> sprites;
	private Pool<BaseSprite> spritePool;
	
	private Pool<ObstacleObject> obstaclePool;
	private Pool<VisibleObject> visiblePool;
	private Array<ObstacleObject> obstacles;
	private Array<VisibleObject> visibleObjects;
	private WeatherController weather;
	IEntity effectLayer;
	
	private MapLoader mapLoader;
	private IEntity background;
	
	/**
	 * The atlas is loaded before the pools are created, and all pools share this instance. Before
	 * the tutorial is over, map index SIZE_1[0] is loaded in mode 2.
	 */
	public MapRender() {
		atlas.load();
		sprites = new Array<BaseSprite>();
		spritePool = new TextureRegionPool(this);
		obstaclePool = new ObstaclePool(this);
		visiblePool = new VisibleObjectPool(this);
		obstacles = new Array<ObstacleObject>();
		visibleObjects = new Array<VisibleObject>();
		weather = new WeatherController(RGame.CAMERA_WIDTH, RGame.CAMERA_HEIGHT + 100 * RGame.SCALE_FACTOR);
		effectLayer = new Entity();
		mapLoader = new MapLoader();
		background = new ObstacleRenderer(this);
		if (!GameData.getInstance().isTutorialOver()) {
			loadMap(SIZE_1[0], 2);
		}
	}
	
	/**
	 * load map
	 */
	private void loadMap(Map newMap, int newMode) {
		// Both object lists and scrollX are reset before the same-map check, so reloading the
		// current map respawns its objects from x=0 while keeping its sprites.
		mode = newMode;
		obstacles.clear();
		visibleObjects.clear();
		scrollX = 0;
		boolean imageExists = false;
		if (this.map == null) {
			clearSprites();	
			this.map = newMap;
		} else {
			if (this.map == newMap) {
				updateWeather();
				return;
			} else if (this.map.getImage().equalsIgnoreCase(newMap.getImage())) {
				imageExists = true;
			}
			clearSprites();	
			this.map = newMap;
		}
		
		if (!imageExists) {
			String quality = "";
			if (RGame.getContext().getGameRef().isGraphEnabled()) {
				quality = "@2x";
			}
			String mapfile = BitmapTextureAtlasTextureRegionFactory.getAssetBasePath()
				+ "game/map/" + this.map.getImage() + quality + ".xml";
			
			String mapfileImage = "game/map/" + this.map.getImage() + quality + ".png";
			
			Array<String> list = FileLoader.readLines(RGame.getContext(), mapfile);
			atlasEntries = new String[list.size][];
			for (int i = 0; i < atlasEntries.length; i++) {
				atlasEntries[i] = list.get(i).split("\\s+");
			}
			// Removing the old sources first makes the new image replace the atlas content at 0,0.
			atlas.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, 
				RGame.getContext(), mapfileImage, 0, 0);
		}
		
		ArrayList<String> imageNames = map.getImageNames();
		for (int i = 0; i < imageNames.size(); i++) {
			// Names are matched case-insensitively against column 0. When no row matches, j equals
			// atlasEntries.length and TextureCache's "<name>.png" is tried. If that is null too,
			// the sprite keeps whatever region it already had.
			BaseSprite sp = spritePool.obtain();
			int j = 0;
			for (j = 0; j < atlasEntries.length; j++) {
				if (imageNames.get(i).equalsIgnoreCase(atlasEntries[j][0])) {
					sp.changeTextureRegion(TextureRegionFactory.extractFromTexture(atlas,
						Integer.parseInt(atlasEntries[j][1]),
						Integer.parseInt(atlasEntries[j][2]),
						Integer.parseInt(atlasEntries[j][3]),
						Integer.parseInt(atlasEntries[j][4])));
					break;
				}
			}
			if (j >= atlasEntries.length) {
				ITextureRegion region = TextureCache.getRegion(imageNames.get(i) + ".png");
				if (region != null) {
					sp.changeTextureRegion(region);
				}
			}
			// Scaling grows right and down from the sprite's position, matching the x/y offsets
			// used in drawing.
			sp.setScaleCenter(0, 0);
			sprites.add(sp);
		}
		
		// init map views
		ArrayList<Layer<VisibleObject>> layers = map.getLayers();
		int i = 0;
		// top sky (layer type 0)
		for (i = 0; i < layers.size(); i++) {
			if (layers.get(i).getType() != 0) {
				continue;
			}
			ArrayList<VisibleObject> layer = layers.get(i).getObjects();
			if (layer != null) {
				if (layer.size() > 0) {
					VisibleObject vo = layer.get(0);
					int spriteIdx = vo.getId();
					topSprite = sprites.get(spriteIdx);
					topSprite.setPosition(0, RGame.CAMERA_HEIGHT + vo.getY());
					groundY = topSprite.getY();
					float w = MathUtils.floor(topSprite.getWidth() * vo.getScaleX()) + 1;
					float h = topSprite.getHeight();
					h = MathUtils.floor(h * vo.getScaleY()) + 1;
					topSprite.setScale(1);
					topSprite.setSize(w, h);
				} else {
					topSprite = null;
				}
			} else {
				topSprite = null;
			}
			break;
		}
		
		// bottom sky (layer type 5)
		for (i = 0; i < layers.size(); i++) {
			if (layers.get(i).getType() != 5) {
				continue;
			}
			ArrayList<VisibleObject> layer = layers.get(i).getObjects();
			if (layer != null) {
				if (layer.size() > 0) {
					VisibleObject vo = layer.get(0);
					int spriteIdx = vo.getId();
					bottomSprite = sprites.get(spriteIdx);
					bottomSprite.setPosition(0, RGame.CAMERA_HEIGHT + vo.getY());
					float w = MathUtils.floor(bottomSprite.getWidth() * vo.getScaleX()) + 1;
					float h = bottomSprite.getHeight();
					h = MathUtils.floor(h * vo.getScaleY()) + 1;
					bottomSprite.setScale(1);
					bottomSprite.setSize(Math.max(w, RGame.CAMERA_WIDTH), h);
				} else {
					bottomSprite = null;
				}
			} else {
				bottomSprite = null;
			}
			break;
		}
		
		// find loop width of the tile layers (layer type 1)
		loopWidth = 0;
		// loopWidth is the largest x + scaleX * width over all type-1 objects. For example, x=900,
		// scale 1 and width 200 give 1100.
		for (i = 0; i < layers.size(); i++) {
			Layer<VisibleObject> layer = layers.get(i);
			if (layer.getType() != 1) {
				continue;
			}
			ArrayList<VisibleObject> list = layer.getObjects();
			for (int j = 0; j < list.size(); j++) {
				VisibleObject vo = list.get(j);
				BaseSprite sp = sprites.get(vo.getId());
				float width = sp.getWidth();
				float maxX = vo.getX() + vo.getScaleX() * width;
				if (loopWidth < maxX) {
					loopWidth = maxX;
				}
			}
		}
		
		updateWeather();
	}
	
	public Map getMap() {
		return map;
	}
	
	public WeatherController getWeather() {
		return weather;
	}
	
	public void loadMap(int mapIndex, int mode) {
		loadMap(mapLoader.getMap("map/map" + mapIndex + ".xml"), mode);
	}
	
	public IEntity getBackground() {
		return background;
	}
	
	@Override
	protected void onManagedDraw(GLState pGLState, Camera pCamera) {
		pGLState.pushModelViewGLMatrix();
		
		// top, bottom sky
		float cameraX = pCamera.getXMin();
		// The sprites are drawn here directly, so this class decides their positions every frame.
		float cameraXMax = pCamera.getXMax();
		float cameraY = pCamera.getYMin();
		
		if (bottomSprite != null) {
			bottomSprite.setX(cameraX);
			// Vertical parallax at 0.3. With SCALE_FACTOR 1 and cameraY 0, fy = -100 - 0.3 * (-100
			// - 0) = -70. It is then clamped to at most cameraY, and afterwards to at least
			// groundY, so groundY wins when it is larger.
			float fy = -100 * RGame.SCALE_FACTOR;
			fy = -0.3f * (fy - cameraY) + fy;
			if (fy > cameraY) {
				fy = cameraY;
			}
			if (fy < groundY) {
				fy = groundY;
			}
			bottomSprite.setY(fy);
			bottomSprite.onDraw(pGLState, pCamera);
		}
		
		if (topSprite != null) {
			float width = topSprite.getWidth();
			// Moves at half the camera's horizontal speed with a 0.15 vertical factor. With
			// cameraX 1000 and width 300, copies start at 500; 500 is skipped because it is below
			// 700, and copies are drawn from 800 up to cameraXMax.
			float fx = 0.5f * cameraX;
			float fy = -100 * RGame.SCALE_FACTOR;
			fy = fy + -0.15f * (fy - cameraY);
			if (fy > cameraY) {
				fy = cameraY;
			}
			if (fy < groundY) {
				fy = groundY;
			}	
			for (float xx = fx; xx < cameraXMax; xx += width) {
				if (xx < cameraX - width) {
					continue;
				}
				if (xx > cameraXMax) {
					break;
				}
				topSprite.setX(xx);
				topSprite.setY(fy);
				topSprite.onDraw(pGLState, pCamera);
			}
		}
		
		ArrayList<Layer<VisibleObject>> layers = map.getLayers();
		float maxX = 0;
		// Start of the loop copy that contains the camera's left edge. For example, cameraX 2500
		// with loopWidth 1100 gives floor(2.27) * 1100 = 2200.
		float fx = MathUtils.floor(cameraX / loopWidth) * loopWidth;
		while (loopWidth > 0 && fx < cameraXMax) {
			for (int i = 0; i < layers.size(); i++) {
				Layer<VisibleObject> layer = layers.get(i);
				if (layer.getType() != 1) {
					continue;
				}
				// draw tile layer
				ArrayList<VisibleObject> list = layer.getObjects();
				for (int j = 0; j < list.size(); j++) {
					VisibleObject vo = list.get(j);
					BaseSprite sp = sprites.get(vo.getId());
					// The region size is used because setSize below changes the sprite's own
					// width.
					float width = MathUtils.floor(sp.getTextureRegion().getWidth() * vo.getScaleX()) + 1;
					float x = vo.getX() + fx;
					if (!(x < cameraX - width) && !(x > cameraXMax)) {
						float height = MathUtils.floor(sp.getTextureRegion().getHeight() * vo.getScaleY()) + 1;
						sp.setPosition(x, vo.getY() + RGame.CAMERA_HEIGHT);
						sp.setSize(width, height);
						sp.onDraw(pGLState, pCamera);
					}
					// maxX grows for every object, drawn or not, so the next copy starts at the
					// previous copy's right edge.
					maxX = (maxX < x + width) ? (x + width) : maxX;
				}
			}
			
			// New objects spawn only when a copy's right edge passes scrollX, so each copy spawns
			// once. Its objects are offset by the old scrollX. For example, the first pass spawns
			// at offset 0, then scrollX becomes about 1101.
			if (scrollX < maxX) {
				// spawn objects
				spawnObjects(scrollX, map.getObstacles().getObjects(), obstacles, obstaclePool);
				if (map.getBackground() != null) {
					spawnObjects(scrollX, map.getBackground().getObjects(), visibleObjects, visiblePool);
				}
				scrollX = maxX;
			}
			
			fx = maxX;
		}
		
		// The effect layer gets a fresh matrix and is shifted by minus the camera's left edge.
		pGLState.popModelViewGLMatrix();	
		pGLState.pushModelViewGLMatrix();
		effectLayer.setX(-pCamera.getXMin());
		effectLayer.onDraw(pGLState, pCamera);
		pGLState.popModelViewGLMatrix();
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// effectLayer is updated here, as it is also drawn explicitly in onManagedDraw.
		effectLayer.onUpdate(pSecondsElapsed);
		// objects are not recycled in mode 3
		if (mode == 3) {
			return;
		}
		recycleOffscreen(obstacles, obstaclePool);
		recycleOffscreen(visibleObjects, visiblePool);
	}
	
	/**
	 * Returns every sprite and spawned object to its pool, then empties the lists.
	 */
	private void clearSprites() {
		for (int i = 0; i < sprites.size; i++) {
			spritePool.free(sprites.get(i));
		}
		sprites.clear();
		for (int i = 0; i < obstacles.size; i++) {
			obstaclePool.free(obstacles.get(i));
		}
		obstacles.clear();
		for (int i = 0; i < visibleObjects.size; i++) {
			visiblePool.free(visibleObjects.get(i));
		}
		visibleObjects.clear();
	}
	
	/**
	 * With row SIZE_1 and r=62: 62 < 55 fails (add 55), 62 < 60 fails (add 60), 62 < 70 passes,
	 * giving weather 1. A 0% column can never match. A map without a row, or disabled weather,
	 * gives -1.
	 */
	private void updateWeather() {
		if (GameData.getInstance().isWeatherEnabled()) {
			int mapIdx = map.getIndex();
			DebugLog.error("MapRender::loadWeather() mapId =", mapIdx);
			for (int i = 0; i < WEATHER_RATIOS.length; i++) {
				if (mapIdx == WEATHER_RATIOS[i][0]) {
					int[] ratio = WEATHER_RATIOS[i];
					int add = 0;
					int r = MathUtils.random(0, 99);
					DebugLog.error("MapRender::loadWeather() ratio =", ratio[0], ratio[1], ratio[2], ratio[3], ratio[4], ratio[5], ratio[6], ratio[7]);
					DebugLog.error("MapRender::loadWeather() r =", r);
					for (int j = 1; j < ratio.length; j++) {
						DebugLog.error("MapRender::loadWeather() r =", r, "add =", add,
							"ratio[j]+add = ", ratio[j] + add);
						if (r < ratio[j] + add) {
							DebugLog.error("MapRender::loadWeather() weather =", j - 2);
							weather.setWeather(j - 2);
							return;
						}
						add += ratio[j];
					}
					break;
				}
			}
			weather.setWeather(-1);
			return;
		}
		weather.setWeather(-1);
	}
	
	/**
	 * Templates are copied into pooled objects rather than shared. x is shifted by fx and y by
	 * CAMERA_HEIGHT, as for the tile sprites.
	 */
	private <T extends VisibleObject> void spawnObjects(float fx, ArrayList<T> input, Array<T> dest, Pool<T> _pool) {
		for (int i = 0; i < input.size(); i++) {
			T vo = _pool.obtain();
			vo.copyFrom(input.get(i));
			vo.setX(vo.getX() + fx);
			vo.setY(RGame.CAMERA_HEIGHT + vo.getY());
			dest.add(vo);
		}
	}
	
	/**
	 * The window runs from the camera's left edge minus 100 * SCALE_FACTOR to its right edge plus
	 * 20 * SCALE_FACTOR. The scan stops at the first object right of the window. Everything from
	 * the first in-window index up to the last scanned index is freed, backwards so indices stay
	 * valid. For example, with window -100..660 and xs [50, 300, 900], effects play for 50 and
	 * 300, then indices 1 and 0 are freed.
	 */
	private <T extends VisibleObject> void recycleOffscreen(Array<T> list, Pool<T> _pool) {
		int size = list.size;
		if (size <= 0) {
			return;
		}
		Camera cam = RGame.getContext().getCamera();
		float minX = cam.getCenterX() - 0.5f * cam.getWidth() - 100 * RGame.SCALE_FACTOR;
		float maxX = cam.getCenterX() + 0.5f * cam.getWidth() + 20 * RGame.SCALE_FACTOR;
		int i = 0;
		int min = -1;
		for (i = 0; i < size; i++) {
			T vo = list.get(i);
			float x = vo.getX();
			if (x >= minX && x <= maxX) {
				if (min < 0) {
					min = i;
				}
				showEffect(vo);
			}
			if (x > maxX) {
				break;
			}
		}
		if (min < 0) {
			return;
		}
		i--;
		for (; i >= min; i--) {
			_pool.free(list.removeIndex(i));
		}
	}
	
	/**
	 * Obstacles get no effect. Other objects get a pooled animated sprite at their position, at
	 * 150 ms per frame.
	 */
	private <T extends VisibleObject> void showEffect(T vo) {
		if (vo instanceof ObstacleObject) {
			return;
		}
		if (vo instanceof VisibleObject) {
			ensureEffectPool();
			AnimatedTiledSprite zombie = effectPool.obtain();
			zombie.setPosition(vo.getX(), vo.getY());
			zombie.animate(150L);
		}
	}
	
	/**
	 * Built on the first effect from three TextureCache regions, using the first region's texture.
	 */
	private void ensureEffectPool() {
		if (effectPool == null) {
			ITextureRegion[] regions = new ITextureRegion[3];
			for (int i = 0; i < regions.length; i++) {
				regions[i] = TextureCache.getRegion("vaibay_" + i + ".png");
			}
			TiledTextureRegion region = new TiledTextureRegion(regions[0].getTexture(), regions);
			effectPool = new EffectPool(this, region);
		}
	}
}
