/*
 * Pause menu scene shown over a running game, with a logo above a resume button and a quit button,
 * all centred on the screen. The base class builds it through initGUI during construction and
 * fades it in. Each touch first restyles the buttons from their pressed state, then goes on to the
 * base class. Clicks are matched by identity against the two array slots and forwarded to the
 * activity.
 */
package com.lu.games.kawaki.view.menus;

import android.content.Context;

import com.lu.games.kawaki.KawakiActivity;
import com.lu.games.kawaki.data.MenuTextureIds;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;

public class IngameMenu extends KawakiMenu implements ButtonSprite.OnClickListener {

	/**
	 * Filled by initGUI, which runs inside the super constructor, so this field must keep no
	 * initializer: one would reset it to null after initGUI returns.
	 */
	ButtonSprite[] mButtons;
	Sprite mLogoSprite;
	private static final float BUTTON_ALPHA = 0.9f;
	
	public IngameMenu(Camera pCamera, Context pContext, Engine pEngine, GameMenu pGameMenu, float pWidth, float pHeight) {
		super(pCamera, pContext, pEngine, pGameMenu, pWidth, pHeight);
	}

	@Override
	protected void initGUI() {
		TextureRegion logoGameRegion = KawakiActivity.getResourceManager().getMenuTexture(MenuTextureIds.LOGO_ID);
		TextureRegion resumeRegion = KawakiActivity.getResourceManager().getMenuTexture(MenuTextureIds.BUTTON_RESUME_NORMAL_ID);
		TextureRegion quitRegion = KawakiActivity.getResourceManager().getMenuTexture(MenuTextureIds.BUTTON_QUIT_NORMAL_ID);
		
		// Gap between stacked items, 1/50 of the height truncated to an int; e.g. a height of 480
		// gives 9.
		int space = (int) (mHeight / 50.0f);
		
		mButtons = new ButtonSprite[2];//resume, quit
		
		// Height of the whole stack, used to centre it; e.g. logo 100, buttons 60 each and space 9
		// give 238, so on a 480 high screen the logo sits at 121, resume at 230 and quit at 299.
		float allButtonsSize = logoGameRegion.getHeight() + resumeRegion.getHeight() + quitRegion.getHeight() + space * 2;
		
		mLogoSprite = new ButtonSprite(mWidth / 2.0f - logoGameRegion.getWidth() / 2.0f, mHeight / 2.0f - allButtonsSize / 2.0f, logoGameRegion, KawakiActivity.getVertexBufferManager(),this);
		this.attachChild(mLogoSprite);
		
		mButtons[0] = new ButtonSprite(mWidth / 2.0f - resumeRegion.getWidth() / 2.0f, mHeight / 2.0f - allButtonsSize / 2.0f + logoGameRegion.getHeight() + space,resumeRegion, KawakiActivity.getVertexBufferManager(), this);
		mButtons[1] = new ButtonSprite(mWidth / 2.0f - quitRegion.getWidth() / 2.0f, mHeight / 2.0f - allButtonsSize / 2.0f + logoGameRegion.getHeight() + space + resumeRegion.getHeight() + space,quitRegion, KawakiActivity.getVertexBufferManager(), this);
		
		for (ButtonSprite buttonSprite : mButtons) {
			this.registerTouchArea(buttonSprite);
			this.attachChild(buttonSprite);
		}
		
	}
	
	@Override
	protected void hideGUI() {
		
	}

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if(pButtonSprite == mButtons[0]){
			//resume
			KawakiActivity.getInstance().resumeToGame();
		} else if(pButtonSprite == mButtons[1]){
			//quit
			KawakiActivity.getInstance().quitGame();
		}
	}
	
	@Override
	protected void onFinishStartAnimation() {
		super.onFinishStartAnimation();
		for (ButtonSprite buttonSprite : mButtons) {
			buttonSprite.setAlpha(BUTTON_ALPHA);
		}
	}
	
	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		
		// adjust opacity of all buttons in menu that do not have focus (pressed)
		for (ButtonSprite buttonSprite : mButtons) {
			// This reads the pressed state before super passes the event to the buttons; a pressed
			// button goes fully opaque and shrinks to 0.9, reusing the opacity constant as the
			// scale.
			if(buttonSprite.isPressed()){
				buttonSprite.setAlpha(1);
				buttonSprite.setScale(BUTTON_ALPHA);
			} else {
				buttonSprite.setAlpha(BUTTON_ALPHA);
				buttonSprite.setScale(1);
			}
		}
		// Lifting the finger anywhere restores every button to its resting look.
		if(pSceneTouchEvent.isActionUp()){
			for (ButtonSprite buttonSprite : mButtons) {
				buttonSprite.setAlpha(BUTTON_ALPHA);
				buttonSprite.setScale(1);
			}
		}
		return super.onSceneTouchEvent(pSceneTouchEvent);
	}
}
