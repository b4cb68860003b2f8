/*
 * Represents one falling game object, such as a drop, bubble, flower or particle. It is built from
 * a sprite attached to KawakiWorld, an optional bubble overlay, optional trail sprites and a Box2D
 * body that drives the sprite through a PhysicsConnector. The constructor settles the color first,
 * then builds the sprites, then the body, then the trail, because each step reads what the
 * previous one set. The game calls update each frame, and a true result means the drop should go;
 * remove then unregisters the connector, destroys the body and detaches every sprite. The sprite's
 * own onManagedUpdate runs the fade-in from the shared mCurrentTime clock, which the overlay also
 * reads.
 */
package com.lu.games.kawaki.view;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.lu.games.kawaki.KawakiActivity;
import com.lu.games.kawaki.data.TextureIds;
import com.lu.games.kawaki.model.BodyUserData;
import com.lu.games.kawaki.model.DataManager;
import com.lu.games.kawaki.view.animations.FadeSpriteOutAnimation;

import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.math.MathUtils;

public class RainDrop {
    public static final float FLOWER_LIFETIME		= 3f;	// seconds until a flower disappears
    
    /**
     * Trail sprite counts: Direct trails use 8 sprites, Sparkle trails use 4, and None creates no
     * trail array at all.
     */
    public static final int TRAIL_LENGTH_DIRECT	= 8;
    public static final int TRAIL_LENGTH_RANDOM	= 4;
    /**
     * The trail shifts one step once the accumulated time passes this value.
     */
    public static final float TRAILUPDATE_TIME		= 0.01f;
    public static final float PARTICLE_LIFETIME	= 5f;	// seconds until a flower particle disappears

    public static final float FADE_IN_TIME			= 0.75f;

    public static final FixtureDef CIRCLE_FIXTURE_DEF = PhysicsFactory.createFixtureDef(1f, 0.1f, 0.5f);
    private Body mBody;
    Sprite[] mTrailSprite;
    Sprite mSprite;
    Sprite mOverlay;
    KawakiWorld mWorld;
    private EDropType mType;
    private float mPosX;
    private float mPosY;
    private int mTextureId = 0;
    /**
     * Fade-in clock, advanced only by mSprite's onManagedUpdate and clamped at mFadeInTime; the
     * bubble overlay reads it but never advances it.
     */
    private float mCurrentTime = 0;
    private float mCurrentTrailUpdateTime = 0;
    /**
     * Age in seconds, advanced by update and compared against FLOWER_LIFETIME and
     * PARTICLE_LIFETIME.
     */
    private float mCurrentLifetime;
    private EDropColor mColor;
    private int mPoints = 0;
    private float mTimeBonus = 0;
    private boolean mNoTouchBonus;
    /**
     * Replaced by 0.3 seconds (0.75 / 2.5) for Default and DefaultInBubble drops in createSprites.
     */
    private float mFadeInTime = FADE_IN_TIME;
    /**
     * Target scale reached at the end of the fade-in (factor 1).
     */
    private float mSize = 1f;
    private ETrailType mTrailType = ETrailType.None;
    private boolean mRemoveMe = false;
    private float mWater = 0f;

    public RainDrop(KawakiWorld world, EDropType type, float x, float y, int points, float timeBonus, EDropColor color, ETrailType trailType, float water)
    {
        mWorld = world;
        mType = type;
        mPosX = x;
        mPosY = y;
        mPoints = points;
        mTimeBonus = timeBonus;
        mCurrentLifetime = 0;
        // Only plain Default drops start eligible for the no-touch bonus; DefaultInBubble and all
        // other types start without it.
        mNoTouchBonus = (mType == EDropType.Default);
        mColor = color;
        mTrailType = trailType;
        mWater = water;

        // Random is resolved before createSprites, because the texture choice depends on the final
        // color.
        if(color == EDropColor.Random)
        {
            mColor = generateRandomDropColor();
            // With luck, a drop whose color doesn't match the body color gets a second roll.
            if (DataManager.playerHasLuck())
            	if (!KawakiWorld.isDropColorEqualBodyColor(mColor))
            		mColor = generateRandomDropColor();
        }

        // The body is built from mSprite and its connector links to mSprite, so sprites must exist
        // first; createTrail also reads mSprite's position and the mTextureId chosen here.
        createSprites();
        createBody();

        if (mTrailType != ETrailType.None)
        	createTrail();
    }

