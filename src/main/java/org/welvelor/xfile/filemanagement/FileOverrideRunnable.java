/*
 * Builds the question window for an existing file, using the given file name. The window is not
 * opened here: showing it is handed to the task's postTask as a ShowFileWindowRunnable, so it
 * opens when the command loop next runs posted work.
 */
package org.welvelor.xfile.filemanagement;

import android.content.Context;

import org.welvelor.xfile.R;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.Workspace;

final class FileOverrideRunnable implements Runnable {

	final DataTask task;
	final String fileName;

	FileOverrideRunnable(DataTask dataTask, String name) {
		super();
		task = dataTask;
		fileName = name;
	}

	public final void run() {
		Workspace workspace = Workspace.getOrCreate();
		
		Context context = task.context;
		String title = context.getString(R.string.copy_file_question);
		final FileOverrideWindow fileOverrideWindow = new FileOverrideWindow(this, task.context, title, workspace);
		
		task.postTask(new ShowFileWindowRunnable(this, fileOverrideWindow));
		XFile.log("File override question");
	}
}
