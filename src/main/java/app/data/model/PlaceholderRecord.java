/*
 * Declares an empty type with no state and no methods.
 */
package app.data.model;

public class PlaceholderRecord {
}
