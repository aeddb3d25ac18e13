/*
 * Runs the scan flow end to end: DeviceUtil.StartScan from a live GameActivity must request a
 * result with SCANER_CODE, and that intent is launched as CaptureActivity. A blank frame must
 * leave the scanner open with nothing sent to native code. A QR frame must finish it with
 * RESULT_OK, and that result, handed back to GameActivity, must reach nativeScanOpenResult.
 */
package com.scan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.util.game.DeviceUtil;
import com.zhangdong.eatblock.GameActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** StartScan from GameActivity: a frame with a QR code ends in nativeScanOpenResult. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

	/**
	 * Must equal the preview size the camera reports, because onPreviewFrame sizes its luminance
	 * source from those parameters over this buffer.
	 */
	private static final int WIDTH = 640, HEIGHT = 480;

	/** An NV21 frame at the camera's preview size, holding text as a QR code unless it is null. */
	private static byte[] frame(String text) throws Exception {
		// NV21 holds a full-size luminance plane followed by chroma taking half as many bytes: 640
		// × 480 × 3 / 2 = 460800.
		byte[] nv21 = new byte[WIDTH * HEIGHT * 3 / 2];
		Arrays.fill(nv21, (byte) 128);
		Arrays.fill(nv21, 0, WIDTH * HEIGHT, (byte) 255);
		if (text != null) {
			BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
			for (int y = 0; y < code.getHeight(); y++) {
				for (int x = 0; x < code.getWidth(); x++) {
					if (code.get(x, y)) {
						// The 400 × 400 code sits at x 120, y 40 and ends at 520 and 440, inside
						// the 640 × 480 frame with white all round; dark modules become luminance
						// 0.
						nv21[(y + 40) * WIDTH + x + 120] = 0;
					}
				}
			}
		}
		return nv21;
	}

	@Test
	public void scannedCodeReachesNative() throws Exception {
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		DeviceUtil.StartScan();
		ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(DeviceUtil.SCANER_CODE, started.requestCode);
		ActivityController<CaptureActivity> scan = Robolectric
				.buildActivity(CaptureActivity.class, started.intent).setup();
		Camera camera = ReflectionHelpers.getField(scan.get(), "camera");

		shadowOf(camera).invokePreviewCallback(frame(null));
		assertFalse(scan.get().isFinishing());
		assertEquals(List.of(), ShadowLog.getLogsForTag("libgame"));

		shadowOf(camera).invokePreviewCallback(frame("room 8812"));
		assertTrue(scan.get().isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(scan.get()).getResultCode());
		scan.pause();
		// receiveResult finds the request made with this intent, so onActivityResult sees
		// SCANER_CODE.
		shadowOf(game).receiveResult(started.intent, Activity.RESULT_OK,
				shadowOf(scan.get()).getResultIntent());
		assertEquals("nativeScanOpenResult room 8812",
				ShadowLog.getLogsForTag("libgame").get(0).msg);
	}
}
