/*
 * Source that yields a background image sized to an ImageView. A null path or "default0" selects
 * the system wallpaper. Any other path first tries wallpaper.jpg in the app's external files
 * folder and falls back to the given path if that file loads nothing. Both file reads skip the
 * cache.
 */
package org.welvelor.xfile.imagecache;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;

final class ViewBitmapSource implements BitmapSource {

	final int width, height;
	final String path;
	final ImageView view;
	
	ViewBitmapSource(String uri, ImageView view, int width, int height) {
		this.path = uri;
		this.view = view;
		this.width = width;
		this.height = height;
	}

	public final Bitmap load() {
		if (path == null || path.equals("default0")) {
			Bitmap wall = BitmapLoader.getWallpaperBitmap(view.getContext(), width, height);
			return wall;
		} else {
			// The saved wallpaper.jpg takes precedence over the given path, so the path is decoded
			// only when that file is missing, empty or fails to decode.
			Bitmap exactWall = BitmapLoader.loadSizedFile(new File(view.getContext()
					.getExternalFilesDir(null), "wallpaper.jpg").getAbsolutePath(), width, height,
					false);
			if (exactWall == null) {
				return BitmapLoader.loadSizedFile(path, width, height, false);
			}
			return exactWall;
		}
	}
}
