/*
 * Holds one process-wide Volley RequestQueue that every ApiClient request is added to.
 */
package app.network.auth;

import android.content.Context;

import com.android.volley.Request;

public class RequestQueueManager {
    public static RequestQueueManager instance;
    public static Context appContext;
    public com.android.volley.RequestQueue requestQueue;

    public RequestQueueManager(Context context) {
        // The application context is stored in the static field, not the caller's context, and it
        // is used to create the queue.
        appContext = context.getApplicationContext();
        if (requestQueue == null) {
            requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(appContext.getApplicationContext());
        }
        requestQueue = requestQueue;
    }

    /**
     * Synchronized so that concurrent first calls build only one instance. The context argument
     * matters only on the first call.
     */
    public static synchronized RequestQueueManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueueManager(context);
        }
        return instance;
    }

    public <T> void add(Request<T> req) {
        // Recreates the queue from the stored application context if it is ever null.
        if (requestQueue == null) {
            requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(appContext.getApplicationContext());
        }
        requestQueue.add(req);
    }
}
