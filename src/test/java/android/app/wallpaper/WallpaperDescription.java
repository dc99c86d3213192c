package android.app.wallpaper;

/**
 * Host fix, not app code: Robolectric 4.18.1's WallpaperManager shadow names this Android 16
 * class, which the SDK 35 jar lacks, so WallpaperManager could not load at all.
 */
public final class WallpaperDescription {
}
