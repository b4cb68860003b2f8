/*
 * Shows a scrollable shop of nine rows, each a label button that opens a large preview image and a
 * box button that buys the item, either for suns through DataManager or by in-app purchase.
 * initGUI lays out both columns plus fixed HUD widgets (sun counter, level medal, gold pot), and
 * updateButtonText rebuilds every label from DataManager state, both at setup and after each
 * purchase callback or experience buy. onSceneTouchEvent gives press feedback, drags and flings
 * the scene vertically within mListHeight, and removes a shown preview on touch up, while onClick
 * does nothing as long as a preview is up. The row index ties together BUTTONLABELS, COSTS, the
 * preview ids and the product ids.
 */
package com.lu.games.kawaki.view.menus;

import android.content.Context;
import android.util.Log;

import com.lu.games.kawaki.KawakiActivity;
import com.lu.games.kawaki.data.MenuTextureIds;
import com.lu.games.kawaki.data.PreviewTextureIds;
import com.lu.games.kawaki.data.TextureIds;
import com.lu.games.kawaki.data.util.IabHelper;
import com.lu.games.kawaki.data.util.IabResult;
import com.lu.games.kawaki.data.util.Purchase;
import com.lu.games.kawaki.model.DataManager;
import com.lu.games.kawaki.model.IAPListener;
import com.lu.games.kawaki.view.objects.GoldPot;
import com.lu.games.kawaki.view.objects.LevelMedal;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.modifier.ease.EaseExponentialOut;

/**
 * Serves as the click listener for every label and box sprite, and passes itself to
 * DataManager.purchase as both the IabHelper listener and the IAPListener.
 */
