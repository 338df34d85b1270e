// Stand-in for the WeChat SDK (not served by any registry): the two helpers the app uses.
package com.tencent.mm.sdk.platformtools;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Util {
	/** PNG bytes of bmp; recycles bmp when needRecycle. */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		if (needRecycle) {
			bmp.recycle();
		}
		return out.toByteArray();
	}

	/** A new list that the caller may add to. */
	public static List<String> stringsToList(String[] strings) {
		return new ArrayList<String>(Arrays.asList(strings));
	}
}
