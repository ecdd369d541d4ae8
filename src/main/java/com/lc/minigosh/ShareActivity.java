package com.lc.minigosh;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

public class ShareActivity extends Activity implements View.OnClickListener {
    private FragmentManager fragmentManager;
    private String fragmentname;
    private MainFragment mainFragment;
    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                // setButton2 binds the negative button, so the first button passed in onKeyDown
                // closes the activity. The positive button from setButton only dismisses the dialog.
                case DialogInterface.BUTTON_NEGATIVE:
                    ShareActivity.this.finish();
                    return;
                case DialogInterface.BUTTON_POSITIVE:
                default:
                    return;
            }
        }
    };

    @Override
    public void onClick(View v) {
    }

    public void switchContent(Fragment fragment) {
        // Fragment.toString() begins with the simple class name, so a match at index 0 means the
        // class name is a prefix. If nothing matches, fragmentname keeps its previous value.
        if (("" + fragment).indexOf("MainFragment") == 0) {
            this.fragmentname = "main";
        } else if (("" + fragment).indexOf("OtherFragment") == 0) {
            this.fragmentname = "OtherFragment";
        } else if (("" + fragment).indexOf("MapFragment") == 0) {
            this.fragmentname = "MapFragment";
        }
        getFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It must be requested before setContentView, or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_share);
        switchContent(new MainFragment());
    }

    @Override
    protected void onResume() {
        MyApp myapp = (MyApp) getApplicationContext();
        myapp.getBz();
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ((MyApp) getApplication()).setPullToRefreshEnabled(false);
        // The == comparison works only because fragmentname is always set from string literals,
        // which are interned.
        if (this.fragmentname == "main") {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                AlertDialog isExit = new AlertDialog.Builder(this).create();
                isExit.setTitle("系统提示");
                isExit.setMessage("确定要退出吗?");
                isExit.setButton2("确定", this.listener);
                isExit.setButton("取消", this.listener);
                isExit.show();
                // Consumed, or the default handling closes the activity behind the dialog.
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        // Only the back key goes back on a page; other keys (volume...) keep their default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (this.fragmentname == "OtherFragment") {
            if (OtherFragment.myWebView.canGoBack()) {
                OtherFragment.myWebView.goBack();
            } else {
                switchContent(new MainFragment());
            }
        } else if (this.fragmentname == "MapFragment") {
            switchContent(new MainFragment());
        }
        // For any state other than "main", the back key is consumed, including when fragmentname
        // is null.
        return true;
    }
}
