package com.lu.games.kawaki;

import android.app.Activity;
import android.content.Context;

import com.lu.games.kawaki.data.util.IabHelper;
import com.lu.games.kawaki.data.util.IabResult;
import com.lu.games.kawaki.data.util.Purchase;

/**
 * Test-only billing helper that pays: every purchase flow ends in a successful result and a
 * purchase of the asked sku. A test installs it with DataManager.setIabHelper after loadData.
 */
public class PayingIabHelper extends IabHelper {

	public PayingIabHelper(Context pContext) {
		super(pContext);
	}

	@Override
	public void launchPurchaseFlow(Activity pActivity, String pSku, int pRequestCode, OnIabPurchaseFinishedListener pListener) {
		pListener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Paid."), new Purchase(pSku));
	}
}
