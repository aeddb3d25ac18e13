/*
 * Stand-in for the third-party platform (sign-in, store, ads, leaderboards, sharing) that the
 * game ships with. It logs each call under the tag "ThirdPlat" and answers as a platform with no
 * account, no store and no ads: logins fail, pay buys and stores nothing.
 */
package com.zhangdong.eatblock;

import android.app.Activity;
import android.util.Log;

import com.util.game.DeviceUtil;

public class ThirdPlatStub implements ThirdPlat {

	private final Activity activity;

	public ThirdPlatStub(Activity activity) {
		this.activity = activity;
	}

	private static void log(String call) {
		Log.i("ThirdPlat", call);
	}

	public void onExit() {
		log("onExit");
		activity.finish();
	}

	public boolean isNeedThirdExit() {
		log("isNeedThirdExit");
		return false;
	}

	public void PlatLogin() {
		log("PlatLogin");
		DeviceUtil.nativeLoginResult(false, "{}");
	}

	public void Login() {
		log("Login");
		DeviceUtil.nativeLoginResult(false, "{}");
	}

	public void pay(int payID, int price, String data) {
		log("pay " + payID + " " + price + " " + data);
	}

	public boolean CheckDDPay(int paytype) {
		log("CheckDDPay " + paytype);
		return false;
	}

	public int PopAdvertised(int type) {
		log("PopAdvertised " + type);
		return 0;
	}

	public void RpPictureAdv() {
		log("RpPictureAdv");
	}

	public void CloseDownAdv() {
		log("CloseDownAdv");
	}

	public boolean IsVideoCached() {
		log("IsVideoCached");
		return false;
	}

	public void Rank() {
		log("Rank");
	}

	public void Achievement() {
		log("Achievement");
	}

	public void JoinRankInt(String rankId, int score) {
		log("JoinRankInt " + rankId + " " + score);
	}

	public void JoinRankFloat(String rankId, float score) {
		log("JoinRankFloat " + rankId + " " + score);
	}

	public void CompleteAchievement(String id) {
		log("CompleteAchievement " + id);
	}

	public void Share(String content) {
		log("Share " + content);
	}

	public void ShareGame() {
		log("ShareGame");
	}

	public void ShareEx(int type, String desc, String url, int shareType) {
		log("ShareEx " + type + " " + desc + " " + url + " " + shareType);
	}

	public void OpenSns() {
		log("OpenSns");
	}

	public void RqFacebookOn() {
		log("RqFacebookOn");
	}

	public void MoreGame() {
		log("MoreGame");
	}

	public void OpenGrade() {
		log("OpenGrade");
	}

	public void SendPlayerInfo(String info) {
		log("SendPlayerInfo " + info);
	}

	public void CheckGiftBtn() {
		log("CheckGiftBtn");
	}

	public boolean CheckPopGift(int type) {
		log("CheckPopGift " + type);
		return false;
	}

	public String GetChannelID() {
		log("GetChannelID");
		return "";
	}
}
