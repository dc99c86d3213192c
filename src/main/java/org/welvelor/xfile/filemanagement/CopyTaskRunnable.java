/*
 * Copies a set of sources into one target in three passes. First each source is checked against
 * the target with getRelation. Then all sources are counted to fill totalBytes. Finally each
 * source is copied through processTask until one fails. A failed check ends the task with
 * copying_error plus a specific reason.
 */
package org.welvelor.xfile.filemanagement;

import org.welvelor.xfile.R;
import org.welvelor.xfile.box.Data;

final class CopyTaskRunnable implements Runnable {

	final DataTask task;
	final Data[] sources;
	final Data target;

	CopyTaskRunnable(DataTask dataTask, Data[] sourceItems, Data targetItem) {
		super();
		task = dataTask;
		sources = sourceItems;
		target = targetItem;
	}

	public final void run() {
		// Mode 1 makes ProgressUpdater sample doneBytes instead of doneCount.
		task.progressMode = 1;
		int errorMessage = R.string.unknown_error;
		for (Data source : sources) {
			int relation = target.getRelation(source);
			// Only -1 lets a source pass. Codes 1 to 4 pick a specific message, and any other code
			// keeps the unknown_error text; either way the task ends.
			if (relation == -1) {
				continue;
			}
	
			switch (relation) {
			case 1:
				errorMessage = R.string.dst_does_not_exist;
				break;
	
			case 2:
				errorMessage = R.string.src_does_not_exist;
				break;
	
			case 3:
				errorMessage = R.string.not_directory;
				break;
	
			case 4:
				errorMessage = R.string.not_writable;
				break;
			}
			String string = task.resources.getString(R.string.copying_error);
			OperationResult result = OperationResult.errorWithMessage(string + "\n\n" + task.resources.getString(errorMessage));
			task.finish(result);
			return;
		}
		for (Data source : sources) {
			task.countItems(source);
		}
		// The copy is refused when totalBytes reaches or passes the value the target reports here,
		// so an equal value also fails.
		if (task.totalBytes >= target.getLastModified()) {
			String string = task.resources.getString(R.string.copying_error);
			OperationResult result = OperationResult.errorWithMessage(string + "\n\n" + task.resources.getString(R.string.not_enough_space));
			task.finish(result);
			return;
		}
		task.markStarted();
		for (Data source : sources) {
			// The first unsuccessful result stops the loop, and finish then receives currentResult
			// rather than that returned result.
			boolean success = task.processTask(new CopyJobFactory(this, source)).isSuccess();
			if (!success) {
				break;
			}
		}
		task.finish(task.currentResult);
	}

}
