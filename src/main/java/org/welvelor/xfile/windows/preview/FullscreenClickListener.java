package org.welvelor.xfile.windows.preview;

import android.view.View;

import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;

final class FullscreenClickListener implements View.OnClickListener {
    final VideoWindowSetup setup;

    FullscreenClickListener(VideoWindowSetup setup) {
        this.setup = setup;
    }

    @Override
    public final void onClick(View view) {
        // VideoWindow.canClose also reads videoFullscreen and clicks this button to leave fullscreen.
        if (setup.window.videoFullscreen) {
            // if changing from fullscreen to windowed, we run the exit task
            Workspace.runOnUiThread(new FullscreenExitTask(setup.window), true);

            // The icon shows the next action: maximize while windowed, minimize while fullscreen.
            setup.window.fullscreenButton.setImageResource(R.drawable.maximize);
        } else {
            // if changing from windowed to fullscreen, we run the enter task
            Workspace.runOnUiThread(new FullscreenEnterTask(setup.window), true);

            setup.window.fullscreenButton.setImageResource(R.drawable.minimize);
        }
        // Flipped only after the task is queued, so each branch reads the old state.
        setup.window.videoFullscreen = !setup.window.videoFullscreen;
    }
}
