/*
 * Builds the forwarding-number dialog and the list of earlier numbers, which are stored as a
 * string set under KEY_NUMBERS in the PREFS preferences file. Typed digits and a tapped entry both
 * go through choose. choose records a new number, passes it to the owning DidSettingsFragment and
 * closes the dialog. Deleting goes through deleteNumber. The numbers list also backs the list
 * adapter, so changes to it appear on screen only after notifyDataSetChanged.
 */
package app.did.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.hbb20.CountryCodePicker;
import com.kloudtalk.app.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import h.c0.e.contacts.UserSession;

/**
 * Picks the number a DID forwards to: a country code and a number typed in, or one used before
 * (kept on the phone; a tap offers to use or delete it, a long press to delete it).
 */
public class CountryDialogFragment extends DialogFragment {
    public static final String PREFS = "did_forwarding";
    public static final String KEY_NUMBERS = "numbers";

    /**
     * Set by the one-argument constructor. When the system recreates the dialog through the empty
     * constructor, it stays null until onCreateDialog reads the parent fragment.
     */
    public DidSettingsFragment owner;
    public TextView countryCodeView;
    public CountryCodePicker countryCodePicker;
    public EditText numberInput;
    public final ArrayList<String> numbers = new ArrayList<>();
    public ArrayAdapter<String> numbersAdapter;

    public CountryDialogFragment() {
    }

    public CountryDialogFragment(DidSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (owner == null) {
            // This works because DidSettingsFragment shows this dialog through its child fragment
            // manager, which makes it the parent.
            owner = (DidSettingsFragment) getParentFragment();
        }
        View view = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_forward_number, null);
        countryCodeView = (TextView) view.findViewById(R.id.countryCode);
        countryCodePicker = (CountryCodePicker) view.findViewById(R.id.countryCodePicker);
        numberInput = (EditText) view.findViewById(R.id.etNumber);
        // The picker starts on the user's own country code, and the label shows that same code
        // with a plus sign.
        countryCodePicker.setCountryForPhoneCode(UserSession.getCountryCode());
        countryCodeView.setText(countryCodePicker.getSelectedCountryCodeWithPlus());
        countryCodePicker.setOnCountryChangeListener(new CountryChangeListener(this));

        // The stored set is copied into the list. When nothing is stored, the empty default leaves
        // the list empty.
        numbers.addAll(prefs().getStringSet(KEY_NUMBERS, new LinkedHashSet<String>()));
        numbersAdapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_list_item_1, numbers);
        ListView list = (ListView) view.findViewById(R.id.numberList);
        list.setAdapter(numbersAdapter);
        list.setOnItemClickListener((parent, row, position, id) -> {
            String number = numbers.get(position);
            new AlertDialog.Builder(requireActivity()).setMessage(number)
                    .setPositiveButton(R.string.ok_button, (dialog, which) -> choose(number))
                    .setNegativeButton(R.string.delete, new RemoveNumberListener(this, number))
                    .show();
        });
        list.setOnItemLongClickListener((parent, row, position, id) -> {
            String number = numbers.get(position);
            new AlertDialog.Builder(requireActivity()).setMessage(getString(R.string.delete) + " " + number)
                    .setPositiveButton(R.string.yes_button, new DeleteNumberListener(this, number))
                    .setNegativeButton(R.string.neverMind, DismissOnClickListener.INSTANCE)
                    .show();
            // Returning true consumes the long press, so the item-click dialog does not open as
            // well.
            return true;
        });

        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.forward_to)
                .setView(view)
                .setPositiveButton(R.string.ok_button, (dialog, which) -> {
                    // Everything except digits is dropped: "(555) 123-4567" becomes "5551234567",
                    // and with country code 1 the chosen number is "15551234567" (the code has no
                    // plus). Input with no digits chooses nothing, but the dialog still closes.
                    String digits = numberInput.getText().toString().replaceAll("[^0-9]", "");
                    if (!TextUtils.isEmpty(digits)) {
                        choose(countryCodePicker.getSelectedCountryCode() + digits);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    private SharedPreferences prefs() {
        return requireActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void save() {
        prefs().edit().putStringSet(KEY_NUMBERS, new LinkedHashSet<>(numbers)).apply();
    }

    public void choose(String number) {
        // A number already in the list is not added twice, and preferences are written only when
        // the list grows.
        if (!numbers.contains(number)) {
            numbers.add(number);
            save();
        }
        // Without an owner, the number is still saved but reaches no settings screen.
        if (owner != null) {
            owner.setSelectedNumber(number);
        }
        // Allowing state loss lets this run from a button callback even after the activity has
        // saved its state.
        dismissAllowingStateLoss();
    }

    public void deleteNumber(String number) {
        numbers.remove(number);
        save();
        // Refreshes the visible list, which shares the numbers list with the adapter.
        numbersAdapter.notifyDataSetChanged();
    }
}
