/*
 * Loads the wallpaper stored in AppSettings, "default0" by default, into the activity's wallpaper
 * ImageView through BitmapLoader.
 */
package org.welvelor.xfile;

import android.widget.ImageView;

import org.welvelor.xfile.imagecache.BitmapLoader;

final class WallpaperRunnable implements Runnable {

	final XFile owner;

	WallpaperRunnable(XFile f) {
		owner = f;
	}

	@Override
	public final void run() {
		ImageView view = ((ImageView) owner.findViewById(R.id.wallpaper_container));
		AppSettings settings = AppSettings.getInstance(XFile.getContext());
		BitmapLoader.loadIntoView(settings.getWallpaper(), view);
	}

}
