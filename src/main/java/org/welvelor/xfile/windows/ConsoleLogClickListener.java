/*
 * Debug-menu action that builds a fresh console window titled "xfile logs" on every click and
 * shows it centered, instead of reusing an earlier one.
 */
package org.welvelor.xfile.windows;

import android.view.View;

final class ConsoleLogClickListener implements View.OnClickListener
{
    final DebugWindow window;
    ConsoleLogClickListener(DebugWindow window)
    {
        this.window=window;
    }
    @Override
    public final void onClick(View view)
    {
        ConsoleWindow consoleWindow=new ConsoleWindow(window.getContext(), "xfile logs");
        consoleWindow.showCentered();
    }
}
