/*
 * Builds the pre-game menu: three power-up buttons with their owned counts, a buy box beside each,
 * a sun counter in the corner, and a row with store and play buttons. initGUI lays the sprites out
 * and labels them through updateButtonText, which runs again after each successful purchase
 * through DataManager. Tapping a power-up button opens a square preview image. While it is shown,
 * onClick ignores taps and onSceneTouchEvent consumes touches, until a touch release removes it.
 * Press feedback (alpha and scale) is handled by hand in onSceneTouchEvent rather than by button
 * textures.
 */
package com.lu.games.kawaki.view.menus;

import android.content.Context;

import com.lu.games.kawaki.KawakiActivity;
import com.lu.games.kawaki.data.MenuTextureIds;
import com.lu.games.kawaki.data.PreviewTextureIds;
import com.lu.games.kawaki.data.TextureIds;
import com.lu.games.kawaki.model.DataManager;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.TextureRegion;

public class PreGameMenu extends KawakiMenu implements ButtonSprite.OnClickListener{
	/**
	 * Resting alpha for buttons and boxes; a pressed one is drawn at 1 instead.
	 */
	private final static float BUTTON_ALPHA = .9f;
	/**
	 * Indexes 0 to 2 line up with mButtons 0 to 2 and with the count cases in updateButtonText.
	 */
	private static String[] mButtonLabels = {"flower power", "wall jumps", "lucky strike"};
	/**
	 * Indexes 0 to 2 are the power-up rows, 3 opens the store and 4 starts the game; onClick
	 * identifies buttons by these positions.
	 */
	ButtonSprite[] mButtons;
	/**
	 * Buy boxes, one per power-up row, in the same order as mButtons 0 to 2.
	 */
	ButtonSprite[] mBoxes;
	Sprite mSunSprite;
	/**
	 * Non-null exactly while a preview is on screen; this gates both onClick and the touch
	 * handling.
	 */
	Sprite mPreviewImage;

	public PreGameMenu(Camera pCamera, Context pContext, Engine pEngine,
			GameMenu pParent, float pWidth, float pHeight) {
		super(pCamera, pContext, pEngine, pParent, pWidth, pHeight);

	}

	@Override
	protected void initGUI() {
		TextureRegion sunRegion = KawakiActivity.getResourceManager().getGameTexture(TextureIds.DROP_BUBBLE_GOLD_ID);
		mSunSprite = new Sprite(0, 0, sunRegion, KawakiActivity.getVertexBufferManager());
		attachChild(mSunSprite);
		TextureRegion playRegion = KawakiActivity.getResourceManager().getMenuTexture(MenuTextureIds.PREGAME_BUTTON_PLAY_NORMAL_ID);
		TextureRegion buttonRegion = KawakiActivity.getResourceManager().getMenuTexture(MenuTextureIds.BUTTON_RED_NORMAL_ID);
		TextureRegion buySunsRegion = KawakiActivity.getResourceManager().getMenuTexture(MenuTextureIds.PREGAME_BUTTON_GET_SUNS_NORMAL_ID);
		TextureRegion boxRegion = KawakiActivity.getResourceManager().getMenuTexture(MenuTextureIds.BOX_NORMAL_ID);
		
		// Block layout: three rows of button plus box, then the store/play row. With mHeight 480
		// the gap is 24, so a 60 px button gives a row pitch of 84. The block is centred using its
		// total height and the width of the widest row.
		float gap = mHeight / 20;
		float buttonHeight = buttonRegion.getHeight() + gap;
		float buttonsHeight = buySunsRegion.getHeight() + 3 * buttonHeight;
		float buttonsWidth = buttonRegion.getWidth() + gap + boxRegion.getWidth();
		float specialButtonsWidth = buySunsRegion.getWidth() + gap + playRegion.getWidth();
		
		float buttonsY = mHeight/2 - buttonsHeight/2;
		float buttonsX = mWidth/2 - buttonsWidth/2;
		float specialButtonsX = mWidth/2 - specialButtonsWidth/2;
		
		mButtons = new ButtonSprite[5];
		mButtons[0] = new ButtonSprite(buttonsX, buttonsY, buttonRegion, KawakiActivity.getVertexBufferManager(), this);
		mButtons[1] = new ButtonSprite(buttonsX, buttonsY + buttonHeight, buttonRegion, KawakiActivity.getVertexBufferManager(), this);
		mButtons[2] = new ButtonSprite(buttonsX, buttonsY + 2*buttonHeight, buttonRegion, KawakiActivity.getVertexBufferManager(), this);
		mButtons[3] = new ButtonSprite(specialButtonsX, buttonsY + 3 * buttonHeight, buySunsRegion, KawakiActivity.getVertexBufferManager(), this);
		// The play button sits right of the store button, one gap apart, so the pair is centred as
		// a unit by specialButtonsX.
		mButtons[4] = new ButtonSprite(specialButtonsX + buySunsRegion.getWidth() + gap, buttonsY + 3 * buttonHeight, playRegion, KawakiActivity.getVertexBufferManager(), this);
		
		// Each button must be registered as a touch area, or its ButtonSprite click listener never
		// fires.
		for (ButtonSprite button: mButtons) {
			registerTouchArea(button);
			attachChild(button);
		}
		
		mBoxes = new ButtonSprite[3];
		mBoxes[0] = new ButtonSprite(buttonsX + buttonRegion.getWidth() + gap, buttonsY, boxRegion, KawakiActivity.getVertexBufferManager(), this);
		mBoxes[1] = new ButtonSprite(buttonsX + buttonRegion.getWidth() + gap, buttonsY + buttonHeight, boxRegion, KawakiActivity.getVertexBufferManager(), this);
		mBoxes[2] = new ButtonSprite(buttonsX + buttonRegion.getWidth() + gap, buttonsY + 2 * buttonHeight, boxRegion, KawakiActivity.getVertexBufferManager(), this);
		
		for (ButtonSprite box: mBoxes) {
			registerTouchArea(box);
			attachChild(box);
		}
		
		// Labels are built only after both arrays are filled, since updateButtonText reads
		// mButtons and mBoxes.
		updateButtonText();
	}

