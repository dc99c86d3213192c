/*
 * Applies an attribute change to a source's cached copy. When the cached file is already on disk,
 * the change is made at once. Otherwise the source is first downloaded to a temporary file by a
 * background CacheFetchTask job.
 */
package org.welvelor.xfile.filemanagement.cache;

import java.io.File;

import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.filemanagement.DataService;
import org.welvelor.xfile.provider.DataProvider;

public final class CacheLoader
{
    public static void loadOrDownload(Data source, boolean isUpdate,
	    Object data)
    {
	Data file = DataProvider.getCache().getEntry(source.getFullPath());

	if (file != null) // File is in cache!
	{
	    File f = file.getFile();

	    // A cache entry whose file is missing on disk counts as not cached and falls through to a
	    // fresh download.
	    if (f != null && f.exists())
	    {
		if (isUpdate)
		    file.removeAttribute(data);
		else
		    file.setAttribute(data);

		return;
	    }
	}

	// Not in cache! Download it.
	Data tmpDir = Data.createStore().resolveChild("tmp_datacache/");
	tmpDir.mkdir();
	// The target file keeps the source's name inside tmp_datacache and is passed to the task as
	// its cache field.
	Data tmpFile = tmpDir.resolveChild(source.getName());

	DataService.startJob(false,
		new CacheFetchTask(source, tmpFile, isUpdate, data, tmpDir));
    }
}
