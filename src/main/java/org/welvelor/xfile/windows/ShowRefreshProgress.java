/*
 * Puts a progress value on the window's refresh header, first making the header visible if it is
 * not.
 */
package org.welvelor.xfile.windows;

import android.view.View;
import android.widget.TextView;

import org.welvelor.xfile.R;
import org.welvelor.xfile.layouts.XBar;

final class ShowRefreshProgress implements Runnable {
    final Window window;
    final float progress;

    ShowRefreshProgress(Window window, float progress) {
        this.window = window;
        this.progress = progress;
    }

    @Override
    public final void run() {
        // show the overlay with the bar only, without the label
        if (window.refreshHeader.getVisibility() != View.VISIBLE) {
            window.refreshHeader.setVisibility(View.VISIBLE);
            // The label is hidden only on the switch to visible, so later updates while the header
            // stays shown leave the label as other code set it.
            TextView label = (TextView)window.refreshHeader.findViewById(R.id.windowRefreshText);
            label.setVisibility(View.GONE);
        }

        XBar refreshBar = (XBar)window.refreshHeader.findViewById(R.id.windowRefreshBar);
        refreshBar.setProgress(progress);
    }
}
