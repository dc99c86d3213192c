/*
 * Source that decodes a file at full size without reading or writing the loader's cache, so every
 * load decodes the file again.
 */
package org.welvelor.xfile.imagecache;

import android.graphics.Bitmap;

final class UncachedFileBitmapSource implements BitmapSource {
	
	final String path;
	final boolean useCache;
	
	UncachedFileBitmapSource(String path) {
		this.path = path;
		this.useCache = false;
	}

	public final Bitmap load() {
		return BitmapLoader.loadFileWithCaching(this.path, useCache);
	}
}
