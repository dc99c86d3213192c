/*
 * Click handler that hides a window's dropdown header.
 */
package org.welvelor.xfile.windows;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import org.welvelor.xfile.R;
import org.welvelor.xfile.XFile;

final class DropdownHideClickListener implements View.OnClickListener
{
	final Window		window;
	final LinearLayout	layout;

	DropdownHideClickListener(Window window, LinearLayout layout)
	{
		this.window = window;
		this.layout = layout;
	}

	@Override
	public final void onClick(View v)
	{
		// The hide animation is started first and hideTypeHeader is called without waiting for it
		// to finish, so the two happen together.
		this.layout.startAnimation(AnimationUtils.loadAnimation(XFile.getContext(), R.anim.dropdownmenu_hide));
		this.window.hideTypeHeader();
	}
}
