/*
 * Enables the start button exactly when a destination is set, reading it at the moment the
 * runnable runs.
 */
package org.welvelor.xfile.windows;

final class EnableButtonRunnable implements Runnable {
	
	final ChooserResultCallback r;

	EnableButtonRunnable(final ChooserResultCallback r) {
		this.r = r;
	}

	@Override
	public final void run() {
		r.listener.button.setEnabled(r.listener.window.destination != null);
	}

}
