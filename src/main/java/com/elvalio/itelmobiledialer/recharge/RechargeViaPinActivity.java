/*
 * Shows the PIN recharge fragment in R.id.frame under a fixed toolbar title. The fragment instance
 * is cached in a static field on its class and reused across launches, with its arguments reset to
 * an empty bundle on each onCreate. Results for request code 1 are forwarded to currentFragment
 * through the PayPal fragment's result handler.
 */
package com.elvalio.itelmobiledialer.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.kloudtalk.app.R;

import app.recharge.ui.RechargeByPinFragment;
import app.recharge.ui.PayPalRechargeFragment;
import app.dialer.ui.ToolbarHelper;

public class RechargeViaPinActivity extends AppCompatActivity {
	public Fragment currentFragment;
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 1) {
			((PayPalRechargeFragment) currentFragment).handlePaymentResult(resultCode, data);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_container_layout);
		ToolbarHelper.setupToolbar(this, getString(R.string.recharge_via_pin), true);
		
    	// The cached instance is created only once and is shared by every later launch of this
    	// activity.
    	if(RechargeByPinFragment.cachedInstance == null) {
    		RechargeByPinFragment.cachedInstance = new RechargeByPinFragment();
    	}
    	
    	Bundle args = new Bundle();
    	RechargeByPinFragment.cachedInstance.setArguments(args);
    	
		currentFragment = RechargeByPinFragment.cachedInstance;
		
		FragmentManager fm = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // The transaction adds the fragment under the tag "--" and does not remove any fragment
        // already in the frame.
        fragmentTransaction.add(R.id.frame, currentFragment, "--");
        fragmentTransaction.commit();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow finishes the activity, and super still receives the item.
		if(item.getItemId() == android.R.id.home){
			finish();
		}
	    return super.onOptionsItemSelected(item);
	}
}
