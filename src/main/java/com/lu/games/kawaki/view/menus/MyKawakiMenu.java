/*
 * Builds a character customization menu in which two green buttons cycle the character type and
 * body color, three colored boxes spend talent points on speed, crit and luck, and a design box on
 * the right gets a physics body so the character stands inside it. initGUI lays out the widgets,
 * then queues work on the update thread: it removes the current character, builds the box body,
 * spawns the character at the box center, and attaches a level medal and a gold pot to the camera
 * HUD. Button labels are rebuilt from DataManager after each change. hideGUI undoes the physics
 * and HUD work on the update thread.
 */
package com.lu.games.kawaki.view.menus;

import android.content.Context;

import com.badlogic.gdx.physics.box2d.Body;
import com.lu.games.kawaki.KawakiActivity;
import com.lu.games.kawaki.data.MenuTextureIds;
import com.lu.games.kawaki.model.DataManager;
import com.lu.games.kawaki.view.RainDrop;
import com.lu.games.kawaki.view.animations.FontExplosionAnimationState;
import com.lu.games.kawaki.view.objects.GoldPot;
import com.lu.games.kawaki.view.objects.LevelMedal;
import com.lu.games.kawaki.view.objects.ShadowText;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.HorizontalAlign;

public class MyKawakiMenu extends KawakiMenu implements ButtonSprite.OnClickListener {
    
	
	/**
	 * Enum to assign ids to different buttons
	 */
	private enum EButtonIds {
		type, color
	}
	
	private enum EItemButtonIds {
		first, second, third
	}

	/**
	 * Indexes the talent buttons in mTalentButtons; the number of values also sets the box spacing
	 * in initGUI.
	 */
	private enum ETalentIds {
		speed, crit, luck
	}
	
	/**
	 * Alpha of idle buttons and of the design box; a pressed button is raised to full opacity.
	 */
	private final static float BUTTON_ALPHA = 0.9f;
	
	/**
	 * Indexed by EButtonIds ordinal.
	 */
	ButtonSprite[] mButtons;
	ButtonSprite[] mItemButtons;
	
	/**
	 * Indexed by ETalentIds ordinal.
	 */
	ButtonSprite[] mTalentButtons;
	private static int[] ITEM_LVL_CAP = new int[] { 10, 25, 50 };
	
	/**
	 * Created inside the update-thread runnable of initGUI, so it stays null until that runs;
	 * onManagedUpdate checks for this.
	 */
	LevelMedal mMedal;
	GoldPot mGoldPot;
	/**
	 * Set by createDesignBoxPhysics; removeDesignBoxPhysics finds the body through the sprite's
	 * connector instead of this field.
	 */
	Body mDesignBoxBody;
	Sprite mDesignBoxSprite;
	
	public MyKawakiMenu(Camera pCamera, Context pContext, Engine pEngine, GameMenu pGameMenu, float pWidth, float pHeight) {
		super(pCamera, pContext, pEngine, pGameMenu, pWidth, pHeight);
	}

