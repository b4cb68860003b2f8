/*
 * Shows a floating text at (x, y) in the black font with a shadow child in the drop color's font,
 * centered horizontally on x and tilted slightly at random. Each frame, progress = elapsed /
 * duration drives an optional 15-unit rise, a shrink and a fade; the shadow copies the text's
 * alpha and, as a child, follows its position, scale and rotation. When the duration is reached,
 * finish queues removal of the text and its shadow and then runs the base finish.
 */
package com.lu.games.kawaki.view.animations;

import com.lu.games.kawaki.KawakiActivity;
import com.lu.games.kawaki.view.KawakiWorld;
import com.lu.games.kawaki.view.RainDrop;

import org.andengine.engine.Engine;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.math.MathUtils;

public class SuperlativeFontAnimationState extends AnimationState {
	private float mX;
	private float mY;
	private float mDuration;
	private float mCurrentTime;
	private String mString;
	private Text mTxt;
	private boolean mMoveUp;
	private boolean mIsCrit;
	RainDrop.EDropColor mColor;

	public SuperlativeFontAnimationState(Engine engine, KawakiWorld world,
			float x, float y, String text, float duration, boolean moveUp,
			boolean isCrit, RainDrop.EDropColor color,
			AnimationListener listener) {
		super(engine, world, listener);
		this.mCurrentTime = 0;
		this.mString = text;
		this.mX = x;
		this.mY = y;
		this.mDuration = duration;
		mMoveUp = moveUp;
		mIsCrit = isCrit;
		mColor = color;
	}

	/**
	 * Same animation with no listener passed to the base class.
	 */
	public SuperlativeFontAnimationState(Engine engine, KawakiWorld world,
			float x, float y, String text, float duration, boolean moveUp,
			boolean isCrit, RainDrop.EDropColor color) {
		this(engine, world, x, y, text, duration, moveUp, isCrit, color, null);
	}

	@Override
	public void animate() {
		// create text for animation
		Font font = KawakiActivity.getResourceManager()
				.getBlackFont();
		mTxt = new Text(mX, mY, font, mString, new TextOptions(
				HorizontalAlign.CENTER), KawakiActivity
				.getVertexBufferManager()) {
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				mCurrentTime += pSecondsElapsed;
				if (mCurrentTime >= mDuration) {
					SuperlativeFontAnimationState.this.finish();
				} else {
					// adjust position
					float progress = mCurrentTime / mDuration;
					// The rise is measured from the start y, so the text ends 15 above it at any
					// frame rate.
					float posx = mTxt.getX();
					float posy = SuperlativeFontAnimationState.this.mY;

					if (mMoveUp)
						posy -= 15 * progress;

					mTxt.setPosition(posx, posy);

					// scale text
					float scale;
					// Both scales fall linearly and are clamped at zero: at progress 0.25 a crit
					// gives 1.7 - 1.0 = 0.7 and a normal text gives 1.3 - 0.5 = 0.8; a crit hits
					// zero at progress 0.425, a normal text at 0.65.
					float doubledProgress = progress * 2;
					
					if( mIsCrit) {
						scale = Math.max(0.0f, 1.7f - doubledProgress*2);
						mTxt.setScale(scale);
					}
					else {
						scale = Math.max(0.0f, 1.3f - doubledProgress);
						mTxt.setScale(scale);
					}
					

					// fade out
					mTxt.setAlpha(1 - 1 * progress);
				}

				super.onManagedUpdate(pSecondsElapsed);
			}
		};

		// text shadow
		Text txtShadow = new Text(-3.0f, -3.0f, KawakiActivity
				.getResourceManager().getFontByColor(mColor), mString,
				new TextOptions(HorizontalAlign.CENTER), KawakiActivity
						.getVertexBufferManager()) {
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				super.onManagedUpdate(pSecondsElapsed);
				// The alpha is copied after the shadow's own update, so the shadow fades in step
				// with the text.
				setAlpha(mTxt.getAlpha());
			}
		};

		// bind shadow to text
		mTxt.setAlpha(0.9f);
		// The shadow sits at (-3, -3) in the text's local coordinates, so it moves, scales and
		// rotates with the text.
		txtShadow.setAlpha(0.9f);
		mTxt.attachChild(txtShadow);

		// slight random rotation
		mTxt.setRotation(MathUtils.random(-5, 5));

		// adjust start position
		mTxt.setPosition(mX - mTxt.getWidth() / 2, mY);

		// add to scene
		mEntity.attachChild(mTxt);
	}

	@Override
	public void finish() {
		KawakiActivity.getInstance().runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				// Detaching the text also takes the attached shadow off the scene.
				mEntity.detachChild(mTxt);
			}
		});

		super.finish();
	}
}
