package com.dropbox.client2.session;

/** Stand-in for the Dropbox Android SDK 1.x key pair (com.dropbox.client2, not served). */
public class TokenPair {
    public final String key;
    public final String secret;

    public TokenPair(String key, String secret) {
        this.key = key;
        this.secret = secret;
    }
}
