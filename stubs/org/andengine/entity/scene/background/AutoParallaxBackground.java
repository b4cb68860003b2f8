/* Stand-in for AndEngine's AutoParallaxBackground, written from the game's calls; draws nothing. */
package org.andengine.entity.scene.background;

/** A parallax background whose value grows by a fixed amount each second. */
public class AutoParallaxBackground extends ParallaxBackground {
	private final float mParallaxChangePerSecond;

	public AutoParallaxBackground(final float pRed, final float pGreen, final float pBlue, final float pParallaxChangePerSecond) {
		super(pRed, pGreen, pBlue);
		this.mParallaxChangePerSecond = pParallaxChangePerSecond;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		this.setParallaxValue(this.getParallaxValue() + this.mParallaxChangePerSecond * pSecondsElapsed);
	}
}
