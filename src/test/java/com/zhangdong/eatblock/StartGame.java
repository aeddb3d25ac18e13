package com.zhangdong.eatblock;

import com.util.game.DeviceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app in Robolectric, as the host starts GameActivity, and prints its log:
 * mvn -B -q test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

	@Test
	public void start() {
		ShadowLog.stream = System.out;
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		System.out.println(activity.getLocalClassName() + " started, version "
				+ DeviceUtil.getVersionName() + ", channel id \"" + DeviceUtil.GetChannelID() + "\"");
		DeviceUtil.ReCheckPay();
		DeviceUtil.PlatLogin();
	}
}
