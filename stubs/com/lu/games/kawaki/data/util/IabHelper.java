/*
 * Stand-in for Google Play in-app billing's helper, written from the game's calls (SunShop,
 * DataManager). There is no billing service here, so it answers unpaid: every purchase flow ends
 * in a failed result and no purchase. Only a test may override launchPurchaseFlow to pay.
 */
package com.lu.games.kawaki.data.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IabHelper {

	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_ERROR = 6;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public IabHelper(Context pContext) {
	}

	/** Setting up succeeds: refusing purchases needs no service. */
	public void startSetup(OnIabSetupFinishedListener pListener) {
		pListener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
	}

	/** Nobody pays here: the flow ends at once, failed and with no purchase. */
	public void launchPurchaseFlow(Activity pActivity, String pSku, int pRequestCode, OnIabPurchaseFinishedListener pListener) {
		pListener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ERROR, "Not paid: no billing service."), null);
	}

	/** Starts no activity, so there is no result of its own to handle. */
	public boolean handleActivityResult(int pRequestCode, int pResultCode, Intent pData) {
		return false;
	}

	/** Keeps no inventory, so a purchase is consumed as soon as asked. */
	public void consumeAsync(Purchase pPurchase, OnConsumeFinishedListener pListener) {
		pListener.onConsumeFinished(pPurchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume."));
	}

	public void dispose() {
	}
}
