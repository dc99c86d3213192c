/*
 * Runnable that asks the dropdown menu to lay itself out again and redraw.
 */
package org.welvelor.xfile.layouts;

final class DropdownLayoutRefresher implements Runnable {
	final DropdownMenu menu;
	DropdownLayoutRefresher(DropdownMenu menu) {
		this.menu = menu;
	}
	
	@Override
	public final void run() {
		menu.requestLayout();
		menu.invalidate();
	}
	
} // end DropdownLayoutRefresher
