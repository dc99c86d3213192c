/*
 * Runnable that inserts the advert view into the workspace's root layout when run, so the
 * insertion can be posted instead of done at once.
 */
package org.welvelor.xfile.layouts;

import org.welvelor.xfile.Workspace;

final class AddAdvertRunnable implements Runnable
{
    final Advertisment advert;
    
    AddAdvertRunnable(Advertisment advert)
    {
        this.advert = advert;
    }
    
    @Override
    public final void run ()
    {
        // Index 0 places the advert before every existing child of the root layout.
        Workspace.getOrCreate().getRootLayout().addView(this.advert, 0, Advertisment.createLayoutParams());
    }
}
