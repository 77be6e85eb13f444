package com.dropbox.client2;

/**
 * Stand-in for the Dropbox Android SDK 1.x API object (com.dropbox.client2, not served), with the
 * member name its caller uses: a is the session it works through.
 */
public class DropboxAPI<SESS> {
    public final SESS a;

    public DropboxAPI(SESS session) {
        this.a = session;
    }
}
