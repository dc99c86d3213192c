/*
 * Reports how the expandable message closed. Code 3 prints "canceled", code 1 prints "CONFIRMED",
 * and other codes print nothing to the debug window.
 */
package org.welvelor.xfile.windows;

final class ExpandableMessageResultListener implements WindowResultCallback
{
    final ExpandableMessageClickListener clickListener;
    ExpandableMessageResultListener(ExpandableMessageClickListener clickListener)
    {
        this.clickListener = clickListener;
    }
    @Override
    public final void onResult(int result)
    {
        if(result == 3)
        {
            clickListener.window.showResult("canceled");
        }
        else if(result == 1)
        {
            clickListener.window.showResult("CONFIRMED");
        }
    }
}
