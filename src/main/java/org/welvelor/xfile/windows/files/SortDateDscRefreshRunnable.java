package org.welvelor.xfile.windows.files;

final class SortDateDscRefreshRunnable implements Runnable {
    final SortDateDscClickListener listener;

    /**
     * Создание нового запускатора для перерисовки окна
     * @param listener для рэпера
     */
    SortDateDscRefreshRunnable(final SortDateDscClickListener listener) {
        // Holds the click listener only to reach the window for the redraw.
        this.listener = listener;
    }

    @Override
    public final void run() {
        // force a refresh
        listener.sortMenu.setup.window.invalidate();
    }
}
