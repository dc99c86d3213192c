/*
 * Creates a new WindowDisplay on a background thread from the icon's context. It then hands the
 * display to the UI thread, which sizes it, adds it as an overlay and plays its appear animation.
 */
package org.welvelor.xfile.layouts;

import org.welvelor.xfile.Workspace;

final class DesktopIconEjectThread extends Thread
{
    final DesktopIconLongClickListener listener;
    
    DesktopIconEjectThread(DesktopIconLongClickListener listener)
    {
        super();
        this.listener = listener;
    }

    @Override
    public final void run()
    {
        // Only the construction happens on this thread; attaching the display to the layout is
        // posted to the UI thread.
        WindowDisplay display = new WindowDisplay(listener.icon.getContext());
        Workspace ws = Workspace.getOrCreate();
        Workspace.runOnUiThread(new WindowDisplayAppearRunnable(display, ws), true);
    }
}
