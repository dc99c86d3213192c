/*
 * A list row that keeps a running count and byte total for one category. Each addSize call adds
 * one to the count and the size to the total, pushes the new total into an optional chart node and
 * refreshes the row. bind then draws a colour swatch, the label and "count (size)".
 */
package org.welvelor.xfile.windows;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.layouts.ChartNode;
import org.welvelor.xfile.layouts.TinyListElement;

/**
 * Counts added files and their total size and shows the result in the list.
 */
public final class FileCountListItem extends TinyListElement {

    final PropertiesWindow window;

    private long totalSize;

    private int count;

    /**
     * ARGB colour used as the single pixel of the row's swatch bitmap.
     */
    int iconColor;

    private String label;

    private ChartNode listener;

    public FileCountListItem(PropertiesWindow window, int iconColor, int labelId) {
        super();
        this.window = window;
        this.iconColor = iconColor;
        // The label is resolved once from the window's resources at construction.
        this.label = window.resources.getString(labelId);
    }

    /**
     * May be left unset or given null; until a node is set, totals are not sent to any chart.
     */
    public final void setListener(ChartNode syncChart) {
        listener = syncChart;
    }

    /**
     * For example, addSize(1024) then addSize(2048) shows a count of 2 with 3072 formatted, and
     * the chart node holds 3072.
     */
    public final void addSize(long size) {
        count++;
        totalSize += size;

        if (listener != null) {
            // Update chart value.
            listener.setValue(totalSize);
        }

        refresh();
    }

    public final String getLabel() {
        return label;
    }

    @Override
    public final View bind(View view) {
        ImageView first = (ImageView) view.findViewById(R.id.tiny_list_icon);
        // A 1×1 ARGB_8888 bitmap holding iconColor serves as the swatch. A new bitmap is created
        // on each bind.
        first.setImageBitmap(Bitmap.createBitmap(new int[]{iconColor}, 1, 1, Bitmap.Config.ARGB_8888));
        TextView second = (TextView) view.findViewById(R.id.tiny_list_text);
        second.setText(label);
        TextView third = (TextView) view.findViewById(R.id.tiny_list_text2);
        third.setText(count + " (" + Workspace.formatSize(totalSize) + ")");
        return view;
    }
}
