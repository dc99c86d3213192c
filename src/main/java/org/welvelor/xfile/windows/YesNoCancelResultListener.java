/*
 * Prints the three-way answer to the debug window. Code 1 shows "YES", 2 shows "NO" and 3 shows
 * "canceled"; any other code leaves the result unchanged.
 */
package org.welvelor.xfile.windows;

final class YesNoCancelResultListener implements WindowResultCallback
{
    final YesNoCancelClickListener clickListener;
    YesNoCancelResultListener(YesNoCancelClickListener clickListener)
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
            clickListener.window.showResult("YES");
        }
        else if(result == 2)
        {
            clickListener.window.showResult("NO");
        }
    }
}
