/*
 * Draws a horizontally repeating map under the camera and manages the objects that scroll past.
 * loadMap reads the map's image atlas and slices it into sprites indexed by object id, sizes the
 * parallax top and bottom strips, measures one tile pass and rolls the weather. Each frame,
 * onManagedDraw draws the strips and the repeated type-1 tiles, and spawns obstacle and background
 * objects from the map's templates as new passes come into view. onManagedUpdate removes objects
 * that reach the camera window and starts effects for them. A map must be loaded before the first
 * draw, since drawing reads the map's layers and tileWidth.
 */
package com.rennovio.gime.kanccllage2.map;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Pool;
import com.rennovio.gime.kanccllage2.animation.TimedEffect;
import com.rennovio.gime.kanccllage2.cards.GameData;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.ArrowSprite;
import com.renrira.game.fw.support.DebugLog;
import com.renrira.game.fw.support.FileLoader;
import com.renrira.game.fw.support.TextureCache;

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

public class MapRenderer extends Entity implements TileSizes {

	/** Map id followed by the percent chance of each weather type, the first one being no weather (-1) */
	private static final int weatherTable[][] = { //
			{ unitSquare[0], 55, 5, 10, 0, 0, 15, 15 }, //
			{ fourteenByEight[0], 55, 5, 10, 0, 0, 15, 15 }, //
			{ twoSquare[0], 5, 5, 55, 0, 25, 5, 5 }, //
			{ nineByFive[0], 50, 5, 15, 0, 0, 15, 15 }, //

			{ threeSquare[0], 40, 0, 40, 0, 10, 5, 5 }, //
			{ thirteenByThree[0], 40, 0, 40, 0, 10, 5, 5 }, //
			{ fourByOne[0], 40, 5, 20, 0, 5, 15, 15 }, //

			{ elevenByFive[0], 5, 5, 55, 0, 25, 5, 5 }, //
			{ fiveSquare[0], 5, 5, 55, 0, 25, 5, 5 }, //
			{ tenByTwo[0], 20, 5, 50, 0, 15, 5, 5 }, //
			{ sixSquare[0], 0, 60, 0, 40, 0, 0, 0 }, //

			{ eightSquare[0], 25, 0, 25, 0, 0, 25, 25 }, //
			{ twelveSized[0], 25, 0, 25, 0, 0, 25, 25 }, //
	};

	/**
	 * Currently loaded map, also read by ScrollingBackground; null until the first load, and
	 * compared by reference in loadMap to detect a reload of the same instance.
	 */
	Map map;

	/**
	 * Right edge of the furthest type-1 object, used as the period of the repeating tiles here and
	 * in ScrollingBackground; it stays 0 when the map has no type-1 objects, which turns tile
	 * drawing off.
	 */
	float tileWidth;
	/**
	 * Square atlas, 1024 times the scale factor per side, that holds the current map image at 0,0;
	 * SpritePool also cuts its 1x1 placeholder region from it.
	 */
	BitmapTextureAtlas textureAtlas = new BitmapTextureAtlas( //
			RGame.getContext().getTextureManager(), //
			(int) (1024 * RGame.SCALE_FACTOR), //
			(int) (1024 * RGame.SCALE_FACTOR), //
			BitmapTextureFormat.RGBA_8888, //
			TextureOptions.BILINEAR_PREMULTIPLYALPHA);

	/**
	 * One row per line of the map image's xml file, split on whitespace: a sprite name followed by
	 * x, y, width and height inside the atlas.
	 */
	private String[][] tokens;
	/**
	 * Kept in the same order as the map's simages list, so an object's id is its index here.
	 */
	Array<ArrowSprite> sprites;
	private Pool<ArrowSprite> spritePool;
	private Pool<ObstacleObject> obstaclePool;
	private Pool<VisibleObject> visiblePool;
	private Array<ObstacleObject> obstacles;
	private Array<VisibleObject> visibles;
	/**
	 * World x up to which obstacle and background templates have been spawned; reset to 0 on each
	 * load.
	 */
	private float spawnX;

