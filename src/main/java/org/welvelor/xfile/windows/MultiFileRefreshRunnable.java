/*
 * UI-thread pass that writes a multi-item selection's shared window fields into the properties
 * views: a joined name, type, location, size, the two checkboxes and the file and folder counts.
 * MultiFileRefreshThread posts a new instance every 500 ms, so each pass shows the current field
 * values. The date rows are hidden on every pass.
 */
package org.welvelor.xfile.windows;

import android.view.View;

import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;

final class MultiFileRefreshRunnable implements Runnable {

    final MultiFileRefreshThread owner;

    MultiFileRefreshRunnable(MultiFileRefreshThread owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        String name = "";

        // Joins at most three names with ", " and appends "..." when there are more than three.
        // For example, a, b, c, d gives "a, b, c..." and two items give "a, b".
        for (int i = 0; i < 3 && i < owner.files.length; i++) {
            name += owner.files[i].getName();

            if (i + 1 < 3 && i + 1 < owner.files.length) {
                name += ", ";
            }
        }

        if (owner.files.length > 3) {
            name += "...";
        }

        owner.window.nameView.setText(name);

        // loading still true means every item shared summary as its MIME type. A shared "?" shows
        // the unknown string.
        if (owner.window.loading) {
            if (owner.window.summary.equals("?")) {
                owner.window.typeView.setText(R.string.prop_unknown);
            } else {
                owner.window.typeView.setText(owner.window.summary);
            }
        } else {
            owner.window.typeView.setText(R.string.prop_various_types);
        }

        // updating still true means every item shares the parent path held in mimeType; otherwise
        // the prop_location string is shown.
        if (owner.window.updating) {
            owner.window.locationView.setText(owner.window.mimeType);
        } else {
            owner.window.locationView.setText(R.string.prop_location);
        }

        owner.window.propertiesView.findViewById(R.id.props_f_date).setVisibility(View.GONE);
        owner.window.propertiesView.findViewById(R.id.props_t_date).setVisibility(View.GONE);

        // A negative totalSize shows the unknown string instead of a size.
        if (owner.window.totalSize >= 0) {
            owner.window.sizeView.setText(Workspace.formatSize(owner.window.totalSize) + " (" + owner.window.totalSize + " " + owner.window.resources.getString(R.string.bytes) + ")");
        } else {
            owner.window.sizeView.setText(R.string.prop_unknown);
        }

        // The caches follow whether hiddenState and readOnlyState equal 3; a box is set only when
        // its state changed, so a user's edit survives the 500 ms refresh.
        if (owner.cachedFirstFlag != (owner.window.hiddenState == 3)) {
            owner.cachedFirstFlag = owner.window.hiddenState == 3;
            owner.window.hiddenCheckBox.setChecked(owner.cachedFirstFlag);
        }

        if (owner.cachedSecondFlag != (owner.window.readOnlyState == 3)) {
            owner.cachedSecondFlag = owner.window.readOnlyState == 3;
            owner.window.readOnlyCheckBox.setChecked(owner.cachedSecondFlag);
        }

        // A dirCount of -1 leaves the counts text untouched. Otherwise each number is followed by
        // the plural form that the resources pick for that quantity.
        if (owner.window.dirCount != -1) {
            String files = (owner.window.fileCount) + " " + owner.window.resources.getQuantityString(R.plurals.file, owner.window.fileCount) + ", "
                    + (owner.window.dirCount) + " " + owner.window.resources.getQuantityString(R.plurals.folder, owner.window.dirCount);
            owner.window.contentCountView.setText(files);
        }
    }
}
