/*
 * Source that decodes a file at full size through the loader's cache.
 */
package org.welvelor.xfile.imagecache;

import android.graphics.Bitmap;

final class FileBitmapSource implements BitmapSource {
	
	final String path;
	
	FileBitmapSource(String path) {
		this.path = path;
	}

	public final Bitmap load() {
		Bitmap b = BitmapLoader.loadFile(path);
		return b;
	}
}
