/*
 * An Application subclass that adds nothing to the platform default.
 */
package com.lu.games.kawaki;

import android.app.Application;

public class KawakiApp extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
	}

}
