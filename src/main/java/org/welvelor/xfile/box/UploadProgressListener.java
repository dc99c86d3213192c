/*
 * Feeds Dropbox upload progress into the DataTask as a running byte total. When all bytes have
 * been sent it clears the task's ready flag, which ends the UploadAbortThread's polling.
 */
package org.welvelor.xfile.box;

import com.dropbox.client2.ProgressListener;

import org.welvelor.xfile.filemanagement.DataTask;

final class UploadProgressListener extends ProgressListener {

    final DropboxFile file;
    final DataTask operation;

    UploadProgressListener(DropboxFile file, DataTask operation) {
	this.file = file;
	this.operation = operation;
    }

    @Override
    public final void onProgress(long bTransferred, long tBytes) {
	operation.addProgress(bTransferred);
	if (bTransferred == tBytes)
	    operation.ready = false;
    }

}
