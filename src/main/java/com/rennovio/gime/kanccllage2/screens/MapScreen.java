/*
 * Shows seven maps side by side, each with seven tiles, plus a bouncing checkpoint marker and an
 * info panel with a name, a progress count and ten stars. loadGeometry must run before the
 * constructor, which reads its static tables to place each tile, set its hit area and bind it to
 * its mission from WorldProgress. All maps share one layer inside a clip one map wide, so
 * switching maps moves that layer's x to minus the index times mapWidth: at once in onRefresh, or
 * by a half-second slide in changeMap. selectTile, highlightTile and completeTile each refresh the
 * target map's tiles and those of lastMap, recolor the chosen node, move the checkpoint and redraw
 * the stars, and showCheckPoint then stores the current map as lastMap.
 */
package com.rennovio.gime.kanccllage2.screens;

import com.rennovio.gime.kanccllage2.ui.BaseScreen;
import com.rennovio.gime.kanccllage2.cards.Mission;
import com.rennovio.gime.kanccllage2.cards.MissionCity;
import com.rennovio.gime.kanccllage2.cards.WorldProgress;
import com.rennovio.gime.kanccllage2.hud.MapNode;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.ArrowSprite;
import com.renrira.game.fw.support.FontCache;
import com.renrira.game.fw.support.TextureCache;
import com.renrira.game.fw.widget.ClipEntity;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.ease.EaseQuadIn;
import org.andengine.util.modifier.ease.EaseQuadOut;

public class MapScreen extends BaseScreen {
	
	public interface MapListener {
		public void onStageSelected(Mission mission);
		/**
		 * Called with the new map index and lastMap, which is the map where the checkpoint was
		 * last placed.
		 */
		public void onMapSelected(int nextMap, int previousMap);
	}
	
	/**
	 * The marker placed above the chosen tile; its child icon is swapped to match the mission
	 * type.
	 */
	public class CheckPointSprite extends UncoloredSprite 
	{
		private ArrowSprite icon;
		
		public CheckPointSprite(float pX, float pY,
				ITextureRegion pTextureRegion,
				VertexBufferObjectManager pVertexBufferObjectManager) {
			super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
			
			// The icon sits at a fixed scaled offset inside the marker and starts with the type-0
			// region until setIcon replaces it.
			icon = new ArrowSprite(11.5f * RGame.SCALE_FACTOR, 9 * RGame.SCALE_FACTOR, TextureCache.findRegion("icon_maps_0.png"), pVertexBufferObjectManager);
			this.attachChild(icon);
		}
		
		public void setIcon(ITextureRegion region)
		{
			icon.setRegion(region);
		}
	}

	/*
	 * Geometry
	 */
	
	private static float tilePositions[][] = null;
	/**
	 * Each row holds three values per tile, so 21 for seven tiles; the constructor reads entries
	 * j*3 and j*3+1 as floats and casts entry j*3+2 to int for placeAt.
	 */
	private static float tileParams[][] = null;
	/**
	 * One row per tile across all maps, 49 rows in all, read at index map*7+tile; each row is an
	 * even-length flat list passed whole to setHitPolygon.
	 */
	private static float tileValues[][] = null;
	
