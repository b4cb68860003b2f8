/* Stand-in for AndEngine's SimpleBaseGameActivity (with the game helper members of Google's BaseGameActivity), written from the game's calls; draws nothing. */
package org.andengine.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.example.games.basegameutils.GameHelper;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * onCreate builds the engine and a plain content view that hands its touches to the engine. The
 * game itself (resources, then the scene) is created on the first resume, once the subclass has
 * finished its own onCreate; the engine runs from every resume to the next pause.
 */
public abstract class SimpleBaseGameActivity extends Activity implements GameHelper.GameHelperListener {
	protected Engine mEngine;
	protected GameHelper mHelper;
	protected boolean mDebugLog;
	private boolean mGameCreated;

	public abstract EngineOptions onCreateEngineOptions();

	protected abstract void onCreateResources();

	protected abstract Scene onCreateScene();

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.mEngine = new Engine(this.onCreateEngineOptions());
		this.mHelper = new GameHelper(this);
		this.mHelper.enableDebugLog(this.mDebugLog);
		this.mHelper.setup(this);
		this.setContentView(new View(this) {
			/** View pixels are scaled to camera coordinates. */
			@Override
			public boolean onTouchEvent(final MotionEvent pEvent) {
				final Camera camera = SimpleBaseGameActivity.this.mEngine.getCamera();
				final float scaleX = this.getWidth() > 0 ? camera.getWidth() / this.getWidth() : 1;
				final float scaleY = this.getHeight() > 0 ? camera.getHeight() / this.getHeight() : 1;
				SimpleBaseGameActivity.this.mEngine.onTouchEvent(new TouchEvent(pEvent.getX() * scaleX, pEvent.getY() * scaleY, pEvent.getActionMasked()));
				return true;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!this.mGameCreated) {
			this.mGameCreated = true;
			this.onCreateResources();
			this.mEngine.setScene(this.onCreateScene());
		}
		this.onResumeGame();
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.onPauseGame();
	}

	public void onResumeGame() {
		this.mEngine.start();
	}

	public void onPauseGame() {
		this.mEngine.stop();
	}

	public Engine getEngine() {
		return this.mEngine;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mEngine.getVertexBufferObjectManager();
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mEngine.runOnUpdateThread(pRunnable);
	}

	@Override
	public void onSignInFailed() {
	}

	@Override
	public void onSignInSucceeded() {
	}

	public void beginUserInitiatedSignIn() {
		this.mHelper.beginUserInitiatedSignIn();
	}

	public void signOut() {
		this.mHelper.signOut();
	}

	public boolean isSignedIn() {
		return this.mHelper.isSignedIn();
	}

	public GoogleApiClient getApiClient() {
		return this.mHelper.getApiClient();
	}

	@Override
	protected void onActivityResult(final int pRequestCode, final int pResponseCode, final Intent pIntent) {
		super.onActivityResult(pRequestCode, pResponseCode, pIntent);
		this.mHelper.onActivityResult(pRequestCode, pResponseCode, pIntent);
	}
}
