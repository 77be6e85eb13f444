/*
 * Shows the database-preparation layout, initialises DialerPreferences with the application
 * context and marks the database ready, then hands the remaining work to a PrepareDatabaseRunnable
 * run through Executor.ex.
 */
package com.elvalio.itelmobiledialer.signup;

import android.os.Bundle;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.Executor;

import androidx.appcompat.app.AppCompatActivity;

import h.c0.e.contacts.DialerPreferences;
import app.signup.listeners.PrepareDatabaseRunnable;

public class PrepareDatabaseActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepare_database);
        getIntent().getBooleanExtra("KEY_IS_BACK_UP_RESTORED", false);
        DialerPreferences.init(getApplicationContext());
        DialerPreferences.markDbReady();
        Executor.ex(new PrepareDatabaseRunnable(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
