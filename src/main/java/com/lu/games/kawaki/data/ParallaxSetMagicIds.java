package com.lu.games.kawaki.data;

// contains all texture ids of the "magic" parallax set
//
public interface ParallaxSetMagicIds {
	
	/**
	 * same values as the numbered sets: back 0, front 1, mid 2.
	 */
	public static final int BACK_ID				= 0;
	public static final int MID_ID				= 2;
	public static final int FRONT_ID			= 1;
}
