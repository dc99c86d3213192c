/*
 * Refreshes a WindowDisplay and then, if it has a current slot, takes that slot's window out of
 * the minimized state without a completion callback and activates it.
 */
package org.welvelor.xfile.layouts;

import org.welvelor.xfile.windows.Window;

final class DeferredWindowShowRunnable implements Runnable
{
    final WindowDisplay switcher;
    
    DeferredWindowShowRunnable(WindowDisplay parent)
    {
        this.switcher = parent;
    }
    
    @Override
    public final void run()
    {
        switcher.refresh();

        // A current index of -1 means no slot is selected, so nothing is restored or activated.
        if(switcher.current != -1)
        {
            Window w = switcher.slots[switcher.current];
            w.setMinimizedAnimated(false, null);
            w.activate();  
        };
    }
}
