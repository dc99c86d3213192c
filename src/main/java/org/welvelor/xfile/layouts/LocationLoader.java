/*
 * Worker task that lists one location into a FileView. It resolves a reference to its target and
 * lists the entries. It drops hidden entries unless settings show them, as well as any the
 * display's file filter rejects, then sorts the rest and hands them to the icon adapter. Last it
 * sets the current location and notifies the path listener. A listing error or a null listing
 * sends the view to the parent location instead, and the refresh flag keeps the scroll position.
 */
package org.welvelor.xfile.layouts;

import java.util.ArrayList;

import org.welvelor.xfile.AppSettings;
import org.welvelor.xfile.R;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.box.ReferenceFile;
import org.welvelor.xfile.imagecache.NoSuperuserException;
import org.welvelor.xfile.imagecache.PermissionDeniedException;
import org.welvelor.xfile.imagecache.WorkerTask;
import org.welvelor.xfile.provider.VirtualRootsProvider;
import org.welvelor.xfile.windows.MessageType;
import org.welvelor.xfile.windows.MessageWindow;

final class LocationLoader extends WorkerTask
{
    final FileView view;
    /**
     * Read by DialogResultHandler to reload the same location after the superuser prompt.
     */
    Data location;
    private boolean refresh;

    @Override
    public final void process(Object obj)
    {
        XFile.log("FileView -> Started setting location.");
        // Only the display's main view drives the window's refresh indicator; side pages load
        // without it.
        if (view.display != null && view.display.window != null && view.display.getMainView() == view)
            view.display.window.setRefreshEnabled(true);
        // The adapter is emptied first, so the view shows no entries until setItems fills it
        // again.
        if (view.iconAdapter != null)
            view.iconAdapter.clear();
        Data data;
        // A reference is listed through its target when it resolves
        if (!(location instanceof ReferenceFile) || (data = ((ReferenceFile)location).resolveTarget()) == null)
            data = location;
        // On refresh the resolved target is replaced by a new Data built from the location's own
        // full path, including when the location is a reference.
        if (refresh && data != null)
            data = Data.fromPath(location.getFullPath());
        Data adata[];
        if (data != null) {
            try {
                adata = data.list();
            } catch (Exception exception) {
                // NoSuperuserException only informs; PermissionDeniedException asks yes or no, and
                // DialogResultHandler reloads this location on a result of 1.
                if (exception instanceof NoSuperuserException) {
                    MessageWindow messagewindow = new MessageWindow(XFile.getAppContext(), R.string.problem, R.string.no_superuser, MessageType.INFO);
                    messagewindow.setHasTitleBar(false);
                    view.display.window.openWindow(messagewindow);
                } else if (exception instanceof PermissionDeniedException) {
                    MessageWindow messagewindow1 = new MessageWindow(XFile.getAppContext(), R.string.problem, R.string.try_superuser, MessageType.YES_NO);
                    messagewindow1.setHasTitleBar(false);
                    view.display.window.openWindowWithCallback(messagewindow1, new DialogResultHandler(this));
                } else {
                    exception.printStackTrace();
                }
                // Every failure first moves the view to the parent, so an accepted superuser retry
                // loads this location again from there.
                view.setPath(location.getParent());
                return;
            }
        } else {
            adata = null;
        }
        if (adata != null) {
            XFile.log("FileView -> List not null. Filtering data...");
            ArrayList arraylist = new ArrayList();
            // Example: with hidden files off, an entry whose isHidden() is true is dropped even if
            // the filter accepts it; with no filter set, every remaining entry is kept.
            for (int i = 0; i < adata.length; i++)
                if ((AppSettings.getInstance(view.getContext()).getShowHiddenFiles() || !adata[i].isHidden()) && (view.display.fileFilter != null && view.display.fileFilter.accept(adata[i]) || view.display.fileFilter == null))
                    arraylist.add(adata[i]);

            XFile.log("FileView -> Sorting...");
            // Sorted before setItems, so the adapter receives the final order.
            view.sortItems(arraylist);
            XFile.log("FileView -> Setting adapter data...");
            boolean flag1;
            if (arraylist.size() == 0)
                flag1 = true;
            else
                flag1 = false;
            // Set from the filtered list, so a folder whose entries are all hidden or filtered out
            // counts as empty.
            view.empty = flag1;
            view.iconAdapter.setItems(arraylist);
            // The current location becomes the resolved target, not the reference that was
            // requested.
            view.setCurrentLocation(data);
            if (view.pathListener != null)
                view.pathListener.onPathChanged(view.getCurrentLocation());
            view.notifyLoaded();
            if (view.display != null && view.display.getMainView() == view && view.display.window != null)
                view.display.window.setRefreshEnabled(false);
            // Only a new location jumps back to the top; a refresh keeps the scroll position.
            if (!refresh)
                view.resetPosition();
        } else {
            XFile.log("FileView -> Result list is null. Returning to parent.");
            // A null location falls back to the device root.
            view.setPath(location != null ? location.getParent() : VirtualRootsProvider.getDeviceRoot());
        }
    }

    public LocationLoader(FileView fileview, Data data, boolean flag)
    {
        super(null);
        view = fileview;
        location = data;
        refresh = flag;
    }
}
