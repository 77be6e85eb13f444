package net.garvevia.spec;

/**
 * A cookie attribute handler that also reports which attribute it handles, by name.
 */
public interface NamedCookieAttributeHandler extends CookieAttributeHandler {

	/**
	 * Returns the name of the attribute.
	 *
	 * @return attribute name
	 */
	String getName();

}
