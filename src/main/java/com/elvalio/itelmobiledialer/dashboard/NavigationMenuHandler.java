package com.elvalio.itelmobiledialer.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.material.navigation.NavigationView;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.util.AppLogger;

import java.io.File;

/**
 * The dashboards' navigation drawer: a menu item opens the screen of the intent that it carries
 * (android:intent in the drawer's menu); items without one are hidden.
 */
public class NavigationMenuHandler {

    public static void navigateByMenuItem(int id, Activity activity) {
        View view = activity.findViewById(R.id.nav_view);
        if (!(view instanceof NavigationView)) return;
        MenuItem item = ((NavigationView) view).getMenu().findItem(id);
        if (item != null && item.getIntent() != null) {
            Intent intent = new Intent(item.getIntent());
            if (intent.getComponent() == null && intent.getAction() == null) return;
            activity.startActivity(intent);
        }
    }

    public static void updateNavMenuVisibility(Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            item.setVisible(item.hasSubMenu() || item.getIntent() != null);
        }
    }

    /** The app log that AppLogger.write appends to, if it keeps one. */
    public static File getLogFile() {
        AppLogger logger = AppLogger.instance;
        return logger == null ? null : logger.logFile;
    }

    public static File getSdkLogFile() {
        return getLogFile();
    }
}
