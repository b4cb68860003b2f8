/* Stand-in for AndEngine's IModifier, written from the game's calls; draws nothing. */
package org.andengine.util.modifier;

/** Changes an item over time; each onUpdate advances it and returns the seconds it used. */
public interface IModifier<T> {
	float onUpdate(float pSecondsElapsed, T pItem);

	boolean isFinished();
}
