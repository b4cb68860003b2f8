/* Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory, written from the game's calls. */
package org.andengine.opengl.texture.atlas.bitmap;

public class BitmapTextureAtlasTextureRegionFactory {
	/** Global base path for asset loads through this factory (the game loads none through it). */
	static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}
}
