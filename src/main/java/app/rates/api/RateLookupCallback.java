/*
 * Reduces an SMS rate lookup response to one string and reports it through the target, which must
 * implement SmsRateCallback: failures call showSmsRate with the error and null, successes with
 * null and the rate.
 */
package app.rates.api;

import com.kloudtalk.app.R;

import app.callback.result.ResultCallback;
import app.chat.message.util.ChatMessageUtils;
import app.chat.window.callbacks.SmsRateCallback;

public class RateLookupCallback implements ResultCallback {

    public final ResultTarget target;

    public RateLookupCallback(RateApi rateApi, ResultTarget target) {
        this.target = target;
    }

    @Override
    public void onFailed(String errorMessage) {

        Exception e = new Exception(errorMessage);
        ((SmsRateCallback) target).showSmsRate(e, null);
        RateApi.LOG.logInfo(errorMessage);
    }

    @Override
    public void onSuccess(String response) {
        final ResultTarget target1 = target;
        RateApi.LOG.logInfo(response);
        String rate;

        try {
            if (response.contains("Not Found")) {

                rate = ChatMessageUtils.getResourceString(R.string.unknown);

            } else {
                String listingRes = response.replace("</br>", "<br>");
                listingRes = listingRes.replace("<br/>", "<br>");
                String[] rates = listingRes.split("<br>");
                // Separators are normalised to "<br>" and the first segment kept; "Not Found", an
                // all-separator response or any exception, a null response included, yields the
                // unknown string.
                rate = rates.length >= 1 ? rates[0] : ChatMessageUtils.getResourceString(R.string.unknown);
            }
        } catch (Exception e) {
            e.printStackTrace();
            rate = ChatMessageUtils.getResourceString(R.string.unknown);
        }

        ((SmsRateCallback)target1).showSmsRate(null,rate);
    }
}
