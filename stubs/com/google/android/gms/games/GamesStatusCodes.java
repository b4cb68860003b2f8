// Stand-in for Google Play Games services' GamesStatusCodes, written from the game's calls.
package com.google.android.gms.games;

public final class GamesStatusCodes {
	public static final int STATUS_OK = 0;
	/** The client is not connected (not signed in). */
	public static final int STATUS_CLIENT_RECONNECT_REQUIRED = 2;
}
