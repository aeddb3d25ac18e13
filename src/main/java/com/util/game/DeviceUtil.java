/*
 * Static bridge between the game's native code and Android. It lets native code reach platform
 * services, an analytics layer and a third-party platform object. init must run first: it stores
 * the Context and SharedPreferences that most other methods read, and the channel name that
 * payment analytics uses. Many methods only forward to GameActivity.thirdPlat. The others read
 * device, version and location data, launch intents, or write files. A pending-order list kept
 * under the preference key "ordersuccess" is replayed to native code by ReCheckPay and pruned by
 * LogEvent's "pay_ok" branch. Methods that cast sContext to Activity need init to have received an
 * Activity.
 */
package com.util.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.scan.activity.CaptureActivity;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;
import com.umeng.analytics.game.UMGameAgent;
import com.zhangdong.eatblock.GameActivity;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceUtil {

	/**
	 * Request code that StartScan passes to startActivityForResult, so the scanner's result comes
	 * back tagged with this value.
	 */
	public static final int SCANER_CODE = 1005;

	/**
	 * Set only by init. Until then every method that touches it throws NullPointerException.
	 * SetClipboard, Restart and StartScan also cast it to Activity.
	 */
	private static Context sContext = null;
	/**
	 * Filled from the TD_CHANNEL manifest meta-data entry and passed as the channel argument of
	 * onChargeRequest. It stays empty if the package lookup fails.
	 */
	private static String TD_Channel = "";

	/**
	 * Private preference file holding the "ordersuccess" pending-order list shared by ReCheckPay
	 * and LogEvent's "pay_ok" branch.
	 */
	public static SharedPreferences sharedPreferences;
	/**
	 * Written together with scity only when geocoding returns at least one address. Until then
	 * both stay empty, and a later fix with no address leaves the old values in place.
	 */
	public static String provinces = "";
	public static String scity = "";

	public static void init(Context context) {
		// Opened before the metadata lookup, so the preferences are ready even if that lookup
		// throws.
		sharedPreferences = context.getSharedPreferences("zdjoys",
				Activity.MODE_PRIVATE);
		sContext = context;
		try {
			ApplicationInfo appInfo = sContext.getPackageManager()
					.getApplicationInfo(sContext.getPackageName(),
							PackageManager.GET_META_DATA);
			// Only NameNotFoundException is caught. If the manifest has no meta-data block,
			// metaData is null and the exception propagates to the caller.
			TD_Channel = appInfo.metaData.getString("TD_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/*
	 * 支付补单
	 */
	public static void ReCheckPay() {
		// Entries are separated by '&' and each is "type;orderId". For "3;A1&5;B2" this calls
		// nativeRePayCheck(3, "A1"), sleeps, then calls nativeRePayCheck(5, "B2"). Every entry
		// blocks the calling thread for two seconds.
		String pays = sharedPreferences.getString("ordersuccess", "");
		if (!pays.equals("")) {
			String[] paylist = pays.split("&");

			for (int i = 0; i < paylist.length; i++) {
				String[] temp = paylist[i].split(";");
				// Each entry needs an integer before the ';' and text after it. Otherwise
				// NumberFormatException or ArrayIndexOutOfBoundsException escapes, the editor
				// below is never reached, and the list is kept.
				nativeRePayCheck(Integer.parseInt(temp[0]), temp[1]);
				try {
					Thread.sleep(2 * 1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		// The list is cleared once every entry has been handed to native code, whatever native
		// code did with it. It is also rewritten when it was already empty.
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("ordersuccess", "");
		editor.commit();
	}

	/**
	 * Like every other method whose body is a single call on GameActivity.thirdPlat, this only
	 * passes arguments and return values through. thirdPlat must be set before any of them run, or
	 * they throw NullPointerException.
	 */
	public static void exit() {
		GameActivity.thirdPlat.onExit();
	}

	public static void PlatLogin() {
		GameActivity.thirdPlat.PlatLogin();
	}

	public static void RqFacebookOn() {
		GameActivity.thirdPlat.RqFacebookOn();
	}

	public static int PopAdvertised(int type) {
		return GameActivity.thirdPlat.PopAdvertised(type);
	}

	public static void RpPictureAdv() {
		GameActivity.thirdPlat.RpPictureAdv();
	}

	public static void Login() {
		GameActivity.thirdPlat.Login();
	}

	public static void Rank() {
		GameActivity.thirdPlat.Rank();
	}

	public static void Achievement() {
		GameActivity.thirdPlat.Achievement();
	}

	public static void JoinRankInt(String rankId, int score) {
		GameActivity.thirdPlat.JoinRankInt(rankId, score);
	}

	public static void JoinRankFloat(String rankId, float score) {
		GameActivity.thirdPlat.JoinRankFloat(rankId, score);
	}

	public static void CompleteAchievement(String id) {
		GameActivity.thirdPlat.CompleteAchievement(id);
	}

	public static void Share(String content) {
		GameActivity.thirdPlat.Share(content);
	}

	public static void ShareGame() {
		GameActivity.thirdPlat.ShareGame();
	}

	public static void CloseDownAdv() {
		GameActivity.thirdPlat.CloseDownAdv();
	}

	public static void pay(int payID, int price, String data) {
		GameActivity.thirdPlat.pay(payID, price, data);
	}

	public static void MoreGame() {
		GameActivity.thirdPlat.MoreGame();

	}

	public static void OpenSns() {
		GameActivity.thirdPlat.OpenSns();
	}

	public static void SendPlayerInfo(String info) {
		GameActivity.thirdPlat.SendPlayerInfo(info);
	}

	public static void CheckGiftBtn() {
		GameActivity.thirdPlat.CheckGiftBtn();
	}

	public static void OpenGrade() {
		GameActivity.thirdPlat.OpenGrade();

	}

	public static String GetChannelID() {
		return GameActivity.thirdPlat.GetChannelID();
	}

	public static boolean CheckPopGift(int type) {
		return GameActivity.thirdPlat.CheckPopGift(type);
	}

	public static boolean CheckDDPay(int paytype) {
		return GameActivity.thirdPlat.CheckDDPay(paytype);
	}

	public static void SetClipboard(final String data) {
		// ClassCastException here if init received a non-Activity Context. The clipboard write is
		// posted to the UI thread and happens after this method returns.
		final Activity activity = (Activity) sContext;
		activity.runOnUiThread(new Runnable() {

			@Override
			@SuppressLint("NewApi")
			public void run() {
				ClipboardManager clipboard = (ClipboardManager) activity
						.getSystemService(Context.CLIPBOARD_SERVICE);
				// Uses the android.content.ClipboardManager text setter, which stores plain text
				// with no label.
				clipboard.setText(data);
			}
		});
	}

	public static void openURL(String url) {
		Log.i("url", url);
		// No scheme check or try block. If no installed app handles the Uri, startActivity throws
		// ActivityNotFoundException to the caller. The intent carries no FLAG_ACTIVITY_NEW_TASK,
		// so it depends on sContext being an Activity.
		Uri uri = Uri.parse(url);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		sContext.startActivity(it);
	}

	/*
	 * 检测某个包是否已安装
	 */
	public static boolean CheckPacket(String packageName) {

		// Fetches every installed application with flags 0 and compares package names exactly. The
		// result is true on the first match and false after a full scan with no match.
		List<ApplicationInfo> apps = sContext.getPackageManager()
				.getInstalledApplications(0);
		for (ApplicationInfo applicationInfo : apps) {
			if (applicationInfo.packageName.equals(packageName)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 是否需要第三方退出
	 */
	public static boolean isNeedThirdExit() {
		return GameActivity.thirdPlat.isNeedThirdExit();
	}

	/**
	 * 视频是否已缓存
	 */
	public static boolean IsVideoCached() {
		return GameActivity.thirdPlat.IsVideoCached();
	}

	public static void OpenUpUrl(String url) {
		Log.i("url", url);
		// Same steps as openURL, with the same log tag and the same failure when nothing can open
		// the Uri.
		Uri uri = Uri.parse(url);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		sContext.startActivity(it);
	}

	// 登录结果
	public static native void nativeLoginResult(boolean isSuccess,
			String jsonParamsString);

	// 设置礼包
	public static native void nativeSetGift(int idx);

	// 邀请结果
	public static native void nativeInviteResult(String jsonParamsString);

	// 补单检查
	public static native void nativeRePayCheck(int type, String orderId);

	// 扫描结果
	public static native void nativeScanOpenResult(String result);

	/**
	 * Like the other native declarations, implemented in a native library. Calling it before that
	 * library is loaded throws UnsatisfiedLinkError.
	 */
	public static native void nativeFangKaResult(String orderId);

	/**
	 * 获取手机IMEI唯一编号
	 */
	public static String getImei() {
		try {
			// Every failure path returns the same fallback: no telephony service, a null or empty
			// id, or any exception such as SecurityException when the phone-state permission is
			// missing. Callers cannot tell that fallback from a real id.
			TelephonyManager phoneManager = (TelephonyManager) sContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = "123456789";
			if (phoneManager != null) {
				imei = phoneManager.getDeviceId();
			}
			if (imei == null || imei.equals(""))
				imei = "123456789";
			return imei;
		} catch (Exception ex) {

		}
		return "123456789";
	}

	private static Thread idleThread = new Thread(new Runnable() {
		@Override
		public void run() {
		}
	});

	// 解析经纬度
	private static String getLocation() {
		// Reads only cached fixes. GPS is tried first; the network provider is used only when GPS
		// has none, and no new fix is requested. A missing location permission throws
		// SecurityException out of getLastKnownLocation.
		LocationManager locationM = (LocationManager) sContext
				.getSystemService(Context.LOCATION_SERVICE);

		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		// 使用GPS定位
		Location loc = locationM.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (loc == null) {
			// 使用基站定位
			loc = locationM.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}

		// A null location from both providers becomes "{}" in updateToNewLocation.
		return updateToNewLocation(loc);
	}

	// 解析经纬度
	private static String updateToNewLocation(Location loc) {
		// Returns "{}" for a null location. It returns a JSON object with coordinates and empty
		// address fields when geocoding failed with IOException, and a filled object from the
		// first address when one was found. It returns null when the geocoder gave an empty list.
		if (loc != null) {
			double Longitude = loc.getLongitude(); // 经度
			double Latitude = loc.getLatitude(); // 纬度
			// 获取位置信息列表
			List<Address> addressList = getLocationList(Latitude, Longitude);
			// 判断是否为空
			if (addressList == null) {
				// Every key gets a value, so callers receive the same key set whether or not an
				// address was resolved.
				JSONObject object = new JSONObject();
				try {
					object.put("latitude", Latitude);
					object.put("longitude", Longitude);
					object.put("countryName", "");
					object.put("countryCode", "");
					object.put("province", "");
					object.put("city", "");
					object.put("subLocality", ""); // 行政区(区县城市)
					object.put("thoroughfare", ""); // 道路名称
					object.put("addressLine", ""); // 地址名称
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Android's JSONObject.toString returns null when the object cannot be encoded,
				// for example for a NaN coordinate. That case becomes "{}".
				if (object.toString() == null) {
					return "{}";
				} else {
					return object.toString();
				}
			}
			// An empty list skips this block and falls through to the final return of null.
			if (!addressList.isEmpty()) {
				// 取出Address
				Address address = addressList.get(0);
				// 地址
				String countryName = address.getCountryName();
				// Any of these getters may return null. org.json's put with a null value removes
				// the key, so such fields are absent from the output rather than empty.
				String province = address.getAdminArea();
				String countryCode = address.getCountryCode();
				String city = address.getLocality();
				String subLocality = address.getSubLocality(); // 行政区(区县城市)
				String thoroughfare = address.getThoroughfare(); // 道路名称
				String addressLine = null; // 地址名称

				// getAddressLine returns null past the last index, which ends the loop.
				// addressLine therefore holds the last address line, or null when the address has
				// none.
				for (int i = 0; address.getAddressLine(i) != null; i++) {
					addressLine = address.getAddressLine(i);
				}
				// These statics are overwritten on every successful geocode and stay as they were
				// on failure.
				provinces = province;
				scity = city;
				JSONObject object = new JSONObject();
				try {
					object.put("latitude", Latitude);
					object.put("longitude", Longitude);
					object.put("countryName", countryName);
					object.put("countryCode", countryCode);
					object.put("province", province);
					object.put("city", city);
					object.put("subLocality", subLocality); // 行政区(区县城市)
					object.put("thoroughfare", thoroughfare); // 道路名称
					object.put("addressLine", addressLine); // 地址名称
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (object.toString() == null) {
					return "{}";
				} else {
					return object.toString();
				}
			}
		} else {
			return "{}";
		}
		return null;
	}

	/**
	 * Requests at most one address and blocks the calling thread while the geocoder works. Only
	 * IOException is caught and yields null. Out-of-range coordinates make getFromLocation throw
	 * IllegalArgumentException, which propagates.
	 */
	private static List<Address> getLocationList(double Latitude,
			double Longitude) {
		// 获取 Geocoder
		Geocoder ge = new Geocoder(sContext, Locale.getDefault());
		List<Address> addressList = null;
		try {
			// getFromLocation 返回的是一个 List<Address>
			// 位置信息列表,第一个参数为纬度(latitude),第二个为经度(longitude),第三个为最大可选列表数.
			addressList = ge.getFromLocation(Latitude, Longitude, 1);

		} catch (IOException e1) {
			e1.printStackTrace();
		}

		return addressList;

	}

	/*
	 * 获取设备唯一标示号
	 */
	public static String getDeviceId() {
		// Builds a stable 32-character upper-case hex id by MD5-hashing the IMEI, a Build-derived
		// string and ANDROID_ID concatenated. LogEvent uses it as the analytics account id, so
		// changing any part of this recipe changes every user's account id.
		String szImEI = null, szAndroidID = null;

		try {
			final TelephonyManager telMgr = (TelephonyManager) sContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Any failure, including a missing permission or null service, leaves szImEI null, and
			// the concatenation below then contributes the text "null".
			szImEI = telMgr.getDeviceId();
		} catch (Throwable e) {
		}

		String szDevIDShort = null;
		try {
			// "35" followed by 13 digits, each being a Build field's length modulo 10. For
			// example, a MODEL of length 12 contributes '2', giving 15 characters in total.
			szDevIDShort = "35" + (Build.BOARD.length() % 10)
					+ (Build.BRAND.length() % 10)
					+ (Build.CPU_ABI.length() % 10)
					+ (Build.DEVICE.length() % 10)
					+ (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10)
					+ (Build.ID.length() % 10)
					+ (Build.MANUFACTURER.length() % 10)
					+ (Build.MODEL.length() % 10)
					+ (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10)
					+ (Build.TYPE.length() % 10) + (Build.USER.length() % 10);
		} catch (Throwable e) {

		}

		try {
			szAndroidID = Settings.Secure.getString(
					sContext.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		} catch (Throwable e) {
		}

		String deviceId = null;
		try {
			// String concatenation turns null parts into "null", so deviceId is never null here
			// even when all three lookups failed.
			deviceId = szImEI + szDevIDShort + szAndroidID;
		} catch (Throwable e) {

		}
		MessageDigest m = null;
		try {
			m = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// Hashes the default-charset bytes of deviceId.
		m.update(deviceId.getBytes(), 0, deviceId.length());
		byte[] p = m.digest();

		String tokenStr = "";
		for (int i = 0; i < p.length; i++) {
			// Masking turns the signed byte into 0..255. For byte -1 this gives 255, so "ff". For
			// 10 it gives "a", which the zero padding makes "0a" so every byte yields exactly two
			// digits.
			int b = (0x000000FF & p[i]);
			if (b < 0x10) {
				tokenStr += "0";
			}
			tokenStr += Integer.toHexString(b);
		}
		tokenStr = tokenStr.toUpperCase();

		return tokenStr;
	}

	// 获取客户端资源地址
	public static String getSDPath() {
		// Returns the app's private internal files directory from the application context, not
		// external storage.
		return sContext.getApplicationContext().getFilesDir().getAbsolutePath();
	}

	// 获取app 版本号
	public static int getVersionCode() {
		ApplicationInfo appInfo = sContext.getApplicationInfo();
		// Stays 1 if the package lookup throws. getVersionName returns "" in the same situation.
		int version = 1;
		try {
			PackageInfo pinfo = sContext.getPackageManager().getPackageInfo(
					appInfo.packageName, 0);
			version = pinfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	// 获取App 版本名称
	public static String getVersionName() {
		String version = "";
		try {
			version = sContext.getPackageManager().getPackageInfo(
					sContext.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	public static void Restart() {
		Intent intent = new Intent(sContext, GameActivity.class);
		// Request code 1 identifies this PendingIntent, so repeated restarts reuse the same one.
		PendingIntent restartIntent = PendingIntent.getActivity(sContext, 1,
				intent, Intent.FLAG_ACTIVITY_NEW_TASK);
		AlarmManager mgr = (AlarmManager) sContext
				.getSystemService(Context.ALARM_SERVICE);
		// 1毫秒后重启应用
		mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1, restartIntent);
		((Activity) sContext).finish();
		// Kills the process right after finishing the activity. The alarm set above is held by
		// AlarmManager outside the process, so it still fires and relaunches GameActivity about a
		// millisecond later.
		System.exit(0);
	}

	public static void LogEvent(String EventID, String jsonparams) {
		try {
			// Parsing happens before dispatch. Malformed JSON, a missing key or a wrong type in
			// any branch throws JSONException, which the catch at the end prints. Calls already
			// made in that branch stay made, and later ones are skipped. Unmatched event ids do
			// nothing.
			JSONObject data = new JSONObject(jsonparams);
			// Matching uses the trimmed id. Branches that report EventID send the id exactly as
			// passed, including any surrounding spaces.
			if (EventID.trim().equals("war_start")) {
				String name = data.getString("type");
				String plane = data.getString("plane");
				Log.e("war_start", name);
				// The mission name is the "type" value. TDGAMission.onCompleted in the "war_end"
				// branch must receive the same value to close this mission. The custom event name
				// becomes, for example, "war_start:boss" for type "boss".
				TDGAMission.onBegin(name);
				HashMap<String, Object> datal = new HashMap<String, Object>();
				datal.put("type", "type:" + name);
				TalkingDataGA.onEvent("war_start:" + name, datal);
			} else if (EventID.trim().equals("war_end")) {
				String name = data.getString("type");
				int sec = data.getInt("sec");
				int rank = data.getInt("rank");
				int star = data.getInt("star");
				Log.e("war_end", name);
				// Completes the mission begun by "war_start". It then sends two events: "war_end"
				// with rank and star, and "war_use_time" with the raw second count.
				TDGAMission.onCompleted(name);
				HashMap<String, Object> datal = new HashMap<String, Object>();
				datal.put("type", "type:" + name);
				datal.put("rank", "rank:" + rank);
				datal.put("star", "star:" + star);
				TalkingDataGA.onEvent("war_end", datal);
				HashMap<String, Object> dataj = new HashMap<String, Object>();
				dataj.put("time", sec);
				dataj.put("type", name);
				TalkingDataGA.onEvent("war_use_time", dataj);
			} else if (EventID.trim().equals("gold_sub")) {
				int count = data.getInt("count");
				String desc = data.getString("desc");
				Log.e("gold_sub", count + " " + desc);
				TDGAItem.onUse(desc, count);
				HashMap<String, Object> datal = new HashMap<String, Object>();
				datal.put("count", count);
				datal.put("desca", desc);
				TalkingDataGA.onEvent("gold_sub", datal);
			} else if (EventID.trim().equals("gold_add")) {
				int count = data.getInt("count");
				String desc = data.getString("desc");
				Log.e("gold_add", count + " " + desc);
				TDGAVirtualCurrency.onReward(count, desc);
				HashMap<String, Object> datal = new HashMap<String, Object>();
				datal.put("amount", count);
				datal.put("reason", desc);
				TalkingDataGA.onEvent("gold_add", datal);
			} else if (EventID.trim().equals("pay_rq")) {
				int type = data.getInt("type");
				int price = data.getInt("price");
				String order = data.getString("order");
				double amount = price;
				// Types of 30 and above treat price as hundredths. With price 600 and type 30,
				// amount is 6.0. With price 6 and type 5, amount is 6.0 as well.
				if (type >= 30) {
					amount = amount / 100;
				}
				Log.e("pay_request", amount + " " + type + " " + jsonparams
						+ " " + order);
				// The order id ties this request to the onChargeSuccess call made in the "pay_ok"
				// branch. The type is sent as a string and TD_Channel as the channel.
				TDGAVirtualCurrency.onChargeRequest(order, type + "", amount,
						"CNY", 0.0, TD_Channel);
			} else if (EventID.trim().equals("pay_ok")) {
				HashMap<String, Object> datal = new HashMap<String, Object>();

				datal.put("paytype", 0);
				TalkingDataGA.onEvent("pay_type:" + 0, datal); // 记录支付类型
				String order = data.getString("order");
				Log.e("pay_success", order);
				UMGameAgent.exchange(0.0, "钻石", 0.0, 21, order);
				TDGAVirtualCurrency.onChargeSuccess(order);
				// After reporting success, removes every pending entry whose order id equals this
				// order. An empty list returns early without writing preferences.
				String pays = sharedPreferences.getString("ordersuccess", "");
				if (pays.equals("")) {
					return;
				}
				String[] paylist = pays.split("&");
				for (int i = 0; i < paylist.length; i++) {
					String[] temp = paylist[i].split(";");
					System.out.println(temp[0] + "     " + temp[1]);
					if (temp[1].equals(order)) {
						// Removes the entry together with one separator. For "3;A&5;B&7;C" and
						// order B, i is 1, "&5;B" is removed and "3;A&7;C" remains. A first entry
						// with followers is removed with its trailing '&', and a sole entry leaves
						// "".
						if (i > 0) {
							pays = pays.replace("&" + temp[0] + ";" + temp[1],
									"");
						} else {
							if (paylist.length > 1) {
								pays = pays.replace(temp[0] + ";" + temp[1]
										+ "&", "");
							} else {
								pays = pays.replace(temp[0] + ";" + temp[1], "");
							}
						}
					}
				}
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("ordersuccess", pays);
				editor.commit();
			} else if (EventID.trim().equals("login")) {
				HashMap<String, Object> datal = new HashMap<String, Object>();
				datal.put("desc", "login");
				TalkingDataGA.onEvent(EventID, datal);
				int lv = data.getInt("lv");
				// The account id is the MD5 device id computed by getDeviceId, so this re-hashes
				// device data on every login event.
				TDGAAccount.setAccount(getDeviceId()).setLevel(lv);
			} else if (EventID.trim().equals("buy_plane")) {
				HashMap<String, Object> datal = new HashMap<String, Object>();
				datal.put("desc", "buy_plane: " + data.getInt("plane"));
				TalkingDataGA.onEvent(EventID, datal);
			} else if (EventID.trim().equals("create_room")) {
				HashMap<String, Object> datal = new HashMap<String, Object>();
				int room = data.getInt("room");
				int use = data.getInt("use");
				datal.put("desc", "create_room: " + room + " use: " + use);
				datal.put("use", "use: " + use);
				// Only 0 and 1 replace the numeric desc with localized text. Any other value keeps
				// the "create_room: N use: M" form built above.
				if (use == 0) {
					datal.put("desc", "create_room: " + room + " use: 不使用辣条");
					datal.put("use", "use: " + use);
				} else if (use == 1) {
					datal.put("desc", "create_room: " + room + " use: 使用辣条");
					datal.put("use", "use: " + use);
				}
				TalkingDataGA.onEvent(EventID, datal);
			} else if (EventID.trim().equals("join_room")) {
				HashMap<String, Object> datal = new HashMap<String, Object>();
				datal.put("desc", "join_room");
				TalkingDataGA.onEvent(EventID, datal);
			} else if (EventID.trim().equals("plane_lvup")) {
				HashMap<String, Object> datal = new HashMap<String, Object>();
				String plane = data.getString("plane");
				String attr = data.getString("attr");
				String lv = data.getString("lv");
				datal.put("plane", "plane:" + plane);
				datal.put("attr", "attr:" + attr);
				datal.put("lv", "lv:" + lv);
				TalkingDataGA.onEvent(EventID, datal);
			} else if (EventID.trim().equals("room_start")) {
				HashMap<String, Object> datal = new HashMap<String, Object>();
				int room = data.getInt("room");
				int use = data.getInt("use");
				int memb = data.getInt("memb");
				datal.put("room", room);
				datal.put("use", use);
				datal.put("memb", memb);
				TalkingDataGA.onEvent(EventID, datal);
			} else if (EventID.trim().equals("room_succ")) {
				HashMap<String, Object> datal = new HashMap<String, Object>();
				int room = data.getInt("room");
				int use = data.getInt("use");
				datal.put("room", room);
				datal.put("use", use);
				TalkingDataGA.onEvent(EventID, datal);
			} else if (EventID.trim().equals("cost_life")) {
				HashMap<String, Object> datal = new HashMap<String, Object>();
				datal.put("lastsec", data.getInt("lastsec"));
				TalkingDataGA.onEvent(EventID, datal);
			} else if (EventID.trim().equals("leave_war")) {
				HashMap<String, Object> datal = new HashMap<String, Object>();
				datal.put("desc", "leave_war");
				TalkingDataGA.onEvent(EventID, datal);
			} else if (EventID.trim().equals("view_adv")) {
				HashMap<String, Object> datal = new HashMap<String, Object>();
				int type = data.getInt("type");
				int val = data.getInt("val");
				datal.put("desc", "view_adv");
				datal.put("type", type);
				datal.put("val", val);
				TalkingDataGA.onEvent(EventID, datal);
			} else if (EventID.trim().equals("quest_done")) {
				HashMap<String, Object> datal = new HashMap<String, Object>();
				datal.put("desc", "quest_done");
				TalkingDataGA.onEvent(EventID, datal);
			} else if (EventID.trim().equals("share_wrlt")) {
				HashMap<String, Object> datal = new HashMap<String, Object>();
				datal.put("desc", "share_wrlt");
				TalkingDataGA.onEvent(EventID, datal);
			} else if (EventID.trim().equals("rq_adv_view")) {
				HashMap<String, Object> datal = new HashMap<String, Object>();
				datal.put("desc", "rq_adv_view");
				TalkingDataGA.onEvent(EventID, datal);
			} else if (EventID.trim().equals("war_0_start")) {
				HashMap<String, Object> datal = new HashMap<String, Object>();
				datal.put("desc", "war_0_start");
				TalkingDataGA.onEvent(EventID, datal);
			} else if (EventID.trim().equals("war_0_end")) {
				HashMap<String, Object> datal = new HashMap<String, Object>();
				datal.put("desc", "war_0_end");
				TalkingDataGA.onEvent(EventID, datal);
			} else if (EventID.trim().equals("war_break_p2p")) {
				HashMap<String, Object> datal = new HashMap<String, Object>();
				datal.put("desc", "war_break_p2p");
				TalkingDataGA.onEvent(EventID, datal);
			} else if (EventID.trim().equals("war_btn_click")) {
				HashMap<String, Object> datal = new HashMap<String, Object>();
				int type = data.getInt("type");
				datal.put("desc", "war_btn_click");
				datal.put("type", type);
				TalkingDataGA.onEvent(EventID, datal);
			} else if (EventID.trim().equals("war_revive")) {
				HashMap<String, Object> datal = new HashMap<String, Object>();
				int type = data.getInt("type");
				// Only types 1 to 3 send an event. Any other type builds the map and sends
				// nothing.
				switch (type) {
				case 1: {
					datal.put("desc", "war_revive");
					datal.put("type", "第一次复活");
					TalkingDataGA.onEvent(EventID, datal);
				}
					break;
				case 2: {
					datal.put("desc", "war_revive");
					datal.put("type", "第二次复活");
					TalkingDataGA.onEvent(EventID, datal);
				}
					break;
				case 3: {
					datal.put("desc", "war_revive");
					datal.put("type", "第三次复活");
					TalkingDataGA.onEvent(EventID, datal);
				}
					break;

				}
			} else if (EventID.trim().equals("rmb_add")) {
				HashMap<String, Object> datal = new HashMap<String, Object>();
				int count = data.getInt("count");
				String desc = data.getString("desc");
				datal.put("count", count);
				datal.put("desc", desc);
				TalkingDataGA.onEvent(EventID, datal);
			} else if (EventID.trim().equals("rmb_sub")) {
				HashMap<String, Object> datal = new HashMap<String, Object>();
				int count = data.getInt("count");
				String desc = data.getString("desc");
				datal.put("count", count);
				datal.put("desc", desc);
				TalkingDataGA.onEvent(EventID, datal);
			} else if (EventID.trim().equals("level_up")) {
				int lv = data.getInt("lv");
				// The level sent as an account property and the event name share the same value.
				// Level 12 becomes event "lv_12".
				TDGAAccount.setAccount(getDeviceId()).setLevel(lv);
				HashMap<String, Object> datal = new HashMap<String, Object>();
				datal.put("lv", lv + "");
				TalkingDataGA.onEvent("lv_" + lv, datal);
			} else if (EventID.trim().equals("rank_chg")) {
				HashMap<String, Object> datal = new HashMap<String, Object>();
				int rank = data.getInt("rank");
				// Cases 1 to 8 produce the same result as the default branch. The value is always
				// "rank" followed by the number, so rank 11 gives "rank11".
				switch (rank) {
				case 1: {
					datal.put("rank", "rank1");
					TalkingDataGA.onEvent(EventID, datal);
				}
					break;
				case 2: {
					datal.put("rank", "rank2");
					TalkingDataGA.onEvent(EventID, datal);
				}
					break;
				case 3: {
					datal.put("rank", "rank3");
					TalkingDataGA.onEvent(EventID, datal);
				}
					break;
				case 4: {
					datal.put("rank", "rank4");
					TalkingDataGA.onEvent(EventID, datal);
				}
					break;
				case 5: {
					datal.put("rank", "rank5");
					TalkingDataGA.onEvent(EventID, datal);
				}
					break;
				case 6: {
					datal.put("rank", "rank6");
					TalkingDataGA.onEvent(EventID, datal);
				}
					break;
				case 7: {
					datal.put("rank", "rank7");
					TalkingDataGA.onEvent(EventID, datal);
				}
					break;
				case 8: {
					datal.put("rank", "rank8");
					TalkingDataGA.onEvent(EventID, datal);
				}
					break;
				default: {
					datal.put("rank", "rank" + rank);
					TalkingDataGA.onEvent(EventID, datal);
				}
					break;
				}
			} else if (EventID.trim().equals("get_box")) {
				int type = data.getInt("type");
				int succ = data.getInt("succ");
				HashMap<String, Object> datal = new HashMap<String, Object>();
				datal.put("type", "type:" + type);
				datal.put("succ", "succ:" + succ);
				TalkingDataGA.onEvent(EventID, datal);
			} else if (EventID.trim().equals("open_box")) {
				int type = data.getInt("type");
				int use = data.getInt("use");
				HashMap<String, Object> datal = new HashMap<String, Object>();
				datal.put("type", "type:" + type);
				datal.put("use", "use:" + use);
				TalkingDataGA.onEvent(EventID, datal);
			} else if (EventID.trim().equals("view_box_ads")) {
				int type = data.getInt("type");
				HashMap<String, Object> datal = new HashMap<String, Object>();
				datal.put("type", "type:" + type);
				TalkingDataGA.onEvent(EventID, datal);
			} else if (EventID.trim().equals("rank_up")) {
				int rank = data.getInt("rank");
				int count = data.getInt("count");
				HashMap<String, Object> datal = new HashMap<String, Object>();
				datal.put("rank", "rank:" + rank);
				datal.put("count", "count:" + count);
				TalkingDataGA.onEvent(EventID, datal);
			} else if (EventID.trim().equals("boss_item")) {
				int item = data.getInt("item");
				HashMap<String, Object> datal = new HashMap<String, Object>();
				datal.put("item", "item:" + item);
				TalkingDataGA.onEvent(EventID, datal);
			} else if (EventID.trim().equals("boss_pass")) {
				int lv = data.getInt("lv");
				HashMap<String, Object> datal = new HashMap<String, Object>();
				datal.put("lv", "lv:" + lv);
				TalkingDataGA.onEvent(EventID, datal);
			} else if (EventID.trim().equals("fan_frd")) {
				int fan = data.getInt("fan");
				int frd = data.getInt("frd");
				int fanfrd = data.getInt("fanfrd");
				int flower = data.getInt("flower");
				HashMap<String, Object> datal = new HashMap<String, Object>();
				datal.put("fan", "fan:" + fan);
				datal.put("frd", "frd:" + frd);
				datal.put("fanfrd", "fanfrd:" + fanfrd);
				datal.put("flower", "flower:" + flower);
				TalkingDataGA.onEvent(EventID, datal);
			} else if (EventID.trim().equals("buy_btwj")) {
				int item = data.getInt("item");
				int count = data.getInt("count");
				HashMap<String, Object> datal = new HashMap<String, Object>();
				datal.put("item", "item:" + item);
				datal.put("count", "count:" + count);
				// The item number is appended to the event name. Item 4 is reported as
				// "buy_btwj4", so each item gets its own event.
				TalkingDataGA.onEvent(EventID + item, datal);
			} else if (EventID.trim().equals("buy_btwj")) {
				int item = data.getInt("item");
				int count = data.getInt("count");
				int type = data.getInt("type");
				HashMap<String, Object> datal = new HashMap<String, Object>();
				datal.put("item", "item:" + item);
				datal.put("count", "count:" + count);
				datal.put("type", "type:" + type);
				TalkingDataGA.onEvent(EventID + item, datal);
			} else if (EventID.trim().equals("use_btwj")) {
				int item = data.getInt("item");
				int count = data.getInt("count");
				HashMap<String, Object> datal = new HashMap<String, Object>();
				datal.put("item", "item:" + item);
				datal.put("count", "count:" + count);
				TalkingDataGA.onEvent(EventID + item, datal);
			} else if (EventID.trim().equals("war_guide")) {
				int step = data.getInt("step");
				HashMap<String, Object> datal = new HashMap<String, Object>();
				datal.put("step", "step:" + step);
				// The step is appended to the event name. Step 3 gives "war_guide3".
				TalkingDataGA.onEvent(EventID + step, datal);
			} else if (EventID.trim().equals("invite_input")) {
				HashMap<String, Object> datal = new HashMap<String, Object>();
				TalkingDataGA.onEvent(EventID, datal);
			} else if (EventID.trim().equals("invite_award")) {
				int award = data.getInt("award");
				HashMap<String, Object> datal = new HashMap<String, Object>();
				datal.put("award", "award:" + award);
				TalkingDataGA.onEvent(EventID, datal);
			} else if (EventID.trim().equals("pass_xly")) {
				int type = data.getInt("type");
				HashMap<String, Object> datal = new HashMap<String, Object>();
				datal.put("type", "type:" + type);
				TalkingDataGA.onEvent(EventID + type, datal);
			} else if (EventID.trim().equals("first_pay")) {
				int succ = data.getInt("succ");
				HashMap<String, Object> datal = new HashMap<String, Object>();
				datal.put("desc", "first_pay");
				// The succ value is appended to the event name. succ 1 gives "first_pay1", and the
				// map carries only a fixed desc.
				TalkingDataGA.onEvent(EventID + succ, datal);
			} else if (EventID.trim().equals("wish_tree")) {
				HashMap<String, Object> datal = new HashMap<String, Object>();
				datal.put("desc", "wish_tree");
				TalkingDataGA.onEvent(EventID, datal);
			} else if (EventID.trim().equals("puzzle_done")) {
				HashMap<String, Object> datal = new HashMap<String, Object>();
				datal.put("desc", "puzzle_done");
				TalkingDataGA.onEvent(EventID, datal);
			} else if (EventID.trim().equals("puzzle_give")) {
				HashMap<String, Object> datal = new HashMap<String, Object>();
				datal.put("desc", "puzzle_give");
				TalkingDataGA.onEvent(EventID, datal);
			} else if (EventID.trim().equals("act_wheel")) {
				HashMap<String, Object> datal = new HashMap<String, Object>();
				datal.put("desc", "act_wheel");
				TalkingDataGA.onEvent(EventID, datal);
			} else if (EventID.trim().equals("act_flyp")) {
				HashMap<String, Object> datal = new HashMap<String, Object>();
				datal.put("desc", "act_flyp");
				TalkingDataGA.onEvent(EventID, datal);
			} else if (EventID.trim().equals("one_pay")) {
				HashMap<String, Object> datal = new HashMap<String, Object>();
				datal.put("desc", "one_pay");
				TalkingDataGA.onEvent(EventID, datal);
			} else if (EventID.trim().equals("buy_gift")) {
				int gift = data.getInt("gift");
				HashMap<String, Object> datal = new HashMap<String, Object>();
				datal.put("desc", "buy_gift");
				TalkingDataGA.onEvent(EventID + gift, datal);
			} else if (EventID.trim().equals("buy_plane_part")) {
				int plane = data.getInt("plane");
				int part = data.getInt("part");
				int type = data.getInt("type");
				HashMap<String, Object> datal = new HashMap<String, Object>();
				datal.put("plane", "plane" + plane);
				datal.put("part", "part" + part);
				// The type appears only in the event name after a colon, for example
				// "buy_plane_part:2". Plane and part go into the map.
				TalkingDataGA.onEvent(EventID + ":" + type, datal);
			} else if (EventID.trim().equals("war_weapon")) {
				int type = data.getInt("type");
				int weapon = data.getInt("weapon");
				HashMap<String, Object> datal = new HashMap<String, Object>();

				datal.put("desc", "type:" + type);
				// The weapon is appended to the event name after a colon, while the type goes into
				// desc.
				TalkingDataGA.onEvent(EventID + ":" + weapon, datal);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 开启扫描页面
	 */
	public static void StartScan() {
		// Needs sContext to be an Activity. The scanner's result returns to that activity tagged
		// with SCANER_CODE.
		Intent intent = new Intent(sContext, CaptureActivity.class);
		((Activity) sContext).startActivityForResult(intent, SCANER_CODE);
	}

	/*
	 * 写入Log 日志文件及堆栈
	 */
	public static void writeFileToSD(String content, String stack) {
		// Appends one record per call: the time, five spaces, content, "============", the stack
		// bytes and a newline. It does nothing when external storage is not mounted.
		String sdStatus = Environment.getExternalStorageState();
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			Log.d("TestFile", "SD card is not avaiable/writeable right now.");
			return;
		}
		String name = "userlog.log";
		String path = "/sdcard/";
		String pathName = path + name;

		RandomAccessFile raf = null;
		try {
			File dir = new File(path);
			File file = new File(pathName);
			if (!dir.exists()) {
				Log.d("TestFile", "Create the path:" + path);
				// mkdir creates only the last directory level, and its result is not checked. Any
				// failure then surfaces as an exception that the catch below logs.
				dir.mkdir();
			}
			if (!file.exists()) {
				Log.d("TestFile", "Create the file:" + name);
				file.createNewFile();
			}
			raf = new RandomAccessFile(file, "rw");
			// Seeking to the current length makes every write an append, so earlier records are
			// kept.
			raf.seek(file.length());

			SimpleDateFormat sDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String date = sDateFormat.format(new java.util.Date());
			// writeBytes keeps only the low byte of each char. The date and content are written
			// one byte per char, while stack goes through getBytes with the default charset.
			raf.writeBytes(date + "     ");
			raf.writeBytes(content + "============");
			byte[] bytestr = stack.getBytes();
			raf.write(bytestr);
			raf.writeBytes("\n");
			raf.close();
		} catch (Exception ex) {
			// Errors are logged and swallowed. The stream is closed here because the close in the
			// try block was skipped.
			Log.e("TestFile", "Error on writeFilToSD.");
			if (raf != null) {
				try {
					raf.close();
				} catch (IOException ioe) {
				}
			}
		}
	}

	/*
	 * 清理目录
	 * 
	 * @path path 删除的目录
	 */
	public static void deleteDir(String path) {
		File dir = new File(path);
		// Returns silently for a missing path or a plain file.
		if (!dir.exists() || !dir.isDirectory()) {
			return;
		}
		for (File item : dir.listFiles()) {
			// Only plain files directly inside the directory are deleted. Subdirectories are not
			// entered, and while any remain, the final delete leaves the directory in place, since
			// File.delete fails on a non-empty directory.
			if (item.isFile()) {
				item.delete();
			}
		}
		dir.delete();
	}

	// 获取更新地址
	private static String GetUpdateUrl() {
		return "update.gamehost.example";
	}

	// 获得GPS
	public static String GetGPS() {
		// Public entry to getLocation. It returns "{}", a JSON object string, or null as described
		// in updateToNewLocation, and it blocks while the geocoder runs.
		return getLocation();
	}

	public static void ShareEx(int type, String desc, String url, int shareType) {
		// Forwards all four arguments unchanged to the platform object, so their meaning is
		// defined entirely by thirdPlat.
		GameActivity.thirdPlat.ShareEx(type, desc, url, shareType);
	}

}