	/**
	 * Must run before any MapScreen is built, because the constructor indexes these arrays and
	 * would fail on the null defaults. Each call rebuilds the arrays from literals, so the scaling
	 * below is applied once per call, not stacked.
	 */
	public static void loadGeometry()
	{
		// One row per map with an x,y pair per tile, so 14 values each, read as [j*2] and [j*2+1]
		// for tile j.
		tilePositions = new float[][]
				{
				{91.5f, 126.5f, 128.0f, 64.5f, 200, 78.5f, 244.5f, 49.0f, 329.5f, 106.5f, 276.5f, 137.5f, 195f, 154f},
				{93.5f, 119.5f, 156.0f, 142.5f, 142, 78.5f, 201.5f, 79.5f, 263.5f, 106.0f, 354.0f, 153.0f, 239.5f, 171f},
				{70.5f, 113.5f, 115.5f, 156.5f, 132.5f, 89.0f, 256.0f, 78.0f, 355.0f, 86.0f, 341.0f, 167.0f, 210.5f, 143f},
				{117.0f, 135.5f, 81.0f, 103.5f, 216.0f, 71.5f, 279.5f, 96.0f, 359.5f, 124.0f, 285.0f, 173.5f, 230.5f, 144f},
				{80.5f, 126.0f, 177.5f, 118.5f, 209.5f, 59.5f, 254.0f, 34.0f, 352.5f, 70.5f, 263.0f, 105.0f, 174.0f, 181.5f},
				{110.0f, 163.5f, 80.0f, 112.5f, 196.5f, 105.5f, 196.0f, 57.0f, 308.5f, 104.0f, 328.5f, 144.5f, 218.0f, 169f},
				{94.5f, 138.5f, 106.5f, 88.5f, 183.5f, 119.0f, 207.5f, 69.5f, 302.5f, 114.5f, 332.0f, 162.0f, 229.0f, 158.5f},
				};
		
		tileParams = new float[][] 
		{
				{81f, 54f, 5f, 35f, 18f, 4f, 51f, 33f, 3f, 56f, 23f, 4f, 66f, 53f, 5f, 47f, 48f, 6f, 65f, 57f, 7f},
				{49f, 65f, 1f, 43f, 48f, 9f, 33f, 32f, 2f, 50f, 29f, 4f, 68f, 45f, 5f, 43f, 61f, 6f, 83f, 36f, 7f},
				{45f, 86f, 1f, 44f, 42f, 3f, 53f, 50f, 2f, 58f, 37f, 4f, 54f, 53f, 5f, 74f, 40f, 6f, 110f, 77f, 7f},
				{61f, 70f, 1f, 48f, 65f, 2f, 50f, 40f, 3f, 41f, 56f, 4f, 40f, 63f, 5f, 73f, 27f, 8f, 46f, 55f, 7f},
				{65f, 53f, 1f, 61f, 45f, 3f, 37f, 31f, 2f, 77f, 28f, 4f, 41f, 34f, 5f, 50f, 64f, 6f, 124f, 38f, 7f},
				{88f, 49f, 1f, 64f, 55f, 2f, 76f, 37f, 4f, 94f, 33f, 3f, 62f, 62f, 5f, 71f, 87f, 6f, 58f, 28f, 7f},
				{83f, 47f, 1f, 51f, 31f, 2f, 61f, 23f, 7f, 91f, 35f, 4f, 62f, 20f, 7f, 80f, 48f, 6f, 69f, 38f, 7f},
		};
		
		tileValues = new float[][]
		{
				{71f, 1f, 108f, 4f, 140f, 36f, 104f, 94f, 2f, 92f},
				{27f, 2f, 71f, 3f, 47f, 38f, 4f, 32f},
				{27f, 2f, 52f, 1f, 122f, 40f, 24f, 65f, 1f, 42f},
				{21f, 4f, 96f, 1f, 97f, 27f, 76f, 50f, 53f, 52f, 1f, 22f},
				{1f, 32f, 25f, 2f, 112f, 43f, 125f, 103f, 66f, 99f},
				{0f, 10f, 38f, 1f, 103f, 71f, 40f, 94f},
				{41f, 13f, 93f, 1f, 130f, 86f, 69f, 108f, 0f, 76f},
			    {13f, 20f, 66f, 0f, 108f, 71f, 75f, 116f, 2f, 94f},
			    {20f, 14f, 41f, 2f, 61f, 1f, 78f, 22f, 34f, 92f, 1f, 82f, 32f, 36f},
			    {20f, 15f, 40f, 3f, 61f, 1f, 78f, 22f, 34f, 92f, 1f, 82f, 33f, 37f},
				{0f, 4f, 33f, 0f, 42f, 6f, 66f, 4f, 115f, 20f, 79f, 35f, 53f, 73f},
				{31f, 14f, 68f, 0f, 140f, 37f, 131f, 82f, 3f, 72f, 0f, 63f},
				{27f, 1f, 56f, 4f, 89f, 99f, 0f, 102f, 19f, 52f},
				{31f, 1f, 168f, 14f, 148f, 65f, 1f, 51f},
				{0f, 94f, 84f, 16f, 121f, 0f, 44f, 136f, 9f, 128f},
			    {21f, 23f, 34f, 11f, 118f, 1f, 49f, 71f, 0f, 60f},
			    {8f, 72f, 49f, 1f, 91f, 11f, 92f, 74f, 9f, 86f},
			    {0f, 24f, 67f, 10f, 156f, 0f, 119f, 38f, 1f, 78f},
				{0f, 40f, 37f, 0f, 98f, 20f, 106f, 85f, 13f, 93f},
				{47f, 9f, 139f, 1f, 144f, 44f, 1f, 79f},
				{1f, 112f, 69f, 40f, 185f, 0f, 197f, 56f, 148f, 126f},
				{1f, 81f, 77f, 1f, 102f, 37f, 100f, 111f, 66f, 114f},
			    {0f, 86f, 46f, 24f, 75f, 18f, 125f, 1f, 123f, 20f, 113f, 36f, 42f, 109f},
			    {1f, 18f, 51f, 1f, 138f, 15f, 114f, 49f, 26f, 83f, 0f, 46f},
			    {0f, 44f, 17f, 37f, 42f, 1f, 62f, 20f, 67f, 102f, 49f, 100f},
			    {1f, 2f, 47f, 14f, 95f, 79f, 48f, 116f, 8f, 84f},
				{1f, 50f, 75f, 1f, 96f, 4f, 132f, 36f},
				{1f, 26f, 68f, 1f, 115f, 56f, 36f, 105f, 2f, 94f},
			    {59f, 5f, 140f, 1f, 107f, 50f, 95f, 90f, 50f, 103f, 0f, 55f},
			    {43f, 1f, 101f, 7f, 130f, 25f, 116f, 30f, 91f, 80f, 1f, 88f, 12f, 49f},
				{1f, 3f, 44f, 1f, 85f, 30f, 111f, 71f, 92f, 79f, 62f, 61f, 2f, 54f},
				{0f, 1f, 88f, 9f, 132f, 29f, 107f, 50f, 62f, 46f},
				{28f, 1f, 49f, 3f, 111f, 51f, 24f, 64f, 0f, 24f},
			    {41f, 1f, 83f, 4f, 108f, 48f, 57f, 90f, 1f, 96f, 25f, 50f, 61f, 35f},
			    {1f, 29f, 43f, 17f, 198f, 1f, 218f, 65f, 97f, 62f, 1f, 32f},
				{1f, 22f, 50f, 41f, 92f, 1f, 124f, 37f, 101f, 82f, 2f, 48f},
				{1f, 64f, 69f, 1f, 115f, 53f, 72f, 93f},
				{0f, 12f, 157f, 1f, 117f, 60f, 41f, 61f},
			    {0f, 36f, 104f, 1f, 195f, 21f, 177f, 47f, 18f, 59f},
			    {60f, 0f, 138f, 44f, 40f, 109f, 0f, 87f},
			    {1f, 98f, 147f, 0f, 159f, 14f, 119f, 67f, 120f, 100f, 18f, 118f},
				{0f, 1f, 73f, 0f, 112f, 23f, 55f, 61f},
				{1f, 32f, 35f, 1f, 159f, 49f, 148f, 66f, 102f, 84f},
			    {3f, 10f, 56f, 0f, 114f, 35f, 62f, 58f, 1f, 33f},
			    {0f, 23f, 46f, 1f, 115f, 6f, 126f, 23f, 55f, 47f},
				{2f, 19f, 50f, 1f, 175f, 21f, 192f, 52f, 129f, 60f, 60f, 55f},
				{1f, 9f, 65f, 1f, 123f, 34f, 123f, 43f, 11f, 24f},
			    {1f, 2f, 108f, 19f, 155f, 52f, 62f, 84f, 41f, 78f, 37f, 45f},
			    {10f, 25f, 81f, 1f, 116f, 46f, 120f, 77f, 0f, 43f},
				};
		
		// Scale
		for (int i = 0; i < tilePositions.length; i++)
		{
			for (int j = 0; j < tilePositions[i].length; j++)
			{
				// Scaling in place turns the design-size numbers into screen units; with a
				// SCALE_FACTOR of 2, 91.5 becomes 183.
				tilePositions[i][j] *= RGame.SCALE_FACTOR;
			}
		}
		for (int i = 0; i < tileParams.length; i++)
		{
			for (int j = 0; j < tileParams[i].length; j++)
			{
				// The int third value in each group is scaled too, and the constructor later casts
				// it back with (int).
				tileParams[i][j] *= RGame.SCALE_FACTOR;
			}
		}
		for (int i = 0; i < tileValues.length; i++)
		{
			for (int j = 0; j < tileValues[i].length; j++)
			{
				// Hit areas are scaled with the same factor so touches line up with the scaled
				// sprites.
				tileValues[i][j] *= RGame.SCALE_FACTOR;
			}
		}
	}
	
