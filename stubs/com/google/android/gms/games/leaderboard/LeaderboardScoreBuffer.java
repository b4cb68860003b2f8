// Stand-in for Google Play Games services' LeaderboardScoreBuffer, written from the game's calls.
package com.google.android.gms.games.leaderboard;

import java.util.Iterator;
import java.util.List;

/**
 * The loaded entries with ranks mFrom + 1 to at most mTo, and the query they came from, which
 * loadMoreScores extends (still known after close(), as in the real buffer).
 */
public class LeaderboardScoreBuffer implements Iterable<LeaderboardScore> {
	final String mLeaderboardId;
	final int mTimeSpan;
	final int mCollection;
	final int mFrom;
	final int mTo;
	private final List<LeaderboardScore> mScores;

	LeaderboardScoreBuffer(String pLeaderboardId, int pTimeSpan, int pCollection, int pFrom, int pTo, List<LeaderboardScore> pScores) {
		mLeaderboardId = pLeaderboardId;
		mTimeSpan = pTimeSpan;
		mCollection = pCollection;
		mFrom = pFrom;
		mTo = pTo;
		mScores = pScores;
	}

	public int getCount() {
		return mScores.size();
	}

	@Override
	public Iterator<LeaderboardScore> iterator() {
		return mScores.iterator();
	}

	/** Releases the entries. */
	public void close() {
		mScores.clear();
	}
}
