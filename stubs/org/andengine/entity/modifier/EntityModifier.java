/* Stand-in for AndEngine's entity modifier base classes, written from the game's calls; draws nothing. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Moves one or two values from their start to their end over a duration, eased, and hands them to
 * onSetValues. One instance keeps one clock: registered on several entities it advances on each
 * of their updates.
 */
public abstract class EntityModifier implements IEntityModifier {
	protected final float mDuration;
	protected final float mFromA, mToA, mFromB, mToB;
	protected final IEntityModifierListener mListener;
	protected final IEaseFunction mEaseFunction;
	protected float mSecondsElapsed;
	protected boolean mStarted, mFinished;

	protected EntityModifier(final float pDuration, final float pFromA, final float pToA, final float pFromB, final float pToB, final IEntityModifierListener pListener, final IEaseFunction pEaseFunction) {
		this.mDuration = pDuration;
		this.mFromA = pFromA;
		this.mToA = pToA;
		this.mFromB = pFromB;
		this.mToB = pToB;
		this.mListener = pListener;
		this.mEaseFunction = pEaseFunction == null ? EaseLinear.getInstance() : pEaseFunction;
	}

	@Override
	public final float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (this.mFinished) {
			return 0;
		}
		if (!this.mStarted) {
			this.mStarted = true;
			if (this.mListener != null) {
				this.mListener.onModifierStarted(this, pItem);
			}
		}
		final float used = this.onManagedUpdate(pSecondsElapsed, pItem);
		if (this.mFinished && this.mListener != null) {
			this.mListener.onModifierFinished(this, pItem);
		}
		return used;
	}

	/** Advances by up to pSecondsElapsed, sets mFinished at the end, returns the seconds used. */
	protected float onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
		final float used = Math.min(pSecondsElapsed, this.mDuration - this.mSecondsElapsed);
		this.mSecondsElapsed += used;
		this.mFinished = this.mSecondsElapsed >= this.mDuration;
		final float percentage = this.mFinished ? 1 : this.mEaseFunction.getPercentage(this.mSecondsElapsed, this.mDuration);
		this.onSetValues(pItem, this.mFromA + (this.mToA - this.mFromA) * percentage, this.mFromB + (this.mToB - this.mFromB) * percentage);
		return Math.max(used, 0);
	}

	protected void onSetValues(final IEntity pItem, final float pValueA, final float pValueB) {
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}
}
