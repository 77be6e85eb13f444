/*
 * Handles a rate response for one expanded row: it closes the progress dialog, splits the response
 * on "</br>", appends text from each segment to the caller's rates list, and posts
 * RatesUpdateRunnable through Gui with that list and the row's view holder.
 */
package app.rates;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.util.Log;

import app.callback.result.ResultCallback;

import com.elvalio.itelmobiledialer.appDatabase.Gui;

import java.util.ArrayList;

public class RatesLoadCallback implements ResultCallback {

    public final ArrayList rates;
    public final RateListFragment.CountryAdapter.ViewHolder viewHolder;
    public final ProgressDialog dialog;



    public RatesLoadCallback(RateListFragment.CountryAdapter countryAdapter, ProgressDialog dialog, ArrayList rates, RateListFragment.CountryAdapter.ViewHolder viewHolder) {


        this.dialog = dialog;
        this.rates = rates;
        this.viewHolder = viewHolder;

    }

    @Override
    public void onFailed(String errorMessage) {
        dialog.dismiss();
    }

    @Override
    public void onSuccess(String response) {
        dialog.dismiss();
        if (!TextUtils.isEmpty(response) && response.contains("</br>")) {
            Log.d("RateLog",response);
            String[] parts = response.split("</br>");
            if (parts!=null)
            {
                // Every segment adds the text after its last comma, e.g. "Mobile,0.05" adds
                // "0.05"; a segment with no comma gives lastIndexOf -1 and adds the whole segment.
                for (int i = 0; i < parts.length; i++)
                {
                    if (parts[i].contains("Mobile"))
                    {
                        rates.add(parts[i].substring(parts[i].lastIndexOf(',')+1));
                    } else if (parts[i].contains("Landline"))
                    {
                        rates.add(parts[i].substring(parts[i].lastIndexOf(',')+1));
                    }else{
                        rates.add(parts[i].substring(parts[i].lastIndexOf(',')+1));
                    }

                }
            }

        }
        // Posted even when nothing was parsed, so the row is refreshed with whatever the list
        // holds.
        Gui.get().run(new RatesUpdateRunnable(rates,viewHolder));
    }
}
