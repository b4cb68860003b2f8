// Stand-in for Google Play Games services' GameHelper (sign-in helper), written from the game's calls.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Signs the one local player of this device in and out. The player is named after the device
 * model. Not signed in at start.
 */
public class GameHelper {
	public static interface GameHelperListener {
		void onSignInFailed();
		void onSignInSucceeded();
	}

	private final GoogleApiClient mClient = new GoogleApiClient(Build.MODEL);
	private GameHelperListener mListener;
	private boolean mDebugLog;

	public GameHelper(Activity pActivity) {
	}

	public void enableDebugLog(boolean pEnabled) {
		mDebugLog = pEnabled;
	}

	public void setup(GameHelperListener pListener) {
		mListener = pListener;
	}

	public boolean isSignedIn() {
		return mClient.isConnected();
	}

	/** Signs the player in; as with the real services, the listener hears of it later on the main thread. */
	public void beginUserInitiatedSignIn() {
		mClient.connect();
		if (mDebugLog) {
			Log.d("GameHelper", "signed in as " + mClient.getPlayerName());
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				mListener.onSignInSucceeded();
			}
		});
	}

	public void signOut() {
		mClient.disconnect();
		if (mDebugLog) {
			Log.d("GameHelper", "signed out");
		}
	}

	public GoogleApiClient getApiClient() {
		return mClient;
	}

	/** Sign-in here needs no resolution activity, so there is no result to take. */
	public void onActivityResult(int pRequestCode, int pResponseCode, Intent pIntent) {
	}
}
