/*
 * Worker task that loads a preview bitmap for one icon and then posts a runnable that shows it on
 * the UI thread.
 */
package org.welvelor.xfile.layouts;

import android.graphics.Bitmap;

import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.imagecache.WorkerTask;

final class IconLoadTask extends WorkerTask
{
    final IconLoader    iconLoader;
    /**
     * Each task gets one update runnable; it reads the icon back through getData, so it shows
     * whatever bitmap process stored.
     */
    private final Runnable updateTask = new IconUpdateRunnable(this);

    public IconLoadTask(IconLoader iconLoader, Icon icon)
    {
        super(icon);
        this.iconLoader = iconLoader;
    }

    public final void process(Object data)
    {
        Icon icon = (Icon) data;
        Bitmap bitmap = icon.data.getPreviewIcon(Workspace.getOrCreate(), icon.size);

        // A null preview leaves both the icon and its view unchanged.
        if (bitmap != null)
        {
            icon.bitmap = bitmap;
            Workspace.postToUiThread(this.updateTask);
        }
    }
}
