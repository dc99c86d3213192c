/*
 * Runs the batch rename once the data service has started a task; the result listener is attached
 * before renameFiles is called so the outcome reaches it, and names[i] is the new name for
 * setup.items[i].
 */
package org.welvelor.xfile.windows;

import org.welvelor.xfile.filemanagement.DataTask;
import org.welvelor.xfile.filemanagement.ServiceListener;

final class BatchRenameCallback implements ServiceListener {
	// <editor-fold defaultstate="collapsed" desc="Class variables">
	final RenameClickListener clickListener;
	final String[] names;
	// </editor-fold>

	BatchRenameCallback(RenameClickListener clickListener, String[] names) {
		super();
		this.clickListener = clickListener;
		this.names = names;
	}

	@Override
	public final void onStarted(DataTask task) {
		task.setListener(new RenameResultListener(this));
		task.renameFiles(names, clickListener.setup.items);
	}
}
