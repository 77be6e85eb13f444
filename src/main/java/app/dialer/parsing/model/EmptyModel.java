/*
 * Declares a class with no fields or methods.
 */
package app.dialer.parsing.model;

public class EmptyModel {
}
