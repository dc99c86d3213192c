package org.welvelor.xfile.layouts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.ViewConfiguration;
import android.widget.ListView;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.imagecache.ThemeColors;

/**
 * A list of HexRowViews over a file: each row shows bytesPerRow bytes as hex, then as characters.
 * As many bytes go in a row as fit the width. Rows are read on demand and kept in a 128 KB cache.
 */
public class HexView extends ListView
{
    static final Paint backgroundPaint = new Paint();
    static final Paint selectedPaint = new Paint();
    static final Paint plainPaint = new Paint();
    static final Paint textPaint = new Paint();
    static final Paint cursorPaint = new Paint();

    final HexViewAdapter adapter;
    float rowHeight, hexCellWidth, charCellWidth;
    int bytesPerRow = 8;
    int touchSlop;
    /**
     * Row and column of the selected cell, -1 when none is selected
     */
    int selectedIndex = -1;
    int highlightColumn = -1;
    RandomAccessFile source;
    /**
     * The file last given to setFile, opened again when the view is attached anew
     */
    private File shownFile;
    private final HexBytesCache cache = new HexBytesCache(this);

    public HexView(Context context)
    {
        super(context);
        float density = Workspace.getOrCreate().density;
        backgroundPaint.setColor(Color.WHITE);
        plainPaint.setColor(Color.WHITE);
        selectedPaint.setColor(0xffe0e0e0);
        cursorPaint.setColor(ThemeColors.primaryColor);
        for (Paint paint : new Paint[] { textPaint, plainPaint })
        {
            paint.setTypeface(Typeface.MONOSPACE);
            paint.setTextSize(14f * density);
            paint.setAntiAlias(true);
        }
        textPaint.setColor(Color.BLACK);
        rowHeight = textPaint.getTextSize() * 1.5f;
        hexCellWidth = textPaint.measureText("00") + 6f * density;
        charCellWidth = textPaint.measureText("W") + 4f * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        adapter = new HexViewAdapter(this, (byte) 0);
        setDivider(null);
        setDividerHeight(0);
        setAdapter(adapter);
    }

    /**
     * Shows the given file from its start, with no cell selected.
     */
    public final void setFile(File file)
    {
        shownFile = file;
        try
        {
            if (source != null)
                source.close();
            source = new RandomAccessFile(file, "r");
        }
        catch (IOException exception)
        {
            // Without a source the adapter has no rows.
            source = null;
            XFile.log("HexView -> Cannot open " + file + ": " + exception);
        }
        cache.evictAll();
        selectedIndex = -1;
        highlightColumn = -1;
        // Told at once: a layout before a posted notice would find the row count changed unannounced.
        new HexViewRedraw(this).run();
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        if (source == null && shownFile != null)
        {
            try
            {
                source = new RandomAccessFile(shownFile, "r");
            }
            catch (IOException exception)
            {
                XFile.log("HexView -> Cannot open " + shownFile + ": " + exception);
            }
            new HexViewRedraw(this).run();
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        if (source != null)
        {
            try
            {
                source.close();
            }
            catch (IOException exception)
            {
                XFile.log("HexView -> Cannot close " + shownFile + ": " + exception);
            }
            source = null;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // As many hex and character cells as fit, past the 1 px divider.
        int fit = (int) ((w - 1) / (hexCellWidth + charCellWidth));
        if (fit < 1)
            fit = 1;
        if (fit != bytesPerRow)
        {
            bytesPerRow = fit;
            cache.evictAll();
            selectedIndex = -1;
            highlightColumn = -1;
            new HexAdapterRefresh(this).run();
        }
    }

    /**
     * Reads the bytes of the row starting at the offset; the last row may be shorter, and a read
     * error gives an empty row.
     */
    final byte[] readRow(RandomAccessFile file, int offset)
    {
        byte[] row = (byte[]) cache.get(Integer.valueOf(offset));
        if (row == null)
        {
            try
            {
                int count = (int) Math.max(0L, Math.min((long) bytesPerRow, file.length() - offset));
                row = new byte[count];
                synchronized (file)
                {
                    file.seek(offset);
                    file.readFully(row);
                }
                cache.put(Integer.valueOf(offset), row);
            }
            catch (IOException exception)
            {
                row = new byte[0];
            }
        }
        return row;
    }

    /**
     * Selects the cell at the column of the row; false when it is outside the row or already
     * selected.
     */
    final boolean selectCell(int column, int row)
    {
        if (column < 0 || column >= readRow(source, row * bytesPerRow).length)
            return false;
        if (row == selectedIndex && column == highlightColumn)
            return false;
        selectedIndex = row;
        highlightColumn = column;
        return true;
    }

    /**
     * Two upper-case hex digits, e.g. "0A" for 10 and "FF" for -1.
     */
    static String toHex(byte value)
    {
        return String.format("%02X", value & 0xff);
    }
}
