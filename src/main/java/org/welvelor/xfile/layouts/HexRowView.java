/*
 * Draws one row of a hex dump: one hex cell per byte, a vertical divider, then one character cell
 * per byte. The selected row and its highlighted column are painted differently. A tap, measured
 * from touch-down to touch-up, is mapped back to a column in either half and passed to the hex
 * view's selectCell, whose answer decides whether the list refreshes.
 */
package org.welvelor.xfile.layouts;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

final class HexRowView extends View
{
    /**
     * Drawing cursor: each draw call paints at x and then advances it by one cell width; onDraw
     * resets it to 0 for every frame.
     */
    private float   x             = 0;
    private float   y             = 0;
    private int     row;
    private byte[]  data          = new byte[0];
    private boolean selected;
    private int     highlightColumn;
    private int     touchDownX;
    final HexView   hexView;

    public HexRowView(HexView hexView)
    {
        super(hexView.getContext());
        this.hexView = hexView;
        this.setLayoutParams(new AbsListView.LayoutParams(-1, (int) hexView.rowHeight));
    }

    public final void setRow(int row, byte[] bytes, boolean selected, int highlightColumn)
    {
        this.row = row;
        this.data = bytes;
        this.selected = selected;
        // An unselected row never shows a highlight, because -1 makes onDraw skip both highlight
        // passes.
        this.highlightColumn = !selected ? -1 : highlightColumn;
        this.invalidate();
    }

    private void drawHexCell(Canvas canvas, int column, Paint background, Paint text)
    {
        // Background
        canvas.drawRect(x, y, x + hexView.hexCellWidth, y + hexView.rowHeight, background);

        // Text
        canvas.drawText(HexView.toHex(data[column]), x + 2.0F,
                        y + hexView.rowHeight - 2.0F, text);

        // This advance places the next cell and, after the last hex cell, sets where the divider
        // is drawn.
        x += hexView.hexCellWidth;
    }

    /**
     * As drawHexCell, for the character column; a byte shows as the Latin-1 character of its
     * unsigned value.
     */
    private void drawCharCell(Canvas canvas, int column, Paint background, Paint text)
    {
        // Background
        canvas.drawRect(x, y, x + hexView.charCellWidth, y + hexView.rowHeight, background);

        // Text
        canvas.drawText(String.valueOf((char)(data[column] & 0xff)), x + 2.0F,
                        y + hexView.rowHeight - 2.0F, text);

        x += hexView.charCellWidth;
    }

    protected final void onDraw(Canvas canvas)
    {
        canvas.drawPaint(HexView.backgroundPaint);

        int columnIndex = 0;
        x = 0;
        y = 0;

        Paint background = selected ? HexView.selectedPaint : HexView.plainPaint;

        // Example with 8 bytes and highlightColumn 2: cells 0 and 1 use the row background, cell 2
        // uses the cursor paint with plainPaint for its text, and the loop below draws cells 3 to
        // 7.
        if (highlightColumn >= 0)
        {
            // Write the hex values before the highlighted one
            for (; columnIndex < highlightColumn; columnIndex++)
            {
                this.drawHexCell(canvas, columnIndex, background, HexView.textPaint);
            }

            if (columnIndex == highlightColumn)
            {
                // Write the highlighted value
                this.drawHexCell(canvas, columnIndex, HexView.cursorPaint, HexView.plainPaint);
                columnIndex++;
            }
        }

        // Write the rest of the hex values
        for (; columnIndex < data.length; columnIndex++)
        {
            this.drawHexCell(canvas, columnIndex, background, HexView.textPaint);
        }

        // Write the divider
        canvas.drawLine(x, y, x, y + hexView.rowHeight, HexView.textPaint);

        // Only the column index restarts here; x keeps its value, so the character cells follow
        // the divider.
        columnIndex = 0;

        if (highlightColumn >= 0)
        {
            // Write the char values before the highlighted one
            for (; columnIndex < highlightColumn; columnIndex++)
            {
                this.drawCharCell(canvas, columnIndex, background, HexView.textPaint);
            }

            if (columnIndex == highlightColumn)
            {
                // Write the highlighted value
                this.drawCharCell(canvas, columnIndex, HexView.cursorPaint, HexView.plainPaint);
                columnIndex++;
            }
        }

        // Write the rest of the values
        for (; columnIndex < data.length; columnIndex++)
        {
            this.drawCharCell(canvas, columnIndex, background, HexView.textPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final boolean onTouchEvent(MotionEvent event)
    {
        boolean handled = true;
        // This local holds the touch position in view pixels and hides the drawing-cursor field of
        // the same name.
        int x = (int) event.getX();

        switch (event.getAction())
        {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
                break;
            // Returning true for the down event keeps the following move and up events coming to
            // this view.
            case MotionEvent.ACTION_DOWN:
                touchDownX = x;
                break;
            case MotionEvent.ACTION_UP:
                // A release counts as a tap only if it is within touchSlop of the down position; a
                // horizontal drag is ignored.
                if (Math.abs(x - touchDownX) < hexView.touchSlop)
                {
                    int column;
                    int hexRowWidth = (int) (data.length * hexView.hexCellWidth);

                    // Example with 16 bytes, hexCellWidth 20 and charCellWidth 10: the hex half
                    // ends at 320. A touch at x 345 is 25 into the character half, giving column
                    // 2; a touch at x 45 gives column 2 in the hex half.
                    if (x > hexRowWidth)
                    {
                        column = x - hexRowWidth;
                        column = (int) Math.floor(column / hexView.charCellWidth);
                    }
                    else
                    {
                        column = (int) Math.floor(x / hexView.hexCellWidth);
                    }

                    // When selectCell returns true the selection moved, so every visible row is
                    // redrawn through the adapter.
                    boolean changed = hexView.selectCell(column, this.row);

                    if (changed)
                    {
                        hexView.adapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                handled = super.onTouchEvent(event);
                break;
        }

        return handled;
    }
}