    public static EDropColor generateRandomDropColor() 
    {
    	EDropColor color;
    	
        // AndEngine's integer random includes both bounds, so each of the five cases below is
        // equally likely, and only these five basic colors can come out.
        int col = MathUtils.random(1, 5);
        switch (col)
        {
        case 1: color = EDropColor.Red; break;
        case 2: color = EDropColor.Green; break;
        case 3: color = EDropColor.Blue; break;
        case 4: color = EDropColor.Yellow; break;
        case 5: color = EDropColor.Purple; break;
        default: color = EDropColor.Blue; break;
        }
        
        return color;
	}

	private void createTrail() 
	{
		int trailLength;
		
		if (mTrailType == ETrailType.Sparkle)
			trailLength = TRAIL_LENGTH_RANDOM;
		else
			trailLength = TRAIL_LENGTH_DIRECT;
		
		// Trail sprites are kept in order, with the last index following the drop most closely
		// (see updateTrail).
		mTrailSprite = new Sprite[trailLength];
		
		TextureRegion tr = KawakiActivity.getResourceManager().getGameTexture(mTextureId);
		for (int i=0; i<mTrailSprite.length; i++) 
		{
			// Every trail sprite reuses the drop's own texture and starts at the drop's current
			// position.
			mTrailSprite[i] = new Sprite(mSprite.getX(), mSprite.getY(), tr, KawakiActivity.getVertexBufferManager());
	
			if (mTrailType == ETrailType.Direct) 
			{
				// Alpha rises with the index. For a Direct trail of 8, i=0 gets 0 and i=7 gets
				// 0.5/8*7 = 0.4375, so the copy nearest the drop is the most visible.
				mTrailSprite[i].setAlpha( 0.5f / trailLength*i);
				mTrailSprite[i].setScale(0.7f);
			}

			if (mTrailType == ETrailType.Sparkle) 
			{
				mTrailSprite[i].setAlpha(0.5f);
				mTrailSprite[i].setScale(0.3f);
			}
			
			mWorld.attachChild(mTrailSprite[i]);
		}
	}

	public RainDrop(KawakiWorld world, EDropType type, float x, float y, int points, float timeBonus, ETrailType trailType, float water)
    {
		this(world, type, x, y, points, timeBonus, EDropColor.Random, trailType, water);
    }

