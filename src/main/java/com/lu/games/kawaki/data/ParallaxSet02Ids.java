package com.lu.games.kawaki.data;

// contains all texture ids of the second parallax set
//
public interface ParallaxSet02Ids {
	
	/**
	 * mid is declared before front but keeps the values of set 01.
	 */
	public static final int BACK_ID				= 0;
	public static final int MID_ID				= 2;
	public static final int FRONT_ID			= 1;
	
}
