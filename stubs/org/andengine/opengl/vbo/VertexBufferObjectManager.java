/* Stand-in for AndEngine's VertexBufferObjectManager, written from the game's calls; holds nothing, as nothing is drawn. */
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
