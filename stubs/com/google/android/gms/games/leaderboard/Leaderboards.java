// Stand-in for Google Play Games services' Leaderboards API and its server, written from the game's calls.
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A leaderboard server in memory, one per process: every submitted score is kept with its player
 * and time, and a load ranks each player's best from 1, best first. Without a signed-in player
 * every call answers with a failing status.
 */
public class Leaderboards {
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
	/** Page direction as in the real services: 0 = next, 1 = previous. */
	private static final int PAGE_DIRECTION_PREV = 1;

	private record Submission(String mLeaderboardId, String mPlayer, long mScore, long mTime) {}

	private static final List<Submission> SUBMISSIONS = new ArrayList<Submission>();

	public static class SubmitScoreResult {
		private final Status mStatus;

		SubmitScoreResult(Status pStatus) {
			mStatus = pStatus;
		}

		public Status getStatus() {
			return mStatus;
		}
	}

	public static class LoadScoresResult {
		private final Status mStatus;
		private final LeaderboardScoreBuffer mScores;

		LoadScoresResult(Status pStatus, LeaderboardScoreBuffer pScores) {
			mStatus = pStatus;
			mScores = pScores;
		}

		public Status getStatus() {
			return mStatus;
		}

		public LeaderboardScoreBuffer getScores() {
			return mScores;
		}
	}

	public PendingResult<SubmitScoreResult> submitScoreImmediate(GoogleApiClient pClient, String pLeaderboardId, long pScore) {
		if (pClient.isConnected()) {
			SUBMISSIONS.add(new Submission(pLeaderboardId, pClient.getPlayerName(), pScore, System.currentTimeMillis()));
		}
		return new PendingResult<SubmitScoreResult>(new SubmitScoreResult(status(pClient)));
	}

	public PendingResult<LoadScoresResult> loadTopScores(GoogleApiClient pClient, String pLeaderboardId, int pTimeSpan, int pCollection, int pMaxResults) {
		return load(pClient, pLeaderboardId, pTimeSpan, pCollection, 0, pMaxResults);
	}

	/** Loads the buffer's entries and one page more before (previous) or after (next) them. */
	public PendingResult<LoadScoresResult> loadMoreScores(GoogleApiClient pClient, LeaderboardScoreBuffer pBuffer, int pMaxResults, int pPageDirection) {
		if (pPageDirection == PAGE_DIRECTION_PREV) {
			return load(pClient, pBuffer.mLeaderboardId, pBuffer.mTimeSpan, pBuffer.mCollection, Math.max(0, pBuffer.mFrom - pMaxResults), pBuffer.mTo);
		}
		return load(pClient, pBuffer.mLeaderboardId, pBuffer.mTimeSpan, pBuffer.mCollection, pBuffer.mFrom, pBuffer.mTo + pMaxResults);
	}

	private static Status status(GoogleApiClient pClient) {
		return new Status(pClient.isConnected() ? GamesStatusCodes.STATUS_OK : GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED);
	}

	/** Ranks each player's best score in the span (the player alone for the social collection) and keeps ranks pFrom + 1 to pTo. */
	private static PendingResult<LoadScoresResult> load(GoogleApiClient pClient, String pLeaderboardId, int pTimeSpan, int pCollection, int pFrom, int pTo) {
		final List<LeaderboardScore> scores = new ArrayList<LeaderboardScore>();
		if (pClient.isConnected()) {
			final long since = (pTimeSpan == LeaderboardVariant.TIME_SPAN_DAILY) ? System.currentTimeMillis() - DAY_MILLIS : Long.MIN_VALUE;
			final Map<String, Long> best = new LinkedHashMap<String, Long>();
			for (Submission submission : SUBMISSIONS) {
				if (submission.mLeaderboardId().equals(pLeaderboardId) && submission.mTime() >= since
						&& (pCollection == LeaderboardVariant.COLLECTION_PUBLIC || submission.mPlayer().equals(pClient.getPlayerName()))) {
					best.merge(submission.mPlayer(), submission.mScore(), Math::max);
				}
			}
			final List<Map.Entry<String, Long>> ranked = new ArrayList<Map.Entry<String, Long>>(best.entrySet());
			ranked.sort(Map.Entry.<String, Long>comparingByValue().reversed());
			for (int i = pFrom; i < Math.min(pTo, ranked.size()); i++) {
				scores.add(new LeaderboardScore(i + 1, ranked.get(i).getKey(), ranked.get(i).getValue()));
			}
		}
		return new PendingResult<LoadScoresResult>(new LoadScoresResult(status(pClient), new LeaderboardScoreBuffer(pLeaderboardId, pTimeSpan, pCollection, pFrom, pTo, scores)));
	}
}
