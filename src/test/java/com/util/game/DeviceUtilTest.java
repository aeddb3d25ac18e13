/*
 * Calls DeviceUtil's static API as native code would, against a GameActivity built fresh for each
 * test. Results are checked through Robolectric shadows, the preference file zdjoys and log tags:
 * ThirdPlat for platform calls, TalkingData and UMGameAgent for analytics, and libgame for calls
 * into native code. Pending orders are kept under the key ordersuccess as type;order pairs joined
 * by &, which pay_ok events and ReCheckPay remove.
 */
package com.util.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.zhangdong.eatblock.GameActivity;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.Permission;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

/** DeviceUtil as the native code calls it, run from GameActivity as the host starts it. */
@RunWith(RobolectricTestRunner.class)
public class DeviceUtilTest {

	private GameActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		// Startup logging is dropped so each test's log assertions see only its own calls.
		ShadowLog.clear();
	}

	/** The messages logged under tag: libgame (native), ThirdPlat, TalkingData, UMGameAgent. */
	static List<String> log(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg)
				.collect(Collectors.toList());
	}

	private String orders() {
		return activity.getSharedPreferences("zdjoys", Context.MODE_PRIVATE)
				.getString("ordersuccess", null);
	}

	/**
	 * commit writes before returning, so the value is in place before DeviceUtil reads it.
	 */
	private void storeOrders(String orders) {
		DeviceUtil.sharedPreferences.edit().putString("ordersuccess", orders).commit();
	}

	@Test
	public void startReadsStoreAndChannel() {
		storeOrders("3;A001");
		// Reading back through the context shows that DeviceUtil.sharedPreferences is the zdjoys
		// file.
		assertEquals("3;A001", orders());
		DeviceUtil.LogEvent("pay_rq", "{\"type\":31,\"price\":600,\"order\":\"A1\"}");
		DeviceUtil.LogEvent("pay_rq", "{\"type\":5,\"price\":6,\"order\":\"A2\"}");
		// The test expects an amount of 6.0 both for price 600 with type 31 and for price 6 with
		// type 5. The type is passed as the second argument, followed by CNY and the payment type
		// default.
		assertEquals(List.of("TDGAVirtualCurrency.onChargeRequest A1 31 6.0 CNY 0.0 default",
				"TDGAVirtualCurrency.onChargeRequest A2 5 6.0 CNY 0.0 default"),
				log("TalkingData"));
	}

	@Test
	public void reCheckPayHandsEveryOrderToNativeAndClears() {
		storeOrders("3;A001&31;B002");
		DeviceUtil.ReCheckPay();
		// Each stored pair goes to nativeRePayCheck as type then order, in stored order, and the
		// key is then left as an empty string.
		assertEquals(List.of("nativeRePayCheck 3 A001", "nativeRePayCheck 31 B002"), log("libgame"));
		assertEquals("", orders());

		ShadowLog.clear();
		// With the key empty, a second pass finds no pairs and calls nothing.
		DeviceUtil.ReCheckPay();
		assertEquals(List.of(), log("libgame"));
		assertEquals("", orders());
	}

	@Test
	public void platformCallsReachThirdPlat() {
		DeviceUtil.PlatLogin();
		DeviceUtil.Login();
		DeviceUtil.pay(7, 600, "gems");
		assertFalse(DeviceUtil.CheckDDPay(2));
		assertEquals(0, DeviceUtil.PopAdvertised(3));
		DeviceUtil.RpPictureAdv();
		DeviceUtil.CloseDownAdv();
		assertFalse(DeviceUtil.IsVideoCached());
		DeviceUtil.Rank();
		DeviceUtil.Achievement();
		DeviceUtil.JoinRankInt("r1", 12);
		DeviceUtil.JoinRankFloat("r2", 1.5f);
		DeviceUtil.CompleteAchievement("a1");
		DeviceUtil.Share("hello");
		DeviceUtil.ShareGame();
		DeviceUtil.ShareEx(2, "come play", "http://localhost/s", 1);
		DeviceUtil.OpenSns();
		DeviceUtil.RqFacebookOn();
		DeviceUtil.MoreGame();
		DeviceUtil.OpenGrade();
		DeviceUtil.SendPlayerInfo("p1");
		DeviceUtil.CheckGiftBtn();
		assertFalse(DeviceUtil.CheckPopGift(4));
		assertEquals("", DeviceUtil.GetChannelID());
		assertFalse(DeviceUtil.isNeedThirdExit());
		DeviceUtil.exit();
		// Each DeviceUtil call is expected to reach the same-named ThirdPlat method once, in call
		// order and with its arguments unchanged; the answers asserted above are the stub's fixed
		// ones.
		assertEquals(List.of("PlatLogin", "Login", "pay 7 600 gems", "CheckDDPay 2",
				"PopAdvertised 3", "RpPictureAdv", "CloseDownAdv", "IsVideoCached", "Rank",
				"Achievement", "JoinRankInt r1 12", "JoinRankFloat r2 1.5", "CompleteAchievement a1",
				"Share hello", "ShareGame", "ShareEx 2 come play http://localhost/s 1", "OpenSns", "RqFacebookOn", "MoreGame", "OpenGrade",
				"SendPlayerInfo p1", "CheckGiftBtn", "CheckPopGift 4", "GetChannelID",
				"isNeedThirdExit", "onExit"), log("ThirdPlat"));
		// The stub answers both PlatLogin and Login with a failed nativeLoginResult, which shows
		// up under libgame.
		assertEquals(List.of("nativeLoginResult false {}", "nativeLoginResult false {}"),
				log("libgame"));
		// exit ends in onExit, which in the stub finishes the activity.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void setClipboard() {
		DeviceUtil.SetClipboard("code 42");
		ClipboardManager clipboard = (ClipboardManager) activity
				.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("code 42", clipboard.getText().toString());
	}

	@Test
	public void openUrlsAsView() {
		DeviceUtil.openURL("http://localhost/a");
		assertViewStarted("http://localhost/a");
		DeviceUtil.OpenUpUrl("http://localhost/b");
		assertViewStarted("http://localhost/b");
	}

	private void assertViewStarted(String url) {
		// getNextStartedActivity takes the intent off the queue, so the second check sees the
		// second URL's intent.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse(url), intent.getData());
	}

	@Test
	public void checkPacket() {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.other";
		shadowOf(activity.getPackageManager()).installPackage(info);
		assertTrue(DeviceUtil.CheckPacket("com.example.other"));
		// The lookup is case-sensitive: the same name with a capital O is not found.
		assertFalse(DeviceUtil.CheckPacket("com.example.Other"));
	}

	@Test
	public void getImei() {
		assertEquals("123456789", DeviceUtil.getImei());
		shadowOf(activity.getSystemService(TelephonyManager.class))
				.setDeviceId("861234567890123");
		assertEquals("861234567890123", DeviceUtil.getImei());
	}

	@Test
	public void getDeviceIdIsMd5OfImeiBuildAndAndroidId() throws Exception {
		// Fifteen characters: 35, then the last digit of each of 13 Build field lengths, so a
		// 7-character MODEL adds 7 and a 12-character one adds 2.
		String digits = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)
				+ (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10)
				+ (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10)
				+ (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10)
				+ (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10)
				+ (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10)
				+ (Build.USER.length() % 10);
		String androidId = Settings.Secure.getString(activity.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		String expected = null;
		// An IMEI whose digest holds the byte 0x0f, the one a short pad would write as one digit.
		for (int n = 0; expected == null; n++) {
			// n counts up from 0, giving 86123450, 86123451 and so on; the outer loop stops once a
			// digest has set expected.
			String imei = "8612345" + n;
			byte[] digest = md5.digest((imei + digits + androidId).getBytes());
			for (byte b : digest) {
				if (b == 0x0f) {
					shadowOf(activity.getSystemService(TelephonyManager.class)).setDeviceId(imei);
					// BigInteger with signum 1 reads the digest as unsigned, and %032X writes it
					// as uppercase hex zero-padded to 32 digits. Every byte therefore keeps two
					// digits, a leading zero byte included.
					expected = String.format("%032X", new BigInteger(1, digest));
				}
			}
		}
		assertEquals(expected, DeviceUtil.getDeviceId());
	}

	@Test
	public void getGpsGeocodesLastKnownFix() throws Exception {
		// With no last-known location the result is the empty JSON object.
		assertEquals("{}", DeviceUtil.GetGPS());

		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(31.5);
		fix.setLongitude(121.25);
		shadowOf(activity.getSystemService(LocationManager.class))
				.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
		// A failing geocoder still yields the coordinates, with the address fields as empty
		// strings.
		GeocoderShadow.failure = new IOException("no network");
		JSONObject json = new JSONObject(DeviceUtil.GetGPS());
		assertEquals(31.5, json.getDouble("latitude"), 0);
		assertEquals(121.25, json.getDouble("longitude"), 0);
		assertEquals("", json.getString("city"));
		assertEquals("", json.getString("addressLine"));

		GeocoderShadow.failure = null;
		Address address = new Address(Locale.CHINA);
		address.setCountryName("China");
		address.setCountryCode("CN");
		address.setAdminArea("Shanghai");
		address.setLocality("Shanghai City");
		address.setSubLocality("Huangpu");
		address.setThoroughfare("Nanjing Road");
		address.setAddressLine(0, "line 0");
		address.setAddressLine(1, "line 1");
		GeocoderShadow.addresses = List.of(address);
		json = new JSONObject(DeviceUtil.GetGPS());
		assertEquals(31.5, json.getDouble("latitude"), 0);
		assertEquals("China", json.getString("countryName"));
		assertEquals("CN", json.getString("countryCode"));
		assertEquals("Shanghai", json.getString("province"));
		assertEquals("Shanghai City", json.getString("city"));
		assertEquals("Huangpu", json.getString("subLocality"));
		assertEquals("Nanjing Road", json.getString("thoroughfare"));
		// Of the two address lines, the one expected is at index 1; adminArea becomes province and
		// locality becomes city.
		assertEquals("line 1", json.getString("addressLine"));
		// GetGPS also leaves province and city in DeviceUtil's static fields.
		assertEquals("Shanghai", DeviceUtil.provinces);
		assertEquals("Shanghai City", DeviceUtil.scity);
		// The lookup result is static, so it is reset to empty for any later lookup.
		GeocoderShadow.addresses = List.of();
	}

	@Test
	public void pathsAndVersion() {
		// Under the test, the path expected is the app's internal files directory.
		assertEquals(activity.getFilesDir().getAbsolutePath(), DeviceUtil.getSDPath());
		assertEquals(2, DeviceUtil.getVersionCode());
		assertEquals("1.1", DeviceUtil.getVersionName());
	}

	@Test
	public void restartSetsAlarmFinishesAndExits() {
		// The manager allows every permission, setSecurityManager(null) included, but turns
		// System.exit into an exception carrying the status, so Restart cannot end the test
		// process.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			DeviceUtil.Restart();
			fail("Restart returned");
		} catch (SecurityException e) {
			// The message shows Restart exiting with status 0.
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(
				(AlarmManager) activity.getSystemService(Context.ALARM_SERVICE))
				.getNextScheduledAlarm();
		// The alarm's pending intent must start GameActivity again.
		assertEquals(GameActivity.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void logEventSendsKnownEvents() {
		DeviceUtil.LogEvent("war_end", "{\"type\":\"boss\",\"sec\":30,\"rank\":2,\"star\":3}");
		DeviceUtil.LogEvent("level_up", "{\"lv\":5}");
		List<String> sent = log("TalkingData");
		// Messages are numbered across both calls. war_end gives a mission completion for its
		// type, its own event with rank and star, a war_use_time event with sec as time, and the
		// account set to getDeviceId. Index 4 goes unchecked, and index 5 holds the lv_5 event.
		assertEquals("TDGAMission.onCompleted boss", sent.get(0));
		assertTrue(sent.get(1).startsWith("onEvent war_end "));
		assertTrue(sent.get(1).contains("rank=rank:2") && sent.get(1).contains("star=star:3"));
		assertTrue(sent.get(2).startsWith("onEvent war_use_time ") && sent.get(2).contains("time=30"));
		assertEquals("TDGAAccount.setAccount " + DeviceUtil.getDeviceId(), sent.get(3));
		assertEquals("onEvent lv_5 {lv=5}", sent.get(5));
	}

	@Test
	public void logEventUnknownIdSendsNothing() {
		DeviceUtil.LogEvent("no_such_event", "{\"lv\":5}");
		// An id DeviceUtil does not handle is dropped without any analytics call.
		assertEquals(List.of(), log("TalkingData"));
	}

	@Test
	public void logEventMissingKeyStopsThatEvent() {
		storeOrders("3;A001");
		DeviceUtil.LogEvent("pay_ok", "{}");
		// For the empty JSON, pay_ok logs its pay-type event with 0, then stops at the missing
		// order. No exchange or charge success is sent, and the stored order stays.
		assertEquals(List.of("onEvent pay_type:0 {paytype=0}"), log("TalkingData"));
		assertEquals(List.of(), log("UMGameAgent"));
		assertEquals("3;A001", orders());
	}

	@Test
	public void payOkRemovesOnlyThatOrder() {
		storeOrders("3;A001&31;B002&5;C003");
		DeviceUtil.LogEvent("pay_ok", "{\"order\":\"B002\"}");
		// Removing the middle order keeps a single & between its neighbours; removing the first,
		// then the only one left, gives 5;C003 and then an empty string.
		assertEquals("3;A001&5;C003", orders());
		DeviceUtil.LogEvent("pay_ok", "{\"order\":\"A001\"}");
		assertEquals("5;C003", orders());
		DeviceUtil.LogEvent("pay_ok", "{\"order\":\"C003\"}");
		assertEquals("", orders());
		// The last pay_ok reports an exchange with zero money and coin, source 21 and the order
		// id, plus a charge success for that order.
		assertTrue(log("UMGameAgent").contains("exchange 0.0 钻石 0.0 21 C003"));
		assertTrue(log("TalkingData").contains("TDGAVirtualCurrency.onChargeSuccess C003"));
	}

	@Test
	public void writeFileToSDAppendsWhenMounted() throws Exception {
		File file = new File("/sdcard/userlog.log");
		boolean existed = file.exists();
		long before = file.length();
		try {
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
			DeviceUtil.writeFileToSD("skipped", "e0");
			assertEquals(before, file.length());

			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			DeviceUtil.writeFileToSD("crash at 12", "stack");
			List<String> lines = Files.readAllLines(file.toPath());
			String last = lines.get(lines.size() - 1);
			// Each entry is a yyyy-MM-dd HH:mm:ss timestamp, five spaces, the message, a run of =
			// signs and the stack text.
			assertTrue(last, last.matches(
					"\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d     crash at 12============stack"));

			// A failed write still closes the file.
			DeviceUtil.writeFileToSD("no stack", null);
			// Lists this process's open descriptors through /proc, failing if any still refers to
			// the log file.
			for (File fd : new File("/proc/self/fd").listFiles()) {
				assertNotEquals(file.getCanonicalPath(), fd.getCanonicalPath());
			}
		} finally {
			// Restores the log to its earlier length, or removes it if the test created it, so the
			// shared file is left as found.
			if (existed) {
				try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
					raf.setLength(before);
				}
			} else {
				file.delete();
			}
		}
	}

	@Test
	public void deleteDirRemovesFilesOnly() throws Exception {
		File flat = Files.createTempDirectory("flat").toFile();
		new File(flat, "a.txt").createNewFile();
		DeviceUtil.deleteDir(flat.getPath());
		assertFalse(flat.exists());

		File nested = Files.createTempDirectory("nested").toFile();
		new File(nested, "b.txt").createNewFile();
		new File(nested, "sub").mkdir();
		DeviceUtil.deleteDir(nested.getPath());
		// With a subdirectory present, plain files are removed but the subdirectory is left.
		assertFalse(new File(nested, "b.txt").exists());
		assertTrue(new File(nested, "sub").isDirectory());
		// The subdirectory goes first, since File.delete does not remove a directory that still
		// has entries.
		new File(nested, "sub").delete();
		nested.delete();
	}
}
