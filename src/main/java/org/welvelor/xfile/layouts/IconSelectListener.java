package org.welvelor.xfile.layouts;

/**
 * Called by the click and long-click handlers with the icon just chosen.
 */
public interface IconSelectListener {
    /**
     * Fired when a chooser icon is selected. <br>
     */
    void onIconSelected(Icon icon);
}
