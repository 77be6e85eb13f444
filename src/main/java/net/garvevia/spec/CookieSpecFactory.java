/*
 * Deprecated factory that builds a CookieSpec from HTTP parameters. CookieSpecRegistry stores
 * these factories by name.
 */
package net.garvevia.spec;

import net.http.params.HttpParams;

@Deprecated
public interface CookieSpecFactory {

    CookieSpec newSpec(HttpParams params);

}
