/*
 * Wraps one source item as a FileOperation whose execute copies it into the parent
 * CopyTaskRunnable's target through the task's copyItem.
 */
package org.welvelor.xfile.filemanagement;

import org.welvelor.xfile.box.Data;

final class CopyJobFactory implements FileOperation {

	final CopyTaskRunnable parent;
	final Data source;

	CopyJobFactory(CopyTaskRunnable runnable, Data sourceItem) {
		super();
		parent = runnable;
		source = sourceItem;
	}

	public final OperationResult execute() {
		return parent.task.copyItem(source, parent.target);
	}
}
