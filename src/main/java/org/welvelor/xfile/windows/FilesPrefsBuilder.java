/*
 * Fills the files settings page with a home path chooser, check boxes for hidden files and
 * directories first, and a sort style spinner. Each listener holds this builder to reach the
 * shared AppSettings and the resources.
 */
package org.welvelor.xfile.windows;

import org.welvelor.xfile.AppSettings;
import org.welvelor.xfile.R;
import org.welvelor.xfile.layouts.PrefList;
import org.welvelor.xfile.windows.files.FileChooserType;

final class FilesPrefsBuilder implements PrefListBuilder {
	// <editor-fold defaultstate="collapsed" desc="Class variables">
	final SettingsPagerAdapter pagerAdapter;
	final AppSettings settings;
	// </editor-fold>

	FilesPrefsBuilder(SettingsPagerAdapter pagerAdapter, AppSettings settings) {
		super();
		this.pagerAdapter = pagerAdapter;
		this.settings = settings;
	}

	@Override
	public final void populate(PrefList list) {
		// The chooser runs in DIRECTORY mode, and DirectoryFilter lets only local directories be
		// picked; HomePathChangeListener stores the result.
		list.addChooserField(pagerAdapter.window.resources.getString(R.string.prefs_home_path),
				settings.getHomePath(), new DirectoryFilter(this), FileChooserType.DIRECTORY,
				new HomePathChangeListener(this));
		list.addCheckBox(pagerAdapter.window.resources.getString(R.string.prefs_hidden_files),
				null, settings.getShowHiddenFiles(),
				new HiddenFilesChangeListener(this));
		list.addCheckBox(pagerAdapter.window.resources.getString(R.string.prefs_dirs_first),
				null, settings.getDirsFirst(), new DirsFirstChangeListener(this));
		// Spinner positions are SortOrder ordinals, so sort_styles must list its entries in
		// SortOrder declaration order.
		String[] sortStyles = pagerAdapter.window.resources.getStringArray(R.array.sort_styles);
		list.addSpinner(pagerAdapter.window.resources.getString(R.string.prefs_sort_style),
				sortStyles, settings.getSort().ordinal(),
				new SortStyleChangeListener(this));
	}
}
