/*
 * Chooser filter for custom icons that accepts only local files whose extension equals png, jpeg,
 * gif or jpg. It rejects every non-local entry and local files with any other extension.
 */
package org.welvelor.xfile.windows;

import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.box.LocalFile;
import org.welvelor.xfile.layouts.ChooserCallback;

final class ImageFileFilter implements ChooserCallback
{
    final IconChooserClickListener clickListener;
    ImageFileFilter(IconChooserClickListener clickListener)
    {
        this.clickListener=clickListener;
    }
    @Override
    public final boolean accept(Data data)
    {
       return data instanceof LocalFile && (data.getExtension().equals("png") || data.getExtension().equals("jpeg") || data.getExtension().equals("gif") || data.getExtension().equals("jpg"));
    }
}