	private void updateButtonText() {
		Font font =  KawakiActivity.getResourceManager().getRedButtonFont();
		int i = 0;
		for (ButtonSprite button: mButtons) {
			// Old labels are detached first so repeated calls replace text instead of stacking it.
			button.detachChildren();
			// Only the first three buttons get a label, for example "wall jumps x2"; the store and
			// play buttons, at i 3 and 4, get no text.
			if (i < mButtonLabels.length) {
				String txt = mButtonLabels[i];
				switch (i) {
				case 0:
					txt += " x" + DataManager.getNumFlowerPowers();
					break;
				case 1:
					txt += " x" + DataManager.getNumWallJumps();
					break;
				case 2:
					txt += " x" + DataManager.getNumLuckyStrikes();
					break;
				}

				Text t = new Text(0, 0, font, txt, KawakiActivity.getVertexBufferManager());
				t.setPosition(button.getWidth()/2 - t.getWidth()/2, button.getHeight()/2 - t.getHeight()/2);
				button.attachChild(t);
			}
			i++;
		}

		for (ButtonSprite box: mBoxes) {
			box.detachChildren();
			TextureRegion sunRegion = KawakiActivity.getResourceManager().getGameTexture(TextureIds.DROP_BUBBLE_GOLD_ID);
			// Each box shows a half-scale sun with its displayed cost centred over it.
			Sprite sunSprite = new Sprite(box.getWidth()/2 - sunRegion.getWidth()/2, box.getHeight()/2 - sunRegion.getHeight()/2, sunRegion, KawakiActivity.getVertexBufferManager());
			sunSprite.setScale(.5f);
			box.attachChild(sunSprite);

			// These cost strings are display only; the actual charge is decided inside the
			// DataManager buy calls.
			String cost = "";
			if (box == mBoxes[0]) {
				cost = "3";
			} else if (box == mBoxes[1]) {
				cost = "5";
			} else if (box == mBoxes[2]) {
				cost = "10";
			}
			Text t = new Text(0, 0, font, cost, KawakiActivity.getVertexBufferManager());
			t.setPosition(box.getWidth()/2 - t.getWidth()/2, box.getHeight()/2 - t.getHeight()/2);
			box.attachChild(t);
		}


		// The corner counter is rebuilt too, so the sun total reflects a purchase just made.
		mSunSprite.detachChildren();
		Text t = new Text(0, 0, font, "x" + DataManager.getNumSuns(), KawakiActivity.getVertexBufferManager());
		t.setPosition(mSunSprite.getWidth()/2 - t.getWidth()/2, mSunSprite.getHeight()/2 - t.getHeight()/2);
		mSunSprite.attachChild(t);
	}

	@Override
	protected void hideGUI() {

	}
	
