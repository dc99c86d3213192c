/*
 * Debug-menu action that submits a DataService job with the flag set to true. It passes a
 * DataServiceStopListener, whose callback runs the debug routine once the task starts.
 */
package org.welvelor.xfile.windows;

import android.view.View;

import org.welvelor.xfile.filemanagement.DataService;

final class DataServiceStopClickListener implements View.OnClickListener
{
    final DebugWindow window;
    DataServiceStopClickListener(DebugWindow window)
    {
        this.window=window;
    }
    @Override
    public final void onClick(View view)
    {
        DataService.startJob(true, new DataServiceStopListener(this));
    }
}
