/*
 * UI-thread pass that writes one item's properties into the window: name, MIME type, location,
 * creation date, size, content counts and the two checkboxes. A file takes its size straight from
 * the item and hides the contents rows. A directory shows window.totalSize and the file and folder
 * counts as they currently stand in the window.
 */
package org.welvelor.xfile.windows;

import android.view.View;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;

final class PropertiesRefreshRunnable implements Runnable {

    final PropertiesRefreshThread owner;

    PropertiesRefreshRunnable(PropertiesRefreshThread owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.window.nameView.setText(owner.files.getName());
        String type = owner.files.getMimeType();

        // "?" as the type shows the unknown string instead.
        if (type.equals("?")) {
            owner.window.typeView.setText(R.string.prop_unknown);
        } else {
            owner.window.typeView.setText(type);
        }

        owner.window.locationView.setText(owner.window.locationText);
        // Pattern gives day, full month name, year and a 24-hour time. Locale.US keeps month names
        // in English whatever the device locale; a new formatter is made on each pass.
        Format format = new SimpleDateFormat("dd MMMM yyyy, HH:mm:ss", Locale.US);
        owner.window.dateView.setText(format.format(owner.files.getCreated()));

        if (!owner.files.isDirectory()) {
            // For a file, totalSize is overwritten with the item's size on every pass. A negative
            // size shows the unknown string.
            owner.window.totalSize = owner.files.getSize();

            if (owner.window.totalSize >= 0) {
                owner.window.sizeView.setText(Workspace.formatSize(owner.window.totalSize) + " (" + owner.window.totalSize + " " + owner.window.resources.getString(R.string.bytes) + ")");
            } else {
                owner.window.sizeView.setText(R.string.prop_unknown);
            }

            owner.window.propertiesView.findViewById(R.id.props_f_content).setVisibility(View.GONE);
            owner.window.propertiesView.findViewById(R.id.props_t_content).setVisibility(View.GONE);
        } else {
            // For a directory, the item's own size is not read; the totalSize already held in the
            // window is shown.
            if (owner.window.totalSize >= 0) {
                owner.window.sizeView.setText(Workspace.formatSize(owner.window.totalSize) + " (" + owner.window.totalSize + " " + owner.window.resources.getString(R.string.bytes) + ")");
            } else {
                owner.window.sizeView.setText(R.string.prop_unknown);
            }

            owner.window.propertiesView.findViewById(R.id.props_f_content).setVisibility(View.VISIBLE);
            owner.window.propertiesView.findViewById(R.id.props_t_content).setVisibility(View.VISIBLE);
            String files = (owner.window.fileCount) + " " + owner.window.resources.getQuantityString(R.plurals.file, owner.window.fileCount) + ", "
                    + (owner.window.dirCount) + " " + owner.window.resources.getQuantityString(R.plurals.folder, owner.window.dirCount);
            owner.window.contentCountView.setText(files);
        }

        // A box is set only when loaded or changed differs from the value this thread last
        // applied, so a user's toggle survives the next pass unless the underlying value changes.
        if (owner.cachedFirstFlag != owner.window.loaded) {
            owner.window.hiddenCheckBox.setChecked(owner.window.loaded);
            owner.cachedFirstFlag = owner.window.loaded;
        }

        if (owner.cachedSecondFlag != owner.window.changed) {
            // The read-only box is the inverse of changed: changed true leaves it unchecked.
            owner.window.readOnlyCheckBox.setChecked(!owner.window.changed);
            owner.cachedSecondFlag = owner.window.changed;
        }
    }
}
