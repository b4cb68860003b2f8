/*
 * Loads and holds the game's graphics, physics shapes, fonts, music and sounds from the app's
 * assets, then hands them out through getters and play/stop methods. The four load methods
 * (loadGameGfx, loadFonts, loadMusic, loadSound) fill the fields that every getter and play method
 * reads, so the matching loader must run before any of those calls. KawakiActivity.mIsHighRes
 * picks the asset folders and font sizes when loading. Music state is shared through
 * mLastPlayedMusic, which the stop, pause and resume methods read and write so that resume knows
 * whether to continue an in-game track or the menu track.
 */
package com.lu.games.kawaki.model;

import android.content.Context;
import android.graphics.Color;

import com.badlogic.gdx.physics.box2d.Body;
import com.lu.games.kawaki.KawakiActivity;
import com.lu.games.kawaki.view.RainDrop;

import java.io.IOException;
import java.util.HashMap;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.entity.shape.IShape;
import org.andengine.extension.physics.box2d.PhysicsEditorShapeLibrary;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackLoader;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;
import org.andengine.util.math.MathUtils;

public class ResourceManager {
	/**
	 * Number of numbered parallax sets loaded by loadGameGfx; it sets both the array length and
	 * the loop bound, so valid setIndex values for getParallaxLayer are 0 to NUM_PARALLAX_SETS -
	 * 1.
	 */
	public static final int NUM_PARALLAX_SETS = 4;
	
	private Context mContext;
	private Engine mEngine;
	
	//music
	private Music[] mInGameMusic;
	private Music mMenuMusic;
	/**
	 * Index into mInGameMusic of the track to resume, or -1 when no in-game track is recorded;
	 * resumeMusic falls back to the menu music when it is -1.
	 */
	private int mLastPlayedMusic = -1;
	
	//sounds
	private Sound mGameOverSound;
	private Sound mSplashSound;
	private Sound mSpinSound;
	private Sound mDropSound1;
	private Sound mDropSound2;
	private Sound mDropSound3;
	private Sound mSplat1;
	private Sound mSplat2;
	private Sound mFatBubble;
	private Sound mSun;
	
	//fonts
	private BitmapTextureAtlas mWhiteFontTexture;
	private Font mWhiteFont;
	private BitmapTextureAtlas mWhiteFontTextureBig;
	private Font mWhiteFontBig;
	private BitmapTextureAtlas mRedButtonFontTexture;
	private Font mRedButtonFont;
	private BitmapTextureAtlas mBlackFontTexture;
	private Font mBlackFont;
	private BitmapTextureAtlas mBlackFontTextureBig;
	private Font mBlackFontBig;
	private BitmapTextureAtlas mRedFontTexture;
	private Font mRedFont;
	private BitmapTextureAtlas mGreenFontTexture;
	private Font mGreenFont;
	private BitmapTextureAtlas mWhiteFontOutlineTexture;
	private Font mWhiteFontOutline;
	
	private BitmapTextureAtlas mBlueFontTexture;
	private Font mBlueFont;
	private BitmapTextureAtlas mYellowFontTexture;
	private Font mYellowFont;
	private BitmapTextureAtlas mViolletFontTexture;
	private Font mViolletFont;
	private BitmapTextureAtlas mOrangeFontTexture;
	private Font mOrangeFont;
	private BitmapTextureAtlas mGreenButtonFontTexture;
	private Font mGreenButtonFont;
	private BitmapTextureAtlas mPurpleButtonFontTexture;
	private Font mPurpleButtonFont;
	private BitmapTextureAtlas mWhiteButtonFontTexture;
	private Font mWhiteButtonFont;
	
