/*
 * Settled listener that forwards the end of a scroll to the scroll view's static handleSettled,
 * for the view it was built with.
 */
package org.welvelor.xfile.layouts;

final class ScrollSettledCallback implements ScrollSettledListener
{
    final FileWindowScrollView fileWindowScrollView;
    
    ScrollSettledCallback (FileWindowScrollView fileWindowScrollView)
    {
        this.fileWindowScrollView = fileWindowScrollView;
    }
    
    @Override
    public final void onSettled()
    {
        FileWindowScrollView.handleSettled(this.fileWindowScrollView);
    }
}
