/*
 * Shows a burst sprite centred on a point in the world that grows, spins and fades over half a
 * second, then removes it. Time is summed in the sprite's own update, so the effect runs only
 * while the sprite is attached and updated.
 */
package com.lu.games.kawaki.view.animations;

import com.lu.games.kawaki.KawakiActivity;
import com.lu.games.kawaki.data.TextureIds;
import com.lu.games.kawaki.view.KawakiWorld;

import org.andengine.engine.Engine;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.math.MathUtils;

/**
 * Explosion effect at a drop position: the sprite grows, rotates and fades out
 * 
 */
public class DropExplosionAnimationState extends AnimationState {

	public static final float ANIMATION_TIME = 0.5f;

	private float mCurrentTime = 0;
	private Sprite mExplosionSprite;
	
	/**
	 * Centre of the burst in the world's coordinates.
	 */
	private float mX, mY;

	public DropExplosionAnimationState(final Engine pEngine, final KawakiWorld pWorld, float pX, float pY) {
		super(pEngine, pWorld);
		mX = pX;
		mY = pY;
	}

	@Override
	public void animate() {
		final TextureRegion txtRegionExplosion = KawakiActivity.getResourceManager().getGameTexture(TextureIds.DROP_BLUE_ID);

		final int startRotation = MathUtils.random(0, 360);
		// Offset by half the region's size so the sprite's centre sits on (mX, mY).
		mExplosionSprite = new Sprite(mX - txtRegionExplosion.getWidth()/2.0f, mY - txtRegionExplosion.getHeight()/2.0f, txtRegionExplosion, KawakiActivity.getVertexBufferManager()) {
			@Override
			protected void onManagedUpdate(final float pSecondsElapsed) {
				/* Measure the time since the animation was started. */
				DropExplosionAnimationState.this.mCurrentTime += pSecondsElapsed;

				if (DropExplosionAnimationState.this.mCurrentTime >= DropExplosionAnimationState.ANIMATION_TIME) {
					finish();
				} else {
					// At 0.25 s the ratio is 0.5, giving scale 1.25, alpha 0.5 and rotation start
					// + 90 degrees.
					mExplosionSprite.setScale(2.5f * (mCurrentTime / ANIMATION_TIME));
					mExplosionSprite.setAlpha(1.0f - (mCurrentTime / ANIMATION_TIME) * 1.0f);
					mExplosionSprite.setRotation(startRotation + (mCurrentTime / ANIMATION_TIME) * 180.0f);
				}

				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		mEntity.attachChild(mExplosionSprite);
	}

	@Override
	public void finish() {
		// Detaching is deferred to the update thread so the child list is not changed while it is
		// being updated.
		KawakiActivity.getInstance().runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				mEntity.detachChild(mExplosionSprite);
			}
		});

		super.finish();
	}
}
