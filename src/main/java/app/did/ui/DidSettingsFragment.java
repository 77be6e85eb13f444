/*
 * Holds one DID's forwarding state in the two switches, the number label and selectedNumber.
 * onCreateView sets the switches from the stored forwarded number before any listener is attached,
 * so the initial state triggers nothing. refresh then writes any difference to the database and
 * attaches the listeners. setSelectedNumber takes the numbers chosen in CountryDialogFragment.
 * onDidChanged, the only callback this fragment acts on, closes the screen.
 */
package app.did.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.appDatabase.repo.DIDRepo;
import com.elvalio.itelmobiledialer.did.DID;
import com.kloudtalk.app.R;

import java.util.ArrayList;

/**
 * One DID's settings: calls to it are forwarded to a chosen number (CountryDialogFragment), or
 * do-not-disturb is on (no forwarding). The two switches exclude each other. The DID can also be
 * released.
 */
public class DidSettingsFragment extends Fragment implements DidCallback {
    public static final String KEY_DID = "did";

    public DID didEntry;
    /**
     * Kept when forwarding is switched off, so switching it back on reuses the same number.
     */
    public String selectedNumber = "";
    public TextView statusText;
    public TextView forwardNumberText;
    public CompoundButton dndSwitch;
    public CompoundButton forwardSwitch;
    public ProgressBar progressBar;

    // DND on turns forwarding off (the forwarding switch sends the update), and the other way round
    public final CompoundButton.OnCheckedChangeListener dndListener = (button, isChecked) -> forwardSwitch.setChecked(!isChecked);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_did_settings, container, false);
        didEntry = (DID) requireArguments().getSerializable(KEY_DID);
        // A null stored number becomes "", which means no forwarding.
        selectedNumber = didEntry.getForwardedNumber() == null ? "" : didEntry.getForwardedNumber();
        ((TextView) rootView.findViewById(R.id.did_number)).setText(didEntry.getDidNumber());
        statusText = (TextView) rootView.findViewById(R.id.tvStatus);
        forwardNumberText = (TextView) rootView.findViewById(R.id.forwardNumber);
        dndSwitch = (CompoundButton) rootView.findViewById(R.id.dndSwitch);
        forwardSwitch = (CompoundButton) rootView.findViewById(R.id.forwardSwitch);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        // Exactly one switch starts on: forwarding when a number is stored, DND otherwise.
        forwardSwitch.setChecked(!TextUtils.isEmpty(selectedNumber));
        dndSwitch.setChecked(TextUtils.isEmpty(selectedNumber));
        statusText.setText(getString(TextUtils.isEmpty(selectedNumber) ? R.string.do_not_disturb_enabled : R.string.in_app_forwarding));
        forwardNumberText.setOnClickListener(v -> new CountryDialogFragment(this).show(getChildFragmentManager(), "CountryDialogFragment"));
        rootView.findViewById(R.id.releaseButton).setOnClickListener(v -> new AlertDialog.Builder(requireActivity())
                .setMessage(getString(R.string.did_release_question, didEntry.getDidNumber()))
                .setPositiveButton(R.string.yes_button, (dialog, which) -> {
                    showProgress();
                    // Version 2, action 4, for this DID. It uses execute(), so it queues on
                    // AsyncTask's serial executor.
                    new DidUpdateTask(2, 4, didEntry, getActivity(), this).execute();
                })
                .setNegativeButton(R.string.neverMind, DismissOnClickListener.INSTANCE)
                .show());
        hideProgress();
        refresh();
        return rootView;
    }

    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    public void restoreSwitchListener() {
        dndSwitch.setOnCheckedChangeListener(dndListener);
    }

    // The chosen forwarding number (CountryDialogFragment); with forwarding on it is sent at once.
    public void setSelectedNumber(String number) {
        selectedNumber = number;
        forwardNumberText.setText(number);
        // The switch is cleared with no listener attached, then checked with
        // ForwardingSwitchListener attached. This way the listener sees a change to true even if
        // forwarding was already on, since setChecked reports only real changes.
        forwardSwitch.setOnCheckedChangeListener(null);
        forwardSwitch.setChecked(false);
        forwardSwitch.setOnCheckedChangeListener(new ForwardingSwitchListener(this));
        forwardSwitch.setChecked(true);
    }

    // Keeps the state the switches show (after an update answered) and listens again.
    public void refresh() {
        // May run after the fragment is detached; in that case nothing is read or written.
        if (!isAdded()) {
            return;
        }
        // The number in force: selectedNumber with forwarding on, "" with it off.
        String forwarded = forwardSwitch.isChecked() ? selectedNumber : "";
        // A stored null differs from "" here, so a DID with no forwarding is written back once
        // with "".
        if (!TextUtils.equals(forwarded, didEntry.getForwardedNumber())) {
            didEntry = new DID(didEntry.getDidID(), didEntry.getDidOwner(), didEntry.getDidNumber(), forwarded,
                    didEntry.getExpireDate(), didEntry.getExpireAfterInSec());
            // A fixed copy for the background write, unaffected by later reassignments of
            // didEntry.
            DID saved = didEntry;
            Executor.ex(() -> DIDRepo.get().createUserDidEntry(saved));
        }
        forwardNumberText.setText(TextUtils.isEmpty(selectedNumber) ? getString(R.string.forward_to) : selectedNumber);
        forwardSwitch.setOnCheckedChangeListener(new ForwardingSwitchListener(this));
        // DND changes flip the forwarding switch, whose listener was attached on the line above.
        restoreSwitchListener();
    }

    @Override
    public void onDidChanged(DID did) {
        hideProgress();
        // Returns to the DID list that opened this screen.
        getParentFragmentManager().popBackStack();
    }

    @Override
    public void onForwardingUpdated(String forwardedNumber) {
    }

    @Override
    public void onDidIdsReceived(String[] didNumbers, int[] didIds) {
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
    public void onDidsReceived(ArrayList<DID> dids) {
    }
}
