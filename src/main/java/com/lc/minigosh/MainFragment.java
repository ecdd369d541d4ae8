/*
 * Builds the home screen: it binds the layout's icons and labels, sends their taps to
 * ButtonListener, and fills a shop info panel from the server. An icon tap either opens the zxing
 * CaptureActivity or stores a page address in MyApp and hands a new OtherFragment to
 * ShareActivity; that fragment then loads the address. On creation it checks the network, reads
 * the shop id saved under "shmc" in the "SP" preferences, toggles three images with show234 and
 * calls StringVolley, whose callback writes the shop's name, phone, intro and address into the
 * d-text views. On screens 480 pixels wide or less the included frame is hidden and collapsed.
 */
package com.lc.minigosh;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zxing.activity.CaptureActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainFragment extends Fragment {
	
/**
 * Icon and label views, bound in onCreateView, where each one is given a ButtonListener.
 */
private TextView TextView01;
private TextView TextView02;
private TextView TextView03;
private TextView TextView04;
private TextView TextView05;
private TextView TextView06;
private TextView TextView07;
private TextView TextView08;
private TextView TextViewn1;
private TextView TextViewn2;
private TextView TextViewn3;
private TextView TextViewn4;
private TextView textView1;
private ImageView ImageView01;
private ImageView ImageView02;
private ImageView ImageView03;
private ImageView ImageView04;
private ImageView ImageView05;
private ImageView ImageView06;
private ImageView ImageView07;
private ImageView ImageView11;
private ImageView ImageviewSYS;
private ImageView ImageViewn1;
private ImageView ImageViewn2;
private ImageView ImageViewn3;
private ImageView ImageViewn4;
private ImageView imageView22;

/**
 * Shown or hidden together by show234, depending on the network and the stored shop id.
 */
private ImageView dimageView2;
private ImageView dimageView3;
private ImageView dimageView4;

/**
 * Filled by StringVolley's response: dtextView1 gets the name, dtextView4 the intro, dtextView5
 * the phone and dtextView6 the address.
 */
private TextView dtextView1;
private TextView dtextView4;
private TextView dtextView5;
private TextView dtextView6;

/**
 * Hidden and collapsed to zero height on narrow screens.
 */
private FrameLayout frameLayoutinclude;

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
	// 绑定布局
	View contactsLayout = inflater.inflate(R.layout.activity_main_fragment, container, false);
	// The listener sends this view to the imageViewsys case, which opens the scanner rather than a
	// web page.
	ImageviewSYS = (ImageView) contactsLayout.findViewById(R.id.imageViewsys);
	ImageviewSYS.setOnClickListener(new ButtonListener());
	ImageView03 = (ImageView) contactsLayout.findViewById(R.id.ImageView03);
	ImageView02 = (ImageView) contactsLayout.findViewById(R.id.ImageView02);
	ImageView01 = (ImageView) contactsLayout.findViewById(R.id.ImageView01);
	imageView22 = (ImageView) contactsLayout.findViewById(R.id.imageView22);
	ImageView07 = (ImageView) contactsLayout.findViewById(R.id.ImageView07);	
    ImageView06 = (ImageView) contactsLayout.findViewById(R.id.ImageView06);
    ImageView04 = (ImageView) contactsLayout.findViewById(R.id.ImageView04);
    ImageView05 = (ImageView) contactsLayout.findViewById(R.id.ImageView05);
	ImageView11 = (ImageView) contactsLayout.findViewById(R.id.ImageView11);
	ImageViewn1 = (ImageView) contactsLayout.findViewById(R.id.ImageViewn1);
	ImageViewn2 = (ImageView) contactsLayout.findViewById(R.id.ImageViewn2);
	ImageViewn3 = (ImageView) contactsLayout.findViewById(R.id.ImageViewn3);
	ImageViewn4 = (ImageView) contactsLayout.findViewById(R.id.ImageViewn4);

	dimageView2 = (ImageView) contactsLayout.findViewById(R.id.dimageView2);
	dimageView3 = (ImageView) contactsLayout.findViewById(R.id.dimageView3);
	dimageView4 = (ImageView) contactsLayout.findViewById(R.id.dimageView4);

	
	TextView03 = (TextView) contactsLayout.findViewById(R.id.TextView03);
	TextView02 = (TextView) contactsLayout.findViewById(R.id.TextView02);
	TextView01 = (TextView) contactsLayout.findViewById(R.id.TextView01);
	textView1 = (TextView) contactsLayout.findViewById(R.id.textView1);
	TextView07 = (TextView) contactsLayout.findViewById(R.id.TextView07);	
	TextView05 = (TextView) contactsLayout.findViewById(R.id.TextView05);
	TextView06 = (TextView) contactsLayout.findViewById(R.id.TextView06);
    TextView04 = (TextView) contactsLayout.findViewById(R.id.TextView04);
    TextView08 = (TextView) contactsLayout.findViewById(R.id.TextView08);
	TextViewn1 = (TextView) contactsLayout.findViewById(R.id.TextViewn1);
	TextViewn2 = (TextView) contactsLayout.findViewById(R.id.TextViewn2);
	TextViewn3 = (TextView) contactsLayout.findViewById(R.id.TextViewn3);
	TextViewn4 = (TextView) contactsLayout.findViewById(R.id.TextViewn4);
	
	
	dtextView1 = (TextView) contactsLayout.findViewById(R.id.dtextView1);
	dtextView4 = (TextView) contactsLayout.findViewById(R.id.dtextView4);
	dtextView5 = (TextView) contactsLayout.findViewById(R.id.dtextView5);
	dtextView6 = (TextView) contactsLayout.findViewById(R.id.dtextView6);
    
	frameLayoutinclude = (FrameLayout)contactsLayout.findViewById(R.id.frameLayoutinclude);
	
	/* 点击按钮的时候切换Fragment */  
	ImageView03.setOnClickListener(new ButtonListener());
	// Each view gets its own ButtonListener instance, but the listener keeps no state and only
	// switches on the clicked view's id, so the instance makes no difference.
	ImageView02.setOnClickListener(new ButtonListener());
	ImageView01.setOnClickListener(new ButtonListener());
	imageView22.setOnClickListener(new ButtonListener());
	ImageView07.setOnClickListener(new ButtonListener());
	ImageView06.setOnClickListener(new ButtonListener());
	ImageView04.setOnClickListener(new ButtonListener());
    ImageView05.setOnClickListener(new ButtonListener());
    ImageView11.setOnClickListener(new ButtonListener());
    ImageViewn1.setOnClickListener(new ButtonListener());
    ImageViewn2.setOnClickListener(new ButtonListener());
    ImageViewn3.setOnClickListener(new ButtonListener());
    ImageViewn4.setOnClickListener(new ButtonListener());
    
	TextView03.setOnClickListener(new ButtonListener());
	TextView02.setOnClickListener(new ButtonListener());
	TextView01.setOnClickListener(new ButtonListener());
	textView1.setOnClickListener(new ButtonListener());
	TextView05.setOnClickListener(new ButtonListener());
	TextView06.setOnClickListener(new ButtonListener());
    TextView04.setOnClickListener(new ButtonListener());
    TextView08.setOnClickListener(new ButtonListener());
    TextView07.setOnClickListener(new ButtonListener());
    TextViewn1.setOnClickListener(new ButtonListener());
    TextViewn2.setOnClickListener(new ButtonListener());
    TextViewn3.setOnClickListener(new ButtonListener());
    TextViewn4.setOnClickListener(new ButtonListener());
		
    // The cast holds only if MyApp is declared as the application class; MyApp supplies the
    // network check and the shared page URL.
    MyApp myapp = (MyApp)getActivity().getApplicationContext();
    // When offline, the panel images are hidden and no request is sent, so the panel keeps the
    // text from the layout.
    if(!myapp.isNetworkConnected()){ show234(false); Toast.makeText(myapp, "网络没连接", Toast.LENGTH_SHORT).show(); }
    else 
    {
    	// The "SP" file and "shmc" key are the ones OtherFragment's login writes and MyApp reads
    	// at startup; getString returns "0" when no login has stored an id.
    	SharedPreferences sp = getActivity().getSharedPreferences("SP", Context.MODE_PRIVATE);
    	String id = sp.getString("shmc", "0");
    	if (id=="0") show234(false); else show234(true);
    	//联网请求
    	String surl = MyApp.HOST+"interface/GetShinfo.php?id="+id;
        // The request is sent even when no id is stored, in which case the query ends in id=0. The
        // panel is filled later, in the callback.
        StringVolley(surl);
    }
    
    //获取屏幕宽度
    int widthPixels = getActivity().getWindow().getWindowManager().getDefaultDisplay().getWidth();
    // getWidth gives the display width in pixels. A 480-pixel-wide screen collapses the frame,
    // while a 720-pixel one leaves it as laid out.
    if (widthPixels<=480)
    {
    // INVISIBLE still reserves the frame's space, which is why the posted step below also sets its
    // height to 0.
    frameLayoutinclude.setVisibility(View.INVISIBLE);	
			// Posting defers the resize until the UI thread's queue reaches it, after onCreateView
			// has returned the layout.
			frameLayoutinclude.post(new Runnable() {
		        @Override
		        public void run() {
					  // Changing the existing params and setting them back makes the frame lay
					  // itself out again at zero height.
					  ViewGroup.LayoutParams params = frameLayoutinclude.getLayoutParams();
		               params.height=0;
		                frameLayoutinclude.setLayoutParams(params);
						
		        }
			});
				
		}
        
	// The view is returned before the network request or the posted resize completes.
	return contactsLayout;
}

