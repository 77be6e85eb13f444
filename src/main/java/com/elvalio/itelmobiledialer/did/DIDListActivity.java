/*
 * Hosts the DID screens in one frame and lets the toolbar's up button step back through them.
 */
package com.elvalio.itelmobiledialer.did;

import android.os.Bundle;
import android.view.MenuItem;

import com.kloudtalk.app.R;

import app.dialer.ui.BaseDialerActivity;
import app.dialer.ui.ToolbarHelper;
import app.did.ui.DidLoaderFragment;

/**
 * The user's DIDs (DidLoaderFragment, then a DID's forwarding settings in the same frame).
 */
public class DIDListActivity extends BaseDialerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_container_layout);
        ToolbarHelper.setupToolbar(this, getString(R.string.my_did_numbers), true);
        // On recreation the fragment manager restores DidLoaderFragment itself, so adding it again
        // here would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frame, new DidLoaderFragment(), "DidLoaderFragment").commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up first pops a fragment pushed onto the back stack, such as a DID's forwarding
            // settings; only with nothing to pop does it close the screen.
            if (!getSupportFragmentManager().popBackStackImmediate()) {
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
