package net.garvevia.spec;

import java.util.Date;

/**
 * A cookie whose attributes can be set. CookieAttributeHandler.parse receives this type, so
 * parsers fill in one attribute at a time. Setters change this cookie in place; validation happens
 * separately, through validate.
 */
public interface MutableCookie extends Cookie {
		 
    /**
     * Sets expiration date.
     *
     * @param expiryDate the {@link Date} after which this cookie is no longer valid.
     *
     */
    void setExpiryDate(Date expiryDate);
    
    /**
     * Sets the cookie specification version this cookie complies with.
     *
     * @param version the cookie specification version
     */
    void setVersion(int version);
    
    /**
     * Sets domain attribute.
     *
     * @param domain The value of the domain attribute
     *
     */
    void setDomain(String domain);
    
    /**
     * Sets path attribute.
     *
     * @param path The value of the path attribute
     *
     */
    void setPath(String path);
    
    /**
     * Sets secure attribute of the cookie.
     *
     * @param secure <tt>true</tt> if the cookie should only be sent using a secure protocol (https).
     * <tt>false</tt> if the cookie should be sent using any protocol.
     *
     */
    void setSecure(boolean secure);
    
    /**
     * Sets the comment attribute.
     *
     * @param comment the value of the comment attribute
     *
     */
	void setComment(String comment);

}
