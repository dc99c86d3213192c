/*
 * Shows or hides the ejected-windows indicator on an XLayout. Showing creates a new indicator,
 * stores it in the static XLayout.indicator and adds it; hiding removes the stored one.
 */
package org.welvelor.xfile.layouts;

final class XLayoutEjectedIndicatorRunnable implements Runnable
{
    final boolean visible;
    final XLayout parent;
    
    XLayoutEjectedIndicatorRunnable(XLayout parent, boolean visible)
    {
        this.parent = parent;
        this.visible = visible;
    }   
    
    @Override
    public final void run()
    {
        if(visible)
        {
            XLayout.indicator = new EjectedWindowsIndicator(parent.getContext());
            parent.addView(XLayout.indicator);
        }
        else
        {
            // Hiding does not clear the static field, so it still refers to the removed view.
            if(XLayout.indicator != null)
            {
                parent.removeView(XLayout.indicator);
            };
        };
    }
}
