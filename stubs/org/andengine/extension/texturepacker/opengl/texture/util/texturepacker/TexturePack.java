/* Stand-in for AndEngine's TexturePack, written from the game's calls; nothing is drawn, so the image is only checked. */
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import android.content.res.AssetManager;

import java.io.IOException;

public class TexturePack {
	private final AssetManager mAssetManager;
	private final String mTexturePath;
	private final TexturePackTextureRegionLibrary mTexturePackTextureRegionLibrary;

	public TexturePack(final AssetManager pAssetManager, final String pTexturePath, final TexturePackTextureRegionLibrary pLibrary) {
		this.mAssetManager = pAssetManager;
		this.mTexturePath = pTexturePath;
		this.mTexturePackTextureRegionLibrary = pLibrary;
	}

	/** Opens the pack's image asset, so a missing one fails here as a failed upload would. */
	public void loadTexture() {
		try {
			this.mAssetManager.open(this.mTexturePath).close();
		} catch (final IOException e) {
			throw new IllegalStateException("Cannot load texture " + this.mTexturePath, e);
		}
	}

	public TexturePackTextureRegionLibrary getTexturePackTextureRegionLibrary() {
		return this.mTexturePackTextureRegionLibrary;
	}
}
