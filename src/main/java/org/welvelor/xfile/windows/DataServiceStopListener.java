/*
 * Service callback paired with the stop debug action. When DataService reports the task as
 * started, onStarted calls the task's debug routine, the same step the start listener takes.
 */
package org.welvelor.xfile.windows;

import org.welvelor.xfile.filemanagement.DataTask;
import org.welvelor.xfile.filemanagement.ServiceListener;

final class DataServiceStopListener implements ServiceListener
{
    final DataServiceStopClickListener clickListener;
    DataServiceStopListener(DataServiceStopClickListener clickListener)
    {
        this.clickListener=clickListener;
    }
    @Override
    public final void onStarted(DataTask task)
    {
        task.runDebug();
    }
}
