/*
 * Applies the wallpaper picked in the appearance settings. For a chosen image, the path is stored
 * and a copy scaled to the screen size is written as a JPEG at quality 80 to wallpaper.jpg in the
 * app's external files directory. Picking the default stores the marker default0, which
 * WallpaperLoaderThread checks. Either way, the running activity refreshes its wallpaper if there
 * is one.
 */
package org.welvelor.xfile.windows;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import org.welvelor.xfile.XFile;
import org.welvelor.xfile.imagecache.BitmapLoader;
import org.welvelor.xfile.layouts.OnChooserSelectedListener;

final class WallpaperChooserCallback implements OnChooserSelectedListener {
	// <editor-fold defaultstate="collapsed" desc="Class variables">
	final AppearancePrefsBuilder appearance;
	// </editor-fold>

	WallpaperChooserCallback(AppearancePrefsBuilder appearance) {
		super();
		this.appearance = appearance;
	}

	@Override
	public final void onSelected(final boolean def, final String path) {
		if (!def) {
			appearance.settings.setWallpaper(path);
			Bitmap temp = BitmapLoader.loadScaledFile(path, appearance.pagerAdapter.window.getApp().screenWidth, appearance.pagerAdapter.window.getApp().screenHeight);
			if (temp != null) {
				FileOutputStream fos = null;
				// Exceptions while writing are caught and ignored, so the stored setting and the
				// refresh below still take place.
				try {
					File wallpaperFile = new File(appearance.pagerAdapter.window.getContext().getExternalFilesDir(null), "wallpaper.jpg");
					fos = new FileOutputStream(wallpaperFile);
					temp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
				} catch (Exception e) {
				} finally {
					try {
						fos.flush();
						fos.close();
						temp.recycle();
					} catch (Exception ex) {
					}
				}
			}
		} else {
			appearance.settings.setWallpaper("default0");
		}
		XFile act = XFile.getInstance();
		if (act != null) {
			act.refreshWallpaper();
		}
	}
}
