/*
 * Shows the desktop's icons on the grid and acts as a drop target for dragged selections. During a
 * drag, onDragOver maps the dragged item's center to a cell and keeps a tinted snapshot of the
 * dragged view, which dispatchDraw paints at that cell. acceptDrop allows a single item only onto
 * a cell with no saved icon or the trash icon. onDrop either builds a new icon in the nearest free
 * 1x1 cell or moves an existing icon to the hovered cell, saving the placement through
 * AppSettings. Loading, placing, removing and redrawing go through Workspace.runOnUiThread.
 */
package org.welvelor.xfile.layouts.desktop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.faizmalkani.floatingactionbutton.FloatingActionButton;

import org.welvelor.xfile.AppSettings;
import org.welvelor.xfile.R;
import org.welvelor.xfile.ViewStyle;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.box.AppData;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.box.LocalFile;
import org.welvelor.xfile.box.ReferenceFile;
import org.welvelor.xfile.filemanagement.SelectionHolder;
import org.welvelor.xfile.imagecache.BitmapLoader;
import org.welvelor.xfile.imagecache.ThemeColors;
import org.welvelor.xfile.layouts.DragController;
import org.welvelor.xfile.layouts.DragView;
import org.welvelor.xfile.layouts.DropListener;
import org.welvelor.xfile.layouts.DropTarget;
import org.welvelor.xfile.layouts.Icon;
import org.welvelor.xfile.layouts.IconLoader;
import org.welvelor.xfile.windows.MessageType;
import org.welvelor.xfile.windows.MessageWindow;

/**
 * Desktop is a {@link CellLayout} view that shows desktop icons and accepts dropped items.
 */
