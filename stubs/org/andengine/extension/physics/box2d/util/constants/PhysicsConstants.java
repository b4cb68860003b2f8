/* Stand-in for AndEngine's PhysicsConstants, written from the game's calls. */
package org.andengine.extension.physics.box2d.util.constants;

public interface PhysicsConstants {
	/** Pixels per Box2D metre. */
	public static final float PIXEL_TO_METER_RATIO_DEFAULT = 32.0f;
}