	public void createSprites()
    {
        // Colors with no case below keep the blue drop texture.
        mTextureId = TextureIds.DROP_BLUE_ID;
        if ((mType == EDropType.Default) || (mType == EDropType.DefaultInBubble))
        {
            switch(mColor)
            {
                case Red:
                    mTextureId = TextureIds.DROP_RED_ID;
                    break;
                case Green:
                    mTextureId = TextureIds.DROP_GREEN_ID;
                    break;
                case Blue:
                    mTextureId = TextureIds.DROP_BLUE_ID;
                    break;
                case Yellow:
                    mTextureId = TextureIds.DROP_YELLOW_ID;
                    break;
                case Purple:
                    mTextureId = TextureIds.DROP_PURPLE_ID;
                    break;
            }

            // Plain drops fade in faster: 0.75 / 2.5 = 0.3 seconds.
            mFadeInTime = FADE_IN_TIME / 2.5f;
        }
        else if (mType == EDropType.FatBubble)
        {
            mTextureId = TextureIds.DROP_BUBBLE_ID;
            // Bubbles overwrite the rolled color, so getColor reports Blue for fat bubbles and
            // Yellow for gold ones.
            mColor = EDropColor.Blue;
        }
        else if (mType == EDropType.GoldBubble)
        {
            mTextureId = TextureIds.DROP_BUBBLE_GOLD_ID;
            mColor = EDropColor.Yellow;
        }
        else if (mType == EDropType.Flower)
        {
            switch(mColor)
            {
                case Red:
                    mTextureId = TextureIds.FLOWER_01_RED_ID;
                    break;
                case Green:
                    mTextureId = TextureIds.FLOWER_01_GREEN_ID;
                    break;
                case Blue:
                    mTextureId = TextureIds.FLOWER_01_BLUE_ID;
                    break;
                case Yellow:
                    mTextureId = TextureIds.FLOWER_01_YELLOW_ID;
                    break;
                case Purple:
                    mTextureId = TextureIds.FLOWER_01_PURPLE_ID;
                    break;
            }
        }
        else if (mType == EDropType.FlowerParticle)
        {
            switch(mColor)
            {
                case Red:
                    mTextureId = TextureIds.PARTICLE_RED_01_ID;
                    break;
                case Green:
                    mTextureId = TextureIds.PARTICLE_GREEN_01_ID;
                    break;
                case Blue:
                    mTextureId = TextureIds.PARTICLE_BLUE_01_ID;
                    break;
                case Yellow:
                    mTextureId = TextureIds.PARTICLE_YELLOW_01_ID;
                    break;
                case Purple:
                    mTextureId = TextureIds.PARTICLE_PURPLE_01_ID;
                    break;
            }
        }
        else if (mType == EDropType.CloudBurst)
        {
            mTextureId = TextureIds.DROP_RAINBOW_ID;
        }

        TextureRegion tr = KawakiActivity.getResourceManager().getGameTexture(mTextureId);
        // Only x is offset by half the texture width; y is used as given.
        mSprite = new Sprite(mPosX - tr.getWidth() / 2.0f, mPosY, tr, KawakiActivity.getVertexBufferManager())
        {
            @Override
            protected void onManagedUpdate(final float pSecondsElapsed)
            {
                mCurrentTime += pSecondsElapsed;
                // Clamping keeps the condition below true every later frame with factor 1, so the
                // drop stays at scale mSize and alpha 0.85. Example: with a fade time of 0.3 and
                // 0.1 s elapsed, factor = 0.333, giving scale 0.333 and alpha about 0.283.
                mCurrentTime = Math.min(mCurrentTime, mFadeInTime);
                if (mCurrentTime <= mFadeInTime) 
                {
                	float factor = mCurrentTime / mFadeInTime;

                	// Particles skip the fade, so their random scale and alpha set below stay
                	// unchanged.
                	if (mType != RainDrop.EDropType.FlowerParticle)
                	{
                		mSprite.setScale(mSize * factor);
                		mSprite.setAlpha(0.85f * factor);
                	}
                }

                super.onManagedUpdate(pSecondsElapsed);
            }
        };

        if (mType == RainDrop.EDropType.FlowerParticle)
        {
            mSprite.setScale(MathUtils.random(0.5f, 1.0f));
            mSprite.setAlpha(MathUtils.random(0.5f, 0.8f));
        }
        else
        {
            // Non-particle sprites start invisible and grow through the fade-in above.
            mSprite.setScale(0.0f);
            mSprite.setAlpha(0.0f);
        }

        mWorld.attachChild(mSprite);

        if (mType == EDropType.DefaultInBubble)
        {
            mOverlay = new Sprite(mPosX, mPosY, KawakiActivity.getResourceManager().getGameTexture(TextureIds.DROP_BUBBLE_ID), KawakiActivity.getVertexBufferManager()) {
                @Override
                protected void onManagedUpdate(final float pSecondsElapsed)
                {
                    // The overlay reuses the drop's clock instead of keeping its own, so it fades
                    // in step with the drop.
                    float factor = mCurrentTime / mFadeInTime;

                    // The overlay is sized to twice the drop's current scaled size and centered on
                    // the drop's scaled bounds each frame, so it follows the drop's growth and
                    // movement.
                    mOverlay.setSize(mSprite.getWidthScaled() * 2.0f, mSprite.getHeightScaled() * 2.0f);
                    mOverlay.setPosition(mSprite.getX() + mSprite.getWidthScaled() / 2.0f -  mOverlay.getWidthScaled() / 2.0f,
                            mSprite.getY() + mSprite.getHeightScaled() / 2.0f - mOverlay.getHeightScaled() / 2.0f);

                    if (mCurrentTime <= mFadeInTime)
                    {
                        mOverlay.setAlpha(0.5f * factor);
                    }

                    super.onManagedUpdate(pSecondsElapsed);
                }
            };

            mWorld.attachChild(mOverlay);
        }

        // Re-sorting lets the newly attached sprites take their place in the world's z-order.
        mWorld.sortChildren();
    }

