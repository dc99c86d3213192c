/*
 * Carries the arguments of one cache fetch and, once the background job starts, routes the job's
 * result to DownloadResultHandler before downloading the source into the temporary directory.
 */
package org.welvelor.xfile.filemanagement.cache;

import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.filemanagement.DataTask;
import org.welvelor.xfile.filemanagement.ServiceListener;

final class CacheFetchTask implements ServiceListener
{
    final Data source;
    /**
     * Holds the temporary download target inside tmpDir, not an existing cache entry.
     */
    final Data cache;
    final boolean isUpdate;
    final Object data;
    final Data tmpDir;
    
    CacheFetchTask(Data source, Data cache, boolean isUpdate, Object data, Data tmpDir){
	this.source = source;
	this.cache = cache;
	this.isUpdate = isUpdate;
	this.data = data;
	this.tmpDir = tmpDir;
    }
    
    @Override
    public final void onStarted(DataTask task)
    {
	task.setListener(new DownloadResultHandler(this));
	task.downloadFiles(tmpDir, source);
    }
}
