// Stand-in for AndEngine (org.andengine): an AngelCode BMFont (text .fnt); reads the metrics, loads no page image.
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class BitmapFont implements IFont {
	private static final Pattern ATTRIBUTE = Pattern.compile("(\\w+)=(\"[^\"]*\"|\\S+)");

	private final HashMap<Character, Letter> mLetters = new HashMap<Character, Letter>();
	private float mLineHeight;
	private final ITexture mTexture;

	/** An unreadable descriptor fails here, as AndEngine fails (with an unchecked exception). */
	public BitmapFont(final TextureManager pTextureManager, final AssetManager pAssetManager, final String pAssetPath, final TextureOptions pTextureOptions) {
		int scaleW = 0;
		int scaleH = 0;
		InputStream in = null;
		try {
			in = pAssetManager.open(pAssetPath);
			final BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				final String trimmed = line.trim();
				final int space = trimmed.indexOf(' ');
				final String tag = space < 0 ? trimmed : trimmed.substring(0, space);
				final HashMap<String, String> values = attributes(trimmed);
				if (tag.equals("common")) {
					this.mLineHeight = intValue(values, "lineHeight");
					scaleW = intValue(values, "scaleW");
					scaleH = intValue(values, "scaleH");
				} else if (tag.equals("char")) {
					final char character = (char) intValue(values, "id");
					this.mLetters.put(character, new Letter(character, intValue(values, "xadvance"), intValue(values, "width"), intValue(values, "height"), intValue(values, "xoffset"), intValue(values, "yoffset")));
				}
			}
		} catch (final IOException e) {
			throw new IllegalStateException("Failed loading BitmapFont. AssetPath: " + pAssetPath, e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (final IOException ignored) {
				}
			}
		}
		// One empty atlas of the page size stands for every page; AndEngine makes one atlas per
		// page and fills it from that page's image.
		this.mTexture = new BitmapTextureAtlas(pTextureManager, scaleW, scaleH, pTextureOptions);
	}

	private static HashMap<String, String> attributes(final String pLine) {
		final HashMap<String, String> values = new HashMap<String, String>();
		final Matcher matcher = ATTRIBUTE.matcher(pLine);
		while (matcher.find()) {
			String value = matcher.group(2);
			if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
				value = value.substring(1, value.length() - 1);
			}
			values.put(matcher.group(1), value);
		}
		return values;
	}

	private static int intValue(final HashMap<String, String> pValues, final String pKey) {
		final String value = pValues.get(pKey);
		return value == null ? 0 : Integer.parseInt(value);
	}

	@Override
	public ITexture getTexture() {
		return this.mTexture;
	}

	@Override
	public void load() {
		this.mTexture.load();
	}

	@Override
	public void unload() {
		this.mTexture.unload();
	}

	@Override
	public float getLineHeight() {
		return this.mLineHeight;
	}

	@Override
	public Letter getLetter(final char pCharacter) {
		// An unknown character gives null here, where AndEngine throws LetterNotFoundException.
		return this.mLetters.get(pCharacter);
	}
}
