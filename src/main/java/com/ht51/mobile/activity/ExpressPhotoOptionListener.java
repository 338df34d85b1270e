/*
 * Acts on the option picked for the express page's screenshot, and every option works on the
 * page's shareBitmap. Option 0 shares it as a JPEG file, 1 saves it to the gallery and 2 copies it
 * to the clipboard. After the switch returns normally the bitmap is recycled, for any index
 * including ones outside 0 to 2. It can't be used again after one selection.
 */
package com.ht51.mobile.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.ht51.mobile.R;
import com.ht51.mobile.view.SelectionListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class ExpressPhotoOptionListener implements SelectionListener {
	final ExpressActivity activity;

	ExpressPhotoOptionListener(ExpressActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("NewApi")
	@Override
	public void select(int index) {
		switch (index) {
			case 0:
				// When checkSdcardSpace reports false, nothing is written and no chooser appears.
				if (activity.checkSdcardSpace()) {
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					// The file is named with the current time in milliseconds, with no extension,
					// in the root of external storage; nothing here deletes it afterwards.
					File file = new File(Environment.getExternalStorageDirectory(), String.valueOf(System.currentTimeMillis()));
					try {
						FileOutputStream out = new FileOutputStream(file);
						activity.shareBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
						out.close();
						shareIntent.setType("image/*");
						shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
						activity.startActivity(Intent.createChooser(shareIntent, activity.getTitle()));
					} catch (FileNotFoundException e) {
						// If the file can't be opened, the error is printed and no chooser opens;
						// an IOException while writing or closing is ignored with the same result.
						System.out.println("FileNotFoundException:" + e);
					} catch (IOException e) {
					}
				}
				break;
			case 1:
				// The current time in milliseconds becomes the stored image's title, and the toast
				// is shown right after the call.
				android.provider.MediaStore.Images.Media.insertImage(activity.getContentResolver(), activity.shareBitmap, String.valueOf(System.currentTimeMillis()), "this is a Photo");
				Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.image_saved), Toast.LENGTH_SHORT).show();
				break;
			case 2:
				//存储到剪贴板
				File sdCardDir = new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM");
				// Always writes DCIM/temp.jpg, replacing any earlier copy. It registers the file
				// with the media store and then puts the media store's content URI on the clipboard.
				File file = new File(sdCardDir, "temp.jpg");
				// The clipboard is set only after the JPEG is written and registered, so any file
				// error leaves it unchanged.
				try {
					FileOutputStream o = new FileOutputStream(file);
					activity.shareBitmap.compress(Bitmap.CompressFormat.JPEG, 100, o);
					o.close();
					ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
					ContentValues cv = new ContentValues(2);
					cv.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
					cv.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
					Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
					clipboardManager.setPrimaryClip(ClipData.newUri(activity.getContentResolver(), "Image", uri));
				} catch (FileNotFoundException e) {
				} catch (IOException e) {
				}
				break;
		}
		// Runs after every branch, so a later selection needs a new bitmap from the page.
		activity.shareBitmap.recycle();
	}
}
