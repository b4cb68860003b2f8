/*
 * Shows a sprite at a point that starts at 3.5 times its size and shrinks to nothing while fading
 * out over a duration. Time summed in the sprite's update drives scale and alpha, and finish()
 * detaches the sprite on the update thread.
 */
package com.lu.games.kawaki.view.animations;

import com.lu.games.kawaki.KawakiActivity;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;

/**
 * Sprite that shrinks from a large scale and fades out over a given duration
 */
public class SpriteExplodeAnimation extends AnimationState {

	private float mCurrentTime = 0;
	Sprite mSprite;

	private float mX;
	private float mY;
	private float mDuration;
	private TextureRegion mTextureRegion;

	public SpriteExplodeAnimation(final Engine pEngine, final Entity pUILayer, final float pX, final float pY, final TextureRegion pTextureRegion, final float pDuration) {
		super(pEngine, pUILayer);
		this.mX = pX;
		this.mY = pY;
		mDuration = pDuration;
		mTextureRegion = pTextureRegion;
	}

	@Override
	public void animate() {
		mSprite = new Sprite(mX, mY,  mTextureRegion, KawakiActivity.getVertexBufferManager()) {
			@Override
			protected void onManagedUpdate(final float pSecondsElapsed) {
				/* Measure the time since the animation was started. */
				SpriteExplodeAnimation.this.mCurrentTime += pSecondsElapsed;

				if (SpriteExplodeAnimation.this.mCurrentTime >= mDuration) {
					finish();
				} else {
					float ratio = (mCurrentTime / mDuration);

					float scale = 2 * ratio;
					// Scale is 3.5 − 4 × ratio, floored at 0, so it reaches 0 at ratio 0.875
					// before the alpha does. Example: ratio 0.5 gives 1.5 with alpha 0.5.
					float finalScale = Math.max(0.0f, 3.5f - scale * 2);
					mSprite.setScale(finalScale);

					mSprite.setAlpha(1.0f - ratio * 1.0f);
				}

				super.onManagedUpdate(pSecondsElapsed);
			}
		};

		mEntity.attachChild(mSprite);
	}

	@Override
	public void finish() {
		// Detach runs on the update thread so the child list is not changed while it is being
		// updated.
		KawakiActivity.getInstance().runOnUpdateThread(new Runnable() {
			@Override public void run() {
				mEntity.detachChild(mSprite);
			}
		});
		super.finish();
	}

}
