/* Stand-in for AndEngine's IShape, written from the game's calls; draws nothing. */
package org.andengine.entity.shape;

import org.andengine.entity.IEntity;
import org.andengine.input.touch.TouchEvent;

/** An entity with a rectangular area; it can be a touch area of a scene. */
public interface IShape extends IEntity {
	float getWidth();

	float getHeight();

	float getWidthScaled();

	float getHeightScaled();

	void setSize(float pWidth, float pHeight);

	/** Whether the scene point lies on the shape, its scale and rotation included. */
	boolean contains(float pX, float pY);

	boolean collidesWith(IShape pOtherShape);

	/** A touch on this area, with its point in the shape's own coordinates; true if handled. */
	boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
}
