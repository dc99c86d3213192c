/*
 * Click listener that hides the dropdown menu through its static hide method, then forwards the
 * click to the wrapped listener.
 */
package org.welvelor.xfile.layouts;

import android.view.View;

final class DropdownDismissClickListener implements View.OnClickListener {
	final DropdownMenu menu;
	final View.OnClickListener listener;
	DropdownDismissClickListener(DropdownMenu menu, View.OnClickListener listener) {
		this.menu = menu;
		this.listener = listener;
	}
	
	@Override
	public final void onClick(View view) {
		DropdownMenu.hide();
		listener.onClick(view);
	}
	
} // end DropdownDismissClickListener
