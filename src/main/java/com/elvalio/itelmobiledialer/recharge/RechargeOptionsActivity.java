/*
 * Lists the ways to add credit and opens a screen for each choice. Code and PayPal share
 * RechargeContainerActivity, told apart by the boolean extra "code"; PIN and card each open their
 * own activity. Google Play instead hides the options and puts a PaymentFragment in the frame on
 * the back stack. A back stack listener shows the options again once that stack is empty, and the
 * toolbar's home button pops the fragment before it closes the screen. Purchase results that reach
 * the activity are passed on to the fragment.
 */
package com.elvalio.itelmobiledialer.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.elvalio.itelmobiledialer.recharge.authorizeNet.StripeInfoTakerActivity;
import com.kloudtalk.app.R;

import app.dialer.ui.BaseDialerActivity;
import app.dialer.ui.ToolbarHelper;
import app.recharge.ui.PaymentFragment;

/**
 * The ways to add credit (from the More screen): a recharge code, PayPal, a voucher PIN, a card
 * (Stripe), or Google Play (PaymentFragment, shown here).
 */
public class RechargeOptionsActivity extends BaseDialerActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_options);
        ToolbarHelper.setupToolbar(this, getString(R.string.recharge), true);
        findViewById(R.id.rechargeViaCode).setOnClickListener(v ->
                startActivity(new Intent(this, RechargeContainerActivity.class).putExtra("code", true)));
        findViewById(R.id.rechargeViaPaypal).setOnClickListener(v ->
                startActivity(new Intent(this, RechargeContainerActivity.class).putExtra("code", false)));
        findViewById(R.id.rechargeViaPin).setOnClickListener(v ->
                startActivity(new Intent(this, RechargeViaPinActivity.class)));
        findViewById(R.id.rechargeViaCard).setOnClickListener(v ->
                startActivity(new Intent(this, StripeInfoTakerActivity.class)));
        findViewById(R.id.rechargeViaGooglePlay).setOnClickListener(v -> {
            findViewById(R.id.options).setVisibility(View.GONE);
            // Added to the back stack so that back or home removes the payment screen and returns
            // to the options instead of closing the activity.
            getSupportFragmentManager().beginTransaction().replace(R.id.frame, new PaymentFragment(), "PaymentFragment")
                    .addToBackStack(null).commit();
        });
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            // A count of 0 means the PaymentFragment was popped; only then do the options hidden
            // by the Google Play choice come back.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                findViewById(R.id.options).setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Google Play's purchase screen answers the activity; the payment screen reads it.
        if (PaymentFragment.currentFragment != null && requestCode == PaymentFragment.PURCHASE_REQUEST) {
            PaymentFragment.currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // popBackStackImmediate returns false when the stack is empty, meaning no payment
            // screen is shown; only then does home close the activity.
            if (!getSupportFragmentManager().popBackStackImmediate()) {
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
