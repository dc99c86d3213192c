/*
 * Source that always yields the cover placeholder drawable, decoded at full size and cached under
 * its resource id.
 */
package org.welvelor.xfile.imagecache;

import android.graphics.Bitmap;

import org.welvelor.xfile.R;

final class PlaceholderBitmapSource implements BitmapSource {

	final int resId;
	
	PlaceholderBitmapSource() {
		resId = R.drawable.cover_placeholder;
	}

	public final Bitmap load() {
		return BitmapLoader.loadResource(resId);
	}
}
