/*
 * Polls the scroll view every 75 ms until its scroll position stops changing, then tells the
 * settled listener once. Example: if the last check saw 300 and the view is now at 340, it stores
 * 340 and checks again; a later reading of 340 counts as settled.
 */
package org.welvelor.xfile.layouts;

final class ScrollSettleRunnable implements Runnable
{
    final FileWindowScrollView fileWindowScrollView;
    
    ScrollSettleRunnable (FileWindowScrollView scrollSettledListener)
    {
        this.fileWindowScrollView = scrollSettledListener;
    }
    
    @Override
    public final void run ()
    {
        int currentScrollY = this.fileWindowScrollView.getScrollY();

        if (this.fileWindowScrollView.lastScrollY - currentScrollY == 0)
        {
            if (this.fileWindowScrollView.settledListener != null)
            {
                this.fileWindowScrollView.settledListener.onSettled();
            }
        }
        else
        {
            this.fileWindowScrollView.lastScrollY = this.fileWindowScrollView.getScrollY();
            // Posts the view's settle runnable again, so polling continues until two checks in a
            // row match.
            this.fileWindowScrollView.postDelayed(this.fileWindowScrollView.settleRunnable, 75);
        }
    }
}
