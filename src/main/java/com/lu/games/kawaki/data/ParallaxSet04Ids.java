package com.lu.games.kawaki.data;

// contains all texture ids of the fourth parallax set
//
public interface ParallaxSet04Ids {
	
	/**
	 * same values as set 01: back 0, front 1, mid 2.
	 */
	public static final int BACK_ID				= 0;
	public static final int MID_ID				= 2;
	public static final int FRONT_ID			= 1;
	
}
