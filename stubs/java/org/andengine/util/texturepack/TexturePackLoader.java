// Stand-in for AndEngine (org.andengine): reads a texture-pack XML (<texture file=...><textureregion id src x y width height rotated trimmed srcx srcy srcwidth srcheight/>) from the assets.
package org.andengine.util.texturepack;

import android.content.res.AssetManager;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.util.texturepack.exception.TexturePackParseException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TexturePackLoader {
	private final AssetManager mAssetManager;
	private final TextureManager mTextureManager;

	public TexturePackLoader(final AssetManager pAssetManager, final TextureManager pTextureManager) {
		this.mAssetManager = pAssetManager;
		this.mTextureManager = pTextureManager;
	}

	/** The texture image is pAssetBasePath + the file attribute; only its bounds are read, and a texture already mapped under that path is reused. */
	public TexturePack loadFromAsset(final String pAssetPath, final String pAssetBasePath) throws TexturePackParseException {
		InputStream in = null;
		try {
			in = this.mAssetManager.open(pAssetPath);
			final XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, null);
			ITexture texture = null;
			TexturePackTextureRegionLibrary library = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				if (parser.getName().equals("texture")) {
					texture = this.loadTexture(pAssetBasePath + attribute(parser, "file"));
					library = new TexturePackTextureRegionLibrary(16);
				} else if (parser.getName().equals("textureregion")) {
					if (library == null) {
						throw new TexturePackParseException("<textureregion> outside <texture> in " + pAssetPath);
					}
					library.put(new TexturePackTextureRegion(texture, intAttribute(parser, "x"), intAttribute(parser, "y"), intAttribute(parser, "width"), intAttribute(parser, "height"),
							intAttribute(parser, "id"), attribute(parser, "src"), booleanAttribute(parser, "rotated"), booleanAttribute(parser, "trimmed"),
							intAttribute(parser, "srcx"), intAttribute(parser, "srcy"), intAttribute(parser, "srcwidth"), intAttribute(parser, "srcheight")));
				}
			}
			if (library == null) {
				throw new TexturePackParseException("No <texture> in " + pAssetPath);
			}
			return new TexturePack(texture, library);
		} catch (final IOException e) {
			throw new TexturePackParseException(e);
		} catch (final XmlPullParserException e) {
			throw new TexturePackParseException(e);
		} catch (final IllegalArgumentException e) {
			throw new TexturePackParseException(e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (final IOException ignored) {
				}
			}
		}
	}

	private ITexture loadTexture(final String pPath) {
		if (this.mTextureManager.hasMappedTexture(pPath)) {
			return this.mTextureManager.getMappedTexture(pPath);
		}
		final AssetBitmapTextureAtlasSource source = AssetBitmapTextureAtlasSource.create(this.mAssetManager, pPath);
		// The texture options are fixed here for every pack, whereas AndEngine's texture-pack
		// parser takes the filter, wrap and premultiplied-alpha settings from attributes of the
		// texture element.
		final ITexture texture = new BitmapTextureAtlas(this.mTextureManager, source.getTextureWidth(), source.getTextureHeight(), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mTextureManager.addMappedTexture(pPath, texture);
		return texture;
	}

	private static String attribute(final XmlPullParser pParser, final String pName) {
		final String value = pParser.getAttributeValue(null, pName);
		if (value == null) {
			throw new IllegalArgumentException("No attribute '" + pName + "' on <" + pParser.getName() + "> at line " + pParser.getLineNumber());
		}
		return value;
	}

	private static int intAttribute(final XmlPullParser pParser, final String pName) {
		return Integer.parseInt(attribute(pParser, pName).trim());
	}

	private static boolean booleanAttribute(final XmlPullParser pParser, final String pName) {
		return Boolean.parseBoolean(attribute(pParser, pName).trim());
	}
}
