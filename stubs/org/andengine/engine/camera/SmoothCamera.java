/* Stand-in for AndEngine's SmoothCamera, written from the game's calls; draws nothing. */
package org.andengine.engine.camera;

/** setCenterDirect moves the centre at once; the game smooths the way itself. */
public class SmoothCamera extends Camera {
	public SmoothCamera(final float pX, final float pY, final float pWidth, final float pHeight, final float pMaxVelocityX, final float pMaxVelocityY, final float pMaxZoomFactorChange) {
		super(pX, pY, pWidth, pHeight);
	}

	public void setCenterDirect(final float pCenterX, final float pCenterY) {
		super.setCenter(pCenterX, pCenterY);
	}
}
