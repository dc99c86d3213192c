/*
 * Watches a running Dropbox upload for cancellation. DropboxFile.copyTo starts it after setting
 * the task's ready flag. Every 500 ms it aborts the request if the task result reports
 * cancellation, and it exits once ready turns false.
 */
package org.welvelor.xfile.box;

import com.dropbox.client2.DropboxAPI.UploadRequest;

import org.welvelor.xfile.filemanagement.DataTask;

final class UploadAbortThread extends Thread {

    final DropboxFile file;
    final UploadRequest request;
    final DataTask operation;

    UploadAbortThread(DropboxFile file, String name, DataTask operation, UploadRequest request) {
	super(name);
	this.file = file;
	this.operation = operation;
	this.request = request;
    }

    @Override
    public final void run() {
	// Polls for cancellation as long as the upload is in progress
	while (operation.ready) {
	    if (operation.getResult().isCanceled())
		request.abort();
	    try {
		Thread.sleep(500L);
	    } catch (Exception e) {}
	}
    }

}
