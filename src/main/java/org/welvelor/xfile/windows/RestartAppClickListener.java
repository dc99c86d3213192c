/*
 * Clears saved desktop icons, then relaunches the main activity by finishing it and starting its
 * own intent again. When no live instance exists, only the icons are cleared.
 */
package org.welvelor.xfile.windows;

import android.content.Intent;
import android.view.View;

import org.welvelor.xfile.AppSettings;
import org.welvelor.xfile.XFile;

final class RestartAppClickListener implements View.OnClickListener
{
    final DebugWindow window;
    RestartAppClickListener(DebugWindow window)
    {
        this.window=window;
    }
    @Override
    public final void onClick(View view)
    {
        AppSettings.getInstance(window.getContext()).clearDesktopIcons();
        XFile xFile = XFile.getInstance();
        if(xFile!=null)
        {
            // The intent is taken before finish so that the same launch intent can restart the
            // activity.
            Intent intent = xFile.getIntent();
            xFile.finish();
            window.getContext().startActivity(intent);
        }
    }
}
