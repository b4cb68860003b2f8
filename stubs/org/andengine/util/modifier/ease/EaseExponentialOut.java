/* Stand-in for AndEngine's EaseExponentialOut, written from the game's calls. */
package org.andengine.util.modifier.ease;

public class EaseExponentialOut implements IEaseFunction {
	private static EaseExponentialOut INSTANCE;

	public static EaseExponentialOut getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseExponentialOut();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		return pSecondsElapsed == pDuration ? 1 : 1 - (float) Math.pow(2, -10 * pSecondsElapsed / pDuration);
	}
}
