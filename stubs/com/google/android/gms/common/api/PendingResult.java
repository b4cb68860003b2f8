// Stand-in for Google Play Games services' PendingResult, written from the game's calls.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

/**
 * A result that is already known; as with the real services, the callback gets it later on the
 * main thread.
 */
public class PendingResult<R> {
	private final R mResult;

	public PendingResult(R pResult) {
		mResult = pResult;
	}

	public void setResultCallback(final ResultCallback<R> pCallback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				pCallback.onResult(mResult);
			}
		});
	}
}
