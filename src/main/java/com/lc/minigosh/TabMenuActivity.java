/*
 * Shows a bottom bar of four radio buttons above a TabHost whose tabs are child activities run by
 * this ActivityGroup. onCreate sizes and paints the button icons, then adds a Share tab and a
 * HomePage_View tab that runs MainActivity. A checked change repaints all four buttons so only the
 * chosen one looks selected, then switches tab. A click repeats the tab and page work, and on the
 * home button it adds a new Share tab each time. The three other buttons each load their own fixed
 * page into MainActivity's static WebView, and every handler first clears the app-wide Bz value.
 */
package com.lc.minigosh;

import android.app.ActivityGroup;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TabHost;

@SuppressWarnings("deprecation")
public class TabMenuActivity extends ActivityGroup implements
		OnCheckedChangeListener, OnClickListener {
	private RadioGroup radioGroup;
	private TabHost tabhost;
	/**
	 * Shared by all instances of this class for the life of the process and starting at 0. The
	 * first home click adds tag Share0, the next Share1, so it never produces the plain Share tag
	 * added in onCreate.
	 */
	static int shareTabCount = 0;
	/**
	 * Icon edge length used by every setBounds call. It is set once in onCreate from the screen
	 * width and reused by onCheckedChanged.
	 */
	private int WH;
	private  RadioButton bottom_menu_home;
	private RadioButton RadioButton01;
	private RadioButton RadioButton02;
	private RadioButton RadioButton03;
	private MyApp appState;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏 
		setContentView(R.layout.activity_tabmenu);

		tabhost = (TabHost) this.findViewById(android.R.id.tabhost);
		tabhost.setup();
		// The LocalActivityManager overload is what lets tabs take an Intent as content. Without
		// it, showing such a tab's content throws IllegalStateException.
		tabhost.setup(this.getLocalActivityManager());
		//读取底部bottom menu按键
		radioGroup = (RadioGroup) findViewById(R.id.menu_radiogroup);
		// Reports selection changes only. The click listeners are attached to each button
		// separately below, once it has been looked up.
		radioGroup.setOnCheckedChangeListener(this);
		bottom_menu_home = (RadioButton) findViewById(R.id.bottom_menu_home);
		
		  int widthPixels= getWindow().getWindowManager().getDefaultDisplay().getWidth();//获取分辨率宽      
		  
		  // 小屏幕用较小的图标
		  if(widthPixels<=480){WH=30;}else{WH=44;}
		  //首页
		  bottom_menu_home.setOnClickListener(this); // 注册点击事件

		  RadioButton01= (RadioButton) findViewById(R.id.RadioButton01);
		  RadioButton02= (RadioButton) findViewById(R.id.RadioButton02);
		  RadioButton03= (RadioButton) findViewById(R.id.RadioButton03);
			Resources res=getResources();//获取当前应用程度资源
			//初始默认界面按键背景色 图案...
			
			Drawable myImage =res.getDrawable(R.drawable.a);//获取apk中指定路径图片drawable
			// setCompoundDrawables draws with the drawable's own bounds, so they must be set
			// first. With left and top at 1 and right and bottom at WH, the icon is WH-1 pixels
			// square, for example 29 by 29 when WH is 30.
			myImage.setBounds(1, 1, WH, WH); // 1.left 2.top 3.right 4.bottom
			bottom_menu_home.setCompoundDrawables(null, myImage, null, null);
			// The home button starts with its selected icon and colour -39424, while the other
			// three get their unselected icon and -13421773. This matches the Share tab that shows
			// first.
			bottom_menu_home.setTextColor(-39424);
			
			myImage =res.getDrawable(R.drawable.b1);//获取apk中指定路径图片drawable
			myImage.setBounds(1, 1, WH, WH); // 1.left 2.top 3.right 4.bottom
			RadioButton01.setCompoundDrawables(null, myImage, null, null);
			RadioButton01.setTextColor(-13421773);                   
			RadioButton01.setOnClickListener(this); // 注册点击事件                
		  
			myImage =res.getDrawable(R.drawable.c1);//获取apk中指定路径图片drawable
			myImage.setBounds(1, 1, WH, WH); // 1.left 2.top 3.right 4.bottom
			RadioButton02.setCompoundDrawables(null, myImage, null, null);
			RadioButton02.setTextColor(-13421773);                   
			RadioButton02.setOnClickListener(this); // 注册点击事件 
			
			myImage =res.getDrawable(R.drawable.d1);//获取apk中指定路径图片drawable
			myImage.setBounds(1, 1, WH, WH); // 1.left 2.top 3.right 4.bottom
			RadioButton03.setCompoundDrawables(null, myImage, null, null);
			RadioButton03.setTextColor(-13421773);                   
			RadioButton03.setOnClickListener(this); // 注册点击事件 
			
			
		// The first tab added becomes the current one, so Share shows at start. Its tag Share is
		// the one the home case of onCheckedChanged returns to.
		Intent intent_Share = new Intent(this.getApplicationContext(), ShareActivity.class);
		tabhost.addTab(tabhost
				.newTabSpec("Share")
				.setIndicator("Share")
				.setContent(intent_Share));

		
		// MainActivity runs inside this tab. The three other buttons reuse it by loading pages
		// into its static WebView instead of adding tabs.
		Intent intent_homepage = new Intent(this.getApplicationContext(), MainActivity.class);
		tabhost.addTab(tabhost
				.newTabSpec("HomePage_View")
				.setIndicator("HomePage")
				.setContent(intent_homepage));

	}

	/**
	 * Runs only when the checked button changes, so tapping the button that is already checked
	 * does not reach it. Each case repaints all four buttons: the chosen one gets its selected
	 * drawable and colour -39424, and the rest get their unselected drawable and -13421773. An id
	 * outside the four cases changes nothing except the cleared Bz value.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Resources res=getResources();//获取当前应用程度资源
		Drawable myImage;
		
		MyApp myapp = (MyApp) TabMenuActivity.this
				.getApplicationContext();//广泛的数据传输使用
		// Cleared before the switch, so even an id that matches no case resets it.
		myapp.setBz("");
		
		switch (checkedId) { 
		case R.id.bottom_menu_home:
			//首页
			//设置按键图片，字体颜色...
			//首页，被点击，其它默认不被点击
			myImage =res.getDrawable(R.drawable.a);//获取apk中指定路径图片drawable
			myImage.setBounds(1, 1, WH, WH); // 1.left 2.top 3.right 4.bottom
			bottom_menu_home.setCompoundDrawables(null, myImage, null, null);
			bottom_menu_home.setTextColor(-39424);                   
			                                      
			myImage =res.getDrawable(R.drawable.b1);//获取apk中指定路径图片drawable
			myImage.setBounds(1, 1, WH, WH); // 1.left 2.top 3.right 4.bottom
			RadioButton01.setCompoundDrawables(null, myImage, null, null);
			RadioButton01.setTextColor(-13421773);                   
		  
			myImage =res.getDrawable(R.drawable.c1);//获取apk中指定路径图片drawable
			myImage.setBounds(1, 1, WH, WH); // 1.left 2.top 3.right 4.bottom
			RadioButton02.setCompoundDrawables(null, myImage, null, null);
			RadioButton02.setTextColor(-13421773);                   
			
			myImage =res.getDrawable(R.drawable.d1);//获取apk中指定路径图片drawable
			myImage.setBounds(1, 1, WH, WH); // 1.left 2.top 3.right 4.bottom
			RadioButton03.setCompoundDrawables(null, myImage, null, null);
			RadioButton03.setTextColor(-13421773);                   
			
			
			
			// Pull-to-refresh is turned off only in the home case. The other cases leave the flag
			// as it was.
			myapp.setPullToRefreshEnabled(false);
			
			// Returns to the Share tab made in onCreate, not to the latest ShareN tab added by
			// onClick.
			tabhost.setCurrentTabByTag("Share");
				
			break;
		case R.id.RadioButton01:
			//设置按键图片，字体颜色...
			myImage =res.getDrawable(R.drawable.a1);//获取apk中指定路径图片drawable
			myImage.setBounds(1, 1, WH, WH); // 1.left 2.top 3.right 4.bottom
			bottom_menu_home.setCompoundDrawables(null, myImage, null, null);
			bottom_menu_home.setTextColor(-13421773);                   
			                                      
			myImage =res.getDrawable(R.drawable.b);//获取apk中指定路径图片drawable
			myImage.setBounds(1, 1, WH, WH); // 1.left 2.top 3.right 4.bottom
			RadioButton01.setCompoundDrawables(null, myImage, null, null);
			RadioButton01.setTextColor(-39424);                   
		  
			myImage =res.getDrawable(R.drawable.c1);//获取apk中指定路径图片drawable
			myImage.setBounds(1, 1, WH, WH); // 1.left 2.top 3.right 4.bottom
			RadioButton02.setCompoundDrawables(null, myImage, null, null);
			RadioButton02.setTextColor(-13421773);                   
			
			myImage =res.getDrawable(R.drawable.d1);//获取apk中指定路径图片drawable
			myImage.setBounds(1, 1, WH, WH); // 1.left 2.top 3.right 4.bottom
			RadioButton03.setCompoundDrawables(null, myImage, null, null);
			RadioButton03.setTextColor(-13421773);                   

			
			// The three non-home cases all end the same way: show HomePage_View, load that
			// button's page into MainActivity.myWebView and give it focus. Only the page differs.
			tabhost.setCurrentTabByTag("HomePage_View");
			MainActivity.myWebView.loadUrl("https://www.app-host.example/shapp/select.php");
			MainActivity.myWebView.requestFocus();
			
			break;
		case R.id.RadioButton02:
			//设置按键图片，字体颜色...
			myImage =res.getDrawable(R.drawable.a1);//获取apk中指定路径图片drawable
			myImage.setBounds(1, 1, WH, WH); // 1.left 2.top 3.right 4.bottom
			bottom_menu_home.setCompoundDrawables(null, myImage, null, null);
			bottom_menu_home.setTextColor(-13421773);                   
			                                      
			myImage =res.getDrawable(R.drawable.b1);//获取apk中指定路径图片drawable
			myImage.setBounds(1, 1, WH, WH); // 1.left 2.top 3.right 4.bottom
			RadioButton01.setCompoundDrawables(null, myImage, null, null);
			RadioButton01.setTextColor(-13421773);                   
		  
			myImage =res.getDrawable(R.drawable.c);//获取apk中指定路径图片drawable
			myImage.setBounds(1, 1, WH, WH); // 1.left 2.top 3.right 4.bottom
			RadioButton02.setCompoundDrawables(null, myImage, null, null);
			RadioButton02.setTextColor(-39424);                   
			
			myImage =res.getDrawable(R.drawable.d1);//获取apk中指定路径图片drawable
			myImage.setBounds(1, 1, WH, WH); // 1.left 2.top 3.right 4.bottom
			RadioButton03.setCompoundDrawables(null, myImage, null, null);
			RadioButton03.setTextColor(-13421773);                   

			
			tabhost.setCurrentTabByTag("HomePage_View");
			MainActivity.myWebView.loadUrl("https://www.app-host.example/shapp/newslist.php");
			MainActivity.myWebView.requestFocus();
			break;
		case R.id.RadioButton03:
			//设置按键图片，字体颜色...
			myImage =res.getDrawable(R.drawable.a1);//获取apk中指定路径图片drawable
			myImage.setBounds(1, 1, WH, WH); // 1.left 2.top 3.right 4.bottom
			bottom_menu_home.setCompoundDrawables(null, myImage, null, null);
			bottom_menu_home.setTextColor(-13421773);                   
			                                      
			myImage =res.getDrawable(R.drawable.b1);//获取apk中指定路径图片drawable
			myImage.setBounds(1, 1, WH, WH); // 1.left 2.top 3.right 4.bottom
			RadioButton01.setCompoundDrawables(null, myImage, null, null);
			RadioButton01.setTextColor(-13421773);                   
		  
			myImage =res.getDrawable(R.drawable.c1);//获取apk中指定路径图片drawable
			myImage.setBounds(1, 1, WH, WH); // 1.left 2.top 3.right 4.bottom
			RadioButton02.setCompoundDrawables(null, myImage, null, null);
			RadioButton02.setTextColor(-13421773);                   

			myImage =res.getDrawable(R.drawable.d);//获取apk中指定路径图片drawable
			myImage.setBounds(1, 1, WH, WH); // 1.left 2.top 3.right 4.bottom
			RadioButton03.setCompoundDrawables(null, myImage, null, null);
			RadioButton03.setTextColor(-39424);                   
			
			tabhost.setCurrentTabByTag("HomePage_View");
			MainActivity.myWebView.loadUrl("https://www.app-host.example/shapp/login.php");
			MainActivity.myWebView.requestFocus();
			break;
		}
		 
	}

	/**
	 * Runs on every tap, including a tap on the button that is already checked.
	 * CompoundButton.performClick toggles before it calls the click listener, so a tap that
	 * changes the selection reaches onCheckedChanged first and then this method. Icons are not
	 * repainted here, so the look set by onCheckedChanged stays.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		MyApp myapp = (MyApp) TabMenuActivity.this
				.getApplicationContext();//广泛的数据传输使用
		myapp.setBz("");
		
		
		switch (v.getId()) {
		// Each home tap adds another ShareActivity tab, and this class removes none of them. After
		// a checked change to home, this runs right after the switch to Share and leaves the new
		// tab in front.
		case R.id.bottom_menu_home:
			// 每次点击都新建一个Share页
			tabhost.addTab(tabhost
					.newTabSpec("Share"+shareTabCount)
					.setIndicator("Share"+shareTabCount)
					.setContent(new Intent(this.getApplicationContext(), ShareActivity.class)));
			// The tag must match the one just added. shareTabCount is raised only afterwards, so both
			// calls use the same number.
			tabhost.setCurrentTabByTag("Share"+shareTabCount);
			shareTabCount++;
			myapp.setPullToRefreshEnabled(false);
			break;
		// A repeat tap on the selected button still reloads its page here, which onCheckedChanged
		// alone would not do.
		case R.id.RadioButton01:
			tabhost.setCurrentTabByTag("HomePage_View");
			MainActivity.myWebView.loadUrl("https://www.app-host.example/shapp/select.php");
			MainActivity.myWebView.requestFocus();
			
			break;
		case R.id.RadioButton02:

			tabhost.setCurrentTabByTag("HomePage_View");
			MainActivity.myWebView.loadUrl("https://www.app-host.example/shapp/newslist.php");
			MainActivity.myWebView.requestFocus();
			break;
		case R.id.RadioButton03:
			tabhost.setCurrentTabByTag("HomePage_View");
			MainActivity.myWebView.loadUrl("https://www.app-host.example/shapp/login.php");
			MainActivity.myWebView.requestFocus();
			break;
 
		}
	}

}
