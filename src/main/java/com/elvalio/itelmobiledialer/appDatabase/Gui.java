package com.elvalio.itelmobiledialer.appDatabase;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands results back to the main thread. Work done on Executor posts its view updates here.
 */
public class Gui {
    private static final Gui instance = new Gui();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private Gui() {
    }

    public static Gui get() {
        return instance;
    }

    /**
     * Posts the task to the main looper; tasks run there in call order.
     */
    public void run(Runnable task) {
        handler.post(task);
    }
}
