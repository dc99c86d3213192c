/*
 * Chooser filter that admits directories, so the user can browse through them, and files whose
 * MIME type starts with "image", such as image/png.
 */
package org.welvelor.xfile.layouts;

import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.box.LocalFile;

final class ImageFileFilter implements ChooserCallback
{
    final ChooseImageClickListener app;
    
    ImageFileFilter(ChooseImageClickListener app)
    {
        this.app = app;
    }

    @Override
    public final boolean accept(Data data)
    {
        // Every entry is cast to LocalFile, so this filter only suits choosers that list local
        // files.
        LocalFile localFile = (LocalFile) data;
        return (localFile.isDirectory() || localFile.getMimeType().startsWith("image"));
    }
}
