/*
 * File-chooser filter that lets directories through for browsing, and accepts other entries only
 * when their MIME type begins with "audio".
 */
package org.welvelor.xfile.windows;

import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.layouts.ChooserCallback;

final class AudioExtensionFilter implements ChooserCallback
{
    final MusicFileChooserClickListener clickListener;
    AudioExtensionFilter(MusicFileChooserClickListener clickListener)
    {
        this.clickListener=clickListener;
    }
    @Override
    public final boolean accept(Data data)
    {
        return data.getFile().isDirectory() || data.getMimeType().startsWith("audio");
    }
}
