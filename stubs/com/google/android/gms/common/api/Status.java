// Stand-in for Google Play Games services' Status, written from the game's calls.
package com.google.android.gms.common.api;

public class Status {
	private final int mStatusCode;

	public Status(int pStatusCode) {
		mStatusCode = pStatusCode;
	}

	public int getStatusCode() {
		return mStatusCode;
	}
}
