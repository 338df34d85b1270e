/*
 * Acts on the item picked from a selection list for the activity's shareBitmap: 0 shares it, 1
 * saves it to the gallery, and 2 copies it to the clipboard. Behaviour depends on
 * activity.sdkVersion. At GINGERBREAD_MR1 or lower, choice 0 saves to the gallery instead of
 * sharing, and choice 1 does nothing. Every path ends by recycling shareBitmap, so the activity
 * must supply a new bitmap before the next selection.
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
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.ht51.mobile.R;
import com.ht51.mobile.view.SelectionListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Handles the chosen action for the waybill image: share, save to gallery or copy to clipboard.
 */
class ExpressWayBillShareListener implements SelectionListener {
    final ExpressWayBillInfoActivity activity;

    ExpressWayBillShareListener(ExpressWayBillInfoActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void select(int which) {
        switch (which) {
            case 0: {
                // Above API level 10, the bitmap is written to a file and sent with ACTION_SEND,
                // and nothing happens when checkSdCard returns false.
                if (activity.sdkVersion > Build.VERSION_CODES.GINGERBREAD_MR1) {
                    if (activity.checkSdCard()) {
                        final Intent intent = new Intent(Intent.ACTION_SEND);
                        // The file name is the current time in milliseconds, so repeated shares
                        // write separate files in the storage root, and none is deleted here.
                        File file = new File(Environment
                                .getExternalStorageDirectory(), String
                                .valueOf(System.currentTimeMillis()));
                        try {
                            FileOutputStream output = new FileOutputStream(
                                    file);
                            // The JPEG is written at quality 100, and the stream is closed before
                            // the URI is handed to the chooser.
                            activity.shareBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                                    output);
                            output.close();
                            intent.setType("image/*");
                            intent.putExtra(Intent.EXTRA_STREAM,
                                    Uri.fromFile(file));
                            activity.startActivity(Intent.createChooser(intent,
                                    activity.getTitle()));
                        } catch (FileNotFoundException e) {
                            System.out.println("FileNotFoundException:" + e);
                        } catch (IOException e) {
                        }
                    }
                } else {
                    // On API level 10 or lower, sharing falls back to inserting the bitmap into
                    // MediaStore with a timestamp title and showing a toast.
                    MediaStore.Images.Media.insertImage(activity.getContentResolver(), activity.shareBitmap, String.valueOf(System.currentTimeMillis()), "this is a Photo");
                    Toast.makeText( activity.getApplicationContext(), activity.getString(R.string.image_saved), Toast.LENGTH_SHORT ).show();
                }
                break;
            }
            case 1: {
                // On API level 10 or lower this choice has no effect, though the bitmap is still
                // recycled below.
                if (activity.sdkVersion > Build.VERSION_CODES.GINGERBREAD_MR1) {
                    MediaStore.Images.Media.insertImage(activity.getContentResolver(), activity.shareBitmap, String.valueOf(System.currentTimeMillis()), "this is a Photo");
                    Toast.makeText( activity.getApplicationContext(), activity.getString(R.string.image_saved), Toast.LENGTH_SHORT ).show();
                }
                break;
            }
            case 2: {
                // Each copy overwrites the same DCIM/temp.jpg.
                File file = new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM", "temp.jpg");
                try {
                    FileOutputStream output = new FileOutputStream(file);
                    activity.shareBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                            output);
                    output.close();
                    ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ContentValues values = new ContentValues(2);
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
                    values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                    // Registering the file path with MediaStore yields a content URI, which
                    // ClipData.newUri puts on the clipboard, using the resolver to find its MIME
                    // type.
                    Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    ClipData clip = ClipData.newUri(activity.getContentResolver(), "Image", uri);
                    cm.setPrimaryClip(clip);
                } catch (FileNotFoundException e) {
                } catch (IOException e) {
                }
                break;
            }
        }
        // This runs after every choice, including values matching no case, so shareBitmap cannot
        // be drawn or compressed afterwards.
        activity.shareBitmap.recycle();
    }
}
