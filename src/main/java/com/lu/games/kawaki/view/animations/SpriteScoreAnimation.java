/*
 * Shows a score sprite at a given point on the entity passed in, and on each engine update shrinks
 * it from full size to nothing while spinning it one full turn over the given duration, optionally
 * lifting it slightly. Elapsed time lives in mCurrentTime, which the anonymous sprite advances;
 * once it reaches the duration, finish queues the sprite's removal and runs the base finish.
 */
package com.lu.games.kawaki.view.animations;

import com.lu.games.kawaki.KawakiActivity;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;

public class SpriteScoreAnimation extends AnimationState {
	private float mX;
	private float mY;
	private float mDuration;
	private float mCurrentTime;
	Sprite mSprite;
	private TextureRegion mTextureRegion;
	private boolean mMoveUp;

	public SpriteScoreAnimation(Engine engine, Entity entity, float x, float y,
			TextureRegion textureregion, boolean flyUp, float duration) {
		super(engine, entity);
		this.mCurrentTime = 0;
		this.mX = x;
		this.mY = y;
		this.mDuration = duration;
		this.mTextureRegion = textureregion;
		this.mMoveUp = flyUp;
	}

	@Override
	public void animate() {
		// create sprite for animation
		mSprite = new Sprite(mX, mY, mTextureRegion,
				KawakiActivity.getVertexBufferManager()) {
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				// Time is summed from the engine's per-frame delta, so the animation length is in
				// seconds regardless of frame rate.
				mCurrentTime += pSecondsElapsed;
				if (mCurrentTime >= mDuration) {
					SpriteScoreAnimation.this.finish();
				} else {
					// calculate how long animation is already running
					float progress = mCurrentTime / mDuration;

					// adjust position
					if (mMoveUp) {
						// The rise is one unit times progress, so at half the duration y is mY -
						// 0.5.
						mSprite.setPosition(mX, mY - 1 * progress);
					}

					// scale sprite
					mSprite.setScale(1 - 1 * progress);
					// rotate sprite
					mSprite.setRotation(progress * 360);
				}

				super.onManagedUpdate(pSecondsElapsed);
			}

		};

		mEntity.attachChild(mSprite);
	}

	@Override
	public void finish() {
		KawakiActivity.getInstance().runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				// Removal is deferred because finish runs inside the sprite's own onManagedUpdate,
				// while its parent is still updating its children.
				mEntity.detachChild(mSprite);
			}
		});

		super.finish();
	}
}