	/**
	 * Mode passed to loadMap; mode 3 turns off recycling in onManagedUpdate.
	 */
	private int mode;

	private ArrowSprite topStrip;
	private ArrowSprite bottomStrip;
	/**
	 * Y of the top strip when it was placed, used to clamp the parallax y of both strips; only
	 * updated when a map has a top strip.
	 */
	private float topBoundary;

	private WeatherLayer weather;

	private Pool<TimedEffect> effectPool;
	/**
	 * Parent of every TimedEffect made by EffectPool; updated each frame and drawn shifted by the
	 * camera's left edge.
	 */
	IEntity effectLayer;

	private MapLoader mapLoader;

	private IEntity backgroundEntity;

	public MapRenderer() {
		textureAtlas.load();
		sprites = new Array<ArrowSprite>();
		spritePool = new SpritePool(this);
		obstaclePool = new ObstaclePool(this);
		visiblePool = new VisibleObjectPool(this);
		obstacles = new Array<ObstacleObject>();
		visibles = new Array<VisibleObject>();
		weather = new WeatherLayer(RGame.CAMERA_WIDTH, //
				RGame.CAMERA_HEIGHT + 100 * RGame.SCALE_FACTOR);

		effectLayer = new Entity();
		mapLoader = new MapLoader();

		backgroundEntity = new ScrollingBackground(this);

		// Until the tutorial is finished, the map whose id is the first entry of unitSquare is
		// loaded at once in mode 2; otherwise map stays null until loadMapById is called.
		if (!GameData.getInstance().isTutorialOver()) {
			loadMapById(unitSquare[0], 2);
		}
	}

	/**
	 * Sprites must be built before the strips and tile width look them up by id, and the weather
	 * is rolled last; reloading the same Map instance keeps the sprites and only rerolls the
	 * weather.
	 */
	private void loadMap(final Map newMap, final int newMode) {
		mode = newMode;
		// Lists are emptied and spawnX reset before anything else, so spawning restarts from x 0
		// even when the same instance is reloaded.
		obstacles.clear();
		visibles.clear();
		spawnX = 0;

		/*
		 * FREE everything if needed
		 */
		boolean mapImageIsSame = false;
		if (map == null) {
			freeAll();
			map = newMap;
		} else if (map == newMap) {
			applyWeather();
			return;
		} else {
			// When the old and new maps share an image name (case ignored), the parsed tokens and
			// atlas contents are kept and only the sprites are rebuilt.
			if (map.getImageName().equalsIgnoreCase(newMap.getImageName())) {
				mapImageIsSame = true;
			}
			freeAll();
			map = newMap;
		}

		/*
		 * Read the map image data
		 */
		if (!mapImageIsSame) {
			final String assetsPath = BitmapTextureAtlasTextureRegionFactory
					.getAssetBasePath();
			// The @2x variant of both files is chosen when the game reference's f() returns true.
			final String hiresSuffix = RGame.getContext().getGameRef().f() ? "@2x"
					: "";
			// The xml path carries the asset base path because FileLoader reads it directly, while
			// createFromAsset adds that base path to the png path itself.
			final String textFile = new StringBuilder(assetsPath) //
					.append("game/map/") //
					.append(map.getImageName()) //
					.append(hiresSuffix) //
					.append(".xml") //
					.toString();
			final String pngFile = "game/map/" + map.getImageName()
					+ hiresSuffix + ".png";
			final Array<String> tokenizedLines = FileLoader.readAssetLines(
					RGame.getContext(), textFile);

			this.tokens = new String[tokenizedLines.size][];
			for (int i = 0; i < tokens.length; i++) {
				tokens[i] = tokenizedLines.get(i).split("\\s+");
			}
			// Old sources are dropped first so the new png is the only image placed at 0,0 of the
			// atlas.
			textureAtlas.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					textureAtlas, RGame.getContext(), pngFile, 0, 0);
		}

