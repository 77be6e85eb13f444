/*
 * Shows every country of CountryRegistry as a "name (+code)" row, narrows the rows on each
 * keystroke in the search field, and finishes with the tapped country as its result. filter
 * rebuilds two lists in step: shownCountries holds the Country objects and the adapter holds their
 * labels, so a row's position indexes both. The list is first filled by filter("") at the end of
 * onCreate.
 */
package com.elvalio.itelmobiledialer.util;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.kloudtalk.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.dialer.ui.CountryRegistry;

/**
 * Picks a country from the list of all countries (by name, filtered by what is typed) and hands
 * it back as the "KEY_COUNTRY" extra (a Country) of an OK result.
 */
public class CountrySelectionActivity extends AppCompatActivity {
    /**
     * Kept in the same order as the adapter's labels, because the click handler looks up the
     * picked country here by the row position.
     */
    public final List<Country> shownCountries = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_selection);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.select_country);
        }
        ListView listView = findViewById(R.id.lvCountries);
        // Backed by a new, growable ArrayList so that filter can clear and refill the adapter.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent result = new Intent();
            result.putExtra("KEY_COUNTRY", shownCountries.get(position));
            setResult(RESULT_OK, result);
            finish();
        });
        EditText search = findViewById(R.id.etSearch);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // An empty query keeps every country, so the list starts full before anything is typed.
        filter("");
    }

    /** Countries whose name or dialling code contains the text. */
    public void filter(String text) {
        // Example: "  Ban" becomes "ban" and matches "Bangladesh"; "88" matches the dial code
        // "880", which is compared as it is, without lower-casing.
        String query = text.trim().toLowerCase(Locale.US);
        // Cleared together with the labels so the two stay aligned; refilling only one would make
        // a click return a different country than the row shows.
        shownCountries.clear();
        List<String> labels = new ArrayList<>();
        for (Country country : CountryRegistry.countries) {
            if (query.isEmpty() || country.name.toLowerCase(Locale.US).contains(query) || country.dialCode.contains(query)) {
                shownCountries.add(country);
                labels.add(country.name + " (+" + country.dialCode + ")");
            }
        }
        adapter.clear();
        adapter.addAll(labels);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishing without setResult leaves the result cancelled, so the caller gets no
            // country.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
