// Stand-in for Google Play Games services' LeaderboardScore, written from the game's calls.
package com.google.android.gms.games.leaderboard;

/**
 * One ranked entry of a loaded leaderboard.
 */
public class LeaderboardScore {
	private final long mRank;
	private final String mScoreHolderDisplayName;
	private final long mRawScore;

	LeaderboardScore(long pRank, String pScoreHolderDisplayName, long pRawScore) {
		mRank = pRank;
		mScoreHolderDisplayName = pScoreHolderDisplayName;
		mRawScore = pRawScore;
	}

	public String getDisplayRank() {
		return String.valueOf(mRank);
	}

	public String getScoreHolderDisplayName() {
		return mScoreHolderDisplayName;
	}

	public String getDisplayScore() {
		return String.valueOf(mRawScore);
	}
}
