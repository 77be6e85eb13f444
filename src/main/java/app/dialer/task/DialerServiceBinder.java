/*
 * Binds a context to DialerService and lets callers wait briefly for the connection. bind()
 * requests the binding and sets bound at once, the connection callback later stores the service
 * and wakes a waiter through lock, and getService() polls until then. unbind() releases the
 * binding, and a disconnect clears both service and bound.
 */
package app.dialer.task;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.elvalio.itelmobiledialer.service.DialerService;

import java.util.Objects;

public class DialerServiceBinder {

    public DialerServiceBinder(Context context) {
        this.context = context;
    }

    /**
     * Volatile because the connection callbacks write these fields while getService may be reading
     * them on another thread.
     */
    public volatile DialerService service = null;
    public volatile boolean bound = false;
    public Context context = null;
    public Object lock = new Object();


    public ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Objects.requireNonNull((DialerService.LocalBinder) service);
            // The stored reference is the static DialerService.instance, not anything taken from
            // the binder; the cast above only checks the binder's type and that it is non-null.
            DialerServiceBinder.this.service = DialerService.instance;
            Log.d("DialerServiceBinder","Service connected");
            synchronized (lock){
                try{
                    lock.notify();
                    Log.d("DialerServiceBinder","Releasing Service Lock");
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            Log.d("DialerServiceBinder","Service disconnected");
            service = null;
            bound = false;
        }
    };

    public DialerServiceBinder bind() {
        if (!bound) {
            try {
                Log.d("DialerServiceBinder","Requested for binding service");
                context.bindService(new Intent(context, DialerService.class),
                        connection, Context.BIND_AUTO_CREATE);
                // Set right after the request, before the connection callback has run, so a
                // getService call made in between waits instead of returning null.
                bound = true;
                Log.d("DialerServiceBinder","Requested for binding service");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    public void unbind() {
        if (bound) {
            context.unbindService(connection);
            bound = false;
            Log.d("DialerServiceBinder","Service unbinded");
        }
    }

    public DialerService getService() {
        if (bound) {
            Log.d("DialerServiceBinder","Read bounded service");
            // Waits at most 20 rounds of up to 200 ms each, about 4 seconds, and then returns
            // service even if it is still null; a notify from onServiceConnected ends a round
            // early.
            int i = 0;
            while (service == null) {
                Log.d("DialerServiceBinder","Service not yet connected");
                synchronized (lock){
                    try{
                        lock.wait(200);
                    }catch (InterruptedException e){
                        e.printStackTrace();
                    }
                }
                i = i+1;
                if(i==20) return service;
            }
            Log.d("DialerServiceBinder","Returning service object");
            return service;
        } else {
            return null;
        }
    }


}
