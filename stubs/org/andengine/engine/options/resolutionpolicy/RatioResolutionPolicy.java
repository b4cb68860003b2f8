/* Stand-in for AndEngine's RatioResolutionPolicy, written from the game's calls; draws nothing. */
package org.andengine.engine.options.resolutionpolicy;

/** The surface always fills the view here, so the ratio is not kept. */
public class RatioResolutionPolicy {
	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
