package org.welvelor.xfile.windows;

import android.os.Looper;

import org.welvelor.xfile.Workspace;

/**
 * Builds HelpPagerAdapter on its own thread, then hands attaching it to the UI thread.
 */
final class IntroductionThread extends Thread {
    final IntroductionWindow window;

    IntroductionThread(final IntroductionWindow window) {
        super();
        this.window = window;
    }

    @Override
    public final void run() {
        // prepare() must come before loop(). Nothing is posted here once the adapter is handed
        // over, so the looper is quit first and loop() returns, ending the thread.
        Looper.prepare();
        window.pagerAdapter = new HelpPagerAdapter(window);
        Workspace.runOnUiThread(new IntroductionAdapterSetter(this), true);
        Looper.myLooper().quit();

        try {
            Looper.loop();
        } catch (Exception e) {
        }
    }
}