	//game gfx
	private TexturePackTextureRegionLibrary mSpritesheetTexturePackTextureRegionLibrary;
	//menu gfx
	private TexturePackTextureRegionLibrary mMenuSpritesheetTexturePackTextureRegionLibrary;
	//parallax gfx
	private TexturePackTextureRegionLibrary[] mParallaxSritesheetTexturePackTextureRegionLibraries;
	/**
	 * One texture library per parallax set, in the same order as the files parallax_set_01.xml to
	 * parallax_set_04.xml.
	 */
	private TexturePackTextureRegionLibrary mMagicParallaxSritesheetTexturePackTextureRegionLibrary;
	private PhysicsEditorShapeLibrary mPhysicsShapeLibrary;
	
	
	/**
	 * Filled by preloadPhysicsBodies with one body per shape name, keyed by that name.
	 */
	private HashMap<String, Body> mBodyList;
	private TexturePackTextureRegionLibrary mPreviewSpritesheetTexturePackTextureRegionLibrary;
	
    /**
     * Only stores the context and engine; nothing is loaded here, so the load methods must be
     * called before any getter or play method is used.
     */
    public ResourceManager(Context context, Engine engine) {
        mContext = context;
        mEngine = engine;
    }

    public void loadGameGfx() {
        //here we set our assets path.
    	String gfxResPath = "gfx/x480/"; 
    	String physicsResPath = "physics/x480/";
    	// High-res devices read from the x800 folders instead of x480, for both textures and
    	// physics shapes, so the two always come from the same resolution.
    	if (KawakiActivity.mIsHighRes) {
    		gfxResPath = "gfx/x800/";
    		physicsResPath = "physics/x800/";
    	}
    	
        // Set before any loading so that later region lookups resolve against the chosen
        // resolution folder.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(gfxResPath);        
        
        try {
            // Each pack is parsed from its XML, its texture is loaded into the engine's texture
            // manager, and then only its region library is kept, because the getters look regions
            // up there by id or file name.
            final TexturePack spritesheetTexturePack = new TexturePackLoader(mEngine.getTextureManager(), gfxResPath).loadFromAsset(mContext.getAssets(), "textures.xml");
            spritesheetTexturePack.loadTexture();
            this.mSpritesheetTexturePackTextureRegionLibrary = spritesheetTexturePack.getTexturePackTextureRegionLibrary();
            
            final TexturePack menuTexturePack = new TexturePackLoader(mEngine.getTextureManager(), gfxResPath).loadFromAsset(mContext.getAssets(), "menuTextures.xml");
            menuTexturePack.loadTexture();
            this.mMenuSpritesheetTexturePackTextureRegionLibrary = menuTexturePack.getTexturePackTextureRegionLibrary();
            
            final TexturePack previewTexturePack = new TexturePackLoader(mEngine.getTextureManager(), gfxResPath).loadFromAsset(mContext.getAssets(), "previewTextures.xml");
            previewTexturePack.loadTexture();
            this.mPreviewSpritesheetTexturePackTextureRegionLibrary = previewTexturePack.getTexturePackTextureRegionLibrary();
       
            
            // Array slot i holds set i + 1; for example, i = 0 loads parallax_set_01.xml and i = 3
            // loads parallax_set_04.xml.
            mParallaxSritesheetTexturePackTextureRegionLibraries = new TexturePackTextureRegionLibrary[NUM_PARALLAX_SETS];
            
            for (int i = 0; i < NUM_PARALLAX_SETS; ++i) {
            	// The literal "0" prefix gives two-digit names only for sets 1 to 9; a tenth set
            	// would be named parallax_set_010.xml.
            	String parallaxLayer = "parallax_set_0"+(i+1)+".xml";
                final TexturePack parallaxPack = new TexturePackLoader(mEngine.getTextureManager(), gfxResPath).loadFromAsset(mContext.getAssets(), parallaxLayer);
                parallaxPack.loadTexture();
                mParallaxSritesheetTexturePackTextureRegionLibraries[i] = parallaxPack.getTexturePackTextureRegionLibrary();
            }
            
            final TexturePack magicPack = new TexturePackLoader(mEngine.getTextureManager(), gfxResPath).loadFromAsset(mContext.getAssets(), "parallax_set_magic.xml");
            magicPack.loadTexture();
            mMagicParallaxSritesheetTexturePackTextureRegionLibrary = magicPack.getTexturePackTextureRegionLibrary();
          
            mPhysicsShapeLibrary = new PhysicsEditorShapeLibrary();
			// The shapes file comes from the physics folder chosen above; createPhysicsBody and
			// preloadPhysicsBodies both depend on this library being opened here.
			mPhysicsShapeLibrary.open(mContext, physicsResPath +  "shapes.xml");	
            
        } catch (final TexturePackParseException e) {
            // Only parse failures are caught and logged; if one pack fails, the packs after it in
            // this block are not loaded and their fields stay null.
            Debug.e(e);
        }
    }
    
