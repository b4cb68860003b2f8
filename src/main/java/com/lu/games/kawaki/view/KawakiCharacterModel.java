/*
 * Builds one character in an AndEngine scene: a body sprite driven by a Box2D body, three mouth
 * sprites that cross-fade by mouth state, and two pupil sprites that turn toward a rain drop. The
 * constructor's order matters: the body sprite must exist before createBody hands it to the
 * physics loader and connector, and the mouth state must be set before the mouth sprites start
 * reading it each frame. Each frame the body sprite's update hook runs update(), while mouth and
 * eye sprites copy position, rotation or scale from the body sprite. The left eye steers the
 * shared mEyeAngle that the right eye only reads. remove() takes down the connector, the body and
 * every sprite this class attached.
 */
package com.lu.games.kawaki.view;

import static com.lu.games.kawaki.KawakiActivity.getResourceManager;
import static com.lu.games.kawaki.KawakiActivity.getVertexBufferManager;
import static com.lu.games.kawaki.KawakiActivity.mIsHighRes;
import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.lu.games.kawaki.data.TextureIds;
import com.lu.games.kawaki.model.BodyUserData;
import com.lu.games.kawaki.view.RainDrop.EDropColor;

import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.opengl.texture.region.TextureRegion;

public class KawakiCharacterModel
{
	/**
	 * Seconds the Lucky mouth stays after switchMouthState(Lucky) before update() moves to Hungry,
	 * and only while the character has its own will.
	 */
	public final static float ANIMATION_TIME_LUCKY = 0.8f;
	
	private static final float SPEED_FACTOR = 2.0f;
	private static final float MAX_EYE_SPEED = 3.0f;
	private static final float MAX_EYE_DISTANCE = 8.f;
	private static final float MAX_EYE_DISTANCE_HD = 14.f;
	private static final float EYE_MOVE_TOLARANCE = 0.1f;
	private static final int EYE_SIZE_WIDTH_HD = 28;
	private static final int EYE_SIZE_HEIGHT_HD = 40;
	/**
	 * High-res eye offsets are indexed by EKawakiType ordinal (Speedy, Critter, Lucky), so adding
	 * a type needs a new entry in each of these arrays.
	 */
	private static final int[] LEFT_EYE_X_HD = { 16 + 8, 16 + 8, 16 + 8 };
	private static final int[] LEFT_EYE_Y_HD = { 2 + 2,  2 + 14, 2 + 10 };
	private static final int LEFT_EYE_X = 16;
	private static final int LEFT_EYE_Y = 2;
	/**
	 * Centre is top-left plus half the eye size, in the body sprite's local coordinates; for
	 * Speedy the left eye is 24 + 14 = 38 and 4 + 20 = 24.
	 */
	private static final int[] LEFT_EYE_CENTER_X_HD = { LEFT_EYE_X_HD[0] + (EYE_SIZE_WIDTH_HD / 2), LEFT_EYE_X_HD[1] + (EYE_SIZE_WIDTH_HD / 2), LEFT_EYE_X_HD[2] + (EYE_SIZE_WIDTH_HD / 2) };
	private static final int[] LEFT_EYE_CENTER_Y_HD = { LEFT_EYE_Y_HD[0] + (EYE_SIZE_HEIGHT_HD / 2), LEFT_EYE_Y_HD[1] + (EYE_SIZE_HEIGHT_HD / 2),  LEFT_EYE_Y_HD[2] + (EYE_SIZE_HEIGHT_HD / 2) };
	/**
	 * Low-res centres are written out directly and match the same rule: 16 + 19/2 = 25 and 2 +
	 * 26/2 = 15; on the right, 30 + 9 = 39.
	 */
	private static final int LEFT_EYE_CENTER_X = 25;
	private static final int LEFT_EYE_CENTER_Y = 15;
	private static final int EYE_SIZE_WIDTH = 19;
	private static final int EYE_SIZE_HEIGHT = 26;

