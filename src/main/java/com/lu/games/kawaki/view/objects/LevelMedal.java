/*
 * Builds a level badge from two medal sprites, an experience bar and a level number, all laid out
 * around the entity's position. The constructor places and stacks the sprites, then fills the bar
 * from DataManager's progress and writes the level. updateLevelGFXInPercent and updateLevelText
 * refresh these later. updateMedalRotationAnim takes the elapsed seconds and turns the medals,
 * while animateLevelUp adds explosion effects and a "LEVEL UP!" text over the medal.
 */
package com.lu.games.kawaki.view.objects;

import com.lu.games.kawaki.KawakiActivity;
import com.lu.games.kawaki.data.MenuTextureIds;
import com.lu.games.kawaki.model.DataManager;
import com.lu.games.kawaki.view.RainDrop;
import com.lu.games.kawaki.view.animations.FontExplosionAnimationState;
import com.lu.games.kawaki.view.animations.SpriteExplodeAnimation;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.TextureRegion;

public class LevelMedal extends Entity{

	private Sprite[] mExpBarSprite;
	private ShadowText mLvlText;
	private Sprite mMedalInnerSprite;
	private Sprite mMedalOuterSprite;
	private float mMedalInnerRot = 0f;
	private float mMedalOuterRot = 0f;
	private Sprite mExpBarBGSprite;
	
	public LevelMedal(float centerPosX, float centerPosY)
	{
		super();

		setPosition(centerPosX, centerPosY);
		
		TextureRegion medalInnerRegion = KawakiActivity.getResourceManager().getMenuTexture(MenuTextureIds.LEVEL_MEDAL_INNER_ID);
		TextureRegion medalOuterRegion = KawakiActivity.getResourceManager().getMenuTexture(MenuTextureIds.LEVEL_MEDAL_OUTER_ID);
		TextureRegion expBarBG = KawakiActivity.getResourceManager().getMenuTexture(MenuTextureIds.EXP_BAR_BG_ID);
		// Both medals start at minus half of the total width, so the block of medal plus bar is
		// centred horizontally on the entity's position; the y offsets centre them vertically.
		float expBarBGarea = getWidth();
		mMedalInnerSprite = new Sprite(
				-expBarBGarea/2,
				-medalInnerRegion.getHeight()/2,
				medalInnerRegion, 
				KawakiActivity.getVertexBufferManager());
		mMedalOuterSprite = new Sprite(
				-expBarBGarea/2, 
				-medalOuterRegion.getHeight()/2, 
				medalOuterRegion,
				KawakiActivity.getVertexBufferManager());
		
		// The bar background starts two thirds of the way across the outer medal, so the medal
		// covers its left end, and it is centred vertically on the medal.
		mExpBarBGSprite = new Sprite(
				mMedalOuterSprite.getX()+ mMedalOuterSprite.getWidth()/3*2 , 
				mMedalOuterSprite.getY()+ mMedalOuterSprite.getHeight()/2 - expBarBG.getHeight()/2, 
				expBarBG,
				KawakiActivity.getVertexBufferManager());
		// Attach order sets drawing order: the background goes first so the medals are drawn over
		// it, and the outer medal is drawn over the inner one.
		attachChild(mExpBarBGSprite);
		attachChild(mMedalInnerSprite);
		attachChild(mMedalOuterSprite);
		
		// Ten bar images, loaded by index from exp_bar_0.png to exp_bar_9.png, start invisible as
		// children of the background, so they move with it and are not reached by this class's
		// setAlpha.
		mExpBarSprite = new Sprite[10];
		TextureRegion expBar;
		for (int i = 0; i < mExpBarSprite.length; i++) {
			expBar = KawakiActivity.getResourceManager().getMenuTexture("exp_bar_" + i + ".png");
			mExpBarSprite[i] = new Sprite(
					0,
					0, 
					expBar, 
					KawakiActivity.getVertexBufferManager()) ;
			mExpBarSprite[i].setAlpha(0f);
			mExpBarBGSprite.attachChild(mExpBarSprite[i]);
		}
		updateLevelGFXInPercent(DataManager.getProgress());
		
		updateLevelText();
		
	}
	
	/**
	 * Static, so a layout can size the badge before building it; the result runs from the outer
	 * medal's left edge to the bar's right end.
	 */
	public static float getWidth()
	{
		TextureRegion medalOuterRegion = KawakiActivity.getResourceManager().getMenuTexture(MenuTextureIds.LEVEL_MEDAL_OUTER_ID);
		TextureRegion expBarBG = KawakiActivity.getResourceManager().getMenuTexture(MenuTextureIds.EXP_BAR_BG_ID);
		return medalOuterRegion.getWidth()/3*2 + expBarBG.getWidth(); 
	}
	
	public static float getHeight()
	{
		TextureRegion medalOuterRegion = KawakiActivity.getResourceManager().getMenuTexture(MenuTextureIds.LEVEL_MEDAL_OUTER_ID);
		return medalOuterRegion.getHeight();
	}
	
