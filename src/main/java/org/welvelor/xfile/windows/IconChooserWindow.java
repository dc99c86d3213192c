package org.welvelor.xfile.windows;

import android.content.Context;
import android.os.Bundle;
import android.widget.GridView;

import org.welvelor.xfile.R;

public class IconChooserWindow extends Window implements ResultCodeProvider {
    String selectedIcon;
    int itemSize;
    private GridView grid;
    private IconChooserAdapter adapter;

    public IconChooserWindow(Context context) {
        super(context, WindowOptions.NOTHING);
        setHasTitleBar(false);
        setWindowContent(R.layout.icon_chooser);
        this.grid = (GridView) this.contentView.findViewById(R.id.icon_chooser_grid);
        this.adapter = new IconChooserAdapter(this);
        // Cells are 60 dp wide; 270 dp divided by 60 dp is 4.5, so 4 columns, unless rounding of
        // itemSize shifts it.
        this.itemSize = (int) (60.0f * getApp().density);
        this.grid.setColumnWidth(this.itemSize);
        this.grid.setAdapter(this.adapter);
        this.grid.setNumColumns((int) ((270.0f * getApp().density) / this.itemSize));
        this.grid.setOnItemClickListener(new IconChooserClickListener(this));
    }

    public IconChooserWindow(Context context, Bundle info) {
        this(context);
        readState(info);
    }

    @Override
    public final void showCentered() {
        // 270 matches the width used for the column count.
        showAt(270, 320);
    }

    @SuppressWarnings("UnusedDeclaration")
    public final String getSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public final int getResultCode() {
        // Blocks until notify is called on this window, so a call on the UI thread freezes it. A
        // pick made before the wait is not waited for. Returns -1 if no icon is selected,
        // otherwise 1.
        synchronized (this) {
            try {
                if (selectedIcon == null) wait();
            } catch (Exception ignored) {
            }
        }
        return this.selectedIcon == null ? -1 : 1;
    }

}
