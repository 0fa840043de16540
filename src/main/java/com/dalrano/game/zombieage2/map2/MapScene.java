/*
 * Draws a scrolling world map. Seven district images sit side by side in one container behind a
 * fixed clip window, and the visible district is chosen by shifting that container left by a
 * multiple of the map width. Each district carries seven MapNode points laid out from static
 * tables, and initMapData must fill and scale those tables before any MapScene is built. A
 * selection made through refresh, selectLevel, showPoint or highlightPoint refreshes node icons,
 * then calls animateMarker, which parks a bobbing marker on the chosen point and records
 * previousMap; the star row and the optional MapListener are updated last. Switching districts
 * goes through moveToMap, which shows every district between the old and new index and slides the
 * container across.
 */
package com.dalrano.game.zombieage2.map2;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.sprite.BaseSprite;
import com.dalrano.game.fw.widget.ClipEntity;
import com.dalrano.game.framework.util.FontCache;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.board.PanelSprite;
import com.dalrano.game.zombieage2.data.Mission;
import com.dalrano.game.zombieage2.data.Mission2;
import com.dalrano.game.zombieage2.data.WorldProgress;
import com.dalrano.game.zombieage2.hud.MapNode;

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

public class MapScene extends PanelSprite  {
	/**
	 * Builds the whole tree once: the frame, a clip window at a fixed inset holding mapContainer,
	 * the drag panel, and then for each district an image, seven nodes and a hidden lock icon. It
	 * reads the three static tables, which are null until initMapData has run. For district i and
	 * node j, x is mapPositions[i][2j] plus i*mapWidth; at scale 1, district 2 node 0 lands at
	 * 70.5 + 2*428 = 926.5.
	 */
	public MapScene() {
		super(TextureCache.getRegion("map_frame1.png"), RGame.vbo);
		points = new MapNode[7][7];
		mapImages = new UncoloredSprite[7];
		lockIcons = new UncoloredSprite[7];
		previousMap = -1;
		// Width of one district image in scaled pixels, truncated to int. It is both the
		// horizontal spacing of the images and the scroll step.
		mapWidth = (int) (428 * RGame.SCALE_FACTOR);
		mapHeight = (int) (248 * RGame.SCALE_FACTOR);
		
		VertexBufferObjectManager mgr = RGame.vbo;
		panel = new BoardDragArea(this, 15 * RGame.SCALE_FACTOR, 15 * RGame.SCALE_FACTOR, TextureCache.getRegion("map_frame3.png"), mgr);
		
		IEntity maskContainer = new Entity(18 * RGame.SCALE_FACTOR, 18.5f * RGame.SCALE_FACTOR);
		this.attachChild(maskContainer);
		
		// Clips mapContainer to a window the size of one district, so only the district at the
		// current scroll offset shows.
		ClipEntity clipWin = new ClipEntity(0, 0, mapWidth, mapHeight);
		maskContainer.attachChild(clipWin);
		
		
		mapContainer = new Entity();
		clipWin.attachChild(mapContainer);
		
		// Attached after the clip window, so the panel and the texts placed on it draw over the
		// map.
		this.attachChild(panel);
		
		for (int i =0; i < 7; i++) {
			mapImages[i] =  new UncoloredSprite(mapWidth * i, 0, TextureCache.getRegion("maps" + (i+1) + ".png"), mgr);
			mapContainer.attachChild(mapImages[i]);
			
			Mission m = WorldProgress.get().getDistrict(i);
			for (int j = 0; j < 7; j++) {
				// Reads mapPositions as seven x,y pairs per row and mapBounds as seven triples per
				// row. pathPoints is flat, with one row per node at index i*7+j.
				points[i][j] = new MapNode(mapPositions[i][j * 2 + 0] + i * mapWidth, mapPositions[i][j * 2 + 1], TextureCache.getRegion("maps"+(i+1)+"_" +(j+1)+".png"), mgr);
				points[i][j].setHitPolygon(pathPoints[i * 7 + j]);
				points[i][j].placeAt(mapBounds[i][j * 3 + 0], mapBounds[i][j * 3 + 1], (int)mapBounds[i][j * 3 + 2]);
				points[i][j].bindData(m.getLevel(j));
				mapContainer.attachChild(points[i][j]);
			}
			lockIcons[i] = new UncoloredSprite(0, 0, TextureCache.getRegion("map_lock_big.png"), mgr);
			// Centres the lock icon on its district image.
			lockIcons[i].setPosition(mapImages[i].getX() + mapImages[i].getWidth() / 2 - lockIcons[i].getWidth() / 2, mapImages[i].getY() + mapImages[i].getHeight() / 2 - lockIcons[i].getHeight() / 2);
			lockIcons[i].setVisible(false);
			// Z index 100 together with the sortChildren call below puts the lock icons after the
			// images and nodes in drawing order.
			lockIcons[i].setZIndex(100);
			mapContainer.attachChild(lockIcons[i]);
		}
		mapContainer.sortChildren();
		// The marker is attached after sorting, so it stays at the end of the child list.
		marker = new CheckPointSprite(0, 0, TextureCache.getRegion("maps_check_point.png"), mgr);
		mapContainer.attachChild(marker);
		
		titleText = new Text(20 * RGame.SCALE_FACTOR, 13 * RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"), "Baby Sister", 15, mgr);
		titleText.setColor(new Color(Color.WHITE));
		// Right-aligns the title so its right edge sits at 425 scaled units. selectMap repeats
		// this each time the text changes width.
		titleText.setX(425 * RGame.SCALE_FACTOR - titleText.getWidth());
		panel.attachChild(titleText);
		
		progressText = new Text(45 * RGame.SCALE_FACTOR, 13 * RGame.SCALE_FACTOR, FontCache.getFont("font28.fnt"), "30/101", 15, mgr);
		progressText.setColor(new Color(Color.WHITE));
		panel.attachChild(progressText);
		
		
		// Tile 0 is point1.png and tile 1 is point2.png; selectMap gives tile 1 to the current
		// district's button.
		ITiledTextureRegion tr = TextureCache.cacheTiledFromRegions("index_map", new ITextureRegion[]{TextureCache.getRegion("point1.png"), TextureCache.getRegion("point2.png")});
		// Centres seven tiles under the map: start x is half the frame width minus half of seven
		// tile widths.
		float bx = this.getWidth() / 2 - tr.getWidth() * 7 / 2;
		float by = 285 * RGame.SCALE_FACTOR;
		for (int i = 0; i < this.mapButtons.length; i++) {
			mapButtons[i] = new BoardTile(this, bx, by, tr.deepCopy(), mgr, i);
			bx += tr.getWidth();
			this.attachChild(mapButtons[i]);
		}
		
		bx = 255 * RGame.SCALE_FACTOR;
		by = 222 * RGame.SCALE_FACTOR;
		// Ten stars set 17 scaled units apart; setStars tints them.
		for (int i = 0; i < stars.length; i++) {
			stars[i] = new Sprite(bx + i * 17 * RGame.SCALE_FACTOR, by, TextureCache.getRegion("star_yellow.png"), mgr);
			panel.attachChild(stars[i]);
		}
		
		infictionText = new Text(45 * RGame.SCALE_FACTOR, 13 * RGame.SCALE_FACTOR, FontCache.getFont("font22.fnt"), "Infiction Level:", mgr);
		infictionText.setColor(new Color(Color.WHITE));
		// Places the label left of the first star with a 5-unit gap, centres it vertically on the
		// star and nudges it 2 units down.
		infictionText.setPosition(stars[0].getX() - infictionText.getWidth() - 5 * RGame.SCALE_FACTOR, stars[0].getY() + stars[0].getHeight() / 2 - infictionText.getHeight() / 2 + 2 * RGame.SCALE_FACTOR);
		panel.attachChild(infictionText);
	}
	
	/**
	 * For each district, seven node positions as x,y pairs in unscaled layout units until
	 * initMapData scales them in place.
	 */
	private static float mapPositions[][];
	
	/**
	 * For each district, seven triples passed to MapNode.placeAt. The constructor truncates the
	 * third value of each triple to int.
	 */
	private static float mapBounds[][];
	
	/**
	 * One row per node, with district i node j at row i*7+j, passed to setHitPolygon. The rows
	 * differ in length.
	 */
	private static float pathPoints[][];
	
	// Creates the layout tables and scales them by RGame.SCALE_FACTOR.
	public static void initMapData() {
		// Each call builds fresh arrays from these literals, so calling initMapData again scales
		// the raw values instead of compounding the factor.
		mapPositions = new float[][] {
			{91.5f , 126.5f , 128.0f , 64.5f , 200.0f , 78.5f , 244.5f , 49.0f , 329.5f , 106.5f , 276.5f , 137.5f , 195.0f , 154.0f},
			{93.5f , 119.5f , 156.0f , 142.5f , 142.0f , 78.5f , 201.5f , 79.5f , 263.5f , 106.0f , 354.0f , 153.0f , 239.5f , 171.0f},
			{70.5f , 113.5f , 115.5f , 156.5f , 132.5f , 89.0f , 256.0f , 78.0f , 355.0f , 86.0f , 341.0f , 167.0f , 210.5f , 143.0f},
			{117.0f , 135.5f , 81.0f , 103.5f , 216.0f , 71.5f , 279.5f , 96.0f , 359.5f , 124.0f , 285.0f , 173.5f , 230.5f , 144.0f},
			{80.5f , 126.0f , 177.5f , 118.5f , 209.5f , 59.5f , 254.0f , 34.0f , 352.5f , 70.5f , 263.0f , 105.0f , 174.0f , 181.5f},
			{110.0f , 163.5f , 80.0f , 112.5f , 196.5f , 105.5f , 196.0f , 57.0f , 308.5f , 104.0f , 328.5f , 144.5f , 218.0f , 169.0f},
			{94.5f , 138.5f , 106.5f , 88.5f , 183.5f , 119.0f , 207.5f , 69.5f , 302.5f , 114.5f , 332.0f , 162.0f , 229.0f , 158.5f}
		};
		
		mapBounds = new float[][] {
			{81.0f , 54.0f , 5.0f , 35.0f , 18.0f , 4.0f , 51.0f , 33.0f , 3.0f , 56.0f , 23.0f , 4.0f , 66.0f , 53.0f , 5.0f , 47.0f , 48.0f , 6.0f , 65.0f , 57.0f , 7.0f},
			{49.0f , 65.0f , 1.0f , 43.0f , 48.0f , 9.0f , 33.0f , 32.0f , 2.0f , 50.0f , 29.0f , 4.0f , 68.0f , 45.0f , 5.0f , 43.0f , 61.0f , 6.0f , 83.0f , 36.0f , 7.0f},
			{45.0f , 86.0f , 1.0f , 44.0f , 42.0f , 3.0f , 53.0f , 50.0f , 2.0f , 58.0f , 37.0f , 4.0f , 54.0f , 53.0f , 5.0f , 74.0f , 40.0f , 6.0f , 110.0f , 77.0f , 7.0f},
			{61.0f , 70.0f , 1.0f , 48.0f , 65.0f , 2.0f , 50.0f , 40.0f , 3.0f , 41.0f , 56.0f , 4.0f , 40.0f , 63.0f , 5.0f , 73.0f , 27.0f , 8.0f , 46.0f , 55.0f , 7.0f},
			{65.0f , 53.0f , 1.0f , 61.0f , 45.0f , 3.0f , 37.0f , 31.0f , 2.0f , 77.0f , 28.0f , 4.0f , 41.0f , 34.0f , 5.0f , 50.0f , 64.0f , 6.0f , 124.0f , 38.0f , 7.0f},
			{88.0f , 49.0f , 1.0f , 64.0f , 55.0f , 2.0f , 76.0f , 37.0f , 4.0f , 94.0f , 33.0f , 3.0f , 62.0f , 62.0f , 5.0f , 71.0f , 87.0f , 6.0f , 58.0f , 28.0f , 7.0f},
			{83.0f , 47.0f , 1.0f , 51.0f , 31.0f , 2.0f , 61.0f , 23.0f , 7.0f , 91.0f , 35.0f , 4.0f , 62.0f , 20.0f , 7.0f , 80.0f , 48.0f , 6.0f , 69.0f , 38.0f , 7.0f}
		};
		
		pathPoints = new float[][] {
			{ 71.0f,
			   1.0f,
			 108.0f,
			   4.0f,
			 140.0f,
			  36.0f,
			 104.0f,
			  94.0f,
			   2.0f,
			  92.0f,},

			{ 27.0f,
			   2.0f,
			  71.0f,
			   3.0f,
			  47.0f,
			  38.0f,
			   4.0f,
			  32.0f,},	
			
			{ 27.0f,
			   2.f,
			  52.f,
			   1.f,
			 122.f,
			  40.f,
			  24.f,
			  65.f,
			   1.f,
			  42.f,},	
			
			{ 21.f,
			   4.f,
			  96.f,
			   1.f,
			  97.f,
			  27.f,
			  76.f,
			  50.f,
			  53.f,
			  52.f,
			   1.f,
			  22.f,},	
			
			
			{  1.f,
			  32.f,
			  25.f,
			  2.f,
			 112.f,
			  43.f,
			 125.f,
			 103.f,
			  66.f,
			  99.f,},	
			

			 
			 { 0.f,
			   10.f,
			  38.f,
			   1.f,
			 103.f,
			  71.f,
			   40.f,
			  94.f,},	
			
			 { 41.f,
			   13.f,
			  93.f,
			   1.f,
			  130.f,
			  86.f,
			   69.f,
			  108.f,
			   0.f,
			  76.f,},		
			
			{ 13.f,
			   20.f,
			  66.f,
			   0.f,
			  108.f,
			  71.f,
			   75.f,
			  116.f,
			    2.f,
			  94.f,},	
			
			{ 20.f,
			   14.f,
			  41.f,
			   2.f,
			  61.f,
			   1.f,
			  78.f,
			  22.f,
			  34.f,
			  92.f,
			   1.f,
			  82.f,
			 32.f,
			 36.f,},		
			
			
			{ 20.f,
			   15.f,
			  40.f,
			   3.f,
			  61.f,
			   1.f,
			  78.f,
			  22.f,
			  34.f,
			  92.f,
			   1.f,
			  82.f,
			 33.f,
			 37.f,},	
			
			{   0.f,
			   4.f,
			  33.f,
			   0.f,
			  42.f,
			   6.f,
			  66.f,
			   4.f,
			  115.f,
			  20.f,
			  79.f,
			  35.f,
			 53.f,
			 73.f,
			 },		
		
			 { 31.f,
			   14.f,
			  68.f,
			   0.f,
			  140.f,
			  37.f,
			   131.f,
			  82.f,
			   3.f,
			  72.f,
			    0.f,
			  63.f,},		
			 
			 
			{ 27.f,
				   1.f,
				  56.f,
				   4.f,
				  89.f,
				  99.f,
				   0.f,
				  102.f,
				   19.f,
				  52.f,},			 
			 
			{ 31.f,
				   1.f,
				  168.f,
				   14.f,
				  148.f,
				  65.f,
				   1.f,
				  51.f,
				 },	
			
			{ 0.f,
				  94.f,
				  84.f,
				  16.f,
				  121.f,
				  0.f,
				  44.f,
				  136.f,
				  9.f,
				  128.f,},

			{ 21.f,
				  23.f,
				  34.f,
				  11.f,
				  118.f,
				  1.f,
				  49.f,
				  71.f,
				  0.f,
				  60.f,},
			
			{ 8.f,
				 72.f,
				 49.f,
				1.f,
				 91.f,
				 11.f,
				 92.f,
				 74.f,
				  9.f,
				 86.f,},
			
			{ 0.f,
					24.f,
					67.f,
					10.f,
					156.f,
					0.f,
					119.f,
					38.f,
					1.f,
					78.f,},
			
			{ 
				0.f,
				40.f,
				37.f,
				0.f,
				98.f,
				20.f,
				106.f,
				85.f,
				13.f,
				93.f,},	

			{ 47.f,
				  9.f,
				  139.f,
				  1.f,
				  144.f,
				  44.f,
				  1.f,
				  79.f,},
			
			{ 
				1.f,
				  112.f,
				  69.f,
				  40.f,
				  185.f,
				  0.f,
				  197.f,
				  56.f,
				  148.f,
				  126.f,},	


			
			{ 1.f,
				  81.f,
				  77.f,
				  1.f,
				  102.f,
				  37.f,
				  100.f,
				  111.f,
				  66.f,
				  114.f,},	
			
			{ 0.f,
				  86.f,
				  46.f,
				  24.f,
				  75.f,
				  18.f,
				  125.f,
				  1.f,
				  123.f,
				  20.f,
				  113.f,
				  36.f,
				  42.f,
				  109.f,},	
			
			{ 1.f,
				  18.f,
				  51.f,
				  1.f,
				  138.f,
				  15.f,
				  114.f,
				  49.f,
				  26.f,
				  83.f,
				  0.f,
				  46.f,},
			
			{ 0.f,
				  44.f,
				  17.f,
				  37.f,
				  42.f,
				  1.f,
				  62.f,
				  20.f,
				  67.f,
				  102.f,
				  49.f,
				  100.f,},
			
			{  1.f,
					  2.f,
					  47.f,
					  14.f,
					  95.f,
					  79.f,
					  48.f,
					  116.f,
					    8.f,
					  84.f,},	


			{ 1.f,
				  50.f,
				  75.f,
				  1.f,
				  96.f,
				  4.f,
				  132.f,
				  36.f,},

			 { 1.f,
				  26.f,
				  68.f,
				  1.f,
				  115.f,
				  56.f,
				  36.f,
				  105.f,
				    2.f,
				  94.f,},
			 
			 
			 { 59.f,
				  5.f,
				  140.f,
				  1.f,
				  107.f,
				  50.f,
				  95.f,
				  90.f,
				  50.f,
				  103.f,
				  0.f,
				  55.f,},

			{ 43.f,
				  1.f,
				  101.f,
				  7.f,
				  130.f,
				  25.f,
				  116.f,
				  30.f,
				  91.f,
				  80.f,
				  1.f,
				  88.f,
				  12.f,
				  49.f,},	
			
			{ 1.f,
				  3.f,
				  44.f,
				  1.f,
				  85.f,
				  30.f,
				  111.f,
				  71.f,
				  92.f,
				  79.f,
				  62.f,
				  61.f,
					2.f,
				  54.f,},	
			
			{ 0.f,
				  1.f,
				  88.f,
				  9.f,
				  132.f,
				  29.f,
				  107.f,
				  50.f,
				  62.f,
				  46.f,},
			
			{ 28.f,
				  1.f,
				  49.f,
				  3.f,
				  111.f,
				  51.f,
				  24.f,
				  64.f,
				    0.f,
				  24.f,},
			
			{ 41.f,
				  1.f,
				  83.f,
				  4.f,
				  108.f,
				  48.f,
				  57.f,
				  90.f,
				  1.f,
				  96.f,
				  25.f,
				  50.f,
				  61.f,
				  35.f,},	
			
			{ 1.f,
				  29.f,
				  43.f,
				  17.f,
				  198.f,
				  1.f,
				  218.f,
				  65.f,
				  97.f,
				  62.f,
				  1.f,
				  32.f,	
				 },	

			{ 1.f,
				  22.f,
				  50.f,
				  41.f,
				  92.f,
				  1.f,
				  124.f,
				  37.f,
				  101.f,
				  82.f,
				  2.f,
				  48.f,
				},
			
			{ 1.f,
				64.f,
				69.f,
				1.f,
				115.f,
				53.f,
				72.f,
				93.f,
				},


			{ 0.f,
				  12.f,
				  157.f,
				  1.f,
				  117.f,
				  60.f,
				  41.f,
				  61.f,},

			{ 0.f,
				  36.f,
				  104.f,
				  1.f,
				  195.f,
				  21.f,
				  177.f,
				  47.f,
				  18.f,
				  59.f,},
			
			{ 60.f,
				  0.f,
				  138.f,
				 44.f,
				 40.f,
				 109.f,
				 0.f,
				 87.f,
				 },
			
			{ 1.f,
				  98.f,
				  147.f,
				  0.f,
				  159.f,
				  14.f,
				  119.f,
				  67.f,
				  120.f,
				  100.f,
				  18.f,
				  118.f,
				},
			
			{ 0.f,
					1.f,
					73.f,
					0.f,
					112.f,
					23.f,
					55.f,
					61.f,},
			
			{ 1.f,
				  32.f,
				  35.f,
				  1.f,
				  159.f,
				  49.f,
				  148.f,
				  66.f,
				  102.f,
				  84.f,},
			
			{ 3.f,
					10.f,
					56.f,
					0.f,
					114.f,
					35.f,
					62.f,
					58.f,
					1.f,
					33.f,},

			
			{ 0.f,
				23.f,
				46.f,
				1.f,
				115.f,
				6.f,
				126.f,
				23.f,
				55.f,
				47.f,},
			
			{ 2.f,
				  19.f,
				  50.f,
				  1.f,
				  175.f,
				  21.f,
				  192.f,
				  52.f,
				  129.f,
				  60.f,
				  60.f,
				  55.f},

			{ 1.f,
				  9.f,
				  65.f,
				  1.f,
				  123.f,
				  34.f,
				  123.f,
				  43.f,
				  11.f,
				  24.f,},
			
			{ 1.f,
					2.f,
					108.f,
					19.f,
					155.f,
					52.f,
					62.f,
					84.f,
					41.f,
					78.f,
					37.f,
					45.f,},
			
			{ 10.f,
				25.f,
				81.f,
				1.f,
				116.f,
				46.f,
				120.f,
				77.f,
				0.f,
				43.f,}
		};
		
    	// Every entry is multiplied, so any value added to these tables must be written in
    	// unscaled units.
    	for (int i = 0; i < mapPositions .length; i++) {
    		for (int j = 0; j < mapPositions[i].length; j++) {
    			mapPositions[i][j] = mapPositions[i][j] * RGame.SCALE_FACTOR;
    		}
    	}
    	
    	for (int i = 0; i < mapBounds .length; i++) {
    		for (int j = 0; j < mapBounds[i].length; j++) {
    			mapBounds[i][j] = mapBounds[i][j] * RGame.SCALE_FACTOR;
    		}
    	}
    	
    	for (int i = 0; i < pathPoints .length; i++) {
    		for (int j = 0; j < pathPoints[i].length; j++) {
    			pathPoints[i][j] = pathPoints[i][j] * RGame.SCALE_FACTOR;
    		}
    	}
    }
	
	private Text titleText;
	private Text progressText;
	
	/**
	 * Holds -1 while the choice follows WorldProgress, as set by selectLevel and highlightPoint;
	 * otherwise it is the node picked by showPoint.
	 */
	private int selectedPoint;
	private int selectedMap;
	private Sprite[] stars = new Sprite[10];
	private TiledSprite[] mapButtons=new TiledSprite[7];//map select buttons
	MapNode[][] points;
	
	UncoloredSprite[] mapImages;
	
	private UncoloredSprite[] lockIcons;

	int currentMap;
	/**
	 * Holds -1 until the first animateMarker call. After that it is the district the marker was
	 * last placed on, whose node icons the selection methods also refresh.
	 */
	int previousMap;
	
	int mapWidth;
	
	private int mapHeight;
	
	/**
	 * Parent of every district image, node, lock icon and the marker. Its x is the scroll offset,
	 * which is -index*mapWidth when at rest.
	 */
	IEntity mapContainer;
	
	private UncoloredSprite panel;
	private CheckPointSprite marker;
	/**
	 * Set to true by moveToMap when a slide begins.
	 */
	boolean moving;
	MapListener listener;
	
	private Text infictionText;
	
	/**
	 * Selects a node for display only; it reads the mission but never writes to WorldProgress. It
	 * returns early when the same map and point are already picked. It refreshes the icons of this
	 * district, and of previousMap when that differs, then hides the chosen node's icon where the
	 * marker will stand.
	 */
	protected void showPoint(int map, int pt) {
		if (selectedMap == map && selectedPoint ==pt)
			return;
		this.selectedPoint = pt;
		this.selectedMap = map;
		
		Mission2 ml = WorldProgress.get().getDistrict(selectedMap).getLevel(pt);
		MapNode mn = points[map][pt];
		
		for (int i =0; i < 7; i++)
			points[map][i].refreshIcon();
		if (map != previousMap && previousMap != -1) {
			for (int i =0; i < 7; i++)
				points[previousMap][i].refreshIcon();
		}
		
		mn.hideIcon();
		
		// The mission type picks the marker icon texture icon_maps_<type>.png.
		int z = ml.getType();
		
		animateMarker(z, mn.getX() + mn.getCenterX(), mn.getY() + mn.getCenterY());
		setStars(ml.getGroup());
		if (listener != null) {
			listener.onLevelSelected(ml);
		}
	}
	
	/**
	 * setStars turns these back on, so the next selection undoes hiding them.
	 */
	public void setInfoVisible(boolean val) {
		infictionText.setVisible(val);
		for (int i = 0; i < stars.length; i++)
			stars[i].setVisible(val);
	}
	
	@Override
	public void refresh() {
		// Rebuilds the view from WorldProgress. A negative mission index is clamped to 0 so that
		// some node always receives the marker.
		int m = WorldProgress.get().getCityIdx();
		int s = WorldProgress.get().getMissionIdx();
		
		if (s < 0)
			s = 0;
		selectMap(m);
		
		// Only the current district is shown, but every node's state is refreshed, visible or not.
		for (int i =0; i < 7; i++) {
			if (i == currentMap) {
				mapImages[i].setVisible(true);
				for (int j =0; j < 7; j++) {
					points[i][j].refreshState(true);
					points[i][j].setVisible(true);
				}
			} else {
				mapImages[i].setVisible(false);
				for (int j =0; j < 7; j++) {
					points[i][j].refreshState(true);
					points[i][j].setVisible(false);
				}
			}
		}
		
		// Forced, because node states were just reset and the early return in selectLevel must not
		// skip the marker.
		selectLevel(m, s, true);
		// Snaps to the district's offset without animation; district 3 at width 428 gives x =
		// -1284.
		mapContainer.setX(-m * mapWidth);
		if (listener != null)
			listener.onMapStateChanged(currentMap, previousMap);
		
		progressText.setText(WorldProgress.get().getCompletedCount() + "/147");
	}
	
	@Override
	public void onSceneAttached(Scene scene) {
		// The drag panel and the buttons receive touches only once their touch areas are
		// registered with the scene.
		scene.registerTouchArea(panel);
		for (int i = 0; i < mapButtons.length; i++)
			scene.registerTouchArea(mapButtons[i]);
	}
	
	/**
	 * Updates only the button row, currentMap and the title; it neither scrolls nor moves the
	 * marker. The title Text was created with room for 15 characters, so district names must fit
	 * in that.
	 */
	public void selectMap(int mapIndex) {
		
		for (int i = 0; i < mapButtons.length; i++)
			mapButtons[i].setCurrentTileIndex(0);
		
		mapButtons[mapIndex].setCurrentTileIndex(1);
		currentMap = mapIndex;
		
		Mission m = WorldProgress.get().getDistrict(mapIndex);
		
		titleText.setText(m.getName());
		titleText.setX(425 * RGame.SCALE_FACTOR - titleText.getWidth());
	}
	
	/**
	 * Lights the first count stars and dims the rest with a dark tint; count 3 lights stars 0 to 2
	 * and dims 3 to 9. A count of 10 or more lights all of them, and 0 or less dims all of them.
	 * It also makes the row and its label visible again.
	 */
	public void setStars(int count) {
		for (int i = 0; i < stars.length; i++) {
			if (i < count)
				this.stars[i].setColor(1, 1, 1);
			else
				this.stars[i].setColor(0.20784314f, 0.20784314f, 0.14901961f);
			stars[i].setVisible(true);
		}
		this.infictionText.setVisible(true);
	}
	
	public void setLevelInfo(Mission2 level) {
	}
	
	/**
	 * onMapStateChanged is called from refresh and moveToMap. onLevelSelected is called from
	 * showPoint and selectLevel, but not from highlightPoint.
	 */
	public interface MapListener {
		public void onMapStateChanged(int currentMap, int previousMap);
		public void onLevelSelected(Mission2 l);
	}
	
	public void setListener(MapListener l) {
		this.listener = l;
	}
	
	/**
	 * Moves the marker to a node and records it in WorldProgress through selectMission. currentMap
	 * is set first so that the icon refresh below works on nextMap. The work is skipped only when
	 * the target equals the stored city and mission, the selection already follows WorldProgress,
	 * and forceRefresh is false.
	 */
	public void selectLevel(final int nextMap, final int nextPoint, boolean forceRefresh) {
		this.currentMap = nextMap;
		
		int m = WorldProgress.get().getCityIdx();
		int s = WorldProgress.get().getMissionIdx();
		
		if (m == nextMap && s == nextPoint && selectedPoint == -1 && !forceRefresh) //no need to select again
			return;
		
		// Marks the selection as following WorldProgress, which refreshCurrentPoint relies on.
		this.selectedPoint = -1;
		
		MapNode mn = points[nextMap][nextPoint];
		for (int i =0; i < 7; i++)
			points[currentMap][i].refreshIcon();
		
		if (currentMap != previousMap && previousMap != -1) {
			for (int i =0; i < 7; i++)
				points[previousMap][i].refreshIcon();
		}
		
		Mission2 m2 = WorldProgress.get().selectMission(nextMap, nextPoint);
		
		mn.hideIcon();
		int z = m2.getType();
		
		animateMarker(z, mn.getX() + mn.getCenterX(), mn.getY() + mn.getCenterY());
		setStars(m2.getGroup());
		if (listener != null)
			listener.onLevelSelected(m2);
	}
	
	
	/**
	 * Puts the marker back after node states change. With no showPoint pick it uses the stored
	 * progress, clamping a negative mission to 0; otherwise it uses the last picked node.
	 */
	public void refreshCurrentPoint() {
		if (selectedPoint < 0) {
			int s = WorldProgress.get().getMissionIdx();
			highlightPoint(WorldProgress.get().getCityIdx(), s < 0 ? 0 : s);
			return;
		}
		highlightPoint(selectedMap, selectedPoint);
	}
	
	/**
	 * Works like selectLevel, but with no early return, no change to currentMap and no listener
	 * call. It also refreshes the node's state before hiding its icon. It writes the pick to
	 * WorldProgress and then resets selectedPoint to -1, because the stored progress now matches
	 * that pick.
	 */
	public void highlightPoint(int nextMap, final int nextPoint) {
		MapNode mn = points[nextMap][nextPoint];
		for (int i =0; i < 7; i++)
			points[nextMap][i].refreshIcon();
		if (nextMap != previousMap && previousMap != -1) {
			for (int i =0; i < 7; i++)
				points[previousMap][i].refreshIcon();
		}
		
		Mission2 m2 = WorldProgress.get().selectMission(nextMap, nextPoint);
		mn.refreshState(true);
		mn.hideIcon();
		int z = m2.getType();
		
		animateMarker(z, mn.getX() + mn.getCenterX(), mn.getY() + mn.getCenterY());
		setStars(m2.getGroup());
		
		selectedPoint = -1;
	}
	
	public MapNode getPoint(int map, int idx) {
		return points[map][idx];
	}
	
	@Override
	public void onEnter() {
	}
	
	/**
	 * Marker sprite with a child icon at a fixed offset. setMarkerRegion swaps only the icon
	 * texture for each mission type; the frame stays the same.
	 */
	public class CheckPointSprite extends UncoloredSprite {
		public CheckPointSprite(float x, float y, ITextureRegion r, VertexBufferObjectManager v) {
			super(x, y, r, v);
			this.icon = new BaseSprite(11.5f * RGame.SCALE_FACTOR, 9 * RGame.SCALE_FACTOR, TextureCache.getRegion("icon_maps_0.png"), v);
			this.attachChild(icon);
		}
		private BaseSprite icon;
		public void setMarkerRegion(ITextureRegion r) {
			icon.setRegion(r);
		}
	}
	
	/**
	 * Sets previousMap to currentMap, so callers refresh previous-district icons before calling
	 * it. It anchors the marker's bottom centre on the point, then loops a bob: 0.55 s up 10 units
	 * easing out, then 0.4 s back easing in. Clearing modifiers first keeps an earlier loop from
	 * stacking with the new one.
	 */
	public void animateMarker(int which, float x, float y) {
		previousMap = currentMap;
		marker.setPosition( x - marker.getWidth() / 2, y - marker.getHeight());
		marker.clearEntityModifiers();
		marker.setMarkerRegion(TextureCache.getRegion("icon_maps_" + which + ".png"));
		float m1, m2;
		m2 = marker.getY();
		m1 = m2 - 10;
		LoopEntityModifier le = new LoopEntityModifier(new SequenceEntityModifier(new MoveYModifier(0.55f, m2, m1, EaseQuadOut.getInstance()), new MoveYModifier(0.4f, m1, m2, EaseQuadIn.getInstance())));
		marker.registerEntityModifier(le);
	}
	
	/**
	 * Passes true to every node's updateState and shows the district's lock icon. moveToMap calls
	 * this when checkLocked returns true.
	 */
	public void unlockMap(int m, boolean second) {
		for (int i = 0; i < 7; i++) {
			points[m][i].updateState(true, second);
		}
		lockIcons[m].setVisible(true);
	}
	
	/**
	 * Passes false to every node's updateState and hides the district's lock icon.
	 */
	public void lockMap(int m, boolean second) {
		for (int i = 0; i < 7; i++) {
			points[m][i].updateState(false, second);
		}
		this.lockIcons[m].setVisible(false);
	}
	
	public void setLockVisible(int m , boolean val) {
		this.lockIcons[m].setVisible(val);
	}
	
	/**
	 * Has the same effect as lockMap applied to currentMap.
	 */
	public void setCurrentLocked(boolean animated) {
		for (int i = 0; i < 7; i++) {
			points[currentMap][i].updateState(false, animated);
		}
		lockIcons[currentMap].setVisible(false);
	}
	public boolean isMoving() {
		return moving;
	}
	
	/**
	 * Starts a 0.5 s slide to another district; a request for the current district does nothing.
	 * Clearing modifiers first makes a new slide start from wherever an earlier one stopped.
	 */
	public void moveToMap(int index) {
		if (index == currentMap)
			return;
		moving = true;
		this.mapContainer.clearEntityModifiers();
		int  min = 0;
		int max = 0;
		
		// Every district between the old and new index stays visible so the slide passes over real
		// images. Going from 1 to 4 shows districts 1 through 4 and slides x from -428 to -1712 at
		// width 428.
		if (index > currentMap) {
			min = currentMap;
			max = index;
		} else {
			min = index;
			max = currentMap;
		}
		
		for (int i =0; i < 7; i++) {
			if (i >= min && i <= max) {
				mapImages[i].setVisible(true);
				for (int j =0; j < 7; j++) {
					points[i][j].setVisible(true);
				}
				if (WorldProgress.get().getDistrict(i).checkLocked())
					unlockMap(i, false);
				else
					lockMap(i, false);
				
			} else {
				mapImages[i].setVisible(false);
				for (int j =0; j < 7; j++) {
					points[i][j].setVisible(false);
				}
			}
		}
		
		// currentMap changes before the listener call, while previousMap still names the district
		// the marker was last placed on.
		currentMap = index;
		if (listener != null)
			listener.onMapStateChanged(currentMap, previousMap);
		
		selectMap(currentMap);
		// BoardSnapListener is the modifier's listener, so it is notified when the slide starts
		// and finishes.
		mapContainer.registerEntityModifier(new MoveXModifier(0.5f, mapContainer.getX(), -currentMap * mapWidth, new BoardSnapListener(this)));
	}
	
}
