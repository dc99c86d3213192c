/*
 * Shows the crash message as a dialog activity. The title and text come from string resources,
 * with hard-coded English text used when that lookup throws.
 */
package org.welvelor.xfile;

import android.content.Context;

final class CrashRunnable implements Runnable {

	final XApp app;

	CrashRunnable(XApp a) {
		app = a;
	}

	@Override
	public final void run() {
		Context context = app.getApplicationContext();
		String title, message;
		try {
			title = context.getString(R.string.error_message_title);
			message = context.getString(R.string.error_message_text);
		} catch (Exception e) {
			title = "XFile Error";
			message = "XFile just crashed and proper "
					+ "language resources could not have "
					+ "been found. Please reinstall app if "
					+ "problem persists.";
		}
		XFileDialogMessage.showMessage(context, title, message);
	}

}
