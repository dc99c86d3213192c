/*
 * Arranges child views on a fixed grid of cells and tracks which cells are free. onMeasure derives
 * the gaps between cells from the offered size, sizes each child from its span and stores its
 * pixel offset, which onLayout applies. updateOccupancy rebuilds a shared occupied matrix from the
 * children's layout params, and expandSpan collects free rectangles grown from a starting cell
 * into a Cell. Touch-down stores the hit child or empty cell in a reused Cell kept as the view
 * tag. Column and row counts swap with orientation, so each occupied index uses the same
 * xCount/yCount choice.
 */
package org.welvelor.xfile.layouts.desktop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.welvelor.xfile.R;

/**
 * ViewGroup which holds a group of locations in a grid.
 */
public class CellLayout extends ViewGroup {
    /**
     * Starts as a 4x4 grid with padding 5. landscape is still false here, so occupied gets
     * cellCountY as its first dimension, which is the x count used when landscape is false.
     */
    public CellLayout(Context context) {
        super(context, null, 0);

        iconSize = (int) context.getResources().getDimension(R.dimen.icon_standard);

        cellPadding = 5;
        cellCountX = 4;
        cellCountY = 4;

        setAlwaysDrawnWithCacheEnabled(false);

        if (occupied == null) {
            if (landscape) {
                occupied = new boolean[cellCountX][cellCountY];
            } else {
                occupied = new boolean[cellCountY][cellCountX];
            }
        }
    }

    /**
     * Returns the Cell cached by onInterceptTouchEvent. After a touch-down on a free empty cell,
     * highlightPending is set and cell.occupied is true, so the first read does several things: it
     * refreshes occupancy, resets the widest and tallest trackers to Integer.MIN_VALUE so any span
     * beats them, drops old vacancies, and grows spans from the touched cell. Later reads return
     * the Cell unchanged.
     */
    @Override
    public Object getTag() {
        Cell cell = (Cell) super.getTag();

        // Compute the vacant spans around the touched empty cell only when it is asked for
        if (highlightPending && cell.occupied) {
            boolean portrait = !landscape;
            int xCount = portrait ? cellCountY : cellCountX;
            int yCount = portrait ? cellCountX : cellCountY;
            boolean[][] occupied = this.occupied;

            updateOccupancy(xCount, yCount, occupied);

            int x = cell.x;
            int y = cell.y;
            cell.columnIndex = Integer.MIN_VALUE;
            cell.rowIndex = Integer.MIN_VALUE;
            cell.cellHeight = Integer.MIN_VALUE;
            cell.cellWidth = Integer.MIN_VALUE;
            cell.recycleAll();

            // occupied was just rebuilt, so a child added since the touch can make this false and
            // leave the Cell with no vacancies.
            if (!occupied[x][y]) {
                cell.bounds.set(x, y, x, y);
                expandSpan(cell.bounds, xCount, yCount, occupied, cell);
            }

            highlightPending = false;
        }

        return cell;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * Forwards the cancel to every child so none of them goes on to fire a long press.
     */
    @Override
    public void cancelLongPress() {
        super.cancelLongPress();

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.cancelLongPress();
        }
    }

    /**
     * Cells across: cellCountX when landscape, otherwise cellCountY, matching the first dimension
     * of occupied.
     */
    final int getCellCountX() {
        if (landscape) {
            return cellCountX;
        }

        return cellCountY;
    }

    /**
     * True when (x, y) lies inside the grid for the current orientation, with both bounds taken
     * from the swapped counts.
     */
    final boolean isValidCell(int x, int y) {
        return x >= 0 && y >= 0 && x < getCellCountX() && y < getCellCountY();
    }

    /**
     * Cells down: the counterpart of getCellCountX, so the two always return different fields.
     */
    final int getCellCountY() {
        if (landscape) {
            return cellCountY;
        }

        return cellCountX;
    }

