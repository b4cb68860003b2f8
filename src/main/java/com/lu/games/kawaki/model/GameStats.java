/*
 * Holds per-game counters in public fields, all starting at zero.
 */
package com.lu.games.kawaki.model;

public class GameStats {
	public int mScore;
	public int mPhase;
	public int mRainbows;
	public int[] mNumDrops;
	public int mSuns;
	public int mDropsMissed;
	
	public GameStats() {
		mScore = 0;
		mPhase = 0;
		mRainbows = 0;
		// Fixed at five slots, so valid indexes are 0 to 4.
		mNumDrops = new int[5];
		mSuns = 0;
		mDropsMissed = 0;
	}
}
