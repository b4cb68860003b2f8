/* Stand-in for AndEngine's FontFactory, written from the game's calls: fonts from typeface assets. */
package org.andengine.opengl.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.util.debug.Debug;

public class FontFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Font createFromAsset(final FontManager pFontManager, final BitmapTextureAtlas pTexture, final AssetManager pAssetManager, final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColor) {
		return new Font(pFontManager, loadTypeface(pAssetManager, pAssetPath), pSize, pAntiAlias, pColor);
	}

	/** The stroke is not drawn, so it changes nothing in the measures. */
	public static Font createStrokeFromAsset(final FontManager pFontManager, final BitmapTextureAtlas pTexture, final AssetManager pAssetManager, final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColor, final float pStrokeWidth, final int pStrokeColor) {
		return createFromAsset(pFontManager, pTexture, pAssetManager, pAssetPath, pSize, pAntiAlias, pColor);
	}

	/** Null, and measures in proportion to the size, when the typeface cannot be read. */
	private static Typeface loadTypeface(final AssetManager pAssetManager, final String pAssetPath) {
		try {
			return Typeface.createFromAsset(pAssetManager, sAssetBasePath + pAssetPath);
		} catch (final RuntimeException e) {
			Debug.e(e);
			return null;
		}
	}
}
