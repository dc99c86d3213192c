/*
 * Shows the Dropbox link failure toast; finishLink posts it to the UI thread when the session
 * reports no successful authentication.
 */
package org.welvelor.xfile.provider;

import org.welvelor.xfile.R;
import org.welvelor.xfile.layouts.XToaster;

final class LinkFailedRunnable implements Runnable {
    final DropboxProvider owner;

    LinkFailedRunnable(DropboxProvider owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        XToaster.showToast(0, R.string.dropbox_link_failure, 3000);
    }
}