	/*
	 * Info Panel
	 */
	
	private UncoloredSprite infoPanel;
	private CheckPointSprite checkPoint;
	/**
	 * Ten stars, lit or dimmed by updateStars to show a mission's reward.
	 */
	private Sprite stars[] = new Sprite[10];
	private Text nameText;
	private Text countText;
	private Text inflictionText;
	

	/*
	 * Map Management
	 */
	
	private TiledSprite mapButtons[] = new TiledSprite[7];
	/**
	 * Indexed [map][tile]; each node's x already includes its map's offset of mapWidth times the
	 * map index.
	 */
	MapNode tiles[][] = new MapNode[7][7];
	UncoloredSprite mapSprites[] = new UncoloredSprite[7];
	private UncoloredSprite lockSprites[] = new UncoloredSprite[7];
	
	int currentMap;
	/**
	 * The map whose tiles were last touched through showCheckPoint, or -1 before the first call;
	 * used so a later selection on another map also refreshes the old map's tiles.
	 */
	int lastMap = -1;
	/**
	 * -1 means nothing is highlighted; selectTile and completeTile reset it, and refreshSelection
	 * checks for it.
	 */
	private int selectedTile;
	private int selectedMap;
	IEntity mapLayer;
	
	int mapWidth;
	private int mapHeight;
	
