/*
 * Debug-menu action that starts a DataService job with the flag set to true. It hands the job a
 * DataServiceStartListener, which runs the task's debug routine once the task starts.
 */
package org.welvelor.xfile.windows;

import android.view.View;

import org.welvelor.xfile.filemanagement.DataService;

final class DataServiceStartClickListener implements View.OnClickListener
{
    final DebugWindow window;
    DataServiceStartClickListener(DebugWindow window)
    {
        this.window=window;
    }
    @Override
    public final void onClick(View view)
    {
        DataService.startJob(true, new DataServiceStartListener(this));
    }
}
