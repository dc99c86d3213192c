/*
 * Sizes and orients the task bar for the current orientation. Landscape makes a vertical strip and
 * portrait a horizontal one, each 50dp thick. It then posts a relayout to the main thread.
 */
package org.welvelor.xfile.layouts;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;

final class TaskBarResizeRunnable implements Runnable {
    final TaskBar bar;
    final Workspace helper;
    
    TaskBarResizeRunnable(TaskBar bar, Workspace helper){
        this.bar = bar;
        this.helper = helper;
    }

    @Override
    public final void run() {
        // The icon side is the 50dp bar thickness minus padding on both sides; for example,
        // density 2 and padding 5 give 100 - 10 = 90 px.
        int z = (int) (helper.density * 50.0F) - TaskBar.padding * 2;
        // First, figure out its orientation
        if (helper.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the bar is 50dp wide and full height, with the screen width passed as
            // the first position argument.
            bar.setLayoutParams(new XAbsoluteLayout.LayoutParams(
                    (int) (helper.density * 50.0F),
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    helper.screenWidth, 0));
            bar.setBackgroundResource(R.drawable.taskbar_side);
            bar.iconContainer.setOrientation(LinearLayout.VERTICAL);
            bar.setOrientation(LinearLayout.VERTICAL);
        } else if (helper.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait the bar is full width and 50dp high, with the screen height passed as
            // the second position argument. Any other orientation keeps the old params and
            // background.
            bar.setLayoutParams(new XAbsoluteLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (helper.density * 50.0F), 0,
                    helper.screenHeight));
            bar.setBackgroundResource(R.drawable.taskbar_bottom);
            bar.iconContainer.setOrientation(LinearLayout.HORIZONTAL);
            bar.setOrientation(LinearLayout.HORIZONTAL);
        }

        bar.desktopIcon.setLayoutParams(new LinearLayout.LayoutParams(z, z));
        // Posted to the main looper so that the relayout runs on the UI thread after the new
        // params and orientation are set.
        new Handler(Looper.getMainLooper()).post(new TaskBarRefreshRunnable(this));
    }
}
