/*
 * Chooser filter that keeps only entries whose isDirectory() is true, hiding plain files.
 */
package org.welvelor.xfile.layouts;

import org.welvelor.xfile.box.Data;

final class DirectoryFilter implements ChooserCallback
{

    DirectoryFilter()
    {
    }

    @Override
    public final boolean accept(Data data)
    {
        return data.isDirectory();
    }
}
