/*
 * Lets the user pick an access number through four cascading spinners (country, region, carrier,
 * number) or type one, then saves the typed text encrypted. onResume parses the provider's raw
 * access-number strings into entries, restores the saved number's country, region and carrier, and
 * fills each spinner with the distinct values that match the levels above it. The shared list and
 * index fields carry this state: each reload reads the indices of the higher levels, so those
 * indices must be set top-down before the next reload runs. The select handlers reset the lower
 * indices to the first item and cascade downward.
 */
package com.elvalio.itelmobiledialer.accessNumberCallerId;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.Config.GuiType;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.util.AppLogger;

import androidx.databinding.DataBindingUtil;

import app.accessnumber.AccessNumber;
import app.accessnumber.AccessNumberPrefillRunnable;
import app.accessnumber.CitySpinnerListener;
import app.accessnumber.CountrySpinnerListener;
import app.accessnumber.NumberSpinnerListener;
import app.accessnumber.StateSpinnerListener;
import app.chat.message.util.GuiConfig;
import app.dialer.ui.BaseDialerActivity;
import app.dialer.ui.ToolbarHelper;
import app.ui.binding.SettingsBinding;
import h.c0.e.contacts.DialerPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class AccessNumberSettingActivity extends BaseDialerActivity {
    /**
     * Fallback position when a value is missing from a list, and the reset position after a
     * higher-level selection changes.
     */
    public static final int DEFAULT_INDEX = 0;
    public List<String> accessNumbers;
    public List<String> countries;
    public List<String> regions;
    public List<String> carriers;
    public AccessNumber selectedEntry = null;
    /**
     * Parsed provider entries; the country, region, carrier and number lists are all filtered from
     * these.
     */
    public ArrayList<AccessNumber> accessNumberEntries = new ArrayList<>();
    public int selectedPrefferedNumberIndex;
    public int countryIndex;
    public int regionIndex;
    public int carrierIndex;

    /**
     * firstSpinner shows numbers, secondSpinner carriers (entry.city), thirdSpinner countries and
     * fourthSpinner regions (entry.state).
     */
    public SettingsBinding binding;


    /**
     * Returns the first exact, case-sensitive position of item, or DEFAULT_INDEX when it is
     * absent. The loop only finishes without returning after counting every element, so the
     * ternary then yields 0; e.g. ["A","B"] with "C" ends at 2 == size and gives 0. This match is
     * stricter than the case-insensitive filters in the reloads.
     */
    public final int indexOfItem(List<String> list, String item) {
        int loopIndex = 0;
        for (String listItem : list) {
            if (item.equals(listItem)) {
                return loopIndex;
            }
            loopIndex++;
        }

        return loopIndex != list.size() ? loopIndex : DEFAULT_INDEX;
    }

    /**
     * Fills firstSpinner with the distinct numbers for the chosen country, region and carrier, in
     * HashSet order and without changing its selection. countries, regions and carriers must be
     * non-empty with valid indices, or get throws.
     */
    public final void reloadAccessNumbers() {
        HashSet<String> accessNums = new HashSet<>();

        String country = countries.get(countryIndex);
        String region = regions.get(regionIndex);
        String carrier = carriers.get(carrierIndex);
        for (AccessNumber entry : accessNumberEntries) {
            // The Vertex GUI ignores the filter and lists the number of every entry.
            if (GuiConfig.guiType == GuiType.Vertex) {
                accessNums.add(entry.number);
            } else {
                // The carrier is held in the entry's city field and the region in its state field;
                // all three compare case-insensitively.
                if (carrier.equalsIgnoreCase(entry.city) && region.equalsIgnoreCase(entry.state) && country.equalsIgnoreCase(entry.country)) {
                    accessNums.add(entry.number);
                }
            }
        }

        accessNumbers = new ArrayList<>(accessNums);
        ArrayAdapter<String> prefferedNumberAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_dropdown_item, accessNumbers);
        binding.firstSpinner.setAdapter(prefferedNumberAdapter);
    }

    /**
     * Lists the distinct entry.city values for the current country and region, then moves
     * secondSpinner to the first item. It reads countryIndex and regionIndex, so both must be set
     * first.
     */
    public final void reloadCarriers() {
        HashSet<String> carriersSet = new HashSet<>();

        String country = countries.get(countryIndex);
        String region = regions.get(regionIndex);

        for (AccessNumber entry : accessNumberEntries) {
            if (region.equalsIgnoreCase(entry.state) && country.equalsIgnoreCase(entry.country)) {
                carriersSet.add(entry.city);
            }
        }

        carriers = new ArrayList<>(carriersSet);
        ArrayAdapter<String> carrierAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_dropdown_item, carriers);
        binding.secondSpinner.setAdapter(carrierAdapter);
        binding.secondSpinner.setSelection(0);
    }

    /**
     * With no countries it shows an empty list and leaves the regions field unchanged; otherwise
     * it collects the distinct entry.state values for the current country.
     */
    public final void reloadRegions() {
        ArrayAdapter<String> regionAdapter = null;
        if (countries != null && countries.size() > 0) {
            HashSet<String> regionSet = new HashSet<>();

            String country = countries.get(countryIndex);
            for (AccessNumber entry : accessNumberEntries) {
                if (country.equalsIgnoreCase(entry.country)) {
                    regionSet.add(entry.state);
                }
            }

            regions = new ArrayList<>(regionSet);
            regionAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_dropdown_item, regions);
        } else {
            regionAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_dropdown_item, new ArrayList<String>());
        }

        binding.fourthSpinner.setAdapter(regionAdapter);
        binding.fourthSpinner.setSelection(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflates the layout through data binding; binding must exist before any reload touches
        // the spinners.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_access_number_setting);

        ToolbarHelper.setupToolbar(this, getString(R.string.accessNumber), true);

        binding.firstSpinner.getBackground().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        binding.thirdSpinner.getBackground().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        binding.fourthSpinner.getBackground().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        binding.secondSpinner.getBackground().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);


        // Only Vertex and Base set visibility here; other GUI types keep the layout's default.
        if(GuiConfig.guiType == GuiType.Vertex){
            binding.contentLayout.setVisibility(View.GONE);
        }
        else if(GuiConfig.guiType == GuiType.Base){
            binding.contentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen; true is returned for every item, so no item falls through to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Entries are appended on each resume, never cleared; the HashSets used for the spinner
        // lists collapse repeated values.
        for (String accessNumber : SIPProvider.getInstance().rawAccessNumber) {
            AppLogger.log(accessNumber);
            AccessNumber anEntry = AccessNumber.parse(accessNumber);
            accessNumberEntries.add(anEntry);
        }

        String savedAccessNumber = DialerPreferences.getDecryptedString("access", "");
        // Stops at the first entry whose number equals the saved one, or reaches size() when none
        // match.
        int foundIndex = 0;
        for (AccessNumber entry : accessNumberEntries) {
            if (savedAccessNumber.equals(entry.number)) {
                break;
            }

            ++foundIndex;
        }

        if (foundIndex < accessNumberEntries.size()) {
            selectedEntry = accessNumberEntries.get(foundIndex);
        } else {
            // No listed entry has the saved number, so one is parsed from it with a fixed suffix;
            // selectedEntry then has a value for the field and lookups below.
            selectedEntry = AccessNumber.parse(savedAccessNumber + ";;0");
        }

        binding.searchInput.setText(selectedEntry.number);
        // Puts the cursor after the last character.
        binding.searchInput.setSelection(binding.searchInput.length());

        HashSet<String> countrySet = new HashSet<>();
        for (AccessNumber entry : accessNumberEntries) {
            countrySet.add(entry.country);
        }

        countries = new ArrayList<>(countrySet);
        // Only countries are sorted; regions, carriers and numbers keep HashSet order.
        Collections.sort(countries);
        ArrayAdapter<String> countryAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_dropdown_item, countries);
        binding.thirdSpinner.setAdapter(countryAdapter);
        // An unknown country falls back to index 0.
        countryIndex = indexOfItem(countries, selectedEntry.country);
        binding.thirdSpinner.setSelection(countryIndex);

        reloadRegions();
        // With no countries the lower lists cannot be indexed, so setup stops here, before any
        // listener is attached.
        if (countries.isEmpty()) {
            return;
        }
        // Each index is set before the next reload because that reload reads it: regionIndex for
        // reloadCarriers and carrierIndex for reloadAccessNumbers.
        regionIndex = indexOfItem(regions, selectedEntry.state);
        binding.fourthSpinner.setSelection(regionIndex);

        reloadCarriers();
        carrierIndex = indexOfItem(carriers, selectedEntry.city);
        binding.secondSpinner.setSelection(carrierIndex);

        reloadAccessNumbers();
        selectedPrefferedNumberIndex = indexOfItem(accessNumbers, selectedEntry.number);
        binding.firstSpinner.setSelection(selectedPrefferedNumberIndex);

        // Runs AccessNumberPrefillRunnable on the UI thread 500 ms later.
        binding.firstSpinner.postDelayed(new AccessNumberPrefillRunnable(this), 500);

        // Listeners are attached only after all four spinners hold their restored selections.
        binding.thirdSpinner.setOnItemSelectedListener(new CountrySpinnerListener(this));
        binding.fourthSpinner.setOnItemSelectedListener(new StateSpinnerListener(this));
        binding.secondSpinner.setOnItemSelectedListener(new CitySpinnerListener(this));
        binding.firstSpinner.setOnItemSelectedListener(new NumberSpinnerListener(this));
    }

    /**
     * A new country lists its regions, the first region's carriers and their numbers.
     */
    public final void onCountrySelected() {
        reloadRegions();
        // Reset before cascading: reloadCarriers reads regionIndex, and an old value could exceed
        // the new region list.
        regionIndex = DEFAULT_INDEX;
        onStateSelected();
    }

    /**
     * A new region (state) lists its carriers and the first carrier's numbers.
     */
    public final void onStateSelected() {
        reloadCarriers();
        // Reset so that reloadAccessNumbers reads the first carrier of the new list.
        carrierIndex = DEFAULT_INDEX;
        onCitySelected();
    }

    /**
     * A new carrier (city) lists its numbers.
     */
    public final void onCitySelected() {
        reloadAccessNumbers();
    }

    /**
     * Saves the text field's content, not the spinner choice; both rejection paths keep the screen
     * open.
     */
    public void saveAccessNumberToPreference(View view) {
        String accessText = binding.searchInput.getText().toString();
        if (TextUtils.isEmpty(accessText)) {
            AppLogger.showMessage(getString(R.string.accessNumberCannotBeEmpty));
        } else {
            // Keeps only digits, e.g. "+1 (555) 0100" becomes "15550100"; text with no digits is
            // rejected below.
            accessText = accessText.replaceAll("[^\\d]", "");
            if (TextUtils.isEmpty(accessText)) {
                AppLogger.showMessage(getString(R.string.invalidAccessNumber));
            } else {
                // Stored under "access", the key onResume reads back.
                DialerPreferences.putEncryptedValue("access", accessText);
                AppLogger.showMessage(getString(R.string.saved));
                finish();
            }
        }
    }
}
