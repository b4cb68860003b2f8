/*
 * Shows a rainbow sprite centred in the world that grows from nothing to double size while fading
 * from 0.8 alpha to 0 over a duration, then removes it. Time summed in the sprite's update drives
 * both, and finish() detaches it on the update thread.
 */
package com.lu.games.kawaki.view.animations;

import com.lu.games.kawaki.KawakiActivity;
import com.lu.games.kawaki.data.TextureIds;
import com.lu.games.kawaki.view.KawakiWorld;

import org.andengine.engine.Engine;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;

/**
 * Rainbow centered in the world that grows and fades out over a given duration
 * 
 */
public class RainbowAnimationState extends AnimationState {

	private float mCurrentTime = 0;
	private Sprite mRainbowSprite;
	private float mDuration = 0;
	
	/**
	 * Kept with its own type because the base field is a plain Entity and the world's pixel size
	 * is needed for centring.
	 */
	private KawakiWorld mWorld;

	public RainbowAnimationState(final Engine pEngine, final KawakiWorld pWorld, float pDuration) {
		super(pEngine, pWorld);
		mWorld = pWorld;
		mDuration = pDuration;
	}

	@Override
	public void animate() {
		final TextureRegion txtRegionRainbow = KawakiActivity.getResourceManager().getGameTexture(TextureIds.RAINBOW_01_ID);

		// Example: a world 800 wide and a region 300 wide give x = 250; fractions are truncated.
		int x = (int)((mWorld.getPixelSizeX() - txtRegionRainbow.getWidth()) / 2.0f);
		int y = (int)((mWorld.getPixelSizeY() - txtRegionRainbow.getHeight()) / 2.0f);
		
		mRainbowSprite = new Sprite(x, y, txtRegionRainbow, KawakiActivity.getVertexBufferManager()) {
			@Override
			protected void onManagedUpdate(final float pSecondsElapsed) {
				/* Measure the time since the animation was started. */
				RainbowAnimationState.this.mCurrentTime += pSecondsElapsed;

				if (RainbowAnimationState.this.mCurrentTime >= RainbowAnimationState.this.mDuration) {
					finish();
				} else {
					// Example: at half the duration, scale is 1.0 and alpha is 0.4.
					mRainbowSprite.setScale(2.0f * (mCurrentTime / mDuration));
					mRainbowSprite.setAlpha(0.8f - (mCurrentTime / mDuration) * 0.8f);
				}

				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		mEntity.attachChild(mRainbowSprite);
	}

	@Override
	public void finish() {
		KawakiActivity.getInstance().runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				mEntity.detachChild(mRainbowSprite);
			}
		});

		super.finish();
	}
}
