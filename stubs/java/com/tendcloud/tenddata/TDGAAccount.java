/*
 * Stand-in for the TalkingData game analytics SDK, which no registry here serves. It only logs
 * each call with its arguments under the tag "TalkingData".
 */
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount {

	private final String accountId;

	private TDGAAccount(String accountId) {
		this.accountId = accountId;
	}

	public static TDGAAccount setAccount(String accountId) {
		Log.i("TalkingData", "TDGAAccount.setAccount " + accountId);
		return new TDGAAccount(accountId);
	}

	public void setLevel(int level) {
		Log.i("TalkingData", "TDGAAccount.setLevel " + accountId + " " + level);
	}
}
