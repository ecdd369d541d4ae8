package com.lc.minigosh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Not one of the tests (its name keeps it out of them): the README's start command. It starts the app from its
 * launcher activity under Robolectric, with the stand-in shop server, and prints what the home screen shows.
 * -Dshmc=N starts it with shop N saved, as after a login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // a 720 x 1280 phone: the shop panel shows on screens over 480 px wide
public class StartApp {
	@Test
	public void start() throws Exception {
		String shmc = System.getProperty("shmc");
		if (shmc != null) {
			Host.saveShop(shmc);
		}
		TabMenuActivity menu = Host.launch();
		ShareActivity share = Host.current(menu);
		TextView name = (TextView) share.findViewById(R.id.dtextView1);
		Host.idleUntil(() -> name.length() > 0, shmc == null ? 1000 : 5000);
		StringBuilder screen = new StringBuilder("Tab showing: ").append(((TabHost) menu.findViewById(android.R.id.tabhost)).getCurrentTabTag());
		print(share.findViewById(R.id.content), screen.append("\nDashboard:"));
		print(menu.findViewById(R.id.menu_radiogroup), screen.append("\nBottom bar:"));
		System.out.println(screen);
	}

	private static void print(View view, StringBuilder screen) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof CompoundButton) {
			screen.append(((CompoundButton) view).isChecked() ? "  [" : "  ").append(((TextView) view).getText()).append(((CompoundButton) view).isChecked() ? "]" : "");
		} else if (view instanceof TextView && ((TextView) view).length() > 0) {
			screen.append("\n  ").append(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), screen);
			}
		}
	}
}
