/*
 * Shows two radio groups, one for the dashboard type and one for the account view, each
 * preselected from ThemeConfig's current values. The two parallel arrays tie each dashboard radio
 * button to its DashboardType by index, and both the preselection loop and selectedDashboard rely
 * on that pairing. Save and default both ask for confirmation in a dialog, and the work behind
 * each choice is left to the listener on the dialog's positive button.
 */
package com.elvalio.itelmobiledialer.dashboard;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.Config.AccountViewType;
import com.elvalio.itelmobiledialer.Config.DashboardType;

import app.chat.message.util.ThemeConfig;
import app.dashboard.handlers.DashboardAntCheckedListener;
import app.dashboard.handlers.DashboardDefaultRestartListener;
import app.dashboard.handlers.DashboardTypeChangeListener;

/**
 * Chooses the dashboard's look (ant ... horse) and the account view (the minimal one only with the
 * ant dashboard). Applying stores the choice and restarts the app from the splash screen;
 * "default" goes back to the build's own dashboard.
 */
public class ChangeDashboardActivity extends AppCompatActivity {
    public RadioGroup dashboardGroup;
    public RadioGroup accountViewGroup;

    /**
     * Index i here pairs with index i of DASHBOARD_TYPES, so a new dashboard must go into both
     * arrays at the same position, or a button maps to the wrong type.
     */
    public static final int[] DASHBOARD_BUTTONS = {R.id.rb_dashboard_ant, R.id.rb_dashboard_bee, R.id.rb_dashboard_cat,
            R.id.rb_dashboard_dog, R.id.rb_dashboard_elephant, R.id.rb_dashboard_fox, R.id.rb_dashboard_giraffe, R.id.rb_dashboard_horse};
    public static final DashboardType[] DASHBOARD_TYPES = {DashboardType.ANT, DashboardType.BEE, DashboardType.CAT,
            DashboardType.DOG, DashboardType.ELEPHANT, DashboardType.FOX, DashboardType.GIRAFFE, DashboardType.HORSE};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_dashboard);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.change_dashboard);
        }
        dashboardGroup = findViewById(R.id.rg_dashboard);
        accountViewGroup = findViewById(R.id.rg_account_view);
        // The listener is attached before the preselection below, so RadioGroup.check there
        // already notifies it with the stored dashboard.
        dashboardGroup.setOnCheckedChangeListener(new DashboardAntCheckedListener(this));
        // Checks the button whose type equals the stored ThemeConfig.dashboardType; if none
        // matches, no dashboard button is checked and Save does nothing until one is picked.
        for (int i = 0; i < DASHBOARD_TYPES.length; i++) {
            if (DASHBOARD_TYPES[i] == ThemeConfig.dashboardType) {
                dashboardGroup.check(DASHBOARD_BUTTONS[i]);
            }
        }
        // Any stored account view other than MINI shows as maximal.
        accountViewGroup.check(ThemeConfig.accountViewType == AccountViewType.MINI ? R.id.rb_account_minimal : R.id.rb_account_maximal);

        findViewById(R.id.btnSave).setOnClickListener(v -> {
            DashboardType dashboardType = selectedDashboard();
            // With no dashboard button checked, the click is ignored and no dialog appears.
            if (dashboardType == null) {
                return;
            }
            // Anything but the minimal button, including no selection, counts as MAXI.
            AccountViewType accountViewType = accountViewGroup.getCheckedRadioButtonId() == R.id.rb_account_minimal
                    ? AccountViewType.MINI : AccountViewType.MAXI;
            // The chosen pair is passed on only from the positive button; cancel just closes the
            // dialog.
            new AlertDialog.Builder(this)
                    .setMessage(R.string.appRestartRequireToChangeDashboard)
                    .setPositiveButton(R.string.restart_now, new DashboardTypeChangeListener(this, dashboardType, accountViewType))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        });
        findViewById(R.id.btnDefault).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage(R.string.appRestartRequireToChangeDashboard)
                .setPositiveButton(R.string.restart_now, new DashboardDefaultRestartListener(this))
                .setNegativeButton(R.string.cancel, null)
                .show());
    }

    /**
     * Maps the checked button id back to its type through the parallel arrays, e.g.
     * rb_dashboard_cat at index 2 gives CAT; returns null when nothing is checked (-1) or the id
     * is not a dashboard button.
     */
    public DashboardType selectedDashboard() {
        int checked = dashboardGroup.getCheckedRadioButtonId();
        for (int i = 0; i < DASHBOARD_BUTTONS.length; i++) {
            if (DASHBOARD_BUTTONS[i] == checked) {
                return DASHBOARD_TYPES[i];
            }
        }
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen without saving anything.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
