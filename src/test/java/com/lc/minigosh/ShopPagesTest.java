/*
 * These Robolectric tests cover the dashboard's page area, where each image opens a shop page in
 * OtherFragment's static WebView. open taps an image and idles the main looper. link passes a URL
 * to the view's WebViewClient, as a tap on a page link would. press sends a key down and up
 * through the decor view. The tests cover the page each image loads, the error page, the login:,
 * imgupload:, adupload: and rel: links, the exit dialog, back navigation and the pull distance
 * that reloads.
 */
package com.lc.minigosh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lc.minigo.image.upload.PhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ShopPagesTest {
	private static ShareActivity dashboard() throws Exception {
		return Host.current(Host.launch());
	}

	/** Taps a dashboard image; the page opens in OtherFragment. */
	private static ShadowWebView open(ShareActivity share, int image) {
		// Idling runs any work the tap posted before OtherFragment.myWebView is read.
		share.findViewById(image).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(OtherFragment.myWebView);
	}

	/** Presses and releases a key, as the phone delivers it to the window. */
	private static void press(ShareActivity share, int key) {
		// Both the down and the up event are sent, as a real key press delivers them to the
		// window.
		share.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
		share.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void back(ShareActivity share) {
		press(share, KeyEvent.KEYCODE_BACK);
	}

	private static boolean link(String url) {
		WebViewClient client = shadowOf(OtherFragment.myWebView).getWebViewClient();
		return client.shouldOverrideUrlLoading(OtherFragment.myWebView, url);
	}

	@Test
	public void dashboardImagesOpenTheirPages() throws Exception {
		ShareActivity share = dashboard();
		Object[][] pages = {{R.id.ImageView03, "prolist"}, {R.id.ImageView02, "wdyy"}, {R.id.ImageView01, "zhuoweilist"},
				{R.id.imageView22, "dingdanlist"}, {R.id.ImageView07, "yhj"}, {R.id.ImageView06, "cuxiao"},
				{R.id.ImageView04, "jdgl"}, {R.id.ImageView05, "tongji"}, {R.id.ImageViewn1, "tongji_2"},
				{R.id.ImageViewn2, "znx"}, {R.id.ImageViewn3, "wlgl"}, {R.id.ImageViewn4, "plgl"}, {R.id.ImageView11, "fenxiang"}};
		for (Object[] page : pages) {
			// After each page the back key returns to the dashboard, so the next image can be
			// found and tapped.
			assertEquals(MyApp.HOST + "shapp/" + page[1] + ".php", open(share, (Integer) page[0]).getLastLoadedUrl());
			back(share);
		}
	}

	@Test
	public void loadErrorShowsTheErrorPage() throws Exception {
		ShareActivity share = dashboard();
		ShadowWebView page = open(share, R.id.ImageView03);
		WebView web = OtherFragment.myWebView;
		// The error is raised by hand for the URL that is showing, and the client replaces the
		// page with the bundled error page.
		page.getWebViewClient().onReceivedError(web, WebViewClient.ERROR_CONNECT, "refused", page.getLastLoadedUrl());
		assertEquals("file:///android_asset/error.html", page.getLastLoadedUrl());
		assertEquals("Sorry 网络不通...", ShadowToast.getTextOfLatestToast());

		// the error of a page that was left before it failed
		page.setCanGoBack(false);
		back(share);
		// Resetting the toasts makes the next check see only the toast from the late error.
		ShadowToast.reset();
		page.getWebViewClient().onReceivedError(web, WebViewClient.ERROR_CONNECT, "refused", MyApp.HOST + "shapp/prolist.php");
		assertEquals("Sorry 网络不通...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loginLinkSavesTheShopOnlyFromAHostPage() throws Exception {
		open(dashboard(), R.id.ImageView03);
		// The link is handled in the app, so shouldOverrideUrlLoading returns true; the 5 after
		// login: is saved as shmc and becomes alias s5 and tag s5.
		assertTrue(link("login:5"));
		Context app = RuntimeEnvironment.getApplication();
		assertEquals("5", app.getSharedPreferences("SP", Context.MODE_PRIVATE).getString("shmc", null));
		assertEquals("alias s5 tags [s5]", Host.lastPushLog());
		link("login:6");
		assertEquals("alias s6 tags [s6]", Host.lastPushLog());

		// Once the WebView shows a page off the host, a login link no longer changes the saved
		// shop, which stays 6.
		OtherFragment.myWebView.loadUrl("https://elsewhere.example/login.html");
		link("login:7");
		assertEquals("6", app.getSharedPreferences("SP", Context.MODE_PRIVATE).getString("shmc", null));
	}

	@Test
	public void uploadLinksOpenPhotoActivityWithTheId() throws Exception {
		open(dashboard(), R.id.ImageView03);
		// Both upload links open PhotoActivity with the part after the colon as the id.
		for (String url : new String[] {"imgupload:42", "adupload:42"}) {
			link(url);
			Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(PhotoActivity.class.getName(), started.getComponent().getClassName());
			assertEquals("42", started.getStringExtra("id"));
		}
	}

	@Test
	public void relGoesBackAndOtherLinksLoadInPlace() throws Exception {
		ShadowWebView page = open(dashboard(), R.id.ImageView03);
		// A plain host URL is loaded into the same WebView.
		link(MyApp.HOST + "shapp/proshow.php?fnid=3");
		assertEquals(MyApp.HOST + "shapp/proshow.php?fnid=3", page.getLastLoadedUrl());
		page.setCanGoBack(true);
		// rel:relback(); calls goBack once when history is available.
		link("rel:relback();");
		assertEquals(1, page.getGoBackInvocations());
	}

	@Test
	public void backKeyOnDashboardAsksBeforeClosing() throws Exception {
		ShareActivity share = dashboard();
		back(share);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The positive button carries the cancel label and keeps the activity open; the negative
		// button carries the confirm label and finishes it.
		assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(share.isFinishing());
		back(share);
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(share.isFinishing());
	}

	@Test
	public void backKeyOnAPageGoesBackThenToTheDashboard() throws Exception {
		ShareActivity share = dashboard();
		ShadowWebView page = open(share, R.id.ImageView03);
		page.setCanGoBack(true);
		// A key other than back leaves the page unchanged.
		press(share, KeyEvent.KEYCODE_VOLUME_UP);
		assertEquals(0, page.getGoBackInvocations());
		// imageViewsys is missing while a page is shown, and it comes back only when back is
		// pressed with no page history.
		assertNull(share.findViewById(R.id.imageViewsys));
		back(share);
		assertEquals(1, page.getGoBackInvocations());
		assertNull(share.findViewById(R.id.imageViewsys));
		page.setCanGoBack(false);
		back(share);
		assertNotNull(share.findViewById(R.id.imageViewsys));
	}

	private static void pull(View view, float from, float to) {
		long now = SystemClock.uptimeMillis();
		// The finger stays at x 100 and moves vertically from the from value to the to value.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, from, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, to, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 100, to, 0));
	}

	@Test
	public void pullDownReloadsUnlessTurnedOff() throws Exception {
		ShareActivity share = dashboard();
		ShadowWebView page = open(share, R.id.ImageView03);
		// A 20 pixel pull (10 to 30) does not reload, while a 190 pixel pull (10 to 200) reloads
		// once.
		pull(share.findViewById(R.id.webview_id2), 10, 30);
		assertEquals(0, page.getReloadInvocations());
		pull(share.findViewById(R.id.webview_id2), 10, 200);
		assertEquals(1, page.getReloadInvocations());

		back(share);
		((MyApp) RuntimeEnvironment.getApplication()).setPullToRefreshEnabled(true);
		// After setPullToRefreshEnabled(true) on the application, a newly opened page is not
		// reloaded by the same 190 pixel pull.
		page = open(share, R.id.ImageView03);
		pull(share.findViewById(R.id.webview_id2), 10, 200);
		assertEquals(0, page.getReloadInvocations());
	}
}
