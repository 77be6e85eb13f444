/*
 * Empty interface that declares no methods and, unlike ExtraListener, does not extend
 * BaseListener.
 */
package app.listener;

public interface TagListener {
}