    private void createBody()
    {
        // The physics shape name is chosen by drop type and resolved by the resource manager
        // against the sprite.
        switch (mType)
        {
            case Default:
            case DefaultInBubble:
            case CloudBurst:
                mBody = KawakiActivity.getResourceManager().createPhysicsBody("drop", mSprite, mWorld.getPhysics());
                break;
            case FatBubble:
            case GoldBubble:
                mBody = KawakiActivity.getResourceManager().createPhysicsBody("drop_bubble", mSprite, mWorld.getPhysics());
                break;
            case Flower:
                mBody = KawakiActivity.getResourceManager().createPhysicsBody("flower", mSprite, mWorld.getPhysics());
                break;
            case FlowerParticle:
                mBody = KawakiActivity.getResourceManager().createPhysicsBody("flower_particle", mSprite, mWorld.getPhysics());
                break;
        }

        // The user data tags the body as a RainDrop model and carries the sprite, so code that
        // handles physics contacts can map a body back to its sprite.
        mBody.setUserData(new BodyUserData(BodyUserData.EModelType.RainDrop, mSprite));
        // The two true flags make the connector copy both the body's position and its rotation
        // onto the sprite on each physics step.
        mWorld.getPhysics().registerPhysicsConnector(new PhysicsConnector(mSprite,  mBody, true, true));

        if (mType == EDropType.DefaultInBubble)
        {
            // Bubbled drops start with a random spin, a random sideways speed and a vertical
            // velocity of -10.
            mBody.setAngularVelocity(MathUtils.random(-5.0f, 5.0f));
            mBody.setLinearVelocity(MathUtils.random(-5.0f, 5.0f), -10.0f);
        }
        else if (mType == EDropType.Flower)
        {
            mBody.setAngularVelocity(MathUtils.random(-5.0f, 5.0f));
            mBody.setLinearVelocity(MathUtils.random(-10.0f, 10.0f), 0.0f);
        }
        else if (mType == EDropType.FlowerParticle)
        {
            // Particles scatter with stronger spin, a random sideways speed and a random vertical
            // component between -3 and -10.
            mBody.setAngularVelocity(MathUtils.random(-30.0f, 30.0f));
            mBody.setLinearVelocity(MathUtils.random(-10.0f, 10.0f), MathUtils.random(-3.0f, -10.0f));
        }
        else if(mType == EDropType.Default)
        {
            // Plain drops start with a vertical velocity taken from the world's current drop
            // weight; the other types keep the body's initial velocity.
            mBody.setLinearVelocity(0, mWorld.getDropWeight());
        }
    }

    /**
     * The connector is unregistered before the body is destroyed so the physics update no longer
     * reads that body. Afterwards getSprite and getBody return null.
     */
    public void remove()
    {
        PhysicsConnector physicsConnector = mWorld.getPhysics().getPhysicsConnectorManager().findPhysicsConnectorByShape(mSprite);
        mWorld.getPhysics().unregisterPhysicsConnector(physicsConnector);
        mWorld.getPhysics().destroyBody(mBody);
        mWorld.detachChild(mSprite);
        if (mOverlay != null)
        {
        	mWorld.detachChild(mOverlay);
        	mOverlay = null;
        }

        if (mTrailType != ETrailType.None && (mTrailSprite != null))
        	for (int i=0; i<mTrailSprite.length; i++)
        	{
        		mWorld.detachChild(mTrailSprite[i]);
        	}

        mBody = null;
        mSprite = null;
    }

    public Sprite getSprite()
    {
        return mSprite;
    }

    public int getPoints()
    {
        return mPoints;
    }

    public void setPoints(int p) {
        mPoints = p;
    }

    public float getTimeBonus()
    {
        return mTimeBonus;
    }

    public EDropColor getColor()
    {
        return mColor;
    }

    public EDropType getType()
    {
        return mType;
    }

