/*
 * Scene that switches between menu screens by state: switchState stores a new EMenuState and
 * rebuilds, ignoring a request for the current state. updateCurrentState hides and clears the
 * previous child menu, then either builds a fresh menu for the state, shown as a child scene with
 * its background off, or, for Game, HowToPlay and CreateItem, hands control to the activity's own
 * state switch. The constructor starts in the main menu.
 */
package com.lu.games.kawaki.view.menus;

import android.content.Context;

import com.lu.games.kawaki.KawakiActivity;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.sprite.ButtonSprite;

public class GameMenu extends CameraScene {

	public static enum EMenuState {
		EMenuStateMain, EMenuStatePreGame, EMenuStateGame, EMenuStateIngameMenu, EMenuStateHighscore, EMenuStateStore, EMenuStateHowToPlay,

		EMenuStateInfo, EMenuStateStats, EMenuStateGameSettings, EMenuStateMyKawaki, EMenuStateScore, EMenuStateCredits, EMenuStateCreateItem
	};

	private EMenuState mCurrentState;
	private KawakiMenu mCurrentMenu;
	private Camera mCamera;
	private Engine mEngine;
	private float mWidth;
	private float mHeight;
	private Context mContext;
	ButtonSprite mSoundSprite, mMusicSprite;
	/**
	 * Reference to this scene that every created menu receives, so it can call switchState on it.
	 */
	GameMenu mInstance;

	public GameMenu(Camera camera, Context context, Engine engine, float width, float height) {
		super(camera);

		mCamera = camera;
		mEngine = engine;
		mWidth = width;
		mHeight = height;
		mContext = context;

		createInfoButton();

		updateSoundControls();

		// Must be set before the switchState below, since updateCurrentState hands mInstance to
		// the new menu.
		mInstance = this;

		// mCurrentState is still null here, so the equality check passes and the main menu is
		// built.
		switchState(EMenuState.EMenuStateMain);
	}

	public void switchState(EMenuState newState) {
		// A repeated request does not rebuild the menu; call updateCurrentState directly to force
		// a rebuild.
		if (mCurrentState == newState)
			return;

		mCurrentState = newState;
		updateCurrentState();
	}

	public EMenuState getCurrentState() {
		return mCurrentState;
	}

	public KawakiMenu getCurrentMenu() {
		return mCurrentMenu;
	}

	private void createInfoButton() {

	}

	private void updateSoundControls() {

	}

	public void updateCurrentState() {
		// remove old menu
		if (null != mCurrentMenu) {
			mCurrentMenu.hideGUI();
			this.clearChildScene();
		}

		// show menu for new state
		switch (mCurrentState) {
		case EMenuStateMain:
			mCurrentMenu = new MainMenu(mCamera, mContext, mEngine, mInstance,
					mWidth, mHeight);
			// Disabling the child's background lets this scene show through behind the menu.
			mCurrentMenu.setBackgroundEnabled(false);
			this.setChildScene(mCurrentMenu);
			break;
		case EMenuStatePreGame:
			mCurrentMenu = new PreGameMenu(mCamera, mContext, mEngine, mInstance,
					mWidth, mHeight);
			mCurrentMenu.setBackgroundEnabled(false);
			this.setChildScene(mCurrentMenu);
			break;
		case EMenuStateGame:
			// No child menu is created; the previous one was already cleared above.
			KawakiActivity.getInstance().switchState(KawakiActivity.STATE_GAME);
			break;
		case EMenuStateIngameMenu:
			mCurrentMenu = new IngameMenu(mCamera, mContext, mEngine, mInstance,
					mWidth, mHeight);
			mCurrentMenu.setBackgroundEnabled(false);
			this.setChildScene(mCurrentMenu);
			break;
		case EMenuStateHighscore:
			mCurrentMenu = new HighscoreMenu(mCamera, mContext, mEngine,
					mInstance, mWidth, mHeight);
			mCurrentMenu.setBackgroundEnabled(false);
			this.setChildScene(mCurrentMenu);
			break;
		case EMenuStateStore:
			mCurrentMenu = new SunShop(mCamera, mContext, mEngine,
					mInstance, mWidth, mHeight);
			mCurrentMenu.setBackgroundEnabled(false);
			this.setChildScene(mCurrentMenu);
			break;
		case EMenuStateHowToPlay:
			KawakiActivity.getInstance().switchState(KawakiActivity.STATE_TUTORIAL);
			break;
		case EMenuStateMyKawaki:
			mCurrentMenu = new MyKawakiMenu(mCamera, mContext, mEngine,
					mInstance, mWidth, mHeight);
			mCurrentMenu.setBackgroundEnabled(false);
			this.setChildScene(mCurrentMenu);
			break;
		case EMenuStateScore:
			mCurrentMenu = new ScoreMenu(mCamera, mContext, mEngine,
					mInstance, mWidth, mHeight);
			mCurrentMenu.setBackgroundEnabled(false);
			this.setChildScene(mCurrentMenu);
			break;
		case EMenuStateCredits:
			mCurrentMenu = new CreditsMenu(mCamera, mContext, mEngine,
					mInstance, mWidth, mHeight);
			mCurrentMenu.setBackgroundEnabled(false);
			this.setChildScene(mCurrentMenu);
			break;
		case EMenuStateCreateItem:
			KawakiActivity.getInstance().switchState(KawakiActivity.STATE_MAGIC_MENU);
			break;
		// Info, Stats and GameSettings land here, leaving no menu attached after the clear above.
		default:
			break;
		}
	}
}
