/*
 * Runs the end-of-round score screen as a chain of timed reveals. onFinishStartAnimation enters
 * ScoreAnim, and each text's one-second fade-in ends by calling switchState with the next step:
 * raw score, level bonus, score with bonus, rating, then experience. In the experience step,
 * onManagedUpdate sends a sprite toward the LevelMedal every tenth of a second, and each arrival
 * credits a slice of exp through DataManager and advances the counter. When the counter reaches
 * the total the state becomes Ready, where a touch returns to the main menu. hideGUI credits any
 * exp not yet counted and stores the highscore.
 */
package com.lu.games.kawaki.view.menus;

import android.content.Context;
import android.util.Log;

import com.lu.games.kawaki.KawakiActivity;
import com.lu.games.kawaki.data.MenuTextureIds;
import com.lu.games.kawaki.model.DataManager;
import com.lu.games.kawaki.view.RainDrop.EDropColor;
import com.lu.games.kawaki.view.animations.FontExplosionAnimationState;
import com.lu.games.kawaki.view.objects.LevelMedal;
import com.lu.games.kawaki.view.objects.ShadowText;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseCubicIn;
import org.andengine.util.modifier.ease.EaseExponentialIn;

public class ScoreMenu extends KawakiMenu{
	private ShadowText mScoreText;
	private ShadowText mNewHighscoreText;
	private ShadowText mExpText;
	private ShadowText mLevelBonusScoreText;
	/**
	 * Centred horizontally at a fifth of the menu height; it spins every frame and shows level
	 * progress as exp lands.
	 */
	LevelMedal mMedal;
	private static final float BUTTON_ALPHA = 0.9f;
	
	/**
	 * Score bands for the rating text: below 10000 uses the lower list, below 50000 the high list,
	 * anything else the ultra list.
	 */
	private static final int RATING_LOWER_MAX 	= 10000;
	private static final int RATING_HIGH_MAX 	= 50000;
	private static final int RATING_ULTRA_MAX 	= 150000;
	
	private static final String[] RATING_LOWER_STRINGS = new String[] {
		"IMPROVEABLE",
		"NOT BAD",
		"QUITE GOOD",
		"GOOD",
		"OMNOMNOM",
		"GOOD ROUND",
		"KAWAKI LIKES YOU",
	};
	
	private static final String[] RATING_HIGH_STRINGS = new String[] {
		"CRAZY ROUND!",
		"YOU GOT SKILL!",
		"AWESOME!",
		"MORE! MORE! MORE!",
		"KAWAKI LOVES YOU <3",
	};
	
	private static final String[] RATING_ULTRA_STRINGS = new String[] {
		"MASTERFUL!!",
		"GODLIKE!!",
		"KAWAKI MASTER!!",
	};
	
	/**
	 * Rating picked by updateRatingText, replaced by "NEW HIGHSCORE!!" when the score sets a new
	 * highscore.
	 */
	private String mRatingTxt;
	
	/**
	 * Steps in the order switchState walks them; Ready is entered only from onManagedUpdate once
	 * the exp counter has reached the total.
	 */
	enum EScoreAnimState {
		ScoreAnim,
		ScoreLevelBonusCalc,
		ScoreLevelBonusDo,
		ScoreRating,
		ExpGained,
		Ready,
	}
	
	private EScoreAnimState mCurrentState = EScoreAnimState.ScoreAnim;

	/**
	 * Upper bound in seconds for the exp count-up; EXP_ANIM_UPDATE is the gap in seconds between
	 * flying sprites.
	 */
	private static final float EXP_ANIM_TIME_MAX = 2.0f;
	private static final float EXP_ANIM_UPDATE = 0.1f;
	
	/**
	 * Set on entering ExpGained: mTotalExp is the exp for the last score, mExpStep the share each
	 * sprite carries, and mExpCounter the amount already credited and shown.
	 */
	private float mCurrExpAnimTime = 0.0f;
	private float mTotalExp = 0.0f;
	private float mExpStep = 0.0f;
	private int mExpCounter = 0;
	private float mExpAnimTime = 0.0f;
	

	public ScoreMenu(Camera camera, Context context, Engine engine,
			GameMenu parent, float pWidth, float pHeight) {
		super(camera, context, engine, parent, pWidth, pHeight);
	}

