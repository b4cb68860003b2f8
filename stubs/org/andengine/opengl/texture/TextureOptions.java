/* Stand-in for AndEngine's TextureOptions, written from the game's calls. */
package org.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions DEFAULT = new TextureOptions();
}
