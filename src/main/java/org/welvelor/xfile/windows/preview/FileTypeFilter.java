/*
 * Chooser filter for HexFileOpenListener's open dialog that lets through only entries that are
 * LocalFile instances and hides every other Data kind.
 */
package org.welvelor.xfile.windows.preview;

import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.box.LocalFile;
import org.welvelor.xfile.layouts.ChooserCallback;

final class FileTypeFilter implements ChooserCallback {

    final HexFileOpenListener listener;

    FileTypeFilter(HexFileOpenListener listener) {
        this.listener = listener;
    }

    @Override
    public final boolean accept(Data f) {
        return f instanceof LocalFile;
    }
}
