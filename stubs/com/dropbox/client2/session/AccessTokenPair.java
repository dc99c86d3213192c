package com.dropbox.client2.session;

/**
 * Stand-in for the Dropbox SDK's access token and secret of a linked account.
 */
public final class AccessTokenPair {
    public final String key;
    public final String secret;

    public AccessTokenPair(String key, String secret) {
        this.key = key;
        this.secret = secret;
    }
}