	private static final int[] RIGHT_EYE_X_HD = { 28 + 16, 28 + 16, 28 + 16 };
	private static final int[] RIGHT_EYE_Y_HD = { 2 + 2,  2 + 14, 2 + 10 };
	private static final int RIGHT_EYE_X =  30;
	private static final int RIGHT_EYE_Y = 2;
	private static final int[] RIGHT_EYE_CENTER_X_HD = { RIGHT_EYE_X_HD[0] + (EYE_SIZE_WIDTH_HD / 2), RIGHT_EYE_X_HD[1] + (EYE_SIZE_WIDTH_HD / 2), RIGHT_EYE_X_HD[2] + (EYE_SIZE_WIDTH_HD / 2) };
	private static final int[] RIGHT_EYE_CENTER_Y_HD = { RIGHT_EYE_Y_HD[0] + (EYE_SIZE_HEIGHT_HD / 2), RIGHT_EYE_Y_HD[1] + (EYE_SIZE_HEIGHT_HD / 2),  RIGHT_EYE_Y_HD[2] + (EYE_SIZE_HEIGHT_HD / 2) };
	private static final int RIGHT_EYE_CENTER_X = 39;
	private static final int RIGHT_EYE_CENTER_Y = 15;

	
	public enum EKawakiType
	{
		Speedy,
		Critter,
		Lucky,
	}
	
	public enum EKawakiColor	{	Yellow, Green, Blue, Red, Purple, White	}
	/**
	 * The ordinal indexes mMouthSprite, so createMouth must keep the regions in Lucky, Hungry, Sad
	 * order.
	 */
	public enum EMouthState { Lucky, Hungry, Sad }; 

	private Body mBody;
	private Sprite mBodySprite = null;
	Sprite[] mMouthSprite;
	private float mMouthAnimTime = 0.0f;
	EMouthState mCurrentMouthState;
	Sprite[] mEyeSprite;
	RainDrop mLookAtDrop = null;
	private boolean mOwnWill = false;
	/**
	 * Pupil direction in radians, written only by the left eye's update and read by the right
	 * eye's.
	 */
	private float mEyeAngle = 0.0f;
	/**
	 * Rough angular-speed bucket, kept between 1 and 4 by update().
	 */
	private int mRotationFactor = 1;
	/**
	 * Body angle from the previous update, used to estimate angular speed.
	 */
	private float mLastFrameRotation = 0.0f;
	
	KawakiWorld mWorld;
	float mPosX,mPosY;
	private EKawakiColor mBodyColor;
	private EDropColor mEyeColor;
	private Scene mAttachScene;
	private TextureRegion mKawakiBodyTextureRegion;
	EKawakiType mType;

	public KawakiCharacterModel(KawakiWorld world, float x, float y, EKawakiColor body, EDropColor eyes, EKawakiType type, Scene attachScene)
	{
		mWorld = world;
		mPosX = x;
		mPosY = y;
		mBodyColor = body;
		mEyeColor = eyes;
		mOwnWill = true;
		mAttachScene = attachScene;
		mType = type;
		
		createBodySprite();
		createBody();

		// Must come before createMouth, because each mouth sprite's update reads
		// mCurrentMouthState.
		switchMouthState(EMouthState.Lucky);
		createMouth();
		createEyes();
	}

