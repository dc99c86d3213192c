/*
 * Prints the answer from the yes/no window using the same mapping as the three-button variant.
 * Code 1 shows "YES", 2 shows "NO" and 3 shows "canceled"; other codes print nothing.
 */
package org.welvelor.xfile.windows;

final class YesNoResultListener implements WindowResultCallback
{
    final YesNoClickListener clickListener;
    YesNoResultListener(YesNoClickListener clickListener)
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
