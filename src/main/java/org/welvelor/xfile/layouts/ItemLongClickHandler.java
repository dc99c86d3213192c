/*
 * Handles a long press on an icon: vibrates for 50 ms, acts by selection policy, and always
 * returns true so the press is consumed. Under SINGLE the icon becomes selected if it was not, and
 * the chooser listener hears of it while multi-select is on; under MULTIPLE the listener is told
 * without any change to selection.
 */
package org.welvelor.xfile.layouts;

import android.view.View;
import android.widget.AdapterView;

import org.welvelor.xfile.Workspace;

final class ItemLongClickHandler implements android.widget.AdapterView.OnItemLongClickListener
{
    final FileView view;
    final Workspace workspace;

    ItemLongClickHandler(FileView fileview, Workspace workspace1)
    {
        view = fileview;
        workspace = workspace1;
    }

    @Override
    public final boolean onItemLongClick(AdapterView adapterview, View view1, int i, long l)
    {
        workspace.vibrator.vibrate(50L);
        Icon icon = (Icon)view1;
        // Indexed by policy minus one, so selectionPolicy must lie between 1 and MULTIPLE for the
        // lookup to stay in bounds.
        switch (EnumSwitchMaps.$SwitchMap$org$welvelor$xfile$layouts$SelectionPolicy[view.selectionPolicy - 1]) {
            case  1:
                // Selects but never deselects, unlike a tap, which toggles.
                if (!icon.isSelected())
                    view.toggleSelection(icon);
                if (view.isMultiSelect() && view.display.fileChooserListener != null)
                    view.display.fileChooserListener.onIconSelected(icon);
                break;

            case 2:
                if (view.display.fileChooserListener != null)
                    view.display.fileChooserListener.onIconSelected(icon);
                break;

            default:
                break;
        }
        return true;
    }
}
