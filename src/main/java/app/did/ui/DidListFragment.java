/*
 * Shows the numbers on offer for the picked country and drives the DidLookupTask lookups and the
 * buy dialog. The first lookup starts in onCreateView with the progress bar shown. Its answer
 * fills the area and type spinners through setFilters. Then onDidIdsReceived rebuilds didList, and
 * onDidsLoaded fills the parallel freeMinutes list and redraws. A confirmed purchase comes back
 * through onDidReceived, and the other DidCallback methods do nothing here.
 */
package app.did.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.did.DID;
import com.hbb20.CountryCodePicker;
import com.kloudtalk.app.R;

import java.util.ArrayList;

/**
 * The numbers that can be bought in the chosen country (AddNewDIDActivity). A lookup runs for the
 * country and again for each area or number type picked; tapping a number asks to buy it, and a
 * bought number is stored and hands RESULT_OK back to the DID list.
 */
public class DidListFragment extends Fragment implements DidCallback {
    public static int state;

    public View rootView;
    public CountryCodePicker countryCodePicker;
    /**
     * Numbers on offer, with the same indexes as freeMinutes. Each entry's id is the parsed didID,
     * or -1 if it did not parse.
     */
    public ArrayList<DID> didList = new ArrayList<>();
    public ArrayList<String> freeMinutes = new ArrayList<>();
    /**
     * Index 0 of both spinner lists is the empty "all" entry, so item i+1 is areas[i] or types[i].
     */
    public ArrayList<String> spinnerItems = new ArrayList<>();
    public ArrayList<String> otherSpinnerItems = new ArrayList<>();
    public DidListAdapter adapter = new DidListAdapter();
    public DidCallback lookupCallback = this;
    /**
     * True while a buy question is on screen; onItemClicked refuses to open a second one.
     */
    public boolean dialogShowing;
    public Spinner spinner;
    public Spinner otherSpinner;
    public ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_did_lookup, container, false);
        countryCodePicker = (CountryCodePicker) rootView.findViewById(R.id.countryCodePicker);
        spinner = (Spinner) rootView.findViewById(R.id.spinner);
        otherSpinner = (Spinner) rootView.findViewById(R.id.otherSpinner);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        RecyclerView list = (RecyclerView) rootView.findViewById(R.id.didList);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        countryCodePicker.setOnCountryChangeListener(new CountryRefreshListener(this));
        showProgress();
        // Version 2, action 2, with no filter: the whole-country list. It runs on the shared pool,
        // so it does not wait behind tasks on AsyncTask's serial executor.
        new DidLookupTask(2, 2, countryCodePicker.getSelectedCountryName(), getActivity(), this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return rootView;
    }

    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    // The areas and number types of the country; the first entry of each means "all".
    public void setFilters(String[] areas, String[] types) {
        // The same lists again (the spinners' own "all" lookups) leave the spinners as they are.
        if (spinnerItems.size() == areas.length + 1 && otherSpinnerItems.size() == types.length + 1
                && spinnerItems.subList(1, spinnerItems.size()).equals(java.util.Arrays.asList(areas))
                && otherSpinnerItems.subList(1, otherSpinnerItems.size()).equals(java.util.Arrays.asList(types))) {
            return;
        }
        fill(spinner, spinnerItems, areas);
        fill(otherSpinner, otherSpinnerItems, types);
        spinner.setOnItemSelectedListener(new CountrySpinnerListener(this));
        otherSpinner.setOnItemSelectedListener(new OtherSpinnerListener(this));
    }

    /**
     * Example: areas {"North","South"} give the items "", "North", "South", which is why
     * setFilters compares each size with length + 1. An empty array leaves only "" and hides the
     * spinner.
     */
    private void fill(Spinner view, ArrayList<String> items, String[] values) {
        // The selection listener is removed while the adapter is replaced; setFilters sets new
        // listeners after both spinners are filled.
        view.setOnItemSelectedListener(null);
        items.clear();
        items.add("");
        for (String value : values) {
            items.add(value);
        }
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, items);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        view.setAdapter(spinnerAdapter);
        view.setVisibility(values.length == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDidIdsReceived(String[] didNumbers, int[] didIds) {
        didList.clear();
        // Expects didIds to be at least as long as didNumbers; DidLookupTask builds both from the
        // same count.
        for (int i = 0; i < didNumbers.length; i++) {
            // Only the id and the number are known here. Owner, forwarded number and expiry stay
            // empty, and expireAfter is 0.
            didList.add(new DID(String.valueOf(didIds[i]), "", didNumbers[i], "", "", 0));
        }
    }

    @Override
    public void onDidsLoaded(String[] didNumbers, String[] minutes) {
        // onDidsLoaded follows onDidIdsReceived for the same reply, so the redraw here shows both
        // lists together.
        hideProgress();
        freeMinutes.clear();
        for (String value : minutes) {
            freeMinutes.add(value);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDidReceived(DID did) {
        hideProgress();
        // The country section is shown again however the purchase ended.
        rootView.findViewById(R.id.vCountry).setVisibility(View.VISIBLE);
        Activity activity = getActivity();
        // A null DID means the buy request failed or the server did not report success.
        if (did == null) {
            Toast.makeText(activity, R.string.did_purchase_failed, Toast.LENGTH_LONG).show();
            return;
        }
        // The bought DID goes to DidCreateTask on the Executor, off the main thread.
        Executor.ex(new DidCreateTask(this, did));
        Toast.makeText(activity, getString(R.string.did_purchased, did.getDidNumber()), Toast.LENGTH_LONG).show();
        if (activity != null) {
            // RESULT_OK is the result DidLoaderFragment.onActivityResult checks for before it
            // reloads its lists.
            activity.setResult(Activity.RESULT_OK);
        }
    }

    @Override
    public void onForwardingUpdated(String forwardedNumber) {
    }

    @Override
    public void onDidFreeMinutesReceived(String[] didNumbers, String[] minutes) {
    }

    @Override
    public void onDidChanged(DID did) {
    }

    @Override
    public void onDidsReceived(ArrayList<DID> dids) {
    }

    public class DidListItemHolder extends RecyclerView.ViewHolder {
        public final TextView numberText;
        public final TextView minutesText;
        public final Button buyButton;

        public DidListItemHolder(View view) {
            super(view);
            numberText = (TextView) view.findViewById(R.id.did_item_number);
            minutesText = (TextView) view.findViewById(R.id.did_item_cost);
            buyButton = (Button) view.findViewById(R.id.btn_did_buy);
        }

        public void bind(int position) {
            numberText.setText(didList.get(position).getDidNumber());
            // A row past the end of freeMinutes shows no minutes instead of throwing.
            minutesText.setText(position < freeMinutes.size() ? freeMinutes.get(position) : "");
            // The row and the buy button both keep the position they were bound with; a list
            // change rebinds them.
            itemView.setOnClickListener(new ViewHolderClickListener(this, position));
            buyButton.setOnClickListener(new ViewHolderTapListener(this, position));
        }

        // Asks before buying; one question at a time.
        public void onItemClicked(int position) {
            // The size check covers a position that was bound before the list was replaced by a
            // shorter one.
            if (dialogShowing || position >= didList.size()) {
                return;
            }
            dialogShowing = true;
            DID newNumber = didList.get(position);
            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setMessage(getString(R.string.did_buy_question, newNumber.getDidNumber()))
                    .setPositiveButton(R.string.yes_button, new CountryConfirmListener(DidListFragment.this, newNumber))
                    .setNegativeButton(R.string.neverMind, DismissOnClickListener.INSTANCE)
                    .create();
            // DismissListener is attached for every way the dialog closes, whether by a button or
            // by Back.
            dialog.setOnDismissListener(new DismissListener(DidListFragment.this));
            dialog.show();
        }
    }

    public class DidListAdapter extends RecyclerView.Adapter<DidListItemHolder> {
        @Override
        public DidListItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DidListItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.did_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(DidListItemHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            return didList.size();
        }
    }
}
