/*
 * Places a sprite with a given position, rotation, scale and z-index, then fades its alpha
 * linearly from a start value to zero over a duration. When the time is used up, finish() removes
 * the sprite on the update thread and drops the references.
 */
package com.lu.games.kawaki.view.animations;

import com.lu.games.kawaki.KawakiActivity;
import com.lu.games.kawaki.view.KawakiWorld;

import org.andengine.engine.Engine;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;

/**
 * Fades a sprite out over a given duration
 */
public class FadeSpriteOutAnimation extends AnimationState {

	private float mCurrentTime = 0.0f;
	Sprite mSprite;

	private float mStartAlpha = 1.0f;
	private float mScale = 1.0f;
	/**
	 * Applied before sorting the parent's children, so draw order follows it.
	 */
	private int mZIndex = -1;
	private float mRotation = 0.0f;
	private float mX;
	private float mY;
	private float mDuration;
	private TextureRegion mTextureRegion;

	public FadeSpriteOutAnimation(final Engine pEngine, final KawakiWorld pWorld, final float pX, final float pY, float pRotation, float pScale, TextureRegion pTextureRegion, final float pStartAlpha, final float pDuration, int pZIndex) {
		super(pEngine, pWorld);
		this.mX = pX;
		this.mY = pY;
		mDuration = pDuration;
		mRotation = pRotation;
		mStartAlpha = pStartAlpha;
		mZIndex = pZIndex;
		mScale = pScale;
		mTextureRegion = pTextureRegion;
	}

	@Override
	public void animate() {
		mSprite = new Sprite(mX, mY,  mTextureRegion, KawakiActivity.getVertexBufferManager()) {
			@Override
			protected void onManagedUpdate(final float pSecondsElapsed) {
				/* Measure the time since the animation was started. */
				FadeSpriteOutAnimation.this.mCurrentTime += pSecondsElapsed;

				if (FadeSpriteOutAnimation.this.mCurrentTime >= mDuration) {
					finish();
				} else {
					// Alpha is start × (1 − ratio). Example: start 0.8 and duration 2 s give alpha
					// 0.4 at 1 s.
					float ratio = (mCurrentTime / mDuration);
					mSprite.setAlpha(mStartAlpha - (mStartAlpha * ratio));
				}

				super.onManagedUpdate(pSecondsElapsed);
			}
		};

		mSprite.setZIndex(mZIndex);
		mSprite.setScale(mScale);

		mSprite.setRotation(mRotation);
		mEntity.attachChild(mSprite);
		// Without a sort the new z-index would not change draw order among the parent's existing
		// children.
		mEntity.sortChildren();
	}

	@Override
	public void finish() {
		KawakiActivity.getInstance().runOnUpdateThread(new Runnable() {
			@Override public void run() {
				mEntity.detachChild(mSprite);
				// Cleared after detaching so this object no longer holds the sprite or its region.
				mTextureRegion = null;
				mSprite = null;
			}
		});
		super.finish();
	}

}