    /**
     * Params must already be CellLayout$LayoutParams or the cast throws; generateLayoutParams and
     * checkLayoutParams make the framework supply that type. needsId makes the next onMeasure give
     * the child an id built from its cell.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        CellLayout$LayoutParams lp = (CellLayout$LayoutParams) params;
        lp.needsId = true;
        super.addView(child, index, params);
    }

    /**
     * After the usual focus handling, asks ancestors to scroll so the child's drawing rect is
     * shown on screen. A null child skips that step.
     */
    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        if (child != null) {
            Rect r = new Rect();
            child.getDrawingRect(r);
            requestRectangleOnScreen(r);
        }
    }

    /**
     * Stores this grid's index among its parent's children in the shared Cell, and computeSpans
     * copies it into each plan. The parent must be a ViewGroup for the cast to hold.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        ViewGroup parent = (ViewGroup) getParent();
        cellState.spanCount = parent.indexOfChild(this);
    }

    public final int getIconSize() {
        return iconSize;
    }

    /**
     * Never intercepts, since it always returns false, so children still receive the events. It
     * only records in cellState what the touch went down on and clears that on release.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        Cell plan = cellState;
        final Rect r = hitRect;

        if (action == MotionEvent.ACTION_DOWN) {
            boolean found = false;
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            int count = getChildCount();

            // Walks children from last to first so the one drawn on top wins when hit rects
            // overlap. Animating children count even when they are not visible.
            for (int i = count - 1; i >= 0; i--) {
                View child = getChildAt(i);

                if (child.getVisibility() == VISIBLE || child.getAnimation() != null) {
                    child.getHitRect(r);
                    if (r.contains(x, y)) {
                        CellLayout$LayoutParams lp = (CellLayout$LayoutParams) child.getLayoutParams();
                        plan.view = child;
                        plan.x = lp.cellX;
                        plan.y = lp.cellY;
                        plan.spanX = lp.spanX;
                        plan.spanY = lp.spanY;
                        plan.occupied = true;
                        highlightPending = false;
                        found = true;
                        break;
                    }
                }
            }

            touchedChild = found;

            // Empty space. pixelToCell clamps into the grid, and plan.occupied then means the
            // touched cell is free. The span search is left to getTag through highlightPending.
            if (!found) {
                final int[] cellXY = lastCell;
                pixelToCell(x, y, cellXY);

                boolean portrait = !landscape;
                int xCount = portrait ? cellCountY : cellCountX;
                int yCount = portrait ? cellCountX : cellCountY;
                boolean[][] occupied = this.occupied;

                updateOccupancy(xCount, yCount, occupied);

                plan.view = null;
                plan.x = cellXY[0];
                plan.y = cellXY[1];
                plan.spanX = 1;
                plan.spanY = 1;
                plan.occupied = ((cellXY[0] >= 0) && (cellXY[1] >= 0) && (cellXY[0] < xCount) && (cellXY[1] < yCount)
                        && !occupied[cellXY[0]][cellXY[1]]);

                highlightPending = true;
            }

            // We use the view's tag as a place to cache the cell we are currently over
            setTag(plan);
        } else if (action == MotionEvent.ACTION_UP) {
            // Release resets the plan to no cell: coordinates -1 and a zero span.
            plan.view = null;
            plan.x = -1;
            plan.y = -1;
            plan.spanX = 0;
            plan.spanY = 0;
            plan.occupied = false;
            highlightPending = false;

            // We use the view's tag as a place to cache the cell we are currently over
            setTag(plan);
        }

        return false;
    }

    /**
     * Records the vacant span defined by rect and recursively tries to grow it in each direction.
     */
    private static void expandSpan(Rect rect, int xCount, int yCount, boolean[][] occupied, Cell cell) {
        // rect holds inclusive cell bounds, so the span is right - left + 1. For example, bounds
        // (1,0)-(2,0) give a 2x1 vacancy at (1,0).
        VacantCell vacant = VacantCell.obtain();
        vacant.x = rect.left;
        vacant.y = rect.top;
        vacant.spanX = rect.right - rect.left + 1;
        vacant.spanY = rect.bottom - rect.top + 1;

        // columnIndex and rowIndex keep the widest span found and its height, while cellHeight and
        // cellWidth keep the tallest span and its width. The strict > keeps the first one found on
        // ties.
        if (vacant.spanX > cell.columnIndex) {
            cell.columnIndex = vacant.spanX;
            cell.rowIndex = vacant.spanY;
        }

        if (vacant.spanY > cell.cellHeight) {
            cell.cellHeight = vacant.spanY;
            cell.cellWidth = vacant.spanX;
        }
        // The same rectangle can be recorded more than once, because different growth orders reach
        // it. In a free 2x2 corner, for example, the full 2x2 is reached by growing right then
        // down, and again by growing down then right.
        cell.vacantCells.add(vacant);

        // Try left
        if (rect.left > 0)
            if (isColumnFree(rect.left - 1, rect.top, rect.bottom, occupied)) {
                // Each growth step changes rect, recurses, then undoes the change, so the caller's
                // rect is unchanged on return. Grid edges and occupied neighbouring columns or
                // rows stop growth.
                rect.left--;
                expandSpan(rect, xCount, yCount, occupied, cell);
                rect.left++;
            }

        // Try right
        if (rect.right < xCount - 1)
            if (isColumnFree(rect.right + 1, rect.top, rect.bottom, occupied)) {
                rect.right++;
                expandSpan(rect, xCount, yCount, occupied, cell);
                rect.right--;
            }

        // Try up
        if (rect.top > 0)
            if (isRowFree(rect.top - 1, rect.left, rect.right, occupied)) {
                rect.top--;
                expandSpan(rect, xCount, yCount, occupied, cell);
                rect.top++;
            }

        // Try down
        if (rect.bottom < yCount - 1)
            if (isRowFree(rect.bottom + 1, rect.left, rect.right, occupied)) {
                rect.bottom++;
                expandSpan(rect, xCount, yCount, occupied, cell);
                rect.bottom--;
            }
    }

    /**
     * Checks whether the cells of the given column from top to bottom are all free.
     */
    private static boolean isColumnFree(int start, int top, int bottom, boolean[][] occupied) {
        // start is the column index; rows top through bottom are checked inclusively.
        for (int y = top; y <= bottom; y++) {
            if (occupied[start][y]) {
                return false;
            }
        }

        return true;
    }

    /**
     * Row counterpart of isColumnFree: start is the row index, and columns left through right are
     * checked inclusively.
     */
    private static boolean isRowFree(int start, int left, int right, boolean[][] occupied) {
        for (int x = left; x <= right; x++) {
            if (occupied[x][start]) {
                return false;
            }
        }

        return true;
    }

    /**
     * Builds a fresh Cell listing free rectangles across the whole grid. Its trackers start at
     * Integer.MIN_VALUE so that the first vacancy sets them.
     */
    final Cell computeSpans() {
        boolean portrait = !landscape;
        int xCount = portrait ? cellCountY : cellCountX;
        int yCount = portrait ? cellCountX : cellCountY;
        boolean[][] occupied = this.occupied;

        updateOccupancy(xCount, yCount, occupied);

        Cell cell = new Cell();
        cell.x = -1;
        cell.y = -1;
        cell.spanY = 0;
        cell.spanX = 0;
        cell.columnIndex = Integer.MIN_VALUE;
        cell.rowIndex = Integer.MIN_VALUE;
        cell.cellHeight = Integer.MIN_VALUE;
        cell.cellWidth = Integer.MIN_VALUE;
        cell.spanCount = cellState.spanCount;

        final Rect r = cell.bounds;

        for (int x = 0; x < xCount; x++) {
            for (int y = 0; y < yCount; y++) {
                if (!occupied[x][y]) {
                    r.set(x, y, x, y);
                    expandSpan(r, xCount, yCount, occupied, cell);
                    // Marking the start cell after exploring it keeps later starts from growing
                    // back over it. As a result, each free rectangle is grown only from its first
                    // cell in scan order (x outer, y inner). This writes into the shared matrix,
                    // which the next updateOccupancy resets.
                    occupied[x][y] = true;
                }
            }
        }

        // Here occupied means at least one vacancy was found; findNearestFreeCell reads it with
        // that meaning.
        cell.occupied = cell.vacantCells.size() > 0;

        return cell;
    }

    /**
     * Subtracts the padding, divides by the cell pitch (icon plus gap), then clamps into the grid.
     * With padding 5, icon 48 and gap 20, x = 150 gives (150 - 5) / 68 = 2, and x = 1000 clamps to
     * the last column.
     */
    private void pixelToCell(int pixelX, int pixelY, int[] result) {
        boolean portrait = !landscape;
        int xCount = portrait ? cellCountY : cellCountX;
        int yCount = portrait ? cellCountX : cellCountY;

        result[0] = (pixelX - cellPadding) / (iconSize + horizontalGap);
        result[1] = (pixelY - cellPadding) / (iconSize + verticalGap);

        if (result[0] < 0) {
            result[0] = 0;
        }

        if (result[0] >= xCount) {
            result[0] = xCount - 1;
        }

        if (result[1] < 0) {
            result[1] = 0;
        }

        if (result[1] >= yCount) {
            result[1] = yCount - 1;
        }
    }

    /**
     * Treats the pixel as an icon's top-left corner and finds the cell under the icon's center.
     * With padding 5, icon 48 and gap 20, top-left x = 50 moves to 74 and maps to column 1 (69 /
     * 68), although 50 alone maps to column 0.
     */
    final void pixelToCellCenter(int pixelX, int pixelY, int[] result) {
        pixelToCell(iconSize / 2 + pixelX, iconSize / 2 + pixelY, result);
    }

    /**
     * Takes the full offered width and height whatever the spec modes are. It derives the gaps so
     * that icons plus gaps fill the space inside the padding.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int cellCountX = this.cellCountX;
        int iconSize = this.iconSize;
        int cellPadding = this.cellPadding;
        int cellCountY = this.cellCountY;

        // True when the view is taller than wide; this picks which count runs across. Until the
        // first measure it stays false.
        landscape = heightSize > widthSize;

        final int xC = cellCountX - 1;
        final int yC = cellCountY - 1;

        if (landscape) {
            // The space left after padding and icons is shared among count - 1 gaps. For example,
            // height 800, padding 5 and four 48-pixel icons give (800 - 10 - 192) / 3 = 199.
            verticalGap = (heightSize - (2 * cellPadding) - (cellCountY * iconSize)) / yC;

            int a = widthSize - 2 * cellPadding;
            int b = cellCountX * iconSize;
            int c = a - b;

            if (xC > 0) {
                horizontalGap = c / xC;
            } else {
                horizontalGap = 0;
            }
        } else {
            // The counts swap here: cellCountY icons run across the width and cellCountX down the
            // height, matching getCellCountX and getCellCountY.
            horizontalGap = (widthSize - (2 * cellPadding) - (cellCountY * iconSize)) / yC;

            int a = heightSize - (2 * cellPadding);
            int b = (cellCountX * iconSize);
            int c = a - b;

            if (xC > 0) {
                verticalGap = c / xC;
            } else {
                verticalGap = 0;
            }
        }

        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            CellLayout$LayoutParams lp = (CellLayout$LayoutParams) child.getLayoutParams();

            final int k = horizontalGap;
            final int h = verticalGap;

            final int m = lp.spanX;
            final int p = lp.spanY;
            final int x = lp.cellX;
            final int y = lp.cellY;
            final int u = lp.leftMargin;
            final int v = lp.rightMargin;
            final int w = lp.topMargin;
            final int z = lp.bottomMargin;

            // A child covers its span's icons plus the gaps between them, minus its margins. For
            // example, spanX 2, icon 48, gap 66 and no margins give 2 * 48 + 66 = 162, and cellX 1
            // starts at 5 + 1 * 114 = 119.
            lp.width = ((m * iconSize) + ((m - 1) * k)) - u - v;
            lp.height = ((p * iconSize) + ((p - 1) * h)) - w - z;
            lp.pixelX = cellPadding + x * (iconSize + k) + u;
            lp.pixelY = cellPadding + y * (iconSize + h) + w;

            if (lp.needsId) {
                // The id packs the low 8 bits of this grid's id, cellX and cellY, so grid id 3 at
                // cell (2, 1) gives 0x030201. It is set only once after addView, so a later move
                // keeps the old id.
                child.setId(((getId() & 0xFF) << 16) | ((lp.cellX & 0xFF) << 8) | (lp.cellY & 0xFF));
                lp.needsId = false;
            }

            // Children are measured EXACTLY to their span size, whatever size they asked for.
            int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
            int childheightMeasureSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            child.measure(childWidthMeasureSpec, childheightMeasureSpec);
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * Relies on onMeasure having stored pixelX, pixelY and the span-derived size. GONE children
     * are not placed.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            if (child.getVisibility() != View.GONE) {
                CellLayout$LayoutParams lp = (CellLayout$LayoutParams) child.getLayoutParams();

                int childLeft = lp.pixelX;
                int childTop = lp.pixelY;
                child.layout(childLeft, childTop, childLeft + lp.width, childTop + lp.height);

                if (lp.needsLayout) {
                    lp.needsLayout = false;
                }
            }
        }
    }

    /**
     * Toggles each child's drawing cache and builds it right away with auto-scaling.
     */
    @Override
    protected void setChildrenDrawingCacheEnabled(boolean enabled) {
        final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            final View view = getChildAt(i);
            view.setDrawingCacheEnabled(enabled);
            // Update the drawing caches
            view.buildDrawingCache(true);
        }
    }

    @Override
    protected void setChildrenDrawnWithCacheEnabled(boolean enabled) {
        super.setChildrenDrawnWithCacheEnabled(enabled);
    }

    /**
     * Picks the 1x1 vacancy in cell whose top-left pixel is closest to (pixelX, pixelY) and writes
     * its coordinates into cellXY, allocating the array if it is null. Returns null when the plan
     * has no vacancies or none of them is 1x1. Because of the <=, a later vacancy wins a tie.
     */
    final int[] findNearestFreeCell(int pixelX, int pixelY, Cell cell, int[] cellXY) {
        if (cellXY == null) {
            cellXY = new int[2];
        }

        // lastCell is also the touch handler's scratch array, so its contents are overwritten
        // here.
        int[] testXY = lastCell;
        double lowest = Double.MAX_VALUE;

        if (!cell.occupied) {
            cellXY = null;
        } else {
            int size = cell.vacantCells.size();

            for (int i = 0; i < size; i++) {
                VacantCell vacant = cell.vacantCells.get(i);

                if (vacant.spanX == 1 && vacant.spanY == 1) {
                    int x = vacant.x;
                    int y = vacant.y;

                    testXY[0] = cellPadding + (x * (iconSize + horizontalGap));
                    testXY[1] = cellPadding + (y * (iconSize + verticalGap));

                    // Example: with padding 5, icon 48, gap 20 and pixel (80, 10), vacancy (0, 0)
                    // at (5, 5) is about 75.2 away and (1, 0) at (73, 5) about 8.6, so (1, 0)
                    // wins.
                    double distance = Math.sqrt(Math.pow(testXY[0] - pixelX, 2.0f) + Math.pow(testXY[1] - pixelY, 2.0f));

                    if (distance <= lowest) {
                        lowest = distance;
                        cellXY[0] = vacant.x;
                        cellXY[1] = vacant.y;
                    }
                }
            }

            if (lowest == Double.MAX_VALUE) {
                cellXY = null;
            }
        }

        return cellXY;
    }

    /**
     * Sets the child's new cell and requests layout; the pixel position follows at the next
     * measure pass, which recomputes pixelX and pixelY. A null child does nothing, and cellXY must
     * hold at least two entries.
     */
    final void moveChildTo(View child, int[] cellXY) {
        if (child != null) {
            CellLayout$LayoutParams lp = (CellLayout$LayoutParams) child.getLayoutParams();
            lp.cellX = cellXY[0];
            lp.cellY = cellXY[1];
            lp.assigned = false;
            lp.needsLayout = true;

            highlightRect.setEmpty();
            child.requestLayout();
            invalidate();
        }
    }

    /**
     * Pixel bounds of one cell, using the gaps from the last measure. For example, cell (1, 0)
     * with padding 5, icon 48 and gap 20 is (73, 5)-(121, 53).
     */
    public final void getCellRect(int cellX, int cellY, RectF result) {
        final int icon = iconSize;
        final int k = horizontalGap;
        final int h = verticalGap;

        int left = cellPadding + cellX * (icon + k);
        int top = cellPadding + cellY * (icon + h);
        int right = left + (1 * icon + 0 * k);
        int bottom = top + (1 * icon + 0 * h);

        result.set(left, top, right, bottom);
    }

    /**
     * Clears the xCount by yCount part of the matrix, then marks every cell covered by each
     * child's span, cutting spans off at the grid's far edges. Each reader calls it first because
     * occupied is shared and computeSpans writes into it.
     */
    private void updateOccupancy(int xCount, int yCount, boolean[][] occupied) {
        for (int x = 0; x < xCount; x++) {
            for (int y = 0; y < yCount; y++) {
                occupied[x][y] = false;
            }
        }

        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            CellLayout$LayoutParams lp = (CellLayout$LayoutParams) child.getLayoutParams();

            for (int x = lp.cellX; x < (lp.cellX + lp.spanX) && x < xCount; x++)
                for (int y = lp.cellY; y < (lp.cellY + lp.spanY) && y < yCount; y++) occupied[x][y] = true;
        }
    }

    /**
     * Inflated children get CellLayout$LayoutParams, the type that addView and the measure pass
     * cast to.
     */
    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attributeSet) {
        return new CellLayout$LayoutParams(getContext(), attributeSet);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams layoutParams) {
        return layoutParams instanceof CellLayout$LayoutParams;
    }

    /**
     * Wraps foreign params, with spans starting at 1 and cell coordinates at 0.
     */
    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams layoutParams) {
        return new CellLayout$LayoutParams(layoutParams);
    }

    protected int iconSize;

    private boolean landscape;
    private final Rect hitRect = new Rect();
    /**
     * Reused for every touch and stored as the view tag, so holders of the tag see later touches'
     * changes.
     */
    private final Cell cellState = new Cell();
    /**
     * Scratch pair shared by the touch handler and findNearestFreeCell.
     */
    int[] lastCell = new int[2];
    /**
     * Pixel gap between neighbouring cells, set in onMeasure; it is zero until the first measure.
     */
    private int horizontalGap;
    private int verticalGap;
    private int cellPadding;
    private int cellCountX;
    private int cellCountY;
    /**
     * Set on touch-down in empty space; getTag clears it after computing spans.
     */
    private boolean highlightPending;
    private RectF highlightRect = new RectF();
    private boolean touchedChild = false;
    /**
     * Indexed [x][y] with the current orientation's counts, and rebuilt by updateOccupancy before
     * each read.
     */
    boolean[][] occupied;
}
