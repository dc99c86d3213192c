/*
 * Pager adapter for the settings window with four pages: appearance, files, networking and more
 * options. Each page is built on demand by passing a PrefListBuilder to the window's buildPage.
 * The page view itself serves as the key object, which isViewFromObject and destroyItem rely on.
 */
package org.welvelor.xfile.windows;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.Locale;

import org.welvelor.xfile.AppSettings;
import org.welvelor.xfile.R;

final class SettingsPagerAdapter extends PagerAdapter {
	// <editor-fold defaultstate="collapsed" desc="Class variables">
	final SettingsWindow window;
	// </editor-fold>

	@Override
	public final CharSequence getPageTitle(int pos) {
		String currentTitle;
		switch (pos) {
			case 0:
				currentTitle = window.resources.getString(R.string.prefs_group_appearance);
				break;
			case 1:
				currentTitle = window.resources.getString(R.string.prefs_group_files);
				break;
			case 2:
				currentTitle = window.resources.getString(R.string.prefs_group_networking);
				break;
			case 3:
				currentTitle = window.resources.getString(R.string.prefs_group_more_options);
				break;
			default:
				currentTitle = "";
		}
		// Titles are upper-cased in the default locale, and a position outside 0 to 3 gives an
		// empty title.
		return currentTitle.toUpperCase(Locale.getDefault());
	}

	@Override
	public final void destroyItem(ViewGroup parent, int pos, Object obj) {
		View page = (View) obj;
		parent.removeView(page);
	}

	@Override
	public final int getCount() {
		return 4;
	}

	@Override
	public final Object instantiateItem(ViewGroup parent, int pos) {
		// The page's builder receives the settings instance fetched here.
		AppSettings prefs = AppSettings.getInstance(window.getContext());
		View page = null;
		switch (pos) {
			case 0:
				page = window.buildPage(new AppearancePrefsBuilder(this, prefs));
				break;
			case 1:
				page = window.buildPage(new FilesPrefsBuilder(this, prefs));
				break;
			case 2:
				page = window.buildPage(new NetworkingPrefsBuilder(this, prefs));
				break;
			case 3:
				page = window.buildPage(new WindowPrefsBuilder(this, prefs));
				break;
			default:
		}
		// A view can have only one parent, so the page is added only when it isn't attached
		// already.
		if (page.getParent() == null) {
			parent.addView(page);
		}
		return page;
	}

	@Override
	public final boolean isViewFromObject(View view, Object o) {
		return view.equals(o);
	}

	SettingsPagerAdapter(SettingsWindow window) {
		super();
		this.window = window;
	}
}
