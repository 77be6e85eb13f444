/*
 * Describes where a cookie came from or is being sent: host, port, path and secure flag. The
 * constructor checks and normalises these once, and they stay fixed because every field is final.
 */
package net.garvevia.spec;

import app.util.check.FormEncoder;

import java.util.Locale;

/**
 * Cookie origin details.
 */
public final class CookieOrigin {
	
    public final String host;
    public final int port;
    public final String path;
    public final boolean secure;
    
    public CookieOrigin(final String host, int port, final String path, boolean secure) {
        super();
        FormEncoder.notBlank(host, "Host");
        FormEncoder.notNegative(port, "Port");
        FormEncoder.notNull(path, "Path");
        // Lowercased with Locale.ROOT so that host comparisons ignore case the same way under
        // every default locale.
        this.host = host.toLowerCase(Locale.ROOT);
        this.port = port;
        // An empty or blank path becomes "/". For example, new CookieOrigin("Host", 80, "", false)
        // prints as [host:80/].
        if (!FormEncoder.isBlank(path)) {
            this.path = path;
        } else {
        	this.path = "/";
        }
        this.secure = secure;
    }

    @Override
    public String toString() {
        final StringBuilder buffer = new StringBuilder();
        buffer.append('[');
        if (this.secure) {
            buffer.append("(secure)");
        }
        buffer.append(this.host);
        buffer.append(':');
        buffer.append(Integer.toString(this.port));
        buffer.append(this.path);
        buffer.append(']');
        return buffer.toString();
    }

}
