/*
 * Contract for components that can be started and stopped.
 */
package h.o.a.d.predict;

public interface ModelLifecycle {
    void start();

    void stop();
}
