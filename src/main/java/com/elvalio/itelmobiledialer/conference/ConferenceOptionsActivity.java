/*
 * Hosts a ConferenceHomeFragment below a toolbar titled with the conference string, with an up
 * arrow that closes the screen. Callers launch it through the static start or through
 * Companion.start, and both hand the context to TextHelper.startActivityFrom.
 */
package com.elvalio.itelmobiledialer.conference;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;

import com.kloudtalk.app.R;

import androidx.appcompat.app.AppCompatActivity;

import app.util.text.TextHelper;

public final class ConferenceOptionsActivity extends AppCompatActivity {

    private final String TAG = "ConferenceOptions";

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final void start(Context context) {
            TextHelper.startActivityFrom(context, "context", context, ConferenceOptionsActivity.class);
        }
    }

    /**
     * The action bar exists only after setSupportActionBar is given the layout's toolbar, so this
     * must run after setContentView.
     */
    private final void handleToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            ActionBar actionBar2 = getSupportActionBar();
            if (actionBar2 != null) {
                actionBar2.setTitle(getString(R.string.kloud_conference));
            }
        }
    }

    public final String getTAG() {
        return this.TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conference_options);
        handleToolbar();
        // After recreation the fragment manager restores the earlier fragment, so adding another
        // one here would stack a duplicate.
        if (savedInstanceState != null) {
            return;
        }
        ConferenceHomeFragment conferenceHomeFragment = new ConferenceHomeFragment();
        FragmentManager fm = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
        // Added under this activity's TAG so it can later be found by tag.
        transaction.add(com.karumi.dexter.R.id.container, conferenceHomeFragment, this.TAG);
        transaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Closes on the up arrow but still falls through to the superclass, whose result is
        // returned for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public static final void start(Context context) {
        Companion.start(context);
    }
}
