/*
 * Main menu scene. It shows a column of four buttons on the left, the logo on the right, a login
 * or logout button at the bottom right and the personal highscore at the top right. Clicks become
 * menu state switches or sign-in calls on the activity. Opening highscores while signed out starts
 * a sign-in and sets a flag that onSignInSucceeded uses to open them afterwards. After the fade-in
 * it may show dialogs, depending on stored counters.
 */
package com.lu.games.kawaki.view.menus;

import android.content.Context;

import com.google.example.games.basegameutils.GameHelper;
import com.lu.games.kawaki.KawakiActivity;
import com.lu.games.kawaki.data.MenuTextureIds;
import com.lu.games.kawaki.model.DataManager;
import com.lu.games.kawaki.view.objects.ShadowText;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.TextureRegion;

public class MainMenu extends KawakiMenu implements ButtonSprite.OnClickListener, GameHelper.GameHelperListener {
	
	/**
	 * Set by initGUI inside the super constructor, like mLogoButton, mLoginButton and
	 * mHighscoreText; none of these may get an initializer, since it would reset the value after
	 * initGUI.
	 */
	ButtonSprite[] mButtons; // 0 - play, 1 - Edit Kawaki, 2 - Highscore, 3 - How to play
	ButtonSprite mLogoButton;
	ButtonSprite mLoginButton;
	ShadowText mHighscoreText;
	private static final float BUTTON_ALPHA = 0.9f;
	
	
	public MainMenu(Camera pCamera, Context pContext, Engine pEngine, GameMenu pGameMenu, float pWidth, float pHeight) {
		super(pCamera, pContext, pEngine, pGameMenu, pWidth, pHeight);
		mSwitchToHighscoreAfterLogin = false;
	}

	@Override
	protected void initGUI() {
		
		
		TextureRegion logoGameRegion = KawakiActivity.getResourceManager().getMenuTexture(MenuTextureIds.LOGO_ID);
		TextureRegion playRegion = KawakiActivity.getResourceManager().getMenuTexture(MenuTextureIds.BUTTON_PLAY_NORMAL_ID);
		TextureRegion editKawakiRegion = KawakiActivity.getResourceManager().getMenuTexture(MenuTextureIds.BUTTON_EDIT_NORMAL_ID);
		TextureRegion highscoreRegion = KawakiActivity.getResourceManager().getMenuTexture(MenuTextureIds.BUTTON_HIGHSCORE_NORMAL_ID);
		TextureRegion howToPlayRegion = KawakiActivity.getResourceManager().getMenuTexture(MenuTextureIds.BUTTON_HTP_NORMAL_ID);
		
		//create login button
		this.createLoginButton(!KawakiActivity.getInstance().isGooglePlayServiceLoggedIn());
		
		//create buttons:
		final int numButtons = 4;
		// Horizontal margin, 1/50 of the width truncated; e.g. a width of 800 gives 16. It is the
		// column's left edge and the logo's right gap.
		final int space = (int) (mWidth / 50.0f);
		
		// Every row uses the play texture's height plus 10%; e.g. 100 gives rows 110 apart and a
		// 440 stack centred on mHeight / 2.
		final float buttonHeight = playRegion.getHeight() * 1.1f;
		mButtons = new ButtonSprite[numButtons];
		float allButtonsHeight = buttonHeight * numButtons;
		
		mLogoButton = new ButtonSprite(this.mWidth - logoGameRegion.getWidth() - space, mHeight / 2.0f - logoGameRegion.getHeight() / 2.0f, logoGameRegion, KawakiActivity.getVertexBufferManager(), this);
		this.registerTouchArea(mLogoButton);
		this.attachChild(mLogoButton);
		
		mButtons[0] = new ButtonSprite(space, mHeight / 2.0f - allButtonsHeight / 2.0f, playRegion, KawakiActivity.getVertexBufferManager(), this);
		// These three pass one region as both the normal and the pressed texture, so a press shows
		// no new image; the pressed look comes only from the alpha and scale changes in
		// onSceneTouchEvent.
		mButtons[1] = new ButtonSprite(space, mHeight / 2.0f - allButtonsHeight / 2.0f + buttonHeight, editKawakiRegion, editKawakiRegion, KawakiActivity.getVertexBufferManager(), this);
		mButtons[2] = new ButtonSprite(space, mHeight / 2.0f - allButtonsHeight / 2.0f + buttonHeight * 2.0f, highscoreRegion, highscoreRegion, KawakiActivity.getVertexBufferManager(), this);
		mButtons[3] = new ButtonSprite(space, mHeight / 2.0f - allButtonsHeight / 2.0f + buttonHeight * 3.0f, howToPlayRegion, howToPlayRegion, KawakiActivity.getVertexBufferManager(), this);
		
		for (ButtonSprite buttonSprite : mButtons) {
			this.registerTouchArea(buttonSprite);
			this.attachChild(buttonSprite);
		}
		
		//create highscore text
		this.updateHighscoreText();
	}
	
