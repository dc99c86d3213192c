/*
 * Loads the chooser's wallpaper preview on its own thread. When the stored wallpaper is the
 * default0 marker, it sets the bitmap from BitmapLoader.getWallpaperBitmap, sized to the chooser's
 * width and height; otherwise it hands the stored path to the chooser.
 */
package org.welvelor.xfile.windows;

import org.welvelor.xfile.imagecache.BitmapLoader;
import org.welvelor.xfile.layouts.ImageChooser;

final class WallpaperLoaderThread extends Thread {
	// <editor-fold defaultstate="collapsed" desc="Class variables">
	final AppearancePrefsBuilder appearance;
	final ImageChooser chooser;
	// </editor-fold>

	WallpaperLoaderThread(AppearancePrefsBuilder appearance, ImageChooser chooser) {
		super();
		this.appearance = appearance;
		this.chooser = chooser;
	}

	@Override
	public final void run() {
		if (appearance.settings.getWallpaper().equals("default0")) {
			chooser.setDefaultImage(BitmapLoader
					.getWallpaperBitmap(appearance.pagerAdapter.window.getContext(),
							chooser.getWidth(), chooser.getHeight()));
		} else {
			chooser.setCurrentImage(appearance.settings.getWallpaper());
		}
	}
}
