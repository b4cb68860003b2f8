// Stand-in for Google Play Games services' ResultCallback, written from the game's calls.
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
	void onResult(R pResult);
}
