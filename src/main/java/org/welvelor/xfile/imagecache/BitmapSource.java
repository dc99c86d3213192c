/*
 * One-method interface whose implementations produce a bitmap, each by calling a BitmapLoader
 * method.
 */
package org.welvelor.xfile.imagecache;

import android.graphics.Bitmap;

interface BitmapSource {
	Bitmap load();
}
