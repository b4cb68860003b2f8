/* Stand-in for AndEngine's TextOptions, written from the game's calls; draws nothing. */
package org.andengine.entity.text;

import org.andengine.util.HorizontalAlign;

/** Alignment changes nothing here, since nothing is drawn. */
public class TextOptions {
	public TextOptions(final HorizontalAlign pHorizontalAlign) {
	}
}
