package com.lu.games.kawaki.view.objects;

import com.lu.games.kawaki.KawakiActivity;
import com.lu.games.kawaki.data.MenuTextureIds;
import com.lu.games.kawaki.model.DataManager;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;

public class GoldPot extends Entity{

	private Sprite mYellowPotSprite;
	private ShadowText mText;

	public GoldPot(float potX, float potY) {
		super();
		this.setPosition(potX, potY);
		TextureRegion potRegion = KawakiActivity.getResourceManager().getMenuTexture(MenuTextureIds.MONEY_POT_ID);
		// Created at 0,0 and attached first, so the drop count text lies on top of the pot.
		this.mYellowPotSprite = new Sprite(0f, 0f, potRegion, KawakiActivity.getVertexBufferManager());
		this.attachChild(this.mYellowPotSprite);
	}
	
	public Sprite getPotSprite()
	{
		return mYellowPotSprite;
	}
	
	public void updateDropText()
	{
		if(mText == null)
		{
			mText = new ShadowText(0, 0, KawakiActivity.getResourceManager().getWhiteFont(),
					KawakiActivity.getResourceManager().getBlackFont(), "", KawakiActivity.getVertexBufferManager());
			attachChild(mText);
		}
		mText.setText("" + DataManager.getNumDrops());
		// Centred on the pot, again on each update since the width changes with the digit count.
		mText.setPosition(mYellowPotSprite.getWidth()/2 - mText.getWidth()/2,
				mYellowPotSprite.getHeight()/2 - mText.getHeight()/2);
	}
	
}
