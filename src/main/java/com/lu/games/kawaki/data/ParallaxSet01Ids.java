package com.lu.games.kawaki.data;

// contains all texture ids of the first parallax set
//
public interface ParallaxSet01Ids {
	
	/**
	 * back 0, front 1, mid 2, the same numbers as the other parallax sets.
	 */
	public static final int BACK_ID				= 0;
	public static final int FRONT_ID			= BACK_ID+1;
	public static final int MID_ID				= FRONT_ID+1;
	
}
