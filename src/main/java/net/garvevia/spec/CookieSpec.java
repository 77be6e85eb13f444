package net.garvevia.spec;

import com.elvalio.http.cookie.CookieRestrictionViolationException;
import com.elvalio.http.cookie.MalformedCookieException;
import net.http.HttpHeader;

import java.util.List;

/**
 * One cookie policy. It parses Set-Cookie headers into cookies, checks that the origin may set
 * each cookie, decides which stored cookies go with a request, and formats them back into Cookie
 * headers. getHeader describes the spec itself, not any cookie, and getVersion gives the state
 * management version it follows.
 */
public interface CookieSpec {

	/**
	* Returns version of the state management this cookie specification
	* conforms to.
	*
	* @return version of the state management specification
	*/
	int getVersion();

	/**
	* Parse the <tt>"Set-Cookie"</tt> Header into a list of Cookies.
	*
	* @param header the Header to parse
	* @param origin the origin server to which this header was sent
	* @return a list of <tt>Cookie</tt>s parsed from the Header
	* @throws MalformedCookieException if an exception occurs during parsing
	*/
	List<Cookie> parse(HttpHeader header, CookieOrigin origin) throws MalformedCookieException;

	/**
	* Performs an additional validation to verify if the given cookie may be set
	* by the given host.
	*
	* @param cookie the Cookie to validate
	* @param origin the origin server identifying host, port, and path
	* @throws CookieRestrictionViolationException if the cookie violates a restriction
	*/
	void validate(Cookie cookie, CookieOrigin origin) throws CookieRestrictionViolationException;

	/**
	* Determines if a Cookie matches the target location.
	*
	* @param cookie the Cookie to be matched
	* @param origin the target to match against
	* @return {@code true} if the cookie should be submitted with a request
	*	with given attributes,  {@code false} otherwise.
	*/
	boolean match(Cookie cookie, CookieOrigin origin);

	/**
	* Create <tt>"Cookie"</tt> Headers from a list of Cookies.
	*
	* @param cookies the Cookies to format
	* @return Headers for the given Cookies.
	*/
	List<HttpHeader> formatCookies(List<Cookie> cookies);

	/**
	* Returns the {@link HttpHeader} describing this cookie specification.
	*
	* @return the {@link HttpHeader} for this cookie specification.
	*/
	HttpHeader getHeader();

}
