/*
 * Shows one Data item in a TinyList row: its preview icon at the tiny icon size, or a type icon if
 * it has no preview, followed by its name.
 */
package org.welvelor.xfile.layouts;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.imagecache.BitmapLoader;

/**
 * Item, displaying a small file description, bound to data item
 */

public final class TinyListFileElement extends TinyListElement
{
    /**
     * Kept apart from the base class's private list, which is set only through setList; this one
     * supplies the resources used for the icon size.
     */
    final TinyList list;

    Data item;

    public TinyListFileElement(TinyList list, Data item)
    {
        this.list = list;
        this.item = item;
    }

    @Override
    public final View bind(View view)
    {
        ImageView icon = (ImageView)view.findViewById(R.id.tiny_list_icon);
        // The dimension is truncated to whole pixels and used for both the width and the height of
        // the icon.
        int ic = (int)list.getResources().getDimension(R.dimen.icon_tiny); 
        Bitmap bmp = item.getPreviewIcon(Workspace.getOrCreate(), ic);
        // A null preview falls back to a generic icon chosen by the item's type code.
        icon.setImageBitmap(bmp == null ? BitmapLoader.getIcon(item.getTypeCode(), ic, ic) : bmp);

        TextView text = (TextView)view.findViewById(R.id.tiny_list_text);
        text.setText(item.getName());

        return view;
    }
}