/**
 * 按钮的监听器
 *
 */
private class ButtonListener implements View.OnClickListener{

    /**
     * Every page icon follows one pattern: pass a fresh OtherFragment to ShareActivity, then store
     * its page path under MyApp.HOST. OtherFragment reads that path when its view is created, not
     * when it is constructed.
     */
    @Override
    public void onClick(View v) {
        /* 实例化要跳转的Fragment */
        OtherFragment sf = new OtherFragment();
        /* 强转成所在的Activity */
        ShareActivity ma = (ShareActivity) getActivity();
   	    MyApp myapp = (MyApp)getActivity().getApplication();
   	     String url;
        switch (v.getId())
        {
        	// The scanner case only starts CaptureActivity. It leaves MyApp's page URL and the
        	// current fragment unchanged.
        	case R.id.imageViewsys:
            Intent openCameraIntent = new Intent(getActivity(), CaptureActivity.class);  
            startActivity(openCameraIntent);
            break;
        	case R.id.ImageView03: ; 
        	    // The page URL is stored after switchContent, so OtherFragment gets this path only
        	    // if its view is built after this handler returns.
        	    ma.switchContent(sf);
        	    url = MyApp.HOST+"shapp/prolist.php";
        	    myapp.setPageUrl(url);break;
            case R.id.ImageView02:
        		ma.switchContent(sf); 
        		url = MyApp.HOST+"shapp/wdyy.php";
        		myapp.setPageUrl(url); break;
        	case R.id.ImageView01: 
        		ma.switchContent(sf);
        		url = MyApp.HOST+"shapp/zhuoweilist.php";
        		myapp.setPageUrl(url); break;
            case R.id.imageView22: 
        		ma.switchContent(sf);   
        		url = MyApp.HOST+"shapp/dingdanlist.php";
        		myapp.setPageUrl(url); break;
            case R.id.ImageView07: 
    			ma.switchContent(sf);
    			url = MyApp.HOST+"shapp/yhj.php";
    			myapp.setPageUrl(url); break;
        	case R.id.ImageView06: 
        		ma.switchContent(sf);
        		url = MyApp.HOST+"shapp/cuxiao.php";
        		myapp.setPageUrl(url); break;
        	case R.id.ImageView04: 
        		ma.switchContent(sf); 
        		url = MyApp.HOST+"shapp/jdgl.php";
        		myapp.setPageUrl(url); break;
            case R.id.ImageView05: 
    			ma.switchContent(sf);
    			url = MyApp.HOST+"shapp/tongji.php";
    			myapp.setPageUrl(url); break;
    			
            case R.id.ImageViewn1: 
    			ma.switchContent(sf);
    			url = MyApp.HOST+"shapp/tongji_2.php";
    			myapp.setPageUrl(url); break;
            case R.id.ImageViewn2:
            	ma.switchContent(sf);
            	url = MyApp.HOST+"shapp/znx.php";
            	myapp.setPageUrl(url);break;
            case R.id.ImageViewn3:
        		ma.switchContent(sf);
        		url = MyApp.HOST+"shapp/wlgl.php";
        		myapp.setPageUrl(url);break;
            case R.id.ImageViewn4: 
    			ma.switchContent(sf);
    			url = MyApp.HOST+"shapp/plgl.php";
    			myapp.setPageUrl(url); break;
    			
            case R.id.ImageView11: 
    			ma.switchContent(sf);
    			url = MyApp.HOST+"shapp/fenxiang.php";
    			myapp.setPageUrl(url); break;
    			
        	// A view id with no case here does nothing.
        	default: break;
        }
    }
}

 /**
  * A true argument shows the three panel images. A false one uses GONE, which removes them from
  * the layout instead of leaving blank space.
  */
 public void  show234(boolean yes)
 {
	 if (yes) {
		 dimageView2.setVisibility(ImageView.VISIBLE);
		 dimageView3.setVisibility(ImageView.VISIBLE);
		 dimageView4.setVisibility(ImageView.VISIBLE);
	 }
	 else     { 
		 dimageView2.setVisibility(ImageView.GONE);
		 dimageView3.setVisibility(ImageView.GONE);
		 dimageView4.setVisibility(ImageView.GONE); }	 
 }
 
