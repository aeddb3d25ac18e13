/*
 * Hosts the native game: it loads libgame, gives DeviceUtil this activity and a ThirdPlatStub as
 * the shared thirdPlat, and passes the text of a finished scan to native code.
 */
package com.zhangdong.eatblock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.scan.activity.CaptureActivity;
import com.util.game.DeviceUtil;

public class GameActivity extends Activity {

	public static ThirdPlat thirdPlat = null;

	static {
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DeviceUtil.init(this);
		thirdPlat = new ThirdPlatStub(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK scan carries the RESULT text; a cancelled one is dropped here.
		if (requestCode == DeviceUtil.SCANER_CODE && resultCode == RESULT_OK) {
			DeviceUtil.nativeScanOpenResult(data.getStringExtra(CaptureActivity.RESULT));
		}
	}
}
