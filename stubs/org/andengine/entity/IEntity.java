/* Stand-in for AndEngine's IEntity, written from the game's calls; draws nothing. */
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

/**
 * A node of the scene tree. Positions are the top-left corner in parent coordinates, y down;
 * rotation (degrees, clockwise on screen) and scale act about the entity's centre unless a
 * rotation centre is set.
 */
public interface IEntity {
	float getX();

	float getY();

	void setPosition(float pX, float pY);

	void setPosition(IEntity pOtherEntity);

	float getRotation();

	void setRotation(float pRotation);

	void setRotationCenter(float pRotationCenterX, float pRotationCenterY);

	float getScaleX();

	float getScaleY();

	void setScale(float pScale);

	void setScaleX(float pScaleX);

	void setScaleY(float pScaleY);

	float getAlpha();

	void setAlpha(float pAlpha);

	Color getColor();

	void setColor(Color pColor);

	boolean isVisible();

	int getZIndex();

	void setZIndex(int pZIndex);

	IEntity getParent();

	void setParent(IEntity pEntity);

	int getChildCount();

	IEntity getChildByIndex(int pIndex);

	void attachChild(IEntity pEntity);

	boolean detachChild(IEntity pEntity);

	void detachChildren();

	boolean detachSelf();

	void sortChildren();

	void registerEntityModifier(IEntityModifier pEntityModifier);

	void clearEntityModifiers();

	void registerUpdateHandler(IUpdateHandler pUpdateHandler);

	boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler);

	void onUpdate(float pSecondsElapsed);

	float[] convertLocalToSceneCoordinates(float pX, float pY);

	float[] convertSceneToLocalCoordinates(float pX, float pY);

	float[] getSceneCenterCoordinates();
}
