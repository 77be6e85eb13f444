/*
 * Handles the reply to an HTTP lookup: the response body is read as text, parsed as JSON, logged,
 * and its countryCode value, when present, is passed to the service as an ISO code.
 */
package app.dialer.task;

import android.util.Log;

import com.elvalio.itelmobiledialer.service.DialerService;

import org.json.JSONObject;

public class CountryCodeCallback implements com.koushikdutta.async.future.FutureCallback {

    public final DialerService service;

    public CountryCodeCallback(DialerService service) {
        this.service = service;
    }

    @Override
    public void onCompleted(Exception exception, Object result) {
        com.koushikdutta.ion.Response httpResponse = (com.koushikdutta.ion.Response) result;
        // A null result, or any failure while reading or parsing the JSON, leaves the service's
        // country code unchanged; the exception argument is not read.
        if (httpResponse != null) {
            String body = (String) httpResponse.getResult();
            try {
                JSONObject jSONObject = new JSONObject(body);
                Log.i("DialerService", "getCountryCode: http://ip-api.com/json : resposne : \n" + jSONObject.toString(1));
                if (jSONObject.has("countryCode")) {
                    this.service.setCountryCodeFromIsoCode(jSONObject.getString("countryCode"));
                }
            } catch (Exception ignored) {
            }
        }
    }
}
