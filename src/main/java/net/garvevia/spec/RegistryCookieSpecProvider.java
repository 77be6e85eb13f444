/*
 * Resolves a cookie specification by name when the spec is created. CookieSpecRegistry.lookup
 * wraps the registry and the name here, and createSpec later finds the named factory and builds
 * the spec from the current request's parameters.
 */
package net.garvevia.spec;

import app.util.check.FormEncoder;
import net.http.HttpRequest;
import net.http.params.HttpParams;
import net.http.protocol.BasicHttpContext;
import net.http.protocol.HttpContext;

import java.util.Locale;

public class RegistryCookieSpecProvider implements CookieSpecProvider {

    public final CookieSpecRegistry registry;
    public final String name;
    
    public RegistryCookieSpecProvider(final CookieSpecRegistry registry, final String name) {
        super();
        this.registry = registry;
        this.name = name;
    }
		
	public CookieSpec createSpec(HttpContext context) {
        // The context must be a BasicHttpContext whose http.request attribute holds an
        // HttpRequest, or these casts fail.
        final HttpRequest request = (HttpRequest) ((BasicHttpContext) context).context.getAttribute("http.request");
        final HttpParams params = request.getParams();
        FormEncoder.notNull(name, "Name");
        // Keys are lowercased with Locale.ENGLISH, the same way register stores them, so any case
        // of the registered name matches. An unknown name throws IllegalStateException.
        final CookieSpecFactory factory = registry.factories.get(name.toLowerCase(Locale.ENGLISH));
        if (factory == null) {
            throw new IllegalStateException("Unsupported cookie spec: " + name);
        }
        return factory.newSpec(params);
    }

}
