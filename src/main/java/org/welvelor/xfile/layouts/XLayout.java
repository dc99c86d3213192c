package org.welvelor.xfile.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.XService;

/**
 * Root of R.layout.main: holds the desktop, the task bar, the windows and the overlays, and routes
 * touches to the DragController while a drag is active.
 */
public class XLayout extends XAbsoluteLayout {

    /**
     * The indicator shown while the windows are ejected over other apps.
     */
    static EjectedWindowsIndicator indicator;

    private DragController dragController;

    public XLayout(Context context) {
        super(context);
    }

    public XLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setDragController(DragController dragController) {
        this.dragController = dragController;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The controller records the down point and takes the touch over while dragging.
        return dragController != null && dragController.onTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return dragController != null && dragController.handleDragEvent(ev);
    }

    @Override
    public boolean dispatchUnhandledMove(View focused, int direction) {
        return dragController != null && dragController.handleUnhandledMove(focused, direction);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Metrics, desktop, task bar and windows follow the new size.
        XService service = XService.getInstance();
        if (service != null) {
            service.refreshLayout(w, h);
        }
    }

    /**
     * Lays every child out again, e.g. after the orientation changed.
     */
    public final void relayout() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).requestLayout();
        }
        requestLayout();
        invalidate();
    }

    /**
     * Adds the view over everything shown so far.
     */
    public final void addOverlay(View view) {
        Workspace.runOnUiThread(new XLayoutAddViewRunnable(this, view), true);
    }

    public final void removeOverlay(View view) {
        Workspace.runOnUiThread(new XLayoutRemoveViewRunnable(this, view), true);
    }

    /**
     * Draws the child over its siblings.
     */
    public final void moveToTop(View child) {
        bringChildToFront(child);
        invalidate();
    }

    public final void setEjectedWindowsIndicator(boolean visible) {
        Workspace.runOnUiThread(new XLayoutEjectedIndicatorRunnable(this, visible), true);
        if (visible) {
            indicator.setVisibility(View.VISIBLE);
            indicator.startAnimation(indicator.showAnimation);
        }
    }

    /**
     * Brings the app back to the front, which takes the windows back into it.
     */
    public final void restoreEjectedWindows() {
        Workspace.getOrCreate().restartApp();
    }
}
