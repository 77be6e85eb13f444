/*
 * Shows the user's subscribed packages in a RecyclerView and refreshes them from the server.
 * onCreateView reads the session credentials, binds a SubscribedPackageAdapter to the static
 * subscribedPackages list and calls reloadPackages(). reloadPackages() empties that list and
 * starts a SubscriptionFetcher on the thread-pool executor, with this fragment as its callback.
 * Results come back through onStatusCode and onResponse, which hand UI work to the main looper as
 * small Runnables: rebind the list, save it, show an alert, then clear the loading flag.
 */
package app.purchase.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.Executor;

import h.c0.e.contacts.UserSession;
import app.purchase.callback.PurchaseCallback;
import app.bundle.net.BundlePackage;
import app.bundle.net.ResponseCallback;
import app.bundle.net.SubscriptionFetcher;
import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

public class PurchaseFragment extends Fragment implements ResponseCallback, PurchaseCallback {

    /**
     * Static list passed by reference to both the adapter and the fetcher, so clearing it here
     * also empties the adapter's data.
     */
    public static ArrayList<BundlePackage> subscribedPackages = new ArrayList<>();
    public Handler handler;
    public View rootView;
    public String userId, userToken;
    public RecyclerView recyclerView;

    // Others
    public SubscribedPackageAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_account, container, false);

        // Bound to the thread that runs onCreateView, and passed on to the fetcher.
        handler = new Handler();
        userId = UserSession.getUserId();
        userToken = UserSession.getUserToken();

        // RecyclerView
        recyclerView = rootView.findViewById(R.id.recycler_view_purchased_packages);
        adapter = new SubscribedPackageAdapter(getActivity(), subscribedPackages);
        recyclerView.setAdapter(adapter);

        reloadPackages();

        return rootView;
    }

    @Override
    public void onStatusCode(int statusCode) {
        // Status 0 is the success path and 4 shows a connection alert. Statuses 3, 6 and 33 are
        // only logged, and any other status does nothing in this switch.
        switch (statusCode) {
            case 0:
                Log.d("Jordan", "Package Size: " + subscribedPackages.size());

                // Display purchased package list
                new Handler(Looper.getMainLooper()).postDelayed(new NotifyAdapterRunnable(PurchaseFragment.this), 50);
                // Save subscribed in DB
                Executor.ex(new SaveSubscribedLogsRunnable(PurchaseFragment.subscribedPackages));
                // Send broadcast that the loader data changed
                Activity activity = getActivity();
                Intent i = new Intent("async_task_loader_data_changed");
                // The broadcast is sent only while the fragment is attached, since getActivity()
                // returns null after it detaches.
                if (activity != null) {
                    androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(i);
                }
                new Handler(Looper.getMainLooper()).postDelayed(EmptyPackageRefresh.INSTANCE, 50);

                break;

            case 4: // CONNECTION FAILED
                new Handler(Looper.getMainLooper()).post(new SubscriptionErrorRunnable(PurchaseFragment.this));
                break;

            case 3:
                Log.e("PurchaseFragment", "Validation Failure");
                break;

            case 6: // process error
                Log.e("PurchaseFragment", "Second Parse Receive Failure");
                break;

            case 33:
                Log.e("PurchaseFragment", "Subscription Failure");
                break;

            default:
                break;
        }
        // Runs after every status, including unhandled ones, so the empty row stops showing the
        // loading text whatever the fetch reports.
        new Handler(Looper.getMainLooper()).postDelayed(new ResetLoadingRunnable(PurchaseFragment.this), 50);
    }

    /**
     * Needs adapter to exist, so it must not run before onCreateView.
     */
    public void reloadPackages() {
        subscribedPackages.clear();

        adapter.showEmptyLoading = true;

        SubscriptionFetcher fetcher
                = new SubscriptionFetcher(getActivity(), handler, userId, userToken, null, subscribedPackages, this);
        fetcher.new FetchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{22});

        // Rebinds at once: the list is empty and showEmptyLoading is true, so the single empty row
        // shows the loading text while the fetch runs.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResponse(int statusCode, String response) {
        switch (statusCode) {
            // Status 33 is the only case acted on here: the response text is shown in an alert on
            // the main looper.
            case 33:
                new Handler(Looper.getMainLooper()).post(new PurchaseErrorRunnable(PurchaseFragment.this, response));
                break;
        }
    }

    public final void showAlert(String title, String message) {
        // Does nothing once the fragment is detached, because the dialog needs the activity; the
        // callers here pass an empty title.
        if (getActivity() != null) {
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setTitle(title);
            alert.setMessage(message);
            alert.setPositiveButton(R.string.ok_button, DismissDialogListener.INSTANCE);

            AlertDialog alert11 = alert.create();
            alert11.show();
        }
    }
}
