/*
 * These Robolectric tests drive PhotoActivity end to end against the shop server that Host.serve
 * starts. One camera picture and one gallery picture are written as small PNGs, returned through
 * receiveResult, and then submitted. The test waits for the toast and compares the bytes stored
 * under the id's folder with the originals. A second test checks that submitting an empty list
 * only shows a toast.
 */
package com.lc.minigosh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.GridView;

import com.lc.minigo.image.upload.PhotoActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoUploadTest {
	/** The phone's media store, asked to index the camera's file before the camera starts: it hands back the file. */
	public static class MediaStoreProvider extends ContentProvider {
		/**
		 * Answers any call by wrapping the path argument in a file Uri under EXTRA_STREAM.
		 */
		@Override public Bundle call(String method, String path, Bundle extras) {
			Bundle answer = new Bundle();
			answer.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return answer;
		}
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	private static PhotoActivity open(String id) throws Exception {
		Host.serve();
		// The provider is registered under the media store authority after serve and before the
		// activity is built.
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		return Robolectric.buildActivity(PhotoActivity.class, new Intent().putExtra("id", id)).setup().get();
	}

	/** A picture as the camera or the gallery leaves it: a small PNG. */
	private static byte[] picture(File file, int colour) throws Exception {
		// Only the top-left pixel carries the colour, which is enough to make the two pictures'
		// bytes differ.
		BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
		image.setRGB(0, 0, colour);
		ImageIO.write(image, "png", file);
		return Files.readAllBytes(file.toPath());
	}

	@Test
	public void takenAndPickedPicturesAreUploadedWithTheId() throws Exception {
		PhotoActivity photo = open("42");
		ShadowActivity shadow = shadowOf(photo);

		photo.findViewById(R.id.btn_take_photo).performClick();
		Intent camera = shadow.getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri taken = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The test writes the picture at the path the activity chose, as the camera would, and
		// then delivers RESULT_OK with no data.
		byte[] takenBytes = picture(new File(taken.getPath()), 0xFF6600);
		shadow.receiveResult(camera, Activity.RESULT_OK, null);

		photo.findViewById(R.id.btn_pick_photo).performClick();
		Intent gallery = shadow.getNextStartedActivityForResult().intent;
		assertEquals("image/*", gallery.getType());
		File picked = File.createTempFile("picked", ".png");
		byte[] pickedBytes = picture(picked, 0x1976D2);
		// The gallery result carries the picked file's Uri as its data, and onActivityResult adds
		// it as the second grid item.
		shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		assertEquals(2, ((GridView) photo.findViewById(R.id.gridview)).getAdapter().getCount());

		photo.findViewById(R.id.Ssubmit111).performClick();
		// The upload finishes on another thread, so the main looper is idled until a toast appears
		// or 5 seconds pass.
		Host.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
		assertEquals("上传成功：2 张图片", ShadowToast.getTextOfLatestToast());
		File folder = new File(Host.uploads, "42");
		// The server stores each file under uploads/<id>/ by the name that was sent, which is the
		// Uri's last path segment.
		assertArrayEquals(takenBytes, Files.readAllBytes(new File(folder, taken.getLastPathSegment()).toPath()));
		assertArrayEquals(pickedBytes, Files.readAllBytes(new File(folder, picked.getName()).toPath()));
	}

	@Test
	public void submitWithoutPicturesSendsNothing() throws Exception {
		PhotoActivity photo = open("43");
		photo.findViewById(R.id.Ssubmit111).performClick();
		// The condition never holds, so this only idles for half a second, giving any upload time
		// to show up before the folder check.
		Host.idleUntil(() -> false, 500);
		assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(Host.uploads, "43").exists());
	}
}