	/**
	 * 
	 * @param isLogin specifies wether the button has to look like a login button or a logout button
	 */
	public void createLoginButton(boolean isLogin){
		// The previous button is removed from both the children and the touch areas, so repeated
		// calls leave a single login button.
		if(mLoginButton != null){
			this.detachChild(mLoginButton);
			this.unregisterTouchArea(mLoginButton);
		}
		TextureRegion loginRegion;
		if(isLogin){
			loginRegion = KawakiActivity.getResourceManager().getMenuTexture(MenuTextureIds.BOX_GOOGLE_PLAY_NORMAL_ID);
		} else {
			loginRegion = KawakiActivity.getResourceManager().getMenuTexture(MenuTextureIds.BOX_LOGOUT_NORMAL_ID);
		}
		// Bottom right, with a gap of 0.2 of its own size; e.g. a 100 by 50 region on an 800 by
		// 480 screen lands at 680, 420. During initGUI the constructor afterwards zeroes this
		// alpha for the fade-in.
		mLoginButton = new ButtonSprite(mWidth - loginRegion.getWidth() * 1.2f, mHeight - loginRegion.getHeight() * 1.2f, loginRegion, KawakiActivity.getVertexBufferManager(), this);
		mLoginButton.setAlpha(BUTTON_ALPHA);
		this.registerTouchArea(mLoginButton);
		this.attachChild(mLoginButton);
	}
	
	@Override
	protected void hideGUI() {

	}
	
	private void updateHighscoreText(){
		Font blackFont = KawakiActivity.getResourceManager().getBlackFont();
		Font whiteFont = KawakiActivity.getResourceManager().getWhiteFont();
		//create highscore text
		if(mHighscoreText != null){
			this.detachChild(mHighscoreText);
		}
		mHighscoreText = new ShadowText(0, 0, whiteFont, blackFont, "my highscore: " + DataManager.getPersonalHighscore(), KawakiActivity.getVertexBufferManager());
		// The margin is half the text height; e.g. a height of 30 places the text 15 from the top
		// and 15 from the right edge.
		final int space = (int) (mHighscoreText.getHeight() / 2.0f );
		
		this.mHighscoreText.setPosition(this.mWidth - this.mHighscoreText.getWidth() - space, space);
		this.attachChild(this.mHighscoreText);
		
	}
	
	@Override
	protected void onFinishStartAnimation() {
		super.onFinishStartAnimation();
		
		// Only the four column buttons drop to 0.9 here; the login button stays fully opaque until
		// the next touch restyles it, and the logo stays fully opaque for good.
		for (ButtonSprite buttonSprite : mButtons) {
			buttonSprite.setAlpha(BUTTON_ALPHA);
		}
		
		if(DataManager.isFirstStart()){
			DataManager.setFirstStart(false, KawakiActivity.getInstance());
			KawakiActivity.showFirstStartDialog();
		}
		
		// These are exact matches, so each dialog can appear only when the start count is exactly
		// 3 or 7 and the user has not rated or liked yet.
		if(DataManager.getNumGameStarts() == 3 && !DataManager.hasUserRatedApp()){
			KawakiActivity.showRateDialog();
		}
		if(DataManager.getNumGameStarts() == 7 && !DataManager.hasUserLikedApp()){
			KawakiActivity.showFacebookLikeDialog();
		}
	}

