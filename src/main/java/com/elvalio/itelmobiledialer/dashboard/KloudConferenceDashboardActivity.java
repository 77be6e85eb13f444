/*
 * Runs a conference dashboard with one content fragment, a drawer of profile, help and logout
 * actions, and a toolbar count of unread broadcast notifications. onCreate starts a notification
 * checker thread, observes the unread count and adds the conference home fragment on first
 * creation. It wires drawer rows to their listeners, hides voicemail, status and settings, and
 * shows the app version and the user's name and image. It then requests profile info and a profile
 * sync. onDestroy stops the checker through its running flag, and each onResume asks for fresh
 * conference data.
 */
package com.elvalio.itelmobiledialer.dashboard;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.navigation.NavigationView;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.account.profileSync.ProfileSyncApi;
import com.elvalio.itelmobiledialer.appDatabase.repo.BroadCastNotificationRepo;
import com.elvalio.itelmobiledialer.conference.ConferenceDataRefreshHock;
import com.elvalio.itelmobiledialer.conference.ConferenceHomeFragment;
import com.elvalio.itelmobiledialer.fileAndMediaUtil.ImageUtil;

import h.c0.e.contacts.UserSession;
import app.dashboard.handlers.AccountClickListener;
import app.dashboard.handlers.KloudConferenceBroadcastClickListener;
import app.dashboard.handlers.KloudConferenceDrawerCloseListener;
import app.dashboard.handlers.ConferenceLogoutClickListener;
import app.dashboard.handlers.ContactSyncErrorListener;
import app.dashboard.handlers.HelpFeedbackClickListener;
import app.dashboard.handlers.ProfileSyncNoOpListener;
import app.dashboard.handlers.UnreadCountObserver;
import notification.NotifCheckerThread;
import notification.NotificationViewModel;
import app.transfer.callbacks.ProfileInfoHelper;
import app.dialer.ui.BaseDialerActivity;

public class KloudConferenceDashboardActivity extends BaseDialerActivity {

    /**
     * Flags value for getPackageInfo, so no extra package details are requested.
     */
    public static final int NO_FLAG = 0;
    // navigation bar
    public NavigationView navigationView;
    public DrawerLayout drawerLayout;
    public Toolbar toolbar;
    public NotifCheckerThread presenter;
    // nav header
    public ImageView profileImage;
    public TextView profileName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_layout_kloud_con);
        // The thread is kept in presenter so onDestroy can clear its running flag.
        if(presenter == null) presenter = new NotifCheckerThread(KloudConferenceDashboardActivity.this);
        presenter.start();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.findViewById(R.id.broadCastNotificationView).setOnClickListener(
                new KloudConferenceBroadcastClickListener(this));

        TextView broadCastNotificationCount = toolbar.findViewById(R.id.broadCastNotificationCount);

        // obtain the notification view model for this activity
        new ViewModelProvider(this).get(NotificationViewModel.class);

        // Observed with this activity as lifecycle owner, so UnreadCountObserver only gets updates
        // while the activity is active.
        BroadCastNotificationRepo.Companion
                .get().getNewNotificationCount()
                .observe(this, new UnreadCountObserver(broadCastNotificationCount));

        // On recreation the fragment manager restores the fragment already in the frame. Adding it
        // only when there is no saved state avoids stacking a second copy.
        if (savedInstanceState == null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            // Add the conference home fragment to this activity's layout
            transaction.add(R.id.frame, ConferenceHomeFragment.newInstance());
            transaction.commit();
        }

        drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close
        );
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        profileImage = navigationView.findViewById(R.id.ivProfilePicture);
        profileName = navigationView.findViewById(R.id.tvName);
        navigationView.findViewById(R.id.back_button_nav).setOnClickListener(new KloudConferenceDrawerCloseListener(this));
        navigationView.findViewById(R.id.rl_my_profile).setOnClickListener(new AccountClickListener(this));
        navigationView.findViewById(R.id.rl_my_voicemail).setVisibility(View.GONE);
        navigationView.findViewById(R.id.rl_status).setVisibility(View.GONE);
        navigationView.findViewById(R.id.rl_settings).setVisibility(View.GONE);
        navigationView.findViewById(R.id.tv_help_and_feedback).setOnClickListener(new HelpFeedbackClickListener(this));
        navigationView.findViewById(R.id.tv_log_out).setOnClickListener(new ConferenceLogoutClickListener(this));

        TextView versionText = navigationView.findViewById(R.id.version);
        // If the package lookup fails, the stack trace is printed and the version view keeps its
        // layout text.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), NO_FLAG);
            String versionName = packageInfo.versionName;
            versionText.setText(getString(R.string.version) + " " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        ImageUtil.loadImage(this,
                UserSession.getProfileImagePath(),
                profileImage, R.drawable.person);
        profileName.setText(UserSession.getDisplayName());

        // Runs after the header is drawn from session values. The results go to the listeners
        // passed in.
        ProfileInfoHelper.fetchProfileInfo(ContactSyncErrorListener.INSTANCE);
        ProfileSyncApi.getAccess().syncProfile(new ProfileSyncNoOpListener(this));
    }

    @Override
    public void onDestroy() {
        // Clearing the flag before super.onDestroy tells the checker thread started in onCreate to
        // stop.
        presenter.running = false;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate.
        ConferenceDataRefreshHock.Companion.callConferenceDataRefresh();
    }
}
