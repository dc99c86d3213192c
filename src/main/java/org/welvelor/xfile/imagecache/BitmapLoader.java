/*
 * Decodes bitmaps from drawable resources, image files, the system wallpaper and live views, and
 * keeps them in one static cache shared by every caller. Each resource or file decode runs in two
 * passes: a bounds-only decode fills outWidth and outHeight, computeSampleSize picks a
 * downsampling factor, reduceSampleToFitMemory raises it until the estimated pixel bytes fit an 8
 * MB cap and the remaining heap, and only then are pixels decoded. initCache must run before
 * anything that reads the cache field. The resource and file loaders and cacheResourceBitmap are
 * static synchronized, so those decodes run one at a time under the class lock.
 */
package org.welvelor.xfile.imagecache;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import java.io.File;

import org.welvelor.xfile.R;
import org.welvelor.xfile.XFile;

public final class BitmapLoader {

	/**
	 * Heap the process can still use, in bytes: the room left to grow up to maxMemory plus what is
	 * free in the current heap. Example: max 64 MB, total 20 MB, free 4 MB gives 48 MB.
	 */
	private static long availableMemory() { // in bytes
		long free = Runtime.getRuntime().maxMemory() + Runtime.getRuntime().freeMemory()
				- Runtime.getRuntime().totalMemory();
		// Below API 11, bitmap pixels live outside the Java heap and do not show in these figures,
		// so 1.3 times the cache's reported size is subtracted as an estimate.
		if (Build.VERSION.SDK_INT < 11 && cache != null) {
			return (long) (free - cache.size() * 1.3);
		}
		return free;
	}

	/**
	 * Decodes a resource into an exact width by height bitmap and stores it under key. The first
	 * pass reads only the bounds. Densities are pinned to 1 so that Android applies no density
	 * scaling and the sample size is computed from raw pixels. After sampling, createScaledBitmap,
	 * called through the instance and hence the static-access suppression, stretches the result to
	 * the exact requested size. A failed decode stores nothing.
	 */
	@SuppressWarnings("static-access")
	private static synchronized void cacheResourceBitmap(String key, int res, int width, int height) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		opts.inDensity = 1;
		opts.inTargetDensity = 1;
		BitmapFactory.decodeResource(XFile.getAppContext().getResources(), res, opts);
		int sampleSize = computeSampleSize(opts, width, height);
		
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sampleSize;
		reduceSampleToFitMemory(opts);
		
