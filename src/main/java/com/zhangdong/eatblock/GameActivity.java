package com.zhangdong.eatblock;

import android.app.Activity;
import android.os.Bundle;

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

}
