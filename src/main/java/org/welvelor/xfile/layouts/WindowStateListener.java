/*
 * Callbacks for window state: a general change, stop, start, and a change to one Data item.
 */
package org.welvelor.xfile.layouts;

import org.welvelor.xfile.box.Data;

public interface WindowStateListener
{
    public abstract void onChanged();
    public abstract void onStop();
    public abstract void onStart();
    public abstract void onItemChanged(Data data);
}
