/* Stand-in for AndEngine's ITextureRegion, written from the game's calls. */
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
	float getWidth();

	float getHeight();

	/** The source image name the region was packed from, e.g. "drop_red.png". */
	String getSource();
}