public class Desktop extends CellLayout implements
        DropListener, DropTarget {

    /**
     * Registers with the workspace's drag controller when constructed, so drags reach this view
     * from the start.
     */
    public Desktop(Workspace workspace) {
        super(XFile.getAppContext());

        this.workspace = workspace;
        highlightPaint = new Paint();
        iconStyle = new IconLoader();

        workspace.dragController.addDropTarget(this);
    }

    /**
     * Inflates the selection overlay for the given icon and shows it.
     */
    static void showSelection(Desktop desktop, Icon icon) {
        // The overlay is inflated without attaching, then added to the root layout before the
        // editor is initialized and animated in.
        ViewGroup selection = (ViewGroup) LayoutInflater.from(XFile.getAppContext())
                .inflate(R.layout.desktop_selection, desktop.workspace.getRootLayout(), false);
        FloatingActionButton fab = (FloatingActionButton) selection.findViewById(R.id.desktop_fab);
        IconEditor iconSelection = new IconEditor(desktop, icon, selection, fab);
        desktop.workspace.getRootLayout().addOverlay(selection);
        iconSelection.initialize();
        iconSelection.animateIn();
    }

    /**
     * Opens the editor panel for the long-pressed icon.
     */
    final void provideEditorFor(Icon icon) {
        showSelection(this, icon);
    }

    public final void reload() {
        Workspace.runOnUiThread(new DesktopLoader(this), true);
    }

    public final void deleteIcon(Icon icon) {
        IconRemover iconRemover = new IconRemover(this, icon);
        Workspace.runOnUiThread(iconRemover, true);
    }

    /**
     * Every icon shares this grid's click listeners. The trash icon also becomes a drop target,
     * and only icons with a preview get the shared IconLoader.
     */
    final Icon constructIcon(ReferenceFile referenceFile) {
        Workspace workspace = Workspace.getOrCreate();
        Icon appIcon = new Icon(getContext(), referenceFile, ViewStyle.DESKTOP);
        appIcon.setOnLongClickListener(longClickListener);
        appIcon.setOnClickListener(clickListener);

        if (referenceFile.path.equals("trash")) {
            workspace.dragController.addDropTarget(appIcon);
        }

        if (appIcon.data.hasPreviewIcon()) {
            appIcon.setIconLoader(iconStyle);
        }

        return appIcon;
    }

    public void setData(int cellX, int cellY, ReferenceFile data) {
        CellPlacer cellPlacer = new CellPlacer(this, cellX, cellY, data);
        Workspace.runOnUiThread(cellPlacer, true);
    }

    /**
     * Draws the drag snapshot after the children so it sits on top, at the highlight's top-left
     * corner; both must be set.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (highlightRect != null && dragBitmap != null) {
            canvas.drawBitmap(dragBitmap, highlightRect.left,
                    highlightRect.top, highlightPaint);
        }
    }

    public void setDragController(DragController dragger) {
    }

    @Override
    public final void onDropResult(boolean completed) {
        invalidateLayout();
    }

    /**
     * Discards the cached plan of vacant cells.
     */
    private void clearPlan() {
        // recycleAll releases the plan's vacancy entries before the reference is dropped.
        if (cellPlan != null) {
            cellPlan.recycleAll();
            cellPlan = null;
        }
    }

    /**
     * Re-checks acceptDrop at the drop point. A rejected drop, or info that is not a
     * SelectionHolder, only clears the highlight.
     */
    @Override
    public final void onDrop(DropListener source, int x, int y, int xOffset, int yOffset, Object info) {
        final boolean acceptDrop = acceptDrop(x, y, xOffset, yOffset, info);

        if (acceptDrop && info instanceof SelectionHolder) {
            SelectionHolder selectionHolder = (SelectionHolder) info;

            // From another source, only the first file of the selection is placed. LocalFile and
            // AppData become a new reference, a ReferenceFile is duplicated, and any other type
            // shows a notice and stops.
            if (source != this) {
                ReferenceFile referenceFile;
                int left = (x - xOffset);
                int top = (y - yOffset);

                Data data = selectionHolder.getFirstFile();

                if (data instanceof LocalFile) {
                    referenceFile = new ReferenceFile(data.getName(), data.getPath());
                } else if (data instanceof AppData) {
                    referenceFile = new ReferenceFile(data.getName(), data.getFullPath());
                } else if (data instanceof ReferenceFile) {
                    referenceFile = (ReferenceFile) data.duplicate();
                } else {
                    MessageWindow warning = new MessageWindow(XFile.getInstance(),
                            R.string.unsupported_operation, R.string.drop_unsupported, MessageType.INFO);

                    warning.showCentered();

                    XFile.log("Dropping this data type is not supported.");

                    highlightRect = null;
                    dragBitmap = null;

                    invalidateLayout();
                    return;
                }

                Icon icon = constructIcon(referenceFile);
                // The pixel position sits in the cell fields only until moveChildTo below replaces
                // it with a real cell.
                CellLayout$LayoutParams layoutParams = new CellLayout$LayoutParams(left, top);
                icon.setLayoutParams(layoutParams);
                addView(icon, -1);
                icon.setHapticFeedbackEnabled(false);
                Workspace.getOrCreate().dragController.addDropTarget(icon);

                // findNearestFreeCell writes into this array, the one onDragOver stored, so
                // hoverCell changes in place.
                int[] cellXY = hoverCell;

                // The plan is computed after the new icon is added, then reused until the next
                // drag enter or exit clears it.
                if (cellPlan == null) {
                    cellPlan = computeSpans();
                }

                // Find the best target cell
                hoverCell = findNearestFreeCell(left, top, cellPlan, cellXY);
                if (hoverCell == null) {
                    // No cell is free, so the dropped item gets no icon.
                    hoverCell = cellXY;
                    removeView(icon);
                    highlightRect = null;
                    dragBitmap = null;
                    invalidateLayout();
                    return;
                }
                moveChildTo(icon, hoverCell);

                CellLayout$LayoutParams lp = (CellLayout$LayoutParams) icon.getLayoutParams();
                AppSettings appSettings = AppSettings.getInstance(getContext());
                // The saved placement reads the cell set by moveChildTo, so the stored position
                // matches the view.
                appSettings.setDesktopIcon(lp.cellX, lp.cellY, referenceFile);
            } else {
                // Dropped on itself: the icon moves to the last hovered cell, and its old saved
                // slot is cleared before the new one is written. Both cells must be inside the
                // grid.
                View view = selectionHolder.getView();

                if (view instanceof Icon) {
                    Icon icon = (Icon) view;
                    CellLayout$LayoutParams layoutParams1 = (CellLayout$LayoutParams) icon.getLayoutParams();

                    if (isValidCell(layoutParams1.cellX, layoutParams1.cellY)
                            && isValidCell(hoverCell[0], hoverCell[1])) {
                        AppSettings appSettings = AppSettings.getInstance(getContext());
                        appSettings.setDesktopIcon(layoutParams1.cellX, layoutParams1.cellY, null);

                        moveChildTo(icon, hoverCell);

                        icon.getLayoutParams();
                        // icon.data is cast to ReferenceFile, so only icons backed by one can be
                        // saved this way.
                        appSettings.setDesktopIcon(hoverCell[0], hoverCell[1], (ReferenceFile) icon.data);
                    }
                }
            }
        }

        // Whether or not the drop was accepted, the drag snapshot is cleared and the view
        // refreshed.
        highlightRect = null;
        dragBitmap = null;
        invalidateLayout();
    }

    /**
     * A new drag drops the old plan and sets hoverCell to (-1, -1). Because pixelToCellCenter
     * never yields negatives, the first onDragOver always counts as a cell change.
     */
    @Override
    public final void onDragEnter(Object info) {
        clearPlan();
        hoverCell = new int[]{-1, -1};
        invalidateLayout();
    }

    /**
     * Moves the highlight to the cell under the dragged item's center on every call, but rebuilds
     * the tinted snapshot only when that cell changes.
     */
    @Override
    public final void onDragOver(int x, int y, int xOffset, int yOffset, DragView dragView, Object info) {
        try {
            int[] cell = new int[2];
            pixelToCellCenter(x - xOffset, y - yOffset, cell);
            highlightRect = new RectF();
            getCellRect(cell[0], cell[1], highlightRect);

            if (hoverCell[0] != cell[0] || hoverCell[1] != cell[1]) {
                int color;
                boolean acceptDrop = acceptDrop(x, y, xOffset, yOffset, info);
                // info must be a SelectionHolder; any exception in this block, such as a failed
                // cast, hides the highlight instead of propagating.
                View view = ((SelectionHolder) info).getView();
                View target = (view != null) ? view : dragView;

                if (acceptDrop) {
                    color = ThemeColors.primaryColor;
                } else {
                    color = ThemeColors.accentDarkColor;
                }

                // SRC_ATOP paints the color only where the captured view has pixels, giving a
                // solid silhouette: the primary color when the drop would be accepted, the dark
                // accent when not. The capture is recycled once it has been copied.
                Bitmap bitmap = BitmapLoader.captureView(target);
                Paint tintPaint = new Paint();
                Bitmap tinted = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(tinted);
                tintPaint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
                canvas.drawBitmap(bitmap, 0.0f, 0.0f, tintPaint);
                bitmap.recycle();
                dragBitmap = tinted;
                hoverCell = cell;
            }
        } catch (Exception e) {
            e.printStackTrace();
            highlightRect = null;
        }

        invalidateLayout();
    }

    @Override
    public final void onDragExit() {
        clearPlan();
        highlightRect = null;
        dragBitmap = null;
        invalidateLayout();
    }

    /**
     * Uses the same center-based cell as onDragOver. It accepts only a SelectionHolder with
     * exactly one item, and only when AppSettings has no icon at that cell or the saved one is the
     * trash.
     */
    @Override
    public final boolean acceptDrop(int x, int y, int xOffset, int yOffset, Object info) {
        int[] cell = new int[2];
        pixelToCellCenter(x - xOffset, y - yOffset, cell);

        boolean isValidCell = true;

        if (info != null && info instanceof SelectionHolder) {
            SelectionHolder selectionHolder = (SelectionHolder) info;

            if (selectionHolder.count() == 1) {
                AppSettings appSettings = AppSettings.getInstance(getContext());

                if (appSettings.hasDesktopIcon(cell[0], cell[1])) {
                    ReferenceFile icon = appSettings.getDesktopIcon(cell[0], cell[1]);
                    isValidCell = icon.isTrash();
                }

                XFile.log("acceptDrop(" + cell[0] + ", " + cell[1] + ") -> " + isValidCell);
            } else {
                isValidCell = false;
            }
        } else {
            isValidCell = false;
        }

        return isValidCell;
    }

    /**
     * Redraws are requested through an Invalidator run by Workspace.runOnUiThread rather than by
     * calling invalidate directly.
     */
    public final void invalidateLayout() {
        Invalidator invalidator = new Invalidator(this);
        Workspace.runOnUiThread(invalidator, true);
    }

    private final View.OnLongClickListener longClickListener = new IconLongClickListener(this);
    private final View.OnClickListener clickListener = new IconClickListener(this);

    /**
     * Position of the drag snapshot, null when nothing is hovering. It is separate from
     * CellLayout's private field of the same name.
     */
    private RectF highlightRect;

    /**
     * Free-cell plan computed on the first drop of a drag and reused until onDragEnter or
     * onDragExit clears it.
     */
    private Cell cellPlan = null;

    /**
     * Last cell under the dragged item's center; null before the first drag enter.
     */
    private int[] hoverCell = null;

    private int[] scratchCell = new int[2];
    private int[] scratchPixel = new int[2];

    /**
     * Tinted snapshot of the dragged view, drawn at highlightRect by dispatchDraw.
     */
    private Bitmap dragBitmap;

    private Paint highlightPaint;

    private IconLoader iconStyle;

    Workspace workspace;
}
