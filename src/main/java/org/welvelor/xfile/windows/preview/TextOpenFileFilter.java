/*
 * Chooser filter for opening text: directories stay visible for navigation, and files pass only
 * when their MIME type begins with "text".
 */
package org.welvelor.xfile.windows.preview;

import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.layouts.ChooserCallback;

final class TextOpenFileFilter implements ChooserCallback {

    final TextWindow window;

    TextOpenFileFilter(TextWindow window) {
        this.window = window;
    }

    @Override
    public final boolean accept(Data f) {
        return f.isDirectory() || f.getMimeType().startsWith("text");
    }
}
