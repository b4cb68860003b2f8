/*
 * Builds a scene whose background is a parallax stack of six layers: three swappable landscape
 * sprites, a rainbow, a wave strip and a water sprite. The constructor creates the sprites,
 * attaches them to the parallax background in array order and installs that background. From then
 * on the update hook sets the scroll value from the player's horizontal position, or lets it drift
 * over time when there is no player. The generate methods swap the three landscape sprites into
 * their existing parallax entities, updateWater moves the wave and water to a given level, and the
 * rainbow methods drive the rainbow's alpha and scale with entity modifiers.
 */
package com.lu.games.kawaki.view;

import com.lu.games.kawaki.KawakiActivity;
import com.lu.games.kawaki.data.TextureIds;
import com.lu.games.kawaki.model.ResourceManager;

import org.andengine.engine.Engine;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.AutoParallaxBackground;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.entity.scene.background.ParallaxBackground.ParallaxEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.math.MathUtils;

public class BackgroundView extends Scene 
{	
	// /////////////////////////////////////////////////////
	// CONSTANTS
	// /////////////////////////////////////////////////////
	private static final int LAYER_INDEX_BG = 0;
	private static final int LAYER_INDEX_CLOUDS = 1;
	/**
	 * Slot 2 of mEntityLayers holds the rainbow, so the front landscape layer uses slot 3.
	 */
	private static final int LAYER_INDEX_FRONT = 3;
	
	// /////////////////////////////////////////////////////
	// PROPERTIES
	// /////////////////////////////////////////////////////
	private Engine mEngine;
	ParallaxBackground mAutoParallaxBackground;
	ParallaxEntity[] mEntityLayers;
	Sprite[] mLayerSprite;
	/**
	 * Holds, per landscape layer, the set index last used, so generateRandomScene never repeats a
	 * set twice in a row.
	 */
	int[] mLastLayerSpriteIndex;
	Sprite mWaterSprite;
	Sprite mWaveSprite;
	/**
	 * Each update either overwrites this value from the player position or adds to it, then passes
	 * it to the background.
	 */
	float mParallaxValue = 0;
	Sprite mRainbowSprite;
	
	Sprite mSpaceSprite;
	// /////////////////////////////////////////////////////
	// CONSTRUCTOR
	// /////////////////////////////////////////////////////

	public BackgroundView(Engine engine) 
	{
		ResourceManager resourcManager = KawakiActivity.getResourceManager();
		mEngine = engine;
		
		// The first scene uses set 0, the same set generateMenuScene loads.
		int bg = 0;
		mLayerSprite = new Sprite[3];
		mLastLayerSpriteIndex = new int[3];
		// Holds the three landscape layers plus the rainbow, wave and water, in attach order.
		mEntityLayers = new ParallaxEntity[6];	
		
		mLayerSprite[0] = createLayerSprite(bg, 0);
		mLayerSprite[1] = createLayerSprite(bg, 1);
		mLayerSprite[2] = createLayerSprite(bg, 2);
		// WAVE 
		mWaveSprite = new Sprite(0, KawakiActivity.getInstance().getDeviceResY() 
				- resourcManager.getGameTexture(TextureIds.WAVE_BLUE_01_ID).getHeight(), 
				resourcManager.getGameTexture(TextureIds.WAVE_BLUE_01_ID), 
				engine.getVertexBufferObjectManager());
		
		// WATER
		mWaterSprite = new Sprite(0, KawakiActivity.getInstance().getDeviceResY(), 
				resourcManager.getGameTexture(TextureIds.WATER_BLUE_01_ID), 
				engine.getVertexBufferObjectManager());
		
		// RAINBOW
		mRainbowSprite = new Sprite(0, KawakiActivity.getInstance().getDeviceResY() 
				- resourcManager.getGameTexture(TextureIds.RAINBOW_01_ID).getHeight(), 
				resourcManager.getGameTexture(TextureIds.RAINBOW_01_ID), 
				engine.getVertexBufferObjectManager());
		
		mWaveSprite.setAlpha(0.8f);
		mWaterSprite.setAlpha(0.8f);
		// The rainbow starts invisible and appears only through the rainbow methods below.
		mRainbowSprite.setAlpha(0);
		
		// Higher factors scroll faster, so the back layer (0) and the water (slot 5, also 0) stay
		// still while the front layers move more.
		mEntityLayers[LAYER_INDEX_BG] = new ParallaxEntity(0.0f, mLayerSprite[0]);
		mEntityLayers[LAYER_INDEX_CLOUDS] = new ParallaxEntity(3.0f, mLayerSprite[1]);
		mEntityLayers[2] = new ParallaxEntity(6.0f, mRainbowSprite);
		mEntityLayers[LAYER_INDEX_FRONT] = new ParallaxEntity(9.0f, mLayerSprite[2]);
		mEntityLayers[4] = new ParallaxEntity(12.0f, mWaveSprite, true,
				false, 8.0f);
		mEntityLayers[5] = new ParallaxEntity(0.0f, mWaterSprite);
		
		mAutoParallaxBackground = new AutoParallaxBackground(0.0f, 0.0f, 0.0f, 5)
		{
			@Override
			public void onUpdate(float pSecondsElapsed)
			{
				// super.onUpdate advances the value at its own rate, but the setParallaxValue call
				// below overwrites it, so only this method's logic decides the scroll.
				super.onUpdate(pSecondsElapsed);
				
				// follow the player horizontally, otherwise keep scrolling
				if(KawakiActivity.getInstance().getWorld().getKawaki() != null)
					mParallaxValue = (-KawakiActivity.getInstance().getDeviceResX() / 2 + 
					KawakiActivity.getInstance().getWorld().getKawaki().getSprite().getX()) / -80f;
				else
				{
					// The value grows by 2 per second, for example by 0.5 after 0.25 s.
					mParallaxValue += 2 * pSecondsElapsed;
				}
				
				this.setParallaxValue(mParallaxValue);
			}
		};
		// Entities are attached in array order, from the background first to the water last.
		for (int i = 0; i < mEntityLayers.length; i++) 
		{
			mAutoParallaxBackground.attachParallaxEntity(mEntityLayers[i]);
		}		
		
		
		setBackground(mAutoParallaxBackground);
	}

