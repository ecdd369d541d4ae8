// Stand-in for the scanning screen: the camera is a device and is not rebuilt here (see README).
// Its frame is the picture file named by the system property "capture.frame"; the QR code in it is
// decoded for real with zxing. A code opens TabMenuActivitySaoYiSao with it as "content".
package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lc.minigosh.TabMenuActivitySaoYiSao;

public class CaptureActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String content = decode(System.getProperty("capture.frame"));
		if (content == null) {
			Toast.makeText(this, "没有扫描到二维码", Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(this, TabMenuActivitySaoYiSao.class);
			intent.putExtra("content", content);
			startActivity(intent);
		}
		finish();
	}

	private static String decode(String framePath) {
		Bitmap frame = framePath == null ? null : BitmapFactory.decodeFile(framePath);
		if (frame == null) {
			return null;
		}
		int width = frame.getWidth();
		int height = frame.getHeight();
		int[] pixels = new int[width * height];
		frame.getPixels(pixels, 0, width, 0, 0, width, height);
		try {
			return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)))).getText();
		} catch (ReaderException e) {
			return null;
		}
	}
}
