/*
 * Chains the preview texture indices 0 to 11 by adding one to the previous constant, so inserting
 * an entry renumbers every one after it.
 */
package com.lu.games.kawaki.data;

// contains all texture ids of the previews of the ingame powerups
//
public interface PreviewTextureIds {

	public static final int PREVIEWS_FP_ID				= 0;
	public static final int PREVIEWS_LS_ID				= PREVIEWS_FP_ID+1;
	public static final int PREVIEWS_RT_ID				= PREVIEWS_LS_ID+1;
	public static final int PREVIEWS_S10_ID				= PREVIEWS_RT_ID+1;
	/**
	 * S333 (4) precedes S77 (5), and XP10K (10) precedes XP1K (11), so the order does not follow
	 * the amounts.
	 */
	public static final int PREVIEWS_S333_ID			= PREVIEWS_S10_ID+1;
	public static final int PREVIEWS_S77_ID				= PREVIEWS_S333_ID+1;
	public static final int PREVIEWS_S777_ID			= PREVIEWS_S77_ID+1;
	public static final int PREVIEWS_SD_ID				= PREVIEWS_S777_ID+1;
	public static final int PREVIEWS_WJ_ID				= PREVIEWS_SD_ID+1;
	public static final int PREVIEWS_WK_ID				= PREVIEWS_WJ_ID+1;
	public static final int PREVIEWS_XP10K_ID			= PREVIEWS_WK_ID+1;
	public static final int PREVIEWS_XP1K_ID			= PREVIEWS_XP10K_ID+1;

	
}
