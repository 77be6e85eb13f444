/*
 * Turns a contact rate lookup response into one display string and shows it through
 * CallRateUpdater on the UI thread. The target must be an AmberContactDetailsActivity, since
 * onSuccess casts it.
 */
package app.rates.api;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.contact.details.AmberContactDetailsActivity;

import app.callback.result.ResultCallback;
import app.chat.message.util.ChatMessageUtils;
import app.contact.details.CallRateUpdater;

public class ContactLookupCallback implements ResultCallback {

    public final ContactTarget target;

    public ContactLookupCallback(RateApi rateApi, ContactTarget target)
    {
        this.target = target;
    }

    @Override
    public void onFailed(String errorMessage)
    {

        // Failure is only logged; the screen is not updated.
        Exception e = new Exception(errorMessage);
        RateApi.LOG.logInfo(errorMessage);
    }

    @Override
    public void onSuccess(String response)
    {
        final ContactTarget target1 = target;
        RateApi.LOG.logInfo(response);
        String rate;

        try {
            if (response.contains("Not Found"))
            {

                rate = ChatMessageUtils.getResourceString(R.string.unknown);

            } else {
                String listingRes = response.replace("</br>", "<br>");
                listingRes = listingRes.replace("<br/>", "<br>");
                String rates[] = listingRes.split("<br>");
                // split drops trailing empty strings, so a response of only separators such as
                // "</br>" gives an empty array and falls back to unknown, while "0.02<br/>x" gives
                // "0.02".
                rate = rates.length >= 1 ? rates[0] : ChatMessageUtils.getResourceString(R.string.unknown);
            }
        } catch (Exception e) {
            // A null response fails on contains inside the try and ends here as unknown.
            e.printStackTrace();
            rate = ChatMessageUtils.getResourceString(R.string.unknown);
        }

        AmberContactDetailsActivity activity = (AmberContactDetailsActivity) target1;
        if (rate != null) {
            activity.runOnUiThread(new CallRateUpdater(activity, rate));
        }
    }
}