		/*
		 * Split textures
		 */
		ArrowSprite sprite;
		ArrayList<String> simages = map.getSimages();
		int j;
		for (int i = 0; i < simages.size(); i++) {
			sprite = spritePool.obtain();
			// Names are matched against the first token of each row, ignoring case; the first
			// matching row wins and its next four tokens must parse as integers.
			for (j = 0; j < tokens.length; j++) {
				if (simages.get(i).equalsIgnoreCase(tokens[j][0])) {
					sprite.setTextureRegion(TextureRegionFactory //
							.extractFromTexture(textureAtlas, //
									Integer.parseInt(tokens[j][1]),//
									Integer.parseInt(tokens[j][2]),//
									Integer.parseInt(tokens[j][3]),//
									Integer.parseInt(tokens[j][4])));
					break;
				}
			}
			// j reaching tokens.length means no row matched; the sprite then takes the cached
			// region named after it plus .png, or keeps its current region when the cache has
			// none.
			if (j >= tokens.length) {
				final ITextureRegion region = TextureCache.findRegion( //
						simages.get(i) + ".png");
				if (region != null) {
					sprite.setTextureRegion(region);
				}
			}
			// Scaling from the top-left corner keeps a sprite's position fixed when it is scaled.
			sprite.setScaleCenter(0f, 0f);
			sprites.add(sprite);
		}

		/*
		 * Read and prepare TOP STRIP bitmap (layer type 0)
		 */
		final ArrayList<Layer<VisibleObject>> layers = map.getLayers();
		int i;
		// Only the first layer of type 0 is used, and only its first object; a null or empty
		// object list leaves no top strip.
		for (i = 0; i < layers.size(); i++) {
			if (layers.get(i).getType() != 0) {
				continue;
			}
			final ArrayList<VisibleObject> list = layers.get(i).getObjects();
			if (list == null) {
				topStrip = null;
				break;
			}
			if (list.size() > 0) {
				final VisibleObject obj = list.get(0);
				final int id = obj.getId();
				topStrip = sprites.get(id);
				topStrip.setPosition(0f, RGame.CAMERA_HEIGHT + obj.getY());
				topBoundary = topStrip.getY();
				// Scale is folded into the size and then reset to 1: a 100-wide region with scaleX
				// 1.5 becomes floor(150) + 1 = 151 wide at scale 1.
				final float width = MathUtils.floor(topStrip.getWidth()
						* obj.getScaleX()) + 1;
				final float height = MathUtils.floor(topStrip.getHeight()
						* obj.getScaleY()) + 1;
				topStrip.setScale(1f);
				topStrip.setSize(width, height);
			} else {
				topStrip = null;
			}
			break;
		}

		/*
		 * Read and prepare BOTTOM STRIP bitmap (layer type 5)
		 */
		for (i = 0; i < layers.size(); i++) {
			// Same selection as the top strip but for the first layer of type 5; it leaves
			// topBoundary unchanged.
			if (layers.get(i).getType() != 5) {
				continue;
			}
			final ArrayList<VisibleObject> list = layers.get(i).getObjects();
			if (list == null) {
				bottomStrip = null;
				break;
			}
			if (list.size() > 0) {
				final VisibleObject obj = list.get(0);
				final int id = obj.getId();
				bottomStrip = sprites.get(id);
				bottomStrip.setPosition(0f, RGame.CAMERA_HEIGHT + obj.getY());
				final float width = MathUtils.floor(bottomStrip.getWidth()
						* obj.getScaleX()) + 1;
				final float height = MathUtils.floor(bottomStrip.getHeight()
						* obj.getScaleY()) + 1;
				bottomStrip.setScale(1f);
				// Never narrower than the camera, because the bottom strip is drawn once at the
				// camera's left edge instead of being repeated.
				bottomStrip.setSize(Math.max(width, RGame.CAMERA_WIDTH), height);
			} else {
				bottomStrip = null;
			}
			break;
		}