	/**
	 * Set true by changeMap; nothing in this class sets it back to false, and the slide's finish
	 * listener is given this screen.
	 */
	boolean transitioning;
	
	/**
	 * May be null; every call site checks it first.
	 */
	MapListener listener;
	
	public MapScreen() 
	{
		super(TextureCache.findRegion("map_frame1.png"), RGame.vbo);
		
		// The clip and the per-map offsets both use this width; for example, map 3 starts at x =
		// 1284 * SCALE_FACTOR.
		mapWidth = (int) (428 * RGame.SCALE_FACTOR);
		mapHeight = (int) (248 * RGame.SCALE_FACTOR);
		
		VertexBufferObjectManager vbo = RGame.vbo;
		
		infoPanel = new BoardSwipeSprite(this, 15 * RGame.SCALE_FACTOR, 15 * RGame.SCALE_FACTOR, TextureCache.findRegion("map_frame3.png"), vbo);
		
		Entity clipper = new Entity(18 * RGame.SCALE_FACTOR, 18.5f * RGame.SCALE_FACTOR);
		this.attachChild(clipper);
		
		// Clips to one map's size, so only the map slid under it shows even though all seven
		// sprites sit side by side.
		ClipEntity cl = new ClipEntity(0, 0, mapWidth, mapHeight);
		clipper.attachChild(cl);
		
		mapLayer = new Entity();
		cl.attachChild(mapLayer);
		
		this.attachChild(infoPanel);
		
		for (int i = 0; i < 7; i++)
		{
			mapSprites[i] = new UncoloredSprite(mapWidth * i, 0f, TextureCache.findRegion("maps" + (i+1) + ".png"), vbo);
			mapLayer.attachChild(mapSprites[i]);
			
			MissionCity city = WorldProgress.getInstance().getCity(i);
			
			for (int j = 0; j < 7; j++)
			{
				// Tile x is the map-relative table value plus this map's offset, so the tile moves
				// with its map sprite when mapLayer slides.
				tiles[i][j] =  new MapNode(tilePositions[i][j * 2 + 0] + (mapWidth * i), tilePositions[i][j * 2 + 1], TextureCache.findRegion("maps" + (i+1) + "_" + (j + 1) + ".png"), vbo);
				tiles[i][j].setHitPolygon(tileValues[i * 7 + j]);
				tiles[i][j].placeAt(tileParams[i][j * 3 + 0],  tileParams[i][j * 3 + 1],  (int) tileParams[i][j * 3 + 2]);
				tiles[i][j].bindMapData(city.getLevel(j));
				mapLayer.attachChild(tiles[i][j]);
			}
			
			lockSprites[i] = new UncoloredSprite(0, 0, TextureCache.findRegion("map_lock_big.png"), vbo);
			// Centers the lock on the map sprite: its x is the map's x plus half the map width
			// minus half the lock width, and y is found the same way.
			lockSprites[i].setPosition(mapSprites[i].getX() + mapSprites[i].getWidth() / 2 - lockSprites[i].getWidth() / 2, mapSprites[i].getY() + mapSprites[i].getHeight() / 2 - lockSprites[i].getHeight() / 2);
			lockSprites[i].setVisible(false);
			// With the sortChildren call below, this z-index keeps the locks drawn above the map
			// sprites and tiles that share mapLayer.
			lockSprites[i].setZIndex(100);
			mapLayer.attachChild(lockSprites[i]);
		}
		
		mapLayer.sortChildren();
		
		checkPoint = new CheckPointSprite(0, 0, TextureCache.findRegion("maps_check_point.png"), vbo);
		// Attached after the sort, so the marker sits at the end of mapLayer's child list and
		// draws after the tiles and locks until the children are sorted again.
		mapLayer.attachChild(checkPoint);
		
		// The text can hold at most 15 characters, which limits the city names setCurrentMap can
		// show.
		nameText = new Text(20 * RGame.SCALE_FACTOR, 13 * RGame.SCALE_FACTOR, FontCache.loadFont("font28.fnt"),"Baby Sister", 15, vbo);
		nameText.setColor(new Color(Color.WHITE));
		// Right-aligns the name so its right edge ends at 425 * SCALE_FACTOR; setCurrentMap
		// repeats this after each text change.
		nameText.setX(425 * RGame.SCALE_FACTOR - nameText.getWidth());
		infoPanel.attachChild(nameText);
		
		// Starts with placeholder text; onRefresh writes the real progress count.
		countText = new Text(45 * RGame.SCALE_FACTOR, 13 * RGame.SCALE_FACTOR, FontCache.loadFont("font28.fnt"),"30/101", 15, vbo);
		countText.setColor(new Color(Color.WHITE));
		infoPanel.attachChild(countText);
		
		// A two-frame region: frame 0 is an unselected button and frame 1 is the selected one, as
		// setCurrentMap uses them.
		ITiledTextureRegion mapButton = TextureCache.cacheTiledFromRegions("index_map", new ITextureRegion[]{TextureCache.findRegion("point1.png"), TextureCache.findRegion("point2.png")});
		
		// Map Index
		float px = getWidth() / 2 - ((mapButton.getWidth() * 7) / 2);
		for (int i = 0; i < mapButtons.length; i++)
		{
			// Each button gets its own deepCopy of the region so that its frame index can change
			// on its own.
			mapButtons[i] = new BoardCellSprite(this, px, 285 * RGame.SCALE_FACTOR, mapButton.deepCopy(), vbo, i);
			px += mapButton.getWidth();
			
			this.attachChild(mapButtons[i]);
		}

		for (int i = 0; i < stars.length; i++)
		{
			stars[i] = new Sprite(255 * RGame.SCALE_FACTOR + (i * 17 * RGame.SCALE_FACTOR), 222 * RGame.SCALE_FACTOR, TextureCache.findRegion("star_yellow.png"), vbo);
			infoPanel.attachChild(stars[i]);
		}

		inflictionText = new Text(45 * RGame.SCALE_FACTOR, 13 * RGame.SCALE_FACTOR, FontCache.loadFont("font22.fnt"), "Infiction Level:", vbo);
		inflictionText.setColor(new Color(Color.WHITE));
		// Places the label left of the first star with a scaled 5-unit gap, centered on the star's
		// height and then shifted down by 2 scaled units.
		inflictionText.setPosition(stars[0].getX() - inflictionText.getWidth() - 5 * RGame.SCALE_FACTOR, stars[0].getY() + stars[0].getHeight() / 2 - inflictionText.getHeight() / 2 + 2*RGame.SCALE_FACTOR);
		
		infoPanel.attachChild(inflictionText);
	}
	
