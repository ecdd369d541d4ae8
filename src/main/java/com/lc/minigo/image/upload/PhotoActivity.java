/*
 * Lets the user collect pictures from the camera or the gallery, shows them in a grid, and sends
 * them all with the id extra in one multipart POST. onCreate reads the id and binds the grid
 * adapter to the shared photos list. onClick starts the camera or the picker, and onActivityResult
 * appends the returned Uri and refreshes the grid. Submit copies the list into an array for
 * UploadTask, which writes the form on a background thread and shows the server's first reply line
 * in a toast.
 */
package com.lc.minigo.image.upload;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.lc.minigosh.MyApp;
import com.lc.minigosh.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * 多图上传: pictures taken or picked are sent with the id in one multipart/form-data POST.
 */
public class PhotoActivity extends Activity implements View.OnClickListener {
	/**
	 * Request codes for startActivityForResult; onActivityResult uses them to tell a camera result
	 * from a gallery result.
	 */
	private static final int TAKE_PHOTO = 1;
	private static final int PICK_PHOTO = 2;

	/**
	 * Holds Uris in the order they were added; the adapter reads it and submit copies it, so a
	 * picture picked twice is uploaded twice.
	 */
	private final ArrayList<Uri> photos = new ArrayList<Uri>();
	private BaseAdapter adapter;
	/**
	 * Set just before the camera starts and read back in onActivityResult, which adds this field
	 * and ignores the result Intent for camera results.
	 */
	private Uri photoUri;
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		setTitle(R.string.title_activity_photo);
		// May be null when the extra is absent, and string concatenation then sends the text null
		// as the id field.
		id = getIntent().getStringExtra("id");
		findViewById(R.id.btn_take_photo).setOnClickListener(this);
		findViewById(R.id.btn_pick_photo).setOnClickListener(this);
		findViewById(R.id.Ssubmit111).setOnClickListener(this);
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return photos.size();
			}

			@Override
			public Object getItem(int position) {
				return photos.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses the recycled cell when the grid passes one, and builds a new ImageView
				// only the first time.
				ImageView imageView = convertView == null ? new ImageView(PhotoActivity.this) : (ImageView) convertView;
				imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, 200));
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// 缩小后显示，免得大图占满内存
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Decodes every 4th pixel in each direction, so a 4000 x 3000 photo becomes a 1000
				// x 750 bitmap, one sixteenth of the memory.
				options.inSampleSize = 4;
				try {
					// Decoding runs on the UI thread each time a cell is bound; an IOException
					// while opening or reading leaves that cell empty instead of failing the grid.
					InputStream in = getContentResolver().openInputStream(photos.get(position));
					imageView.setImageBitmap(BitmapFactory.decodeStream(in, null, options));
					in.close();
				} catch (IOException e) {
					imageView.setImageBitmap(null);
				}
				return imageView;
			}
		};
		((GridView) findViewById(R.id.gridview)).setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_take_photo:
			// 拍照：相机把照片写到这个文件
			photoUri = Uri.fromFile(new File(getExternalCacheDir(), "photo" + System.currentTimeMillis() + ".jpg"));
			Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			startActivityForResult(takeIntent, TAKE_PHOTO);
			break;
		case R.id.btn_pick_photo:
			// 从相册选择
			Intent pickIntent = new Intent(Intent.ACTION_PICK);
			pickIntent.setType("image/*");
			startActivityForResult(pickIntent, PICK_PHOTO);
			break;
		case R.id.Ssubmit111:
			if (photos.isEmpty()) {
				Toast.makeText(this, "请先选择图片", Toast.LENGTH_SHORT).show();
			} else {
				// toArray copies the list, so pictures added while the upload runs are not part of
				// this batch.
				new UploadTask().execute(photos.toArray(new Uri[photos.size()]));
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera or picker adds nothing and leaves the grid unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == TAKE_PHOTO) {
			photos.add(photoUri);
		} else if (requestCode == PICK_PHOTO && data != null && data.getData() != null) {
			photos.add(data.getData());
		}
		adapter.notifyDataSetChanged();
	}

	private class UploadTask extends AsyncTask<Uri, Void, String> {
		@Override
		protected String doInBackground(Uri... uris) {
			// The boundary is the fixed prefix plus the current milliseconds; each part opens with
			// two dashes plus the boundary, and the body closes with two dashes, the boundary and
			// two more dashes.
			String boundary = "----minigosh" + System.currentTimeMillis();
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(MyApp.HOST + "shapp/upload.php").openConnection();
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
				OutputStream out = conn.getOutputStream();
				// The first part carries the id as a plain form field.
				write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"id\"\r\n\r\n" + id + "\r\n");
				for (Uri uri : uris) {
					// Each picture becomes a file[] part named by the Uri's last path segment, so
					// the server receives the pictures as an array; the bytes are copied in 8 KB
					// chunks.
					write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file[]\"; filename=\""
							+ uri.getLastPathSegment() + "\"\r\nContent-Type: image/*\r\n\r\n");
					InputStream in = getContentResolver().openInputStream(uri);
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) != -1;) {
						out.write(buffer, 0, n);
					}
					in.close();
					write(out, "\r\n");
				}
				write(out, "--" + boundary + "--\r\n");
				out.close();
				// Any status other than 200 is reported as a failure, the same way as an
				// IOException.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
				// The first line of the reply is taken as the count of stored pictures and shown
				// unchanged in the toast.
				String count = reader.readLine();
				reader.close();
				return count;
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}

		private void write(OutputStream out, String text) throws IOException {
			// Headers and separators are written as UTF-8, so a non-ASCII id or file name is sent
			// in that encoding.
			out.write(text.getBytes("UTF-8"));
		}

		@Override
		protected void onPostExecute(String count) {
			// Runs on the UI thread; a null result from doInBackground means the upload failed.
			Toast.makeText(PhotoActivity.this, count == null ? "上传失败" : "上传成功：" + count + " 张图片", Toast.LENGTH_SHORT).show();
		}
	}
}
