/*
 * Callback run once a scroll view's position stops changing between checks.
 */
package org.welvelor.xfile.layouts;

public interface ScrollSettledListener
{
    public void onSettled();
}
