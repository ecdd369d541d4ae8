/*
 * Shows a full-screen TextView that keeps its default label unless the launching intent carries
 * extras. In that case it shows the JPush alert text after a fixed prefix.
 */
package com.lc.minigosh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

public class TestActivity extends Activity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        TextView tv = new TextView(this);
        tv.setText("用户自定义打开的Activity");
        //获取传过来的intent
        Intent intent = getIntent();
        String content="";
        //解析intent获取其自定义的消息内容
        if(null != intent) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Bundle.getString returns null when the alert key is absent, and the label then
                // shows null after the prefix.
                content = bundle.getString(JPushInterface.EXTRA_ALERT);
                tv.setText("客户购买商品情况： "+content);
            }
        }
        addContentView(tv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
    }
}
