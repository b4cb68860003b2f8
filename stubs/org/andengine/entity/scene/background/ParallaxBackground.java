/* Stand-in for AndEngine's ParallaxBackground, written from the game's calls (five-argument ParallaxEntity, changeShape); draws nothing. */
package org.andengine.entity.scene.background;

import java.util.ArrayList;

import org.andengine.entity.shape.IShape;

/** Layers of shapes that would scroll by the parallax value times their factor. */
public class ParallaxBackground extends Background {
	private final ArrayList<ParallaxEntity> mParallaxEntities = new ArrayList<ParallaxEntity>();
	private float mParallaxValue;

	public ParallaxBackground(final float pRed, final float pGreen, final float pBlue) {
		super(pRed, pGreen, pBlue);
	}

	public void setParallaxValue(final float pParallaxValue) {
		this.mParallaxValue = pParallaxValue;
	}

	public float getParallaxValue() {
		return this.mParallaxValue;
	}

	public void attachParallaxEntity(final ParallaxEntity pParallaxEntity) {
		this.mParallaxEntities.add(pParallaxEntity);
	}

	/** Updates each layer's shape, so that the modifiers registered on it run. */
	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		for (final ParallaxEntity parallaxEntity : this.mParallaxEntities) {
			parallaxEntity.mShape.onUpdate(pSecondsElapsed);
		}
	}

	public static class ParallaxEntity {
		private IShape mShape;

		public ParallaxEntity(final float pParallaxFactor, final IShape pShape) {
			this(pParallaxFactor, pShape, true, false, 0);
		}

		/** The game's own layer form: whether the layer repeats across and down, and a speed of its own. */
		public ParallaxEntity(final float pParallaxFactor, final IShape pShape, final boolean pRepeatX, final boolean pRepeatY, final float pSpeed) {
			this.mShape = pShape;
		}

		/** Shows another shape on this layer. */
		public void changeShape(final IShape pShape) {
			this.mShape = pShape;
		}
	}
}
