/*
 * Declares no fields or methods, so it carries no state.
 */
package app.dialer.ui;

public class EmptyPlaceholder {
}
