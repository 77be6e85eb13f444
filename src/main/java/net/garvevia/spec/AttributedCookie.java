package net.garvevia.spec;

/**
 * This interface represents an HTTP cookie whose attributes can be
 * looked up by name.
 *
 */
public interface AttributedCookie extends Cookie {

    /**
     * Gets whether the cookie contains specified attribute or not.
     * 
     * @param name cookie attribute name
     * @return true if cookie has the attribute, otherwise false
     */
	boolean containsAttribute(String name);

    /**
     * Gets cookie attribute value by name.
     * 
     * @param name attribute name
     * @return attribute value
     */
    String getAttribute(String name);

}
