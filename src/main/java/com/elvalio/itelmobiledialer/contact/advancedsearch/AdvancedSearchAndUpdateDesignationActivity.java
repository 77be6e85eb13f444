/*
 * Hosts the advanced search fragment in one of two modes, plain search or designation update,
 * chosen by a boolean extra. start packs the flag into the intent. onCreate reads it into a static
 * field, hands it to the fragment as an argument, picks the matching toolbar title and puts the
 * fragment in its holder. The home arrow closes the screen.
 */
package com.elvalio.itelmobiledialer.contact.advancedsearch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.kloudtalk.app.R;

import androidx.fragment.app.FragmentTransaction;

import app.dialer.ui.BaseDialerActivity;
import app.dialer.ui.ToolbarHelper;
import app.contact.advancedsearch.AdvancedSearchFragment;

public final class AdvancedSearchAndUpdateDesignationActivity extends BaseDialerActivity {

    /**
     * Static, so every instance shares it and it keeps its last value across launches; onCreate
     * overwrites it only when an intent is present.
     */
    public static boolean isForDesignationUpdate;

    public static void start(Context context, boolean isForDesignationUpdate) {
        Intent intent = new Intent(context, AdvancedSearchAndUpdateDesignationActivity.class);
        intent.putExtra("isForDesignationUpdate", isForDesignationUpdate);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra reads as false, which gives plain search mode.
            isForDesignationUpdate = intent.getBooleanExtra("isForDesignationUpdate", false);
        }

        setContentView(R.layout.activity_advanced_search);
        Fragment advancedSearchFragment = new AdvancedSearchFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("isForDesignationUpdate", isForDesignationUpdate);
        advancedSearchFragment.setArguments(arguments);

        String heading = (isForDesignationUpdate) ? getString(R.string.update_designation) : getString(R.string.advancedSearch);
        ToolbarHelper.setupToolbar(this, heading, true);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace with the tag ASF leaves a single search fragment in the holder.
        fragmentTransaction.replace(R.id.advancedSearchFragmentHolder, advancedSearchFragment, "ASF");
        fragmentTransaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A null item yields a null id, so the check below skips it; true is returned in every
        // case.
        Integer itemId = item == null ? null : item.getItemId();
        if (itemId != null && itemId == android.R.id.home) {
            finish();
        }
        return true;
    }
}
