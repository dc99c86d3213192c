package org.welvelor.xfile.layouts;

final class ChartRefreshRunnable implements Runnable {
    final ChartView view;

    ChartRefreshRunnable(ChartView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        // Invalidates between the two ChartView calls, then schedules the next draw.
        ChartView.access$2500(view);
        view.invalidate();
        ChartView.access$2600(view);
        view.scheduleDraw();
    }

}
