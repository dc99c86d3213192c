/*
 * Click listener that dismisses the dropdown menu at once through the static dismissImmediately,
 * then passes the click on to the wrapped listener.
 */
package org.welvelor.xfile.layouts;

import android.view.View;

final class DropdownImmediateDismissClickListener implements View.OnClickListener {
	final DropdownMenu menu;
	final View.OnClickListener listener;
	DropdownImmediateDismissClickListener(DropdownMenu menu, View.OnClickListener listener) {
		this.menu = menu;
		this.listener = listener;
	}
	
	@Override
	public final void onClick(View view) {
		DropdownMenu.dismissImmediately();
		listener.onClick(view);
	}
	
} // end DropdownImmediateDismissClickListener
