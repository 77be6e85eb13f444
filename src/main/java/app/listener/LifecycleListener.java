/*
 * Start and stop callbacks without arguments, on top of BaseListener.
 */
package app.listener;

public interface LifecycleListener extends BaseListener {

    void onStart();

    void onStop();
}
