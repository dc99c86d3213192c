/*
 * View visitor that recolours a view with the window's colorLight; other view types than TextView
 * and ImageView are left unchanged.
 */
package org.welvelor.xfile.windows;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ThemeColorApplier implements ViewCallback
{
	final Window	window;

	ThemeColorApplier(Window window)
	{
		this.window = window;
	}

	@Override
	public final void onView(View v)
	{
		if (v instanceof TextView)
		{
			TextView tv = (TextView) v;
			tv.setTextColor(window.colorLight);

			Drawable[] d = tv.getCompoundDrawables();

			// Buttons and edit fields are TextViews too, so their text and icons get the same
			// tint; null drawable slots are skipped.
			for (int i = 0; i < d.length; i++)
			{
				if (d[i] != null)
					d[i].setColorFilter(window.colorLight, PorterDuff.Mode.SRC_ATOP);
			}
		}
		else if (v instanceof ImageView)
		{
			((ImageView) v).setColorFilter(window.colorLight);
		}
	}
}
