/*
 * Contract for handling one cookie attribute. parse reads a value into a mutable cookie, validate
 * checks the cookie against its origin, and match tests whether it fits an origin.
 */
package net.garvevia.spec;

import com.elvalio.http.cookie.CookieRestrictionViolationException;
import com.elvalio.http.cookie.MalformedCookieException;

public interface CookieAttributeHandler {

	void validate(Cookie cookie, CookieOrigin origin) throws CookieRestrictionViolationException;

	boolean match(Cookie cookie, CookieOrigin origin);

	void parse(MutableCookie cookie, String value) throws MalformedCookieException;

}
