/*
 * Callback that closes its music window asynchronously whenever a result arrives; the result
 * code's value is never inspected.
 */
package org.welvelor.xfile.windows.preview;

import org.welvelor.xfile.windows.ResultCodeCallback;

final class PlaybackEventListener implements ResultCodeCallback {
    final MusicWindow window;

    PlaybackEventListener(MusicWindow window) {
        this.window = window;
    }

    @Override
    public final void onResult(int result) {
        this.window.closeAsync();
    }

}