	@Override
	public void registerTouches(Scene scene) 
	{
		// Only the info panel and the map buttons take touches; the tiles are not registered here.
		scene.registerTouchArea(infoPanel);
		
		for (int i = 0; i < mapButtons.length; i++)
		{
			scene.registerTouchArea(mapButtons[i]);
		}
	}
	
	/**
	 * Index must be 0 to 6. This method lights the button, stores currentMap and shows the city
	 * name, but leaves mapLayer where it is.
	 */
	public void setCurrentMap(int index)
	{
		for (int i = 0; i < mapButtons.length; i++)
		{
			mapButtons[i].setCurrentTileIndex(0);
		}
		
		mapButtons[index].setCurrentTileIndex(1);
		this.currentMap = index;
		
		MissionCity city = WorldProgress.getInstance().getCity(index);
		nameText.setText(city.getName());
		nameText.setX(425 * RGame.SCALE_FACTOR - nameText.getWidth());
	}
	
	/**
	 * Lights the first count stars and dims the rest, so a count of 3 lights stars 0 to 2 and dims
	 * 3 to 9; any count of 10 or more lights all ten, and 0 or less dims them all.
	 */
	public void updateStars(int count)
	{
		for (int i = 0; i < stars.length; i++)
		{
			if (i < count)
			{
				stars[i].setColor(1, 1, 1);
			}
			else
			{
				stars[i].setColor(53f/255f, 53f/255f, 38f/255f);
			}
			
			// Also shows the stars and label again after setStarsVisible(false).
			stars[i].setVisible(true);
		}
		
		inflictionText.setVisible(true);
	}

