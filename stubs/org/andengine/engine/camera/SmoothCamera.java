/* Stand-in for AndEngine's SmoothCamera, written from the game's calls; draws nothing. */
package org.andengine.engine.camera;

/** setCenter sets a target the centre moves to at most the maximum velocity per axis; setCenterDirect jumps. */
public class SmoothCamera extends Camera {
	private final float mMaxVelocityX, mMaxVelocityY;
	private float mTargetCenterX, mTargetCenterY;

	public SmoothCamera(final float pX, final float pY, final float pWidth, final float pHeight, final float pMaxVelocityX, final float pMaxVelocityY, final float pMaxZoomFactorChange) {
		super(pX, pY, pWidth, pHeight);
		this.mMaxVelocityX = pMaxVelocityX;
		this.mMaxVelocityY = pMaxVelocityY;
		this.mTargetCenterX = this.getCenterX();
		this.mTargetCenterY = this.getCenterY();
	}

	@Override
	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mTargetCenterX = pCenterX;
		this.mTargetCenterY = pCenterY;
	}

	public void setCenterDirect(final float pCenterX, final float pCenterY) {
		super.setCenter(pCenterX, pCenterY);
		this.mTargetCenterX = pCenterX;
		this.mTargetCenterY = pCenterY;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		final float maxX = this.mMaxVelocityX * pSecondsElapsed, maxY = this.mMaxVelocityY * pSecondsElapsed;
		super.setCenter(this.getCenterX() + Math.max(-maxX, Math.min(maxX, this.mTargetCenterX - this.getCenterX())),
				this.getCenterY() + Math.max(-maxY, Math.min(maxY, this.mTargetCenterY - this.getCenterY())));
		super.onUpdate(pSecondsElapsed);
	}
}
