/*
 * Requests a new layout pass and a redraw of the workspace root layout.
 */
package org.welvelor.xfile;

final class RefreshRunnable implements Runnable {

	final XService service;
	final Workspace manager;

	RefreshRunnable(XService f, Workspace m) {
		service = f;
		manager = m;
	}

	@Override
	public final void run() {
		manager.getRootLayout().requestLayout();
		manager.getRootLayout().invalidate();
	}

}
