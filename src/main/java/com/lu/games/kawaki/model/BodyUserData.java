/*
 * Bundles a model-type tag with an AndEngine sprite; both are set once in the constructor and
 * afterwards only read through the getters.
 */
package com.lu.games.kawaki.model;

import org.andengine.entity.sprite.Sprite;

public class BodyUserData {
	public enum EModelType { KawakiCharacter, RainDrop, Wall };
	private EModelType mModelType;
	private Sprite mSprite;
	
	public BodyUserData(EModelType modelType, Sprite sprite) {
		mModelType = modelType;
		mSprite = sprite;
	}
	
	public EModelType getModelType() {
		return mModelType;
	}
	
	public Sprite getSprite() {
		return mSprite;
	}
}
