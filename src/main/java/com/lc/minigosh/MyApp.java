/*
 * Application-wide state that the fragments share: MainFragment stores the page URL that
 * OtherFragment loads, and OtherFragment checks the pull-to-refresh flag. At startup it
 * initializes JPush and re-registers push tags read from the "SP" preferences under the "shmc"
 * key, the same key OtherFragment's login writes.
 */
package com.lc.minigosh;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.LinkedHashSet;
import java.util.Set;

public class MyApp extends Application implements TagAliasCallback{  
	 
	   //请求地址
	  public final static String HOST="http://www.shop.example/";
	  private String Info;
	  /**
	   * Written by MainFragment's buttons and read by OtherFragment when its view is created; it
	   * is null until the first button sets it.
	   */
	  private String PageUrl;
	  private String Bz;
	  
	  @Override  
	  public void onCreate() {  
		  super.onCreate();  
		  JPushInterface.init(this);
		  
		// 在软件启动的时候预读SharedPreferences中保存的tags
			SharedPreferences sp = getSharedPreferences("SP", Context.MODE_PRIVATE);//已经保存设备的guided号
			// When no login has stored a value, the single tag "s1" is registered.
			String guided = sp.getString("shmc", "s1");
			String[] sArray = guided.split(",");
			// A LinkedHashSet keeps the first-seen order and drops repeats, so a stored "a,b,a"
			// becomes the tags a and b.
			Set<String> set = new LinkedHashSet<String>();
			for (String sTagItme : sArray) {
			set.add(sTagItme);
			}
			// With a null alias, only the tags are passed; this object receives the result through
			// gotResult.
			JPushInterface.setAliasAndTags(getApplicationContext(), null, set, this);
			
			}

	 
	 public String getInfo() {
		 return Info;
	 }

	 public void setInfo(String info) {
		 Info = info;
	 }

	 public String getPageUrl() {
		 return PageUrl;
	 }

	 public void setPageUrl(String pageUrl) {
		 PageUrl = pageUrl;
	 }
	@Override
	public void gotResult(int responseCode, String alias, Set<String> tags) {
	}
	
	 public String getBz() {
		 return Bz;
	 }

	 public void setBz(String bz) {
		 Bz = bz;
	 }
public boolean isNetworkConnected()
	{
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null with no active network, which counts as offline; a
		// network that is still connecting counts as connected.
		return ni != null && ni.isConnectedOrConnecting();
	}

	// 设置全局下拉刷新禁用参数
	private boolean isPullToRefreshEnabled = false;
	
	/**
	 * When this is true, OtherFragment turns pulling off in its WebView; it is false unless
	 * something sets it.
	 */
	public boolean isPullToRefreshEnabled() {
		return isPullToRefreshEnabled;
	}
	public void setPullToRefreshEnabled(boolean isPullToRefreshEnabled) {
		this.isPullToRefreshEnabled = isPullToRefreshEnabled;
	}
	 
	 
}