	// /////////////////////////////////////////////////////
	// METHODS
	// /////////////////////////////////////////////////////
	
	private Sprite createLayerSprite(int setIndex, int layer)
	{
		// A non-negative setIndex picks a landscape set and a negative one picks the magic layers.
		// Layers 0 and 2 are bottom-aligned, so a screen height of 480 and a texture height of 200
		// give y = 280. Layer 1 sits one sixth of the screen height down, and a layer outside 0..2
		// yields null.
		ResourceManager resourcManager = KawakiActivity.getResourceManager();
		if(setIndex >= 0)
		{
			switch(layer)
			{
			case 0:
				return new Sprite(0, KawakiActivity.getInstance().getDeviceResY() 
						- resourcManager.getParallaxLayer(setIndex, 0).getHeight(), 
						resourcManager.getParallaxLayer(setIndex, 0), 
						mEngine.getVertexBufferObjectManager());
			case 1:
				return new Sprite(0, 
						KawakiActivity.getInstance().getDeviceResY() / 6.0f, 
						resourcManager.getParallaxLayer(setIndex, 1), 
						mEngine.getVertexBufferObjectManager());
			case 2:
				return new Sprite(0, KawakiActivity.getInstance().getDeviceResY() 
						- resourcManager.getParallaxLayer(setIndex, 2).getHeight(), 
						resourcManager.getParallaxLayer(setIndex, 2), 
						mEngine.getVertexBufferObjectManager());
			default:
				return null;
			}
		}
		else
		{
			switch(layer)
			{
			case 0:
				return new Sprite(0, KawakiActivity.getInstance().getDeviceResY() 
						- resourcManager.getMagicParallaxLayer(0).getHeight(), 
						resourcManager.getMagicParallaxLayer(0), 
						mEngine.getVertexBufferObjectManager());
			case 1:
				return new Sprite(0, 
						KawakiActivity.getInstance().getDeviceResY() / 6.0f, 
						resourcManager.getMagicParallaxLayer(1), 
						mEngine.getVertexBufferObjectManager());
			case 2:
				return new Sprite(0, KawakiActivity.getInstance().getDeviceResY() 
						- resourcManager.getMagicParallaxLayer(2).getHeight(), 
						resourcManager.getMagicParallaxLayer(2), 
						mEngine.getVertexBufferObjectManager());
			default:
				return null;
			}
		}
	}
	
	/**
	 * Sizes the water so it fills the bottom waterHeight pixels and places the wave on top of it
	 * with a 1 px overlap. For example, a screen height of 480, a wave height of 32 and a
	 * waterHeight of 100 give a wave y of 349 and a water y of 380.
	 */
	public void updateWater(float waterHeight)
	{
		mWaveSprite.setPosition(mWaveSprite.getX(), KawakiActivity.getInstance().getDeviceResY() 
				- KawakiActivity.getResourceManager().getGameTexture(TextureIds.WAVE_BLUE_01_ID).getHeight() 
				- waterHeight + 1f);
		mWaterSprite.setPosition(mWaterSprite.getX(), KawakiActivity.getInstance().getDeviceResY() - waterHeight);
		mWaterSprite.setSize(mWaterSprite.getWidth(), waterHeight);
	}
	
