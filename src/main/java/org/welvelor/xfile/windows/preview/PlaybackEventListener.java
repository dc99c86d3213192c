package org.welvelor.xfile.windows.preview;

import org.welvelor.xfile.windows.FileChooserCallback2;

final class PlaybackEventListener implements FileChooserCallback2 {
    final MusicWindow window;

    PlaybackEventListener(MusicWindow window) {
        this.window = window;
    }

    @Override
    public final void onResult(int result) {
        // The result code is ignored, so every result closes the window asynchronously.
        this.window.closeAsync();
    }

}
