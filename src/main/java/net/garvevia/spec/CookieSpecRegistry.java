package net.garvevia.spec;

import app.util.check.FormEncoder;
import net.http.config.LookupProvider;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

@Deprecated
public final class CookieSpecRegistry implements LookupProvider {
	
	/**
	 * Keys are lowercased names; the concurrent map allows registering and looking up from several
	 * threads.
	 */
	public final ConcurrentHashMap<String, CookieSpecFactory> factories;

    public CookieSpecRegistry() {
        this.factories = new ConcurrentHashMap<String, CookieSpecFactory>();
    }

    /**
     * Registers a {@link CookieSpecFactory} with this specification registry.
     *
     * @param name the identifier of the cookie policy supported by the specified factory.
     * @param factory the cookie spec factory.
     */
    public void register(final String name, final CookieSpecFactory factory) {
        FormEncoder.notNull(name, "Name");
        FormEncoder.notNull(factory, "Cookie spec factory");
        // Registering a name that is already present replaces the earlier factory.
        this.factories.put(name.toLowerCase(Locale.ENGLISH), factory);
    }

    public Object lookup(final String name) {
        // The name is not checked here; it is only resolved later, when the provider's createSpec
        // runs.
        return new RegistryCookieSpecProvider(this, name);
    }

}