	public void onStageChanged(Mission mission) {
		
	}

	public void setListener(MapListener listener) {
		this.listener = listener;
	}
	
	/**
	 * force skips the early return; without it, asking for the saved progress tile while nothing
	 * is highlighted does nothing.
	 */
	public void selectTile(int mapIndex, int tileIndex, boolean force)
	{
		// Stores the requested map first; the local variable below shadows this field and holds
		// the saved progress map.
		this.currentMap = mapIndex;
		
		int currentMap = WorldProgress.getInstance().getCurrentMap();
		int tile = WorldProgress.getInstance().getCurrentLevel();
		
		if (!force && currentMap == mapIndex && tile == tileIndex && selectedTile == -1)
			return;
		
		selectedTile = -1;
		
		MapNode node = tiles[mapIndex][tileIndex];
		
		
		// this.currentMap equals mapIndex at this point, so this refreshes the target map's row of
		// tiles.
		for (int j = 0; j < 7; j++)
		{
			tiles[this.currentMap][j].refresh();
		}
		
		if (this.currentMap != lastMap && lastMap != -1)
		{
			for (int j = 0; j < 7; j++)
			{
				tiles[lastMap][j].refresh();
			}
		}

		Mission mission = WorldProgress.getInstance().getMission(mapIndex, tileIndex);
		
		node.refreshColor();
		
		
		int type = mission.getType();
		
		// The marker is anchored at the node's position plus its own offset from getPosX and
		// getPosY.
		float cx = node.getX() + node.getPosX();
		float cy = node.getY() + node.getPosY();
		
		showCheckPoint(type, cx,  cy);
		
		updateStars(mission.getReward());
		
		if (listener != null)
		{
			listener.onStageSelected(mission);
		}
	}
	
	/**
	 * Unlike selectTile, this records the tile as the current highlight and skips work when the
	 * same tile is already highlighted; it leaves currentMap unchanged.
	 */
	protected void highlightTile(int mapIndex, int tileIndex)
	{
		if (selectedMap == mapIndex && selectedTile == tileIndex)
		{
			return;
		}
		
		this.selectedTile = tileIndex;
		this.selectedMap = mapIndex;
		
		MissionCity city = WorldProgress.getInstance().getCity(this.selectedMap);
		// Takes the mission from the city's level list, where selectTile asks
		// WorldProgress.getMission instead.
		Mission mission = city.getLevel(tileIndex);
		
		MapNode node = tiles[mapIndex][tileIndex];
		
		for (int j = 0; j < 7; j++)
		{
			tiles[mapIndex][j].refresh();
		}
		
		if (mapIndex != lastMap && lastMap != -1)
		{
			for (int j = 0; j < 7; j++)
			{
				tiles[lastMap][j].refresh();
			}
		}

		node.refreshColor();
		
		
		int type = mission.getType();
		
		float cx = node.getX() + node.getPosX();
		float cy = node.getY() + node.getPosY();
		
		showCheckPoint(type, cx,  cy);
		
		updateStars(mission.getReward());
		
		if (listener != null)
		{
			listener.onStageSelected(mission);
		}
	}
	
