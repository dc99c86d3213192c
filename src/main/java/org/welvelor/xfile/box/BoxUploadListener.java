package org.welvelor.xfile.box;

import com.box.boxjavalibv2.filetransfer.IFileTransferListener;

import java.io.IOException;

import org.welvelor.xfile.filemanagement.DataTask;
import org.welvelor.xfile.filemanagement.ErrorCode;
import org.welvelor.xfile.imagecache.BooleanFlag;

/**
 * Every terminal callback notifies under the shared flag's lock. A failure or a cancel clears the
 * flag and is written into the task result first, so BoxItem.copyTo reports it; a completion
 * keeps the flag set, so copyTo reports success.
 */
final class BoxUploadListener implements IFileTransferListener {
	final BoxItem item;
	final DataTask task;
	final BooleanFlag completed;

	BoxUploadListener(BoxItem item, DataTask task, BooleanFlag completed) {
		this.item = item;
		this.task = task;
		this.completed = completed;
	}

	@Override
	public final void onProgress(long sent) {
		task.addProgress(sent);
	}

	@Override
	public final void onIOException(IOException e) {
		synchronized (completed) {
			completed.clearFlag();
			task.getResult().setError(e);
			completed.notify();
		}
	}

	@Override
	public final void onComplete(String obj) {
		synchronized (completed) {
			completed.setFlag();
			completed.notify();
		}
	}

	@Override
	public final void onCanceled() {
		synchronized (completed) {
			completed.clearFlag();
			// CANCELLED is recorded before the notify so the woken thread reads it from the task
			// result.
			task.getResult().setStatus(ErrorCode.CANCELLED);
			completed.notify();
		}
	}
}
