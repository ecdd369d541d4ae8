/*
 * Hosts a pull-to-refresh WebView that loads the page URL held by MyApp, which MainFragment sets
 * when it switches here. MyWebViewClient catches each navigation. Custom schemes open
 * PhotoActivity with an id, log a shop in for JPush and SharedPreferences, or go back in history,
 * and any other URL loads in the same view. The WebView sits in a static field, so the most
 * recently created fragment's view is the one the back and error handling act on.
 */
package com.lc.minigosh;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.lc.minigo.image.upload.PhotoActivity;
import com.stay.pull.lib.PullToRefreshWebView;

import java.util.HashSet;
import java.util.Set;

public class OtherFragment extends Fragment {
	/**
	 * Static, so each new OtherFragment replaces it, and any class can reach the current WebView.
	 */
	public static WebView myWebView;	
	PullToRefreshWebView mPullRefreshWebView;
	/**
	 * Reused for every login; setGuided clears it first, so it holds one tag after each login.
	 */
	private Set<String> tags = new HashSet<String>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 绑定布局
		View contactsLayout = inflater.inflate(R.layout.activity_other_fragment, container, false);
		MyApp myapp = (MyApp)getActivity().getApplication();
		mPullRefreshWebView = (PullToRefreshWebView) contactsLayout.findViewById(R.id.webview_id2);
		myWebView = mPullRefreshWebView.getRefreshableView();
		if (myapp.isPullToRefreshEnabled())
		{
			// 上下拉刷新禁用
			mPullRefreshWebView.setPullToRefreshEnabled(false);
		}
		// 开启JS
		myWebView.getSettings().setJavaScriptEnabled(true);
		//显示加载图片
		myWebView.getSettings().setLoadsImagesAutomatically(true);
		//缓存禁用
        myWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        myWebView.setBackgroundColor(Color.TRANSPARENT);
		// This is the path stored by the MainFragment button that switched here.
		String mainurl = myapp.getPageUrl();
		// 打开自身浏览器
		myWebView.loadUrl(mainurl);
		myWebView.requestFocus();
		myWebView.setWebViewClient(new MyWebViewClient());
		return contactsLayout;
	}
	//登录
	private void setGuided(String shmc) {
		// 换店登录时旧店的tag不再保留
		tags.clear();
		// For the URL "login:42" this sets the alias "s42" and the tag set {"s42"}.
		JPushInterface.setAliasAndTags(getActivity(), "s"+shmc, setTags(tags, "s"+shmc));
		SharedPreferences preferences = getActivity().getSharedPreferences("SP", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("shmc", shmc);
		// commit writes synchronously, so MainFragment's next request and MyApp's next startup see
		// the new id.
		editor.commit();
	
	}

	/**
	 * Changes the set that is passed in and returns that same set, so the caller's field now holds
	 * the new id.
	 */
	public Set<String> setTags(Set<String> tagSet,String id ) {
		tagSet.add(id);
		return tagSet;
		}
	
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view,
				String url) {
            ///多图上传...............................................................
    		if (url.indexOf("imgupload:") == 0) 
    		{
    			   // "imgupload:" is 10 characters long, so "imgupload:7" gives the id "7".
    			   String id=url.substring(10);
    			    Intent intent = new Intent();  
    			    intent.putExtra("id", id);
    			    intent.setClass(getActivity(), PhotoActivity.class);  
    			    getActivity().startActivity(intent);  
    			}
    		else
            //实用登录*************            
    		if (url.indexOf("login:") == 0) 
    		{
    			// A login is only accepted while the view is showing a page under MyApp.HOST; if
    			// getUrl is null, the login is ignored.
    			if (isHostPage(view)) {
    				// "login:" is 6 characters long, so "login:42" stores the shop id "42".
    				String shmc=url.substring(6);
    				setGuided(shmc);
    			}
    		}
    		else
    		//多图上传%%%%%%%%%%%%%%
    		if (url.indexOf("adupload:") == 0) 
    		{ 
    			// "adupload:" is 9 characters long, so "adupload:7" gives the id "7", which goes
    			// to the same PhotoActivity.
    			String id=url.substring(9);
    			Intent intent = new Intent();  
    			intent.putExtra("id", id);
    			intent.setClass(getActivity(), PhotoActivity.class);  
    			getActivity().startActivity(intent);  
    		}
    		else
            //js调用控制本页返回.....rel:relback();.
    		if (url.indexOf("rel:") == 0) 
    		{
    		    // When the WebView has no history the request is ignored, so the page stays where
    		    // it is.
    		    if (myWebView.canGoBack()) myWebView.goBack();
    		}
    		else view.loadUrl(url);
    		// Returning true for every URL stops the WebView from navigating by itself. Ordinary
    		// links only load through the loadUrl call above.
    		return true; 
		}
		
		@Override
    	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    		super.onReceivedError(view, errorCode, description, failingUrl);
    		myWebView.setBackgroundColor(Color.TRANSPARENT);
			// Replaces the failed page with the error page bundled in the app's assets and shows a
			// short toast.
			view.loadUrl("file:///android_asset/error.html");
			Toast.makeText(view.getContext().getApplicationContext(), "Sorry 网络不通...", Toast.LENGTH_SHORT).show();
			
    	}
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		private boolean isHostPage(WebView view) {
			String current = view.getUrl();
			return current != null && current.startsWith(MyApp.HOST);
		}
	}
	
}
