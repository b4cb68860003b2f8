/*
 * Base class for one-shot animations over an engine and a parent entity, with an optional listener
 * told of start and end. skip(), cancel() and a finished entity modifier all route into finish(),
 * so a subclass that overrides finish() gets its cleanup on every end path. Subclasses that
 * register themselves as a modifier listener are finished when that modifier ends.
 */
package com.lu.games.kawaki.view.animations;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

/**
 * Abstract State Class. Uses a modifier listener to finish the animation
 *
 */
public abstract class AnimationState implements IEntityModifier.IEntityModifierListener {

	protected Engine mEngine;
	protected Entity mEntity;
	/**
	 * May be null; every notification checks it first.
	 */
	protected AnimationListener mAnimationListener;

	public AnimationState(final Engine pEngine, final Entity pEntity, final AnimationListener pAnimationListener) {
		this.mEngine = pEngine;
		this.mEntity = pEntity;
		this.mAnimationListener = pAnimationListener;
	}
	/**
	 * Builds an animation with no listener, so start and finish notify nobody.
	 */
	public AnimationState(final Engine pEngine, final Entity pEntity) {
		this(pEngine, pEntity, null);
	}
	
	/**
	 * Animation starting
	 */
	public void animate() {
		// The base version only notifies the listener.
		if (mAnimationListener != null)
			mAnimationListener.onStart();
	}
	/**
	 * Instantly finish animation
	 */
	public void skip() {
		// Runs the subclass's finish(), so cleanup is the same as a normal end.
		finish();
	}
	public void cancel() {
		finish();
	}
	/**
	 * Animation Finishing
	 */
	public void finish() {
		if (mAnimationListener != null) {
			mAnimationListener.onFinish();
		}
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
		
	}
	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		// The modifier's end is the animation's end, so subclasses that register this object as a
		// modifier listener need no timer of their own.
		finish();
	}
}
