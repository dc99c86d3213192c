/*
 * Keeps only entries whose MIME type starts with "video"; VideoWindowSetup uses it to list the
 * videos beside a single opened file.
 */
package org.welvelor.xfile.windows.preview;

import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.box.Filter;

final class VideoFilter implements Filter {

    final VideoWindowSetup setup;

    VideoFilter(VideoWindowSetup setup) {
        this.setup = setup;
    }

    @Override
    public final boolean accept(Data file) {
        return file.getMimeType().startsWith("video");
    }
}
