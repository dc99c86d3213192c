/*
 * Shows the chosen destination path in the field; it is posted only after ChooserResultCallback
 * saw a non-null destination.
 */
package org.welvelor.xfile.windows;

final class DestinationTextRunnable implements Runnable {
	
	final ChooserResultCallback r;

	DestinationTextRunnable(final ChooserResultCallback r) {
		this.r = r;
	}

	@Override
	public final void run() {
		r.listener.text.setText(r.listener.window.destination
				.getPath());
	}

}
