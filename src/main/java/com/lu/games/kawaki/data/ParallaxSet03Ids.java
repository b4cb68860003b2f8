package com.lu.games.kawaki.data;

// contains all texture ids of the third parallax set
//
public interface ParallaxSet03Ids {
	
	/**
	 * same values as set 01 despite mid being declared before front.
	 */
	public static final int BACK_ID				= 0;
	public static final int MID_ID				= 2;
	public static final int FRONT_ID			= 1;
	
}
