/*
 * Shows a full-screen text view; when started with an intent, it replaces the placeholder with a
 * label plus the JPush alert text taken from the intent extras.
 */
package com.lc.jpush;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

/**
 * Demo 展示 parse 出来自定义内容，用户可以自行处理
 */
public class TestActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TextView tv = new TextView(this);
		tv.setText("用户自定义打开的Activity");
		
		//获取消息内容
		Intent intent = getIntent();
		if (null != intent) {
			// The alert text is read under the JPush alert key, so it reflects whatever
			// notification the intent was built from.
			Bundle bundle = getIntent().getExtras();
			String content = bundle.getString(JPushInterface.EXTRA_ALERT);
			tv.setText("客户购买商品情况："+content);
		}
				
		addContentView(tv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

}
