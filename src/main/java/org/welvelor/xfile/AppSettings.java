/*
 * Persists the app's preferences in the default SharedPreferences through a lazily created
 * singleton, and keeps a 4×4 grid of desktop shortcuts in memory. Typed getters return a fixed
 * default when a key is absent, and setters write through private helpers that apply each change
 * asynchronously. loadDesktopIcons must fill the grid before setDesktopIcon, getDesktopIcon,
 * hasDesktopIcon or clearDesktopIcons is called, because those index the array directly. Each cell
 * (x, y) is stored under three keys: cell (2,1), for example, uses "di2_1" for the name, "dir2_1"
 * for the path and "dii2_1" for the icon.
 */
package org.welvelor.xfile;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.File;

import org.welvelor.xfile.box.ReferenceFile;
import org.welvelor.xfile.provider.VirtualRootsProvider;

/**
 * Utility class for saving application preferences. It is using Android's
 * preference system.
 */
@SuppressWarnings("deprecation")
public final class AppSettings {

	private final Context context;
	/**
	 * Desktop shortcuts indexed [x][y], each index 0 to 3. The array is null until
	 * loadDesktopIcons runs, and a null cell means that position has no icon.
	 */
	private ReferenceFile[][] iconGrid;
	private static AppSettings instance;

	/**
	 * Use AppSettings.getDefault() or AppSettings.getInstance(Context)
	 * to get the shared instance of this class.
	 */
	private AppSettings(Context context) {
		this.context = context;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static AppSettings getDefault() {
		return getInstance(XFile.getAppContext());
	}

	/**
	 * The context from the first call is kept for the life of the process, and contexts passed
	 * later are ignored.
	 */
	public static AppSettings getInstance(Context context) {
		if (instance == null) instance = new AppSettings(context);
		return instance;
	}

	private final SharedPreferences prefs;

	/**
	 * Each helper opens its own editor and applies one change asynchronously, so consecutive puts
	 * are not grouped into a single write.
	 */
	private void putString(String name, String value) {
		prefs.edit().putString(name, value).apply();
	}

	private void putInt(String name, int value) {
		prefs.edit().putInt(name, value).apply();
	}

	private void putBoolean(String name, boolean value) {
		prefs.edit().putBoolean(name, value).apply();
	}

	private String getString(String name, String defaultV) {
		return prefs.getString(name, defaultV);
	}

	private int getInt(String name, int defaultV) {
		return prefs.getInt(name, defaultV);
	}

	private boolean getBoolean(String name, boolean defaultV) {
		return prefs.getBoolean(name, defaultV);
	}

	/**
	 * Nulls all 16 cells, which removes their keys, then removes the separate "desktopIcons" key.
	 * The "di" flag stays true, so a later load gives an empty grid rather than the default icons.
	 */
	public final void clearDesktopIcons() {
		for (int i = 0; i < 4; i++) 
			for (int j = 0; j < 4; j++)
				setDesktopIcon(i, j, null);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.remove("desktopIcons");
		editor.apply();
	}
	
	public final void loadDesktopIcons() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		iconGrid = new ReferenceFile[4][4];
		// The "di" flag is false only before any icon has been set, so a fresh store gets the
		// device root at (0,0) and the trash at (3,3). Those two calls also set the flag and
		// persist both cells.
		if (prefs.getBoolean("di", false) == false) {
			setDesktopIcon(0, 0, VirtualRootsProvider.getDeviceRoot());
			setDesktopIcon(3, 3, VirtualRootsProvider.getTrashRoot());
		}
		else {
			for (int i = 0; i < 4; i++) {
				for (int j = 0; j < 4; j++) {
					// A cell is restored only when its name key exists. A missing path becomes the
					// empty string and a missing icon stays null.
					if (prefs.getString("di" + i + "_" + j, null) != null) {
						String key = prefs.getString("di" + i + "_" + j, "@null");
						String path = prefs.getString("dir" + i + "_" + j, "");
						String icon = prefs.getString("dii" + i + "_" + j, null);
						iconGrid[i][j] = new ReferenceFile(key, path, icon);
					}
				}
			}
		}
	}

