/*
 * Receives the outcome of a CacheFetchTask download and, on success, applies the attribute change
 * to the downloaded file. When cloud caching is on, it first registers that file with the cache.
 */
package org.welvelor.xfile.filemanagement.cache;

import org.welvelor.xfile.AppSettings;
import org.welvelor.xfile.R;
import org.welvelor.xfile.box.LocalFile;
import org.welvelor.xfile.filemanagement.BooleanCallback;
import org.welvelor.xfile.provider.DataProvider;
import org.welvelor.xfile.windows.MessageWindow;

final class DownloadResultHandler implements BooleanCallback
{
    final CacheFetchTask fetchTask;
    
    DownloadResultHandler(CacheFetchTask fetchTask){
	this.fetchTask = fetchTask;
    }
    
    @Override
    public final void onConfirm(boolean copyResult, boolean aborted)
    {
	// An aborted job does nothing at all; only a finished but failed copy shows the problem
	// window.
	if (!aborted)
	{
	    if (copyResult)
	    {
		LocalFile cacheFile;

		// With cloud caching on, the temp file replaces the cache entry for the source path and
		// the returned file is wrapped. Otherwise the temp file itself is used, so it must be a
		// LocalFile for the cast to succeed.
		if (AppSettings.getDefault().getUseCloudCache())
		    cacheFile = new LocalFile(DataProvider.getCache()
			    .replaceFile(fetchTask.source.getFullPath(),
				    fetchTask.cache.getFile()));
		else
		    cacheFile = (LocalFile) fetchTask.cache;

		// isUpdate selects removing the data attribute; otherwise the attribute is set.
		if (fetchTask.isUpdate)
		    cacheFile.removeAttribute(fetchTask.data);
		else
		    cacheFile.setAttribute(fetchTask.data);
	    }
	    else
		MessageWindow.showCause(R.string.downloading_problem,
			R.string.no_details);
	}
    }
}
