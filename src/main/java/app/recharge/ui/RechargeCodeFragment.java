/*
 * Screen where the user enters text to add funds. It shows the balance, takes the input in
 * amountInput and wires the button to a PayNowClickListener built with this fragment. As the
 * RechargeScreenListener, showNextScreen clears the input and swaps RechargeAddMoneyFragment into
 * R.id.frame on the back stack.
 */
package app.recharge.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.Config.GuiType;
import com.elvalio.itelmobiledialer.service.DialerService;

import androidx.fragment.app.FragmentTransaction;

import app.chat.message.util.ThemeConfig;
import h.c0.e.contacts.UserSession;
import app.dialer.ui.AppUtils;
import app.util.text.TextHelper;

public class RechargeCodeFragment extends Fragment implements RechargeScreenListener {

    /**
     * This URL is built from DialerService.baseUrl when the fragment object is created.
     */
    public String apiUrl = TextHelper.appendTwoStrings(new StringBuilder(), DialerService.baseUrl, "/api/addFundAPI.jsp?");
    public Button addButton;
    public TextView balanceText;
    public static Fragment currentFragment;
    public EditText amountInput;

    @Override
    public void showNextScreen(RechargeTag resultType) {
        Fragment fragment = RechargeAddMoneyFragment.getInstance();
        amountInput.setText("");
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frame, fragment, "--");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view =  layoutInflater.inflate(ThemeConfig.countrySelectType.ordinal() == 1 ? R.layout.recharge_via_code_layout_vertex : R.layout.recharge_via_code_layout, viewGroup, false);
        getActivity();
        balanceText = (TextView) view.findViewById(R.id.balanceText);
        // Outside STV, the balance fills both format arguments.
        balanceText.setText(String.format(getResources().getString(R.string.price), UserSession.getBalance(), UserSession.getBalance()));
        amountInput = (EditText) view.findViewById(R.id.enterAmountText);
        if (ThemeConfig.callType == GuiType.STV) {
            balanceText.setText(String.format(getResources().getString(R.string.price), UserSession.getBalance(), AppUtils.getSipUsername()));
            ((TextView) view.findViewById(R.id.headingForEditTextView)).setText(getResources().getString(R.string.enter_the_code));
        } else {
            amountInput.setHint(getString(R.string.recharge_enter_recharge_code));
        }
        addButton = (Button) view.findViewById(R.id.addRechargeButton);
        addButton.setOnClickListener(new PayNowClickListener(this));
        return view;
    }

}
