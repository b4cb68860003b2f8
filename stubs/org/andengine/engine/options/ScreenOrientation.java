/* Stand-in for AndEngine's ScreenOrientation, written from the game's calls. */
package org.andengine.engine.options;

public enum ScreenOrientation {
	LANDSCAPE_FIXED
}
