/*
 * View visitor that tints a view with the window's colorLight: text colour and compound drawables
 * for a TextView, or a colour filter for an ImageView.
 */
package org.welvelor.xfile.windows;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class TextColorApplier implements ViewCallback
{
	final Window	window;

	TextColorApplier(Window window)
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

			// Compound drawables come back as four slots, left, top, right and bottom; empty slots
			// are null and skipped, and SRC_ATOP tints only the drawable's drawn pixels.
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
