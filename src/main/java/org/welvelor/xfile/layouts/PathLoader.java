package org.welvelor.xfile.layouts;

final class PathLoader implements Runnable
{
    final FileView view;
    final boolean immediate;

    PathLoader(FileView fileview, boolean flag)
    {
        view = fileview;
        immediate = flag;
    }

    @Override
    public final void run()
    {
        if (!immediate)
        {
            // Non-immediate loads wait until 1500 ms after the last finished load. If the last
            // load ended at t and now is t+400, the sleep is 1100 ms.
            int i = (int)((1500L - System.nanoTime() / 1000000L) + view.pageState.timestamp);
            if (i > 0)
                try {
                    Thread.sleep(i);
                } catch (Exception exception) { }

            try {
                // Blocks on pendingTask's monitor while its flag is set, that is while a finger is
                // on the view, so the items do not change under it; an interrupt ends the wait.
                synchronized (view.pendingTask) {
                    if (view.pendingTask.isFlagSet())
                        view.pendingTask.wait();
                }
            } catch (InterruptedException interruptedexception) { }
        }
        view.clearItems();
        view.setPath(view.getCurrentLocation(), true);
        // Under the pageState lock, records the finish time in ms for the next throttle and clears
        // loading.
        synchronized (view.pageState) {
            view.pageState.timestamp = System.nanoTime() / 1000000L;
            view.pageState.loading = false;
        }
    }
}
