/*
 * Stand-in for the TalkingData game analytics SDK, which no registry here serves. It only logs
 * each call with its arguments under the tag "TalkingData".
 */
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAVirtualCurrency {

	public static void onReward(double amount, String reason) {
		Log.i("TalkingData", "TDGAVirtualCurrency.onReward " + amount + " " + reason);
	}

	public static void onChargeRequest(String orderId, String iapId, double amount,
			String currencyType, double virtualCurrency, String paymentType) {
		Log.i("TalkingData", "TDGAVirtualCurrency.onChargeRequest " + orderId + " " + iapId + " "
				+ amount + " " + currencyType + " " + virtualCurrency + " " + paymentType);
	}

	public static void onChargeSuccess(String orderId) {
		Log.i("TalkingData", "TDGAVirtualCurrency.onChargeSuccess " + orderId);
	}
}
