/*
 * Completes a Dropbox sign-in off the UI thread after finishLink sees success. It stores the key
 * and secret in AppSettings as token and schema, along with the account name from one more network
 * call. It then runs and clears the pending onLinked callback and shows a toast.
 */
package org.welvelor.xfile.provider;

import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.session.AccessTokenPair;

import org.welvelor.xfile.AppSettings;
import org.welvelor.xfile.R;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.layouts.XToaster;

final class LinkFinishThread extends Thread {
    final DropboxProvider owner;

    LinkFinishThread(DropboxProvider owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            ((AndroidAuthSession) this.owner.api.getSession()).finishAuthentication();
            AccessTokenPair tokens = ((AndroidAuthSession) this.owner.api.getSession()).getAccessTokenPair();

            AppSettings settings = AppSettings.getDefault();
            settings.setDbToken(tokens.key);
            settings.setDbSchema(tokens.secret);
            settings.setDbName(this.owner.getDisplayName());

            if (this.owner.onLinked != null) {
                this.owner.onLinked.run();
                this.owner.onLinked = null;
            }

            XToaster.showToast(0, R.string.dropbox_link_successful, 3000);
        } catch (IllegalStateException e) {
            XFile.log("Dropbox authentication error.");
            XToaster.showToast(0, R.string.dropbox_link_failure, 3000);
        }
    }
}
