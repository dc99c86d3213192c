/*
 * Builds the settings window: a vertical layout with a title indicator above a ViewPager backed by
 * SettingsPagerAdapter, colored from ThemeColors. It also makes this window the app's top window.
 */
package org.welvelor.xfile.windows;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.viewpagerindicator.TitlePageIndicator;

import org.welvelor.xfile.R;
import org.welvelor.xfile.imagecache.ThemeColors;

final class SettingsWindowSetup implements Runnable {
	// <editor-fold defaultstate="collapsed" desc="Class variables">
	final SettingsWindow window;
	// </editor-fold>

	SettingsWindowSetup(SettingsWindow window) {
		super();
		this.window = window;
	}

	@Override
	public final void run() {
		LinearLayout layout;
		TitlePageIndicator indic;
		window.setWindowTitle(window.resources.getString(R.string.settings));
		window.setWindowIcon(R.drawable.settings);
		layout = new LinearLayout(window.getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		indic = new TitlePageIndicator(window.getContext());
		indic.setTypeface(window.getApp().robotoBlack);
		// The text size is 16 scaled by the screen density, so a density of 2 gives 32.
		indic.setTextSize(16 * window.getApp().density);
		layout.addView(indic);
		window.pager = new ViewPager(window.getContext());
		window.pager.setAdapter(new SettingsPagerAdapter(window));
		// The pager gets its adapter before the indicator is bound to it, and the indicator starts
		// on page 0.
		indic.setViewPager(window.pager, 0);
		indic.setFooterColor(ThemeColors.accentColor);
		indic.setSelectedColor(ThemeColors.accentColor);
		indic.setTextColor(ThemeColors.accentLightColor);
		indic.setBackgroundColor(ThemeColors.primaryColor);
		layout.addView(window.pager);
		window.setWindowContent(layout);
		window.getApp().topWindow = window;
		window.setBackgroundResource(R.color.insideLight);
	}
}
