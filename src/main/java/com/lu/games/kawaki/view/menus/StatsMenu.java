/*
 * Stats screen whose frame update keeps a running time and, once the start animation has finished,
 * calls the share-exp step every frame. updateLevelBar maps DataManager progress onto a row of
 * level bar sprites.
 */
package com.lu.games.kawaki.view.menus;

import android.content.Context;

import com.lu.games.kawaki.model.DataManager;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;

public class StatsMenu extends KawakiMenu {
	Text mLevelText;
	Sprite mStatSprite[];
	Sprite mLevelBar[];
	
	float mTotalTime = 0.0f;
	float mTimeToNextExp = 0.0f;
	private int mShareExpStep = 0;
	private boolean mStartShareExpAnim = false;
	private static final int SHARE_EXP_MAX_ANIMS = 10;
	private static final float SHARE_EXP_STEP_TIME = 1.0f;

	public StatsMenu(Camera camera, Context context, Engine engine,
			GameMenu parent, float pWidth, float pHeight) {
		super(camera, context, engine, parent, pWidth, pHeight);
	}

	@Override
	protected void initGUI() {
	}

	@Override
	protected void hideGUI() {
		
	}
	
	@Override
	protected void onFinishStartAnimation() {
		super.onFinishStartAnimation();
		// From now on onManagedUpdate calls shareExpAnim every frame.
		mStartShareExpAnim = true;
	}

	

	
	
	private void updateLevelBar() {
		
		// Progress is split into tens: 37 gives level 3 and remainder 7, so bar 3 is fully shown,
		// bar 4 is at alpha 0.7 and all others are hidden.
		float fLevel = DataManager.getProgress();
		int level = (int) (1.0f * fLevel / 10.0f);
		float remainder = (1.0f * fLevel) - level * 10.0f;
		
		for(int i=0; i<mLevelBar.length; i++) {
			float fAlpha = (i == level ? 1 : 0);
			if(i == level+1) {
				fAlpha += (remainder/10.0f);
			}
			mLevelBar[i].setAlpha(fAlpha);
		}
		
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		
		// Accumulates elapsed seconds on every update, both before and after the start animation.
		mTotalTime += pSecondsElapsed;
		
		if(mStartShareExpAnim) {
			shareExpAnim(pSecondsElapsed);
		}
	}

	private void updateLevel() {

	}

	private void shareExpAnim(float pSecondsElapsed) {
	}

}
