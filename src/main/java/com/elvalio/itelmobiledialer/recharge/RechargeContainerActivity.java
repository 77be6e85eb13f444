/*
 * Hosts a single recharge fragment inside R.id.frame and picks between a code-entry fragment and a
 * PayPal fragment from the boolean "code" intent extra. Each fragment class keeps one static
 * instance that is created on first use and reused on later launches, and each onCreate gives it a
 * fresh empty argument bundle before adding it. Activity results with request code 1 are passed to
 * the PayPal fragment, but only in the non-code mode.
 */
package com.elvalio.itelmobiledialer.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.kloudtalk.app.R;

import app.recharge.ui.PayPalRechargeFragment;
import app.recharge.ui.RechargeCodeFragment;
import app.dialer.ui.ToolbarHelper;

public class RechargeContainerActivity extends AppCompatActivity {
	public boolean isCodeRecharge;
	public boolean isStripePayment;
	
	public Fragment currentFragment;
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// In code mode currentFragment holds the code fragment, so the cast to the PayPal fragment
		// is done only in the other mode.
		if(! isCodeRecharge) {
			if(requestCode == 1) {
				((PayPalRechargeFragment) currentFragment).handlePaymentResult(resultCode, data);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_container_layout);
		
		isCodeRecharge = getIntent().getBooleanExtra("code", false);
		isStripePayment = getIntent().getBooleanExtra("payment_stripe", false);
		// If "payment_stripe" is set, its title overrides both of these. For example, code=true
		// with payment_stripe=true shows recharge_via_stripe.
		String title = getString(isCodeRecharge ? R.string.recharge_via_code : R.string.recharge_via_credit_card);
		ToolbarHelper.setupToolbar(this, isStripePayment ? getString(R.string.recharge_via_stripe) : title, true);
		
        if(isCodeRecharge) {
        	// The static field survives between activity instances, so a fragment is created only
        	// when none exists yet.
        	if(RechargeCodeFragment.currentFragment == null) {
        		RechargeCodeFragment.currentFragment = new RechargeCodeFragment();
        	}
			
			Bundle args = new Bundle();
			RechargeCodeFragment.currentFragment.setArguments(args);
			
			currentFragment = RechargeCodeFragment.currentFragment;
        }
        else {
        	if(PayPalRechargeFragment.currentFragment == null) {
        		PayPalRechargeFragment.currentFragment = new PayPalRechargeFragment();
        	}
        	
        	Bundle args = new Bundle();
			PayPalRechargeFragment.currentFragment.setArguments(args);
			
			currentFragment = PayPalRechargeFragment.currentFragment;
        }
        
        FragmentManager fm = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // The fragment is added rather than replaced, under the fixed tag "--".
        fragmentTransaction.add(R.id.frame, currentFragment, "--");
        fragmentTransaction.commit();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar up arrow closes the screen, and the event still goes on to the superclass.
		if(item.getItemId() == android.R.id.home){
			finish();
		}
	    return super.onOptionsItemSelected(item);
	}
}