	/**
	 * Maps each landscape layer to its entity slot (0, 1, 3), picks a random set from 0 to 3 and
	 * swaps the new sprite into that slot with a fade-in.
	 */
	public void generateRandomScene()
	{
		for(int i = 0; i < 3; i++)
		{
			int idx = 0;
			switch(i)
			{
			case 0:
				idx = LAYER_INDEX_BG;
				break;
				
			case 1:
				idx = LAYER_INDEX_CLOUDS;
				break;
				
			case 2:
				idx = LAYER_INDEX_FRONT;
				break;
			}
			
			if(mLayerSprite[i] != null)
			{
				int r;
				// With four values available there are always three valid picks, so the loop ends.
				do
				{
					r = MathUtils.random(0, 3);
				}
				while(r == mLastLayerSpriteIndex[i]);
				
				mLayerSprite[i] = createLayerSprite(r, i);
				mLastLayerSpriteIndex[i] = r;
				// New layers start fully transparent and fade in over 1 s.
				mLayerSprite[i].setAlpha(0);
				mLayerSprite[i].registerEntityModifier(new AlphaModifier(1f, 0, 1));
				
				// The new sprite goes into the entity created in the constructor, so its parallax
				// factor stays the same.
				mEntityLayers[idx].changeShape(mLayerSprite[i]);
			}
		}
	}
	
	/**
	 * Loads set 0 for every layer with no fade.
	 */
	public void generateMenuScene()
	{
		for(int i = 0; i < 3; i++)
		{
			int idx = 0;
			switch(i)
			{
			case 0:
				idx = LAYER_INDEX_BG;
				break;
				
			case 1:
				idx = LAYER_INDEX_CLOUDS;
				break;
				
			case 2:
				idx = LAYER_INDEX_FRONT;
				break;
			}
			
			if(mLayerSprite[i] != null)
			{				
				mLayerSprite[i] = createLayerSprite(0, i);
				// Storing 0 makes the next random scene choose a set other than 0.
				mLastLayerSpriteIndex[i] = 0;
				
				mEntityLayers[idx].changeShape(mLayerSprite[i]);
			}
		}
	}
	
	/**
	 * Passing -1 makes createLayerSprite use the magic layers; the stored index of 0 again keeps
	 * set 0 out of the next random pick.
	 */
	public void generateMagicScene()
	{
		for(int i = 0; i < 3; i++)
		{
			int idx = 0;
			switch(i)
			{
			case 0:
				idx = LAYER_INDEX_BG;
				break;
				
			case 1:
				idx = LAYER_INDEX_CLOUDS;
				break;
				
			case 2:
				idx = LAYER_INDEX_FRONT;
				break;
			}
			
			if(mLayerSprite[i] != null)
			{				
				mLayerSprite[i] = createLayerSprite(-1, i);
				mLastLayerSpriteIndex[i] = 0;
				
				mEntityLayers[idx].changeShape(mLayerSprite[i]);
			}
		}
	}
	
	public void showRainbow(float phaseDur)
	{
		// Resets the 2.5x scale left behind by rainbowExplode.
		mRainbowSprite.setScale(1f);
		// Fades in over 1 s and then fades out over the rest of phaseDur, so a phaseDur of 5 gives
		// 1 s in and 4 s out.
		mRainbowSprite.registerEntityModifier(new SequenceEntityModifier(new AlphaModifier(1f, 0, 1), 
				new AlphaModifier(phaseDur - 1f, 1, 0)));
	}
	
	/**
	 * Sets the alpha at once, without a modifier, and also undoes any scale left by
	 * rainbowExplode.
	 */
	public void setRainbowAlpha(float value)
	{
		mRainbowSprite.setScale(1f);
		mRainbowSprite.setAlpha(value);
	}
	
	public void hideRainbow()
	{
		mRainbowSprite.setScale(1f);
		// Starts the fade from the current alpha so the rainbow does not jump to full opacity
		// before fading.
		mRainbowSprite.registerEntityModifier(new AlphaModifier(1, mRainbowSprite.getAlpha(), 0));
	}
	
	public void rainbowExplode()
	{
		// * animation
		IEntityModifier[] iem = new IEntityModifier[2];
		iem[0] = new AlphaModifier(1, 1f, 0f);
		iem[1] = new ScaleModifier(1, 1, 2.5f);
		
		// Both modifiers run together for 1 s; the 2.5x scale stays until a later rainbow method
		// resets it to 1.
		mRainbowSprite.registerEntityModifier(new ParallelEntityModifier(iem));
	}

	// /////////////////////////////////////////////////////
	// GETTERS
	// /////////////////////////////////////////////////////

	public Sprite getRainbowSprite() {
		return mRainbowSprite;
	}
	
	public Sprite getLastLayer()
	{
		// Returns the current front landscape sprite. Each generate call replaces this sprite, so
		// an earlier reference goes stale.
		return mLayerSprite[2];
	}

}
