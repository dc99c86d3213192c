/*
 * One-method callback that answers whether a scroll may proceed right now.
 */
package org.welvelor.xfile.layouts;

public interface ScrollGate
{
    public boolean allowScroll();
}
