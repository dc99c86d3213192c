/*
 * Scrolls the console's scroll view smoothly down to the bottom edge of its output view, reading
 * that edge when the runnable executes.
 */
package org.welvelor.xfile.windows;

final class ConsoleScroller implements Runnable
{
    final ConsoleWindow window;
    ConsoleScroller(ConsoleWindow window)
    {
        this.window=window;
    }
    @Override
    public final void run()
    {
        window.scrollView.smoothScrollTo(0, window.outputView.getBottom());
    }
}
