/*
 * Callback that receives the view's new current location once a path change completes.
 */
package org.welvelor.xfile.layouts;

import org.welvelor.xfile.box.Data;

public interface PathChangedListener {
    void onPathChanged(Data data);
}
