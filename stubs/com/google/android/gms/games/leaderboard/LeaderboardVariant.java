// Stand-in for Google Play Games services' LeaderboardVariant, written from the game's calls.
package com.google.android.gms.games.leaderboard;

public interface LeaderboardVariant {
	int TIME_SPAN_DAILY = 0;
	int TIME_SPAN_ALL_TIME = 2;
	int COLLECTION_PUBLIC = 0;
	/** The player's circle; here that is the player alone. */
	int COLLECTION_SOCIAL = 1;
}
