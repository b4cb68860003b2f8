// Stand-in for Google Play Games services' GoogleApiClient, written from the game's calls.
package com.google.android.gms.common.api;

/**
 * The connection of the local player to the games services.
 */
public class GoogleApiClient {
	private final String mPlayerName;
	private boolean mConnected;

	public GoogleApiClient(String pPlayerName) {
		mPlayerName = pPlayerName;
	}

	public boolean isConnected() {
		return mConnected;
	}

	public void connect() {
		mConnected = true;
	}

	public void disconnect() {
		mConnected = false;
	}

	/** The display name of the connected player (the real services give it through Games.Players). */
	public String getPlayerName() {
		return mPlayerName;
	}
}
