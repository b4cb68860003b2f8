/*
 * Shows a touch marker on the camera HUD, centered on the touch point, using the second touch
 * texture for Rotate touches and the first otherwise. Over ANIMATION_TIME the sprite grows from
 * nothing to 1.5 times its size while fading out. After that, finish queues its removal from the
 * HUD and runs the base finish.
 */
package com.lu.games.kawaki.view.animations;

import com.lu.games.kawaki.KawakiActivity;
import com.lu.games.kawaki.data.TextureIds;
import com.lu.games.kawaki.view.KawakiWorld;

import org.andengine.engine.Engine;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;

public class TouchAnimationState extends AnimationState {

	/**
	 * Length of the touch effect in seconds.
	 */
	public static final float ANIMATION_TIME = 0.5f;
	private Sprite mTouchSprite;
	private float mTouchX;
	private float mTouchY;
	private float mCurrentTime;
	private ETouchType mTouchType;

	public static enum ETouchType {
		Move, Rotate
	};

	public TouchAnimationState(Engine engine, KawakiWorld world, float x, float y,
			ETouchType type) {
		super(engine, world);
		mCurrentTime = 0;
		mTouchX = x;
		mTouchY = y;
		mTouchType = type;
	}

	@Override
	public void animate() {

		TextureRegion touchRegion = KawakiActivity.getResourceManager()
				.getGameTexture(TextureIds.TOUCH_01_ID);

		// Move keeps the first texture; only Rotate switches to the second.
		if (mTouchType == ETouchType.Rotate)
			touchRegion = KawakiActivity.getResourceManager().getGameTexture(TextureIds.TOUCH_02_ID);

		// create touch sprite centered on the touch point
		mTouchSprite = new Sprite(mTouchX - touchRegion.getWidth() / 2,
				mTouchY - touchRegion.getHeight() / 2, touchRegion,
				KawakiActivity.getVertexBufferManager()) {
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				// sum up time
				mCurrentTime += pSecondsElapsed;

				// animation finished?
				if (mCurrentTime >= ANIMATION_TIME) {
					TouchAnimationState.this.finish();
				} else {
					// progress of animation 0 to 1
					mTouchSprite.setScale(1.5f * (mCurrentTime / ANIMATION_TIME));
					mTouchSprite.setAlpha(1 - ((mCurrentTime / ANIMATION_TIME) * 1));
				}
				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		
		// Starts at zero so the sprite is not drawn at full size before its first update sets the
		// scale.
		mTouchSprite.setScale(0.0f);

		// The HUD is drawn in screen space, so the marker stays at the touch point even if the
		// camera moves.
		KawakiActivity.getInstance().getCamera().getHUD()
				.attachChild(mTouchSprite);

	}

	@Override
	public void finish() {
		KawakiActivity.getInstance().runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				// Queued for the update thread because finish is called from inside the sprite's
				// own update.
				KawakiActivity.getInstance().getCamera().getHUD()
						.detachChild(mTouchSprite);
			}
		});

		super.finish();
	}
}