public class SunShop extends KawakiMenu implements ButtonSprite.OnClickListener, IabHelper.OnIabPurchaseFinishedListener,
													IAPListener {

	// =========================================================== 
	// CONSTANTS 
	// =========================================================== 
	private static final float 		BUTTON_ALPHA 		= 0.9f;

	/**
	 * Row labels in display order; the array length sets the row count, and each index also
	 * selects that row's preview in onClick, its price in COSTS and its box action.
	 */
	private static final String[] 	BUTTONLABELS 		= new String[]{"reset talents", "1000 experience", "10000 experience",
																	   "white kawaki", "sun doubler",
																	   "10 suns", "77 suns", "333 suns", "777 suns"};

	/**
	 * Sun prices drawn in each row's box; -1 marks a real-money item, drawn as "$". Rows 1 and 2
	 * match the suns addExp charges (1 and 10).
	 */
	private static final int[]		COSTS				= new int[]{5, 1, 10, -1, -1, -1, -1, -1, -1};
	
	// to keep track of the list height
	private static float mListHeight 			= 0f;

	// =========================================================== 
	// MEMBER VARIABLES 
	// =========================================================== 
	ButtonSprite 			mButtons[];
	
	/**
	 * Price/buy column, one box per row placed to the right of its label button.
	 */
	ButtonSprite 			mBoxes[];
	
	/**
	 * Sun counter on the HUD, so it does not scroll with the list; its text child is replaced on
	 * every updateButtonText call.
	 */
	Sprite					mSunSprite;
	
	/**
	 * Non-null only while a preview is shown; clicks are ignored and touches are held back until a
	 * touch up removes it.
	 */
	Sprite					mPreviewImage;
	
	/**
	 * Lives on the HUD; its level text and progress are refreshed in updateButtonText and it
	 * rotates a little each frame in onManagedUpdate.
	 */
	LevelMedal 				mMedal;
	
	/**
	 * Lives on the HUD; its drop text is refreshed in updateButtonText.
	 */
	GoldPot					mGoldPot;
	
	// =========================================================== 
	// CONSTRUCTORS 
	// =========================================================== 
	public SunShop(final Camera pCam, final Context pContext, final Engine pEngine, final GameMenu pGameMenu, final float pWidth, final float pHeight) {
		super(pCam, pContext, pEngine, pGameMenu, pWidth, pHeight);
	}

	@Override
	protected void initGUI() {
		// position suns
		TextureRegion sunRegion = KawakiActivity.getResourceManager().getGameTexture(TextureIds.DROP_BUBBLE_GOLD_ID);
		// Placed at the HUD origin, the top-left of the screen, where it stays fixed while the
		// scene scrolls.
		mSunSprite = new Sprite(0f, 0f, sunRegion, KawakiActivity.getVertexBufferManager());
		// attach
		KawakiActivity.getInstance().getCamera().getHUD().attachChild(mSunSprite);
		
		// fill the scrollview with all menu items we need
		final TextureRegion buttonRegion = KawakiActivity.getResourceManager().getMenuTexture(MenuTextureIds.BUTTON_RED_NORMAL_ID);
		final TextureRegion boxRegion = KawakiActivity.getResourceManager().getMenuTexture(MenuTextureIds.BOX_NORMAL_ID);
		// Row pitch is one button height plus a gap of mHeight/20; with mHeight 480 and a 60 px
		// button that gives 24 + 60 = 84.
		final float buttonHeight = mHeight / 20f + buttonRegion.getHeight();
		final float buttonsHeight = buttonHeight * 3f;
		// Row width is label button plus gap plus box, used only to center the pair horizontally.
		final float buttonsWidth = mHeight / 20f + buttonRegion.getWidth() + boxRegion.getWidth();
		// Centers a block of three rows, not all nine, so the first row starts where three
		// centered rows would and later rows run below the screen; with the numbers above, 240 -
		// 252/2 = 114.
		final float buttonsY = mHeight / 2f - buttonsHeight / 2f;
		final float buttonsX = mWidth / 2f - buttonsWidth / 2f;

		// add a button for each menu item
		int i=0;
		mButtons = new ButtonSprite[BUTTONLABELS.length];
		for(i=0; i<mButtons.length; i++) {
			mButtons[i] = new ButtonSprite(buttonsX, buttonsY + i*buttonHeight, buttonRegion, KawakiActivity.getVertexBufferManager(), this);
			registerTouchArea(mButtons[i]);
			attachChild(mButtons[i]);
		}
		
		// save the list height
		mListHeight = buttonsY + (i+1)*buttonHeight;
		
		// add a box for each menu item
		mBoxes = new ButtonSprite[BUTTONLABELS.length];
		for(i=0; i<mBoxes.length; i++) {
			// Box sits one gap to the right of its label button, on the same row.
			mBoxes[i] = new ButtonSprite(buttonsX + buttonRegion.getWidth() + mHeight / 20f, buttonsY + i*buttonHeight, boxRegion, KawakiActivity.getVertexBufferManager(), this);
			registerTouchArea(mBoxes[i]);
			attachChild(mBoxes[i]);
		}

		// init level medal and other gui stuff
		mMedal = new LevelMedal(mWidth - LevelMedal.getWidth() / 2f, LevelMedal.getHeight()/2f);
		KawakiActivity.getInstance().getCamera().getHUD().attachChild(mMedal);
		
		// Offset by the money pot texture size so the pot sits in the bottom-right corner.
		mGoldPot = new GoldPot(mWidth - KawakiActivity.getResourceManager().getMenuTexture(MenuTextureIds.MONEY_POT_ID).getWidth(), 
								mHeight - KawakiActivity.getResourceManager().getMenuTexture(MenuTextureIds.MONEY_POT_ID).getHeight());
		KawakiActivity.getInstance().getCamera().getHUD().attachChild(mGoldPot);

		// init button title
		updateButtonText();
	}

	/**
	 * Rebuilds all texts from current data; safe to call repeatedly because each sprite's old
	 * children are detached before new ones are attached.
	 */
	private void updateButtonText() {
		final Font font = KawakiActivity.getResourceManager().getRedButtonFont();
		int i = 0;
		for(final ButtonSprite bs : mButtons) {
			// Without this detach each refresh would stack another label on the button.
			bs.detachChildren();
			if(i<BUTTONLABELS.length) {
				final String txt = BUTTONLABELS[i];
				final Text t = new Text(0, 0, font, txt, KawakiActivity.getVertexBufferManager());
				t.setPosition(bs.getWidth()/2f - t.getWidth()/2f, bs.getHeight()/2f - t.getHeight()/2f);
				bs.attachChild(t);
			}
			i++;
		}
		
		// add sun sprite to each box
		i=0;
		for(final ButtonSprite b : mBoxes) {
			// detach all children
			b.detachChildren();
			// add sun sprite
			final TextureRegion sunRegion = KawakiActivity.getResourceManager().getGameTexture(TextureIds.DROP_BUBBLE_GOLD_ID);
			// Half-scaled sun drawn behind the price text in the box center.
			final Sprite sunSprite = new Sprite(b.getWidth()/2f - sunRegion.getWidth()/2f, b.getHeight()/2f - sunRegion.getHeight()/2f, sunRegion, KawakiActivity.getVertexBufferManager());
			sunSprite.setScale(0.5f);
			b.attachChild(sunSprite);
			
			// fill with costs
			String s = "";
			// A cost of 5 becomes "5", while -1 becomes "$".
			if(COSTS[i]>=0) {
				s = ""+COSTS[i];
			}
			else {
				s = "$";
			}
			
			// owned one-time purchases (white kawaki, sun doubler) are marked
			if(i==3 && DataManager.hasWhiteKawaki())
				s = "X";
			else if(i==4 && DataManager.hasSunDoubler())
				s = "X";
			
			final Text t = new Text(0, 0, font, s, KawakiActivity.getVertexBufferManager());
			t.setPosition(b.getWidth()/2f - t.getWidth()/2f, b.getHeight()/2f - t.getHeight()/2f);
			b.attachChild(t);
			i++;
		}
		
		// fill number of suns info
		mSunSprite.detachChildren();
		// Shows the current sun count as e.g. "x12" centered on the sun sprite.
		final Text t = new Text(0, 0, font, "x"+DataManager.getNumSuns(), KawakiActivity.getVertexBufferManager());
		t.setPosition(mSunSprite.getWidth()/2f - t.getWidth()/2f, mSunSprite.getHeight()/2f - t.getHeight()/2f);
		mSunSprite.attachChild(t);
		
		// Null checks guard the HUD widgets, which are created only in initGUI.
		if(mMedal!=null) {
			mMedal.updateLevelText();
			mMedal.updateLevelGFXInPercent(DataManager.getProgress());
		}
		
		if(mGoldPot!=null) {
			mGoldPot.updateDropText();
		}
	}

	@Override
	protected void hideGUI() {
		// Queues the HUD detach on the engine's update thread, removing the sun counter, medal and
		// gold pot that initGUI attached.
		KawakiActivity.getInstance().runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				KawakiActivity.getInstance().getCamera().getHUD().detachChildren();
			}
		});
	}
	
	@Override
	protected void onFinishStartAnimation() {
		// Once the intro animation ends, every label and box is dimmed to BUTTON_ALPHA, the
		// resting look that touch handling restores.
		super.onFinishStartAnimation();
		// set alpha to lower level
		for(final ButtonSprite b : mButtons) {
			b.setAlpha(BUTTON_ALPHA);
		}
		for(final ButtonSprite b : mBoxes) {
			b.setAlpha(BUTTON_ALPHA);
		}
	}

	// =========================================================== 
	// BUTTON LISTENER METHODS 
	// =========================================================== 
	@Override
	public void onClick(final ButtonSprite pButtonSprite, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		// do nothing if a preview image is shown
		if(mPreviewImage!=null)
			return;
		
		
		// check for buy actions
		if(pButtonSprite == mButtons[0]) {
			// Each label button opens its own preview; a sprite is a distinct object, so it can
			// match at most one of these checks.
			showPreview(PreviewTextureIds.PREVIEWS_RT_ID);
		}
		if(pButtonSprite == mButtons[1]) {
			showPreview(PreviewTextureIds.PREVIEWS_XP1K_ID);
		}
		if(pButtonSprite == mButtons[2]) {
			showPreview(PreviewTextureIds.PREVIEWS_XP10K_ID);
		}
		else if(pButtonSprite == mButtons[3]) {
			showPreview(PreviewTextureIds.PREVIEWS_WK_ID);
		}
		else if(pButtonSprite == mButtons[4]) {
			showPreview(PreviewTextureIds.PREVIEWS_SD_ID);
		}
		else if(pButtonSprite == mButtons[5]) {
			showPreview(PreviewTextureIds.PREVIEWS_S10_ID);
		}
		else if(pButtonSprite == mButtons[6]) {
			showPreview(PreviewTextureIds.PREVIEWS_S77_ID);
		}
		else if(pButtonSprite == mButtons[7]) {
			showPreview(PreviewTextureIds.PREVIEWS_S333_ID);
		}
		else if(pButtonSprite == mButtons[8]) {
			showPreview(PreviewTextureIds.PREVIEWS_S777_ID);
		}
		
		
		// check for buy buttons
		if(pButtonSprite == mBoxes[0]) {
			// Dialogs must be created on Android's UI thread, not the engine thread this click
			// arrives on.
			KawakiActivity.getInstance().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					KawakiActivity.getInstance().createResetTalentsDialog();
				}
			});
		}
		else if(pButtonSprite == mBoxes[1]) {
			// Spends 1 sun for the 1000 experience row; row 2 spends 10 for 10000.
			addExp(1);
		}
		else if(pButtonSprite == mBoxes[2]) {
			addExp(10);
		}
		
		// check for purchase buttons
		if(pButtonSprite == mBoxes[3]) {
			// Product ids here must match those known to DataManager's purchase flow; the result
			// comes back through onIabPurchaseFinished or productPurchased.
			DataManager.purchase("white_kawaki", this, this);
		}
		else if(pButtonSprite == mBoxes[4]) {
			DataManager.purchase("sun_doubler", this, this);
		}
		else if(pButtonSprite == mBoxes[5]) {
			DataManager.purchase("suns_10", this, this);
		}
		else if(pButtonSprite == mBoxes[6]) {
			DataManager.purchase("suns_77", this, this);
		}
		else if(pButtonSprite == mBoxes[7]) {
			DataManager.purchase("suns_333", this, this);
		}
		else if(pButtonSprite == mBoxes[8]) {
			DataManager.purchase("suns_777", this, this);
		}
	}

	// =========================================================== 
	// SCENE TOUCH LISTENER METHODS 
	// =========================================================== 
	@Override
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		boolean handled = false;
		// A touch up closes the preview, and the same event then continues into the normal
		// handling below.
		if(pSceneTouchEvent.isActionUp() && mPreviewImage != null) {
			detachChild(mPreviewImage);
			mPreviewImage = null;
		}
		
		// While a preview stays open, the event never reaches the base class and false is
		// returned.
		if(mPreviewImage==null) {
			// set button alpha and size
			for(final ButtonSprite b : mButtons) {
				// A pressed sprite is shown at full alpha and 90% scale; all others return to
				// their resting look.
				if(b.isPressed()) {
					b.setAlpha(1f);
					b.setScale(0.9f);
				}
				else {
					b.setAlpha(BUTTON_ALPHA);
					b.setScale(1f);
				}
			}
			// On release every sprite is reset, whether or not it was pressed.
			if(pSceneTouchEvent.isActionUp()) {
				for(final ButtonSprite b : mButtons) {
					b.setAlpha(BUTTON_ALPHA);
					b.setScale(1f);
				}
			}
			
			// set box alpha and size
			for(final ButtonSprite b : mBoxes) {
				if(b.isPressed()) {
					b.setAlpha(1f);
					b.setScale(0.9f);
				}
				else {
					b.setAlpha(BUTTON_ALPHA);
					b.setScale(1f);
				}
			}
			if(pSceneTouchEvent.isActionUp()) {
				for(final ButtonSprite b : mBoxes) {
					b.setAlpha(BUTTON_ALPHA);
					b.setScale(1f);
				}
			}
			
			// if out scrollview is bigger than the display, scroll
			if(mListHeight>mHeight) {
				// move, on the finger's moves only: the base class sets mMoveY after this, so on a
				// finger down it still holds the last touch's delta
				if(pSceneTouchEvent.isActionMove()) {
					// Drag scrolling keeps y between -(mListHeight - mHeight) and 0. For
					// example, with a list height of 900 and a screen of 480, y stays within
					// [-420, 0].
					float y = getY() - mMoveY;

					// don't move over the top
					y = Math.min(y, 0f);
					
					// don't move below the bottom
					y = Math.max(-mListHeight + mHeight, y);

					// do the move
					setPosition(0f, y);
				}
				// fling
				else if(pSceneTouchEvent.isActionUp()) {
					// switch alpha and size
					for(final ButtonSprite b : mButtons) {
						b.setAlpha(BUTTON_ALPHA);
						b.setScale(1f);
					}
					
					// Movements within one pixel do not start a fling.
					if(mMoveY>1f || mMoveY < -1f) {
						// the time to take to complete the move
						float timeForMove = Math.min(Math.abs(mMoveY)/100f, 0.3f);
						timeForMove = Math.max(0.01f, timeForMove);

						// the pixels to move in y direction
						float moveY = mMoveY * 10f;
						// Travel is capped at one screen height before the same top and bottom
						// clamps as dragging.
						moveY = Math.min(moveY, mHeight);

						float y = getY() - moveY;
						
						// don't move over the top
						y = Math.min(y, 0f);
						
						// don't move below the bottom
						y = Math.max(-mListHeight + mHeight, y);

						// do fling move
						clearEntityModifiers();
						// Cancels any running fling first so two move modifiers do not fight over
						// the position.
						registerEntityModifier(new MoveModifier(timeForMove, 0, 0, getY(), y, EaseExponentialOut.getInstance()));
					}
				}
			}			
			// Passing the event on lets the base class update mMoveY and dispatch button touch
			// areas.
			handled = super.onSceneTouchEvent(pSceneTouchEvent);
		}
		return handled;
	}
	
	private void showPreview(final int textureID) {
		if(mPreviewImage!=null) {
			this.detachChild(mPreviewImage);
		}
		
		final TextureRegion tr = KawakiActivity.getResourceManager().getPreviewTexture(textureID);
		// Preview is a square at 80% of the screen height, e.g. 384 px for a 480 px screen.
		final int size = (int) (mHeight-0.2f*mHeight);
		final float y = getY();
		// Subtracting the scene's current y keeps the preview centered on screen even when the
		// list is scrolled; with y = -200 the local top is 248, which is 48 on screen.
		mPreviewImage = new Sprite(mWidth/2 - size/2, mHeight/2 - size/2 - y, tr, KawakiActivity.getVertexBufferManager());
		mPreviewImage.setSize(size, size);
		this.attachChild(mPreviewImage);
	}

	// =========================================================== 
	// IN APP PURCHASE LISTENER METHODS 
	// =========================================================== 
	@Override
	public void onIabPurchaseFinished(IabResult result, Purchase info) {
		Log.i("Sun Shop", "purchase finished " + info + " " + result);
		// Refreshes labels so owned items show "X" and the sun count is current.
		updateButtonText();
	}

	@Override
	public void productPurchased(String product) {
		Log.i("Sun Shop", "product purchased " + product);
		updateButtonText();
	}

	// =========================================================== 
	// LEVEL MEDAL ANIMATION 
	// =========================================================== 
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// Advances the medal rotation at a quarter of real time.
		if(mMedal!=null)
			mMedal.updateMedalRotationAnim(pSecondsElapsed/4f);
	}
	
	// =========================================================== 
	// EXPERIENCE METHODS 
	// =========================================================== 
	
	private void addExp(final int sun) {
		// Buys only when the player holds at least the sun price; otherwise a dialog explains the
		// shortfall.
		if(DataManager.getNumSuns()>=sun) {
			// purchase exp with suns
			boolean lvlUp = DataManager.purchaseExp(KawakiActivity.getInstance(), sun);
			
			// update text
			updateButtonText();
			
			// if we leveled up, show animation
			if(lvlUp) {
				// purchaseExp reports whether the added experience crossed a level, which triggers
				// the medal animation.
				mMedal.animateLevelUp();
			}
		}
		else {
			// Posted to the UI thread for the same dialog-thread reason as the reset talents
			// dialog.
			KawakiActivity.getInstance().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					KawakiActivity.getInstance().createNotEnoughSunsDialog();
				}
			});
		}
	}
}
