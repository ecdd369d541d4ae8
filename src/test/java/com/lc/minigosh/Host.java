package com.lc.minigosh;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityGroup;
import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import shopserver.ShopServer;

/** Starts the app from its launcher activity, as the host does, with the stand-in shop server behind MyApp.HOST. */
final class Host {
	/** Where the stand-in shop server stores uploads. */
	static File uploads;
	private static ShopServer server;

	private Host() {}

	static synchronized void serve() throws IOException {
		if (server == null) {
			uploads = Files.createTempDirectory("uploads").toFile();
			server = new ShopServer(uploads);
		}
		server.useAsProxy();
	}

	static void saveShop(String shmc) {
		RuntimeEnvironment.getApplication().getSharedPreferences("SP", Context.MODE_PRIVATE).edit().putString("shmc", shmc).commit();
	}

	static TabMenuActivity launch() throws IOException {
		serve();
		return Robolectric.buildActivity(TabMenuActivity.class).setup().get();
	}

	/** The activity of the tab that is showing. */
	@SuppressWarnings("unchecked")
	static <T> T current(ActivityGroup group) {
		return (T) group.getLocalActivityManager().getCurrentActivity();
	}

	/** What the push client stand-in logged last. */
	static String lastPushLog() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("JPush");
		return logs.get(logs.size() - 1).msg;
	}

	/** Runs the main looper until done, or for the given time at most: network answers come from other threads. */
	static void idleUntil(BooleanSupplier done, long millis) throws InterruptedException {
		for (long end = System.currentTimeMillis() + millis; !done.getAsBoolean() && System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