    /**
     * Maps the layer index to a file name inside the chosen set: 0 gives back.png, 1 gives
     * mid.png, 2 gives front.png, and any other value also gives back.png. A setIndex outside 0 to
     * 3 throws ArrayIndexOutOfBoundsException.
     */
    public ITextureRegion getParallaxLayer(int setIndex, int layerIndex) {
    	String parString = "back.png";
    	switch (layerIndex) {
    	case 0:
    		parString = "back.png";
    		break;
    	case 1:
    		parString = "mid.png";
    		break;
    	case 2:
    		parString = "front.png";
    		break;
    	default:
    		break;
    	}
    	return mParallaxSritesheetTexturePackTextureRegionLibraries[setIndex].get(parString);
    }

    /**
     * Same index-to-file mapping as getParallaxLayer, but it reads the single magic parallax set,
     * so no set index is needed.
     */
    public ITextureRegion getMagicParallaxLayer(int layerIndex) {
    	String parString = "back.png";
    	switch (layerIndex) {
    	case 0:
    		parString = "back.png";
    		break;
    	case 1:
    		parString = "mid.png";
    		break;
    	case 2:
    		parString = "front.png";
    		break;
    	default:
    		break;
    	}
    	return mMagicParallaxSritesheetTexturePackTextureRegionLibrary.get(parString);
    }
    
    /**
     * Looks up a region by its numeric id in the main game spritesheet; the id must come from the
     * textures.xml pack.
     */
    public TextureRegion getGameTexture (int spriteId) {
        return this.mSpritesheetTexturePackTextureRegionLibrary.get(spriteId);
    }
    
    public TextureRegion getMenuTexture (int spriteId) {
    	return this.mMenuSpritesheetTexturePackTextureRegionLibrary.get(spriteId);
    }
    
    public TextureRegion getPreviewTexture (int spriteId) {
    	return this.mPreviewSpritesheetTexturePackTextureRegionLibrary.get(spriteId);
    }
    
    /**
     * Builds a body for the named shape, fitted to the given shape, in the given world;
     * loadGameGfx must have opened the shape library first.
     */
    public Body createPhysicsBody (String shapeName, IShape shape, PhysicsWorld world) {
    	return this.mPhysicsShapeLibrary.createBody(shapeName, shape, world);
    }
    
