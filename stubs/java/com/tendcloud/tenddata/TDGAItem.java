/*
 * Stand-in for the TalkingData game analytics SDK, which no registry here serves. It only logs
 * each call with its arguments under the tag "TalkingData".
 */
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAItem {

	public static void onUse(String item, int number) {
		Log.i("TalkingData", "TDGAItem.onUse " + item + " " + number);
	}
}
