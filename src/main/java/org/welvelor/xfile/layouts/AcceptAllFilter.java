/*
 * Chooser filter that admits every entry: accept returns true for any Data, file or directory.
 */
package org.welvelor.xfile.layouts;

import org.welvelor.xfile.box.Data;

final class AcceptAllFilter implements ChooserCallback
{

    AcceptAllFilter()
    {
    }

    @Override
    public final boolean accept(Data data)
    {
        return true;
    }
}
