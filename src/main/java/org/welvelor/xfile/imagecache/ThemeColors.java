/*
 * Holds the app's theme colors in static fields shared by every screen, and tints widgets with
 * them. setTheme must run before the colors are read; until then each field is 0. A theme of 0
 * means the default style, and only the default style loads colors, so any other value leaves the
 * fields as they were. tintView recolors a view by its type and recurses into view groups. Views
 * of other types are left unchanged.
 */
package org.welvelor.xfile.imagecache;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.SeekBar;

import org.welvelor.xfile.R;

public final class ThemeColors {

	private static int themeStyle;
	public static int declineColor;
	public static int primaryColor, primaryLightColor, primaryDarkColor;
	public static int accentColor, accentLightColor, accentDarkColor;
	public static int foregroundColor;
	public static int backgroundColor;
	public static int textColor;
	public static int textBrightColor;

	public static void setTheme(Context context, int theme) {
		themeStyle = theme == 0 ? ThemeStyle.defaultStyle : theme;
		if (themeStyle == ThemeStyle.defaultStyle) {
			Resources r = context.getResources();
			declineColor = r.getColor(R.color.decline);
			primaryColor = r.getColor(R.color.primary);
			primaryLightColor = r.getColor(R.color.primaryLight);
			primaryDarkColor = r.getColor(R.color.primaryDark);
			accentColor = r.getColor(R.color.accent);
			accentLightColor = r.getColor(R.color.accentLight);
			accentDarkColor = r.getColor(R.color.accentDark);
			foregroundColor = r.getColor(R.color.foreground);
			backgroundColor = r.getColor(R.color.background);
			textColor = r.getColor(R.color.text);
			textBrightColor = r.getColor(R.color.text_bright);
		}
	}
	
	@SuppressWarnings("deprecation")
	public static void tintView(int color, View view) {
		// CheckBox is tested before ViewGroup. The checkbox gets a freshly loaded drawable with a
		// color filter, and does not reuse its current one.
		if (view instanceof CheckBox) {
			CheckBox checkbox = (CheckBox) view;
			Drawable checkboxDrawable = checkbox.getResources().getDrawable(R.drawable.btn_check_material_anim);
			checkboxDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
			checkbox.setButtonDrawable(checkboxDrawable);
		} else if (view instanceof ImageButton) {
			((ImageButton) view).getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
		} else if (view instanceof SeekBar) {
			SeekBar seekbar = (SeekBar) view;
			seekbar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
			Drawable d = view.getResources().getDrawable(
					R.drawable.scrubber_control_material_anim);
			// The seek bar's thumb always uses primaryColor, whatever color was passed in; only
			// its progress track takes the given color.
			d.setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);
			seekbar.setThumb(d);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View child = ((ViewGroup) view).getChildAt(i);
				tintView(color, child);
			}
		}
	}
	
}
