/*
 * Fills the appearance settings page with a wallpaper chooser, icon size and window size seek
 * bars, a view style spinner and a help-on-start check box. Each control gets a listener that
 * holds this builder and reaches the shared AppSettings and the window's resources through it. The
 * chooser's current image is loaded on a separate thread, which starts once the chooser exists.
 */
package org.welvelor.xfile.windows;

import org.welvelor.xfile.AppSettings;
import org.welvelor.xfile.R;
import org.welvelor.xfile.layouts.ImageChooser;
import org.welvelor.xfile.layouts.PrefList;

final class AppearancePrefsBuilder implements PrefListBuilder {
	// <editor-fold defaultstate="collapsed" desc="Class variables">
	final SettingsPagerAdapter pagerAdapter;
	final AppSettings settings;
	// </editor-fold>

	AppearancePrefsBuilder(SettingsPagerAdapter pagerAdapter, AppSettings settings) {
		super();
		this.pagerAdapter = pagerAdapter;
		this.settings = settings;
	}

	@Override
	public final void populate(PrefList list) {
		ImageChooser iv = list.addImageChooser(pagerAdapter.window.resources.getString(R.string.prefs_wallpaper),
				new WallpaperChooserCallback(this));
		(new WallpaperLoaderThread(this, iv)).start();
		list.addSeekBar(pagerAdapter.window.resources.getString(R.string.prefs_icon_size),
				settings.getIconSize(), 192, 48, new IconSizeChangeListener(this));
		list.addSeekBar(pagerAdapter.window.resources.getString(R.string.prefs_window_size),
				settings.getWindowSize(), 100, 40, new WindowSizeChangeListener(this));
		String[] sizes = pagerAdapter.window.resources.getStringArray(R.array.view_styles);
		// The spinner index is the ViewStyle ordinal, so view_styles must list its entries in
		// ViewStyle declaration order, because ViewStyleChangeListener maps the index back the
		// same way.
		list.addSpinner(pagerAdapter.window.resources.getString(R.string.prefs_view_style),
				sizes, settings.getViewStyle().ordinal(), new ViewStyleChangeListener(this));
		list.addCheckBox(pagerAdapter.window.resources.getString(R.string.prefs_help_on_start), null,
				settings.getDisplayHelpOnStart(),
				new HelpOnStartChangeListener(this));
	}
}
