package org.welvelor.xfile.layouts;

final class DeferredWindowShowRunnable implements Runnable
{
    final WindowSwitcher switcher;
    
    DeferredWindowShowRunnable(WindowSwitcher parent)
    {
        this.switcher = parent;
    }
    
    @Override
    public final void run()
    {
        // Refresh before reading current, so the index points into up-to-date slots; -1 skips the
        // show.
        switcher.state.refresh();

        if(switcher.state.current != -1)
        {
            WindowSlot ws = switcher.state.slots[switcher.state.current];
            ws.window.setMinimizedAnimated(false, null);
            ws.window.activate();  
        };
    }
}
