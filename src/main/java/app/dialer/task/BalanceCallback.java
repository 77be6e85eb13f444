/*
 * Handles the reply to an asynchronous balance request: reads data.totalLimit from the JSON object
 * as a string and hands it to the service's rateCallbacks listener, tagged with
 * BalanceSource.OTHERS.
 */
package app.dialer.task;

import android.util.Log;

import app.listener.BalanceListener;
import com.google.gson.JsonObject;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.koushikdutta.async.future.FutureCallback;

public class BalanceCallback implements FutureCallback {
    public final DialerService service;

    public BalanceCallback(DialerService service) {
        this.service = service;
    }

    @Override
    public void onCompleted(Exception exception, Object result) {
        JsonObject response = (JsonObject) result;
        // Any failure below, such as a reply lacking a data object or a totalLimit member, is
        // caught and only printed, so the listener is then not called.
        try {
            Log.i("DialerService", "response: resposne: " + response);
            if (response != null) {
                Log.i("DialerService", "response: balance: " + response.getAsJsonObject("data").get("totalLimit").getAsString());
                BalanceListener rateCallback = this.service.rateCallbacks;
                if (rateCallback != null) {
                    rateCallback.onBalanceLoaded(response.getAsJsonObject("data").get("totalLimit").getAsString(), SIPProvider.BalanceSource.OTHERS);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
