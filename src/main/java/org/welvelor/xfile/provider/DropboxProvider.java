package org.welvelor.xfile.provider;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.client2.session.Session;

import java.util.List;

import org.welvelor.xfile.AppSettings;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.box.DropboxFile;
import org.welvelor.xfile.box.ReferenceFile;

public final class DropboxProvider extends DataProvider {
    /**
     * A single session-backed client, shared with LinkFinishThread, which finishes authentication
     * on it.
     */
    DropboxAPI api;
    /**
     * Set by linkAccount when sign-in starts; LinkFinishThread runs it once after a successful
     * link and clears it.
     */
    Runnable onLinked;
    private boolean authStarted;
    /**
     * The most recently constructed provider; DataProvider.init creates one.
     */
    private static DropboxProvider instance;

    public DropboxProvider() {
        instance = this;

        AppKeyPair keypair = new AppKeyPair("YOUR_DROPBOX_APP_KEY", "YOUR_DROPBOX_APP_SECRET");
        AndroidAuthSession session = new AndroidAuthSession(keypair, Session.AccessType.DROPBOX);
        this.api = new DropboxAPI(session);
        DropboxFile.setManager(this);
    }

    public static DropboxProvider getInstance() {
        return instance;
    }

    /**
     * With a stored token, the session gets it together with the stored secret and doAfter runs at
     * once; otherwise sign-in starts and doAfter waits for LinkFinishThread.
     */
    public final void linkAccount(Runnable doAfter) {
        AppSettings settings = AppSettings.getDefault();
        String token = settings.getDbToken();
        if (token == null) {
            this.authStarted = true;
            this.onLinked = doAfter;
            ((AndroidAuthSession) this.api.getSession()).startAuthentication(XFile.getContext());
        } else {
            ((AndroidAuthSession) this.api.getSession()).setAccessTokenPair(new AccessTokenPair(token, settings
                    .getDbSchema()));
            if (doAfter != null)
                doAfter.run();
        }
    }

    /**
     * Makes one accountInfo call per use and returns "" on a Dropbox error.
     */
    public final String getDisplayName() {
        String name = "";
        try {
            DropboxAPI.Account account = getClient().accountInfo();
            name = account.displayName;
        } catch (DropboxException ex) {
            XFile.log("Dropbox -> Could not get Dropbox Account Info.");
        }
        return name;
    }

    /**
     * Acts only after linkAccount started auth. The token exchange runs on a background thread,
     * and a failure is reported on the UI thread. A started link is finished once, so later
     * resumes report nothing.
     */
    public final void finishLink() {
        if (this.authStarted) {
            this.authStarted = false;
            if (((AndroidAuthSession) this.api.getSession()).authenticationSuccessful()) {
                Thread t = new LinkFinishThread(this, "DropboxLinkFinishThread");
                t.start();
            } else {
                Workspace.postToUiThread(new LinkFailedRunnable(this));
            }
        }
    }

    /**
     * Clears the stored token, secret and name, then runs doAfter, which must not be null.
     */
    public final void unlinkAccount(Runnable doAfter) {
        ((AndroidAuthSession) this.api.getSession()).unlink();

        AppSettings settings = AppSettings.getDefault();
        settings.setDbToken(null);
        settings.setDbSchema(null);
        settings.setDbName(null);

        doAfter.run();
    }

    /**
     * Returns the entry with its children listed, or null on any failure.
     */
    public final DropboxAPI.Entry getMetadata(String path) {
        DropboxAPI.Entry result = null;
        try {
            result = getClient().metadata(path, 0, null, true, null);
        } catch (DropboxException ex) {
            XFile.log("Dropbox -> Entry does not exist right now or connection error occurred.");
        } catch (Exception ex) {
            XFile.log("Dropbox -> Network on main thread caught!");
        }
        return result;
    }

    /**
     * Each quota getter makes its own accountInfo call and returns 0 on a Dropbox error.
     */
    public final long getQuotaNormal() {
        long size = 0L;
        try {
            DropboxAPI.Account account = getClient().accountInfo();
            size = account.quotaNormal;
        } catch (DropboxException ex) {
            XFile.log("Dropbox -> Could not get Dropbox Account Info.");
        }
        return size;
    }

    public final long getQuotaShared() {
        long size = 0L;
        try {
            DropboxAPI.Account account = getClient().accountInfo();
            size = account.quotaShared;
        } catch (DropboxException ex) {
            XFile.log("Dropbox -> Could not get Dropbox Account Info.");
        }
        return size;
    }

    public final long getQuota() {
        long size = 0L;
        try {
            DropboxAPI.Account account = getClient().accountInfo();
            size = account.quota;
        } catch (DropboxException ex) {
            XFile.log("Dropbox -> Could not get Dropbox Account Info.");
        }
        return size;
    }

    @Override
    public final Data resolveFile(String path) {
        // keeps the leading slash of the Dropbox path
        DropboxFile df = new DropboxFile(path.substring(9));
        return df;
    }

    /**
     * Returns null when the metadata cannot be fetched, since ent is then null and the caught
     * exception leaves files null; it also returns null when the entry has no contents list.
     */
    public final DropboxFile[] listFolder(String localPath) {
        List files = null;
        try {
            DropboxAPI.Entry ent = getMetadata(localPath);
            files = ent.contents;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        DropboxFile[] result = null;
        if (files != null) {
            result = new DropboxFile[files.size()];
            for (int i = 0; i < result.length; i++) {
                DropboxAPI.Entry entry = (DropboxAPI.Entry) files.get(i);
                result[i] = new DropboxFile(entry);
            }
        }
        return result;
    }

    /**
     * An unlinked session with a stored token is linked again through linkAccount(null); sign-in
     * is only started by the add and connect actions. The API is returned at once and may still be
     * unlinked.
     */
    public final DropboxAPI getClient() {
        if (!((AndroidAuthSession) this.api.getSession()).isLinked() && AppSettings.getDefault().getDbToken() != null) {
            linkAccount(null);
        }
        return this.api;
    }

    @Override
    public final boolean isCacheable() {
        return true;
    }

    @Override
    public final String[] getSchemes() {
        return new String[] { "dropbox://" };
    }

    @Override
    public final ReferenceFile[] createRootEntries() {
        // The single Dropbox root, opened through DropboxAddListener.
        ReferenceFile d = new ReferenceFile("@x.dropbox", "dropbox://", "cld/dbx", new DropboxAddListener(this));

        return new ReferenceFile[] { d };
    }
}
