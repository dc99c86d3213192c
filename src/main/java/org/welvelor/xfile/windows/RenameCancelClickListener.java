/*
 * When clicked, closes the rename window through closeAsync without starting any job.
 */
package org.welvelor.xfile.windows;

import android.view.View;

final class RenameCancelClickListener implements View.OnClickListener {

    final RenameWindowSetupRunnable owner;

    RenameCancelClickListener(RenameWindowSetupRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.window.closeAsync();
    }
}
