/*
 * Names the texture indices used by the menu screens and the in-game HUD, grouped by the screen
 * that draws them. The values are set by hand rather than chained, and the 59 constants cover 0 to
 * 58 with each number used exactly once. A new texture would take 59, and changing any value means
 * checking every other constant for a clash.
 */
package com.lu.games.kawaki.data;

// contains all texture and also ids for the ingame hud
//
public interface MenuTextureIds {
	
	//	main menu
	public static final int LOGO_ID								= 52;
	public static final int BUTTON_PLAY_NORMAL_ID				= 15;
	public static final int BUTTON_HTP_NORMAL_ID				= 14;
	public static final int BUTTON_HIGHSCORE_NORMAL_ID			= 13;
	public static final int BOX_GOOGLE_PLAY_NORMAL_ID			= 7;
	
	//	kawaki msgbox tutorial
	public static final int BOX_NORMAL_ID						= 9;
	public static final int BUTTON_GREEN_NORMAL_ID				= 12;
	public static final int BUTTON_RED_NORMAL_ID				= 17;
	
	//	msgbox test
	public static final int BOX_LOGOUT_NORMAL_ID				= 8;
	public static final int BOX_BUTTON_LEFT_ID					= 2;
	public static final int BOX_BUTTON_RIGHT_ID					= 3;
	public static final int BOX_GENERIC_A_ID					= 4;
	public static final int BOX_GENERIC_B_ID					= 5;
	
	//	pause menu
	public static final int BUTTON_RESUME_NORMAL_ID				= 18;
	public static final int BUTTON_QUIT_NORMAL_ID				= 16;

	// gameend screen
	public static final int BORDER_ID							= 0;
	public static final int BOX_GOLD_MEDAL_ID					= 6;
	public static final int BOX_SILVER_MEDAL_ID					= 10;
	public static final int BOX_BRONZE_MEDAL_ID					= 1;
	public static final int VALUE_BOX_RED_ID					= 58;
	public static final int VALUE_BOX_GREEN_ID					= 56;
	public static final int VALUE_BOX_PURPLE_ID					= 57;
	
	// statistics screen
	public static final int LEVEL_BAR_0_ID						= 41;
	public static final int LEVEL_BAR_1_ID						= 42;
	public static final int LEVEL_BAR_2_ID						= 43;
	public static final int LEVEL_BAR_3_ID						= 44;
	public static final int LEVEL_BAR_4_ID						= 45;
	public static final int LEVEL_BAR_5_ID						= 46;
	public static final int LEVEL_BAR_6_ID						= 47;
	public static final int LEVEL_BAR_7_ID						= 48;
	public static final int LEVEL_BAR_BG_ID						= 49;
	/**
	 * Experience bars 0 to 9 run from 19 to 28 with the background at 29, so EXP_BAR_0_ID + 9
	 * equals EXP_BAR_9_ID.
	 */
	public static final int EXP_BAR_0_ID						= 19;
	public static final int EXP_BAR_1_ID						= 20;
	public static final int EXP_BAR_2_ID						= 21;
	public static final int EXP_BAR_3_ID						= 22;
	public static final int EXP_BAR_4_ID						= 23;
	public static final int EXP_BAR_5_ID						= 24;
	public static final int EXP_BAR_6_ID						= 25;
	public static final int EXP_BAR_7_ID						= 26;
	public static final int EXP_BAR_8_ID						= 27;
	public static final int EXP_BAR_9_ID						= 28;
	public static final int EXP_BAR_BG_ID						= 29;
	/**
	 * The inner medal is 50, one below the outer at 51, the reverse of their declaration order.
	 */
	public static final int LEVEL_MEDAL_OUTER_ID				= 51;
	public static final int LEVEL_MEDAL_INNER_ID				= 50;
	
	// pregame screen
	public static final int PREGAME_BUTTON_PLAY_NORMAL_ID		= 55;
	public static final int PREGAME_BUTTON_GET_SUNS_NORMAL_ID	= 54;
	public static final int KAWAKI_DESIGN_BOX_ID				= 40;
	
	// highscore screen
	public static final int HIGHSCORE_24H_BUTTON_NORMAL_ID		= 30;
	public static final int HIGHSCORE_FRIENDS_BUTTON_NORMAL_ID	= 36;
	public static final int HIGHSCORE_GLOBAL_BUTTON_NORMAL_ID	= 37;
	public static final int HIGHSCORE_BUTTON_GENERIC_A_ID		= 32;
	public static final int HIGHSCORE_BUTTON_GENERIC_B_ID		= 33;
	public static final int HIGHSCORE_BUTTON_GOLD_MEDAL_ID		= 34;
	public static final int HIGHSCORE_BUTTON_SILVER_MEDAL_ID	= 35;
	public static final int HIGHSCORE_BUTTON_BRONZE_MEDAL_ID	= 31;
	
	// extra screen
	public static final int MONEY_POT_ID						= 53;
	public static final int ITEM_BOX_INACTIVE_ID				= 39;
	public static final int ITEM_BOX_EMPTY_ID					= 38;
	public static final int BUTTON_EDIT_NORMAL_ID				= 11;
	
}
