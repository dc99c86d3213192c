/*
 * Source that decodes a drawable resource within a requested size, where -1 means no bound. The
 * loader caches it by resource id alone, whatever size is requested.
 */
package org.welvelor.xfile.imagecache;

import android.graphics.Bitmap;

final class ResourceBitmapSource implements BitmapSource {
	
	final int resId, reqWidth, reqHeight;
	
	ResourceBitmapSource(int res, int reqWidth, int reqHeight) {
		this.resId = res;
		this.reqWidth = reqWidth;
		this.reqHeight = reqHeight;
	}

	public final Bitmap load() {
		return BitmapLoader.loadResourceSized(resId, reqWidth, reqHeight);
	}
}
