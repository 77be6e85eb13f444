package com.elvalio.itelmobiledialer.did;

import android.os.Bundle;
import android.view.MenuItem;

import com.kloudtalk.app.R;

import app.dialer.ui.BaseDialerActivity;
import app.dialer.ui.ToolbarHelper;
import app.did.ui.DidListFragment;

/**
 * Buys a new DID (DidListFragment); started for a result by the DID list (AddDidClickListener),
 * which reloads when a number was bought (RESULT_OK).
 */
public class AddNewDIDActivity extends BaseDialerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_container_layout);
        ToolbarHelper.setupToolbar(this, getString(R.string.add_new_did), true);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frame, new DidListFragment(), "DidListFragment").commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
