/* Stand-in for AndEngine's TexturePackTextureRegionLibrary, written from the game's calls. */
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import java.util.HashMap;

import org.andengine.opengl.texture.region.TextureRegion;

/** The regions of one pack, by their id and by their source image name. */
public class TexturePackTextureRegionLibrary {
	private final HashMap<Integer, TextureRegion> mIDMapping = new HashMap<Integer, TextureRegion>();
	private final HashMap<String, TextureRegion> mSourceMapping = new HashMap<String, TextureRegion>();

	void put(final int pID, final TextureRegion pTextureRegion) {
		this.mIDMapping.put(pID, pTextureRegion);
		this.mSourceMapping.put(pTextureRegion.getSource(), pTextureRegion);
	}

	public TextureRegion get(final int pID) {
		return this.mIDMapping.get(pID);
	}

	public TextureRegion get(final String pSource) {
		return this.mSourceMapping.get(pSource);
	}
}