	public void updateLevelGFXInPercent(float percent)
	{
		// one bar image per 10 percent; the next bar fades in with the remainder
		int fullBars = (int) (percent/10);
		// Example: 37 gives fullBars 3 and rest 7, so bar 3 is opaque, bar 4 is at alpha 0.7 and
		// all others are hidden; below 10, bar 0 is still opaque.
		float rest =  percent - fullBars*10;
		for (int i = 0; i < mExpBarSprite.length; i++) {
			float alpha = (i == fullBars ? 1f : 0f) 
					+ (i == fullBars + 1 ?  rest/10f : 0f);
			mExpBarSprite[i].setAlpha(alpha);
		}
		// At 100, fullBars is 10 and no index in the loop matches it, so the last bar is made
		// opaque here.
		if(percent == 100) mExpBarSprite[mExpBarSprite.length-1].setAlpha(1f);
	}
	
	public void animateLevelUp() {

		TextureRegion medalInnerRegion = KawakiActivity.getResourceManager().getMenuTexture(MenuTextureIds.LEVEL_MEDAL_INNER_ID);
		TextureRegion medalOuterRegion = KawakiActivity.getResourceManager().getMenuTexture(MenuTextureIds.LEVEL_MEDAL_OUTER_ID);
		
		SpriteExplodeAnimation medalIn = new SpriteExplodeAnimation(KawakiActivity.getInstance().getEngine(), this, (mMedalInnerSprite.getX()), (mMedalInnerSprite.getY()), medalInnerRegion, 1.25f);
		medalIn.animate();
		
		SpriteExplodeAnimation medalOut = new SpriteExplodeAnimation(KawakiActivity.getInstance().getEngine(), this, (mMedalOuterSprite.getX()), (mMedalOuterSprite.getY()), medalOuterRegion, 1.25f);
		medalOut.animate();
		
		// The text goes onto the camera's HUD, so the medal's centre is handed on in scene coordinates.
		float[] center = convertLocalToSceneCoordinates(mMedalOuterSprite.getX() + medalOuterRegion.getWidth()/2,
				mMedalOuterSprite.getY() + medalOuterRegion.getHeight()/2);
		FontExplosionAnimationState levelUp = new FontExplosionAnimationState(KawakiActivity.getInstance().getEngine(), this, 
				center[0], center[1],
				"LEVEL UP!", 1.25f, true, false, RainDrop.EDropColor.White, null);
		levelUp.animate();
	}
	
	public void updateLevelText()
	{
		Font blackFont =  KawakiActivity.getResourceManager().getBlackFont();
		Font whiteFont = KawakiActivity.getResourceManager().getWhiteFont();
		// Created on the first call, which comes from the constructor; later calls only change the
		// string and re-centre it, since the width follows the digit count. It is attached to this
		// entity rather than to the inner sprite, so it stays upright while the medal turns.
		if(mLvlText == null)
		{
			mLvlText = new ShadowText(0, 0, whiteFont, blackFont, 
					"" + DataManager.getLevel(), KawakiActivity.getVertexBufferManager());
			mLvlText.setPosition(mMedalInnerSprite.getX() + mMedalInnerSprite.getWidth()/2 - mLvlText.getWidth()/2,
					mMedalInnerSprite.getY() + mMedalInnerSprite.getHeight()/2 - mLvlText.getHeight()/2);
			mLvlText.setAlpha(1f);
			attachChild(mLvlText);
		}
		else
		{
			mLvlText.setText("" + DataManager.getLevel());
			mLvlText.setPosition(mMedalInnerSprite.getX() + mMedalInnerSprite.getWidth()/2 - mLvlText.getWidth()/2,
					mMedalInnerSprite.getY() + mMedalInnerSprite.getHeight()/2 - mLvlText.getHeight()/2);
		}
		
	}
	 
	/**
	 * Both turn at 150 degrees per second in opposite directions; the angles accumulate without
	 * wrapping.
	 */
	public void updateMedalRotationAnim(float pSecondsElapsed) {
		mMedalInnerRot += pSecondsElapsed*150f;
		mMedalOuterRot -= pSecondsElapsed*150f;
		mMedalInnerSprite.setRotation(mMedalInnerRot);
		mMedalOuterSprite.setRotation(mMedalOuterRot);
	}
	
	/**
	 * Only direct children get the alpha: the medals, the background and the level text; the bars
	 * keep their progress alphas.
	 */
	@Override
	public void setAlpha(float pAlpha) {
		super.setAlpha(pAlpha);
		// mChildren is null until a first child is attached.
		if(mChildren != null)
			for(IEntity child : mChildren)
			{
				child.setAlpha(getAlpha());
			}
	}

	/**
	 * Top-left of the inner medal in the parent's coordinates, ignoring any scale or rotation of
	 * this entity.
	 */
	public float getMedalPositionX() {
		return getX() + mMedalInnerSprite.getX();
	}
	
	public float getMedalPositionY() {
		return getY() + mMedalInnerSprite.getY();
	}
}
