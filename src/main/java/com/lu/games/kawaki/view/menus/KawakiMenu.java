/*
 * Base for full-screen menu scenes. The constructor stores the shared context, calls the subclass
 * initGUI and hides every child. onManagedUpdate then fades all children in over half a second and
 * calls onFinishStartAnimation once. Touch handling tracks vertical finger movement and returns
 * buttons to normal when the finger leaves them or drags.
 */
package com.lu.games.kawaki.view.menus;

import android.content.Context;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;

public abstract class KawakiMenu extends CameraScene {
	
	protected static final int MENU_CLOSE = -1;
	
	protected KawakiMenu mInstance;
	protected Context mContext;
	protected Engine mEngine;
	protected float mWidth, mHeight;
	protected GameMenu mGameMenu;
	
	protected float mPageSizeY;
	
	private float mUpdateTime = 0.0f;
	private float mTouchStartY = -1;
	private float mLastMoveY = 0;
	protected float mMoveY = 0;
	
	private boolean mStartAnimationFinished = false;
	
	protected Camera mCamera;
	
	public KawakiMenu(Camera pCamera, Context pContext, Engine pEngine, GameMenu pGameMenu, float pWidth, float pHeight) {
		super(pCamera);
		
		mContext = pContext;
		mEngine = pEngine;
		mWidth = pWidth;
		mHeight = pHeight;
		mPageSizeY = pHeight;
		mCamera = pCamera;
		mGameMenu = pGameMenu;
		mInstance = this;
		
		// initGUI runs before any subclass constructor body or field initializer, so subclasses
		// must not rely on their own fields being set here.
		initGUI();
		//hide all components at start
		if(this.mChildren != null){
			for (IEntity entity: this.mChildren) {
				entity.setAlpha(0);
			}
		}
	}
	
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		
		super.onManagedUpdate(pSecondsElapsed);
		
		mUpdateTime += pSecondsElapsed;
		
		
		if(!mStartAnimationFinished){				//reusable fade-in start animation
			// Alpha grows at twice the elapsed seconds, so children are fully visible after 0.5 s;
			// e.g. 0.3 s gives 0.6. Any alpha a subclass sets on a child is overwritten each frame
			// until then.
			float alpha = mUpdateTime * 2.0f; 		//multiply with factor to make animation slower/faster
			alpha = Math.min(1.0f, alpha);			//limit alpha value to 1.0f max
			if(this.mChildren != null){
				for (IEntity entity: this.mChildren) {
					entity.setAlpha(alpha);
				}
				
			}
			if(alpha >= 1.0f){						//once fully visible, finish the animation and call onFinishStartAnimation
				onFinishStartAnimation();
				mStartAnimationFinished = true;	
			}
		}
	}
	
	protected abstract void initGUI();
	
	protected abstract void hideGUI();
	
	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		
		float touchY = pSceneTouchEvent.getY();
		
		if(pSceneTouchEvent.isActionDown()){
			mTouchStartY = touchY;
			mLastMoveY = touchY;
		}
		
		// Per-event vertical delta; e.g. a last value of 200 and a current value of 180 give 20.
		// It is zero on a down event, since both values equal touchY.
		mMoveY = mLastMoveY - touchY;
		
		mLastMoveY = touchY; 
		
		// Drag distance is measured from the down position; because mTouchStartY starts at -1, a
		// touch before any down event counts as a drag unless its y is below 9.
		boolean unselect = false;
		
		// a vertical drag of more than 10 units deselects all buttons
		if(Math.abs(mTouchStartY - touchY) > 10.0f){
			unselect = true;
		}
		
		
		if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionMove()) {
			
				for (IEntity e : mChildren) {
					if (e instanceof ButtonSprite) {
						if (e instanceof ButtonSprite && (!((ButtonSprite)e).contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()) || unselect)) {
							((ButtonSprite)e).changeState(ButtonSprite.State.NORMAL);
						} 
					}
				}

		}
		
		return super.onSceneTouchEvent(pSceneTouchEvent);	
		
	}
	
	//called when the Start Animation is Completed
	protected void onFinishStartAnimation() {
		
	}

}
