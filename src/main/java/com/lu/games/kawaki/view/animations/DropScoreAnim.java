/*
 * Flies a copy of a rain drop from its position towards the centre of a target sprite, shrinking
 * and fading it on the way. A linear move modifier does the travel, and it has this object as its
 * listener, so the move's end calls finish(), which detaches the sprite and notifies the base
 * listener. Scale and alpha are driven by time summed in the sprite's update.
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
 * Moves a drop sprite towards the score sprite while shrinking and fading it
 * 
 */
public class DropScoreAnim extends AnimationState {

	public static final float ANIMATION_TIME = 0.5f;

	private float mCurrentTime = 0;
	private Sprite mMoveSprite;
	
	private float mX, mY;
	private float mTargetX, mTargetY;
	/**
	 * Chosen from the drop at construction so the drop object need not outlive this animation.
	 */
	RainDrop.EDropColor mColor;

	public DropScoreAnim(final Engine pEngine, final KawakiWorld pWorld, RainDrop pRainDrop, Sprite pTargetSprite) {
		super(pEngine, pWorld);
		mX = pRainDrop.getSprite().getX();
		mY = pRainDrop.getSprite().getY();
		// Target's position plus its parent's offset plus half its scaled width gives its centre
		// one level up. Example: x 20 in a parent at 300 with scaled width 40 gives 340.
		mTargetX = pTargetSprite.getX() + pTargetSprite.getParent().getX() + pTargetSprite.getWidthScaled()/2.0f;
		mTargetY = pTargetSprite.getY() + pTargetSprite.getParent().getY() + pTargetSprite.getHeightScaled()/2.0f;
		mColor = pRainDrop.getColor();
	}

	@Override
	public void animate() {
		int regionIndex = TextureIds.DROP_BLUE_ID;
		// Color picks the texture region; a color not listed keeps the blue drop's region.
		switch(mColor) {
			case Blue: regionIndex = TextureIds.DROP_BLUE_ID; break;
			case Green: regionIndex = TextureIds.DROP_GREEN_ID; break;
			case Purple: regionIndex = TextureIds.DROP_PURPLE_ID; break;
			case Red: regionIndex = TextureIds.DROP_RED_ID; break;
			case Yellow: regionIndex = TextureIds.DROP_YELLOW_ID; break;
			default: break;
		}
		final TextureRegion txtRegionMove = KawakiActivity.getResourceManager().getGameTexture(regionIndex);

		mMoveSprite = new Sprite(mX, mY, txtRegionMove, KawakiActivity.getVertexBufferManager()) {
			@Override
			protected void onManagedUpdate(final float pSecondsElapsed) {
				/* Measure the time since the animation was started. */
				DropScoreAnim.this.mCurrentTime += pSecondsElapsed;
				// Clamping keeps the ratio at most 1, so the sprite stays at scale 0.5 and alpha
				// 0.5 once time runs out.
				DropScoreAnim.this.mCurrentTime = Math.min(mCurrentTime, ANIMATION_TIME);

				if (DropScoreAnim.this.mCurrentTime <= DropScoreAnim.ANIMATION_TIME) {
					// At 0.25 s the ratio is 0.5, giving scale and alpha of 0.75.
					float ratio = mCurrentTime / ANIMATION_TIME;
					mMoveSprite.setScale(1.0f - 0.50f * ratio);
					mMoveSprite.setAlpha(1.0f - 0.50f * ratio);
				}

				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		mMoveSprite.clearEntityModifiers();
		// Moves the sprite's top-left corner to the target centre in 0.5 s; passing this as
		// listener makes the move's end call finish().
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