	@Override
	protected void initGUI() {
		// Spacing scales with menu size, e.g. a 1000 by 600 menu gives gapX 20 and gapY 30.
		float gapX = mWidth / 50f;
		float gapY = mHeight / 20f;
		
		TextureRegion tGreenButton = KawakiActivity.getResourceManager()
				.getMenuTexture(MenuTextureIds.BUTTON_GREEN_NORMAL_ID);
		
		TextureRegion tDesignBox = KawakiActivity.getResourceManager()
				.getMenuTexture(MenuTextureIds.KAWAKI_DESIGN_BOX_ID);
		
		
		// Centers the design box vertically; the type button shares this top y, so the left column
		// starts level with the box.
		float y = mHeight / 2f - tDesignBox.getHeight() / 2f;
	
		mButtons = new ButtonSprite[EButtonIds.values().length];
		
			mButtons[EButtonIds.type.ordinal()] = new ButtonSprite(gapX, y, 
					tGreenButton, KawakiActivity.getVertexBufferManager(), this);
			
			// The color button sits one button height plus gapY below the type button.
			mButtons[EButtonIds.color.ordinal()] = new ButtonSprite(gapX, y + tGreenButton.getHeight() + gapY, 
					tGreenButton, KawakiActivity.getVertexBufferManager(), this);
		
			// Each button is registered as a touch area so it gets clicks, and attached so it is
			// drawn.
			for (ButtonSprite b: mButtons) {
				registerTouchArea(b);
				attachChild(b);
			}
			
			// Labels are built after the buttons exist because they read the button size to center
			// the text.
			updateTypeText();
			updateColorText();

			// Right-aligned so the box's right edge lies gapX from the menu's right edge.
			mDesignBoxSprite = new Sprite(mWidth - (tDesignBox.getWidth() + gapX), y, 
					tDesignBox, KawakiActivity.getVertexBufferManager());
			// Character, physics and HUD changes are deferred to the engine's update thread
			// instead of running on the caller's thread.
			KawakiActivity.getInstance().runOnUpdateThread(new Runnable() {
				
				@Override
				public void run() {
					// The old character goes first, then the box body is built, so the new
					// character spawns at the box center with the box body already present.
					KawakiActivity.getInstance().getWorld().removeCharacter();
					createDesignBoxPhysics();
					KawakiActivity.getInstance().getWorld().createCharacter(
						(int)(mDesignBoxSprite.getX() + tDesignBox.getWidth()/2f), 
						(int)(mDesignBoxSprite.getY() + tDesignBox.getHeight()/2f), true);
					// The medal's position is offset by half its size toward the top-right corner.
					mMedal = new LevelMedal(mWidth - LevelMedal.getWidth() / 2f, 
							LevelMedal.getHeight() / 2f);
					
					KawakiActivity.getInstance().getCamera().getHUD().attachChild(mMedal);
					
					TextureRegion goldPotT = KawakiActivity.getResourceManager().getMenuTexture(MenuTextureIds.MONEY_POT_ID);
					
					// Places the gold pot flush with the bottom-right corner.
					mGoldPot = new GoldPot(mWidth - goldPotT.getWidth(), mHeight - goldPotT.getHeight());
					KawakiActivity.getInstance().getCamera().getHUD().attachChild(mGoldPot);
					mGoldPot.updateDropText();
				}
			});
			
			
			// The sprite is attached at once, while its body is only created later in the queued
			// runnable.
			attachChild(mDesignBoxSprite);
			
			TextureRegion tGreenTalentBox = KawakiActivity.getResourceManager().getMenuTexture(MenuTextureIds.VALUE_BOX_GREEN_ID);
			TextureRegion tRedTalentBox = KawakiActivity.getResourceManager().getMenuTexture(MenuTextureIds.VALUE_BOX_RED_ID);
			TextureRegion tPurpleTalentBox = KawakiActivity.getResourceManager().getMenuTexture(MenuTextureIds.VALUE_BOX_PURPLE_ID);
			// Bottom-aligns the talent boxes with the design box, using the green box height.
			float buyBoxY = mDesignBoxSprite.getY() + mDesignBoxSprite.getHeight() - tGreenTalentBox.getHeight();
			// Gap between the three talent boxes so that together they span the green button's
			// width. For example, a 300 px button and 80 px boxes give (300 - 240) / 2 = 30 px. It
			// is computed from the green box width.
			float boxGap = (tGreenButton.getWidth() - ETalentIds.values().length * tGreenTalentBox.getWidth())/(ETalentIds.values().length - 1f);

			mTalentButtons = new ButtonSprite[ETalentIds.values().length];

			mTalentButtons[ETalentIds.speed.ordinal()] = new ButtonSprite(
					gapX, 
					buyBoxY, 
					tRedTalentBox, 
					KawakiActivity.getVertexBufferManager(), this);

			// Each box starts one red-box width plus boxGap right of the previous one, e.g. 80 px
			// boxes and a 30 px gap give x offsets 0, 110 and 220 from gapX.
			mTalentButtons[ETalentIds.crit.ordinal()] = new ButtonSprite(
							gapX + tRedTalentBox.getWidth() + boxGap, 
							buyBoxY, 
							tPurpleTalentBox, 
							KawakiActivity.getVertexBufferManager(), this);
		
			mTalentButtons[ETalentIds.luck.ordinal()] = new ButtonSprite(
					gapX + (tRedTalentBox.getWidth() + boxGap) * 2f, 
					buyBoxY, 
					tGreenTalentBox, 
					KawakiActivity.getVertexBufferManager(), this);

			for (ButtonSprite bBuyButton: mTalentButtons) {
				registerTouchArea(bBuyButton);
				attachChild(bBuyButton);
			}
			updateTalentButtonTexts();
	}

