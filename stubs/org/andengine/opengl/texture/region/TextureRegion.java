/* Stand-in for AndEngine's TextureRegion, written from the game's calls: a named rectangle of a texture pack. */
package org.andengine.opengl.texture.region;

public class TextureRegion implements ITextureRegion {
	private final float mWidth;
	private final float mHeight;
	private final String mSource;

	public TextureRegion(final float pWidth, final float pHeight, final String pSource) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mSource = pSource;
	}

	@Override
	public float getWidth() {
		return this.mWidth;
	}

	@Override
	public float getHeight() {
		return this.mHeight;
	}

	@Override
	public String getSource() {
		return this.mSource;
	}
}
