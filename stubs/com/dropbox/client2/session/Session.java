package com.dropbox.client2.session;

/**
 * Stand-in for the Dropbox SDK's session: linked or not, and the kind of access asked for.
 */
public interface Session {
    enum AccessType {
        DROPBOX
    }

    boolean isLinked();

    void unlink();
}