	/**
	 * Runs completeTile on the highlighted tile. Because completeTile and selectTile reset
	 * selectedTile to -1, it then runs on the saved progress tile instead.
	 */
	public void refreshSelection()
	{
		if (this.selectedTile < 0)
		{
			int tile = WorldProgress.getInstance().getCurrentLevel();
			// A negative current level is clamped to tile 0.
			completeTile(WorldProgress.getInstance().getCurrentMap(), tile < 0 ? 0 : tile);
			return;
		}
		
		completeTile(this.selectedMap, this.selectedTile);
	}
	
	/**
	 * Works like selectTile, but it always runs, calls updateIcon(true) on the node before
	 * recoloring, tells no listener, and clears the highlight at the end.
	 */
	public void completeTile(int mapIndex, int tileIndex)
	{
		MapNode node = tiles[mapIndex][tileIndex];
		
		for (int j = 0; j < 7; j++)
		{
			tiles[mapIndex][j].refresh();
		}
		
		if (mapIndex != lastMap && lastMap != -1)
		{
			for (int j = 0; j < 7; j++)
			{
				tiles[lastMap][j].refresh();
			}
		}

		Mission mission = WorldProgress.getInstance().getMission(mapIndex, tileIndex);
		node.updateIcon(true);
		
		node.refreshColor();
		
		
		int type = mission.getType();
		
		float cx = node.getX() + node.getPosX();
		float cy = node.getY() + node.getPosY();
		
		showCheckPoint(type, cx,  cy);
		
		updateStars(mission.getReward());
		
		selectedTile = -1;
	}
	
	public void setStarsVisible(boolean visible)
	{
		inflictionText.setVisible(visible);
		
		for (int i = 0; i < stars.length; i++)
		{
			stars[i].setVisible(visible);
		}
	}
	
	/**
	 * Returns the node without any bounds check, so both indices must be 0 to 6.
	 */
	public MapNode getTile(int mapIndex, int tileIndex)
	{
		return tiles[mapIndex][tileIndex];
	}
	
	@Override
	public void onEnter() {
		
	}

	/**
	 * Rebuilds the view from saved progress: it shows only the saved map and its tiles, jumps the
	 * layer there without animation and selects the saved tile.
	 */
	@Override
	public void onRefresh() 
	{
		int currentMap = WorldProgress.getInstance().getCurrentMap();
		int tile = WorldProgress.getInstance().getCurrentLevel();
		
		if (tile < 0)
		{
			tile = 0;
		}
		
		setCurrentMap(currentMap);
		
		// Every tile on every map gets updateIcon(true), not only the visible ones, so hidden maps
		// are already current when changeMap reveals them.
		for (int i = 0; i < 7; i++)
		{
			if (i == this.currentMap)
			{
				this.mapSprites[i].setVisible(true);
				
				for (int j = 0; j < 7; j++)
				{
					tiles[i][j].updateIcon(true);
					tiles[i][j].setVisible(true);
				}
			}
			else
			{
				mapSprites[i].setVisible(false);
				for (int j = 0; j < 7; j++)
				{
					tiles[i][j].updateIcon(true);
					tiles[i][j].setVisible(false);
				}
			}
		}
		
		// Forced so the early return for the saved progress tile cannot skip the redraw.
		selectTile(currentMap, tile, true);
		mapLayer.setX(-currentMap * mapWidth);
		
		if (listener != null)
		{
			// By now showCheckPoint has set lastMap to this same map, so both arguments are equal
			// here.
			listener.onMapSelected(this.currentMap, this.lastMap);
		}
		
		// Shows the saved progress count over a fixed total of 147.
		countText.setText(WorldProgress.getInstance().getProgressCount() + "/" + "147");
	}
	