    /**
     * Returns true when the drop should be taken out of the game. A drop flagged through setRemove
     * returns at once without aging. This method starts the fade-out animation but detaches
     * nothing itself.
     */
    public boolean update(float pSecondsElapsed)
    {
    	if (mRemoveMe)
    		return true;

    	// If life time is exceeded,...
        mCurrentLifetime += pSecondsElapsed;

    	// update trail
        if (mTrailType != ETrailType.None)
        {
        	// At about 60 frames per second each frame (~0.0167 s) already exceeds 0.01, so the
        	// trail shifts once per frame; resetting to zero discards any leftover time.
        	mCurrentTrailUpdateTime += pSecondsElapsed;
        	if (mCurrentTrailUpdateTime > TRAILUPDATE_TIME)
        	{
        		updateTrail();
        		mCurrentTrailUpdateTime = 0f;
        	}
        }

    	// ...remove drops (can be flower or particle)
        if (((mType == EDropType.Flower) && (mCurrentLifetime >= FLOWER_LIFETIME))
                || ((mType == EDropType.FlowerParticle) && (mCurrentLifetime >= PARTICLE_LIFETIME)))
        {
            // The fade-out copy takes the sprite's current position, rotation and texture, so the
            // flower or particle seems to fade where it stood.
            FadeSpriteOutAnimation anim = new FadeSpriteOutAnimation(KawakiActivity.getInstance().getEngine(),
                    mWorld, mSprite.getX(), mSprite.getY(), mSprite.getRotation(), 1.0f,
                    KawakiActivity.getResourceManager().getGameTexture(mTextureId), 1.0f, 1.0f, 0);
            anim.animate();   
            
            return true;
        }

        return false;
    }

	/**
	 * Moves each trail sprite one slot toward the drop's history. Index i takes the position of
	 * i+1, and the last index takes the drop's position. The loop runs upward so that i reads i+1
	 * before i+1 is overwritten. Example with 4 sprites: 0←1, 1←2, 2←3, 3←drop.
	 */
	private void updateTrail() 
	{
		for (int i=0; i<mTrailSprite.length; i++)
		{
			if (i == mTrailSprite.length-1)
			{
				// for a sparkle particles, add a random radius to the position
				if (mTrailType == ETrailType.Sparkle)
				{
				// The jitter is ±half the drop's scaled width on both axes; the width is also used
				// for the vertical range.
				mTrailSprite[i].setPosition(
						mSprite.getX() + MathUtils.random(-mSprite.getWidthScaled() / 2f, mSprite.getWidthScaled() / 2f), 
						mSprite.getY() + MathUtils.random(-mSprite.getWidthScaled() / 2f, mSprite.getWidthScaled() / 2f));
				}
				else
				{
					mTrailSprite[i].setPosition(mSprite);
				}
			}
			else
				mTrailSprite[i].setPosition(mTrailSprite[i+1]);
		}
	}

	public boolean getNoTouchBonus() 
	{
		return mNoTouchBonus;
	}

	/**
	 * Lets outside code cancel the bonus, which starts true only for Default drops.
	 */
	public void setNoTouchBonus(boolean bonus) 
	{
		mNoTouchBonus = bonus;
	}

	public Body getBody() 
	{
        return mBody;
	}

	/**
	 * A true flag makes the next update return true at once.
	 */
	public void setRemove(boolean b) 
	{
		mRemoveMe = b;
	}

	/**
	 * The water amount passed to the constructor; this class only stores it.
	 */
	public float getWater() 
	{
		return mWater;
	}

	// Defines the trail effect behind the drop
	public static enum ETrailType
	{
		None, 
		Sparkle, 
		Direct
	}

	// Defines the drop type
	public enum EDropType
    {
        Default,        // normal drop
        FatBubble,      // fat bubble
        GoldBubble,     // gold bubble
        DefaultInBubble,// normal drop that is in a bubble
        Flower,         // flower
        DropParticle,
        FlowerParticle, // flower particle
        CloudBurst      // Just the burst effect
    }

	// All possible drop colors as enum (Red, Green, Blue, Yellow, Purple ...)
    public enum EDropColor
    {
        Red,
        Green,
        Blue,
        Yellow,
        Purple,
        /**
         * From here on, createSprites has no texture case for these colors, so drops created with
         * them keep the blue drop texture; Random never stays stored, because the constructor
         * replaces it.
         */
        Black,
        White,
        Multi,
        None,
        Random
    }
}