	@Override
	protected void onFinishStartAnimation() {
		super.onFinishStartAnimation();
		// The idle alpha is applied only after the start animation has finished.
		mDesignBoxSprite.setAlpha(BUTTON_ALPHA);
		for (ButtonSprite b: mButtons) { b.setAlpha(BUTTON_ALPHA); }
		for (ButtonSprite b: mTalentButtons) { b.setAlpha(BUTTON_ALPHA); }
	}
	
	@Override
	protected void hideGUI() {
		KawakiActivity.getInstance().runOnUpdateThread(new Runnable() {
			
			@Override
			public void run() {
				// The connector is removed before the body is destroyed, then the character is
				// recreated with the no-argument createCharacter.
				removeDesignBoxPhysics();
				KawakiActivity.getInstance().getWorld().removeCharacter();
				KawakiActivity.getInstance().getWorld().createCharacter();
				// Detaches every HUD child, not only the medal and gold pot.
				KawakiActivity.getInstance().getCamera().getHUD().detachChildren();
			}
		});
		
	}
	
	/**
	 * Builds the body from the named shape "kawaki_design_box". The two true flags make the sprite
	 * follow the body's position and rotation. It is called only from the update-thread runnable.
	 */
	private void createDesignBoxPhysics() {
		mDesignBoxBody = KawakiActivity.getResourceManager().createPhysicsBody(
			"kawaki_design_box", mDesignBoxSprite, 
			KawakiActivity.getInstance().getWorld().getPhysics());
			
		KawakiActivity.getInstance().getWorld().getPhysics()
			.registerPhysicsConnector(new PhysicsConnector(mDesignBoxSprite, mDesignBoxBody, true, true));
	}

	/**
	 * Finds the connector by the sprite, unregisters it, and only then destroys its body, so the
	 * connector no longer reads a destroyed body.
	 */
	private void removeDesignBoxPhysics() {
		PhysicsConnector tPC = KawakiActivity.getInstance().getWorld().getPhysics()
			.getPhysicsConnectorManager().findPhysicsConnectorByShape(mDesignBoxSprite);
		KawakiActivity.getInstance()
			.getWorld().getPhysics().unregisterPhysicsConnector(tPC);
		KawakiActivity.getInstance().getWorld().getPhysics().destroyBody(tPC.getBody());
	}
	
	/**
	 * Updates the text on the type button.
	 */
	private void updateTypeText() {
		// The previous label is detached first, so repeated calls do not stack texts.
		mButtons[EButtonIds.type.ordinal()].detachChildren();
		
		Font font = KawakiActivity.getResourceManager()
				.getGreenButtonFont();
		
		// The label uses the lowercased type name between angle brackets.
		Text t = new Text(0, 0, 
				font,
				"< type: " + DataManager.getKawakiType().toString().toLowerCase() + " >",
				KawakiActivity.getVertexBufferManager());
		
		// Centers the text within the button's local coordinates, e.g. a 300 px button and 120 px
		// text give an x offset of 90.
		float widthOff = mButtons[EButtonIds.type.ordinal()].getWidth() / 2f - t.getWidth() / 2f;
		float heightOff = mButtons[EButtonIds.type.ordinal()].getHeight() / 2f - t.getHeight() / 2f;
		
		t.setPosition(widthOff, heightOff);
		
		mButtons[EButtonIds.type.ordinal()].attachChild(t);
	}
	
