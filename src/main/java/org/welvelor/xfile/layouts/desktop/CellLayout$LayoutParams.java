/*
 * Layout parameters that place a child of the desktop grid by cell column, row and span. They also
 * carry flags and pixel offsets that the grid fills in while measuring. Every constructor starts
 * both spans at 1.
 */
package org.welvelor.xfile.layouts.desktop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewDebug;
import android.view.ViewGroup;

public class CellLayout$LayoutParams extends ViewGroup.MarginLayoutParams {
    public CellLayout$LayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        spanX = 1;
        spanY = 1;
    }

    public CellLayout$LayoutParams(ViewGroup.LayoutParams source) {
        super(source);
        spanX = 1;
        spanY = 1;
    }

    /**
     * Cell coordinates are taken as given. The MATCH_PARENT size is overwritten by the grid's
     * measure pass.
     */
    public CellLayout$LayoutParams(int cellX, int cellY) {
        super(MATCH_PARENT, MATCH_PARENT);

        this.cellX = cellX;
        this.cellY = cellY;
        spanX = 1;
        spanY = 1;
    }

    @ViewDebug.ExportedProperty
    public int cellX;

    @ViewDebug.ExportedProperty
    public int cellY;

    @ViewDebug.ExportedProperty
    public int spanX;

    @ViewDebug.ExportedProperty
    public int spanY;

    boolean needsId;
    public boolean assigned;
    boolean needsLayout;

    @ViewDebug.ExportedProperty
    int pixelX;

    @ViewDebug.ExportedProperty
    int pixelY;
}
