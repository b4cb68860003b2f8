/* Stand-in for AndEngine's Entity, written from the game's calls; draws nothing. */
package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

/**
 * Scene tree node with position, rotation, scale, colour, visibility, z-index, children, entity
 * modifiers and update handlers. mChildren stays null until the first child is attached.
 */
public class Entity implements IEntity {
	protected float mX, mY;
	protected float mRotation;
	/** NaN: the centre of the entity's own size. */
	protected float mRotationCenterX = Float.NaN, mRotationCenterY = Float.NaN;
	protected float mScaleX = 1, mScaleY = 1;
	protected float mRed = 1, mGreen = 1, mBlue = 1, mAlpha = 1;
	protected boolean mVisible = true;
	protected int mZIndex;
	protected IEntity mParent;
	protected ArrayList<IEntity> mChildren;
	private ArrayList<IEntityModifier> mEntityModifiers;
	private ArrayList<IUpdateHandler> mUpdateHandlers;

	public Entity() {
	}

	public Entity(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	@Override
	public float getX() {
		return this.mX;
	}

	@Override
	public float getY() {
		return this.mY;
	}

	@Override
	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	@Override
	public void setPosition(final IEntity pOtherEntity) {
		this.setPosition(pOtherEntity.getX(), pOtherEntity.getY());
	}

	@Override
	public float getRotation() {
		return this.mRotation;
	}

	@Override
	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	@Override
	public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
		this.mRotationCenterX = pRotationCenterX;
		this.mRotationCenterY = pRotationCenterY;
	}

	@Override
	public float getScaleX() {
		return this.mScaleX;
	}

	@Override
	public float getScaleY() {
		return this.mScaleY;
	}

	@Override
	public void setScale(final float pScale) {
		this.mScaleX = pScale;
		this.mScaleY = pScale;
	}

	@Override
	public void setScaleX(final float pScaleX) {
		this.mScaleX = pScaleX;
	}

	@Override
	public void setScaleY(final float pScaleY) {
		this.mScaleY = pScaleY;
	}

	@Override
	public float getAlpha() {
		return this.mAlpha;
	}

	@Override
	public void setAlpha(final float pAlpha) {
		this.mAlpha = pAlpha;
	}

	@Override
	public Color getColor() {
		// Builds a new Color on each call, so changing it leaves the entity as it was; AndEngine
		// returns the entity's own Color object.
		return new Color(this.mRed, this.mGreen, this.mBlue, this.mAlpha);
	}

	/** Takes all four channels, alpha included. */
	@Override
	public void setColor(final Color pColor) {
		this.mRed = pColor.getRed();
		this.mGreen = pColor.getGreen();
		this.mBlue = pColor.getBlue();
		this.mAlpha = pColor.getAlpha();
	}

	@Override
	public boolean isVisible() {
		return this.mVisible;
	}

	@Override
	public int getZIndex() {
		return this.mZIndex;
	}

	@Override
	public void setZIndex(final int pZIndex) {
		this.mZIndex = pZIndex;
	}

	@Override
	public IEntity getParent() {
		return this.mParent;
	}

	@Override
	public void setParent(final IEntity pEntity) {
		this.mParent = pEntity;
	}

	@Override
	public int getChildCount() {
		return this.mChildren == null ? 0 : this.mChildren.size();
	}

	@Override
	public IEntity getChildByIndex(final int pIndex) {
		return this.mChildren.get(pIndex);
	}

	@Override
	public void attachChild(final IEntity pEntity) {
		// An entity that already has a parent is attached anyway and stays in its old parent's
		// child list too; AndEngine throws IllegalStateException instead.
		if (this.mChildren == null) {
			this.mChildren = new ArrayList<IEntity>();
		}
		this.mChildren.add(pEntity);
		pEntity.setParent(this);
	}

	@Override
	public boolean detachChild(final IEntity pEntity) {
		if (this.mChildren == null || !this.mChildren.remove(pEntity)) {
			return false;
		}
		pEntity.setParent(null);
		return true;
	}

	@Override
	public void detachChildren() {
		if (this.mChildren != null) {
			for (final IEntity child : this.mChildren) {
				child.setParent(null);
			}
			this.mChildren.clear();
		}
	}

	@Override
	public boolean detachSelf() {
		return this.mParent != null && this.mParent.detachChild(this);
	}

	/** Stable: children with the same z-index keep their attach order. */
	@Override
	public void sortChildren() {
		if (this.mChildren != null) {
			this.mChildren.sort((a, b) -> Integer.compare(a.getZIndex(), b.getZIndex()));
		}
	}

