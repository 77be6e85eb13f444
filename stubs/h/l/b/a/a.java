package h.l.b.a;

import com.dropbox.client2.session.TokenPair;

/**
 * Stand-in for the Dropbox Android SDK 1.x Android session (com.dropbox.client2.android, not
 * served), under the renamed name its caller uses.
 */
public class a extends h.l.b.b.a {
    public a(TokenPair appKeyPair) {
        super(appKeyPair);
    }
}
