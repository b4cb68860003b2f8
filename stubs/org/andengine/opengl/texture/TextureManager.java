/* Stand-in for AndEngine's TextureManager, written from the game's calls; it holds nothing, as nothing is drawn. */
package org.andengine.opengl.texture;

public class TextureManager {
}
