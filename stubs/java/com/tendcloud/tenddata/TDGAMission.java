/*
 * Stand-in for the TalkingData game analytics SDK, which no registry here serves. It only logs
 * each call with its arguments under the tag "TalkingData".
 */
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAMission {

	public static void onBegin(String missionId) {
		Log.i("TalkingData", "TDGAMission.onBegin " + missionId);
	}

	public static void onCompleted(String missionId) {
		Log.i("TalkingData", "TDGAMission.onCompleted " + missionId);
	}
}
