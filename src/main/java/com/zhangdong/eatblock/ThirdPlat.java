/*
 * Lists the platform calls DeviceUtil forwards to whatever GameActivity stores in thirdPlat, which
 * onCreate sets to a ThirdPlatStub. Void methods report back, if at all, through DeviceUtil
 * callbacks, as the stub's logins do with nativeLoginResult. The boolean, int and String methods
 * answer directly.
 */
package com.zhangdong.eatblock;

/**
 * The third-party platform (sign-in, store, ads, leaderboards, sharing) that DeviceUtil forwards
 * to through GameActivity.thirdPlat.
 */
public interface ThirdPlat {

	void onExit();

	boolean isNeedThirdExit();

	void PlatLogin();

	void Login();

	void pay(int payID, int price, String data);

	boolean CheckDDPay(int paytype);

	int PopAdvertised(int type);

	void RpPictureAdv();

	void CloseDownAdv();

	boolean IsVideoCached();

	void Rank();

	void Achievement();

	void JoinRankInt(String rankId, int score);

	void JoinRankFloat(String rankId, float score);

	void CompleteAchievement(String id);

	void Share(String content);

	void ShareGame();

	void ShareEx(int type, String desc, String url, int shareType);

	void OpenSns();

	void RqFacebookOn();

	void MoreGame();

	void OpenGrade();

	void SendPlayerInfo(String info);

	void CheckGiftBtn();

	boolean CheckPopGift(int type);

	String GetChannelID();
}