	/**
	 * Picks the body texture by type and color. When called again it detaches the previous body
	 * sprite first, so only one body sprite stays in the scene.
	 */
	public void createBodySprite()
	{
		// A null color keeps KAWAKI_01_ID, the same texture as a yellow Speedy.
		int textureId = TextureIds.KAWAKI_01_ID;
		if( mBodyColor != null )
		{
			if( mType == EKawakiType.Speedy )
			{
				switch(mBodyColor)
				{
					case Yellow:textureId = TextureIds.KAWAKI_01_ID; break;
					case Green:	textureId = TextureIds.KAWAKI_GREEN_01_ID; break;
					case Blue:	textureId = TextureIds.KAWAKI_BLUE_01_ID; break;
					case Red:	textureId = TextureIds.KAWAKI_RED_01_ID; break;
					case Purple:textureId = TextureIds.KAWAKI_PURPLE_01_ID; break;
					case White:	textureId = TextureIds.KAWAKI_WHITE_01_ID; break;
				}
			}
			else if( mType == EKawakiType.Critter )
			{
				switch(mBodyColor)
				{
					case Yellow:textureId = TextureIds.KAWAKI_02_ID; break;
					case Green:	textureId = TextureIds.KAWAKI_GREEN_02_ID; break;
					case Blue:	textureId = TextureIds.KAWAKI_BLUE_02_ID; break;
					case Red:	textureId = TextureIds.KAWAKI_RED_02_ID; break;
					case Purple:textureId = TextureIds.KAWAKI_PURPLE_02_ID; break;
					case White:	textureId = TextureIds.KAWAKI_WHITE_02_ID; break;
				}
			}
			else if( mType == EKawakiType.Lucky )
			{
				switch(mBodyColor)
				{
					case Yellow:textureId = TextureIds.KAWAKI_03_ID; break;
					case Green:	textureId = TextureIds.KAWAKI_GREEN_03_ID; break;
					case Blue:	textureId = TextureIds.KAWAKI_BLUE_03_ID; break;
					case Red:	textureId = TextureIds.KAWAKI_RED_03_ID; break;
					case Purple:textureId = TextureIds.KAWAKI_PURPLE_03_ID; break;
					case White:	textureId = TextureIds.KAWAKI_WHITE_03_ID; break;
				}
			}
		}
		mKawakiBodyTextureRegion = getResourceManager().getGameTexture(textureId);
		if( mBodySprite != null )
		{
			mAttachScene.detachChild(mBodySprite);
		}
		// The sprite is placed so (mPosX, mPosY) is its bottom centre; a 64x64 region at (100,
		// 200) gets top-left (68, 136).
		mBodySprite = new Sprite(mPosX-mKawakiBodyTextureRegion.getWidth()/2,mPosY-mKawakiBodyTextureRegion.getHeight(),mKawakiBodyTextureRegion,getVertexBufferManager()){
			@Override
			protected void onManagedUpdate(float pSecondsElapsed)
			{
				// The model's per-frame logic runs only while this body sprite is attached and
				// updated by the scene.
				KawakiCharacterModel.this.update(pSecondsElapsed);
				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		mAttachScene.attachChild(mBodySprite);
		mBodySprite.setZIndex(1);


	}

	/**
	 * Sets a velocity proportional to the distance left, in meters, times speed and SPEED_FACTOR;
	 * 1 m from the target at speed 1.5 gives 3 m/s. Calling it again each frame slows the body as
	 * it nears the target.
	 */
	public void moveToPosition( float x, float y, float speed )
	{
		Vector2 targetPos = Vector2Pool.obtain(x/PIXEL_TO_METER_RATIO_DEFAULT,y/PIXEL_TO_METER_RATIO_DEFAULT);
		Vector2 direction = Vector2Pool.obtain(-(mBody.getPosition().x - targetPos.x) * speed * SPEED_FACTOR, -(mBody.getPosition().y - targetPos.y) * SPEED_FACTOR * speed);
		mBody.setLinearVelocity(direction);
		Vector2Pool.recycle(direction);
		Vector2Pool.recycle(targetPos);
	}

	public void jump()
	{
		// Replaces the whole velocity, so any horizontal motion stops.
		getBody().setLinearVelocity(0, -10);
	}

	public void spin()
	{
		// Keeps the current turning sense: zero or negative angular velocity gives -45, positive
		// gives 45.
		getBody().setAngularVelocity(mBody.getAngularVelocity() <= 0 ? -45 : 45);
	}

	private void createBody()
	{
		// The model name selects the physics shape; an unmatched type keeps "kawaki".
		String model = "kawaki";
		switch( mType )
		{
			case Speedy:	model = "kawaki"; break;
			case Critter:	model = "kawaki_02"; break;
			case Lucky:		model = "kawaki_03"; break;
		}
		// Uses mBodySprite, so createBodySprite must have run first.
		mBody = getResourceManager().createPhysicsBody( model, mBodySprite,mWorld.getPhysics());
		// Lets code that reads the body's user data tell it is a character and reach its sprite.
		mBody.setUserData(new BodyUserData(BodyUserData.EModelType.KawakiCharacter, mBodySprite));
		// The two true flags make the sprite follow both the body's position and its rotation.
		mWorld.getPhysics().registerPhysicsConnector(new PhysicsConnector(mBodySprite, mBody, true, true));
	}

	public Sprite getSprite()
	{
		return mBodySprite;
	}

	/**
	 * Always restarts the timer, so calling it with Lucky again extends the Lucky mouth by another
	 * ANIMATION_TIME_LUCKY.
	 */
	public void switchMouthState( EMouthState state )
	{
		mMouthAnimTime = 0;
		mCurrentMouthState = state;
	}
	
	private void createMouth()
	{
		// one sprite per mouth state, indexed by EMouthState ordinal
		TextureRegion[] region = new TextureRegion[3];
		if( mType == EKawakiType.Speedy )
		{
			region[0] = getResourceManager().getGameTexture(TextureIds.MOUTH_LUCKY_01_ID);
			region[1] = getResourceManager().getGameTexture(TextureIds.MOUTH_OMNOM_01_ID);
			region[2] = getResourceManager().getGameTexture(TextureIds.MOUTH_SAD_01_ID);
		}
		else if( mType == EKawakiType.Critter )
		{
			region[0] = getResourceManager().getGameTexture(TextureIds.MOUTH_LUCKY_02_ID);
			region[1] = getResourceManager().getGameTexture(TextureIds.MOUTH_OMNOM_02_ID);
			region[2] = getResourceManager().getGameTexture(TextureIds.MOUTH_SAD_02_ID);
		}
		else if( mType == EKawakiType.Lucky )
		{
			region[0] = getResourceManager().getGameTexture(TextureIds.MOUTH_LUCKY_03_ID);
			region[1] = getResourceManager().getGameTexture(TextureIds.MOUTH_OMNOM_03_ID);
			region[2] = getResourceManager().getGameTexture(TextureIds.MOUTH_SAD_03_ID);
		}
		mMouthSprite = new Sprite[region.length];
		for(int i=0; i < mMouthSprite.length; i++ )
		{
			final int index = i;
			mMouthSprite[i] = new Sprite(mPosX,mPosY,region[i],getVertexBufferManager()){
				@Override
				protected void onManagedUpdate(float pSecondsElapsed)
				{
					// Copies the body sprite's position and rotation, so the mouth art lines up
					// with the body's top-left.
					mMouthSprite[index].setPosition(mBodySprite);
					mMouthSprite[index].setRotation(mBodySprite.getRotation());
					float alpha = mMouthSprite[index].getAlpha();
					// The active mouth gains 5 alpha per second and the others lose 5, so a
					// cross-fade takes 0.2 s. Sprites start fully opaque, so the two inactive
					// mouths fade out in the first 0.2 s.
					if( mCurrentMouthState.ordinal() == index )
					{
						alpha = Math.min(alpha + (pSecondsElapsed * 5.0f), 1.0f);
					}
					else
					{
						alpha = Math.max(alpha - (pSecondsElapsed * 5.0f), 0.0f);
					}
					mMouthSprite[index].setAlpha(alpha);
					mMouthSprite[index].setScaleX(mBodySprite.getScaleX());
					mMouthSprite[index].setScaleY(mBodySprite.getScaleY());
					super.onManagedUpdate(pSecondsElapsed);
				}
			};
			mMouthSprite[i].setZIndex(1);
			mAttachScene.attachChild(mMouthSprite[i]);
		}
	}
	
	private void update(float pSecondsElapsed)
	{
		mMouthAnimTime += pSecondsElapsed;
		float currentRotation = mBody.getAngle();
		// Angular speed in rad/s divided by 8 and truncated. A 0.2 rad change in 1/60 s is 12
		// rad/s, which gives 1; 40 rad/s gives 5, which the clamp lowers to 4.
		mRotationFactor = (int)(Math.abs( (currentRotation - mLastFrameRotation) / pSecondsElapsed) / 8.0f);
		mRotationFactor = Math.max(1, Math.min(mRotationFactor,4));
		// Only with own will does Lucky turn into Hungry on its own; Hungry and Sad last until
		// switchMouthState is called.
		if( mOwnWill )
		{
			switch(mCurrentMouthState)
			{
				case Lucky:
				{
					if( mMouthAnimTime >= ANIMATION_TIME_LUCKY )
					{
						switchMouthState(EMouthState.Hungry);
					}
					break;
				}
				case Hungry:
				{
					break;
				}
			}
		}
		mLastFrameRotation = currentRotation;
	}
	
	private void createEyes()
	{
		// A null color, or any color not listed, keeps the black pupil.
		int textureId = TextureIds.PUPIL_BLACK_01_ID;
		if( mEyeColor != null )
		{
			switch( mEyeColor )
			{
				case Red:textureId = TextureIds.PUPIL_RED_01_ID; break;
				case Green:textureId = TextureIds.PUPIL_GREEN_01_ID; break;
				case Blue:textureId = TextureIds.PUPIL_BLUE_01_ID; break;
				case Yellow:textureId = TextureIds.PUPIL_YELLOW_01_ID; break;
				case Purple:textureId = TextureIds.PUPIL_PURPLE_01_ID; break;
			}
		}
		TextureRegion eyeRegion = getResourceManager().getGameTexture(textureId);
		mEyeSprite = new Sprite[2];
		// This starting position is replaced on the first update, which places the eye from the
		// body sprite's local eye centre.
		mEyeSprite[0] = new Sprite(mPosX+(mIsHighRes ? LEFT_EYE_X_HD[mType.ordinal()] : LEFT_EYE_X),mPosY+(mIsHighRes ? LEFT_EYE_Y_HD[mType.ordinal()] : LEFT_EYE_Y),eyeRegion,getVertexBufferManager()){
			@Override
			protected void onManagedUpdate(float pSecondsElapsed)
			{
				// Converting the local centre to scene coordinates makes the eye follow the body's
				// movement and rotation.
				float[] newPos = mBodySprite.convertLocalToSceneCoordinates(mIsHighRes ? LEFT_EYE_CENTER_X_HD[mType.ordinal()] : LEFT_EYE_CENTER_X, mIsHighRes ? LEFT_EYE_CENTER_Y_HD[mType.ordinal()] : LEFT_EYE_CENTER_Y);
				if( mLookAtDrop != null )
				{
					Sprite target = mLookAtDrop.getSprite();
					if( target != null )
					{
						// the left eye turns the shared eye angle towards the drop
						Vector2 leftEye = Vector2Pool.obtain(newPos[0],newPos[1]);
						Vector2 target1 = Vector2Pool.obtain(target.getX(),target.getY());
						// Angle in radians from the eye centre to the drop sprite's top-left
						// corner.
						float angle = (float)Math.atan2(target1.y - leftEye.y, target1.x - leftEye.x);
						// The angle moves toward the target at 3 rad/s and is capped at it. From 0
						// toward 1.0 with a 0.1 s frame it reaches 0.3. An angle above the target
						// by no more than 0.1 is left as is.
						if( mEyeAngle < angle && mEyeAngle - angle < EYE_MOVE_TOLARANCE )
						{
							mEyeAngle += MAX_EYE_SPEED * pSecondsElapsed;
							mEyeAngle = Math.min(mEyeAngle, angle);
						}
						else if( mEyeAngle - angle > EYE_MOVE_TOLARANCE )
						{
							mEyeAngle -= MAX_EYE_SPEED * pSecondsElapsed;
							mEyeAngle = Math.max(mEyeAngle, angle);
						}
						// The pupil sits MAX_EYE_DISTANCE (or the HD value) from the eye centre
						// along mEyeAngle.
						newPos[0] += Math.cos(mEyeAngle) * (mIsHighRes ? MAX_EYE_DISTANCE_HD : MAX_EYE_DISTANCE);
						newPos[1] += Math.sin(mEyeAngle) * (mIsHighRes ? MAX_EYE_DISTANCE_HD : MAX_EYE_DISTANCE);
						Vector2Pool.recycle(leftEye);
						Vector2Pool.recycle(target1);
					}
				}
				// Subtracting half the sprite size centres the pupil on the computed point.
				mEyeSprite[0].setPosition( newPos[0] - mEyeSprite[0].getWidth() / 2, newPos[1] - mEyeSprite[0].getHeight() / 2);
				mEyeSprite[0].setScaleX(mBodySprite.getScaleX());
				mEyeSprite[0].setScaleY(mBodySprite.getScaleY());
			}
		};
		mEyeSprite[1] = new Sprite(mPosX+(mIsHighRes ? RIGHT_EYE_X_HD[mType.ordinal()] : RIGHT_EYE_X),mPosY+(mIsHighRes ? RIGHT_EYE_Y_HD[mType.ordinal()] : RIGHT_EYE_Y),eyeRegion,getVertexBufferManager()){
			@Override
			protected void onManagedUpdate(float pSecondsElapsed)
			{
				float[] newPos = mBodySprite.convertLocalToSceneCoordinates(mIsHighRes ? RIGHT_EYE_CENTER_X_HD[mType.ordinal()] : RIGHT_EYE_CENTER_X, mIsHighRes ? RIGHT_EYE_CENTER_Y_HD[mType.ordinal()] : RIGHT_EYE_CENTER_Y);
				// With no drop, or a drop without a sprite, the pupil stays at the eye centre.
				if( mLookAtDrop != null )
				{
					Sprite target = mLookAtDrop.getSprite();
					if( target != null )
					{
						// Uses mEyeAngle as the left eye last left it, so both pupils point the
						// same way.
						newPos[0] += Math.cos(mEyeAngle) * (mIsHighRes ? MAX_EYE_DISTANCE_HD : MAX_EYE_DISTANCE);
						newPos[1] += Math.sin(mEyeAngle) * (mIsHighRes ? MAX_EYE_DISTANCE_HD : MAX_EYE_DISTANCE);
					}
				}
				mEyeSprite[1].setPosition( newPos[0] - mEyeSprite[1].getWidth() / 2, newPos[1] - mEyeSprite[1].getHeight() / 2);
				mEyeSprite[1].setScaleX(mBodySprite.getScaleX());
				mEyeSprite[1].setScaleY(mBodySprite.getScaleY());
			}
		};
		mEyeSprite[0].setZIndex(1);
		mEyeSprite[1].setZIndex(1);
		mAttachScene.attachChild(mEyeSprite[0]);
		mAttachScene.attachChild(mEyeSprite[1]);
	}

	/**
	 * Passing null recentres the pupils; mEyeAngle is kept and the next drop starts from it.
	 */
	public void setLookAtDrop(RainDrop drop)
	{
		mLookAtDrop = drop;
	}

	public Body getBody()
	{
		return mBody;
	}

	public void remove()
	{
		// The connector is found through the body sprite, so this must run while the current body
		// sprite is still registered.
		final PhysicsConnector physicsConnector = mWorld.getPhysics().getPhysicsConnectorManager().findPhysicsConnectorByShape(mBodySprite);
		// Unregistering before destroyBody stops the connector from updating the sprite from a
		// destroyed body.
		mWorld.getPhysics().unregisterPhysicsConnector(physicsConnector);
		mWorld.getPhysics().destroyBody(physicsConnector.getBody());
		mAttachScene.detachChild(mBodySprite);
		for(int i=0; i < mMouthSprite.length; i++ )
		{
			mAttachScene.detachChild(mMouthSprite[i]);
		}
		for(int i=0; i < mEyeSprite.length; i++ )
		{
			mAttachScene.detachChild(mEyeSprite[i]);
		}
	}
	/**
	 * Always between 1 and 4 once update() has run.
	 */
	public int getRotationFactor()
	{
		return mRotationFactor;
	}

	/**
	 * When false, update() no longer changes the mouth state by itself.
	 */
	public void setOwnWill(boolean ownWill)
	{
		mOwnWill = ownWill;
	}

	public boolean hasOwnWill()
	{
		return mOwnWill;
	}

	/**
	 * Squashes to 0.7 and back over 0.2 s in total; mouth and eyes copy the scale each frame, so
	 * they squash with it.
	 */
	public void animateCollisionWithWall()
	{
		mBodySprite.registerEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(0.1f,1,0.7f),
				new ScaleModifier(0.1f,0.7f,1)
				));
	}
	/**
	 * Swells to 1.5 and back over 0.2 s in total, also followed by mouth and eyes.
	 */
	public void animateDrinkDrop()
	{
		mBodySprite.registerEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(0.1f,1,1.5f),
				new ScaleModifier(0.1f,1.5f,1)
				));
	}
	/**
	 * The region of the current body texture, replaced whenever createBodySprite runs again.
	 */
	public TextureRegion getTextureRegion()
	{
		return mKawakiBodyTextureRegion;
	}
}
