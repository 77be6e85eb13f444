/*
 * Shows the user's balance and an amount input field, then passes the button click to
 * StripeNextClickListener to continue the Stripe recharge. The balance line uses the price string
 * resource. Under the STV GUI type it is filled instead with the balance and the SIP username, and
 * the heading above the input is changed.
 */
package com.elvalio.itelmobiledialer.recharge.authorizeNet;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.Config.GuiType;

import app.chat.message.util.ThemeConfig;
import app.dialer.ui.AppUtils;
import app.dialer.ui.BaseDialerActivity;
import app.dialer.ui.ToolbarHelper;
import app.recharge.card.StripeNextClickListener;
import h.c0.e.contacts.UserSession;

public class StripeInfoTakerActivity extends BaseDialerActivity {
    public EditText amountInput;
    public TextView balanceText;
    public Button addRechargeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_stripe_info_taker);
        ToolbarHelper.setupToolbar(this, getString(R.string.recharge_via_stripe), true);
        
        balanceText = (TextView) findViewById(R.id.balanceText);
        // The balance fills both format arguments. In STV mode the next line replaces this text.
        balanceText.setText(String.format(getResources().getString(R.string.price), UserSession.getBalance(), UserSession.getBalance()));
        
        // Only the STV GUI type changes the second format argument and the heading. Other types
        // keep the layout's default heading.
        if(ThemeConfig.callType == GuiType.STV){
            balanceText.setText(String.format(getResources().getString(R.string.price), UserSession.getBalance(), AppUtils.getSipUsername()));
            TextView headingTextView = (TextView) findViewById(R.id.headingForEditTextView);
            headingTextView.setText(getResources().getString(R.string.enterAmountText));

        }

        amountInput = (EditText) findViewById(R.id.enterAmountText);
        // The hint comes from the recharge-code string resource, even though the field is named
        // for an amount.
        amountInput.setHint(getString(R.string.recharge_enter_recharge_code));
        
        addRechargeButton = (Button) findViewById(R.id.addRechargeButton);
        addRechargeButton.setOnClickListener(new StripeNextClickListener(this));
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
