/*
 * Controller for the edit panel shown over a desktop icon. The constructor reads the icon's cell
 * and item from its layout parameters. It then attaches a small listener class, each holding this
 * editor, to every control: open, properties, delete, the name field, the icon preview, the
 * floating button (dismiss and drag) and the touch area outside the panel. Those listeners read
 * and rewrite the shared fields icon, cellX, cellY and item, so these must keep matching the
 * desktop slot being edited.
 */
package org.welvelor.xfile.layouts.desktop;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.ImageView;

import com.faizmalkani.floatingactionbutton.FloatingActionButton;

import org.welvelor.xfile.R;
import org.welvelor.xfile.box.ReferenceFile;
import org.welvelor.xfile.imagecache.BitmapLoader;
import org.welvelor.xfile.layouts.Icon;
import org.welvelor.xfile.layouts.XLayout;
import org.welvelor.xfile.layouts.FabToggleController;

final class IconEditor extends FabToggleController {

    final Desktop desktop;

    /**
     * The name and icon-choice handlers reassign this after setData builds a new view, so it may
     * no longer be the view passed to the constructor.
     */
    Icon icon;
    int cellX, cellY;
    ReferenceFile item;

    IconEditor(Desktop desktop, Icon icon, ViewGroup container, FloatingActionButton button) {
        super(icon.getContext(), container, button);

        this.desktop = desktop;

        container.findViewById(R.id.off_touch).setOnTouchListener(new OffTouchListener(IconEditor.this));

        this.icon = icon;

        // The icon must already carry CellLayout$LayoutParams, or this cast fails. cellX and cellY
        // are captured here once and are not changed by any listener.
        final CellLayout$LayoutParams iconLp = (CellLayout$LayoutParams) icon.getLayoutParams();

        cellX = iconLp.cellX;
        cellY = iconLp.cellY;
        // The listeners change this same object: renaming it, replacing its icon, or setting the
        // field to null on delete.
        item = (ReferenceFile) icon.data;

        findButton(R.id.open, new OpenClickListener(IconEditor.this));
        
        findButton(R.id.properties, new PropertiesClickListener(IconEditor.this));

        findButton(R.id.delete, new DeleteClickListener(IconEditor.this));

        EditText nameInput = (EditText) getContainer().findViewById(R.id.name);
        
        nameInput.setText(item.name);
        nameInput.addTextChangedListener(new NameWatcher(IconEditor.this));

        ImageView iconChanger = (ImageView) getContainer().findViewById(R.id.icon);
        
        // The preview is 72 dp square, for example 144 px at density 2.0. When getPreviewIcon
        // returns null, the generic BitmapLoader icon for the item's type code is used instead.
        final int iconSize = (int) (72.0f * desktop.workspace.density);
        final Bitmap iconBitmap = item.getPreviewIcon(desktop.workspace, iconSize);
        iconChanger.setImageBitmap(iconBitmap == null ? BitmapLoader.getIcon(item.getTypeCode(), iconSize, iconSize) : iconBitmap);
        iconChanger.setOnClickListener(new IconChooserClickListener(IconEditor.this));
        
        getFab().setOnClickListener(new DismissClickListener(IconEditor.this));
        getFab().setOnLongClickListener(new IconDragListener(IconEditor.this));

        container.setVisibility(View.INVISIBLE);
    }
    
    /**
     * Moves the panel's container to the top of its parent only when that parent is an XLayout;
     * any other parent is left as it is.
     */
    @Override
    protected final void onInitialize() {
         // Ensure the container is brought to be on top
        final ViewGroup container = getContainer();
        final ViewParent parent = container.getParent();
        if (parent instanceof XLayout) {
            ((XLayout) parent).moveToTop(container);
        }
    }
}
