/*
 * Callback interface that receives a bitmap once it is ready.
 */
package org.welvelor.xfile.imagecache;

import android.graphics.Bitmap;

public interface BitmapCallback {
	void onBitmapReady(Bitmap bitmap);
}