	/**
	 * Updates memory first and then persists. An x or y outside 0 to 3 throws
	 * ArrayIndexOutOfBoundsException before anything is stored.
	 */
	public final void setDesktopIcon(int x, int y, ReferenceFile value) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		iconGrid[x][y] = value;
		putBoolean("di", true);
		// Removals go through the local editor that is applied at the end, while the non-null
		// branch writes through putString's own editors.
		if (value == null) {
			editor.remove("di" + x + "_" + y);
			editor.remove("dir" + x + "_" + y);
			editor.remove("dii" + x + "_" + y);
		}
		else {
			putString("di" + x + "_" + y, value.name);
			putString("dii" + x + "_" + y, value.icon);
			putString("dir" + x + "_" + y, value.path);
		}
		editor.apply();
	}
	
	public final ReferenceFile getDesktopIcon(int x, int y) {
		return iconGrid[x][y];
	}

	public final boolean hasDesktopIcon(int x, int y) {
		return iconGrid[x][y] != null;
	}
	
	/**
	 * commit writes synchronously, so the reload below already sees the cleared store and resets
	 * XFile.abcFlag to false. The in-memory icon grid is left unchanged.
	 */
	public final void clearAll() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.clear();
		editor.commit();
		loadFlagFromPrefs();
	}

	public final boolean getShowHiddenFiles() {
		return getBoolean("showHiddenFiles", false);
	}

	public final void setShowHiddenFiles(boolean value) {
		putBoolean("showHiddenFiles", value);
	}

	public final boolean getDisplayHelpOnStart() {
		return getBoolean("displayHelpOnStart", true);
	}

	public final void setDisplayHelpOnStart(boolean value) {
		putBoolean("displayHelpOnStart", value);
	}
	
	public final void setDebugMode(boolean value) {
		putBoolean("debugMode", value);
	}

	public final boolean getDebugMode() {
		return getBoolean("debugMode", false);
	}
	
	public final boolean getDirsFirst() {
		return getBoolean("dirsFirst", false);
	}
	
	public final void setDirsFirst(boolean value) {
		putBoolean("dirsFirst", value);
	}

	public final boolean getSuperuserAccess() {		
		return getBoolean("superuserAccess", false);
	}

	public final boolean getUseCloudCache() {
		return getBoolean("useCloudCache", false);
	}

	public final void setUseCloudCache(boolean value) {
		putBoolean("useCloudCache", value);
	}

	public final int getIconSize() {
		return getInt("iconSize", 72);
	}

	public final void setIconSize(int iconSize) {
		putInt("iconSize", iconSize);
	}

	public final boolean getPopOut() {
		return getBoolean("popOut", true);
	}

	public final void setPopOut(boolean popout) {
		putBoolean("popOut", popout);
	}

	public final int getWindowSize() {
		return getInt("windowSize", 100);
	}
	
	public final void setWindowSize(int size) {
		putInt("windowSize", size);
	}

	public final int getBufferSize() {
		return getInt("bufferSize", 16384);
	}
	
	public final int getDiskCacheSize() {
		return getInt("diskCacheSize", 16);
	}

	public final String getWallpaper() {
		return getString("wallpaper", "default0");
	}

	public final void setWallpaper(String wallpaper) {
		putString("wallpaper", wallpaper);
	}

	public final String getHomePath() {
		// Falls back to the EXTERNAL_STORAGE environment variable, which is null when that
		// variable is not set.
		return getString("homePath", System.getenv("EXTERNAL_STORAGE"));
	}

	public final void setHomePath(String homePath) {
		putString("homePath", homePath);
	}

	public final String getHomeURL() {
		return getString("homeURL", "http://google.com/");
	}

	public final void setHomeURL(String homeURL) {
		putString("homeURL", homeURL);
	}

	/**
	 * valueOf throws IllegalArgumentException if the stored name matches no ViewStyle constant,
	 * and getSort below behaves the same way.
	 */
	public final ViewStyle getViewStyle() {
		return ViewStyle.valueOf(getString("viewStyle", ViewStyle.GRID
				.name()));
	}

	public final void setViewStyle(ViewStyle style) {
		putString("viewStyle", style.name());
	}

	public final SortOrder getSort() {
		return SortOrder.valueOf(getString("sort", SortOrder.NAME_ASC
				.name()));
	}

	public final void setSort(SortOrder sort) {
		putString("sort", sort.name());
	}
	
	public final void setDbToken(String token) {
		putString("dbTk", token);
	}
	
	public final String getDbToken() {
		return getString("dbTk", null);
		
	}
	
	public final void setDbSchema(String token) {
		putString("dbSc", token);
	}
	
	public final String getDbSchema() {
		return getString("dbSc", null);
		
	}
	
	public final void setDbName(String token) {
		putString("dbN", token);
	}
	
	public final String getDbName() {
		return getString("dbN", null);
		
	}
	
	public final void setBucketName(String token) {
		putString("bN", token);
	}
	
	public final String getBucketName() {
		return getString("bN", null);
		
	}
	
	public final void setBucketAccount(String token) {
		putString("bA", token);
	}
	
	public final String getBucketAccount() {
		return getString("bA", null);
		
	}
	
	public final void setHttpRoot(String root) {
		putString("httpRoot", root);
	}
	
	public final String getHttpRoot() {
		// The default is a WebServer folder under the app's external files directory. If
		// getExternalFilesDir returns null, File treats "WebServer" as a relative path.
		return getString("httpRoot", new File(context.getExternalFilesDir(null), "WebServer").getAbsolutePath());
	}
	
	public final void setHttpPort(int root) {
		putInt("httpPort", root);
	}
	
	public final int getHttpPort() {
		return getInt("httpPort", 8080);
	}
	
	/**
	 * Copies the stored "abc" boolean, false by default, into the static XFile.abcFlag. clearAll
	 * calls this to resync the flag after wiping the store.
	 */
	public final void loadFlagFromPrefs() {
		XFile.abcFlag = getBoolean("abc", false);
	}
	
}
