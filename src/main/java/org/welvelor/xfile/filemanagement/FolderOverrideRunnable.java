/*
 * Builds the merge question window for an existing folder, using the given folder name. The window
 * is not opened here: showing it is handed to the task's postTask as a ShowFolderWindowRunnable,
 * so it opens when the command loop next runs posted work.
 */
package org.welvelor.xfile.filemanagement;

import android.content.Context;

import org.welvelor.xfile.R;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.Workspace;

final class FolderOverrideRunnable implements Runnable {

	final DataTask task;
	final String folderName;

	FolderOverrideRunnable(DataTask dataTask, String name) {
		super();
		task = dataTask;
		folderName = name;
	}

	public final void run() {
		Workspace workspace = Workspace.getOrCreate();
		
		Context context = task.context;
		String title = context.getString(R.string.copy_folder_question);
		final FolderOverrideWindow folderOverrideWindow = new FolderOverrideWindow(this, task.context, title, workspace);
		
		task.postTask(new ShowFolderWindowRunnable(this, folderOverrideWindow));
		XFile.log("Folder override question");
	}
}