/**
 * Sends one GET through a queue created just for this call and returns right away. The response is
 * handled in the callbacks below, which update the d-text views on the UI thread.
 */
public String StringVolley(String surl) {
	// 取得请求队列
	final RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
	// 创建String请求
	StringRequest sRequest = new StringRequest(StringRequest.Method.GET,
			surl,
			// 请求成功的回调
			new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					requestQueue.stop();// 只有这一个请求，答复到了就停掉队列的线程
					if (response.equals("")||response==null)
					   System.out.println("############$$$$$$$$$$$$$$");
					else
					{
			            
						// Trimming removes whitespace around the body, which the JSONArray parser
						// would otherwise have to skip or reject.
						String str= response.trim(); 
						try {
							// The body must be a top-level JSON array of shop objects; anything
							// else ends in the JSONException branch.
							JSONArray jsonArray  = new JSONArray(str);
							// Each element overwrites the same four views, so the last element's
							// values are the ones shown. An empty array leaves the views
							// unchanged.
							for(int i=0;i<jsonArray.length();i++){ //遍历jsonArray中的JSONObject  
								JSONObject jo  = (JSONObject) jsonArray.get(i);  
								 // optString returns an empty string when a key is missing, so a
								 // missing field blanks its view instead of throwing.
								 String sh_mc =jo.optString("sh_mc");
								 dtextView1.setText(sh_mc);
						         String sh_tel =jo.optString("sh_tel");
								 dtextView5.setText(sh_tel);
								 
								 String sh_jianjie =jo.optString("sh_jianjie");
								 // The intro is cut before the p tags are removed. A 150-character
								 // intro shows its first 100 characters without those tags, plus
								 // "...", so the shown text can be shorter than 100 characters
								 // before the dots.
								 if (sh_jianjie.length()>100) dtextView4.setText(sh_jianjie.substring(0,100).replaceAll("<p>", "").replaceAll("</p>","") + "...");
								 else        dtextView4.setText(sh_jianjie.replaceAll("<p>", "").replaceAll("</p>",""));
							 
								 String sh_dizhi =jo.optString("sh_dizhi");
								 dtextView6.setText(sh_dizhi);
							} 
						} catch (JSONException e) {
							// Views already set from earlier elements keep their values when a
							// later element fails to parse.
							e.printStackTrace();
						}  
					}
				}
			},
			new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// The queue is stopped on failure as well, so its threads end after this
					// single request; the panel keeps its current text.
					requestQueue.stop();
					System.out.println("sorry,Error");
				}
			});
	sRequest.setShouldCache(false);// 不使用缓存
	// 把请求添加入请求队列
	requestQueue.add(sRequest);
	// Always returns null; the data only arrives through the callbacks.
	return null;
}

}
