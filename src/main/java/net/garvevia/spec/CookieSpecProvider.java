/*
 * Creates a CookieSpec for a request context. RegistryCookieSpecProvider implements this with a
 * registry lookup.
 */
package net.garvevia.spec;

import net.http.protocol.HttpContext;

public interface CookieSpecProvider {

    CookieSpec createSpec(HttpContext context);
    
}
