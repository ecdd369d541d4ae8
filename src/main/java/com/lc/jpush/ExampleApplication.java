/*
 * Starts JPush when the application process is created, with its debug logging turned on before
 * init is called.
 */
package com.lc.jpush;

import android.app.Application;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

public class ExampleApplication extends Application {
	private static final String TAG = "ExampleApplication";

    @Override
    public void onCreate() {
		Log.d(TAG, "onCreate");
		super.onCreate();

		JPushInterface.setDebugMode(true); // 设置开启日志,发布时请关闭日志
		JPushInterface.init(this);         // 初始化 JPush
	}
}
