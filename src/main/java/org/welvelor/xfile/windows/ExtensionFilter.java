/*
 * Chooser filter that accepts directories and any file whose name ends with the debug window's
 * currentTitle at the moment of the call. With "mp3", "song.mp3" passes and "song.wav" does not.
 */
package org.welvelor.xfile.windows;

import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.layouts.ChooserCallback;

final class ExtensionFilter implements ChooserCallback
{
    final DebugInputResultListener resultListener;
    ExtensionFilter(DebugInputResultListener resultListener)
    {
        this.resultListener = resultListener;
    }
    @Override
    public final boolean accept(Data data)
    {
        return data.getFile().isDirectory() || data.getFile().getName().endsWith(resultListener.clickListener.window.currentTitle);
    }
}
