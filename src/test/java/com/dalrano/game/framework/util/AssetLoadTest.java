/*
 * Robolectric tests that load the shipped assets through the caches. The first test creates the
 * caches, loads a texture pack, a grouped sprite set and a font, checks their sizes, and checks
 * that a repeat lookup returns the cached object. The second saves the HD option before launch and
 * expects the main scene with regions from the 2x folder.
 */
package com.dalrano.game.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalrano.game.zombieage2.MainActivity;
import com.dalrano.game.zombieage2.Start;
import com.dalrano.game.zombieage2.aerial.GroupedTextureSet;

import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AssetLoadTest {

	@Test
	public void packSpriteSheetAndFontLoadFromTheShippedAssets() throws Exception {
		// Caches are created before any load, since the loads below read from them.
		Start.servers();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
		TextureCache.create();
		DataCache.create();
		FontCache.create(activity);

		TextureCache.putLibrary("ui1.xml", TextureCache.loadPack(activity,
				BitmapTextureAtlasTextureRegionFactory.getAssetBasePath() + "game/", "ui1.xml"));
		ITextureRegion back = TextureCache.getRegion("b_back.png");
		// 52 at the default base path; the HD test expects 104 for the same region.
		assertEquals(52f, back.getWidth(), 0f);
		assertNotNull(back.getTexture());

		GroupedTextureSet mc = (GroupedTextureSet) DataCache.loadNamed(activity, "gfx/game/mc.json",
				new String[] { "BODY", "FOOT" }, new String[] { "head", "body" }, new String[] { "leg", "foot", "shadow" });
		assertEquals(2, mc.groups.size);
		assertEquals("idle", mc.animations[0].name);
		// DataCache keeps the parsed set under its path.
		assertSame(mc, DataCache.get("gfx/game/mc.json"));

		IFont font = FontCache.getFont("font28.fnt");
		assertEquals(14f, font.getLineHeight(), 0f);
		assertNotNull(font.getLetter('A'));
		assertSame(font, FontCache.getFont("font28.fnt"));
	}

	@Test
	public void hdSettingBootsToTheMainMenuOnTheDoubleSizePacks() throws Exception {
		// What GameSettings.setGraphEnabled(true) leaves saved, on a device already detected.
		RuntimeEnvironment.getApplication().getSharedPreferences("base_ref", Context.MODE_PRIVATE).edit()
				.putBoolean("device_detected", true).putBoolean("options_graph", true).commit();
		// The saved flags must be in place before launch, which reads them to pick the asset
		// folder.
		Start.launch();
		assertTrue(SceneManager.isCurrentScene(11));
		assertEquals("gfx/2x/", BitmapTextureAtlasTextureRegionFactory.getAssetBasePath());
		// Double the 52 read from the default packs.
		assertEquals(104f, TextureCache.getRegion("b_back.png").getWidth(), 0f);
	}
}
