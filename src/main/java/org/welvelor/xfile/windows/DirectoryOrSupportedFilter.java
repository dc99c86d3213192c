/*
 * Chooser filter that keeps directories so the user can browse. Otherwise it accepts only entries
 * whose path Archive.isArchiveName recognizes as an archive name.
 */
package org.welvelor.xfile.windows;

import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.filemanagement.archive.Archive;
import org.welvelor.xfile.layouts.ChooserCallback;

final class DirectoryOrSupportedFilter implements ChooserCallback
{
    final ArchiveChooseFileListener listener;
    DirectoryOrSupportedFilter(ArchiveChooseFileListener listener)
    {
        this.listener=listener;
    }
    @Override
    public final boolean accept(Data data)
    {
        return data.isDirectory() || Archive.isArchiveName(data.getPath());
    }
}
