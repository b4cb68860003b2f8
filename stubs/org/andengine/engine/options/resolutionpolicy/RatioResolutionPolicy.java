/* Stand-in for AndEngine's RatioResolutionPolicy, written from the game's calls; draws nothing. */
package org.andengine.engine.options.resolutionpolicy;

/** The width to height ratio the surface keeps. */
public class RatioResolutionPolicy {
	private final float mRatio;

	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
		this.mRatio = pWidthRatio / pHeightRatio;
	}

	public float getRatio() {
		return this.mRatio;
	}
}
