/* Stand-in for AndEngine's HUD, written from the game's calls; draws nothing. */
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.CameraScene;

/** The camera's own scene, in front of everything; it gets touches first. */
public class HUD extends CameraScene {
	public HUD() {
		super(null);
		this.setBackgroundEnabled(false);
	}
}
