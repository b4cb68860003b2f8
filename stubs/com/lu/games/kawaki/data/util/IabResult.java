/*
 * Stand-in for Google Play in-app billing's helper result, written from the game's calls
 * (SunShop, DataManager); the billing stand-in answers unpaid.
 */
package com.lu.games.kawaki.data.util;

public class IabResult {

	private int mResponse;
	private String mMessage;

	public IabResult(int pResponse, String pMessage) {
		mResponse = pResponse;
		mMessage = pMessage;
	}

	public boolean isSuccess() {
		return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	@Override
	public String toString() {
		return "IabResult: " + mMessage + " (response " + mResponse + ")";
	}
}
