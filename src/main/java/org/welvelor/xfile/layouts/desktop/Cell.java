/*
 * Holds the state of one grid cell and serves as context-menu info: the view in it, its position,
 * spans, row and column, and cell size, plus a list of VacantCell records. recycleAll returns each
 * of those records to the shared VacantCell pool and then empties the list.
 */
package org.welvelor.xfile.layouts.desktop;

import android.graphics.Rect;
import android.view.ContextMenu;
import android.view.View;

import java.util.ArrayList;

final class Cell implements ContextMenu.ContextMenuInfo {
    
    View view;
    int x;
    int y;

    int spanX;
    int spanY;
    int spanCount;
    boolean occupied;
    
    int columnIndex;
    int rowIndex;
    
    int cellWidth;
    int cellHeight;

    final ArrayList<VacantCell> vacantCells = new ArrayList<VacantCell>(100);
    final Rect bounds = new Rect();

    /**
     * Records go back to the pool before the list is cleared, so VacantCell.obtain can hand them
     * out again; nothing should keep a reference to them after this call.
     */
    final void recycleAll() {
        final ArrayList<VacantCell> vacantCells = this.vacantCells;
        for (int i = 0, size = vacantCells.size(); i < size; i++) {
            vacantCells.get(i).recycle();
        }
        vacantCells.clear();
    }

    @Override
    public final String toString() {
        return new StringBuilder("Cell[view=").append(view == null ? "null" : view.getClass())
                .append(", x=").append(x).append(", y=").append(y).append("]").toString();
    }
}
