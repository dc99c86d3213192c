/*
 * Refreshes a chart view by calling drawChart, invalidate and resetDrawing in that order, then
 * scheduleDraw.
 */
package org.welvelor.xfile.layouts;

final class ChartRefreshRunnable implements Runnable {
    final ChartView view;

    ChartRefreshRunnable(ChartView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        ChartView.drawChart(view);
        view.invalidate();
        ChartView.resetDrawing(view);
        view.scheduleDraw();
    }

}
