/*
 * Runs a taskbar holding one icon per open window in a horizontally scrolling container, and also
 * keeps the registry of drop targets used while dragging. The constructor builds the views and
 * posts TaskBarLayoutRunnable to the UI thread with them, so assembly happens later. addWindowIcon
 * and removeWindowIcon keep the icons in step with windows and call setActive, which posts a tint
 * update only when the id differs from activeWindowId. findDropTargetAt searches the registered
 * targets, newest first, and falls back to the bar itself.
 */
package org.welvelor.xfile.layouts;

import android.graphics.Color;
import android.graphics.Rect;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.windows.Window;

public class TaskBar extends LinearLayout implements DropTarget {

    DesktopTaskBarIcon desktopIcon;
    HorizontalScrollView iconScroll;
    LinearLayout iconContainer;
    private Rect hitRect = new Rect();
    /**
     * Raw list of DropTarget objects; later entries win in findDropTargetAt, which also prunes
     * entries whose view has no parent.
     */
    private ArrayList dropTargets = new ArrayList();
    private TaskBarDragDropThread dragHandler;

    /**
     * Static, so each new bar overwrites it for all readers; it is the density truncated to whole
     * pixels, 2.75 giving 2.
     */
    public static int padding;
    public int activeWindowId = -1;

    public TaskBar(Workspace appState) {
        super(XFile.getContext());
        desktopIcon = new DesktopTaskBarIcon(getContext(), appState, this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        ScrollView iconView = new ScrollView(getContext());
        iconView.setLayoutParams(params);
        iconScroll = new HorizontalScrollView(getContext());
        iconScroll.setLayoutParams(params);
        iconContainer = new LinearLayout(getContext());
        iconContainer.setLayoutParams(params);
        iconContainer.setBackgroundColor(Color.TRANSPARENT);
        padding = (int) appState.density;
        setPadding(padding, padding, padding, padding);
        setOnTouchListener(new TaskBarTouchListener(this));
        Workspace.postToUiThread(new TaskBarLayoutRunnable(this, iconView, appState));

        dragHandler = new TaskBarDragDropThread(this);
    }

    public final void addWindowIcon(Window window) {
        WindowIcon icon = new WindowIcon(this, window);
        iconContainer.addView(icon);
        setActive(window.windowId);
    }

    public final void removeWindowIcon(Window window) {
        Workspace workspace = Workspace.getOrCreate();
        int id = window.windowId;
        for (int i = 0; i < iconContainer.getChildCount(); i++) {
            // Icons are matched by view id against windowId, and only the first match is removed.
            if (iconContainer.getChildAt(i).getId() == id) {
                WindowIcon icon = (WindowIcon) iconContainer.getChildAt(i);
                Workspace.getOrCreate().taskBar.removeDropTarget(icon);
                // The drop target is unregistered at once, while removing child i is queued as a
                // runnable.
                Workspace.runOnUiThread(new RemoveViewRunnable(this, i), true);
                break;
            }
        }
        // The last window in workspace.windows becomes active, if any remain.
        if (workspace.windows.size() != 0) {
            setActive(((Window) workspace.windows.get(workspace.windows.size() - 1)).windowId);
        }
    }

    public final void refreshWindows(Workspace workspace) {
        if (workspace == null) return;
        Workspace.runOnUiThread(
                new TaskBarResizeRunnable(this, workspace), true);

    }

    public void setActive(int windowId) {
        if (this.activeWindowId != windowId)
            Workspace.postToUiThread(new WindowIconTintRunnable(this, windowId));
    }

    // Returns the topmost registered target under the point, or this bar if none is hit.
    public final DropTarget findDropTargetAt(int contentX, int contentY, int[] delta) {
        Rect hitRect = this.hitRect;
        ArrayList dropTargets = this.dropTargets;
        final int count = dropTargets.size();
        for (int i = count - 1; i >= 0; i--) {
            DropTarget target = (DropTarget) dropTargets.get(i);
            if (target.getParent() == null) {
                dropTargets.remove(i);
            } else {
                target.getHitRect(hitRect);
                target.getLocationOnScreen(delta);
                // getHitRect is in parent coordinates; adding the screen position minus left and
                // top moves it to screen coordinates. Example: left 10, top 20, on screen at (110,
                // 320) shifts the rect by (100, 300).
                hitRect.offset(delta[0] - target.getLeft(), delta[1] - target.getTop());
                if (hitRect.contains(contentX, contentY)) {
                    // On a hit, delta becomes the point relative to the target's top-left; on a
                    // miss it keeps the last checked target's screen position.
                    delta[0] = contentX - delta[0];
                    delta[1] = contentY - delta[1];
                    return target;
                }
            }
        }
        // The bar is the fallback target, and its acceptDrop always refuses.
        return this;
    }

    public final void addDropTarget(DropTarget target) {
        dropTargets.add(target);
    }

    public final void removeDropTarget(DropTarget target) {
        dropTargets.remove(target);
    }

    @Override
    public final boolean acceptDrop(int finalX, int finalY, int deltaX, int deltaY, Object info) {
        return false;
    }

    @Override
    public final void onDragEnter(Object dragInfo) {
    }

    @Override
    public final void onDragOver(int finalX, int finalY, int deltaX, int deltaY, DragView dragView,
                                 Object dragInfo) {
    }

    @Override
    public final void onDragExit() {
    }

    @Override
    public final void onDrop(DropListener source, int finalX, int finalY, int deltaX, int deltaY,
                             Object dragInfo) {
    }

    public final TaskBarDragDropThread getDragHandler() {
        return dragHandler;
    }

}