    /**
     * Every font gets its own 512x512 atlas and must be loaded before use. Sizes are 16 and 20 on
     * normal devices and 26 and 30 on high-res ones.
     */
    public void loadFonts () {
    	FontFactory.setAssetBasePath("font/");
    	int fontSize = 16;
    	int fontSizeBig = 20;
    	if (KawakiActivity.mIsHighRes) {
    		 fontSize = 26;
    		 fontSizeBig = 30;
    	}
    	
    	this.mWhiteFontTexture = new BitmapTextureAtlas(this.mEngine.getTextureManager(), 512, 512, TextureOptions.DEFAULT);
    	this.mWhiteFont = FontFactory.createFromAsset(this.mEngine.getFontManager(), this.mWhiteFontTexture, this.mContext.getAssets(), "Vanilla.ttf", fontSize, true, Color.WHITE);
    	this.mWhiteFont.load();
    	
    	this.mWhiteFontTextureBig = new BitmapTextureAtlas(this.mEngine.getTextureManager(), 512, 512, TextureOptions.DEFAULT);
    	// The stroke variants take fill color, stroke width 2.0 and stroke color; here both colors
    	// are white, so the stroke only thickens the glyphs.
    	this.mWhiteFontBig = FontFactory.createStrokeFromAsset(this.mEngine.getFontManager(), this.mWhiteFontTextureBig, this.mContext.getAssets(), "Vanilla.ttf", fontSizeBig, true, Color.WHITE, 2.0f, Color.WHITE);
    	this.mWhiteFontBig.load();
    	
    	this.mWhiteFontOutlineTexture = new BitmapTextureAtlas(this.mEngine.getTextureManager(), 512, 512, TextureOptions.DEFAULT);
    	// Double the big size (40, or 60 on high-res) with a black stroke around white glyphs.
    	this.mWhiteFontOutline = FontFactory.createStrokeFromAsset(this.mEngine.getFontManager(), this.mWhiteFontOutlineTexture, this.mContext.getAssets(), "Vanilla.ttf", fontSizeBig * 2, true, Color.WHITE, 2.0f, Color.BLACK);
    	this.mWhiteFontOutline.load();
    	
    	this.mRedButtonFontTexture = new BitmapTextureAtlas(this.mEngine.getTextureManager(), 512, 512, TextureOptions.DEFAULT);
    	// The button fonts share white glyphs at the big size and differ only in stroke color.
    	this.mRedButtonFont = FontFactory.createStrokeFromAsset(this.mEngine.getFontManager(), this.mRedButtonFontTexture, this.mContext.getAssets(), "Vanilla.ttf", fontSizeBig, true, Color.WHITE, 2.0f, Color.argb(255, 139, 0, 69));
    	this.mRedButtonFont.load();  
    	
    	this.mGreenButtonFontTexture = new BitmapTextureAtlas(this.mEngine.getTextureManager(), 512, 512, TextureOptions.DEFAULT);
    	this.mGreenButtonFont = FontFactory.createStrokeFromAsset(this.mEngine.getFontManager(), this.mGreenButtonFontTexture, this.mContext.getAssets(), "Vanilla.ttf", fontSizeBig, true, Color.WHITE, 2.0f, Color.argb(255, 0, 120, 25));
    	this.mGreenButtonFont.load();  
    	
    	this.mPurpleButtonFontTexture = new BitmapTextureAtlas(this.mEngine.getTextureManager(), 512, 512, TextureOptions.DEFAULT);
    	this.mPurpleButtonFont = FontFactory.createStrokeFromAsset(this.mEngine.getFontManager(), this.mPurpleButtonFontTexture, this.mContext.getAssets(), "Vanilla.ttf", fontSizeBig, true, Color.WHITE, 2.0f, Color.argb(255, 144, 0, 222));
    	this.mPurpleButtonFont.load();  
    	
    	this.mWhiteButtonFontTexture = new BitmapTextureAtlas(this.mEngine.getTextureManager(), 512, 512, TextureOptions.DEFAULT);
    	this.mWhiteButtonFont = FontFactory.createStrokeFromAsset(this.mEngine.getFontManager(), this.mWhiteButtonFontTexture, this.mContext.getAssets(), "Vanilla.ttf", fontSizeBig, true, Color.WHITE, 2.0f, Color.BLACK);
    	this.mWhiteButtonFont.load();  
    	
    	this.mBlackFontTexture = new BitmapTextureAtlas(this.mEngine.getTextureManager(), 512, 512, TextureOptions.DEFAULT);
    	this.mBlackFont = FontFactory.createFromAsset(this.mEngine.getFontManager(), this.mBlackFontTexture, this.mContext.getAssets(), "Vanilla.ttf", fontSize, true, Color.BLACK);
    	this.mBlackFont.load();
    	
    	this.mBlackFontTextureBig = new BitmapTextureAtlas(this.mEngine.getTextureManager(), 512, 512, TextureOptions.DEFAULT);
    	this.mBlackFontBig = FontFactory.createFromAsset(this.mEngine.getFontManager(), this.mBlackFontTextureBig, this.mContext.getAssets(), "Vanilla.ttf", fontSizeBig, true, Color.BLACK);
    	this.mBlackFontBig.load();
    	
    	this.mRedFontTexture = new BitmapTextureAtlas(this.mEngine.getTextureManager(), 512, 512, TextureOptions.DEFAULT);
    	// The colored text fonts use the same color for fill and stroke, at the small size.
    	this.mRedFont = FontFactory.createStrokeFromAsset(this.mEngine.getFontManager(), this.mRedFontTexture, this.mContext.getAssets(), "Vanilla.ttf", fontSize, true, Color.argb(255, 222, 0, 0), 2.0f, Color.argb(255, 222, 0, 0));
    	this.mRedFont.load();    	
        
    	this.mGreenFontTexture = new BitmapTextureAtlas(this.mEngine.getTextureManager(), 512, 512, TextureOptions.DEFAULT);
    	this.mGreenFont = FontFactory.createStrokeFromAsset(this.mEngine.getFontManager(), this.mGreenFontTexture, this.mContext.getAssets(), "Vanilla.ttf", fontSize, true, Color.argb(255, 0, 200, 25), 2.0f, Color.argb(255, 0, 200, 25));
    	this.mGreenFont.load(); 

    	this.mBlueFontTexture = new BitmapTextureAtlas(this.mEngine.getTextureManager(), 512, 512, TextureOptions.DEFAULT);
    	this.mBlueFont = FontFactory.createStrokeFromAsset(this.mEngine.getFontManager(), this.mBlueFontTexture, this.mContext.getAssets(), "Vanilla.ttf", fontSize, true, Color.argb(255, 0, 135, 213), 2.0f, Color.argb(255, 0, 135, 213));
    	this.mBlueFont.load(); 
    	
    	this.mYellowFontTexture = new BitmapTextureAtlas(this.mEngine.getTextureManager(), 512, 512, TextureOptions.DEFAULT);
    	this.mYellowFont = FontFactory.createStrokeFromAsset(this.mEngine.getFontManager(), this.mYellowFontTexture, this.mContext.getAssets(), "Vanilla.ttf", fontSize, true, Color.YELLOW, 2.0f, Color.YELLOW);
    	this.mYellowFont.load();   
    	
    	this.mViolletFontTexture = new BitmapTextureAtlas(this.mEngine.getTextureManager(), 512, 512, TextureOptions.DEFAULT);
    	this.mViolletFont = FontFactory.createStrokeFromAsset(this.mEngine.getFontManager(), this.mViolletFontTexture, this.mContext.getAssets(), "Vanilla.ttf", fontSize, true, Color.argb(255, 144, 0, 222), 2.0f, Color.argb(255, 144, 0, 222));
    	this.mViolletFont.load(); 
    	
    	this.mOrangeFontTexture = new BitmapTextureAtlas(this.mEngine.getTextureManager(), 512, 512, TextureOptions.DEFAULT);
    	this.mOrangeFont = FontFactory.createStrokeFromAsset(this.mEngine.getFontManager(), this.mOrangeFontTexture, this.mContext.getAssets(), "Vanilla.ttf", fontSize, true, Color.rgb(255, 128, 0), 2.0f, Color.rgb(255, 128, 0));
    	this.mOrangeFont.load();   
    }
    
