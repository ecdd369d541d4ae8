/*
 * These Robolectric tests cover push set-up and opening a notification. The application's start
 * should log the alias and the tags of the saved shop. An Intent for an opened notification should
 * resolve through the manifest to TestActivity, which shows the alert text.
 */
package com.lc.minigosh;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	@Test
	public void startSetsTagsOfTheSavedShop() {
		// A saved value of s3,s4 is split at the comma into the two tags s3 and s4 when onCreate
		// runs again.
		assertEquals("alias null tags [s1]", Host.lastPushLog());
		Host.saveShop("s3,s4");
		RuntimeEnvironment.getApplication().onCreate();
		assertEquals("alias null tags [s3, s4]", Host.lastPushLog());
	}

	/** Opens the notification as the push client does: the manifest picks the activity. */
	private static String open(Intent notification) {
		// The action and both categories must match the manifest's filter, or resolveActivity
		// finds no TestActivity.
		notification.setAction("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory("com.lc.minigosh").addCategory(Intent.CATEGORY_DEFAULT);
		ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(notification, 0);
		assertEquals(TestActivity.class.getName(), target.activityInfo.name);
		TestActivity shown = Robolectric.buildActivity(TestActivity.class, notification).setup().get();
		return ((TextView) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
	}

	@Test
	public void openedNotificationShowsItsAlert() {
		Intent notification = new Intent().putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "新订单").putExtra(JPushInterface.EXTRA_ALERT, "2 件商品");
		assertEquals("客户购买商品情况： 2 件商品", open(notification));
		// Without an alert extra, the activity shows its default text.
		assertEquals("用户自定义打开的Activity", open(new Intent()));
	}
}