	/**
	 * Puts the marker's bottom center on (cx, cy): a 30 by 40 marker at (100, 200) goes to (85,
	 * 160). Old modifiers are cleared first so bounces do not stack.
	 */
	public void showCheckPoint(int icon, float cx, float cy)
	{
		lastMap = currentMap;
		checkPoint.setPosition(cx - checkPoint.getWidth() / 2, cy - checkPoint.getHeight());
		checkPoint.clearEntityModifiers();
		
		checkPoint.setIcon(TextureCache.findRegion("icon_maps_" + icon + ".png"));
		
		// One bounce rises 10 unscaled units in 0.55 s with ease-out and falls back in 0.4 s with
		// ease-in, a 0.95 s cycle. Both legs start from the Y just set, so the loop stays on the
		// new spot.
		SequenceEntityModifier move = new SequenceEntityModifier(new MoveYModifier(0.55f, checkPoint.getY(), checkPoint.getY() - 10, EaseQuadOut.getInstance()), new MoveYModifier(0.4f, checkPoint.getY() - 10, checkPoint.getY(), EaseQuadIn.getInstance()));
		LoopEntityModifier loop = new LoopEntityModifier(move);
		checkPoint.registerEntityModifier(loop);
	}
	
	public void showLock(int index, boolean animate)
	{
		for (int j = 0; j < 7; j++)
		{
			// The lock and unlock methods differ only in the flag passed to showState and in
			// whether the big lock sprite is shown.
			tiles[index][j].showState(true, animate);
		}
		
		lockSprites[index].setVisible(true);
	}
	
	public void hideLock(int index, boolean animate)
	{
		for (int j = 0; j < 7; j++)
		{
			tiles[index][j].showState(false, animate);
		}
		
		lockSprites[index].setVisible(false);
	}
	
	public void setLockVisible(int index, boolean visible)
	{
		lockSprites[index].setVisible(visible);
	}
	
	/**
	 * Does the same as hideLock on currentMap: showState(false) for every tile and the lock
	 * hidden.
	 */
	public void setCurrentMapLocked(boolean animate)
	{
		for (int j = 0; j < 7; j++)
		{
			tiles[currentMap][j].showState(false, animate);
		}
		
		lockSprites[currentMap].setVisible(false);
	}
	
	public boolean isTransitioning()
	{
		return transitioning;
	}
	
	/**
	 * Clearing modifiers stops any slide in progress, so the new slide starts from wherever the
	 * layer currently is.
	 */
	public void changeMap(int index)
	{
		if (index == this.currentMap)
		{
			return;
		}
		
		transitioning = true;
		mapLayer.clearEntityModifiers();
		
		int startMap;
		int endMap;
		
		if (index > this.currentMap)
		{
			startMap = this.currentMap; endMap = index;
		}
		else
		{
			startMap = index; endMap = this.currentMap;
		}
		
		for (int i = 0; i < 7; i++)
		{
			// Every map from the old index to the new one, both included, is made visible so the
			// slide passes over real content; a move from 1 to 4 shows maps 1 to 4 and hides the
			// rest.
			if (i >= startMap && i <= endMap)
			{
				mapSprites[i].setVisible(true);
				
				for (int j = 0; j < 7; j++)
				{
					tiles[i][j].setVisible(true);
				}
				
				MissionCity city = WorldProgress.getInstance().getCity(i);
				
				// The lock state of each revealed map is set without animation from its city's
				// locked flag.
				if (city.isLocked())
				{
					showLock(i, false);
				}
				else
				{
					hideLock(i, false);
				}
			}
			else
			{
				mapSprites[i].setVisible(false);
				for (int j = 0; j < 7; j++)
				{
					tiles[i][j].setVisible(false);
				}
			}
		}
		
		this.currentMap = index;
		
		if (listener != null)
		{
			// lastMap still names the map of the last checkpoint, so the listener gets the new
			// index and that earlier map.
			listener.onMapSelected(this.currentMap, this.lastMap);
		}
		
		setCurrentMap(this.currentMap);
		
		// Slides over 0.5 s from the current x to minus index times mapWidth; for index 3 the
		// target is -1284 * SCALE_FACTOR.
		MoveXModifier slideX = new MoveXModifier(0.5f, mapLayer.getX(), -this.currentMap * mapWidth, new BoardResetListener(this));
		
		mapLayer.registerEntityModifier(slideX);
	}
}
