package org.welvelor.xfile.layouts;

import java.util.Locale;

import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.box.Data;

final class SearchRunnable implements Runnable
{
    final FileView view;
    final Data location;
    final String term;

    SearchRunnable(FileView fileview, Data data, String s)
    {
        view = fileview;
        location = data;
        term = s;
    }

    @Override
    public final void run()
    {
        if (view.display != null && view.display.window != null)
            view.display.window.setRefreshEnabled(true);
        String s = location.getPath();
        Data data = Data.fromPathCached((new StringBuilder()).append("find://").append(term).append("?").append(s).toString());
        view.setCurrentLocation(data);
        if (view.iconAdapter != null)
            view.iconAdapter.clear();
        view.pathListener.onPathChanged(view.getCurrentLocation());
        // The adapter notification is posted to the UI thread, so this runnable can itself run off
        // it.
        Workspace.postToUiThread(new SearchAdapterRefresher(this));
        // The gate is closed before results arrive, and this runnable does not reopen it.
        view.refreshGate.enabled = false;
        view.search(location, term.toLowerCase(Locale.getDefault()));
        if (view.display != null && view.display.window != null)
            view.display.window.setRefreshEnabled(false);
    }
}
