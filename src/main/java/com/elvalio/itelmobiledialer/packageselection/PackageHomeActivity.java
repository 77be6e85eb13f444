/*
 * Builds a purchase screen titled with the packages string: it picks one of two layouts from the
 * theme's sidebar type, adds a toolbar with an up arrow, and places two purchase fragments in two
 * containers. Before either is added, the menu fragment is given the other fragment as its
 * listener.
 */
package com.elvalio.itelmobiledialer.packageselection;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.kloudtalk.app.R;

import app.dialer.ui.ToolbarHelper;
import app.chat.message.util.ThemeConfig;
import app.purchase.ui.PurchaseFragment;

public class PackageHomeActivity extends AppCompatActivity {
    public static final int INITIAL_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the sidebar type at ordinal 2 gets the amber layout; every other value uses the
        // base one.
        if (ThemeConfig.sidebarType.ordinal() != 2) {
            setContentView(R.layout.activity_package_home_base);
        } else {
            setContentView(R.layout.activity_package_home_amber);
        }

        ToolbarHelper.setupToolbar(this, getString(R.string.packages), true);

        PurchaseFragment fragment = new PurchaseFragment();

        app.purchase.menu.PurchaseFragment purchaseFragment = new app.purchase.menu.PurchaseFragment();
        // Linked before either fragment is committed, so the listener is already set when the menu
        // fragment starts.
        purchaseFragment.listener = fragment;

        getFragmentManager().beginTransaction()
                .add(R.id.containerOne, fragment, "global_number_fragment")
                .commit();

        getFragmentManager().beginTransaction()
                .add(R.id.containerTwo, purchaseFragment, "global_number_fragment_Two")
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                break;
        }

        // Every item is consumed, not only home, so none reaches the superclass.
        return true;
    }


}