	@Override
	protected void initGUI() {
		mMedal = new LevelMedal(mWidth/2.0f, mHeight/5.0f);
		attachChild(mMedal);
	}

	/**
	 * Each branch refreshes one text, clears its old modifiers and fades it from alpha 0 to 1 over
	 * one second. The fade's start fires a font explosion centred on the text, and its end enters
	 * the next state. Ready and the default branch only record the state.
	 */
	private void switchState(EScoreAnimState state) {
		mCurrentState = state;
		
		switch(state) {
			case ScoreRating: {
				// Must run after the score text exists, since the rating is placed at the right
				// edge of mScoreText.
				updateRatingText();
				
				mNewHighscoreText.clearEntityModifiers();
				final ScoreMenu menu = this;
			    mNewHighscoreText.registerEntityModifier(new AlphaModifier(
				  		 1f, 0f, 1f, new IEntityModifierListener() {
							@Override
							public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
								FontExplosionAnimationState fontExplosion =
									new FontExplosionAnimationState(mEngine, menu,
											mNewHighscoreText.getX() + mNewHighscoreText.getWidth() / 2.0f,
											mNewHighscoreText.getY(), 
											mNewHighscoreText.getText(),
											0.5f, false, true, EDropColor.Yellow, null);
								fontExplosion.animate();
								}
							@Override
							public void onModifierFinished(IModifier<IEntity> pModifier,
									IEntity pItem) {
								//ScoreRating text disappered explode
								switchState(EScoreAnimState.ExpGained);
							}
					  	 }
						
				));

			} break;
			
			case ScoreAnim: {
				updateScoreText(false);
				mScoreText.clearEntityModifiers();
				final ScoreMenu menu = this;
				mScoreText.registerEntityModifier(new AlphaModifier(
				  		 1f, 0f, 1f, new IEntityModifierListener() {
							@Override
							public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
								FontExplosionAnimationState fontExplosion =
									new FontExplosionAnimationState(mEngine, menu,
											mScoreText.getX() + mScoreText.getWidth() / 2.0f,
											mScoreText.getY(), 
											mScoreText.getText(),
											0.5f, false, true, EDropColor.White, null);
								fontExplosion.animate();
								}
							@Override
							public void onModifierFinished(IModifier<IEntity> pModifier,
									IEntity pItem) {
								//Score text disappered explode
								switchState(EScoreAnimState.ScoreLevelBonusCalc);
							}
					  	 }
						
				));
			} break;
			
