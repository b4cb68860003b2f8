/* Stand-in for AndEngine's ButtonSprite, written from the game's calls (changeState is callable); draws nothing. */
package org.andengine.entity.sprite;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A touch going down on it presses it; going up on it while pressed releases it and clicks. */
public class ButtonSprite extends Sprite {
	public static enum State {
		/**
		 * Unlike AndEngine's ButtonSprite, which also has a DISABLED state and a setEnabled
		 * switch, this stub has only two states, and onAreaTouched never checks whether the button
		 * is enabled.
		 */
		NORMAL, PRESSED
	}

	public static interface OnClickListener {
		void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}

	private final ITextureRegion mPressedTextureRegion;
	private final OnClickListener mOnClickListener;
	private State mState = State.NORMAL;

	public ButtonSprite(final float pX, final float pY, final ITextureRegion pNormalTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final OnClickListener pOnClickListener) {
		this(pX, pY, pNormalTextureRegion, pNormalTextureRegion, pVertexBufferObjectManager, pOnClickListener);
	}

	public ButtonSprite(final float pX, final float pY, final ITextureRegion pNormalTextureRegion, final ITextureRegion pPressedTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final OnClickListener pOnClickListener) {
		super(pX, pY, pNormalTextureRegion, pVertexBufferObjectManager);
		this.mPressedTextureRegion = pPressedTextureRegion;
		this.mOnClickListener = pOnClickListener;
	}

	/** The region the button shows in its current state. */
	@Override
	public ITextureRegion getTextureRegion() {
		return this.mState == State.PRESSED ? this.mPressedTextureRegion : this.mTextureRegion;
	}

	public boolean isPressed() {
		return this.mState == State.PRESSED;
	}

	public void changeState(final State pState) {
		this.mState = pState;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()) {
			this.changeState(State.PRESSED);
		} else if (pSceneTouchEvent.isActionCancel() || !this.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
			this.changeState(State.NORMAL);
		} else if (pSceneTouchEvent.isActionUp() && this.mState == State.PRESSED) {
			this.changeState(State.NORMAL);
			if (this.mOnClickListener != null) {
				this.mOnClickListener.onClick(this, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		}
		return true;
	}
}
