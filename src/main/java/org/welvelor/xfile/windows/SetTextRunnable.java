/*
 * Writes a fixed string into the debug window's result view. It holds the window and the text so
 * the write happens whenever the runnable executes.
 */
package org.welvelor.xfile.windows;

final class SetTextRunnable implements Runnable
{
    final DebugWindow window;
    final String text;
    SetTextRunnable(DebugWindow window, String text)
    {
        this.window = window;
        this.text = text;
    }
    @Override
    public final void run()
    {
        window.resultView.setText(text);
    }
}
