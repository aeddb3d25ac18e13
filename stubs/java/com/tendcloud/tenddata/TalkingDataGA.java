/*
 * Stand-in for the TalkingData game analytics SDK, which no registry here serves. It only logs
 * each call with its arguments under the tag "TalkingData".
 */
package com.tendcloud.tenddata;

import android.util.Log;

import java.util.Map;

public class TalkingDataGA {

	public static void onEvent(String eventId, Map<String, Object> data) {
		Log.i("TalkingData", "onEvent " + eventId + " " + data);
	}
}