	boolean mSwitchToHighscoreAfterLogin = false;
	
	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if(pButtonSprite == mButtons[0]) {
			//start Game
			KawakiActivity.getInstance().switchMenuState(GameMenu.EMenuState.EMenuStatePreGame);
		} else if(pButtonSprite == mButtons[1]) {
			//switch to kawaki menu
			KawakiActivity.getInstance().switchMenuState(GameMenu.EMenuState.EMenuStateMyKawaki);
		} else if(pButtonSprite == mButtons[2]) {
			if(KawakiActivity.getInstance().isGooglePlayServiceLoggedIn()){
				KawakiActivity.getInstance().switchMenuState(GameMenu.EMenuState.EMenuStateHighscore);
			} else {
				KawakiActivity.getInstance().startGooglePlayServicesLogin(this);
				mSwitchToHighscoreAfterLogin = true;
			}
		} else if(pButtonSprite == mButtons[3]){
			KawakiActivity.getInstance().switchMenuState(GameMenu.EMenuState.EMenuStateHowToPlay);
		} else if(pButtonSprite == mLoginButton){
			// Login or logout is chosen from the live sign-in state, not from the texture the
			// button shows.
			if(!KawakiActivity.getInstance().isGooglePlayServiceLoggedIn()){
				KawakiActivity.getInstance().startGooglePlayServicesLogin(this);
			} else {
				KawakiActivity.getInstance().startGooglePlayServicesLogout();
			}
		} else if(pButtonSprite == mLogoButton){
			KawakiActivity.getInstance().switchMenuState(GameMenu.EMenuState.EMenuStateCredits);
		}
	}
	
	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		
		
		// adjust opacity of all buttons in menu that do not have focus (pressed)
		for (ButtonSprite buttonSprite : mButtons) {
			if(buttonSprite.isPressed()){
				buttonSprite.setAlpha(1);
				buttonSprite.setScale(BUTTON_ALPHA);
			} else {
				buttonSprite.setAlpha(BUTTON_ALPHA);
				buttonSprite.setScale(1);
			}
		}
		if(mLoginButton.isPressed()){
			mLoginButton.setAlpha(1);
			mLoginButton.setScale(BUTTON_ALPHA);
		} else {
			mLoginButton.setAlpha(BUTTON_ALPHA);
			mLoginButton.setScale(1);
		}
		// Unlike the other buttons, the logo only scales when pressed and keeps its opacity.
		if(mLogoButton.isPressed()){
			mLogoButton.setScale(BUTTON_ALPHA);
		} else {
			mLogoButton.setScale(1);
		}
		if(pSceneTouchEvent.isActionUp()){
			for (ButtonSprite buttonSprite : mButtons) {
				buttonSprite.setAlpha(BUTTON_ALPHA);
				buttonSprite.setScale(1);
			}
			mLoginButton.setAlpha(BUTTON_ALPHA);
			mLoginButton.setScale(1);
			mLogoButton.setScale(1);
		}
		
		return super.onSceneTouchEvent(pSceneTouchEvent);
	}


	@Override
	public void onSignInFailed() {
		
	}


	@Override
	public void onSignInSucceeded() {
		//check if switch to highscore
		if( mSwitchToHighscoreAfterLogin ){
			KawakiActivity.getInstance().switchMenuState(GameMenu.EMenuState.EMenuStateHighscore);
			mSwitchToHighscoreAfterLogin = false;
		}
		
	}
}
