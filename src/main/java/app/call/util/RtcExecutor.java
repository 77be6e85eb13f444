package app.call.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one thread that every WebRTC operation of a call runs on, in the order it was queued.
 */
public final class RtcExecutor {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private RtcExecutor() {
    }

    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
