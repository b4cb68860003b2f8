/*
 * Runs the game as an AndEngine activity. It sets up a fixed 800x480 landscape camera, loads saved
 * data and resources, and builds a single world scene that shows the menus as its child scene. A
 * top-level state set through switchState decides which world state runs and what the Back and
 * Menu keys do, while switchMenuState only changes the menu page. World changes are queued with
 * runOnUpdateThread, and confirmation dialogs are built on the UI thread and queue their effects
 * back to the update thread. A static instance lets other classes reach resources, dialogs and the
 * world, and sign-in callbacks are forwarded to a listener the caller supplies.
 */
package com.lu.games.kawaki;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.example.games.basegameutils.GameHelper;
import com.lu.games.kawaki.model.DataManager;
import com.lu.games.kawaki.model.ResourceManager;
import com.lu.games.kawaki.view.KawakiWorld;
import com.lu.games.kawaki.view.menus.GameMenu;
import com.lu.games.kawaki.view.menus.GameMenu.EMenuState;
import com.lu.games.kawaki.view.menus.KawakiHUD;
import com.lu.games.kawaki.view.menus.MainMenu;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.debug.Debug;

public class KawakiActivity extends SimpleBaseGameActivity {
	public static String TAG = "kawaki world";
	/**
	 * Values for mCurrentState: switchState maps the two menu states to a world background state
	 * with the menu on top, and the game and tutorial states to a world init state.
	 */
	public static final int STATE_MENU = 0;
	public static final int STATE_MAGIC_MENU = 1;
	public static final int STATE_GAME = 2;
	public static final int STATE_TUTORIAL = 3;
	
	/**
	 * Fixed camera size: onCreateEngineOptions always uses it, whatever size the display reports.
	 */
	public static final int mHighResWidth = 800;
	public static final int mHighResHeight = 480;
	/**
	 * Set to true in onCreateEngineOptions and false only before that runs.
	 */
	public static boolean mIsHighRes = false;
	
	/**
	 * Camera size divided by world pixel size, set in onCreateScene; both stay 1.0 until then.
	 */
	private float mMinZoomFactorX = 1.0f;
	private float mMinZoomFactorY = 1.0f;
	
	/**
	 * Set in onCreate; the static accessors and dialog helpers dereference it, so they need
	 * onCreate to have run.
	 */
	static KawakiActivity mInstance;
	
	/**
	 * Holds one of the STATE_ constants; onKeyDown, onPause and the sign-in callbacks read it.
	 */
	private int mCurrentState;
	
	private SmoothCamera mMainCamera;
	
	/**
	 * The 480x320 start values are overwritten with the high-res size in onCreateEngineOptions
	 * before any scene is built.
	 */
	private int mResWidth = 480, mResHeight = 320;
	
	private GameMenu mGameMenu;
	
	private ResourceManager mResourceManager;
	
	private KawakiWorld mGameWorld;
	
	/**
	 * Supplied by startGooglePlayServicesLogin; both sign-in callbacks forward to it only when it
	 * is set.
	 */
	GameHelper.GameHelperListener mGameHelperListener;
	
