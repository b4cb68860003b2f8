/* Stand-in for AndEngine's Shape and RectangularShape, written from the game's calls; draws nothing. */
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

public abstract class Shape extends Entity implements IShape {
	protected float mWidth, mHeight;

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public float getWidth() {
		return this.mWidth;
	}

	@Override
	public float getHeight() {
		return this.mHeight;
	}

	@Override
	public float getWidthScaled() {
		return this.mWidth * this.mScaleX;
	}

	@Override
	public float getHeightScaled() {
		return this.mHeight * this.mScaleY;
	}

	@Override
	public void setSize(final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	protected float getCenterBaseWidth() {
		return this.mWidth;
	}

	@Override
	protected float getCenterBaseHeight() {
		return this.mHeight;
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] local = this.convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= this.mWidth && local[1] >= 0 && local[1] <= this.mHeight;
	}

	/** Both shapes as quadrilaterals in scene coordinates, tested for a separating axis. */
	@Override
	public boolean collidesWith(final IShape pOtherShape) {
		final float[] a = getSceneCorners(this), b = getSceneCorners(pOtherShape);
		if (isSeparated(a, b, 1, 0) || isSeparated(a, b, 0, 1)) {
			return false;
		}
		for (final float[] quad : new float[][] { a, b }) {
			for (int i = 0; i < 8; i += 2) {
				if (isSeparated(a, b, quad[i + 1] - quad[(i + 3) % 8], quad[(i + 2) % 8] - quad[i])) {
					return false;
				}
			}
		}
		return true;
	}

	private static float[] getSceneCorners(final IShape pShape) {
		final float w = pShape.getWidth(), h = pShape.getHeight();
		final float[] corners = new float[8];
		final float[][] local = { { 0, 0 }, { w, 0 }, { w, h }, { 0, h } };
		for (int i = 0; i < 4; i++) {
			final float[] point = pShape.convertLocalToSceneCoordinates(local[i][0], local[i][1]);
			corners[2 * i] = point[0];
			corners[2 * i + 1] = point[1];
		}
		return corners;
	}

	private static boolean isSeparated(final float[] pA, final float[] pB, final float pAxisX, final float pAxisY) {
		float minA = Float.MAX_VALUE, maxA = -Float.MAX_VALUE, minB = Float.MAX_VALUE, maxB = -Float.MAX_VALUE;
		for (int i = 0; i < 8; i += 2) {
			final float a = pA[i] * pAxisX + pA[i + 1] * pAxisY, b = pB[i] * pAxisX + pB[i + 1] * pAxisY;
			minA = Math.min(minA, a);
			maxA = Math.max(maxA, a);
			minB = Math.min(minB, b);
			maxB = Math.max(maxB, b);
		}
		return maxA < minB || maxB < minA;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
