/* Stand-in for AndEngine's AudioOptions, written from the game's calls. */
package org.andengine.engine.options;

public class AudioOptions {
	public AudioOptions setNeedsSound(final boolean pNeedsSound) {
		return this;
	}
}
