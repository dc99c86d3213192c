/*
 * Runnable posted to the UI thread that copies an icon's loaded bitmap into the icon's image view.
 */
package org.welvelor.xfile.layouts;

final class IconUpdateRunnable implements Runnable
{
    final IconLoadTask iconLoadTask;
    
    IconUpdateRunnable(IconLoadTask iconLoadTask)
    {
        this.iconLoadTask = iconLoadTask;
    }
    
    @Override
    public final void run ()
    {
        Icon icon = (Icon)this.iconLoadTask.getData();
        icon.view.setImageBitmap(icon.bitmap);
    }
}
