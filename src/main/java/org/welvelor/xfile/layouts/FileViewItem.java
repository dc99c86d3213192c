package org.welvelor.xfile.layouts;

import org.welvelor.xfile.box.Data;

/**
 * Pairs a data entry with the display that shows it; file may be replaced after construction.
 */
public final class FileViewItem
{
    public Data file;
    final FileViewDisplay view;

    public FileViewItem(FileViewDisplay view, Data file)
    {
        this.view = view;
        this.file = file;
    }
}