    public void loadMusic () {
    	MusicFactory.setAssetBasePath("music/");
    	try {
    		// Only one in-game track slot exists, so every in-game index used below is 0 or -1.
    		mInGameMusic = new Music[1];
    		mMenuMusic = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), mContext, "menu.ogg");
    		// Both tracks loop, so they play until paused or stopped by the methods below.
    		this.mMenuMusic.setLooping(true);
    		
    		this.mInGameMusic[0] = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), mContext, "ingame_01.ogg");
    		this.mInGameMusic[0].setLooping(true);
			
			
		} catch (final IOException e) {
			// On failure the error is only logged; the array has already been created, so a
			// missing track leaves a null slot, which stopInGameMusic and isSongPlaying check for.
			Debug.e(e);
		}
    }
    
    public void loadSound () {
    	SoundFactory.setAssetBasePath("sound/");
    	try {
    		// Every sound shares the sound/ base path set above; one IOException skips all the
    		// sounds after it, leaving their fields null.
    		this.mGameOverSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mContext, "game_over.wav");  
    		this.mSplashSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mContext, "blop.wav");     
    		this.mSpinSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mContext, "spin.wav"); 
    		this.mDropSound1 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mContext, "drop1.wav"); 
    		this.mDropSound2 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mContext, "drop2.wav"); 
    		this.mDropSound3 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mContext, "drop3.wav"); 
    		
    		this.mSplat1 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mContext, "splat1.wav");
    		this.mSplat2 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mContext, "splat2.wav");   
    		this.mFatBubble = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mContext, "fat_bubble.wav");     
    		this.mSun = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), mContext, "sun.wav");     
    	} catch (final IOException e) {
    		Debug.e(e);
    	} 
    }
    
    public void playGameOverSound() {
    	this.mGameOverSound.play();
    }
    
    public void playSplashSound () {
    	this.mSplashSound.play();
    }
    
    public void playSpinSound () {
    	this.mSpinSound.play();
    }
    
    public void playDropSound () {
    	// AndEngine's MathUtils.random(int, int) includes both bounds, so 1, 2 and 3 are equally
    	// likely and each drop plays one of the three samples at random.
    	final int rand = MathUtils.random(1, 3);
    	switch(rand) {
	    	case 1:
	    		this.mDropSound1.play();
	    		break;
	    	case 2:
	    		this.mDropSound2.play();
	    		break;	    	
	    	case 3:
	    		this.mDropSound3.play();
	    		break;
    	}
    }
    
    public void playSplatSound () {
    	// Picks one of the two splat samples in the same way; the volume of 0.5 is set on the
    	// chosen sound just after play is called.
    	final int rand = MathUtils.random(1, 2);
    	switch(rand) {
	    	case 1:
	    		this.mSplat1.play();
	    		this.mSplat1.setVolume(0.5f);
	    		break;
	    	case 2:
	    		this.mSplat2.play();
	    		this.mSplat2.setVolume(0.5f);
	    		break;
    	}
    }
    
    public void playFatBubbleSound () {
    	this.mFatBubble.play();
    }
    
    public void playSunSound () {
    	this.mSun.play();
    }

	public void playMenuMusic() {
		// Playing only when not already playing keeps a running track from being restarted each
		// time this is called.
		if (!this.mMenuMusic.isPlaying()) {
			this.mMenuMusic.play();
		}
	}
	
	public void stopMenuMusic () {
		if (this.mMenuMusic.isPlaying()) {
			// Seeking to 0 before pausing makes the next play start at the beginning instead of
			// where it stopped.
			this.mMenuMusic.getMediaPlayer().seekTo(0);
			this.mMenuMusic.pause();
		}
	}
	
	public void playInGameMusic() {
		// Stops and rewinds every in-game track first, then starts track 0 and records it so
		// pauseMusic and resumeMusic can find it.
		stopInGameMusic ();
		this.mInGameMusic[0].play();
		mLastPlayedMusic = 0;
	}
	
	public boolean isSongPlaying() {
		// The index check comes first so that -1 is never used to index the array.
		if (this.mLastPlayedMusic >= 0 && this.mInGameMusic[mLastPlayedMusic] != null && this.mInGameMusic[mLastPlayedMusic].isPlaying()) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Rewinds and pauses every playing track, then clears mLastPlayedMusic to -1; after this,
	 * resumeMusic resumes the menu music instead.
	 */
	public void stopInGameMusic() {
		if (this.mInGameMusic != null) {
			for (int i = 0; i < this.mInGameMusic.length; ++i) {
				if (this.mInGameMusic[i] != null && this.mInGameMusic[i].isPlaying()) {
					this.mInGameMusic[i].getMediaPlayer().seekTo(0);
					this.mInGameMusic[i].pause();
				}
			}
			mLastPlayedMusic = -1;
		}
	}	
	
	public Font getRedFont() {
		return mRedFont;
	}

	public Font getGreenFont() {
		return mGreenFont;
	}
	
	public Font getBlueFont() {
		return mBlueFont;
	}
	
	/**
	 * Returns the font stored in mViolletFont, which loadFonts fills with the purple color.
	 */
	public Font getPurpleFont() {
		return mViolletFont;
	}
	
	public Font getYellowFont() {
		return mYellowFont;
	}

	public Font getWhiteFont() {
		return mWhiteFont;
	}
	
	public Font getWhiteFontBig() {
		return mWhiteFontBig;
	}
	
	public Font getWhiteFontOutline() {
		return mWhiteFontOutline;
	}
	
	public Font getOrangeFont() {
		return mOrangeFont;
	}
	
	/**
	 * Picks the text font whose color matches the drop color; any color not listed in the switch
	 * falls back to the white font.
	 */
	public Font getFontByColor(RainDrop.EDropColor color) {
		Font font;
		switch (color) {
		case Blue:
			font = getBlueFont();
			break;
		case Green:
			font = getGreenFont();
			break;
		case Purple:
			font = getPurpleFont();
			break;
		case Red:
			font = getRedFont();
			break;
		case Yellow:
			font = getYellowFont();
			break;
		default:
			font = getWhiteFont();
			break;
		
		}
		
		return font;
	}

	/**
	 * Name-based overload of getMenuTexture: it looks up the region by its file name in the menu
	 * pack, not by numeric id.
	 */
	public TextureRegion getMenuTexture(String fileName) {
		return this.mMenuSpritesheetTexturePackTextureRegionLibrary.get(fileName);
	}

	public Font getBlackFont() {
		return mBlackFont;
	}
	
	public Font getBlackFontBig() {
		return mBlackFontBig;
	}

	public void pauseMusic() {
		// The menu track is paused without rewinding, so resumeMusic continues it from the same
		// point.
		if (mMenuMusic != null && mMenuMusic.isPlaying()) {
			this.mMenuMusic.pause();
		}
		
		// Records the index of the in-game track that was playing; if none is playing,
		// mLastPlayedMusic keeps its old value.
		for (int i = 0; i < mInGameMusic.length; ++i) {
			if (mInGameMusic[i].isPlaying()) {
				mInGameMusic[i].pause();
				mLastPlayedMusic = i;							
			}
		}	
		
	}
	
	public void resumeMusic() {
		// Prefers the recorded in-game track. For example, after pauseMusic during play
		// mLastPlayedMusic is 0, so track 0 resumes; after stopInGameMusic it is -1, so the menu
		// music resumes.
		if (mInGameMusic != null && mLastPlayedMusic >= 0 && mInGameMusic[mLastPlayedMusic] != null) {
			mInGameMusic[mLastPlayedMusic].resume();
		} else if (mMenuMusic != null) {
			mMenuMusic.resume();
		}
	}

	public Font getRedButtonFont() {
		return this.mRedButtonFont;
	}

	public Font getGreenButtonFont() {
		return this.mGreenButtonFont;
	}

	public Font getPurpleButtonFont() {
		return this.mPurpleButtonFont;
	}
	
	public Font getWhiteButtonFont() {
		return this.mWhiteButtonFont;
	}
	
	/**
	 * Creates one body per listed shape name in the given world and stores it under the same name,
	 * replacing any map built by an earlier call. The shape library must already be opened by
	 * loadGameGfx.
	 */
	public void preloadPhysicsBodies (PhysicsWorld world, VertexBufferObjectManager v) {
		mBodyList = new HashMap<String, Body>();
		mBodyList.put("kawaki", this.mPhysicsShapeLibrary.createBody("kawaki", world));
		mBodyList.put("drop", this.mPhysicsShapeLibrary.createBody("drop", world));
		mBodyList.put("drop_bubble", this.mPhysicsShapeLibrary.createBody("drop_bubble", world));
		mBodyList.put("flower", this.mPhysicsShapeLibrary.createBody("flower", world));
		mBodyList.put("flower_particle", this.mPhysicsShapeLibrary.createBody("flower_particle", world));
		mBodyList.put("kawaki_design_box", this.mPhysicsShapeLibrary.createBody("kawaki_design_box", world));
	}
}
