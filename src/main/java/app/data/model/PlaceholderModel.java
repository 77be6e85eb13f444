/*
 * An empty class with no fields or methods, so it holds no data.
 */
package app.data.model;

public class PlaceholderModel {
}
