package com.dropbox.client2.android;

import android.content.Context;

import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.client2.session.Session;

import java.util.UUID;

/**
 * Stand-in for the Dropbox SDK's Android session. Sign-in is not rebuilt: the account is the
 * local folder DropboxAPI works on, so startAuthentication approves it at once (no sign-in screen)
 * and finishAuthentication links the session with a new token pair. A stored pair links again
 * through setAccessTokenPair.
 */
public class AndroidAuthSession implements Session {
    private final AppKeyPair appKeyPair;
    private final AccessType accessType;
    private AccessTokenPair accessTokenPair;
    private AccessTokenPair approvedTokenPair;

    public AndroidAuthSession(AppKeyPair appKeyPair, AccessType accessType) {
        this.appKeyPair = appKeyPair;
        this.accessType = accessType;
    }

    public void startAuthentication(Context context) {
        this.approvedTokenPair = new AccessTokenPair(UUID.randomUUID().toString(), UUID.randomUUID().toString());
    }

    public boolean authenticationSuccessful() {
        return this.approvedTokenPair != null;
    }

    /**
     * Throws IllegalStateException when no authentication was approved.
     */
    public void finishAuthentication() throws IllegalStateException {
        if (this.approvedTokenPair == null) {
            throw new IllegalStateException("No authentication to finish for " + this.appKeyPair.key + " (" + this.accessType + ")");
        }
        this.accessTokenPair = this.approvedTokenPair;
        this.approvedTokenPair = null;
    }

    public AccessTokenPair getAccessTokenPair() {
        return this.accessTokenPair;
    }

    public void setAccessTokenPair(AccessTokenPair accessTokenPair) {
        this.accessTokenPair = accessTokenPair;
    }

    @Override
    public boolean isLinked() {
        return this.accessTokenPair != null;
    }

    @Override
    public void unlink() {
        this.accessTokenPair = null;
        this.approvedTokenPair = null;
    }
}
