/*
 * Debug-menu action that creates a web-server configuration window on every click and shows it
 * centered, with no result callback attached.
 */
package org.welvelor.xfile.windows;

import android.view.View;

final class WebServerConfigClickListener implements View.OnClickListener
{
    final DebugWindow window;
    WebServerConfigClickListener(DebugWindow window)
    {
        this.window=window;
    }
    @Override
    public final void onClick(View v)
    {
        WebServerConfigWindow webServerConfigWindow = new WebServerConfigWindow(window.getContext());
        webServerConfigWindow.showCentered();
    }
}
