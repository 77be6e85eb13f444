package com.elvalio.itelmobiledialer.appDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs database and other blocking work off the main thread. Tasks start in the order they are
 * handed in; results go back to the main thread through Gui.
 */
public class Executor {
    private static ExecutorService service;

    private static synchronized ExecutorService service() {
        if (service == null || service.isShutdown()) {
            service = Executors.newSingleThreadExecutor(runnable -> {
                Thread thread = new Thread(runnable, "db-executor");
                thread.setDaemon(true);
                return thread;
            });
        }
        return service;
    }

    public static void ex(Runnable task) {
        service().execute(task);
    }

    /**
     * Stops taking new tasks; tasks already running finish. A later ex starts a new pool.
     */
    public static synchronized void destroy() {
        if (service != null) {
            service.shutdown();
            service = null;
        }
    }
}
