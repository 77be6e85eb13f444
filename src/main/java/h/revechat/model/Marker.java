/*
 * Declares an empty class, with no fields or methods of its own.
 */
package h.revechat.model;

public class Marker {
}
