/* Stand-in for AndEngine's ScaleModifier, written from the game's calls; draws nothing. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ScaleModifier extends EntityModifier {
	public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale) {
		super(pDuration, pFromScale, pToScale, 0, 0, null, null);
	}

	@Override
	protected void onSetValues(final IEntity pItem, final float pScale, final float pUnused) {
		pItem.setScale(pScale);
	}
}
