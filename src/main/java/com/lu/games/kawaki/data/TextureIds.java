/*
 * Assigns the in-game texture indices 0 to 55 by chaining each constant to the one before it. The
 * groups therefore sit back to back, and adding or removing an entry shifts every later value.
 */
package com.lu.games.kawaki.data;

// contains all texture ids 
//
public interface TextureIds {
    
	//	drops
	public static final int DROP_BLUE_ID 			= 0;
	public static final int DROP_BUBBLE_ID			= DROP_BLUE_ID+1;
	public static final int DROP_BUBBLE_GOLD_ID		= DROP_BUBBLE_ID+1;
	public static final int DROP_GREEN_ID 			= DROP_BUBBLE_GOLD_ID+1;
	public static final int DROP_PURPLE_ID 			= DROP_GREEN_ID+1;
	public static final int DROP_RAINBOW_ID 		= DROP_PURPLE_ID+1;
	/**
	 * The rainbow drop sits between purple and red, so the coloured drops are not one contiguous
	 * run.
	 */
	public static final int DROP_RED_ID 			= DROP_RAINBOW_ID+1;
	public static final int DROP_YELLOW_ID 			= DROP_RED_ID+1;
	
	// flower
	public static final int FLOWER_01_BLUE_ID 		= DROP_YELLOW_ID+1;
	public static final int FLOWER_01_GREEN_ID 		= FLOWER_01_BLUE_ID+1;
	public static final int FLOWER_01_PURPLE_ID 	= FLOWER_01_GREEN_ID+1;
	public static final int FLOWER_01_RED_ID 		= FLOWER_01_PURPLE_ID+1;
	public static final int FLOWER_01_YELLOW_ID 	= FLOWER_01_RED_ID+1;
	
	// kawaki
	public static final int KAWAKI_01_ID			= FLOWER_01_YELLOW_ID+1;
	public static final int KAWAKI_02_ID			= KAWAKI_01_ID+1;
	public static final int KAWAKI_03_ID			= KAWAKI_02_ID+1;

	// kawaki colored
	public static final int KAWAKI_BLUE_01_ID			= KAWAKI_03_ID+1;
	public static final int KAWAKI_BLUE_02_ID			= KAWAKI_BLUE_01_ID+1;
	public static final int KAWAKI_BLUE_03_ID			= KAWAKI_BLUE_02_ID+1;
	public static final int KAWAKI_GREEN_01_ID			= KAWAKI_BLUE_03_ID+1;
	public static final int KAWAKI_GREEN_02_ID			= KAWAKI_GREEN_01_ID+1;
	public static final int KAWAKI_GREEN_03_ID			= KAWAKI_GREEN_02_ID+1;
	public static final int KAWAKI_PURPLE_01_ID			= KAWAKI_GREEN_03_ID+1;
	public static final int KAWAKI_PURPLE_02_ID			= KAWAKI_PURPLE_01_ID+1;
	public static final int KAWAKI_PURPLE_03_ID			= KAWAKI_PURPLE_02_ID+1;
	public static final int KAWAKI_RED_01_ID			= KAWAKI_PURPLE_03_ID+1;
	public static final int KAWAKI_RED_02_ID			= KAWAKI_RED_01_ID+1;
	public static final int KAWAKI_RED_03_ID			= KAWAKI_RED_02_ID+1;
	public static final int KAWAKI_WHITE_01_ID			= KAWAKI_RED_03_ID+1;
	public static final int KAWAKI_WHITE_02_ID			= KAWAKI_WHITE_01_ID+1;
	public static final int KAWAKI_WHITE_03_ID			= KAWAKI_WHITE_02_ID+1;
	
	//	mouths
	public static final int MOUTH_LUCKY_01_ID		= KAWAKI_WHITE_03_ID+1;
	public static final int MOUTH_LUCKY_02_ID		= MOUTH_LUCKY_01_ID+1;
	public static final int MOUTH_LUCKY_03_ID		= MOUTH_LUCKY_02_ID+1;
	public static final int MOUTH_OMNOM_01_ID		= MOUTH_LUCKY_03_ID+1;
	public static final int MOUTH_OMNOM_02_ID		= MOUTH_OMNOM_01_ID+1;
	public static final int MOUTH_OMNOM_03_ID		= MOUTH_OMNOM_02_ID+1;
	public static final int MOUTH_SAD_01_ID			= MOUTH_OMNOM_03_ID+1;
	public static final int MOUTH_SAD_02_ID			= MOUTH_SAD_01_ID+1;
	public static final int MOUTH_SAD_03_ID			= MOUTH_SAD_02_ID+1;
	
	//	particles
	public static final int PARTICLE_BLUE_01_ID		= MOUTH_SAD_03_ID+1;
	public static final int PARTICLE_GREEN_01_ID	= PARTICLE_BLUE_01_ID+1;
	public static final int PARTICLE_PURPLE_01_ID	= PARTICLE_GREEN_01_ID+1;
	public static final int PARTICLE_RED_01_ID		= PARTICLE_PURPLE_01_ID+1;
	public static final int PARTICLE_YELLOW_01_ID	= PARTICLE_RED_01_ID+1;
	
	//	pupils
	public static final int PUPIL_BLACK_01_ID		= PARTICLE_YELLOW_01_ID+1;
	public static final int PUPIL_BLUE_01_ID		= PUPIL_BLACK_01_ID+1;
	public static final int PUPIL_GREEN_01_ID		= PUPIL_BLUE_01_ID+1;
	public static final int PUPIL_PURPLE_01_ID		= PUPIL_GREEN_01_ID+1;
	public static final int PUPIL_RED_01_ID			= PUPIL_PURPLE_01_ID+1;
	public static final int PUPIL_YELLOW_01_ID		= PUPIL_RED_01_ID+1;

	
	//	rainbow
	public static final int RAINBOW_01_ID			= PUPIL_YELLOW_01_ID+1;
	
	//	touch
	public static final int TOUCH_01_ID				= RAINBOW_01_ID+1;
	public static final int TOUCH_02_ID				= TOUCH_01_ID+1;
	
	// water
	public static final int WATER_BLUE_01_ID		= TOUCH_02_ID+1;
	public static final int WAVE_BLUE_01_ID			= WATER_BLUE_01_ID+1;
	
}