	@Override
	protected void onFinishStartAnimation() {
		// Alpha is applied only after the parent's start animation finishes.
		super.onFinishStartAnimation();
    	for (ButtonSprite button: mButtons) {
    		button.setAlpha(BUTTON_ALPHA);
    	}
    	for (ButtonSprite box: mBoxes) {
    		box.setAlpha(BUTTON_ALPHA);
    	}
	}

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		// Clicks are ignored while a preview is visible.
		if (mPreviewImage == null) {
			if (pButtonSprite == mButtons[0]) {
				showPreview(PreviewTextureIds.PREVIEWS_FP_ID);
			} else if (pButtonSprite == mButtons[1]) {
				showPreview(PreviewTextureIds.PREVIEWS_WJ_ID);
			} else if (pButtonSprite == mButtons[2]) {
				showPreview(PreviewTextureIds.PREVIEWS_LS_ID);
			} else if (pButtonSprite == mButtons[3]) {
				KawakiActivity.getInstance().switchMenuState(GameMenu.EMenuState.EMenuStateStore);
			} else if (pButtonSprite == mButtons[4]) {
				KawakiActivity.getInstance().switchMenuState(GameMenu.EMenuState.EMenuStateGame);
			}	

			if (pButtonSprite == mBoxes[0]) {
				// On a successful purchase the labels are rebuilt to show the new counts and sun
				// total. On failure, the dialog is posted to the Android UI thread, since dialogs
				// must be created there.
				if (DataManager.buyFlowerPower(mContext))
					updateButtonText();
				else {
					KawakiActivity.getInstance().runOnUiThread(new Runnable(){

						@Override
						public void run() {
							KawakiActivity.getInstance().createNotEnoughSunsDialog();
						}
						
					});
				}
			} else if (pButtonSprite == mBoxes[1]) {
				if (DataManager.buyWallJump(mContext))
					updateButtonText();
				else {
					KawakiActivity.getInstance().runOnUiThread(new Runnable(){

						@Override
						public void run() {
							KawakiActivity.getInstance().createNotEnoughSunsDialog();
						}
						
					});
				}
			} else if (pButtonSprite == mBoxes[2]) {
				if (DataManager.buyLuckyStrike(mContext))
					updateButtonText();
				else {
					KawakiActivity.getInstance().runOnUiThread(new Runnable(){

						@Override
						public void run() {
							KawakiActivity.getInstance().createNotEnoughSunsDialog();
						}
						
					});
				}
			}
		}
	}

	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		// Any touch release dismisses the preview. mPreviewImage is then null, so the same event
		// continues into the button handling below.
		if (pSceneTouchEvent.isActionUp() && mPreviewImage != null) {
			detachChild(mPreviewImage);
			mPreviewImage = null;
		}
		
		// Pressed items are drawn at full alpha and 90% scale. On release, every item goes back to
		// resting alpha and full scale, so none stays highlighted.
		if (mPreviewImage == null) {
			for (ButtonSprite button: mButtons) {
				if (button.isPressed()) {
					button.setAlpha(1f);		
					button.setScale(.9f);
				} else {
					button.setAlpha(BUTTON_ALPHA);
					button.setScale(1f);
				}
			}
			if (pSceneTouchEvent.isActionUp()) {
				for (ButtonSprite button: mButtons) {
					button.setAlpha(BUTTON_ALPHA);
					button.setScale(1f);
				}
			}
			for (ButtonSprite box: mBoxes) {
				if (box.isPressed()) {
					box.setAlpha(1f);		
					box.setScale(.9f);
				} else {
					box.setAlpha(BUTTON_ALPHA);
					box.setScale(1f);
				}
			}
			if (pSceneTouchEvent.isActionUp()) {
				for (ButtonSprite box: mBoxes) {
					box.setAlpha(BUTTON_ALPHA);
					box.setScale(1f);
				}
			}
			return super.onSceneTouchEvent(pSceneTouchEvent);
		} else {
			// Consumes touches while a preview is open, so the buttons under it receive nothing.
			return true;
		}
	}
	
	private void showPreview(int textureId) {		
		if (mPreviewImage != null) {
			detachChild(mPreviewImage);
		}
		TextureRegion tr = KawakiActivity.getResourceManager().getPreviewTexture(textureId);
		// The preview is a centred square, 80% of the menu height on each side; for mHeight 480
		// that is 384.
		int size = (int) (mHeight - .2f * mHeight);
		mPreviewImage = new Sprite(mWidth/2 - size/2, mHeight/2 - size/2, tr, KawakiActivity.getVertexBufferManager());
		mPreviewImage.setSize(size, size);
		attachChild(mPreviewImage);	
	}

}