	@Override
	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		if (this.mEntityModifiers == null) {
			this.mEntityModifiers = new ArrayList<IEntityModifier>();
		}
		this.mEntityModifiers.add(pEntityModifier);
	}

	@Override
	public void clearEntityModifiers() {
		if (this.mEntityModifiers != null) {
			this.mEntityModifiers.clear();
		}
	}

	@Override
	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		if (this.mUpdateHandlers == null) {
			this.mUpdateHandlers = new ArrayList<IUpdateHandler>();
		}
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	@Override
	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		return this.mUpdateHandlers != null && this.mUpdateHandlers.remove(pUpdateHandler);
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.onManagedUpdate(pSecondsElapsed);
	}

	/**
	 * Advances the entity modifiers (finished ones are removed), then the update handlers, then
	 * the children. Modifiers and handlers added meanwhile wait for the next update; a child
	 * attached meanwhile is updated in this pass already.
	 */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (this.mEntityModifiers != null) {
			for (final IEntityModifier modifier : new ArrayList<IEntityModifier>(this.mEntityModifiers)) {
				if (this.mEntityModifiers.contains(modifier)) {
					modifier.onUpdate(pSecondsElapsed, this);
					if (modifier.isFinished()) {
						this.mEntityModifiers.remove(modifier);
					}
				}
			}
		}
		if (this.mUpdateHandlers != null) {
			for (final IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) {
				updateHandler.onUpdate(pSecondsElapsed);
			}
		}
		if (this.mChildren != null) {
			for (int i = 0; i < this.mChildren.size(); i++) {
				this.mChildren.get(i).onUpdate(pSecondsElapsed);
			}
		}
	}

	/** Width of the entity's own area, for its default centre; a plain entity has none. */
	protected float getCenterBaseWidth() {
		return 0;
	}

	protected float getCenterBaseHeight() {
		return 0;
	}

	/** Local point to parent coordinates: scale about the centre, rotate about the rotation centre, move by the position. */
	protected void convertLocalToParentCoordinates(final float[] pPoint) {
		final float cx = this.getCenterBaseWidth() / 2, cy = this.getCenterBaseHeight() / 2;
		float x = cx + (pPoint[0] - cx) * this.mScaleX;
		float y = cy + (pPoint[1] - cy) * this.mScaleY;
		if (this.mRotation != 0) {
			final float rx = Float.isNaN(this.mRotationCenterX) ? cx : this.mRotationCenterX;
			final float ry = Float.isNaN(this.mRotationCenterY) ? cy : this.mRotationCenterY;
			final double angle = Math.toRadians(this.mRotation);
			final float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
			final float dx = x - rx, dy = y - ry;
			x = rx + dx * cos - dy * sin;
			y = ry + dx * sin + dy * cos;
		}
		pPoint[0] = x + this.mX;
		pPoint[1] = y + this.mY;
	}

	/** The inverse of convertLocalToParentCoordinates; a scale of 0 gives no finite point. */
	protected void convertParentToLocalCoordinates(final float[] pPoint) {
		final float cx = this.getCenterBaseWidth() / 2, cy = this.getCenterBaseHeight() / 2;
		float x = pPoint[0] - this.mX;
		float y = pPoint[1] - this.mY;
		if (this.mRotation != 0) {
			final float rx = Float.isNaN(this.mRotationCenterX) ? cx : this.mRotationCenterX;
			final float ry = Float.isNaN(this.mRotationCenterY) ? cy : this.mRotationCenterY;
			final double angle = Math.toRadians(this.mRotation);
			final float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
			final float dx = x - rx, dy = y - ry;
			x = rx + dx * cos + dy * sin;
			y = ry - dx * sin + dy * cos;
		}
		pPoint[0] = cx + (x - cx) / this.mScaleX;
		pPoint[1] = cy + (y - cy) / this.mScaleY;
	}

	/** Scene coordinates are those of the tree's root; an entity without parent is a root itself. */
	@Override
	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		// Each call gives a new array, so an earlier result stays valid; AndEngine fills and
		// returns one shared array, which the next call overwrites.
		final float[] point = { pX, pY };
		for (IEntity entity = this; entity != null; entity = entity.getParent()) {
			((Entity) entity).convertLocalToParentCoordinates(point);
		}
		return point;
	}

	@Override
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		// This also gives a new array on each call, where AndEngine reuses one shared array.
		final float[] point = this.mParent == null ? new float[] { pX, pY } : this.mParent.convertSceneToLocalCoordinates(pX, pY);
		this.convertParentToLocalCoordinates(point);
		return point;
	}

	@Override
	public float[] getSceneCenterCoordinates() {
		return this.convertLocalToSceneCoordinates(this.getCenterBaseWidth() / 2, this.getCenterBaseHeight() / 2);
	}
}
