/*
 * Flies a gold bubble sprite from a rain drop's position to the target sprite's position,
 * shrinking it by the target's scale over half a second. A linear move modifier does the travel
 * and calls finish() through this listener when it ends, and the shrink is driven by time summed
 * in the sprite's update.
 */
package com.lu.games.kawaki.view.animations;

import com.lu.games.kawaki.KawakiActivity;
import com.lu.games.kawaki.data.TextureIds;
import com.lu.games.kawaki.view.KawakiWorld;
import com.lu.games.kawaki.view.RainDrop;

import org.andengine.engine.Engine;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.modifier.ease.EaseLinear;

/**
 * Moves a gold drop sprite towards the score sprite while shrinking it
 * 
 */
public class GoldDropScoreAnim extends AnimationState {

	public static final float ANIMATION_TIME = 0.5f;

	private float mUpdateTimer = 0;
	private Sprite mMoveSprite;
	
	private float mX, mY;
	private float mTargetX, mTargetY;
	private float mTargetScale;

	public GoldDropScoreAnim(final Engine pEngine, final KawakiWorld pWorld, RainDrop pRainDrop, Sprite pTargetSprite) {
		super(pEngine, pWorld);
		mX = pRainDrop.getSprite().getX();
		mY = pRainDrop.getSprite().getY();
		// The target's own coordinates, with no parent offset, so the sprite meets the target's
		// top-left in its parent's space.
		mTargetX = pTargetSprite.getX();
		mTargetY = pTargetSprite.getY();
		mTargetScale = pTargetSprite.getScaleX();
	}

	@Override
	public void animate() {
		final TextureRegion txtRegionMove = KawakiActivity.getResourceManager().getGameTexture(TextureIds.DROP_BUBBLE_GOLD_ID);

		mMoveSprite = new Sprite(mX, mY, txtRegionMove, KawakiActivity.getVertexBufferManager()) {
			@Override
			protected void onManagedUpdate(final float pSecondsElapsed) {
				/* Measure the time since the animation was started. */
				mUpdateTimer += pSecondsElapsed;

				// The amount of shrink grows linearly to mTargetScale over 0.5 s, then is clamped.
				// Example: target scale 0.6 at 0.25 s gives 0.3, so the sprite's scale is 0.7; it
				// ends at 0.4.
				float scale = (mTargetScale/ANIMATION_TIME) * mUpdateTimer;
				scale = Math.min(mTargetScale, scale);
				mMoveSprite.setScale(1.0f - scale);

				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		mMoveSprite.clearEntityModifiers();
		// Passing this as listener makes the move's end call finish().
		mMoveSprite.registerEntityModifier(new MoveModifier(ANIMATION_TIME, mMoveSprite.getX(), mTargetX,  mMoveSprite.getY(), mTargetY,this, EaseLinear.getInstance()));
		mEntity.attachChild(mMoveSprite);
	}

	@Override
	public void finish() {
		// Detach runs on the update thread so the child list is not changed while it is being
		// updated.
		KawakiActivity.getInstance().runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				mEntity.detachChild(mMoveSprite);
			}
		});
		super.finish();
	}
}
