/* Stand-in for AndEngine's HorizontalAlign, written from the game's calls; draws nothing. */
package org.andengine.util;

public enum HorizontalAlign {
	LEFT, CENTER, RIGHT
}
