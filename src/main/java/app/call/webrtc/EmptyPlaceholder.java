/*
 * Declares a public class with no fields, methods or constructors beyond the default.
 */
package app.call.webrtc;

public class EmptyPlaceholder {
}
