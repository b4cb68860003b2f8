/* Stand-in for AndEngine's IEaseFunction, written from the game's calls. */
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
	/** Share of the change done after pSecondsElapsed of pDuration, 0 at the start and 1 at the end. */
	float getPercentage(float pSecondsElapsed, float pDuration);
}
