/*
 * Service callback paired with the start debug action. Once DataService reports the task as
 * started, onStarted runs that task's debug routine on the thread that delivered the callback.
 */
package org.welvelor.xfile.windows;

import org.welvelor.xfile.filemanagement.DataTask;
import org.welvelor.xfile.filemanagement.ServiceListener;

final class DataServiceStartListener implements ServiceListener
{
    final DataServiceStartClickListener clickListener;
    DataServiceStartListener(DataServiceStartClickListener clickListener)
    {
        this.clickListener=clickListener;
    }
    @Override
    public final void onStarted(DataTask task)
    {
        task.runDebug();
    }
}
