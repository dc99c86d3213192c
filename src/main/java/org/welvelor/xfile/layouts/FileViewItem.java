package org.welvelor.xfile.layouts;

import org.welvelor.xfile.box.Data;

/**
 * Pairs a data entry with the display that shows it; data may be replaced after construction.
 */
public final class FileViewItem
{
    public Data data;
    final FileViewDisplay view;

    public FileViewItem(FileViewDisplay view, Data file)
    {
        this.view = view;
        this.data = file;
    }
}