	/**
	 * Updates the text on the color button.
	 */
	private void updateColorText() {
		mButtons[EButtonIds.color.ordinal()].detachChildren();
		
		Font font = KawakiActivity.getResourceManager()
				.getGreenButtonFont();
		
		Text t = new Text(0, 0, 
				font,
				"< color: " + DataManager.getBodyColorAsString() + " >",
				KawakiActivity.getVertexBufferManager());
		
		float widthOff = mButtons[EButtonIds.color.ordinal()].getWidth() / 2f - t.getWidth() / 2f;
		float heightOff = mButtons[EButtonIds.color.ordinal()].getHeight() / 2f - t.getHeight() / 2f;
		
		t.setPosition(widthOff, heightOff);
		
		mButtons[EButtonIds.color.ordinal()].attachChild(t);
	}
	
	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		// Press feedback: a held button is shown opaque at 90% scale, and the others are reset.
		for (ButtonSprite b: mButtons) {
			if (b.isPressed()) {
				b.setAlpha(1f);
				b.setScale(0.9f);
			} else {
				b.setAlpha(BUTTON_ALPHA);
				b.setScale(1f);		
			}
		}
		for (ButtonSprite b: mTalentButtons) {
			if (b.isPressed()) {
				b.setAlpha(1f);
				b.setScale(0.9f);
			} else {
				b.setAlpha(BUTTON_ALPHA);
				b.setScale(1f);		
			}
		}
		
		// On release every button is reset, which also covers a press that ended outside its
		// button.
		if (pSceneTouchEvent.isActionUp()) {
			for (ButtonSprite b: mButtons) {
				b.setAlpha(BUTTON_ALPHA);
				b.setScale(1f);		
			}
			for (ButtonSprite b: mTalentButtons) {
				b.setAlpha(BUTTON_ALPHA);
				b.setScale(1f);		
			}
		}
		