		Bitmap b = BitmapFactory.decodeResource(XFile.getAppContext().getResources(), res, opts);
		if (b != null) {
			b = b.createScaledBitmap(b, width, height, true);
			cache.put(key, b);
		}
	}

	/**
	 * Uses the view's current size, which is 0 by 0 before layout, and hands the work to a
	 * ViewBitmapSource wrapped in a request bound to the view.
	 */
	public static void loadIntoView(String uri, ImageView view) {
		int width = view.getWidth();
		int height = view.getHeight();

		BitmapSource source = new ViewBitmapSource(uri, view, width, height);
		BitmapRequest req = new BitmapRequest(source);
		req.setView(view).execute();
	}

	/**
	 * Builds the cache with a twentieth of the available memory and a floor of 3 MB (3 * 1024 * 1024 = 3145728 bytes). This must run
	 * before any load or cache call.
	 */
	public static void initCache() {
		long avMem = availableMemory();
		// Example: 100 MB available gives 5 MB, but 48 MB available gives about 2.4 MB, which the
		// floor raises to 3 MB.
		int size = (int) (avMem / 20);
		if (size <= 3 * 1024 * 1024)
			size = 3 * 1024 * 1024;
		cache = new BitmapCache("bmpcache", size);
	}

	/**
	 * Draws the system wallpaper into a new RGB_565 bitmap, shrunk to fit the given size when it
	 * is larger. Returns null when no bitmap wallpaper can be read.
	 */
	@SuppressLint("NewApi")
	public static Bitmap getWallpaperBitmap(Context context, int width, int height) {
		WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
		BitmapDrawable wallpaperDrawable = null;
		try {
			// A wallpaper whose drawable is not a BitmapDrawable throws on this cast; the catch
			// leaves the drawable null and the method returns null.
			wallpaperDrawable = (BitmapDrawable) wallpaperManager.getDrawable();
			// From API 14 this releases the manager's own loaded copy, so only the drawable kept
			// here holds the pixels.
			if(Build.VERSION.SDK_INT >= 14){ wallpaperManager.forgetLoadedWallpaper(); };
		} catch (Exception e) {
			// no usable wallpaper drawable
		}
		Bitmap wall = null;
		if (wallpaperDrawable != null) {
			wallpaperDrawable.setDither(true);
			wallpaperDrawable.setAntiAlias(true);
			int w = wallpaperDrawable.getIntrinsicWidth();
			int h = wallpaperDrawable.getIntrinsicHeight();
			// Shrinks only when both target sides are positive and smaller than the wallpaper, and
			// scales by the longer side so the aspect ratio is kept. Example: a 2160x1920
			// wallpaper with a 1080x1800 target has w > h, so the factor is 1080/2160 = 0.5,
			// giving 1080x960. With a 0 by 0 target the wallpaper keeps its full size.
			if (width < w && height < h && width > 0 && height > 0) {
				float scaleFactor;
				if (w > h) {
					scaleFactor = ((float) width) / w;
				} else {
					scaleFactor = ((float) height) / h;
				}
				h = (int) (scaleFactor * h);
				w = (int) (scaleFactor * w);
			}
			// RGB_565 uses 2 bytes per pixel and no alpha, which halves the memory of ARGB_8888.
			wall = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
			Canvas wallCanvas = new Canvas(wall);
			wallpaperDrawable.setBounds(0, 0, w, h);
			wallpaperDrawable.draw(wallCanvas);
			System.gc();
		}
		return wall;
	}

	/**
	 * Returns the icon for a type code, scaled to width by height and cached under "type@WxH".
	 * Unknown codes fall to the generic file icon. A cache hit skips the mapping, so the device
	 * icon chosen for "dev" is fixed once it is cached for that size.
	 */
	@SuppressWarnings("deprecation")
	public static Bitmap getIcon(String type, int width, int height) {
		Bitmap b = null;
		int res = R.drawable.icon_apk;
		String key = type + "@" + width + "x" + height;
		XFile.log("Get icon: " + key);
		b = cache.get(key);
		if(b==null){
			if (type.equals("dir"))
				res = R.drawable.icon_folder;
			else if (type.equals("src"))
				res = R.drawable.search;
			else if (type.equals("img"))
				res = R.drawable.icon_image;
			else if (type.equals("aud"))
				res = R.drawable.icon_audio;
			else if (type.equals("txt"))
				res = R.drawable.icon_text;
			else if (type.equals("html"))
				res = R.drawable.icon_html;
			else if (type.equals("xml"))
				res = R.drawable.icon_xml;
			else if (type.equals("css"))
				res = R.drawable.icon_css;
			else if (type.equals("js"))
				res = R.drawable.icon_js;
			else if (type.equals("vid"))
				res = R.drawable.icon_video;
			else if (type.equals("apk"))
				res = R.drawable.icon_apk;
			else if (type.equals("doc"))
				res = R.drawable.icon_document;
			else if (type.equals("zip"))
				res = R.drawable.icon_zip;
			else if (type.equals("rar"))
				res = R.drawable.icon_rar;
			else if (type.equals("pdf"))
				res = R.drawable.icon_pdf;
			else if (type.equals("app"))
				res = R.drawable.icon_apk;
			else if (type.equals("apps"))
				res = R.drawable.icon_apps;
			else if (type.equals("dev")) {
				WindowManager mWinMgr = (WindowManager) XFile.getAppContext().getSystemService(Context.WINDOW_SERVICE);
				DisplayMetrics displayMetrics = new DisplayMetrics();
				mWinMgr.getDefaultDisplay().getMetrics(displayMetrics);
				int wd = displayMetrics.widthPixels;
				int hd = displayMetrics.heightPixels;
				// wd and hd are ints but xdpi and ydpi are floats, so this is a float division.
				// Example: 1080x1920 at 440 dpi gives 2.45 and 4.36 inches, a diagonal of about
				// 5.0, so under 6.1 the phone icon is picked rather than the pad icon.
				double x = Math.pow(wd / displayMetrics.xdpi, 2);
				double y = Math.pow(hd / displayMetrics.ydpi, 2);
				double screenInches = Math.sqrt(x + y);
				if (screenInches < 6.1)
					res = R.drawable.icon_device;
				else
					res = R.drawable.icon_device_pad;
			} else if (type.equals("cld/dbx"))
				res = R.drawable.icon_dropbox;
			else if (type.equals("cld/box"))
				res = R.drawable.icon_box;
			else if (type.equals("cld"))
				res = R.drawable.icon_cloud;
			else if (type.equals("tls"))
				res = R.drawable.icon_tools;
			else if (type.equals("tls/http"))
				res = R.drawable.icon_webserver;
			else if (type.equals("fdbk"))
				res = R.drawable.icon_feedback;
			else if (type.equals("tls/web"))
				res = R.drawable.icon_web;
			else if (type.equals("tls/cnsl"))
				res = R.drawable.icon_console;
			else if (type.equals("set"))
				res = R.drawable.icon_settings;
			else if (type.equals("trs"))
				res = R.drawable.icon_trash;
			else if (type.equals("fil"))
				res = R.drawable.icon_file;
			else if (type.equals("pls"))
				res = R.drawable.icon_big_plus;
			else if (type.equals("choose_custom"))
				res = R.drawable.custom_icon;
			else 
				res = R.drawable.icon_file;
			// The result is read back from the cache instead of being returned from the decode, so
			// a failed decode yields null.
			cacheResourceBitmap(key, res, width, height);
			b = cache.get(key);
		}
		return b;
	}

	/**
	 * The factories only wrap a BitmapSource in a BitmapRequest; no decoding happens until that
	 * request runs the source.
	 */
	public static BitmapRequest placeholder() {
		BitmapSource source = new PlaceholderBitmapSource();
		return new BitmapRequest(source);
	}

	public static BitmapRequest fromResource(int res, int width, int height) {
		BitmapSource source = new ResourceBitmapSource(res, width, height);
		return new BitmapRequest(source);
	}

	public static BitmapRequest fromFile(String file) {
		BitmapSource source = new FileBitmapSource(file);
		return new BitmapRequest(source);
	}

	public static BitmapRequest fromFileUncached(String file) {
		BitmapSource source = new UncachedFileBitmapSource(file);
		return new BitmapRequest(source);
	}

	/**
	 * -1 for a size means no bound: applySampling replaces it with the image's own size, so the
	 * bitmap is decoded at full resolution unless the memory checks force sampling.
	 */
	public static final synchronized Bitmap loadResource(int res) {
		return loadResourceSized(res, -1, -1);
	}

	public static final synchronized Bitmap loadFile(String path) {
		return loadSizedFile(path, -1, -1, true);
	}

	public static final synchronized Bitmap loadFileWithCaching(String path, boolean useCache) {
		return loadSizedFile(path, -1, -1, useCache);
	}

	public static final synchronized Bitmap loadScaledFile(String filePath, int reqWidth, int reqHeight) {
		return loadSizedFile(filePath, reqWidth, reqHeight, true);
	}

	/**
	 * With inJustDecodeBounds set, a decode fills outWidth and outHeight without allocating
	 * pixels.
	 */
	private static BitmapFactory.Options newBoundsOptions() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		return options;
	}

	/**
	 * Needs options already filled by a bounds decode. A requested side that is -1 or larger than
	 * the image is clamped to the image side, so upscaling is never requested. Example: 4000x3000
	 * with 1000 by -1 becomes 1000 by 3000, which gives a sample of 4. It also clears
	 * inJustDecodeBounds so that the next decode returns pixels.
	 */
	private static void applySampling(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		if (reqWidth == -1 || reqWidth > options.outWidth) {
			reqWidth = options.outWidth;
		}
		if (reqHeight == -1 || reqHeight > options.outHeight) {
			reqHeight = options.outHeight;
		}

		int sampleSize = computeSampleSize(options, reqWidth, reqHeight);
		XFile.log("LOAD BMP: Initial sampling:" + sampleSize);
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		reduceSampleToFitMemory(options);
	}

	/**
	 * Raises inSampleSize in powers of two, first to keep the estimate at or under 8 MB, then to
	 * fit the free heap less a safety buffer. Before the second step it trims the cache by half
	 * and then clears it if memory is still short.
	 */
	private static void reduceSampleToFitMemory(BitmapFactory.Options options) {
		long bmpBytes = estimateBitmapBytes(options);

		// The buffer is 5% of the heap limit, but at least 1 MB. Example: a 64 MB limit gives
		// about 3.2 MB.
		long bufferBytes = (long) Math.max(1024.0 * 1024, Runtime.getRuntime().maxMemory() * 0.05);
		long maxMemory = availableMemory() - bufferBytes;

		// keep a single decoded bitmap within 8 MB
		while (bmpBytes > 8388608L) {
			// Example: 4000x3000 ARGB_8888 at sample 1 is 48,000,000 bytes. Sample 2 gives
			// 12,000,000 and sample 4 gives 3,000,000, which is under the cap.
			options.inSampleSize *= 2;
			bmpBytes = estimateBitmapBytes(options);
		}
		
		// Trimming half the cache is tried first. The cache is fully cleared and the sample raised
		// only if that trimming does not free enough memory.
		if (bmpBytes > maxMemory) {
			cache.trimHalf();
			System.gc();
			if (bmpBytes > availableMemory() - bufferBytes) {
				cache.clearAll();
				System.gc();
				maxMemory = availableMemory() - bufferBytes;
				// Each doubling quarters the estimate until the integer division reaches 0, so the
				// loop ends even when maxMemory is zero or negative.
				while (bmpBytes > 0 && bmpBytes >= maxMemory) {
					options.inSampleSize *= 2;
					bmpBytes = estimateBitmapBytes(options);
				}
			}
		}
	}

	/**
	 * Estimates the decoded size as pixels times 4 bytes for ARGB_8888, or 2 bytes for any other
	 * config, divided by the square of the sample. A sample of 0 or less is first set to 1 in the
	 * options themselves. Example: 1000x800 ARGB_8888 at sample 2 gives 800,000.
	 */
	private static long estimateBitmapBytes(BitmapFactory.Options options) {
		if (options.inSampleSize <= 0) {
			options.inSampleSize = 1;
		}
		long bmpBytes = (options.outHeight * options.outWidth)
				* (options.inPreferredConfig == Config.ARGB_8888 ? 4 : 2)
				/ (options.inSampleSize * options.inSampleSize);
		return bmpBytes;
	}

	/**
	 * The cache key is the resource id alone, so once a resource is cached at one size, every
	 * later call returns that bitmap whatever size it asks for.
	 */
	public static final synchronized Bitmap loadResourceSized(int res, int reqWidth, int reqHeight) {
		Bitmap bmp = null;
		String key = String.valueOf(res);
		bmp = cache.get(key);
		if (bmp == null) {
			BitmapFactory.Options options = newBoundsOptions();
			BitmapFactory.decodeResource(XFile.getAppContext().getResources(), res, options);
			applySampling(options, reqWidth, reqHeight);
			bmp = BitmapFactory.decodeResource(XFile.getAppContext().getResources(), res, options);
			if (bmp != null) {
				cacheBitmap(String.valueOf(res), bmp);
				XFile.log("Bitmap was successfully loaded into memory: " + bmp.getWidth() + "x"
						+ bmp.getHeight() + " @ " + sizeOf(bmp) + " bytes.");
				// The bitmap returned is the cache's entry for the key, not the local decode.
				bmp = cache.get(String.valueOf(res));
			} else {
				XFile.log("Bitmap loading failed for resource: " + res);
			}
		} else {
			XFile.log("No need to load the bitmap, it already exists in cache.");
		}
		return bmp;
	}

	/**
	 * Like loadSizedFile, but always cached, under "path_tmb_WxH", and with the sample rounded up
	 * to a power of two.
	 */
	public static final synchronized Bitmap loadThumbnail(String imPath, int width, int height) {
		Bitmap bmp = null;
		String key = imPath + "_tmb_" + width + "x" + height;
		bmp = cache.get(key);
		if (bmp == null) {
			File f = new File(imPath);
			// File.length() is 0 both for a missing file and for an empty one, so this single
			// check covers both cases.
			if(f.length() == 0){
				return bmp;
			}
			BitmapFactory.Options options = newBoundsOptions();
			// The match is case-sensitive. GIF and JPEG decode to RGB_565 at 2 bytes per pixel,
			// and any other file keeps ARGB_8888 so its alpha is preserved.
			options.inPreferredConfig =
					StringMatchers.endsWithAny(imPath, ".gif", ".jpg", ".jpeg") ? 
							Config.RGB_565 : Config.ARGB_8888;
			BitmapFactory.decodeFile(imPath, options);
			applySampling(options, width, height);
			// round the sample size up to a power of two
			int n = options.inSampleSize - 1;
			// This bit-smearing sets every bit below the highest set bit. Example: a sample of 3
			// gives n = 2, which smears to 3, so the sample becomes 4. A sample of 4 stays 4 and a
			// sample of 1 stays 1. BitmapFactory rounds other values down, so rounding up here
			// keeps the thumbnail from exceeding the requested size. This step runs after the
			// memory checks, and rounding up can only shrink the bitmap further.
			n |= n >> 1;
			n |= n >> 2;
			n |= n >> 4;
			n |= n >> 8;
			n |= n >> 16;
			options.inSampleSize = n + 1;
			XFile.log("Thumbnail bitmap sampling: " + options.inSampleSize);
			bmp = BitmapFactory.decodeFile(imPath, options);
			if (bmp != null) {
				cacheBitmap(imPath + "_tmb_" + width + "x" + height, bmp);
				XFile.log("Bitmap was successfully loaded into memory: " + bmp.getWidth() + "x"
						+ bmp.getHeight() + " @ " + sizeOf(bmp) + " bytes.");
				bmp = cache.get(imPath + "_tmb_" + width + "x" + height);
			} else {
				XFile.log("Bitmap loading failed for file: " + imPath);
			}
		} else {
			XFile.log("No need to load the bitmap, it already exists in cache.");
		}
		return bmp;
	}

	/**
	 * A null path or an empty or missing file returns null. With useCache, the key is path@WxH.
	 * The cache is skipped unless the image's width*height divided by the square of the sample size is under
	 * 1,572,864. Example: 1080x1920 at sample 1 is 2,073,600 and is not cached; at sample 2 it is
	 * 518,400 and is cached.
	 */
	public static final synchronized Bitmap loadSizedFile(String imPath, int width, int height, boolean useCache) {
		Bitmap bmp = null;
		if (imPath == null) {
			return bmp;
		}
		// When useCache is false the cache is neither read nor written, and the caller alone holds
		// the returned bitmap.
		if (useCache) {
			String key = imPath + "@" + width + "x" + height;
			bmp = cache.get(key);
		}
		if (bmp == null) {
			XFile.log("Bitmap not found in cache, attempt to load it.");
			File f = new File(imPath);
			if(f.length() == 0 || !f.exists()){
				XFile.log("Bitmap -> Returning null - no such file.");
				return bmp;
			}
			BitmapFactory.Options options = newBoundsOptions();
			options.inPreferredConfig = StringMatchers.endsWithAny(imPath, ".gif", ".jpg", ".jpeg") ? 
							Config.RGB_565 : Config.ARGB_8888;
			BitmapFactory.decodeFile(imPath, options);
			applySampling(options, width, height);
			// This counts pixels, not bytes; the config is not taken into account.
			long bytes = ((long) options.outWidth * options.outHeight)
					/ (options.inSampleSize * options.inSampleSize);
			useCache &= bytes < 1.5 * 1048576;
			// Running out of memory during the decode is caught, so bmp stays null and the method
			// logs a failure and returns null.
			try {
				bmp = BitmapFactory.decodeFile(imPath, options);
			} catch (OutOfMemoryError e) {
				System.gc();
			}
			if (bmp != null) {
				// Only cached loads are replaced by the cache's entry; an uncached decode is
				// returned as it is.
				if (useCache) {
					cacheBitmap(imPath + "@" + width + "x" + height, bmp);
					XFile.log("Bitmap was successfully loaded into memory: " + bmp.getWidth() + "x"
							+ bmp.getHeight() + " @ " + sizeOf(bmp) / 1024 + " kB.");
					String key = imPath + "@" + width + "x" + height;
					bmp = cache.get(key);
				}
			} else {
				XFile.log("Bitmap loading failed for file: " + imPath);
			}
		} else {
			XFile.log("No need to load the bitmap, it already exists in cache.");
		}
		return bmp;
	}

	/**
	 * Divides the image's longer side by the requested side of the same axis and rounds. Example:
	 * 3000x4000 with 1000x1000 compares heights, so round(4.0) gives 4. Because of the rounding, a
	 * ratio of 1.4 gives 1 and a ratio of 1.5 gives 2. An image no larger than the request on both
	 * sides gets 1.
	 */
	private static int computeSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		int sampleSize = 1;
		if (options.outHeight > reqHeight || options.outWidth > reqWidth) {
			if (options.outWidth < options.outHeight) {
				sampleSize = Math.round((float) options.outHeight / (float) reqHeight);
			} else {
				sampleSize = Math.round((float) options.outWidth / (float) reqWidth);
			}
		}
		return sampleSize;
	}

	// Bitmap cache //

	private static BitmapCache cache;

	/**
	 * A null key or bitmap returns null and leaves the cache untouched; otherwise the method
	 * returns whatever the cache's put returns.
	 */
	public static Bitmap cacheBitmap(String key, Bitmap bitmap) {
		if (key == null || bitmap == null) {
			return null;
		}
		return cache.put(key, bitmap);
	}

	public static Bitmap getCached(String key) {
		return cache.get(key);
	}

	/**
	 * Approximate pixel bytes used in the log messages: 4 per pixel for ARGB_8888, for unknown
	 * configs and for a null config, and 2 for RGB_565 and ARGB_4444. Example: 100x50 RGB_565
	 * gives 10,000. A null bitmap gives 0.
	 */
	static int sizeOf(Bitmap data) {
		int sizeOfBmp = 0;
		if (data != null) {
			int pixels = data.getWidth() * data.getHeight();
			if (data.getConfig() != null) {
				switch (data.getConfig()) {
				case ARGB_8888:
					sizeOfBmp = 4 * pixels;
					break;
				case RGB_565:
					sizeOfBmp = 2 * pixels;
					break;
				case ARGB_4444:
					sizeOfBmp = 2 * pixels;
					break;
				default:
					sizeOfBmp = 4 * pixels;
					break;
				}
			} else {
				sizeOfBmp = 4 * pixels;
			}
		}
		return sizeOfBmp;
	}

	/**
	 * Clears focus and the pressed state before drawing, so that highlight states do not appear in
	 * the snapshot. The view is rendered at its current size into an ARGB_8888 bitmap.
	 */
	public static Bitmap captureView(View view) {
		view.clearFocus();
		view.setPressed(false);
		Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Config.ARGB_8888);
		if (bmp == null) {
			XFile.log("Not enough memory for creating view's bitmap.");
			return null;
		}
		Canvas canvas = new Canvas(bmp);
		view.draw(canvas);
		return bmp;
	}

}
