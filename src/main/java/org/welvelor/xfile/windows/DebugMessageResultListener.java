/*
 * Turns the info dialog's result into debug output. Code 3 shows "canceled", code 1 shows
 * "CONFIRMED", and any other code leaves the result area unchanged.
 */
package org.welvelor.xfile.windows;

final class DebugMessageResultListener implements WindowResultCallback
{
    final DebugMessageClickListener clickListener;
    DebugMessageResultListener(DebugMessageClickListener clickListener)
    {
        this.clickListener=clickListener;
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
