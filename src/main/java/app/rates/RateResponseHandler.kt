/*
 * Handles the result of the rate request: a successful response is split into entries on the
 * activity's dataList, then either the rates or the failure reason is shown on the UI thread.
 */
package app.rates

import android.text.TextUtils
import app.callback.result.ResultCallback
import com.elvalio.itelmobiledialer.rates.RateDetailsActivity

class RateResponseHandler(val activity: RateDetailsActivity) : ResultCallback {

    override fun onSuccess(response: String) {
        if (!TextUtils.isEmpty(response)) {
            // Only text containing the separator is split, with trailing empty pieces dropped, so
            // "a</br>b</br>" gives a and b; text without it adds nothing, but the rates are still
            // shown.
            val dataPart = if (response.contains("</br>")) {
                response.split("</br>".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
            } else {
                null
            }
            dataPart?.let { data ->
                activity.logger.log(response)
                for (rateInfo in data) {
                    activity.dataList.add(rateInfo.replace("</br>", ""))
                }
            }
        }
        activity.runOnUiThread(ShowRatesRunnable(activity))
    }

    override fun onFailed(reason: String) {
        val runnable = ShowFailureRunnable(activity, reason)
        activity.runOnUiThread(runnable)
    }
}
