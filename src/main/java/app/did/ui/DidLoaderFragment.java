/*
 * Keeps the dids list in step with two sources. One is the loader's cursor over the stored DIDs,
 * which onLoadFinished reads into DID objects. The other is the server list requested by refresh;
 * its answer arrives in onDidsReceived and is handed to DidRefreshTask on the Executor. A later
 * onDidChanged restarts the loader so the stored rows are read again. onActivityResult repeats
 * both loads after a successful result.
 */
package app.did.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.appDatabase.AppDatabase;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.did.DID;
import com.elvalio.itelmobiledialer.util.AppIconNotification;
import com.kloudtalk.app.R;

import java.util.ArrayList;

/**
 * The user's DIDs: the stored list (loader 0 over did_table) is shown at once and replaced by the
 * server's list (DidUpdateTask action 1, DidRefreshTask). The add button buys a new one
 * (AddDidClickListener); tapping a DID opens its forwarding settings (DidSettingsFragment).
 */
public class DidLoaderFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>, DidCallback {
    public final String tag = "DidLoaderFragment";

    /**
     * Filled only from the cursor. The adapter reads it directly, so every change to it is
     * followed by notifyDataSetChanged.
     */
    public final ArrayList<DID> dids = new ArrayList<>();
    public final DidAdapter adapter = new DidAdapter();
    public TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_did_numbers, container, false);
        RecyclerView list = (RecyclerView) rootView.findViewById(R.id.didList);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        emptyView = (TextView) rootView.findViewById(R.id.no_did);
        rootView.findViewById(R.id.addButton).setOnClickListener(new AddDidClickListener(this));
        // A fresh load each time the view is made: the cursor that the loader delivered last was
        // read through and closed below, so it must not be handed to the new view again.
        getLoaderManager().restartLoader(0, null, this);
        refresh();
        return rootView;
    }

    public void refresh() {
        // Version 2, action 1, with no country; the answer comes back through onDidsReceived.
        new DidUpdateTask(2, 1, "", getActivity(), this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code together with RESULT_OK reloads; any other result leaves both
        // lists as they are.
        if (requestCode == 28488 && resultCode == Activity.RESULT_OK) {
            getLoaderManager().restartLoader(0, null, this);
            refresh();
        }
    }

    @Override
    public void onDidsReceived(ArrayList<DID> list) {
        // null: the request failed, and the stored list stays
        if (list != null) {
            // The server list is not shown directly. The screen changes only when the loader runs
            // again.
            Executor.ex(new DidRefreshTask(this, list));
        }
    }

    @Override
    public void onDidChanged(DID did) {
        // Reloads from the stored table.
        getLoaderManager().restartLoader(0, null, this);
    }

    @Override
    public void onDidIdsReceived(String[] didNumbers, int[] didIds) {
    }

    @Override
    public void onForwardingUpdated(String forwardedNumber) {
    }

    @Override
    public void onDidFreeMinutesReceived(String[] didNumbers, String[] freeMinutes) {
    }

    @Override
    public void onDidReceived(DID did) {
    }

    @Override
    public void onDidsLoaded(String[] didNumbers, String[] freeMinutes) {
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new DidCursorLoader(requireContext());
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        dids.clear();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String expireDate = cursor.getString(cursor.getColumnIndexOrThrow("expiredDate"));
                long expireAfter = 0;
                try {
                    // Seconds left until expiry, never negative. An expiredDate 60000 ms ahead
                    // gives 60; one in the past gives 0. A null or non-numeric value throws
                    // NumberFormatException and leaves 0.
                    expireAfter = Math.max(0, (Long.parseLong(expireDate) - System.currentTimeMillis()) / 1000);
                } catch (NumberFormatException e) {
                    // no expiry date stored
                }
                dids.add(new DID(cursor.getString(cursor.getColumnIndexOrThrow("did_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("didOwner")),
                        cursor.getString(cursor.getColumnIndexOrThrow("didNumber")),
                        cursor.getString(cursor.getColumnIndexOrThrow("forwardedNumber")), expireDate, expireAfter));
            }
            // The cursor is closed here once read, so the loader is restarted rather than asked to
            // deliver this cursor again.
            cursor.close();
        }
        // The empty message shows both when there are no rows and when the cursor is null.
        emptyView.setVisibility(dids.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // The rows built from the old cursor are dropped along with it.
        dids.clear();
        adapter.notifyDataSetChanged();
    }

    public void openSettings(DID did) {
        DidSettingsFragment fragment = new DidSettingsFragment();
        Bundle args = new Bundle();
        args.putSerializable(DidSettingsFragment.KEY_DID, did);
        fragment.setArguments(args);
        // Replaces whatever fills this fragment's container and adds the change to the back stack,
        // so Back returns to this list. DidSettingsFragment reads the DID from its arguments under
        // KEY_DID.
        getParentFragmentManager().beginTransaction().replace(getId(), fragment, "DidSettingsFragment")
                .addToBackStack(null).commit();
    }

    public static class DidCursorLoader extends AsyncTaskLoader<Cursor> {
        public DidCursorLoader(Context context) {
            super(context);
        }

        @Override
        protected void onStartLoading() {
            // Loads on every start and keeps no cached result, so each restartLoader queries the
            // table again.
            forceLoad();
        }

        @Override
        public Cursor loadInBackground() {
            // Runs on the loader's background thread; the returned cursor goes to onLoadFinished.
            return AppDatabase.get().didDao().getUserDIDsCursor();
        }
    }

    public class DidHolder extends RecyclerView.ViewHolder {
        public final TextView numberText;
        public final TextView expiryText;

        public DidHolder(View view) {
            super(view);
            numberText = (TextView) view.findViewById(R.id.did_item_number);
            expiryText = (TextView) view.findViewById(R.id.did_item_exp_date);
            // The row layout is shared with the purchase list, and owned DIDs have no buy button.
            view.findViewById(R.id.btn_did_buy).setVisibility(View.GONE);
        }
    }

    public class DidAdapter extends RecyclerView.Adapter<DidHolder> {
        @Override
        public DidHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DidHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.did_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(DidHolder holder, int position) {
            DID did = dids.get(position);
            holder.numberText.setText(did.getDidNumber());
            String expiry = "";
            try {
                // The stored value is read as epoch milliseconds. A missing or non-numeric date
                // leaves the field empty instead of failing the row.
                expiry = AppIconNotification.formatTime(Long.parseLong(did.getExpireDate()));
            } catch (Exception e) {
                // no expiry date stored
            }
            holder.expiryText.setText(expiry);
            // Captures this row's DID object, so a click opens the DID that was shown at bind
            // time.
            holder.itemView.setOnClickListener(v -> openSettings(did));
        }

        @Override
        public int getItemCount() {
            return dids.size();
        }
    }
}