		return super.onSceneTouchEvent(pSceneTouchEvent);
	}
	
	@Override
	public void onClick(ButtonSprite pButtonSprite, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		// A type change also refreshes the talent labels, so their percentages are read again from
		// DataManager.
		if (pButtonSprite == mButtons[EButtonIds.type.ordinal()]) {
			DataManager.nextKawakiType();
			updateTypeText();
			updateTalentButtonTexts();
			
			//re-create the character at its current position
			KawakiActivity.getInstance().runOnUpdateThread(new Runnable() {	
				@Override
				public void run() {
					// Respawns the character where it stands, at the sprite's horizontal center
					// and bottom edge, e.g. a 40 by 60 sprite at (100, 200) gives (120, 260).
					Sprite sKawaki = KawakiActivity.getInstance().getWorld().getKawaki().getSprite();
					int x = (int)(sKawaki.getX() + sKawaki.getWidth() / 2f), y = (int)(sKawaki.getY() + sKawaki.getHeight() );
					KawakiActivity.getInstance().getWorld().removeCharacter();
					KawakiActivity.getInstance().getWorld().createCharacter(x, y, true);
				}
			});
		}
		if (pButtonSprite == mButtons[EButtonIds.color.ordinal()]) {
			DataManager.nextBodyColor();
			updateColorText();
			
			KawakiActivity.getInstance().runOnUpdateThread(new Runnable() {	
				@Override
				public void run() {
					// Same respawn as for the type button, so the new color shows at once.
					Sprite sKawaki = KawakiActivity.getInstance().getWorld().getKawaki().getSprite();
					int x = (int)(sKawaki.getX() + sKawaki.getWidth() / 2f), y = (int)(sKawaki.getY() + sKawaki.getHeight() );
					KawakiActivity.getInstance().getWorld().removeCharacter();
					KawakiActivity.getInstance().getWorld().createCharacter(x, y, true);
				}
			});
		}

		// Read on every click; the talent animations start at this sprite's top-left corner.
		Sprite sKawaki = KawakiActivity.getInstance().getWorld().getKawaki().getSprite();
		//buy speed talent point
		if (pButtonSprite == mTalentButtons[ETalentIds.speed.ordinal()]) {
			// Labels refresh and "speed + 1" bursts in red only when DataManager accepts the point
			// and returns true.
			if(DataManager.addTalentPointsForSpeed(KawakiActivity.getInstance(), 1)) {
				updateTalentButtonTexts();
				
				new FontExplosionAnimationState(mEngine, this, 
						sKawaki.getX(), sKawaki.getY(), 
						"speed + 1", 2f, true, false, RainDrop.EDropColor.Red, null).animate();
				
			}
		}
		
		//buy crit talent point
		if (pButtonSprite == mTalentButtons[ETalentIds.crit.ordinal()]) {
			// As for speed, with a purple burst.
			if(DataManager.addTalentPointsForCrit(KawakiActivity.getInstance(), 1)) {
				updateTalentButtonTexts();
				
				new FontExplosionAnimationState(mEngine, this, 
						sKawaki.getX(), sKawaki.getY(), 
						"crit + 1", 2f, true, false, RainDrop.EDropColor.Purple, null).animate();
				
			}
		}
		
		//buy luck talent point
		if (pButtonSprite == mTalentButtons[ETalentIds.luck.ordinal()]) {
			// As for speed, with a green burst.
			if(DataManager.addTalentPointsForLuck(KawakiActivity.getInstance(), 1)) {
				updateTalentButtonTexts();
				
				new FontExplosionAnimationState(mEngine, this, 
						sKawaki.getX(), sKawaki.getY(), 
						"luck + 1", 2f, true, false, RainDrop.EDropColor.Green, null).animate();
				
			}
		}
	}
		
	private void updateTalentButtonTexts() {
		Font fontShadow = KawakiActivity.getResourceManager()
				.getBlackFont();
		
		String sTP;
		// The unspent point count is added as an extra line only when it is positive, e.g. 3 gives
		// "\n+(3)"; with zero nothing is added.
		if (DataManager.getTalentPoints() > 0) {
			sTP = "\n+(" + DataManager.getTalentPoints() + ")";
		} else {
			sTP = "";
		}
		
		mTalentButtons[ETalentIds.speed.ordinal()].detachChildren();
		Font fontRed = KawakiActivity.getResourceManager()
				.getRedFont();
		
		// Gives a centered label such as "speed \n12%\n+(3)", drawn in red with a black shadow
		// font.
		ShadowText tSpeed = new ShadowText(0, 0, 
				fontRed, fontShadow, "speed \n" + DataManager.getTalentPointsForSpeed() + "%" + sTP,
				new TextOptions(HorizontalAlign.CENTER), 
				KawakiActivity.getVertexBufferManager());
		
		float widthOff = mTalentButtons[ETalentIds.speed.ordinal()].getWidth() / 2f - tSpeed.getWidth() / 2f;
		float heightOff = mTalentButtons[ETalentIds.speed.ordinal()].getHeight() / 2f - tSpeed.getHeight() / 2f;
		
		tSpeed.setPosition(widthOff, heightOff);
		
		mTalentButtons[ETalentIds.speed.ordinal()].attachChild(tSpeed);
		
		
		
		
		mTalentButtons[ETalentIds.crit.ordinal()].detachChildren();
		Font fontPurple = KawakiActivity.getResourceManager()
				.getPurpleFont();
		
		// Same layout as the speed label, in purple.
		ShadowText tCrit = new ShadowText(0, 0, 
				fontPurple, fontShadow, "crit \n" + DataManager.getTalentPointsForCrit() + "%" + sTP,
				new TextOptions(HorizontalAlign.CENTER), 
				KawakiActivity.getVertexBufferManager());
		
		widthOff = mTalentButtons[ETalentIds.crit.ordinal()].getWidth() / 2f - tCrit.getWidth() / 2f;
		heightOff = mTalentButtons[ETalentIds.crit.ordinal()].getHeight() / 2f - tCrit.getHeight() / 2f;
		
		tCrit.setPosition(widthOff, heightOff);
		
		mTalentButtons[ETalentIds.crit.ordinal()].attachChild(tCrit);
		
		mTalentButtons[ETalentIds.luck.ordinal()].detachChildren();
		Font fontGreen = KawakiActivity.getResourceManager()
				.getGreenFont();
		
		// Same layout as the speed label, in green.
		ShadowText tLuck = new ShadowText(0, 0, 
				fontGreen, fontShadow, "luck \n" + DataManager.getTalentPointsForLuck() + "%" + sTP,
				new TextOptions(HorizontalAlign.CENTER), 
				KawakiActivity.getVertexBufferManager());
		
		widthOff = mTalentButtons[ETalentIds.luck.ordinal()].getWidth() / 2f - tLuck.getWidth() / 2f;
		heightOff = mTalentButtons[ETalentIds.luck.ordinal()].getHeight() / 2f - tLuck.getHeight() / 2f;
		
		tLuck.setPosition(widthOff, heightOff);
		
		mTalentButtons[ETalentIds.luck.ordinal()].attachChild(tLuck);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// The medal rotates at a quarter of the elapsed time, and only once the initGUI runnable
		// has created it.
		if (mMedal != null) mMedal.updateMedalRotationAnim(pSecondsElapsed / 4f);
	}

}
