/*
 * Runs a timed rain-catching game as an AndEngine Scene: a Box2D world with a kinematic ground
 * that rises with the water, fixed side walls and roof, a player character, falling drops and
 * particles, and HUD texts for score, remaining time, suns and spawn speed. Each unpaused frame,
 * onManagedUpdate eases the water, glow pulse, speed bar and drop weight, runs the logic of the
 * current state, then updates particles and drops, where catches are scored through the bonus
 * chain and misses become water and penalties. switchGameState is where every state change
 * happens; the INIT states build the character and HUD and then chain into COUNTDOWN or TUTORIAL.
 * Score, water level, spawn level, bonus flags and tutorial counters are fields shared by these
 * handlers; resetGame clears them, so setupBonusParameters has to run after it.
 */
package com.lu.games.kawaki.view;

import android.content.Context;
import android.hardware.SensorManager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.lu.games.kawaki.KawakiActivity;
import com.lu.games.kawaki.data.LocaleTexts;
import com.lu.games.kawaki.data.MenuTextureIds;
import com.lu.games.kawaki.data.SuperlativeGenerator;
import com.lu.games.kawaki.data.TextureIds;
import com.lu.games.kawaki.model.DataManager;
import com.lu.games.kawaki.model.GameStats;
import com.lu.games.kawaki.view.KawakiCharacterModel.EKawakiColor;
import com.lu.games.kawaki.view.KawakiCharacterModel.EMouthState;
import com.lu.games.kawaki.view.RainDrop.EDropColor;
import com.lu.games.kawaki.view.RainDrop.EDropType;
import com.lu.games.kawaki.view.RainDrop.ETrailType;
import com.lu.games.kawaki.view.animations.AnimationListener;
import com.lu.games.kawaki.view.animations.DropScoreAnim;
import com.lu.games.kawaki.view.animations.FontExplosionAnimationState;
import com.lu.games.kawaki.view.animations.GoldDropScoreAnim;
import com.lu.games.kawaki.view.animations.SuperlativeFontAnimationState;
import com.lu.games.kawaki.view.animations.TouchAnimationState;
import com.lu.games.kawaki.view.animations.TouchAnimationState.ETouchType;
import com.lu.games.kawaki.view.menus.GameMenu;
import com.lu.games.kawaki.view.objects.GoldPot;
import com.lu.games.kawaki.view.objects.ShadowText;

import java.util.Iterator;
import java.util.Vector;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.SmoothCamera;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;
import org.andengine.util.debug.Debug;
import org.andengine.util.math.MathUtils;

public class KawakiWorld extends Scene {

	/**
	 * State codes held in mCurrentGameState and passed to switchGameState; the two INIT states are
	 * transient, since switchGameState chains them straight on into COUNTDOWN and TUTORIAL.
	 */
	public static final int GAME_STATE_BACKGROUND = 0;
  public static final int GAME_STATE_MAGIC_BACKGROUND = 1; 
  public static final int GAME_STATE_INIT_GAME = 2; 
	public static final int GAME_STATE_GAME = 3;
	public static final int GAME_STATE_GAME_OVER = 4;
  public static final int GAME_STATE_COUNTDOWN = 5; 
	public static final int GAME_STATE_CLOUDBURST = 6;
  public static final int GAME_STATE_INIT_TUTORIAL = 7; 
	public static final int GAME_STATE_TUTORIAL = 8;
	/**
	 * Pixel offset, on both x and y, of each black shadow text drawn behind its white HUD text.
	 */
	public static final int TEXT_SHADOW_DISTANCE = 3;
	
	
	//camera stuff
  private float mCamTargetCenterX;
  private float mCamTargetCenterY;

  Engine mEngine;
  KawakiCharacterModel mCharacterModel;
  private BackgroundView mBackgroundView; 
  
  //game stuff

	Vector<RainDrop> mRainDrops;
	/**
	 * Short-lived explosion particles, trimmed to MAX_PARTICLES in handleParticleUpdates.
	 */
	Vector<RainDrop> mParticles;
	Context mContext;
	
	// private variables

	private float mCurrTimerunTime = 0;
	/**
	 * Menu timer; every 5 s the idle character gets a random mouth and a new destination.
	 */
	private float mCurrRandomGestureTime = 0;
	private int mCurrentGameState;
	/**
	 * Index into SPAWN_TIME_LEVEL; raised by each caught default drop or gold bubble, set back to
	 * 0 when a non-cloudburst drop lands in the water.
	 */
	private int mCurrSpawnTimeLevel = 0;

	// opengl stuff
	private int mWorldWidth;
  private int mWorldHeight;

