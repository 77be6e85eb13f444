package h.l.b.b;

import com.dropbox.client2.session.TokenPair;

/**
 * Stand-in for the Dropbox Android SDK 1.x session base class (com.dropbox.client2.session, not
 * served), under the renamed name and members its caller uses: a is the app's key pair; b (an
 * access token pair) and c (an OAuth 2 token) stay null until linked, which this stand-in never
 * is.
 */
public class a {
    public final TokenPair a;
    public TokenPair b;
    public String c;

    public a(TokenPair appKeyPair) {
        this.a = appKeyPair;
    }
}
