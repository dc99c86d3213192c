package org.welvelor.xfile.windows.preview;

import android.content.Context;
import android.widget.LinearLayout;

import org.welvelor.xfile.R;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.layouts.DropdownMenu;
import org.welvelor.xfile.layouts.HexView;
import org.welvelor.xfile.windows.Window;
import org.welvelor.xfile.windows.WindowOptions;

/**
 * Shows a file's bytes in a HexView; the window's menu offers only Open.
 */
public class HexWindow extends Window {

    private HexView hexView;
    private Data file;

    /**
     * Creates a window that shows the given file in hexadecimal form.
     *
     * @param context a valid {@link Context} for the window.
     * @param file    a file that will be opened.
     */
    public HexWindow(Context context, Data file) {
        super(context, WindowOptions.ALL);

        this.hexView = new HexView(context);
        setWindowContent(hexView);

        // Make the content fill all the available space.
        setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // Runs after the HexView exists, because setFile hands the file straight to it.
        setFile(file);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Loads a file into the view.
     *
     * @param file a file to be displayed.
     */
    public final void setFile(Data file) {
        // The Data object is kept here; the view only receives the underlying file.
        this.file = file;
        hexView.setFile(file.getFile());
    }

    @Override
    public final void showMenu() {
        DropdownMenu menu = DropdownMenu.create(getContext());
        menu.addItem(0, R.string.open, true,
                new HexFileOpenListener(this));
        int[] pos = new int[2];
        this.getLocationOnScreen(pos);
        // Places the menu just below the title bar: x is the window's left edge on screen, y its
        // top plus the title bar height.
        menu.showAtPosition(pos[0], pos[1] + titleBar.getHeight());
        invalidate();
    }
}
