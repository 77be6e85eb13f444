/*
 * Lazily created singleton holding one main-looper Handler, made on the first postDelayed, so
 * callers on any thread can schedule delayed work onto the main thread.
 */
package app.dialer.ui;

import android.os.Handler;
import android.os.Looper;

public class HandlerHolder {
    public Handler handler=null;
    public static HandlerHolder instance;

    public static HandlerHolder getInstance() {
        if (instance == null) {
            instance = new HandlerHolder();
        }
        return instance;
    }

    public void postDelayed(Runnable runnable, long delay) {
        if(handler==null){
            handler=new Handler(Looper.getMainLooper());
        }
        handler.postDelayed(runnable, delay);
    }
}