		/*
		 * Calculate tile's width (layer type 1)
		 */
		tileWidth = 0;
		// Scans every type-1 object for its right edge x + width * scaleX: an object at x 300 with
		// a 200-wide sprite at scale 0.5 ends at 400.
		for (i = 0; i < layers.size(); i++) {
			final Layer<VisibleObject> layer = layers.get(i);
			if (layer.getType() != 1) {
				continue;
			}
			final ArrayList<VisibleObject> list = layer.getObjects();
			for (j = 0; j < list.size(); j++) {
				final VisibleObject obj = list.get(j);
				final ArrowSprite s = sprites.get(obj.getId());
				final float right = obj.getX() + s.getWidth() * obj.getScaleX();
				if (tileWidth < right) {
					tileWidth = right;
				}
			}
		}

		applyWeather();
	}

	public Map getMap() {
		return map;
	}

	public WeatherLayer getWeather() {
		return weather;
	}

	/**
	 * Parses "map/map<id>.xml" through MapLoader and loads the result in the given mode.
	 */
	public void loadMapById(final int mapId, final int mode) {
		final Map newMap = mapLoader.loadMap("map/map" + mapId + ".xml");
		loadMap(newMap, mode);
	}

	public IEntity getBackground() {
		return backgroundEntity;
	}

	@Override
	protected void onManagedDraw(final GLState pGLState, final Camera pCamera) {
		pGLState.pushModelViewGLMatrix();

		/*
		 * Draw the bottom strip layer
		 */
		final float left = pCamera.getXMin();
		final float right = pCamera.getXMax();
		final float top = pCamera.getYMin();
		if (bottomStrip != null) {
			bottomStrip.setX(left);
			final float positionY = -100f * RGame.SCALE_FACTOR;
			// The strip follows the camera at 0.3 of its vertical speed: with scale factor 1,
			// amount = -70 + 0.3 * top, so top 0 gives -70; it is then kept between topBoundary
			// and top.
			float amount = -0.3f * (positionY - top) + positionY;
			if (amount > top) {
				amount = top;
			}
			if (amount < topBoundary) {
				amount = topBoundary;
			}
			bottomStrip.setY(amount);
			bottomStrip.onDraw(pGLState, pCamera);
		}

		/*
		 * Draw top strip layer
		 */
		float x;
		float y;
		if (topStrip != null) {
			final float width = topStrip.getWidth();
			// Starting at half the camera's left edge and stepping by the strip width makes the
			// top strip scroll at half speed; copies outside [left - width, right] are skipped.
			x = left * 0.5f;
			final float positionY = -100f * RGame.SCALE_FACTOR;
			// With scale factor 1 this is -85 + 0.15 * top, a slower vertical parallax than the
			// bottom strip.
			y = positionY + -0.15f * (positionY - top);
			if (y > top) {
				y = top;
			}
			if (y < topBoundary) {
				y = topBoundary;
			}
			while (x < right) {
				if (x >= left - width && x <= right) {
					topStrip.setX(x);
					topStrip.setY(y);
					topStrip.onDraw(pGLState, pCamera);
				}
				x += width;
			}
		}

		final ArrayList<Layer<VisibleObject>> layers = map.getLayers();
		float width;
		float height;
		float spawnRight = 0;
		// Starts at the pass holding the camera's left edge: left 1000 with tileWidth 400 gives
		// 800. The tileWidth > 0 check keeps the loop from running when no tile width was
		// measured.
		x = MathUtils.floor(left / tileWidth) * tileWidth;
		while (tileWidth > 0 && x < right) {
			for (int j = 0; j < layers.size(); j++) {
				final Layer<VisibleObject> layer = layers.get(j);
				if (layer.getType() != 1) {
					continue;
				}
				final ArrayList<VisibleObject> list = layer.getObjects();
				for (int i = 0; i < list.size(); i++) {
					final VisibleObject visibleObject = list.get(i);
					final ArrowSprite sprite = sprites.get( //
							visibleObject.getId());
					// Width comes from the texture region rather than the sprite, since setSize
					// below changes the sprite's own size each frame.
					width = MathUtils.floor( //
							sprite.getTextureRegion().getWidth()
									* visibleObject.getScaleX())
							+ 1;
					final float objectX = visibleObject.getX() + x;
					if (objectX >= left - width && objectX <= right) {
						height = MathUtils.floor( //
								sprite.getTextureRegion().getHeight()
										* visibleObject.getScaleY())
								+ 1;
						sprite.setPosition(objectX - 0f, //
								visibleObject.getY() + RGame.CAMERA_HEIGHT);
						sprite.setSize(width, height);
						sprite.onDraw(pGLState, pCamera);
					}
					if (spawnRight < objectX + width) {
						spawnRight = objectX + width;
					}
				}
			}

			// Templates are spawned once per new pass: when this pass reaches past spawnX, the
			// obstacle and optional background templates are copied, shifted by the old spawnX,
			// and spawnX moves to this pass's right edge.
			if (spawnX < spawnRight) {
				spawnObjects(spawnX, map.getObstacles().getObjects(), //
						obstacles, obstaclePool);
				if (map.getBackground() != null) {
					spawnObjects(spawnX, // 
							map.getBackground().getObjects(), //
							visibles, visiblePool);
				}
				spawnX = spawnRight;
			}

			// The next pass starts where this pass's furthest object ends rather than at x +
			// tileWidth.
			x = spawnRight;
		}

		pGLState.popModelViewGLMatrix();
		pGLState.pushModelViewGLMatrix();
		// Effects keep world x positions, so the layer is moved left by the camera's left edge
		// before drawing.
		effectLayer.setX(-pCamera.getXMin());
		effectLayer.onDraw(pGLState, pCamera);
		pGLState.popModelViewGLMatrix();
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		effectLayer.onUpdate(pSecondsElapsed);
		// In mode 3 spawned objects are not removed here, so they stay in their lists until the
		// next load.
		if (mode != 3) {
			recycleOffscreen(obstacles, obstaclePool);
			recycleOffscreen(visibles, visiblePool);
		}
	}

	/**
	 * Returns every sprite, obstacle and visible object in the lists to its pool and empties the
	 * three lists.
	 */
	private void freeAll() {
		for (int i = 0; i < sprites.size; i++) {
			spritePool.free(sprites.get(i));
		}
		sprites.clear();
		for (int i = 0; i < obstacles.size; i++) {
			obstaclePool.free(obstacles.get(i));
		}
		obstacles.clear();
		for (int i = 0; i < visibles.size; i++) {
			visiblePool.free(visibles.get(i));
		}
		visibles.clear();
	}

	/**
	 * When weather is enabled, picks a weather type for the current map id from weatherTable by a
	 * cumulative roll; otherwise, or when the id has no row, loads -1.
	 */
	private void applyWeather() {
		/*
		 * Apply weather
		 */
		if (GameData.getInstance().isWeatherEnabled()) {
			final int mapId = map.getIndex();
			DebugLog.error("MapRender::loadWeather() mapId =", mapId);
			for (int i = 0; i < weatherTable.length; i++) {
				if (mapId == weatherTable[i][0]) {
					final int ratio[] = weatherTable[i];
					final int r = MathUtils.random(0, 99);
					DebugLog.error("MapRender::loadWeather() ratio =", //
							ratio[0], ratio[1], ratio[2], ratio[3], ratio[4], ratio[5], ratio[6], ratio[7]);
					DebugLog.error("MapRender::loadWeather() r =", r);
					// Each row's weights sum to 100, so r in 0..99 always selects a column, and
					// column j gives weather j - 2. For the twoSquare row (5, 5, 55, ...), r = 12
					// fails 5 and 10 and stops at 65 with j = 3, giving weather 1.
					for (int j = 1, add = 0; j < ratio.length; j++) {
						DebugLog.error("MapRender::loadWeather() r =", r, "add =", add, "ratio[j]+add = ", ratio[j] + add);
						if (r < ratio[j] + add) {
							DebugLog.error("MapRender::loadWeather() weather =", j - 2);
							weather.loadWeather(j - 2);
							return;
						} else {
							add += ratio[j];
						}
					}
					break;
				}
			}
			// Reached only when no row matches the map id.
			weather.loadWeather(-1);
		} else {
			weather.loadWeather(-1);
		}
	}

	/**
	 * Copies each template into a pooled object, shifting x by spawnX and adding CAMERA_HEIGHT to
	 * y; dest receives them in template order.
	 */
	@SuppressWarnings("unchecked")
	private <T extends VisibleObject> void spawnObjects( //
			final float spawnX, //
			final ArrayList<T> src, //
			final Array<T> dest, //
			final Pool<T> pool) {
		for (int i = 0; i < src.size(); i++) {
			final T obj = pool.obtain();
			obj.copyFrom(src.get(i));
			obj.setX(obj.getX() + spawnX);
			obj.setY(RGame.CAMERA_HEIGHT + obj.getY());
			dest.add(obj);
		}
	}

	/**
	 * Scans objects in list order against a window from 100 scaled units left of the camera to 20
	 * past its right edge, starts an effect for each object inside it, then frees the run from the
	 * first object inside through the last one scanned.
	 */
	private <T extends VisibleObject> void recycleOffscreen(final Array<T> arr, final Pool<T> pool) {
		final int size = arr.size;
		if (size > 0) {
			final Camera camera = RGame.getContext().getCamera();
			final float FAR_OFFSET = -100f * RGame.SCALE_FACTOR;
			final float NEAR_OFFSET = 20 * RGame.SCALE_FACTOR;
			// With scale factor 1, a camera centered at 500 and 800 wide gives left 0 and right
			// 920.
			final float left = //
					camera.getCenterX() - camera.getWidth() * 0.5f + FAR_OFFSET;
			final float right = //
					camera.getCenterX() + camera.getWidth() * 0.5f + NEAR_OFFSET;
			int beg = -1;
			int i;
			for (i = 0; i < size; i++) {
				final T obj = arr.get(i);
				final float x = obj.getX();
				if (x >= left && x <= right) {
					if (beg < 0) {
						beg = i;
					}
					spawnEffect(obj);
				}
				// The scan stops at the first object past the right edge, so objects after it are
				// not checked this frame.
				if (x > right) {
					break;
				}
			}
			if (beg >= 0) {
				// Removing from the highest index down keeps lower indices valid; i is the
				// breaking index or size, so the run ends just before it.
				for (i = i - 1; i >= beg; i--) {
					pool.free(arr.removeIndex(i));
				}
			}
		}
	}

	/**
	 * Obstacles get no effect; any other visible object gets a pooled effect at its own position
	 * with duration 150.
	 */
	private <T extends VisibleObject> void spawnEffect(final T obj) {
		if (obj instanceof ObstacleObject) {
		} else if (obj instanceof VisibleObject) {
			ensureEffectPool();
			final TimedEffect effect = effectPool.obtain();
			effect.setPosition(obj.getX(), obj.getY());
			effect.setDuration(150L);
		}
	}

	/**
	 * Builds the effect pool on first use from the cached regions vaibay_0.png to vaibay_2.png,
	 * sharing the first region's texture; all three must be present in TextureCache.
	 */
	private void ensureEffectPool() {
		if (effectPool == null) {
			final ITextureRegion[] regions = new ITextureRegion[3];
			for (int i = 0; i < regions.length; i++) {
				regions[i] = TextureCache.findRegion("vaibay_" + i + ".png");
			}
			final TiledTextureRegion region = //
			new TiledTextureRegion(regions[0].getTexture(), regions);
			effectPool = new EffectPool(this, region);
		}
	}

}
