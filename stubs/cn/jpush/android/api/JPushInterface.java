// Stand-in for the push client's JPushInterface: the push service is not rebuilt here (see README).
// It notes in the log that the client runs and which alias and tags it was given; no message is ever pushed.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Set;

public class JPushInterface {
	public static final String TAG = "JPush";
	public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.EXTRA_NOTIFICATION_TITLE";
	public static final String EXTRA_ALERT = "cn.jpush.android.EXTRA_ALERT";

	private static boolean debugMode;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
		Log.i(TAG, "debug mode " + debug);
	}

	public static void init(Context context) {
		Log.i(TAG, "push client running for " + context.getPackageName() + (debugMode ? " (debug)" : ""));
	}

	public static void setAliasAndTags(Context context, String alias, Set<String> tags) {
		setAliasAndTags(context, alias, tags, null);
	}

	public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
		Log.i(TAG, "alias " + alias + " tags " + tags);
		if (callback != null) {
			callback.gotResult(0, alias, tags);
		}
	}
}
