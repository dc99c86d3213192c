/*
 * Launches another app to view a local file through an ACTION_VIEW intent that carries the file
 * URI and its mime type. LocalFile.removeAttribute posts it to the UI thread. When no app handles
 * the type, it shows an error message window instead.
 */
package org.welvelor.xfile.box;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.provider.DataProvider;
import org.welvelor.xfile.windows.MessageWindow;
import org.welvelor.xfile.windows.MessageType;

final class OpenFileRunnable implements Runnable {

    final LocalFile fData;

    OpenFileRunnable(LocalFile fData) {
	this.fData = fData;
    }

    @Override
    public final void run() {
	Intent intent = new Intent(Intent.ACTION_VIEW);
	try {
	    intent.setDataAndType(Uri.fromFile(fData.file), fData.getMimeType());
	    // Without an injected surface, the running XFile activity starts the intent, and nothing
	    // happens if no instance exists.
	    if (!Workspace.getOrCreate().surfaceInjected) {
		XFile context = XFile.getInstance();
		if (context != null) context.startActivity(intent);
	    } else {
		// Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		DataProvider.appContext.startActivity(intent);
	    }
	} catch (ActivityNotFoundException x) {
	    MessageWindow msg = new MessageWindow(DataProvider.appContext, DataProvider.appContext.getString(R.string.file_open_msg), DataProvider.appContext.getString(R.string.file_open_err_msg) + " " + fData.getName(), MessageType.INFO);
	    msg.setIcon(BitmapFactory.decodeResource(DataProvider.appContext.getResources(), R.drawable.indicator_input_error));
	    msg.showCentered();
	    XFile.log("You don't have an app for that.");
	}
    }

}
