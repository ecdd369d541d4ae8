/*
 * These Robolectric tests cover scanning. A QR code, or a blank picture, is written to a PNG whose
 * path goes into the capture.frame system property, and then the dashboard's scan image starts
 * CaptureActivity. A decoded code is passed as the content extra to TabMenuActivitySaoYiSao, whose
 * ShiTing_View tab shows FindSPActivity loading it. A blank frame only shows a toast and starts
 * nothing.
 */
package com.lc.minigosh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TabHost;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zxing.activity.CaptureActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {
	/** The camera's frame: a QR code of the text, or a blank picture. */
	private static void frame(String text) throws Exception {
		BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
		// With no text, a 240-module BitMatrix with no bits set gives an all-white frame.
		BitMatrix code = text == null ? new BitMatrix(240) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
		for (int x = 0; x < 240; x++) {
			for (int y = 0; y < 240; y++) {
				// Set bits become black pixels and clear bits become white pixels.
				image.setRGB(x, y, code.get(x, y) ? 0x000000 : 0xFFFFFF);
			}
		}
		File file = File.createTempFile("frame", ".png");
		ImageIO.write(image, "png", file);
		// The frame's path is passed on through this property, which is set before scan builds
		// CaptureActivity.
		System.setProperty("capture.frame", file.getPath());
	}

	/** Taps the dashboard's scan image and runs the scanner it starts. */
	private static Activity scan() throws Exception {
		ShareActivity share = Host.current(Host.launch());
		share.findViewById(R.id.imageViewsys).performClick();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(CaptureActivity.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(CaptureActivity.class, started).setup().get();
	}

	@Test
	public void scannedShopPageOpensInFindSP() throws Exception {
		String page = MyApp.HOST + "shapp/proshow.php?fnid=7";
		frame(page);
		// The scanner finishes itself whether or not a code was found.
		assertTrue(scan().isFinishing());
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(page, started.getStringExtra("content"));
		TabMenuActivitySaoYiSao menu = Robolectric.buildActivity(TabMenuActivitySaoYiSao.class, started).setup().get();
		TabHost tabs = (TabHost) menu.findViewById(android.R.id.tabhost);
		assertEquals("ShiTing_View", tabs.getCurrentTabTag());
		FindSPActivity found = Host.current(menu);
		WebView web = (WebView) ((ViewGroup) found.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(page, shadowOf(web).getLastLoadedUrl());
		// The scan menu's bar still switches to the HomePage_View tab.
		menu.findViewById(R.id.RadioButton01).performClick();
		assertEquals("HomePage_View", tabs.getCurrentTabTag());
	}

	@Test
	public void frameWithoutCodeOnlyToasts() throws Exception {
		frame(null);
		assertTrue(scan().isFinishing());
		assertEquals("没有扫描到二维码", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
