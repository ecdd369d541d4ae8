/*
 * These Robolectric tests launch the tab menu through Host and check the bottom bar and the tab
 * that is showing. For each of the four bar buttons, assertBar checks the top icon resource, the
 * icon's right bound and the text colour. The checked button gets one colour and every other
 * button gets a second. The tests cover the launch state, a wide screen, and clicking each button,
 * including the numbered Share tabs that the home button adds.
 */
package com.lc.minigosh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.widget.RadioButton;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	/**
	 * Index 1 of getCompoundDrawables is the top drawable; its right bound is compared with edge,
	 * which is 30 on the default screen and 44 under w600dp.
	 */
	private static void assertButton(TabMenuActivity menu, int id, int icon, int colour, int edge) {
		RadioButton button = (RadioButton) menu.findViewById(id);
		Drawable top = button.getCompoundDrawables()[1];
		assertEquals(icon, shadowOf(top).getCreatedFromResId());
		assertEquals(edge, top.getBounds().right);
		assertEquals(colour, button.getCurrentTextColor());
	}

	private static void assertBar(TabMenuActivity menu, int checked, int[] icons, int edge) {
		int[] buttons = {R.id.bottom_menu_home, R.id.RadioButton01, R.id.RadioButton02, R.id.RadioButton03};
		for (int i = 0; i < 4; i++) {
			// The icons array must follow the order of buttons: home, 01, 02, 03.
			assertButton(menu, buttons[i], icons[i], buttons[i] == checked ? -39424 : -13421773, edge);
		}
	}

	@Test
	public void launchShowsHomeCheckedAndTheDashboard() throws Exception {
		TabMenuActivity menu = Host.launch();
		assertBar(menu, R.id.bottom_menu_home, new int[] {R.drawable.a, R.drawable.b1, R.drawable.c1, R.drawable.d1}, 30);
		TabHost tabs = (TabHost) menu.findViewById(android.R.id.tabhost);
		assertEquals("Share", tabs.getCurrentTabTag());
		ShareActivity share = Host.current(menu);
		assertNotNull(share.findViewById(R.id.imageViewsys));
	}

	@Test
	@Config(qualifiers = "w600dp-h800dp")
	public void wideScreenGetsLargerIcons() throws Exception {
		assertBar(Host.launch(), R.id.bottom_menu_home, new int[] {R.drawable.a, R.drawable.b1, R.drawable.c1, R.drawable.d1}, 44);
	}

	@Test
	public void barButtonsLoadTheirPagesAndHomeAddsShareTabs() throws Exception {
		TabMenuActivity menu = Host.launch();
		TabHost tabs = (TabHost) menu.findViewById(android.R.id.tabhost);
		String[] pages = {"select.php", "newslist.php", "login.php"};
		int[] buttons = {R.id.RadioButton01, R.id.RadioButton02, R.id.RadioButton03};
		int[][] icons = {{R.drawable.a1, R.drawable.b, R.drawable.c1, R.drawable.d1},
				{R.drawable.a1, R.drawable.b1, R.drawable.c, R.drawable.d1},
				{R.drawable.a1, R.drawable.b1, R.drawable.c1, R.drawable.d}};
		for (int i = 0; i < 3; i++) {
			menu.findViewById(buttons[i]).performClick();
			assertEquals("HomePage_View", tabs.getCurrentTabTag());
			// Each page is identified by the suffix of the URL last loaded into MainActivity's
			// static WebView.
			assertTrue(shadowOf(MainActivity.myWebView).getLastLoadedUrl().endsWith("/shapp/" + pages[i]));
			assertBar(menu, buttons[i], icons[i], 30);
		}
		// Resetting the static counter makes the tags predictable: the first home click gives
		// Share0 and the next gives Share1.
		TabMenuActivity.shareTabCount = 0;
		menu.findViewById(R.id.bottom_menu_home).performClick();
		assertEquals("Share0", tabs.getCurrentTabTag());
		assertBar(menu, R.id.bottom_menu_home, new int[] {R.drawable.a, R.drawable.b1, R.drawable.c1, R.drawable.d1}, 30);
		assertTrue(Host.current(menu) instanceof ShareActivity);
		menu.findViewById(R.id.bottom_menu_home).performClick();
		assertEquals("Share1", tabs.getCurrentTabTag());
	}
}