	/**
	 * Returns null until onCreateResources has run.
	 */
	public static ResourceManager getResourceManager() {
		return mInstance.mResourceManager;
	}
	
	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		// Sets the inherited debug-log flag before the base class's onCreate runs.
		mDebugLog = true;
		super.onCreate(pSavedInstanceState);
		// The static accessors return null until this assignment.
		mInstance = this;
	}
	
	@Override
	public void onPauseGame() {
		// Player data is saved each time the engine pauses the game.
		DataManager.saveData(this);
		super.onPauseGame();
	}
	
	public static KawakiActivity getInstance() {
		return mInstance;
	}

	public SmoothCamera getCamera(){
		return mMainCamera;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back and Menu are handled alike and only on key down; other keys, and states that don't
		// consume the key, fall through to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if(mCurrentState == STATE_GAME) {
				// only play and the cloudburst can be paused; the key is consumed either way
				if(mGameWorld.getGameState() == KawakiWorld.GAME_STATE_GAME || mGameWorld.getGameState() == KawakiWorld.GAME_STATE_CLOUDBURST) {
					// The pause menu is the world's child scene, so whether one is attached
					// decides if the key opens or closes it.
					if(!mGameWorld.hasChildScene()) {
						// enable pause menu
						showIngamePauseMenu();
					} else {
						// close pause menu
						resumeToGame();
					}
				}
				return true;
			} else if(mCurrentState == STATE_MENU && mGameMenu != null) {
				// On any submenu the key returns to the main menu instead of leaving the activity.
				if(mGameMenu.getCurrentState() != GameMenu.EMenuState.EMenuStateMain) {
					// go to main menu
					switchMenuState(GameMenu.EMenuState.EMenuStateMain);
					return true;
				}
				// on the main menu the default handling applies
			} else if(mCurrentState == STATE_TUTORIAL) {
				// Only asks for confirmation; the key is consumed, so the activity stays.
				quitTutorial(false);
				return true;
			} else if(mCurrentState == STATE_MAGIC_MENU) {
				// The magic menu is left without confirmation, and the scene changes are queued so
				// they run with the engine's updates rather than on the thread that delivers the
				// key.
				runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						mGameWorld.quitGame();
						switchState(STATE_MENU);
						switchMenuState(GameMenu.EMenuState.EMenuStateMain);
					}
				});
				return true;
			} 
		} 
		return super.onKeyDown(keyCode, event);
	} 
	
	/**
	 * With force true the tutorial ends at once; otherwise a Yes/No dialog asks first, and Yes
	 * queues the same three update-thread steps.
	 */
	public void quitTutorial(boolean force) {
		if(force) {
			runOnUpdateThread(new Runnable() {
	            @Override
	            public void run() {
	                // quitGame runs before switchState, and switchState before the page change,
	                // because switchState re-attaches the menu as the world's child scene.
	                mGameWorld.quitGame();
	                switchState(STATE_MENU);
	                switchMenuState(GameMenu.EMenuState.EMenuStateMain);
	            }
	        });
		} else {
			runOnUiThread(new Runnable() {
			    @Override
			    public void run() {
			    	// The dialog is built inside runOnUiThread because it has to be shown from the
			    	// UI thread, and the builder takes the activity as its context.
			    	Builder builder = new AlertDialog.Builder(KawakiActivity.mInstance);
			    	builder.setMessage("Do you really want to quit the tutorial?")
			    	.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			    	           public void onClick(DialogInterface dialog, int id) {
			    	        	   runOnUpdateThread(new Runnable() {
			    	               	@Override
			    	               	public void run() {
			    	                   mGameWorld.quitGame();
			    	                   switchState(STATE_MENU);
			    	                   switchMenuState(GameMenu.EMenuState.EMenuStateMain);
			    	               	}
			    	           });
			    	       }
			    	   })
			    	   .setNegativeButton("No", new DialogInterface.OnClickListener() {
			    	           public void onClick(DialogInterface dialog, int id) {
			    	        	   // do nothing
			    	           }
			    	       });
			    			builder.create();
			    			builder.show();
			    	
			    }
			});
		}
	}
	
	/**
	 * Any existing child scene is cleared, the menu is set to the in-game page before it is
	 * attached, and then the world is paused.
	 */
	private void showIngamePauseMenu() {
		mGameWorld.clearChildScene();
		switchMenuState(GameMenu.EMenuState.EMenuStateIngameMenu);
		// With AndEngine's flags this means the world is still drawn behind the menu, but the
		// world gets no updates and no touches while the menu is attached.
		mGameWorld.setChildScene(mGameMenu, false, true, true);
		mGameWorld.pauseGame();
	}
	
	
	
	/**
	 * mCurrentState changes at once, but for game and tutorial the world switch is queued on the
	 * update thread.
	 */
	public void switchState(int next_state) {
		// The child scene is cleared first so no menu or pause overlay stays over the new state;
		// the game and tutorial states leave none attached.
		mGameWorld.clearChildScene();
		mCurrentState = next_state;
		switch(next_state) {
		case STATE_MENU:
			// The menu states keep the world running as a backdrop and put the menu on top of it.
			mGameWorld.switchGameState(KawakiWorld.GAME_STATE_BACKGROUND);
			mGameWorld.setChildScene(mGameMenu);
			break;
		case STATE_MAGIC_MENU:
			mGameWorld.switchGameState(KawakiWorld.GAME_STATE_MAGIC_BACKGROUND);
			mGameWorld.setChildScene(mGameMenu);
			break;
		case STATE_GAME:
			// Starting a game or a tutorial happens on the next update-thread run, not inside this
			// call.
			runOnUpdateThread(new Runnable() {
                @Override
                public void run() {
                	mGameWorld.switchGameState(KawakiWorld.GAME_STATE_INIT_GAME);
                }
            });
			break;
		case STATE_TUTORIAL:
			runOnUpdateThread(new Runnable() {
                @Override
                public void run() {
                	mGameWorld.switchGameState(KawakiWorld.GAME_STATE_INIT_TUTORIAL);
                }
            });
			break;
		default:
			break;
		}
	}
	
	public GameMenu getGameMenu() {
		return mGameMenu;
	}
	
	/**
	 * These are the camera-to-world ratios computed in onCreateScene.
	 */
	public float getZoomFactorX(){
		return mMinZoomFactorX;
	}

	public float getZoomFactorY(){
		return mMinZoomFactorY;
	}
	
	/**
	 * These return the camera size, not the physical display size: 800x480 once
	 * onCreateEngineOptions has run.
	 */
	public int getDeviceResX(){
		return mResWidth;
	}

	public int getDeviceResY(){
		return mResHeight;
	}
	
	@Override
	public Engine getEngine() {
		return mEngine;
	}
	
	@Override
	public EngineOptions onCreateEngineOptions() {

		final DisplayMetrics dm = new DisplayMetrics();

		// The display size is passed only to the ratio policy, so the view keeps the display's
		// aspect ratio and the 800x480 camera is scaled to fill it.
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// defaults.
		mIsHighRes = true;
		mResWidth = mHighResWidth;
		mResHeight = mHighResHeight;

		Debug.d("Resolution is " +  mResWidth + " : " + mResHeight);
		// The camera starts at the origin. The two 10.0 values cap its movement speed in x and y,
		// and 1.0 caps how fast the zoom can change.
		mMainCamera = new SmoothCamera(0.0f, 0.0f, mResWidth, mResHeight, 10.0f, 10.0f, 1.0F);

		mMainCamera.setHUD(new KawakiHUD());
		
		// true requests fullscreen, and the landscape orientation cannot rotate.
		final EngineOptions engineOptions = new EngineOptions(true,
						ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(
								dm.widthPixels, dm.heightPixels), this.mMainCamera);
		engineOptions.getAudioOptions().setNeedsSound(true);
		return engineOptions;
	}

	@Override
	protected void onCreateResources() {
		System.gc();
		
		Debug.d("create resources");
		// Saved data is loaded before the resources so the stored sound setting can be applied as
		// soon as sound is loaded.
		DataManager.loadData(this);
		
		{
			// Skipped if a manager already exists, so graphics, fonts and sound load only once per
			// activity instance.
			if(mResourceManager == null) {
				mResourceManager = new ResourceManager(this, mEngine);
				mResourceManager.loadGameGfx();
				mResourceManager.loadFonts();
				mResourceManager.loadSound();
			}
		}
		// The master volume keeps the engine default and is muted only when the saved setting is
		// off.
		if(!DataManager.isSoundOn())
			muteSound();
	}

	@Override
	protected Scene onCreateScene() {
		
		// The world is the engine's root scene, and menus are only ever attached to it as child
		// scenes.
		mGameWorld = new KawakiWorld(this, mEngine, mResWidth, mResHeight);
		mGameWorld.setBackground(new Background(0.0f, 0.0f, 0.0f));
		// Example: an 800x480 camera over a 1600x960 pixel world gives 0.5 for both factors.
		mMinZoomFactorX = (float)mResWidth / mGameWorld.getPixelSizeX();
		mMinZoomFactorY = (float)mResHeight / mGameWorld.getPixelSizeY();
		
		mGameMenu = new GameMenu(mMainCamera, this, mEngine, mResWidth, mResHeight);
		// The menu's own background is turned off so the world shows through behind it.
		mGameMenu.setBackgroundEnabled(false);
		
		// Queued rather than called directly, so the menu is attached after this scene has been
		// handed to the engine.
		runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
            	switchState(STATE_MENU);
            }
        });
		
		return mGameWorld;
	}
	
	/**
	 * This needs mInstance to be set, so it depends on onCreate having run.
	 */
	public static VertexBufferObjectManager getVertexBufferManager(){
		return KawakiActivity.getInstance().getVertexBufferObjectManager();
	}

	private String removeString(String content, String toBeRemoved) {
	    int index;
	    while( (index = content.indexOf(toBeRemoved)) != -1) {
	        content = content.substring(0, index) + content.substring(index + toBeRemoved.length());
	    }
	    return content;
	}
	
	/**
	 * The world is resumed before the pause menu is removed; this undoes showIngamePauseMenu.
	 */
	public void resumeToGame() {
		mGameWorld.resumeGame();
		mGameWorld.clearChildScene();
	}
	
	/**
	 * Works like quitTutorial(false) for a running game: a Yes/No dialog on the UI thread, with
	 * Yes queuing the same three update-thread steps.
	 */
	public void quitGame() {
		
		runOnUiThread(new Runnable() {
		    @Override
		    public void run() {
		    	Builder builder = new AlertDialog.Builder(KawakiActivity.mInstance);
		    	builder.setMessage("Do you really want to quit the current game?")
		    	.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		    	           public void onClick(DialogInterface dialog, int id) {
		    	        	   runOnUpdateThread(new Runnable() {
		    	               	@Override
		    	               	public void run() {
		    	                   mGameWorld.quitGame();
		    	                   switchState(STATE_MENU);
		    	                   switchMenuState(GameMenu.EMenuState.EMenuStateMain);
		    	               	}
		    	           });
		    	       }
		    	   })
		    	   .setNegativeButton("No", new DialogInterface.OnClickListener() {
		    	           public void onClick(DialogInterface dialog, int id) {
		    	        	   // do nothing
		    	           }
		    	       });
		    			builder.create();
		    			builder.show();
		    	
		    }
		});
		
	}
	
	public KawakiWorld getWorld() {
		return mGameWorld;
	}

	@Override
	protected void onPause() {

		super.onPause();
		// Leaving the app during play opens the pause menu, so the game is paused on return; as
		// with the Back key, only play and the cloudburst can be paused.
		if(mCurrentState == STATE_GAME && (mGameWorld.getGameState() == KawakiWorld.GAME_STATE_GAME || mGameWorld.getGameState() == KawakiWorld.GAME_STATE_CLOUDBURST)) {
			showIngamePauseMenu();
		}
	}


	@Override
	protected synchronized void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		
		// DataManager is shut down before the base class tears down the activity.
		DataManager.shutdown();
		
		super.onDestroy();
	}
	
	/**
	 * Sound and music have separate engine master volumes. A volume above zero counts as enabled,
	 * so the checks read the engine rather than keep a flag.
	 */
	public void enableSound() {
		mEngine.getSoundManager().setMasterVolume(1.0f);
	}

	public void muteSound() {
		mEngine.getSoundManager().setMasterVolume(0.0f);
	}

	public boolean isSoundEnabled() {
		return (mEngine.getSoundManager().getMasterVolume() > 0.0f);
	}
	
	public void enableMusic() {
		mEngine.getMusicManager().setMasterVolume(1.0f);
	}

	public void muteMusic() {
		mEngine.getMusicManager().setMasterVolume(0.0f);
	}

	public boolean isMusicEnabled() {
		return (mEngine.getMusicManager().getMasterVolume() > 0.0f);
	}
	
	/**
	 * This only changes the menu page; attaching the menu to the world is done by switchState.
	 */
	public void switchMenuState(EMenuState next_state) {
		mGameMenu.switchState(next_state);
	}
	
	@Override
	public void onSignInFailed() {
		// Sign-in results go to whichever listener the last startGooglePlayServicesLogin call
		// stored.
		if(mGameHelperListener != null) {
			mGameHelperListener.onSignInFailed();
		}
	}

	@Override
	public void onSignInSucceeded() {
		if(mGameHelperListener != null) {
			mGameHelperListener.onSignInSucceeded();
		}
		
		// The login button is rebuilt only while the main menu page is showing, where the current
		// menu is cast to MainMenu; it gets false after sign-in and true on logout.
		if(mGameMenu != null && mCurrentState == STATE_MENU && mGameMenu.getCurrentState() == EMenuState.EMenuStateMain) {
			MainMenu mainMenu = (MainMenu)mGameMenu.getCurrentMenu();
			mainMenu.createLoginButton(false);
		}
	}
	
	public void startGooglePlayServicesLogin(GameHelper.GameHelperListener listener) {
		runOnUiThread(new Runnable() {
		    @Override
		    public void run() {
		    	// The listener is stored right before sign-in starts, so the callbacks from this
		    	// attempt reach it.
		    	mGameHelperListener = listener;
		    	beginUserInitiatedSignIn();
		    }
		});
	}
	
	public void startGooglePlayServicesLogout() {
		if(mGameMenu != null && mCurrentState == STATE_MENU && mGameMenu.getCurrentState() == EMenuState.EMenuStateMain) {
			MainMenu mainMenu = (MainMenu)mGameMenu.getCurrentMenu();
			mainMenu.createLoginButton(true);
		}
		// The menu's button is swapped before signOut is called.
		signOut();
	}
	
	public boolean isGooglePlayServiceLoggedIn() {
		return isSignedIn();
	}
	
	@Override
	public GoogleApiClient getApiClient() {
		return mHelper.getApiClient();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);
		// Every activity result is also passed to DataManager's purchase handling.
		DataManager.onPurchaseActivityResult(requestCode, responseCode, intent);
		
	}
	
	/**
	 * Unlike the static dialog helpers, this shows its dialog directly, so it must be called on
	 * the UI thread.
	 */
	public void createResetTalentsDialog() {
		Builder builder = new AlertDialog.Builder(KawakiActivity.mInstance);
    	builder.setMessage("Do you really want to reset your talents? Don't panic. Your level will stay the same.")
    	.setPositiveButton("Let's do it", new DialogInterface.OnClickListener() {
    	           public void onClick(DialogInterface dialog, int id) {
    	        	   // A true result reopens the talents page; a false one leads to the
    	        	   // not-enough-suns dialog.
    	        	   if(DataManager.resetTalents(KawakiActivity.mInstance)) {
    	        		   KawakiActivity.getInstance().switchMenuState(EMenuState.EMenuStateMyKawaki);
    	        	   } else {
    	        		   createNotEnoughSunsDialog();
    	        	   }
    	           }
    	   })
    	   .setNegativeButton("No", new DialogInterface.OnClickListener() {
    	           public void onClick(DialogInterface dialog, int id) {
    	        	   // do nothing
    	           }
    	       });
    			builder.create();
    			builder.show();
	}
	
	public void createNotEnoughSunsDialog() {
		Builder builder = new AlertDialog.Builder(KawakiActivity.mInstance);
    	builder.setMessage("You have not enough suns to buy this. You can find suns in the game or buy them in the Sun Shop.")
    	.setPositiveButton("Shoppiiing", new DialogInterface.OnClickListener() {
    	           public void onClick(DialogInterface dialog, int id) {
    	        	   // Takes the player to the store menu page.
    	        	   KawakiActivity.getInstance().switchMenuState(EMenuState.EMenuStateStore);
    	           }
    	   })
    	   .setNegativeButton("No, thank you", new DialogInterface.OnClickListener() {
    	           public void onClick(DialogInterface dialog, int id) {
    	        	   // do nothing
    	           }
    	       });
    			builder.create();
    			builder.show();
	}
	
	/**
	 * Offers the tutorial, and Yes opens the how-to-play menu page. Like the other static helpers,
	 * it posts itself to the UI thread so it can be called from any thread.
	 */
	public static void showFirstStartDialog() {
		KawakiActivity.getInstance().runOnUiThread(new Runnable() {
		    @Override
		    public void run() {
		    	Builder builder = new AlertDialog.Builder(KawakiActivity.mInstance);
		    	builder.setMessage("Welcome to Kawaki World. It seems that you are new to the game. Would you like to play the tutorial?")
		    	.setPositiveButton("Yes, please", new DialogInterface.OnClickListener() {
		    	           public void onClick(DialogInterface dialog, int id) {
		    	        	   // The click handler already runs on the UI thread; posting again
		    	        	   // runs the page change after the click has been handled.
		    	        	   KawakiActivity.getInstance().runOnUiThread(new Runnable() {
				                    @Override
				                    public void run() {
				                    	KawakiActivity.getInstance().switchMenuState(EMenuState.EMenuStateHowToPlay );
				                    }
		    	        	   });
		    	           }
	    	   })
	    	   .setNegativeButton("No, thank you", new DialogInterface.OnClickListener() {
	    	           public void onClick(DialogInterface dialog, int id) {
	    	        	   // do nothing
	    	           }
	    	       });
	    			builder.create();
	    			builder.show();
	    	
		    }
		});
	}
	
	/**
	 * Shows the given text with a single Ok button, which closes the dialog.
	 */
	public static void showOkDialog(final String text) {
		KawakiActivity.getInstance().runOnUiThread(new Runnable() {
		    @Override
		    public void run() {
		    	Builder builder = new AlertDialog.Builder(KawakiActivity.mInstance);
		    	builder.setMessage(text)
		    	.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
		    	           public void onClick(DialogInterface dialog, int id) {
		    	        	   KawakiActivity.getInstance().runOnUiThread(new Runnable() {
				                    @Override
				                    public void run() {
				                    	
				                    }
		    	        	   });
		    	           }
	    	   });
	    			builder.create();
	    			builder.show();
	    	
		    }
		});
	}
	
	public static void showFacebookLikeDialog() {
		KawakiActivity.getInstance().runOnUiThread(new Runnable() {
		    @Override
		    public void run() {
		    	Builder builder = new AlertDialog.Builder(KawakiActivity.mInstance);
		    	builder.setMessage("Like Kawaki World on Facebook and get +50 suns as a bonus!")
		    	.setPositiveButton("Yes!", new DialogInterface.OnClickListener() {
		    	           public void onClick(DialogInterface dialog, int id) {
		    	        	   KawakiActivity.getInstance().runOnUiThread(new Runnable() {
				                    @Override
				                    public void run() {
				                    	// After the browser is started, 50 suns are added right
				                    	// away and the like is recorded, then a thank-you dialog
				                    	// follows.
				                    	Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/exampledevstudio"));
				                    	KawakiActivity.getInstance().startActivity(browserIntent);
				                    	DataManager.addSun(KawakiActivity.getInstance(), 50);
				                    	DataManager.setHasUserLikedApp(KawakiActivity.getInstance(), true);
				                    	showOkDialog("Thank you for liking Kawaki World. You gained +50 suns!");
				                    }
		    	        	   });
		    	           }
	    	   })
	    	   .setNegativeButton("No, thank you", new DialogInterface.OnClickListener() {
	    	           public void onClick(DialogInterface dialog, int id) {
	    	        	   // do nothing
	    	           }
	    	       });
	    			builder.create();
	    			builder.show();
	    	
		    }
		});
	}
	
	public static void showRateDialog() {
		KawakiActivity.getInstance().runOnUiThread(new Runnable() {
		    @Override
		    public void run() {
		    	Builder builder = new AlertDialog.Builder(KawakiActivity.mInstance);
		    	builder.setMessage("Rate Kawaki World and get +25 suns as a bonus!")
		    	.setPositiveButton("Yes!", new DialogInterface.OnClickListener() {
		    	           public void onClick(DialogInterface dialog, int id) {
		    	        	   KawakiActivity.getInstance().runOnUiThread(new Runnable() {
				                    @Override
				                    public void run() {
				                    	// This follows the same steps as the like dialog: it opens
				                    	// the store page, adds 25 suns, records the rating and
				                    	// shows a thank-you dialog.
				                    	Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.lu.games.kawakiworld"));
				                    	KawakiActivity.getInstance().startActivity(browserIntent);
				                    	DataManager.addSun(KawakiActivity.getInstance(), 25);
				                    	DataManager.setHasUserRatedApp(KawakiActivity.getInstance(), true);
				                    	showOkDialog("Thank you for rating Kawaki World. You gained +25 suns!");
				                    }
		    	        	   });
		    	           }
	    	   })
	    	   .setNegativeButton("No, thank you", new DialogInterface.OnClickListener() {
	    	           public void onClick(DialogInterface dialog, int id) {
	    	        	   // do nothing
	    	           }
	    	       });
	    			builder.create();
	    			builder.show();
	    	
		    }
		});
	}
	
}
