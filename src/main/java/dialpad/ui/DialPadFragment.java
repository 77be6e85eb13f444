package dialpad.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hbb20.CountryCodePicker;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.customview.NumberView;
import com.elvalio.itelmobiledialer.interfaces.Controllable;

import app.dialer.ui.AppUtils;
import h.c0.e.contacts.UserSession;
import ui.callback.TextCallback;

/**
 * The keypad of the dial pad screen: a number field with a country code, the twelve keys, delete,
 * call, contact pick and a button that asks the host (a Controllable) to hide the keypad. Every
 * change of the number is passed to the host if it is a TextCallback, so its contact list can
 * follow the typed digits.
 */
public class DialPadFragment extends Fragment {
    public static final int[] keyIds = {
            R.id.keyOne, R.id.keyTwo, R.id.keyThree, R.id.keyFour, R.id.keyFive, R.id.keySix,
            R.id.keySeven, R.id.keyEight, R.id.keyNine, R.id.keyStar, R.id.keyZero, R.id.keyHash};

    public NumberView numberView;
    public TextView countryCodeView;
    public CountryCodePicker countryCodePicker;
    public Controllable controllable;
    public TextCallback textCallback;
    public ProgressDialog progressDialog;
    public boolean responded;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public BroadcastReceiver forwardingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            responded = true;
            dismissProgressDialog();
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Controllable) {
            controllable = (Controllable) context;
        }
        if (context instanceof TextCallback) {
            textCallback = (TextCallback) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dial_pad_fragment, container, false);
        numberView = (NumberView) view.findViewById(R.id.numberView);
        countryCodeView = (TextView) view.findViewById(R.id.tvCountryCode);
        countryCodePicker = (CountryCodePicker) view.findViewById(R.id.countryCodePicker);
        // the picker starts on the user's country, whose code a number without one goes out with
        countryCodePicker.setCountryForPhoneCode(UserSession.getCountryCode());
        countryCodePicker.setOnCountryChangeListener(new CountryCodeChangeListener(this));
        numberView.addTextChangedListener(new NumberTextWatcher(this));

        NumberTapClickListener tapListener = new NumberTapClickListener(this);
        NumberLongClickListener longClickListener = new NumberLongClickListener(this);
        for (int keyId : keyIds) {
            View key = view.findViewById(keyId);
            key.setOnClickListener(tapListener);
            key.setOnLongClickListener(longClickListener);
        }
        View backspace = view.findViewById(R.id.ivBackspace);
        backspace.setOnClickListener(new BackspaceClickListener(this));
        backspace.setOnLongClickListener(new ClearNumberLongClickListener(this));
        view.findViewById(R.id.ivCall).setOnClickListener(new CallButtonClickListener(this));
        view.findViewById(R.id.ivPickContact).setOnClickListener(new PickContactClickListener(this));
        view.findViewById(R.id.ivHideKeypad).setOnClickListener(new HideKeypadClickListener(this));
        view.findViewById(R.id.ivDial).setOnClickListener(new DialClickListener(this));
        view.findViewById(R.id.ivAppCall).setOnClickListener(new SubscriberSaveClickListener(this));
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(forwardingReceiver,
                new IntentFilter("CALL_FORWARDING_ADD_OR_CHANGE_ACTION"));
        return view;
    }

    /**
     * A number to dial has at least one digit and only dial characters (digits, +, *, #, spaces
     * and dashes).
     */
    public final boolean isValidNumber(String number) {
        return !TextUtils.isEmpty(number) && number.matches("[0-9+*#\\- ]+") && number.matches(".*[0-9].*");
    }

    /**
     * The code *22*number*1# sets call forwarding to number. The service answers with
     * CALL_FORWARDING_ADD_OR_CHANGE_ACTION; without an answer in 10 seconds the wait dialog closes
     * with a network message.
     */
    public final void handleFeatureCode(String forwardNumber) {
        progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.please_wait), true);
        Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
        intent.putExtra("call_forwarding_add_or_change_request", AppUtils.normalizeNumber(forwardNumber));
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent);
        responded = false;
        handler.postDelayed(new HideDialogTimeoutRunnable(this), 10000L);
    }

    public final void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        dismissProgressDialog();
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(forwardingReceiver);
        super.onDestroyView();
    }
}
