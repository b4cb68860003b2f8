/* Stand-in for AndEngine's CameraScene, written from the game's calls; draws nothing. */
package org.andengine.entity.scene;

import org.andengine.engine.camera.Camera;

/** A scene laid out in the camera's own coordinates, such as a menu or the HUD. */
public class CameraScene extends Scene {
	protected Camera mCamera;

	public CameraScene(final Camera pCamera) {
		this.mCamera = pCamera;
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	public void setCamera(final Camera pCamera) {
		this.mCamera = pCamera;
	}
}
