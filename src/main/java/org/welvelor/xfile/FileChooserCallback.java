/*
 * Ends a file-picking activity when the chooser window reports a choice. A choice of 1 returns the
 * window's first file as a file URI with RESULT_OK, and any other value returns RESULT_CANCELED.
 * In both cases the window closes and the activity finishes.
 */
package org.welvelor.xfile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.welvelor.xfile.windows.files.FileChooserWindow;
import org.welvelor.xfile.windows.files.IndexCallback;

final class FileChooserCallback implements IndexCallback {

	final XFile owner;
	final Intent intent;
	final FileChooserWindow window;

	FileChooserCallback(XFile owner, Intent intent, FileChooserWindow window) {
		this.owner = owner;
		this.intent = intent;
		this.window = window;
	}

	@Override
	public final void onIndexChanged(int choice) {
		if (choice == 1) {
			intent.setData(Uri.fromFile(window.getFirstFile().getFile()));
			owner.setResult(Activity.RESULT_OK, intent);
		}
		else owner.setResult(Activity.RESULT_CANCELED);
		window.closeAsync();
		// As a picker does, the activity ends once its result is set.
		owner.finish();
	}

}
