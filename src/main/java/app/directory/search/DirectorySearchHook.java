/*
 * A marker type with no methods; the search module tests it for null.
 */
package app.directory.search;

public interface DirectorySearchHook {}
