/*
 * Stand-in for the Umeng game analytics SDK, which no registry here serves. It only logs each
 * call with its arguments under the tag "UMGameAgent".
 */
package com.umeng.analytics.game;

import android.util.Log;

public class UMGameAgent {

	public static void exchange(double money, String currency, double coin, int source,
			String orderId) {
		Log.i("UMGameAgent", "exchange " + money + " " + currency + " " + coin + " " + source
				+ " " + orderId);
	}
}
