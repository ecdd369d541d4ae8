/*
 * These Robolectric tests check the shop panel on the dashboard. With shop N saved in SP, the
 * name, phone, address, intro and three images come from the server. With no saved shop, or with
 * no network, the panel stays empty. dashboard saves the shop if one is given, launches the app,
 * and idles until the name text is filled: 5 seconds when a name is expected and 1 second
 * otherwise.
 */
package com.lc.minigosh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopInfoTest {
	private static ShareActivity dashboard(String shmc, boolean waitForName) throws Exception {
		if (shmc != null) {
			Host.saveShop(shmc);
		}
		ShareActivity share = Host.current(Host.launch());
		TextView name = (TextView) share.findViewById(R.id.dtextView1);
		// When no name is expected the condition never holds, so the shorter wait only gives any
		// reply time to arrive.
		Host.idleUntil(() -> name.length() > 0, waitForName ? 5000 : 1000);
		return share;
	}

	private static String text(ShareActivity share, int id) {
		return ((TextView) share.findViewById(id)).getText().toString();
	}

	private static void assertShopImages(ShareActivity share, int visibility) {
		for (int id : new int[] {R.id.dimageView2, R.id.dimageView3, R.id.dimageView4}) {
			assertEquals(visibility, share.findViewById(id).getVisibility());
		}
	}

	@Test
	public void savedShopIsShownOnTheDashboard() throws Exception {
		ShareActivity share = dashboard("2", true);
		assertEquals("湖边茶社", text(share, R.id.dtextView1));
		assertEquals("0571-8702 4455", text(share, R.id.dtextView5));
		assertEquals("北山路 88 号", text(share, R.id.dtextView6));
		// over 100 characters: cut at 100, then the <p> tags go
		assertEquals("湖边茶社开在西湖北岸，二楼临窗可以看到整片湖面。店里有龙井、碧螺春和各色花茶，也有现做的点心和简餐；"
				+ "周末晚上有评弹演出，欢迎提前预约座位。每天早上九点开门，晚上十点打...", text(share, R.id.dtextView4));
		// All three shop images are visible once the shop has loaded; the empty cases expect them
		// GONE.
		assertShopImages(share, View.VISIBLE);
	}

	@Test
	public void shortIntroIsShownWhole() throws Exception {
		assertEquals("手工拉面，每日现做。", text(dashboard("1", true), R.id.dtextView4));
	}

	@Test
	public void noSavedShopShowsNothing() throws Exception {
		ShareActivity share = dashboard(null, false);
		assertEquals("", text(share, R.id.dtextView1));
		assertShopImages(share, View.GONE);
	}

	@Test
	public void offlineShowsToastAndAsksNothing() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Clearing the active network makes the dashboard report that it is offline.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ShareActivity share = dashboard("2", false);
		assertEquals("网络没连接", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(share, R.id.dtextView1));
		assertShopImages(share, View.GONE);
	}
}