	// physics stuff
	private PhysicsWorld mPhysicsWorld;
	private Rectangle mShapeGround;
	private Body mGroundBody;
	private Body mRoofBody;
	private Body mLeftBody;
	private Body mRightBody;
	/**
	 * Density, elasticity and friction are 0, not a sensor, category bit 1, mask -1 so the walls
	 * collide with every category, group index 0.
	 */
	private static final FixtureDef WALL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0.0f, 0.0f, false, (short) 1, (short) -1, (short) 0);

	/**
	 * Seconds between random spawns per level, from 2.5 down to 0.5; reaching the last index also
	 * grows the rainbow, raises the drop weight and shows the last speed bar sprite.
	 */
	private static final float[] SPAWN_TIME_LEVEL = {
	  2.5f,
		1.5f,
		1.0f,
    0.9f,
    0.8f,
    0.7f,
    0.6f,
    0.5f
	};
	/**
	 * Length of a run in seconds; isGameOver becomes true once mCurrTimerunTime passes it.
	 */
	private static final float NUM_TIMERUN_SECS = 60.0f;
  /**
   * Seconds spent at the top spawn level before the rainbow is full (alpha 0.2 per second reaches
   * 1 at 5 s) and a cloudburst starts.
   */
  private static final float RAINBOW_TARGET_DURATION = 5.0f;
  
  // effects
  private float mSpeedBarRot = 0;
  /**
   * Glow alpha, kept in [0, 0.5]; while mPulseIn is set it rises at 2 per second until 0.5, then
   * falls back, so one pulse lasts about half a second.
   */
  private float mPulseValue = 0;
  private boolean mPulseIn = false;
  private Sprite mPulse;
  /**
   * Particles still owed by the last explosion; createDropExplosionEffect sets it and
   * handleParticleUpdates drains it one per frame while the burst window is open.
   */
  private int mGenerateParticlesNum = 0;
  private long mGenerateParticlesDuration = 0;
	private Sprite[] mSpeedBar;
  private long mGenerateParticlesStartTime = 0;
  private Vector2 mGenerateParticlesPos;
  private ETrailType mGenerateParticlesTrailType;
  private EDropColor mGenerateParticlesColor;
  private boolean mPause = false;
  /**
   * Value handed out by getDropWeight; climbs 1.5 per second up to 5.0 while at the top spawn
   * level and snaps back to 0.005 below it.
   */
  private float mDropWeight = DROP_WEIGHT_DEFAULT;
  private EDropColor mPulseColor = EDropColor.White;
  private Sprite mSpeedBarBG;
  private static final int MAX_PARTICLES = 30;
  private static final float DROP_WEIGHT_CHANGE_PER_SECOND = 1.5f;
  private static final float DROP_WEIGHT_DEFAULT = 0.005f;
  private static final float DROP_WEIGHT_MAX = 5.0f;
  
	// logik stuff
	private float mNextSpawnCounter = 0;
  /**
   * Current water level in pixels above the bottom edge; eased toward mWaterTargetHeight and used
   * to lift the ground body and shape.
   */
  private float mWaterHeight = 0;
	private float mWaterTargetHeight = 0;
	private boolean mIsGameRunning = false;
	private int mScore = 0;
	private Text mScoreText;
	private Text mPhaseText;
	private Text mGoldBubbleText;
	/**
	 * Seconds since the last switchGameState call; drives the cloudburst schedule and its end.
	 */
	private float mStateTimeCounter = 0;
	/**
	 * Only read and cleared in updateCamera; while it is non-null the camera target is not pulled
	 * back to the world centre.
	 */
	private Vector2 mBorderCollisionVelocity = null;
	private Text mScoreTextBG;
  private Text mGoldBubbleTextBG;
  private Text mPhaseTextBG;
  
  /**
   * Previous drop passed through handleBonusPoints, used for the same-colour chain; every scored
   * type replaces it, gold bubbles and cloudburst drops included.
   */
  private RainDrop mLastCollectedDrop = null;
  
	// boni
  private int mColorBonusCount = 0;
	/**
	 * Compared with each scored drop's colour for an extra half of the multiplied points, and
	 * passed to the character model when it is created.
	 */
	private EDropColor mEyeColor = null;
  /**
   * Bonus switches read by scoring and input; resetTutorial turns every one off,
   * setupBonusParameters turns the run's set on, and the tutorial only re-enables rotation jump in
   * its rotate step.
   */
  private boolean mColorBonus = false;
  private boolean mFlowerPowerBonus = false;
  private boolean mRotationJump = false;
  private boolean mRotationBonus = false;
  private boolean mNoTouchBonus = false;
  private boolean mBubbleCollectBonus = false;
  private boolean mChargeBonus = false;
  private boolean mLuckyStrikeBonus = false;
  
	// cloudburst
	private float mCloudBurstDuration = 4.0f;
	/**
	 * Last cloudburst step released; set to -1 on start so step 0 also spawns.
	 */
	private float mCurrentCloudBurstStep = 0;
	private static final int CLOUDBURST_DROPS = 20;
  private static final int BONUS_NO_TOUCH = 2;
  private static final int BONUS_SAME_COLOR = 2;
  private static final boolean BENCHMARK_MODE = false;
  /**
   * Distance in Box2D metres between character and drop bodies within which a drop reaching the
   * water still counts as caught.
   */
  private static final float CLOSE_COLLECT_DISTANCE = 2.0f;
  private float mCurrentRainbowTargetDuration = 0;

  //title screen
  private float mCountdownTime = 0;
  /**
   * Flags for the numbers 3, 2, 1; the start countdown sets them and leaves them set, and the last
   * seconds of the run clear them one by one as the same numbers show again.
   */
  private boolean[] mCountdownPhase = new boolean[3]; 
  GoldPot mGoldPot;
  /**
   * While true the tutorial script is paused and a press only advances the hint.
   */
  private boolean mHintShown = false;
  private Vector<ShadowText> mHintTexts;
  /**
   * Index of the next hint screen within the current tutorial state's list.
   */
  private int mCurrentTutorialStateHint = 0;
  private ETutorialState mCurrentTutorialState;
  /**
   * Tutorial progress counters, each raised by the action the matching tutorial step waits for.
   */
  private int mTutorialMoveVar = 0;
  private int mTutorialRotationVar = 0;
  private int mTutorialGoldBubbleVar = 0;
  private int mTutorialBigBubbleVar = 0;
  private int mTutorialRainbowVar = 0;
  private int mTutorialCloudburstVar = 0;
  private Sprite mGoldScoreSprite;
  SuperlativeGenerator mSuperlativeGenerator;
  /**
   * This scene, kept for anonymous classes and runnables, where this would name the inner object.
   */
  private KawakiWorld mInstance;
  private GameStats mGameStats;
  
  
	/***********************************************************************************************************
	 * 
	 * public funcs
	 * 
	 ***********************************************************************************************************/

	public KawakiWorld(Context pContext, Engine pEngine, int pWidth, int pHeight) {
		mContext = pContext;
		mEngine = pEngine;
		mWorldWidth = pWidth;
		mWorldHeight = pHeight;
		mInstance = this;
		
		mRainDrops = new Vector<RainDrop>();
		mParticles = new Vector<RainDrop>();
		// Physics must exist before createWalls, which builds its bodies inside mPhysicsWorld.
		this.createPhysics();
		this.createWalls();
		
		mBackgroundView = new BackgroundView(mEngine);
		mSuperlativeGenerator = new SuperlativeGenerator();

		// Attached first, so children added later draw over the background.
		this.attachChild(mBackgroundView);
	}

	private void createPhysics() {
		// Unregistering the old world keeps it from being stepped next to its replacement.
		if (mPhysicsWorld != null)
			this.unregisterUpdateHandler(mPhysicsWorld);

		// Starting gravity; switchGameState later swaps in moon, Mars or Earth gravity depending
		// on the state.
		mPhysicsWorld = new PhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH), false);
		this.registerUpdateHandler(mPhysicsWorld);

		this.mPhysicsWorld.setContactListener(new ContactListener() {

			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {
			}
			
			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {
			}

			@Override
			public void endContact(Contact contact) {
				if (mCharacterModel != null ) {
					// The wall spin needs the charge bonus and is ignored on both menu
					// backgrounds; only the character leaving the left or right wall counts,
					// tested in both fixture orders since either body can be A.
					if (mChargeBonus && mCurrentGameState != GAME_STATE_BACKGROUND && mCurrentGameState != GAME_STATE_MAGIC_BACKGROUND) {
						if ((contact.getFixtureA().getBody() == mCharacterModel.getBody() && (contact.getFixtureB().getBody() == mLeftBody || contact.getFixtureB().getBody() == mRightBody))
							|| (contact.getFixtureB().getBody() == mCharacterModel.getBody() && (contact.getFixtureA().getBody() == mLeftBody || contact.getFixtureA().getBody() == mRightBody))) { 
							// on the update thread, after the physics step; the character may be gone by then
							KawakiActivity.getInstance().runOnUpdateThread(new Runnable() {
								
								@Override
								public void run() {
									if (mCharacterModel == null)
										return;
									//animate kawaki
									mCharacterModel.spin(); 
									KawakiActivity.getResourceManager().playSpinSound();
									
									//animate touch
									int x = (int) (mCharacterModel.getSprite().getX() + mCharacterModel.getSprite().getWidthScaled()/2.0f);
									int y = (int) (mCharacterModel.getSprite().getY() + mCharacterModel.getSprite().getHeightScaled()/2.0f);
							        TouchAnimationState touchAnim = new TouchAnimationState(mEngine, mInstance, x, y, TouchAnimationState.ETouchType.Rotate);
							        touchAnim.animate();
								}
							}); 

						}
					
					}
				}
			}

			@Override
			public void beginContact(Contact contact) {
			  if (mCharacterModel != null) {
			    // Any start of contact between the character and the left wall, right wall or
			    // roof, in either fixture order; the ground is not included.
			    if ((contact.getFixtureA().getBody() == mCharacterModel.getBody() && (contact.getFixtureB().getBody() == mLeftBody || contact.getFixtureB().getBody() == mRightBody || contact.getFixtureB().getBody() == mRoofBody ))
	            || (contact.getFixtureB().getBody() == mCharacterModel.getBody() && (contact.getFixtureA().getBody() == mLeftBody || contact.getFixtureA().getBody() == mRightBody || contact.getFixtureA().getBody() == mRoofBody))) { 
				    // on the update thread, after the physics step; the character may be gone by then
	              KawakiActivity.getInstance().runOnUpdateThread(new Runnable() {
	                
	                @Override
	                public void run() {
	                  if (mCharacterModel == null)
	                    return;
	                  //animate kawaki
	                  mCharacterModel.animateCollisionWithWall(); 
	                }
	              }); 

	            }
	          
	          }
			}

		});
	}

	private void createWalls() {
		
		// Each edge is a 2 px strip along the world bounds; the ground strip starts at the bottom
		// and updateWaterBorder lifts it with the water.
		this.mShapeGround = new Rectangle(0, mWorldHeight - 2, mWorldWidth, 2, KawakiActivity.getVertexBufferManager());
		Rectangle shapeRoof = new Rectangle(0, 0, mWorldWidth, 2, KawakiActivity.getVertexBufferManager());
		Rectangle shapeLeft = new Rectangle(0, 0, 2, mWorldHeight, KawakiActivity.getVertexBufferManager());
		Rectangle shapeRight = new Rectangle(mWorldWidth - 2, 0, 2, mWorldHeight, KawakiActivity.getVertexBufferManager());

		// the ground is a kinematic body regulated by the water level
		mGroundBody = PhysicsFactory.createBoxBody(mPhysicsWorld, mShapeGround, BodyDef.BodyType.KinematicBody, WALL_FIXTURE_DEF);
		mRoofBody = PhysicsFactory.createBoxBody(mPhysicsWorld, shapeRoof, BodyDef.BodyType.StaticBody, WALL_FIXTURE_DEF);
		mLeftBody = PhysicsFactory.createBoxBody(mPhysicsWorld, shapeLeft, BodyDef.BodyType.StaticBody, WALL_FIXTURE_DEF);
		mRightBody = PhysicsFactory.createBoxBody(mPhysicsWorld, shapeRight, BodyDef.BodyType.StaticBody, WALL_FIXTURE_DEF);
	}

	public void createCharacter() {
		// Centre x at mid-width and y at the bottom edge, attached to this scene rather than the
		// HUD.
		createCharacter(mWorldWidth / 2, mWorldHeight, false);
	}

	public void createCharacter(int pCenterX, int pCenterY, boolean pUseHud) {
		// With pUseHud the character is attached to the camera HUD instead of the scene; it takes
		// the stored body colour and type plus mEyeColor.
		mCharacterModel = new KawakiCharacterModel(this, pCenterX, pCenterY, DataManager.getBodyColor(), mEyeColor, DataManager.getKawakiType(), pUseHud ? KawakiActivity.getInstance().getCamera().getHUD() : this);
	}

	private void createSpawnGlow() {
		// Removing the previous glow first keeps repeated starts from stacking border sprites.
		removeSpawnGlow();
		TextureRegion borderGlow = KawakiActivity.getResourceManager().getMenuTexture(MenuTextureIds.BORDER_ID);
		mPulse = new Sprite(0,0,borderGlow,KawakiActivity.getVertexBufferManager());
		// Invisible until updatePulse raises its alpha; sized to cover the whole world.
		mPulse.setAlpha(0);
		mPulse.setSize(getPixelSizeX(), getPixelSizeY());
		this.attachChild(mPulse);
	}
	
	private void removeSpawnGlow() {
    if (mPulse != null) {
      detachChild(mPulse);
    }
  }
	
	private void updateWaterBorder(float pSecondsElapsed) {
	  // The target is clamped to [0, world height] here; handleDropWater applies the tighter cap
	  // of half the height to its own changes.
	  mWaterTargetHeight = Math.max(0,mWaterTargetHeight);

    
    mWaterTargetHeight = Math.min(getPixelSizeY(), mWaterTargetHeight);
    if (mWaterHeight < mWaterTargetHeight) {
      // Moves 100 px per second toward the target without overshooting; e.g. a 24 px rise at 60
      // fps takes about 15 frames.
      mWaterHeight += 100 * pSecondsElapsed;
      mWaterHeight = Math.min(mWaterHeight, mWaterTargetHeight); 
    } else {
      mWaterHeight -= 100 * pSecondsElapsed;
      mWaterHeight = Math.max(mWaterTargetHeight, mWaterHeight);
    }
    
    //leak
    if (mCurrentGameState != GAME_STATE_TUTORIAL && mWaterHeight == mWaterTargetHeight && mWaterHeight > 0) {
        mWaterHeight -= 3 * pSecondsElapsed;
        mWaterHeight = Math.max(0,mWaterHeight);
        mWaterTargetHeight = mWaterHeight;
    }

    //update physics
    float groundX = mWorldWidth / 2 / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
    float groundY = (mWorldHeight - mWaterHeight) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
  
    // The render shape is moved as well, because drop and particle landing checks collide against
    // mShapeGround rather than the body.
    mShapeGround.setPosition(mShapeGround.getX(), mWorldHeight - 2 - mWaterHeight);
    
    mGroundBody.setTransform(groundX,groundY, 0);  
    
    mBackgroundView.updateWater(mWaterHeight);
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// super runs first so physics and children step even while the game is paused.
		super.onManagedUpdate(pSecondsElapsed);
		// A paused scene advances nothing of its own: no timers, water, spawning, drops or
		// particles.
		if (!mPause) {
	    mStateTimeCounter += pSecondsElapsed;
	    updateWaterBorder(pSecondsElapsed);
	    updatePulse(pSecondsElapsed);
      updateSpeedBar(pSecondsElapsed);
	    updateDropWeight(pSecondsElapsed);
	    switch (mCurrentGameState) {
	      //BACKGROUND SCENE
	      case GAME_STATE_BACKGROUND:
	      case GAME_STATE_MAGIC_BACKGROUND:
	        //no score, spawn shitload of drops
	        handleDropCreation(pSecondsElapsed);
	 
	        //do the random gesture thing on mr kawaki
	        mCurrRandomGestureTime += pSecondsElapsed;
	        // Every 5 s; the new y is the current y plus up to one full world height, so it never
	        // aims above the current position.
	        if (mCurrRandomGestureTime > 5 && mCharacterModel != null) {
	          mCurrRandomGestureTime = 0;
	          
	          //change to random mouth
	          mCharacterModel.switchMouthState(EMouthState.values()[MathUtils.random(0,1)]);
	          
	          //now move somewhere else
	          mCharacterModel.moveToPosition(MathUtils.random(0, mWorldWidth), mCharacterModel.getSprite().getY() + MathUtils.random(0, mWorldHeight), DataManager.getKawakiSpeed());
	        }
	        break;
	        
          case GAME_STATE_CLOUDBURST:
            //handle cloudburst raindrop creation
            handleCloudburst(pSecondsElapsed);
            
            //update superlatives text 
            mSuperlativeGenerator.update(pSecondsElapsed);
            // handleCloudburst runs before this check, so step 20 can still spawn on the frame the
            // duration ends.
            if (mStateTimeCounter >= mCloudBurstDuration) {
              switchGameState(GAME_STATE_GAME);
              return;
            }
          break;
	          
	      // GAME
	      case GAME_STATE_GAME:
	        handleDropCreation(pSecondsElapsed);
  
	        // handle rainbow
	        updateRainbow(pSecondsElapsed);
	        
	        if (isGameOver()) {
	          switchGameState(GAME_STATE_GAME_OVER);
	          return; 
	        }
	        break;
	        
	      case GAME_STATE_TUTORIAL:
	        if (!mHintShown) {
	          handleTutorialScript(pSecondsElapsed);
	        }
	        break;
	        
          case GAME_STATE_COUNTDOWN:
            mCountdownTime += pSecondsElapsed;
            FontExplosionAnimationState count = null;
            for (int i=0; i<mCountdownPhase.length; i++) {
              // One number per whole second: 3 at 0 s, 2 at 1 s, 1 at 2 s; at 3 s the play text
              // shows and the game starts, with all three flags left set for the closing
              // countdown.
              if (mCountdownTime >= i && !mCountdownPhase[i]) {
                count = new FontExplosionAnimationState(mEngine, mInstance, mWorldWidth/2, mWorldHeight/2, "" + (mCountdownPhase.length - i), 1.5f, false, false, 1.0f, EDropColor.Yellow);
                count.animate();
                mCountdownPhase[i] = true;
              }
              
            }
            if (mCountdownTime >= mCountdownPhase.length) {
              count = new FontExplosionAnimationState(mEngine, mInstance, mWorldWidth/2, mWorldHeight/2, LocaleTexts.getLocale(mContext, LocaleTexts.TXT_PLAY_ID), 1.5f, false, false, 1.0f, EDropColor.Yellow);
              count.animate();
              switchGameState(GAME_STATE_GAME);
              return;
            }
            break;
	    }
      //RAINDROP SHARED UPDATE
      handleParticleUpdates(pSecondsElapsed);
      handleDropUpdates(pSecondsElapsed);
      
      //WIN / LOSS CONDITION
      if (mCurrentGameState == GAME_STATE_GAME) {        
        mCurrTimerunTime += pSecondsElapsed;
        float time = 0;
        // Remaining time minus one second is compared with each index from 2 down; e.g. at 57 s
        // used it equals 2, so "3" shows and flag 2 clears, then "2" at 58 s and "1" at 59 s,
        // before the game ends past 60 s.
        for (int i=mCountdownPhase.length-1;i>=0; i--) {
          time = NUM_TIMERUN_SECS - (mCurrTimerunTime+1);
          if (time <= i && mCountdownPhase[i]) {
            FontExplosionAnimationState count = new FontExplosionAnimationState(mEngine, mInstance, mWorldWidth/2, mWorldHeight/2, "" + (i+1), 1.5f, false, false, 1.0f, EDropColor.Yellow);
            count.animate();
            mCountdownPhase[i] = false;
          }
           
        }
  
        // Refreshes the score and clock every game frame, since the clock changes continuously.
        updateScoreText();
      }
    } 
	}

  private void updateRainbow(float pSecondsElapsed) {
    // Only grows at the top spawn level; a missed drop hides it again through resetRainbow.
    if (mCurrSpawnTimeLevel == SPAWN_TIME_LEVEL.length-1) {
      mCurrentRainbowTargetDuration += pSecondsElapsed;
      float alpha = Math.min(0.2f*mCurrentRainbowTargetDuration, 1);
      mBackgroundView.setRainbowAlpha(alpha);
      if (mCurrentGameState != GAME_STATE_TUTORIAL) {
        // In a real game a full rainbow starts the cloudburst; in the tutorial the counter only
        // tells the script to move on.
        if (mCurrentRainbowTargetDuration >= RAINBOW_TARGET_DURATION) {
          switchGameState(GAME_STATE_CLOUDBURST);
        }
      } else {
        if (mCurrentRainbowTargetDuration >= RAINBOW_TARGET_DURATION) { //give user 5 secs to play around with rainbow background :-)
          mTutorialRainbowVar++;
        }
      }
    }
  }

  private void handleCloudburst(float pSecondsElapsed) {
    // The step grows by 5 per second (20 drops over 4 s); e.g. 1.3 s in gives step 6.
    int step = (int) ((CLOUDBURST_DROPS / mCloudBurstDuration) * mStateTimeCounter);
    
    //add raindrops on each half of screen
    float border = mWorldWidth / 10; 
    // Each half of the burst sweeps the middle 80% of the width with 10 drops, so steps are twice
    // as wide as 20 would need; e.g. width 800: border 80, step width 64.
    float stepWidth = (mWorldWidth - (border*2)) / CLOUDBURST_DROPS * 2;
    // At most one drop per frame even if several steps were skipped, and none past step 20.
    if (step > mCurrentCloudBurstStep && step <= CLOUDBURST_DROPS) {
      mCurrentCloudBurstStep = step;
      // The first half sweeps left to right from the left border; the second starts at the right
      // border with step 10 and moves left, e.g. width 800 puts step 10 at 720 and step 20 at 80.
      if (mStateTimeCounter < mCloudBurstDuration / 2.0f) {
        addDrop(step*stepWidth + border, 0);
      } else {
        addDrop(mWorldWidth - border - (step - 10) * stepWidth, 0);
      }
    }
  }

  private void handleParticleUpdates(float pSecondsElapsed) {
    Iterator<RainDrop> itR = mParticles.iterator();
    RainDrop r = null;
    while (itR.hasNext()) {
      r = itR.next();
      boolean destroy = r.update(pSecondsElapsed);
      if (destroy) {
        r.remove();
        itR.remove();
      } else {
        // remove if in water or if there are too many particles
        if (r.getSprite().collidesWith(mShapeGround) || mParticles.size() > MAX_PARTICLES)  {
          r.remove();
          itR.remove();
        }
      }
    }
    
    //add particles
    if (mGenerateParticlesNum > 0) {
      long elapsed = System.currentTimeMillis() - mGenerateParticlesStartTime;
      if (elapsed < mGenerateParticlesDuration) {
        RainDrop particle = new RainDrop(mInstance, EDropType.FlowerParticle, mGenerateParticlesPos.x, mGenerateParticlesPos.y, 0, 0, mGenerateParticlesColor, mGenerateParticlesTrailType, 0);
        mParticles.add(particle);
        mGenerateParticlesNum--;
      } else {
        mGenerateParticlesNum = 0;
      }
    }
  }

  private void handleDropCreation(float pSecondsElapsed) {
    //add drops
    float spawnTime = SPAWN_TIME_LEVEL[mCurrSpawnTimeLevel];
    mNextSpawnCounter   += pSecondsElapsed;
    if (mNextSpawnCounter >= spawnTime) {
      generateRandomDrop();
  
      mNextSpawnCounter = 0;
    } 
  }

  private void updateSpeedBar(float pSecondsElapsed) {
    // Accumulates even before the bars exist; the bars just take the current angle once created.
    mSpeedBarRot += (mCurrSpawnTimeLevel+1) * (pSecondsElapsed) * 80;
    if (mSpeedBar != null) {
      for (int i=0; i<mSpeedBar.length; i++) {
        // Only the bar of the current level is visible, and all bars share one rotation.
        if (i == mCurrSpawnTimeLevel) {
          mSpeedBar[i].setAlpha(0.9f);
        } else {
          mSpeedBar[i].setAlpha(0);
        }
        mSpeedBar[i].setRotation(mSpeedBarRot);
      }
    }
  }
  
  
  private void generateRandomDrop() {
    // Random x in the middle 80% of the width, e.g. 80 to 720 for width 800.
    int border = (int) (mWorldWidth / 10.0f);
    addDrop(MathUtils.random(border,mWorldWidth-border), 0);
  }
  
  private void handleDropUpdates(float pSecondsElapsed) {
    Iterator<RainDrop> itR = mRainDrops.iterator();
    RainDrop r;
    //List of new Drops that will be generated this frame
    boolean generateRandomBubbles = false;
    boolean generateFlowerPower = false;
    // Shared by the fat-bubble pop and flower power, so whichever event is found last in the frame
    // sets the spawn point.
    int generateBubbleX = 0;
    int generateBubbleY = 0;

    while (itR.hasNext()) {
      r = itR.next();
      boolean destroy = r.update(pSecondsElapsed);
      if (destroy) {
        r.remove();
        itR.remove();
      } else {

        // collisions are only handled outside of the menus
        if (mCurrentGameState != GAME_STATE_BACKGROUND && mCurrentGameState != GAME_STATE_MAGIC_BACKGROUND) {
          
          if (r.getType() == EDropType.Default || r.getType() == EDropType.GoldBubble || r.getType() == EDropType.DefaultInBubble || r.getType() == EDropType.Flower || r.getType() == EDropType.CloudBurst) {
           
            // A drop is caught by overlapping the character sprite, or a fat bubble when the
            // bubble-collect bonus is on.
            if ((mCharacterModel != null && mCharacterModel.getSprite().collidesWith(r.getSprite())) || checkDropBubbleCollision(r)) {
              
              switch (r.getType()) {
                case Default:
                case DefaultInBubble:
                  if (scoreBubble(r)) {
                    generateFlowerPower = true;
                    generateBubbleX = (int) r.getSprite().getX();
                    generateBubbleY = (int) r.getSprite().getY();
                    
                  }
                  // Only default and gold catches raise the spawn level; flowers and cloudburst
                  // drops leave it alone.
                  increaseSpawnTimeLevel();
                  break;
                case GoldBubble:
                  scoreGoldBubble(r);
                  increaseSpawnTimeLevel();
                  break;
                case Flower:
                  scoreBubble(r);
                  break;
                case CloudBurst:
                  scoreBubble(r);
                  activatePulse(r.getColor());
                  break;
                default:
                  break;
              }

              onRaindropCollected(r);
              // Flagged for removal instead of removed, since only the destroy branch removes
              // through the iterator.
              r.setRemove(true);
            } else  {
              //drop reached the water
              if (r.getType() == EDropType.Default || r.getType() == EDropType.CloudBurst) {
                if (mShapeGround.collidesWith(r.getSprite())) {
                  // A near miss within 2 m of the character still scores with the close text,
                  // without raising the spawn level or counting as missed.
                  if (mCharacterModel.getBody().getPosition().dst(r.getBody().getPosition()) < CLOSE_COLLECT_DISTANCE) {
                    FontExplosionAnimationState fontExplosionAnim = new FontExplosionAnimationState(mEngine, mInstance, r.getSprite().getX(), r.getSprite().getY(), LocaleTexts.getLocale(mContext, LocaleTexts.TXT_CLOSE_ID), 0.5f, true, false, 1.0f, r.getColor());
                    fontExplosionAnim.animate();
                    if (scoreBubble(r)) {
                      generateFlowerPower = true;
                      generateBubbleX = (int) r.getSprite().getX();
                      generateBubbleY = (int) r.getSprite().getY();
                    }
                    r.setRemove(true);
                  } else {
                    // A real miss: splash, the drop's time bonus, particles, then water and
                    // penalties.
                    KawakiActivity.getResourceManager().playSplashSound();
                    handleDropTimeBonus(r);
                    createDropExplosionEffect(r);
                    onRaindropFallIntoWater(r);
                    r.setRemove(true); 
                  }
                }
              }
            }
          } else if (r.getType() == EDropType.FatBubble && !generateRandomBubbles) {
            //check collision with other bubbles
            for (RainDrop r2: mRainDrops) {
              if (r != r2 && r2.getType() == EDropType.FatBubble) {
                if (r.getSprite().collidesWith(r2.getSprite())) {
                  //pop together
                  createDropExplosionEffect(r);
                  createDropExplosionEffect(r2);
                  
                  KawakiActivity.getResourceManager().playFatBubbleSound();
                  generateRandomBubbles = true;
                  generateBubbleX = (int) ((r.getSprite().getX() + r2.getSprite().getX()) / 2.0f);
                  generateBubbleY = (int) ((r.getSprite().getY() + r2.getSprite().getY()) / 2.0f);
                  r2.setRemove(true);
                  r.setRemove(true);
                  mCharacterModel.switchMouthState(EMouthState.Lucky);
                  break;
                }
              }
            }
          }
          
        }
      }
    }
    
    //generate random bubbles
    if (generateRandomBubbles) {
      // 4 to 7 drops in bubbles burst from the pop midpoint, each worth getPointsForDrop points.
      int num = MathUtils.random(4,7);
      for (int i =0; i < num; i++) {
        RainDrop bubbleDrop = new RainDrop(this, EDropType.DefaultInBubble, generateBubbleX, generateBubbleY, getPointsForDrop(), 0, ETrailType.None, 0);
        mCharacterModel.setLookAtDrop(bubbleDrop);
        mRainDrops.add(bubbleDrop);
      }
    }
    
  //generate flower power
    if (generateFlowerPower) {
      createSpecialFlowerPower(generateBubbleX, generateBubbleY);
    }
    
  }
  
  private void onRaindropFallIntoWater(RainDrop drop) {
    // A missed cloudburst drop only adds water; any other miss hides the rainbow, drops the spawn
    // rate to the slowest level and makes the character sad.
    if (drop.getType() != EDropType.CloudBurst) {
      resetRainbow();
      mCurrSpawnTimeLevel = 0;
      mCharacterModel.switchMouthState(EMouthState.Sad);
    }
    
    handleDropWater(drop);
    // mGameStats is created in INIT_GAME and INIT_TUTORIAL, so scoring and misses rely on one of
    // them having run.
    mGameStats.mDropsMissed++;
  }
  
  private void onRaindropCollected(RainDrop drop) {
    //show next superlative
    String superlative = mSuperlativeGenerator.getNextSuperlativ();
    if (superlative != null) {
      // Superlatives spread across the width by index; e.g. width 800 with 8 words in the session
      // puts index 3 at x 300, one font line above the water.
      float partX = mWorldWidth / mSuperlativeGenerator.getNumSuperlativesOfCurrentSession();
      float posX = partX * mSuperlativeGenerator.getCurrentIndex();
      float posY = mWorldHeight -  mWaterHeight - KawakiActivity.getResourceManager().getBlueFont().getLineHeight();
      
      boolean isFinal = false;
      // The last word of a session moves to the character's x and stays 5 s instead of 2.5 s.
      if (mSuperlativeGenerator.isFinalWord()) {
        posX = mCharacterModel.getSprite().getX();
        isFinal = true;
      }
      SuperlativeFontAnimationState fontExplosionAnim = new SuperlativeFontAnimationState(mEngine, mInstance, posX, posY, superlative, isFinal ? 5.0f : 2.5f, true, isFinal, drop.getColor());
      fontExplosionAnim.animate();
    }
    
    //animate character
    mCharacterModel.animateDrinkDrop();
  }
  
  private void increaseSpawnTimeLevel() {
    // Clamped to the last index; e.g. eight catches from level 0 reach 7 and stay there.
    mCurrSpawnTimeLevel++;
    mCurrSpawnTimeLevel = Math.min(mCurrSpawnTimeLevel, SPAWN_TIME_LEVEL.length-1);
  }

  private void handleDropTimeBonus(RainDrop drop) {
    //TIME BONUS
    mCurrTimerunTime -= drop.getTimeBonus();
    updateScoreText();
    
    //animate font explosion
    if (drop.getTimeBonus() != 0) {
      // Negative values carry their own minus sign, so only positive ones get a plus.
      String sign = drop.getTimeBonus() >= 0 ? "+" : "";
      String timebonusTxt = sign + drop.getTimeBonus() + "s";
      FontExplosionAnimationState fontExplosionAnim = new FontExplosionAnimationState(mEngine, this, drop.getSprite().getX(), drop.getSprite().getY() + drop.getSprite().getHeightScaled()/2.0f, timebonusTxt, 1.0f, true, false, 1.0f, EDropColor.Yellow);
      fontExplosionAnim.animate();
    }
  }

  private boolean checkDropBubbleCollision(RainDrop r) {
    boolean retVal = false;
    // With this bonus off no bubble collects drops; setupBonusParameters keeps it off for runs.
    if (mBubbleCollectBonus) {
      for (RainDrop r2: mRainDrops) {
        if (r2.getType() == EDropType.FatBubble) {
          if (r != r2 && r.getType() != EDropType.FatBubble) {
            if (r2.getSprite().collidesWith(r.getSprite())) {
              retVal = true;
              break;
            }
          }
        }
      }
    }
    return retVal;
  }

  private int addPoints(RainDrop pRaindrop) {
    //increase score
    int points = pRaindrop.getPoints();
    // Multipliers are applied before adding, and the total is mirrored into the run stats.
    points = handleBonusPoints(pRaindrop, points);
    mScore += points;
    mGameStats.mScore = mScore;
    updateScoreText();
    return points;
  }
  
	private void addDrop(float pX, float pY) {
    // One unit is 1% of world height; a default drop adds 5, e.g. 24 px at height 480.
    float aLiter         = mWorldHeight / 100.0f;
    int points         = getPointsForDrop();
    ETrailType trailType = ETrailType.None;
    float water        = 5 * aLiter;
    float timeBonus = 0;
    EDropType type = EDropType.Default;
		if (mCurrentGameState == GAME_STATE_GAME) {

    	// Gold is rolled first; the fat bubble gets its own 1 to 100 roll only when gold misses.
    	if (MathUtils.random(1, 100) <= DataManager.getChanceForSun(mLuckyStrikeBonus)) {
    	  type = EDropType.GoldBubble;
    	  points = 500;
    	  timeBonus = 3;
    	  // Negative water lowers the level by 20 units, e.g. 96 px at height 480.
    	  water = -20 * aLiter;
      }
    	else if (MathUtils.random(1, 100) <= DataManager.getChanceForFatBubble(mLuckyStrikeBonus)) {
    	  type = EDropType.FatBubble;
    	  water = 0;
    	}

		} else if (mCurrentGameState == GAME_STATE_BACKGROUND || mCurrentGameState == GAME_STATE_MAGIC_BACKGROUND) {
		  points = 10;
    	timeBonus = 0;
    	water = 0;
      type = EDropType.Flower;
		} else if (mCurrentGameState == GAME_STATE_CLOUDBURST || (mCurrentGameState == GAME_STATE_TUTORIAL && mCurrentTutorialState == ETutorialState.ETutorialCloudburst) ) {
    	timeBonus = 0;
    	points = 250;
    	type = EDropType.CloudBurst;
    	trailType = ETrailType.Direct;
    	water = 0;
		}

    RainDrop drop = new RainDrop(this, type, pX, pY, points, timeBonus, trailType, water);
    // The character looks toward the newest drop; skipped while no character exists.
    if (mCharacterModel != null) {
      mCharacterModel.setLookAtDrop(drop);
    }
    mRainDrops.add(drop);

	}

  private int getPointsForDrop() {
    return 50;
  }
	
	/***********************************************************************************************************
	 * 
	 * score, rainbow
	 * 
	 ***********************************************************************************************************/

	private void createScoreText() {
		// Existing HUD items are removed first so a restart does not leave old copies on the HUD.
		removeScore();
		// Text capacity is 16 characters, which bounds the label plus score written later by
		// updateScoreText.
		mScoreTextBG = new Text(TEXT_SHADOW_DISTANCE, TEXT_SHADOW_DISTANCE, KawakiActivity.getResourceManager().getBlackFont(), LocaleTexts.getLocale(mContext, LocaleTexts.TXT_SCORE_ID), 16, KawakiActivity.getVertexBufferManager());
		mScoreText = new Text(0, 0, KawakiActivity.getResourceManager().getWhiteFont(), LocaleTexts.getLocale(mContext, LocaleTexts.TXT_SCORE_ID), 16, KawakiActivity.getVertexBufferManager());
		KawakiActivity.getInstance().getCamera().getHUD().attachChild(mScoreTextBG);
		KawakiActivity.getInstance().getCamera().getHUD().attachChild(mScoreText);
		
		//add phase text
		String phaseTxt = getTimerunTimeAsString();
		mPhaseText = new Text(0, 0,KawakiActivity.getResourceManager().getWhiteFont(), phaseTxt, 16, new TextOptions(HorizontalAlign.CENTER), KawakiActivity.getVertexBufferManager());
		// Centred horizontally at the top using its initial width.
		mPhaseText.setPosition(mWorldWidth / 2 - mPhaseText.getWidth() / 2.0f,0);
		mPhaseTextBG = new Text(mPhaseText.getX() + TEXT_SHADOW_DISTANCE, mPhaseText.getY() + TEXT_SHADOW_DISTANCE,KawakiActivity.getResourceManager().getBlackFont(), phaseTxt, 16, new TextOptions(HorizontalAlign.CENTER), KawakiActivity.getVertexBufferManager());
    
    KawakiActivity.getInstance().getCamera().getHUD().attachChild(mPhaseTextBG);
    KawakiActivity.getInstance().getCamera().getHUD().attachChild(mPhaseText);
    
    //add gold score
    TextureRegion goldBubbleRegion = KawakiActivity.getResourceManager().getGameTexture(TextureIds.DROP_BUBBLE_GOLD_ID);
    // Gold icon under the score text; its quarter-texture offsets go with the 0.5 scale set below.
    mGoldScoreSprite = new Sprite(-goldBubbleRegion.getWidth()/4.0f, mScoreText.getHeight() - goldBubbleRegion.getHeight()/4.0f, goldBubbleRegion, KawakiActivity.getVertexBufferManager());
    mGoldScoreSprite.setScale(0.5f);
    KawakiActivity.getInstance().getCamera().getHUD().attachChild(mGoldScoreSprite);
    
    // Sun count placed right of the scaled icon, with room for 5 characters.
    mGoldBubbleText = new Text(mGoldScoreSprite.getWidthScaled() + 10, mScoreText.getHeight() + goldBubbleRegion.getHeight()/16.0f, KawakiActivity.getResourceManager().getWhiteFont(), ""+DataManager.getNumSuns(), 5, KawakiActivity.getVertexBufferManager());
    mGoldBubbleTextBG = new Text(mGoldBubbleText.getX() + TEXT_SHADOW_DISTANCE, mGoldBubbleText.getY() + TEXT_SHADOW_DISTANCE, KawakiActivity.getResourceManager().getBlackFont(), ""+DataManager.getNumSuns(), 5, KawakiActivity.getVertexBufferManager());
    KawakiActivity.getInstance().getCamera().getHUD().attachChild(mGoldBubbleTextBG);
    KawakiActivity.getInstance().getCamera().getHUD().attachChild(mGoldBubbleText);
    
	}

  private void removeScore() {
		// Each HUD item is detached only if it was created; the fields keep their references.
		if (mScoreText != null) {
			KawakiActivity.getInstance().getCamera().getHUD().detachChild(mScoreText);
		}
		if (mPhaseText != null) {
        KawakiActivity.getInstance().getCamera().getHUD().detachChild(mPhaseText);
    }
		if (mGoldBubbleText != null) {
      KawakiActivity.getInstance().getCamera().getHUD().detachChild(mGoldBubbleText);
    }
		if (mScoreTextBG != null) {
      KawakiActivity.getInstance().getCamera().getHUD().detachChild(mScoreTextBG);
    }
		if (mPhaseTextBG != null) {
      KawakiActivity.getInstance().getCamera().getHUD().detachChild(mPhaseTextBG);
    }
		if (mGoldBubbleTextBG != null) {
      KawakiActivity.getInstance().getCamera().getHUD().detachChild(mGoldBubbleTextBG);
    }
		if (mGoldScoreSprite != null) {
      KawakiActivity.getInstance().getCamera().getHUD().detachChild(mGoldScoreSprite);
    }
	}

	private void updateScoreText() {
		// Each shadow copies the white text and keeps its offset of TEXT_SHADOW_DISTANCE.
		if (mScoreText != null) {
			mScoreText.setText(LocaleTexts.getLocale(mContext, LocaleTexts.TXT_SCORE_ID) + ": " + mScore);
			if (mScoreTextBG != null) {
				mScoreTextBG.setText(mScoreText.getText());
				mScoreTextBG.setPosition(mScoreText.getX() + TEXT_SHADOW_DISTANCE, mScoreText.getY() + TEXT_SHADOW_DISTANCE);
			}
		}
		if (mPhaseText != null) {
      mPhaseText.setText(getTimerunTimeAsString());
      if (mPhaseTextBG != null) {
        mPhaseTextBG.setText(mPhaseText.getText());
        mPhaseTextBG.setPosition(mPhaseText.getX() + TEXT_SHADOW_DISTANCE, mPhaseText.getY() + TEXT_SHADOW_DISTANCE);
      }
    }
    if (mGoldBubbleText != null) {
      // Tutorial suns are not stored, so the counter adds mTutorialGoldBubbleVar to the stored
      // count.
      mGoldBubbleText.setText(""+ (DataManager.getNumSuns() + mTutorialGoldBubbleVar));
      if (mGoldBubbleTextBG != null) {
        mGoldBubbleTextBG.setText(mGoldBubbleText.getText());
        mGoldBubbleTextBG.setPosition(mGoldBubbleText.getX() + TEXT_SHADOW_DISTANCE, mGoldBubbleText.getY() + TEXT_SHADOW_DISTANCE);
      }
    }
    if (mGoldPot != null) {
      mGoldPot.updateDropText();
    }
	}
	
	/***********************************************************************************************************
	 * 
	 * event listeners
	 * 
	 ***********************************************************************************************************/

	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		
		// While a hint shows, only a press does anything (the next hint), and the event is
		// consumed without reaching super.
		if (mHintShown) {
		  if (pSceneTouchEvent.isActionDown()) {
		    showNextHint();
		  }
		} else {
        ETouchType touchType = ETouchType.Move;
        // A press clears the no-touch bonus on every drop now falling, so only drops that fall
        // with no press can earn it.
        if (pSceneTouchEvent.isActionDown()) {
          for (RainDrop r: mRainDrops) {
              //reset notouch bonus
              r.setNoTouchBonus(false);
          }
        }
        // Only press and release act; moves are ignored.
        if (pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionUp()) {
          //order kawaki
          if (canMoveKawaki()) {
            // A touch on the character with rotation jump on makes it jump and spin on press; a
            // release over it only shows the rotate animation.
            if (mRotationJump  && mCharacterModel.getSprite().contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) { //check if jump can occur
              if (pSceneTouchEvent.isActionDown()) {
                mCharacterModel.jump();
                mCharacterModel.spin();
                KawakiActivity.getResourceManager().playSpinSound();
                if (mCurrentGameState == GAME_STATE_TUTORIAL && mCurrentTutorialState == ETutorialState.ETutorialRotate) {
                  mTutorialRotationVar++;
                }
              }
              touchType = ETouchType.Rotate;
            } else {
              if (pSceneTouchEvent.isActionDown()) {
                // Other presses send the character to the touch point at the stored speed;
                // releases do not move it.
                mCharacterModel.moveToPosition(pSceneTouchEvent.getX(), pSceneTouchEvent.getY(), DataManager.getKawakiSpeed());
                if (mCurrentGameState == GAME_STATE_TUTORIAL && mCurrentTutorialState == ETutorialState.ETutorialMove) {
                  mTutorialMoveVar++;
                }
              }
            }
          }
          
          //show touch animation
          TouchAnimationState touchAnim = new TouchAnimationState(mEngine, this, pSceneTouchEvent.getX(), pSceneTouchEvent.getY(), touchType);
          touchAnim.animate();
        }
        return super.onSceneTouchEvent(pSceneTouchEvent);
        
		}
			return true;
	}

	public boolean canMoveKawaki() {
	  // The drop step blocks movement so its drop is sure to land in the water.
	  if (mCurrentGameState == GAME_STATE_TUTORIAL && mCurrentTutorialState == ETutorialState.ETutorialDrop) {
	    return false;
    } else {
      return mCurrentGameState == GAME_STATE_GAME || mCurrentGameState == GAME_STATE_CLOUDBURST || mCurrentGameState == GAME_STATE_TUTORIAL;
    }
	}
	
	/***********************************************************************************************************
	 * 
	 * getters and setters
	 * 
	 ***********************************************************************************************************/

  public int getPixelSizeX() {
    return mWorldWidth;
  }

  public int getPixelSizeY() {
    return mWorldHeight;
  }

  public PhysicsWorld getPhysics() {
    return mPhysicsWorld;
  }

  public Vector<RainDrop> getRainDrops() {
    return mRainDrops;
  }
  
  public Vector<RainDrop> getParticles() {
    return mParticles;
  }

  public void switchGameState(int pState) {
	  // The state timer restarts on every switch, and the new state is stored before the switch so
	  // nested calls and handlers see it.
	  mStateTimeCounter = 0;
	  mCurrentGameState = pState;
    switch (mCurrentGameState) {
      case GAME_STATE_BACKGROUND:
        // Main-menu backdrop: slowest spawns, moon gravity, no water and a fresh character without
        // its own will.
        mBackgroundView.generateMenuScene();
        mCurrSpawnTimeLevel = 0;
        mPhysicsWorld.setGravity(new Vector2(0, SensorManager.GRAVITY_MOON));
        mWaterHeight = 0;
        removeCharacter();
        createCharacter();
        mCharacterModel.setOwnWill(false);
        
        break;
      case GAME_STATE_MAGIC_BACKGROUND:
        // resetGame clears timer and score; the magic scene spawns at the top level under Mars
        // gravity and shows the gold pot.
        resetGame(); //reset timer
        mBackgroundView.generateMagicScene();
        mCurrSpawnTimeLevel = SPAWN_TIME_LEVEL.length-1;
        mPhysicsWorld.setGravity(new Vector2(0, SensorManager.GRAVITY_MARS));
        mWaterHeight = 0;
        createGoldPot();
      break;
      case GAME_STATE_INIT_GAME:
        // A new stats object per run; the drop handlers write into it.
        mGameStats = new GameStats();
        mPhysicsWorld.setGravity(new Vector2(0, SensorManager.GRAVITY_EARTH));
        clearAllDrops(false,false);
        mWaterHeight = 0;
        removeCharacter();
        createCharacter();
        createSpawnGlow();
        createScoreText();
        createSpeedBar();
        createGoldPot();
        mBackgroundView.generateRandomScene();
        // resetGame has to come before setupBonusParameters, because it calls resetTutorial, which
        // turns every bonus flag off.
        resetGame();
        setupBonusParameters();
        
        //init counter
        mNextSpawnCounter = SPAWN_TIME_LEVEL[mCurrSpawnTimeLevel];
          
        //countdown start
        mIsGameRunning = true;
        // Chains straight on, so the state ends up as COUNTDOWN.
        switchGameState(GAME_STATE_COUNTDOWN);
        break;
      case GAME_STATE_COUNTDOWN:
        // Clears the flags so 3, 2, 1 show again.
        mCountdownTime = 0;
        for (int i=0; i<mCountdownPhase.length; i++) {
          mCountdownPhase[i] = false;
        }
        break;
      case GAME_STATE_TUTORIAL:
        // Entering the tutorial opens the first hint unless one is already showing.
        if (!mHintShown) {
          showNextHint();
        }
        mCurrentRainbowTargetDuration = 0;
        updateScoreText();
        break;
      case GAME_STATE_GAME:
          mCurrentRainbowTargetDuration = 0;
          updateScoreText();
        break;
      case GAME_STATE_GAME_OVER:
        // The time-up text runs 4 s; when it finishes the activity switches to the menu's score
        // screen.
        FontExplosionAnimationState gameOverAnim = new FontExplosionAnimationState(mEngine, this, mWorldWidth / 2, mWorldHeight / 2, "TIME\'S UP!", 4.0f, false, false, EDropColor.Yellow, new AnimationListener() {

          @Override
          public void onStart() {
          }

          @Override
          public void onFinish() {
            KawakiActivity.getInstance().switchState(KawakiActivity.STATE_MENU);
            KawakiActivity.getInstance().switchMenuState(GameMenu.EMenuState.EMenuStateScore);
          }
          
        });
        gameOverAnim.animate();
        KawakiActivity.getResourceManager().playGameOverSound();
        // The water drains toward 0 while the text plays.
        mWaterTargetHeight = 0;
        
        // Cleanup is queued on the update thread; the score is saved first because quitGame resets
        // mScore to 0.
        KawakiActivity.getInstance().runOnUpdateThread(new Runnable() {
          
          @Override
          public void run() {
            DataManager.setLastScore(mScore);
            quitGame();
          }
        });
        break;
      case GAME_STATE_CLOUDBURST:
        // -1 so the first step, 0, also spawns.
        mCurrentCloudBurstStep = -1;
        mSuperlativeGenerator.generateNewSession();
        mBackgroundView.rainbowExplode();
        activatePulse(EDropColor.Red);
        FontExplosionAnimationState cloudburstLabel = new FontExplosionAnimationState(mEngine, this, mWorldWidth / 2, mWorldHeight / 2, LocaleTexts.getLocale(mContext, LocaleTexts.TXT_CLOUDBURST), 1.0f, false, false, 1.0f, EDropColor.Yellow);
        cloudburstLabel.animate();
      break;
      case GAME_STATE_INIT_TUTORIAL:
        mGameStats = new GameStats();
        mPhysicsWorld.setGravity(new Vector2(0, SensorManager.GRAVITY_EARTH));
        clearAllDrops(false, false);
        mWaterHeight = 0;
        removeCharacter();
        createCharacter();
        createSpawnGlow();
        createScoreText();
        createSpeedBar();
        mBackgroundView.generateRandomScene();
        // resetGame also clears bonus flags and tutorial counters; the tutorial gets no
        // setupBonusParameters and no gold pot.
        resetGame();
        mNextSpawnCounter = SPAWN_TIME_LEVEL[mCurrSpawnTimeLevel];

            
        //tutorial start
        mIsGameRunning = true;
        // The tutorial starts at its first state.
        mCurrentTutorialState = ETutorialState.values()[0];
        switchGameState(GAME_STATE_TUTORIAL);
        break;
    }
  }

  private void resetTutorial() {
    cleanHintTexts();
    mHintShown = false;
    mCurrentTutorialStateHint = 0;
    
    
    mColorBonus = false;
    mRotationJump = false;
    mRotationBonus = false;
    mNoTouchBonus = false;
    mBubbleCollectBonus = false;
    mChargeBonus = false;
    mFlowerPowerBonus = false;
    mLuckyStrikeBonus = false;
    
    mTutorialMoveVar = 0;
    mTutorialRotationVar = 0;
    mTutorialGoldBubbleVar = 0;
    mTutorialBigBubbleVar = 0;
    mTutorialRainbowVar = 0;
    mTutorialCloudburstVar = 0;
  }

  private void createGoldPot() {
    removeGoldPots();
    TextureRegion goldPot = KawakiActivity.getResourceManager().getMenuTexture(MenuTextureIds.MONEY_POT_ID);
    // Pot placed at the bottom right of the HUD.
    mGoldPot = new GoldPot(mWorldWidth - goldPot.getWidth(), mWorldHeight - goldPot.getHeight());
    
    KawakiActivity.getInstance().getCamera().getHUD().attachChild(mGoldPot);
  }

  private void createSpeedBar() {
    removeSpeedBar();
    
    // One sprite per spawn level, loaded by name level_bar_<i>.png and stacked at the top right
    // over a faint background.
    mSpeedBar = new Sprite[SPAWN_TIME_LEVEL.length];
    TextureRegion trBarBG = KawakiActivity.getResourceManager().getMenuTexture(MenuTextureIds.LEVEL_BAR_BG_ID);
    mSpeedBarBG = new Sprite(getPixelSizeX() - trBarBG.getWidth(), 0, trBarBG, KawakiActivity.getVertexBufferManager());
    mSpeedBarBG.setAlpha(0.1f);
    KawakiActivity.getInstance().getCamera().getHUD().attachChild(mSpeedBarBG);
    
    for (int i=0; i<mSpeedBar.length; i++) {
      TextureRegion tr = KawakiActivity.getResourceManager().getMenuTexture("level_bar_"+i+".png");
      mSpeedBar[i] = new Sprite(getPixelSizeX() - tr.getWidth(), 0, tr, KawakiActivity.getVertexBufferManager());
      KawakiActivity.getInstance().getCamera().getHUD().attachChild(mSpeedBar[i]);
    }
  }
  
  private void removeSpeedBar() {
    if (mSpeedBar != null) {
      for (int i=0; i<mSpeedBar.length; i++) {
        KawakiActivity.getInstance().getCamera().getHUD().detachChild(mSpeedBar[i]);
      }
    }
    if (mSpeedBarBG != null) {
      KawakiActivity.getInstance().getCamera().getHUD().detachChild(mSpeedBarBG);
    }
  }

  private void removeGoldPots() {
    if (mGoldPot != null) {
      KawakiActivity.getInstance().getCamera().getHUD().detachChild(mGoldPot);
    }
  }

  private void setupBonusParameters() {
    // Colour, rotation jump, rotation and no-touch bonuses are on for every run, bubble collect is
    // off, and the other three follow the stored upgrades.
    mColorBonus = true;
    mRotationJump = true;
    mRotationBonus = true;
    mNoTouchBonus = true;
    mBubbleCollectBonus = false;
    mChargeBonus = DataManager.useWallJump(mContext);
    mFlowerPowerBonus = DataManager.useFlowerPower(mContext); 
    mLuckyStrikeBonus = DataManager.useLuckyStrike(mContext);
  }

	public void removeCharacter() {
		if (mCharacterModel != null) {
			mCharacterModel.remove();
		}
		// Nulling lets contact callbacks and queued runnables see that the character is gone.
		mCharacterModel = null;
	}

  public void clearAllDrops(boolean pAnimate, boolean pDropsFlowersOnly) {
    Iterator<RainDrop> it = mRainDrops.iterator();
    RainDrop r;
    while (it.hasNext()) {
      r = it.next();
      // With pDropsFlowersOnly only default, flower and cloudburst drops are cleared; bubbles and
      // gold bubbles stay.
      if (!pDropsFlowersOnly || (r.getType() == EDropType.Default || r.getType() == EDropType.Flower || r.getType() == EDropType.CloudBurst)) {
        if (pAnimate) {
          createDropExplosionEffect(r);
        }
        r.remove();
        it.remove();
      }
    }
    // Asks the VM for a collection after releasing many drops.
    System.gc();
  }
	
	public void createDropExplosionEffect(RainDrop drop) {
    // Replaces any burst still pending: 5 to 15 particles from the drop centre within 250 ms.
    mGenerateParticlesNum = MathUtils.random(5,15);
    mGenerateParticlesTrailType = ETrailType.Direct;
    // Cloudburst and flower drops burst with sparkle trails, all others with direct trails.
    if (drop.getType() == EDropType.CloudBurst || drop.getType() == EDropType.Flower) {
    	mGenerateParticlesTrailType = ETrailType.Sparkle;
    }
    mGenerateParticlesColor = drop.getColor();
    mGenerateParticlesPos = Vector2Pool.obtain(drop.getSprite().getX() + drop.getSprite().getWidth() / 2.0f, drop.getSprite().getY() + drop.getSprite().getHeight() / 2.0f);
    mGenerateParticlesStartTime = System.currentTimeMillis();
    mGenerateParticlesDuration = 250;
  }
	
	public boolean isGameOver() {
		// Strictly greater, so the run ends on the first frame past 60 s of used time.
		return mCurrTimerunTime > NUM_TIMERUN_SECS;
	}

  /**
   * Clears score, combo, water target, rainbow, pause, timer and all tutorial and bonus state;
   * spawn level, water height and drops are left to the caller.
   */
  public void resetGame() {
  	//disable all tutorial states
    resetTutorial();  
    
    mColorBonusCount = 0;
    mLastCollectedDrop = null;
    mScore = 0;
    mWaterTargetHeight = 0;
    resetRainbow();
    mPause = false;
	mCurrTimerunTime = 0;
	
  }

  private void resetRainbow() {
    mCurrentRainbowTargetDuration = 0;
    mBackgroundView.hideRainbow();
  }

  private void scoreGoldBubble(RainDrop r) {
    //do score Golden bubble and activate pulse
    if (mCurrentGameState != GAME_STATE_TUTORIAL) {
      int numSuns = 1;
      // With the sun doubler one gold bubble stores 2 suns; the stats count it once.
      numSuns *= DataManager.hasSunDoubler() ? 2 : 1;
      DataManager.addSun(mContext, numSuns);
      mGameStats.mSuns++;
    } else {
      mTutorialGoldBubbleVar++;
    }
    // Gold bubbles skip the multipliers in handleBonusPoints, so this is the bubble's own 500
    // points.
    int points = addPoints(r);
    FontExplosionAnimationState fontExplosionAnim = new FontExplosionAnimationState(mEngine, this, r.getSprite().getX(), r.getSprite().getY(), ""+points, 1.0f, false, false, 1.0f, EDropColor.Yellow);
    
    GoldDropScoreAnim goldDropScoreAnim = new GoldDropScoreAnim(mEngine, this, r, mGoldScoreSprite);
    fontExplosionAnim.animate();
    goldDropScoreAnim.animate();
    activatePulse(EDropColor.Yellow);
    // Quick bump of the icon from 0.5 to 0.75 and back over 0.2 s.
    mGoldScoreSprite.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.1f, 0.5f , 0.75f), new ScaleModifier(0.1f, 0.75f , 0.5f)));
    KawakiActivity.getResourceManager().playSunSound();
    mCharacterModel.switchMouthState(EMouthState.Lucky);
    
    //update water
    handleDropWater(r);
    handleDropTimeBonus(r);
  }
  
  private void handleDropWater(RainDrop drop) {
    //update water height
    mWaterTargetHeight += drop.getWater();
    // The target is capped at half the world height, e.g. 240 px at height 480, and never goes
    // below 0.
    mWaterTargetHeight = Math.min(mWaterTargetHeight, (mWorldHeight / 2));
    mWaterTargetHeight = Math.max(0, mWaterTargetHeight);
  }

  private void activatePulse(EDropColor c) {
    // Starts a rise; updatePulse clears the flag at 0.5 so the glow fades on its own.
    mPulseIn = true;
    mPulseColor = c;
  }
  
  /** 
   * Basic bubble score function.
   * return true if flower power bonus is applicable 
   * **/
  
  private boolean scoreBubble(RainDrop r) {
    createDropExplosionEffect(r);
    
    //Lucky strike jackpot
    boolean iscrit = (MathUtils.random(1, 100) <= DataManager.getChanceForCrit(mLuckyStrikeBonus));
    if (iscrit) {
      r.setPoints(r.getPoints() * 2);
      activatePulse(EDropColor.White);
    }
                    
    int points = addPoints(r);
    
    //generate font explosion
    float size = Math.min(1, 0.0175f * points);
    FontExplosionAnimationState fontExplosionAnim = new FontExplosionAnimationState(mEngine, this, r.getSprite().getX(), r.getSprite().getY(), ""+points, 1.0f, false, iscrit, size, r.getColor());
    fontExplosionAnim.animate();

    mCharacterModel.switchMouthState(EMouthState.Lucky);
    switch (r.getColor()) {
      case Red:
      case Green:
      case Blue:
      case Yellow:
      case Purple:
        // Stats are indexed by colour ordinal, and only these five colours are counted.
        mGameStats.mNumDrops[r.getColor().ordinal()]++;
        
        // Flowers count in the run stats but not in the stored drop total or the animation toward
        // the speed bar.
        if (r.getType() != EDropType.Flower) {
          //count the drop
          DataManager.addDrop(KawakiActivity.getInstance(), 1);
          DropScoreAnim anim = new DropScoreAnim(mEngine, this, r, mSpeedBarBG);
          anim.animate();
          
          //update pot text
          if (mGoldPot != null) {
            mGoldPot.updateDropText();
          }
        }
          
        break;
      default:
        break;
    }
    //play sound
    if (!iscrit && r.getType() == EDropType.Flower) {
      KawakiActivity.getResourceManager().playSplatSound();
    } else {
      KawakiActivity.getResourceManager().playDropSound();
    }
    // Flower power needs both the upgrade and a crit.
    return mFlowerPowerBonus && iscrit;
  }

  /**
   * Basic bonus handling function. Checks combos and the esoteric color-body match 
   */
  private int handleBonusPoints(RainDrop r, int points) {
    // Multipliers stack; e.g. 50 points: no-touch x2 gives 100, the second same-colour drop x2
    // gives 200, rotation factor 3 gives 600, a matching body adds 600 to 1200 and a matching eye
    // adds 300 to 1500.
    int bonusPoints = points;
    int gatheredBoni = 0;
    float lineHeight = KawakiActivity.getResourceManager().getYellowFont().getLineHeight();
    //bonus calculation
    if (r.getType() == EDropType.Default || r.getType() == EDropType.DefaultInBubble || r.getType() == EDropType.Flower)
    {
      if (mNoTouchBonus)
      {
        if (r.getNoTouchBonus())
        {
          gatheredBoni++;
          FontExplosionAnimationState bonusAnim = new FontExplosionAnimationState(mEngine, this, r.getSprite().getX(), gatheredBoni * lineHeight + r.getSprite().getY(), LocaleTexts.getLocale(mContext, LocaleTexts.TXT_TOUCHLESS_ID) + BONUS_NO_TOUCH, 1.0f, true, false, 1.0f, EDropColor.None);
          bonusAnim.animate();
          bonusPoints *=  BONUS_NO_TOUCH;
        }
      }
        
        // The chain needs the same colour as the last scored drop; e.g. a third match in a row
        // multiplies by 3, and any break resets the count.
        if (mColorBonus && mLastCollectedDrop != null && mLastCollectedDrop.getColor() == r.getColor()) {
          gatheredBoni++;
          FontExplosionAnimationState bonusAnim = new FontExplosionAnimationState(mEngine, this, r.getSprite().getX(), gatheredBoni * lineHeight + r.getSprite().getY(), LocaleTexts.getLocale(mContext, LocaleTexts.TXT_COLOR_ID) + (mColorBonusCount + BONUS_SAME_COLOR),1.0f, true, false, 1.0f, r.getColor());
          bonusAnim.animate();
          bonusPoints *= mColorBonusCount + BONUS_SAME_COLOR;
          mColorBonusCount++;
        } else {
          mColorBonusCount = 0;
        }
        
        // Read inside the branch, so this path expects a character to exist.
        int rot = mCharacterModel.getRotationFactor();
        if (mRotationBonus && rot > 1)
        {
          gatheredBoni++;
          FontExplosionAnimationState bonusAnim = new FontExplosionAnimationState(mEngine, this, r.getSprite().getX(), gatheredBoni * lineHeight + r.getSprite().getY(), "ROTATION x" + rot , 1.0f, true, false, 1.0f, EDropColor.White);
          bonusAnim.animate();
          bonusPoints *= rot;
        }
        // Body and eye bonuses use the value after multipliers; compound assignment narrows the
        // float back to int, e.g. a white body with base 50 adds 12.5 and ends at 62.
        float bonusPointsBase = bonusPoints;
        if (isDropColorEqualBodyColor(r.getColor()))
        {
          bonusPoints+= bonusPointsBase;
        }
        else if (DataManager.getBodyColor() == EKawakiColor.White) //white body +25%
        {
          bonusPoints += bonusPointsBase/4.0f;
        }
        if (mEyeColor == r.getColor())
        {
          bonusPoints+= bonusPointsBase/2.0f;
        }
    }
      // Set for every scored type, so a gold bubble between two same-coloured drops breaks the
      // chain unless it has that colour.
      mLastCollectedDrop = r;
      return bonusPoints;
  }

	/**
	 * True only when the drop has the colour of the same name as the stored body colour.
	 */
	public static boolean isDropColorEqualBodyColor(EDropColor pDropColor) {
		boolean retVal = false;
		// color sun
		switch (DataManager.getBodyColor()) {
			case Yellow:
				retVal = pDropColor == EDropColor.Yellow;
				break;
			case Green:
				retVal = pDropColor == EDropColor.Green;
				break;
			case Blue:
				retVal = pDropColor == EDropColor.Blue;
				break;
			case Red:
				retVal = pDropColor == EDropColor.Red;
				break;
			case Purple:
				retVal = pDropColor == EDropColor.Purple;
				break;
			case White:
				retVal = pDropColor == EDropColor.White;
				break;
		}
		return retVal;
	}

	/***********************************************************************************************************
	 * 
	 * camera update
	 * 
	 ***********************************************************************************************************/

	private void updateCamera(float pSecondsElapsed) {
		SmoothCamera camera = KawakiActivity.getInstance().getCamera();
		float camX = camera.getCenterX();
		float camY = camera.getCenterY();
		// Each axis steps 100 px per second toward its target and is clamped so it lands exactly
		// on it.
		if (camX < mCamTargetCenterX) {
			camX += pSecondsElapsed * 100;
			camX = Math.min(camX, mCamTargetCenterX);
		} else {
			camX -= pSecondsElapsed * 100;
			camX = Math.max(camX, mCamTargetCenterX);
		}

		if (camY < mCamTargetCenterY) {
			camY += pSecondsElapsed * 100;
			camY = Math.min(camY, mCamTargetCenterY);
		} else {
			camY -= pSecondsElapsed * 100;
			camY = Math.max(camY, mCamTargetCenterY);
		}

		// stop impact when arrived at target
		if (camX == mCamTargetCenterX && camY == mCamTargetCenterY) {
			mBorderCollisionVelocity = null;
		} else {
			Debug.d(" " + camX + " / " + mCamTargetCenterX + " " + camY + " / " + mCamTargetCenterY);
		}
		camera.setCenterDirect(camX, camY);

		// With no impact active the target goes back to the world centre.
		if (mBorderCollisionVelocity == null) {
			mCamTargetCenterX = getPixelSizeX() / 2;
			mCamTargetCenterY = getPixelSizeY() / 2;
		}
	}
	
  private void updatePulse(float pSecondsElapsed) {
    // Runs every unpaused frame; the colour is reapplied each time so a new pulse can switch
    // colour mid-fade.
    if (mPulseIn) {
      mPulseValue += 2.0f * pSecondsElapsed;
    } else {
      mPulseValue -= 2.0f * pSecondsElapsed;
    }
    
    mPulseValue = Math.min(mPulseValue, 0.5f);
    mPulseValue = Math.max(0, mPulseValue);
    
    if (mPulseValue >= 0.5f) {
      mPulseIn = false;
    }
    if (mPulse != null) {
      mPulse.setColor(getColorFromDropColor(mPulseColor));
      mPulse.setAlpha(mPulseValue);
    }
  }
	public Engine getEngine() {
		return mEngine;
	}

	public void createSpecialFlowerPower(int pX, int pY) {
	  // Five flowers, one for each of the first five EDropColor constants, each worth 30 to 60
	  // points with sparkle trails, starting at the given point.
	  for (int i=0; i<5; i++) {
		  RainDrop drop = new RainDrop(mInstance, EDropType.Flower, pX, pY, MathUtils.random(0,30) + 30, 0, EDropColor.values()[i], ETrailType.Sparkle, 0);
	    mRainDrops.add(drop);
	  }
	  FontExplosionAnimationState fontExplosion = new FontExplosionAnimationState(mEngine, mInstance, mWorldWidth / 2, mWorldHeight / 2, "FLOWERPOWER!", 1.0f, false, false, 1.0f, EDropColor.Yellow);
	  fontExplosion.animate();
  }

  public void quitGame() {
    // Resets state first, then removes drops, character and HUD items, and marks the game as not
    // running.
    resetGame();
  	clearAllDrops(false, false);
  	removeCharacter();
  	removeScore();
  	mIsGameRunning = false;
  	removeSpeedBar();
  	removeGoldPots();
  	cleanHintTexts();
  }

  public boolean isGameRunning() {
    return mIsGameRunning;
  }

  public int getGameState() {
  	return mCurrentGameState;
  }
	
  public GameStats getGameStats() {
    return mGameStats;
  }
  
  public KawakiCharacterModel getKawaki() {
  	return mCharacterModel;
  }
  
  public String getTimerunTimeAsString() {
    // Whole seconds left; e.g. 52.4 s used gives 8 and "0:08", while -3.5 s used truncates to -3
    // and gives 63, "1:03".
    int remainingSecs = (int) NUM_TIMERUN_SECS - (int) mCurrTimerunTime;
    int minutes = remainingSecs / 60;
    int seconds = remainingSecs % 60;
    // The ternary mixes int 0 and "", giving a "0" pad for single-digit seconds.
    return "" + minutes + ":" +  (seconds < 10 ? 0 : "") + seconds;
  }

  public void pauseGame() {
    // Stops everything onManagedUpdate does after super; physics still steps.
    mPause = true;
    
  }
  
  public void resumeGame() {
    mPause = false;
  }
  
	/**
	 * Purple is shown as pink; White, None and any other colour fall back to white.
	 */
	public static Color getColorFromDropColor(EDropColor c) {
		Color color = Color.WHITE;
		switch (c) {
			case Red:
				color = Color.RED;
				break;
			case Green:
				color = Color.GREEN;
				break;
			case Blue:
				color = Color.BLUE;
				break;
			case Yellow:
				color = Color.YELLOW;
				break;
			case Purple:
				color = Color.PINK;
				break;
			case Black:
				color = Color.BLACK;
				break;
		}
		return color;
	}

  public float getDropWeight() {
    return mDropWeight;
  }

  public void updateDropWeight(float pSecondsElapsed) {
    // Tied to the top spawn level, so a missed drop that resets the level also resets the weight.
    if (mCurrSpawnTimeLevel >= SPAWN_TIME_LEVEL.length-1) { 
      mDropWeight += DROP_WEIGHT_CHANGE_PER_SECOND * pSecondsElapsed;
      mDropWeight = Math.min(DROP_WEIGHT_MAX, mDropWeight);
    } else {
      mDropWeight = DROP_WEIGHT_DEFAULT;
    }
  }
  
  public BackgroundView getBackgroundView() {
    return mBackgroundView;
  }

  public void showHint(String[] pText) {
    mHintShown = true;
    Font font = KawakiActivity.getResourceManager().getWhiteFont();
    Font shadowFont = KawakiActivity.getResourceManager().getBlackFont();
    
    // Height of the whole block; the first line starts half of it above the vertical centre.
    float height = font.getLineHeight() * pText.length;

    // Any earlier hint is detached before the list is replaced.
    cleanHintTexts();
    
    mHintTexts = new Vector<ShadowText>();
    
    for (int i=0; i<pText.length; i++) {
      ShadowText text = new ShadowText(0, 0, font,  shadowFont, pText[i], KawakiActivity.getVertexBufferManager());
      text.setPosition(getPixelSizeX() / 2 - text.getWidth() / 2.0f, getPixelSizeY() / 2 - height / 2.0f + text.getHeight() * i);
      mHintTexts.add(text);
      this.attachChild(text);
    }
  }
  
  private void cleanHintTexts() {
    if (mHintTexts != null) {
      for (ShadowText txt: mHintTexts) {
        this.detachChild(txt);
      }
    }
  }

  public void showHint(String pText) {
    showHint(new String[]{pText});
  }

  public boolean showNextHint() {
    boolean retVal = false;
    // Hint screens for the current tutorial state, indexed by ordinal; each screen is an array of
    // lines.
    String[][] texts = LocaleTexts.TUTORIAL_HINTS[mCurrentTutorialState.ordinal()];
    // After the last screen the hint closes and the script resumes, returning false.
    if (mCurrentTutorialStateHint >= texts.length) {
      mCurrentTutorialStateHint = 0;
      mHintShown = false;
      cleanHintTexts();
      
    } else {
      showHint(texts[mCurrentTutorialStateHint]);
      mCurrentTutorialStateHint++;
      retVal = true;
    }
    return retVal;
  }

  private void handleTutorialScript(float pSecondsElapsed) {
    switch (mCurrentTutorialState) {
      case ETutorialMove:
        // Five presses that move the character end this step.
        if (mTutorialMoveVar >= 5) {
          nextTutorialState();
        }
        break;
      case ETutorialCollect:
        // Drops one default drop at a time until the first catch gives score.
        if (mRainDrops.size() == 0 && mScore == 0) {
          addTutorialDrop(0, EDropType.Default);
        }
        if (mScore > 0) {
          //collected drop
          nextTutorialState();
        } 
        break;
      case ETutorialRotate:
        // Rotation jump was turned off by resetTutorial and is enabled from this step on.
        mRotationJump = true;
        if (mTutorialRotationVar > 0) {
          nextTutorialState();
        }
        break;
      case ETutorialDrop:
        if (mRainDrops.size() == 0 && mWaterHeight == 0) {
          // A drop carrying 100 px of water; movement is blocked so it lands, and any water ends
          // the step.
          addTutorialDrop(100, EDropType.Default);
        } else if (mWaterHeight > 0) {
          nextTutorialState();
        }
        break;
      case ETutorialSun:
        if (mRainDrops.size() == 0 && mTutorialGoldBubbleVar == 0) {
          // A gold bubble carrying -100 px; catching it counts through the tutorial branch of
          // scoreGoldBubble.
          addTutorialDrop(-100, EDropType.GoldBubble);
        } else if (mTutorialGoldBubbleVar > 0) {
          nextTutorialState();
        }
        break;
      case ETutorialBlueBubbles1:
        // Adds one fat bubble and moves on at once so the next hints show; the second arrives in
        // the next step and both must pop.
        if (mTutorialBigBubbleVar == 0) {
          mTutorialBigBubbleVar++;
          addTutorialDrop(0, EDropType.FatBubble);
          nextTutorialState();
        }
        break;
      case ETutorialBlueBubbles2:
        if (mTutorialBigBubbleVar == 1) {
          mTutorialBigBubbleVar++;
          addTutorialDrop(0, EDropType.FatBubble);
        }
        
        if (getNumDropsOfType(EDropType.FatBubble) == 0) {
          nextTutorialState();
        }
        break;
      case ETutorialRainbowGrow:
        // Forces the top spawn level; updateRainbow raises mTutorialRainbowVar after 5 s.
        mCurrSpawnTimeLevel = SPAWN_TIME_LEVEL.length-1;
        updateRainbow(pSecondsElapsed);
        
        if (mTutorialRainbowVar > 0) {
          nextTutorialState();
        }
        break;
      case ETutorialCloudburst:
        mSuperlativeGenerator.update(pSecondsElapsed);
        if (mTutorialCloudburstVar == 0) {
          // mStateTimeCounter keeps running while hints show, so it restarts on this step's first
          // script frame to give the full 4 s schedule.
          mStateTimeCounter = 0;
          mTutorialCloudburstVar++;
          mCurrentCloudBurstStep = -1;
        }
        
        // Ends only after the full duration and once every cloudburst drop has been caught or has
        // landed.
        if (mStateTimeCounter >= mCloudBurstDuration && getNumDropsOfType(EDropType.CloudBurst) == 0) {
          nextTutorialState();
        }
          handleCloudburst(pSecondsElapsed);
        break;
      case ETutorialFinish:
        // Leaves the tutorial through the activity.
        KawakiActivity.getInstance().quitTutorial(true);
        break;
    }
  }

  private int getNumDropsOfType(EDropType pType) {
    int num = 0;
    for (RainDrop r: mRainDrops) {
      if (r.getType() == pType) {
        num++;
      }
    }
    return num;
  }

  public void addTutorialDrop(float pWater, EDropType pType) {
    int xOffset = (int) (mWorldWidth / 10.0f);
    RainDrop r = new RainDrop(this, pType, MathUtils.random(xOffset, mWorldWidth - xOffset), 0, 50, 0, ETrailType.None, pWater);
    if (mCharacterModel != null) {
      mCharacterModel.setLookAtDrop(r);
    } 
    
    mRainDrops.add(r);
  }
  
  private void nextTutorialState() {
    // From the last state quitGame runs; Finish is reached from Cloudburst, shows its hint, and
    // its script then calls quitTutorial.
    if (mCurrentTutorialState.ordinal() < ETutorialState.values().length-1) {
      mCurrentTutorialState = ETutorialState.values()[mCurrentTutorialState.ordinal()+1];
      showNextHint();
    } else {
      quitGame();
    }
  }
  
  /**
   * Order matters: ordinals index LocaleTexts.TUTORIAL_HINTS and nextTutorialState walks the
   * constants in sequence.
   */
  private enum ETutorialState {
    ETutorialMove,
    ETutorialCollect,
    ETutorialRotate,
    ETutorialDrop,
    ETutorialSun,
    ETutorialBlueBubbles1,
    ETutorialBlueBubbles2,
    ETutorialRainbowGrow,
    ETutorialCloudburst,
    ETutorialFinish,
  }
  
}
