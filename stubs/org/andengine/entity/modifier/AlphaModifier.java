/* Stand-in for AndEngine's AlphaModifier, written from the game's calls; draws nothing. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Eases an entity's alpha between two values over a duration, ignoring the second value the base
 * class hands in.
 */
public class AlphaModifier extends EntityModifier {
	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha) {
		this(pDuration, pFromAlpha, pToAlpha, null, null);
	}

	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha, final IEntityModifierListener pListener) {
		this(pDuration, pFromAlpha, pToAlpha, pListener, null);
	}

	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha, final IEaseFunction pEaseFunction) {
		this(pDuration, pFromAlpha, pToAlpha, null, pEaseFunction);
	}

	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha, final IEntityModifierListener pListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pFromAlpha, pToAlpha, 0, 0, pListener, pEaseFunction);
	}

	@Override
	protected void onSetValues(final IEntity pItem, final float pAlpha, final float pUnused) {
		pItem.setAlpha(pAlpha);
	}
}