			case ScoreLevelBonusCalc: {
				updateLevelBonusScoreText();
				mLevelBonusScoreText.clearEntityModifiers();
				final ScoreMenu menu = this;
				mLevelBonusScoreText.registerEntityModifier(new AlphaModifier(
				  		 1f, 0f, 1f, new IEntityModifierListener() {
							@Override
							public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
								FontExplosionAnimationState fontExplosion =
									new FontExplosionAnimationState(mEngine, menu,
											mLevelBonusScoreText.getX() + mLevelBonusScoreText.getWidth() / 2.0f,
											mLevelBonusScoreText.getY(), 
											mLevelBonusScoreText.getText(),
											0.5f, false, true, EDropColor.White, null);
								fontExplosion.animate();
								}
							@Override
							public void onModifierFinished(IModifier<IEntity> pModifier,
									IEntity pItem) {
								//Level bonus text disappered explode
								switchState(EScoreAnimState.ScoreLevelBonusDo);
							}
					  	 }
						
				));
			
			} break;
			
			case ScoreLevelBonusDo: {
				// Same text entity as ScoreAnim, now showing the score with the level bonus
				// applied.
				updateScoreText(true);
				mScoreText.clearEntityModifiers();
				final ScoreMenu menu = this;
				mScoreText.registerEntityModifier(new AlphaModifier(
				  		 1f, 0f, 1f, new IEntityModifierListener() {
							@Override
							public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
								FontExplosionAnimationState fontExplosion =
									new FontExplosionAnimationState(mEngine, menu,
											mScoreText.getX() + mScoreText.getWidth() / 2.0f,
											mScoreText.getY(), 
											mScoreText.getText(),
											0.5f, false, true, EDropColor.White, null);
								fontExplosion.animate();
								}
							@Override
							public void onModifierFinished(IModifier<IEntity> pModifier,
									IEntity pItem) {
								//Score text disappered explode
								switchState(EScoreAnimState.ScoreRating);
							}
					  	 }
						
				));
			} break;
			
			case ExpGained: {
				// The count-up lasts a thousandth of a second per exp point, capped at two seconds
				// and split into 0.1 s ticks. For example, 500 exp gives 0.5 s, 5 ticks and 100
				// per sprite, while 5000 exp gives 2.0 s, 20 ticks and 250 per sprite. With 0 exp
				// the update loop moves straight to Ready and no sprite is sent.
				mTotalExp = DataManager.getExpForScore(DataManager.getLastScore());
				mExpAnimTime = Math.min(mTotalExp/1000.0f, EXP_ANIM_TIME_MAX);
				mExpStep = mTotalExp / (mExpAnimTime / EXP_ANIM_UPDATE);
				
				updateExpText();
				mExpText.clearEntityModifiers();
				final ScoreMenu menu = this;
				mExpText.registerEntityModifier(new AlphaModifier(
				  		 1f, 0f, 1f, new IEntityModifierListener() {
							@Override
							public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
								FontExplosionAnimationState fontExplosion =
									new FontExplosionAnimationState(mEngine, menu,
											mExpText.getX() + mExpText.getWidth() / 2.0f,
											mExpText.getY(), 
											mExpText.getText(),
											0.5f, false, true, EDropColor.White, null);
								fontExplosion.animate();
								}
							// The fade's end changes no state here; leaving ExpGained is driven by
							// onManagedUpdate.
							@Override
							public void onModifierFinished(IModifier<IEntity> pModifier,
									IEntity pItem) {
							}
					  	 }
						
				));
				
			} break;
			
			default:
				break;
		}
		
	}
	
	@Override
	protected void hideGUI() {
		// add missing exp from rest
		Log.d("Kawaki", "add missing exp: " + (DataManager.getExpForScore(DataManager.getLastScore()) - mExpCounter));
		DataManager.addExp(KawakiActivity.getInstance(), 
				DataManager.getExpForScore(DataManager.getLastScore()) - mExpCounter);
		
		DataManager.setHighscore(KawakiActivity.getInstance(), DataManager.getLastScoreWithLevelBonus());
	}
	
	@Override
	protected void onFinishStartAnimation() {
		super.onFinishStartAnimation();
		// Starts the reveal chain only after the menu's own start animation has ended.
		switchState(EScoreAnimState.ScoreAnim);
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		
		if (mCurrentState == EScoreAnimState.ExpGained) {
			// New sprites go out while the counter is below the total. The counter rises only when
			// a sprite lands half a second later, so a few more sprites may still be in flight
			// when the total is reached.
			if (mExpCounter < mTotalExp) {
				mCurrExpAnimTime += pSecondsElapsed;
				mMedal.updateMedalRotationAnim(pSecondsElapsed);

				if (mCurrExpAnimTime >= EXP_ANIM_UPDATE) {
					mCurrExpAnimTime = 0.0f;
					animateExpMoveToMedal();
				}
			} else {
				switchState(EScoreAnimState.Ready);
			}
		} else {
			// Outside the count-up, the medal spins at a quarter speed.
			mMedal.updateMedalRotationAnim(pSecondsElapsed / 4.0f);
		}
		
	}
	
	private void animateExpMoveToMedal() {
		// Uses the inner medal texture, starts just right of the exp text, is centred vertically
		// on it and is scaled to 0.8.
		final TextureRegion innerMedalRegion = KawakiActivity.getResourceManager().getMenuTexture(MenuTextureIds.LEVEL_MEDAL_INNER_ID);
		final Sprite expSprite = new Sprite(
				mExpText.getX() + mExpText.getWidth(),
				mExpText.getY() + mExpText.getHeight()/2.0f - innerMedalRegion.getHeight()/2.0f,
				innerMedalRegion, 
				KawakiActivity.getVertexBufferManager());
		expSprite.setScale(0.8f);
		attachChild(expSprite);
		
		// Over half a second the sprite fades out with an exponential ease-in while moving to the
		// medal with a cubic ease-in; exp is credited only on arrival.
		expSprite.registerEntityModifier(
				new ParallelEntityModifier(
						new AlphaModifier(0.5f, 1.0f, 0.0f, EaseExponentialIn.getInstance()),
						new MoveModifier(0.5f,
								expSprite.getX(),
								mMedal.getMedalPositionX(),
								expSprite.getY(),
								mMedal.getMedalPositionY(), 
								new IEntityModifierListener() {
									
									@Override
									public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
										
									}
									
									@Override
									public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
										// increase exp ring
										if(mExpStep + mExpCounter > mTotalExp) {
											mExpStep = mTotalExp - mExpCounter;
										}
										// Adding the float step to the int counter truncates it,
										// and addExp receives the same truncated amount, so the
										// credited sum and mExpCounter stay equal.
										mExpCounter += mExpStep;
										updateExpText();
										
										boolean lvlUp = DataManager.addExp(KawakiActivity.getInstance(), (int)mExpStep);
										// The medal fill is redrawn from DataManager progress
										// after every step; a level-up also plays the medal's
										// level-up animation and refreshes its level text.
										mMedal.updateLevelGFXInPercent(DataManager.getProgress());
										if(lvlUp) {
											mMedal.animateLevelUp();
											mMedal.updateLevelText();
										}
										
										
										// The listener runs while the sprite itself is being
										// updated, so detaching is deferred to a later run on the
										// update thread instead of changing the child list
										// mid-iteration.
										KawakiActivity.getInstance().runOnUpdateThread(new Runnable() {
										    @Override
										    public void run() {
										        // Calling detachSelf from the update thread here!
										    	expSprite.detachSelf();
										    }
										});
										
									}
								},
								 EaseCubicIn.getInstance())
					)
		);
	}
	
	private void updateScoreText(boolean withBonus) {
		Font fontBlack = KawakiActivity.getResourceManager().getBlackFont();
		Font fontWhite = KawakiActivity.getResourceManager().getWhiteFont();
		
		// Centred horizontally at two fifths of the height, and repositioned after each setText
		// because the width changes with the number. A new text starts at alpha 0 so it stays
		// hidden until its state's fade-in.
		String txt = "score: " + (withBonus ? DataManager.getLastScoreWithLevelBonus() : DataManager.getLastScore());
		if (mScoreText == null) {
			mScoreText = new ShadowText(0, 0, fontWhite, fontBlack, txt, KawakiActivity.getVertexBufferManager());
			mScoreText.setPosition(mWidth/2.0f - mScoreText.getWidth()/2.0f, mHeight/5.0f*2.0f - mScoreText.getHeight()/2.0f);
			mScoreText.setAlpha(0);
			attachChild(mScoreText);
		} else {
			mScoreText.setText(txt);
			mScoreText.setPosition(mWidth/2.0f - mScoreText.getWidth()/2.0f, mHeight/5.0f*2.0f - mScoreText.getHeight()/2.0f);
		}
	}
	
	private void updateRatingText() {
		Font fontBlack = KawakiActivity.getResourceManager().getBlackFont();
		Font fontYellow = KawakiActivity.getResourceManager().getYellowFont();

		
		// determine rating text
		int score = DataManager.getLastScoreWithLevelBonus();
		int iStringIndex;
		// Each band maps the score linearly onto its own string list, and the min guards the upper
		// end. Lower band: 7 strings, so a score of 5000 gives 7/10000*5000 = 3.5, "GOOD", and
		// 9999 gives 6, the last one. Ultra band: 3 strings, so 400000 gives 5, clamped to 2.
		if(score < RATING_LOWER_MAX) {
			iStringIndex = (int) ((float) RATING_LOWER_STRINGS.length / RATING_LOWER_MAX * score);
			iStringIndex = Math.min(iStringIndex, RATING_LOWER_STRINGS.length - 1);
			mRatingTxt = RATING_LOWER_STRINGS[iStringIndex];
		} else if (score < RATING_HIGH_MAX) {
			// The high band uses length minus one over 50000. A score of 20000 gives 4/50000*20000
			// = 1.6, index 1, "YOU GOT SKILL!", and the band's lowest score, 10000, gives 0.8,
			// index 0.
			iStringIndex = (int) ((RATING_HIGH_STRINGS.length - 1.0f) / RATING_HIGH_MAX * score);
			iStringIndex = Math.min(iStringIndex, RATING_HIGH_STRINGS.length - 1);
			mRatingTxt = RATING_HIGH_STRINGS[iStringIndex];
		} else {
			iStringIndex = (int) ((RATING_ULTRA_STRINGS.length - 1.0f) / RATING_ULTRA_MAX * score);
			iStringIndex = Math.min(iStringIndex, RATING_ULTRA_STRINGS.length - 1);
			mRatingTxt = RATING_ULTRA_STRINGS[iStringIndex];
		}
		
		// Is new Highscore?
		if(DataManager.setHighscore(KawakiActivity.getInstance(), score)) {
			mRatingTxt = "NEW HIGHSCORE!!";
		}
		
				
		if (mNewHighscoreText == null) {
			mNewHighscoreText = new ShadowText(0, 0, fontYellow, fontBlack, mRatingTxt, KawakiActivity.getVertexBufferManager());
			mNewHighscoreText.setPosition(mScoreText.getX() + mScoreText.getWidth(), mScoreText.getY());
			mNewHighscoreText.setAlpha(0);
			attachChild(mNewHighscoreText);
		} else {
			mNewHighscoreText.setText(mRatingTxt);
			mNewHighscoreText.setPosition(mScoreText.getX() + mScoreText.getWidth(), mScoreText.getY());
		}
		
		// Tilts the rating 25 degrees about its own centre.
		mNewHighscoreText.setRotationCenter(mNewHighscoreText.getWidth()/2.0f, mNewHighscoreText.getHeight()/2.0f);
		mNewHighscoreText.setRotation(25.0f);
	}
	
	private void updateExpText() {
		Font fontBlack = KawakiActivity.getResourceManager().getBlackFont();
		Font fontWhite = KawakiActivity.getResourceManager().getWhiteFont();
		
		// Shows mExpCounter, so the number climbs as sprites land; the text is centred at four
		// fifths of the height.
		String expTxt = "experience: " + mExpCounter;
		
		if (mExpText == null) {
			mExpText = new ShadowText(0, 0, fontWhite, fontBlack, expTxt, KawakiActivity.getVertexBufferManager());
			mExpText.setPosition(mWidth/2.0f - mExpText.getWidth()/2.0f, mHeight/5.0f*4.0f - mExpText.getHeight()/2.0f);
			mExpText.setAlpha(0);
			attachChild(mExpText);
		} else {
			mExpText.setText(expTxt);
			mExpText.setPosition(mWidth/2.0f - mExpText.getWidth()/2.0f, mHeight/5.0f*4.0f - mExpText.getHeight()/2.0f);
		}
	}
	
	private void updateLevelBonusScoreText() {
		Font fontBlack = KawakiActivity.getResourceManager().getBlackFont();
		Font fontWhite = KawakiActivity.getResourceManager().getWhiteFont();
		
		int iBonus = DataManager.getLevelBonusPercent();
		// The bonus amount is the difference of the two scores: 12000 with the bonus and 10000
		// without shows "= 2000". The text is centred at three fifths of the height.
		String bonus = "+ levelbonus: " + iBonus + "% = " + ((DataManager.getLastScoreWithLevelBonus() - DataManager.getLastScore()));
		if (mLevelBonusScoreText == null) {
			mLevelBonusScoreText = new ShadowText(0, 0, fontWhite, fontBlack, bonus, KawakiActivity.getVertexBufferManager());
			mLevelBonusScoreText.setPosition(mWidth/2.0f - mLevelBonusScoreText.getWidth()/2.0f, mHeight/5.0f*3.0f - mLevelBonusScoreText.getHeight()/2.0f);
			mLevelBonusScoreText.setAlpha(0);
			attachChild(mLevelBonusScoreText);
		} else {
			mLevelBonusScoreText.setText(bonus);
			mLevelBonusScoreText.setPosition(mWidth/2.0f - mLevelBonusScoreText.getWidth()/2.0f, mHeight/5.0f*3.0f - mLevelBonusScoreText.getHeight()/2.0f);
		}
	}
	
	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		// Only an action-down in Ready leaves for the main menu; the event is passed on to the
		// base menu in every state.
		if(mCurrentState == EScoreAnimState.Ready && pSceneTouchEvent.isActionDown()) {
			KawakiActivity.getInstance().switchMenuState(GameMenu.EMenuState.EMenuStateMain);
		}
		return super.onSceneTouchEvent(pSceneTouchEvent);
	}

}
