/*
 * Wraps a layout request on the action bar in a Runnable, so the request can be posted and run
 * later.
 */
package org.welvelor.xfile.layouts;

final class ActionBarRelayout implements Runnable
{
    final ActionBar actionBar;
    
    ActionBarRelayout(ActionBar actionBar)
    {
        this.actionBar = actionBar;
    }
    
    @Override
    public final void run ()
    {
        this.actionBar.requestLayout();
    }
}
