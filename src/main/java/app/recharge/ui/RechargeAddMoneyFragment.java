package app.recharge.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.kloudtalk.app.R;

import h.c0.e.contacts.UserSession;

/**
 * Shown after a successful recharge: the payment went through and the balance as it now stands;
 * the button goes back to recharge more.
 */
public class RechargeAddMoneyFragment extends Fragment {

    public static Fragment getInstance() {
        return new RechargeAddMoneyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recharge_done, container, false);
        ((TextView) view.findViewById(R.id.balanceText)).setText(String.format(getString(R.string.price), UserSession.getBalance(), "$"));
        view.findViewById(R.id.addRechargeButton).setOnClickListener(v -> getParentFragmentManager().popBackStack());
        return view;
    }
}
