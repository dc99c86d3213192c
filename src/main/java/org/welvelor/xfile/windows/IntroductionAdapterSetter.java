/*
 * Runnable that IntroductionThread posts to the UI thread to attach the prepared help adapter to
 * the window's pager.
 */
package org.welvelor.xfile.windows;

final class IntroductionAdapterSetter implements Runnable {
    final IntroductionThread thread;

    IntroductionAdapterSetter(IntroductionThread thread) {
        this.thread = thread;
    }

    @Override
    public final void run() {
        thread.window.pager.setAdapter(thread.window.pagerAdapter);
    }
}
