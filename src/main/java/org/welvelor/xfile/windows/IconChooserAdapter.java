/*
 * Grid adapter for the icon chooser. It offers thirty built-in icon names plus a final
 * "choose_custom" entry, and shows each one as a square ImageView sized by the owner's itemSize,
 * reusing recycled views.
 */
package org.welvelor.xfile.windows;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import org.welvelor.xfile.imagecache.BitmapLoader;

final class IconChooserAdapter extends BaseAdapter {
    String[] icons;

    final IconChooserWindow owner;
    public IconChooserAdapter(IconChooserWindow owner) {
        super();
        this.owner = owner;

        this.icons = new String[] {"dir", "src", "img", "aud", "txt", "html", "xml", "css", "js", "vid", "apk", "doc", "zip", "rar", "pdf", "app", "apps", "dev", "dbx", "box", "cld", "tls", "tls/http", "fdbk", "tls/web", "set", "trs", "fil", "pls", "tls/cnsl"};
        // The 30 built-in names are copied into a 31-slot array so that index 30 can hold the
        // custom-icon entry, which makes getCount return 31.
        String[] icons1 = new String[31];
        for (int i = 0; i < 30; i++) {
            icons1[i] = this.icons[i];
        }
        icons1[30] = "choose_custom";
        icons = icons1;
    }

    @Override
    public final int getCount() {
        return icons.length;
    }

    @Override
    public final Object getItem(int position) {
        return icons[position];
    }

    @Override
    public final long getItemId(int position) {
        // Every item reports id 0, so callers must tell icons apart by position or by getItem, not
        // by id.
        return 0;
    }


    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;

        if (convertView == null) {
            imageView = new ImageView(owner.getContext());
            // Layout params are set only on new views; recycled views keep the size they were
            // given when first created.
            imageView.setLayoutParams(new AbsListView.LayoutParams(owner.itemSize, owner.itemSize));
        } else {
            imageView = (ImageView)convertView;
        }

        // The bitmap is fetched again on every bind, including for the "choose_custom" entry at
        // position 30.
        imageView.setImageBitmap(BitmapLoader.getIcon(icons[position], owner.itemSize, owner.itemSize));
        return imageView;
    }
}
