/*
 * Stand-in for Google Play in-app billing's helper purchase, written from the game's calls
 * (SunShop, DataManager); the billing stand-in answers unpaid, so only a test makes one.
 */
package com.lu.games.kawaki.data.util;

public class Purchase {

	private String mSku;

	public Purchase(String pSku) {
		mSku = pSku;
	}

	public String getSku() {
		return mSku;
	}
}
