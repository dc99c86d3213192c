/*
 * Builds the introduction window's content. It sets the title and creates a ViewPager with a light
 * background and the window's page listener, then installs the pager as the window content.
 * IntroductionAdapterSetter later reads this pager, so the pager must exist before that runnable
 * runs.
 */
package org.welvelor.xfile.windows;

import android.support.v4.view.ViewPager;

import org.welvelor.xfile.R;

final class IntroductionSetupTask implements Runnable {
    final IntroductionWindow window;

    IntroductionSetupTask(IntroductionWindow window) {
        this.window = window;
    }

    @Override
    public final void run() {
        window.setWindowTitle(window.getContext().getString(R.string.help_introduction));
        window.pager = new ViewPager(window.getContext());
        window.pager.setBackgroundResource(R.color.holoLight);
        window.pager.setOnPageChangeListener(window.pageListener);
        window.setWindowContent(window.pager);
    }
}
