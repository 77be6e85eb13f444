/*
 * Shows a contact's or group's shared content in three swipeable tabs, Media, Documents and Links,
 * under a toolbar titled with the contact name. onCreate reads the target from the intent extras,
 * builds one fragment per tab with the same group flag and target number, and hands them to
 * MediaPagerAdapter, which serves them by position. The static titles array filled here is what
 * the adapter reads for tab labels, so its order must match the order in which fragments are
 * added.
 */
package com.elvalio.itelmobiledialer.chat.mediaDetails;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.kloudtalk.app.R;

import app.chat.ui.AttachmentFragment;
import app.chat.ui.ChatFragment;
import app.chat.ui.MediaLinkFragment;
import app.dialer.ui.BaseDialerActivity;

import java.util.ArrayList;
import java.util.List;


public class MediaDetailsActivity extends BaseDialerActivity implements TabLayout.OnTabSelectedListener, View.OnClickListener {
    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Static so the static pager adapter can read it; it is rebuilt from string resources on each
     * onCreate.
     */
    public static String[] titles;
    public String contactNumber;
    public String contactName;
    public boolean isGroup;
    public AttachmentFragment mediaFragment;
    public ChatFragment documentsFragment;
    public MediaLinkFragment linksFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_detail_activity);

        titles = new String[3];
        titles[0] = getString(R.string.MEDIA);
        titles[1] = getString(R.string.DOCUMENTS);
        titles[2] = getString(R.string.LINKS);

        // getExtras() is dereferenced directly, so the activity must be started with extras
        // carrying CONTACT_NUMBER and CONTACT_NAME; is_group defaults to false.
        contactNumber = getIntent().getExtras().getString("CONTACT_NUMBER");
        contactName = getIntent().getExtras().getString("CONTACT_NAME");
        isGroup = getIntent().getExtras().getBoolean("is_group", false);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);

        MediaPagerAdapter adapter = new MediaPagerAdapter(getSupportFragmentManager());

        // Each tab fragment receives identical arguments, key_is_group and key_target, the latter
        // being the contact number.
        mediaFragment = new AttachmentFragment();
        Bundle mediaArgs = new Bundle();
        mediaArgs.putBoolean("key_is_group", isGroup);
        mediaArgs.putString("key_target", contactNumber);
        mediaFragment.setArguments(mediaArgs);
        adapter.fragments.add(mediaFragment);

        documentsFragment = new ChatFragment();
        Bundle documentsArgs = new Bundle();
        documentsArgs.putBoolean("key_is_group", isGroup);
        documentsArgs.putString("key_target", contactNumber);
        documentsFragment.setArguments(documentsArgs);
        adapter.fragments.add(documentsFragment);

        linksFragment = new MediaLinkFragment();
        Bundle linksArgs = new Bundle();
        linksArgs.putBoolean("key_is_group", isGroup);
        linksArgs.putString("key_target", contactNumber);
        linksFragment.setArguments(linksArgs);
        adapter.fragments.add(linksFragment);

        viewPager.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page, labelled by getPageTitle, so the
        // adapter must already hold all three fragments at this point.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(this);


        int selected_tab_position = tabLayout.getSelectedTabPosition();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(contactName);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen; false is returned for every item, including
        // home.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Keeps the pager on the tab the user tapped.
        viewPager.setCurrentItem(tab.getPosition());
        int selected_tab_position = tabLayout.getSelectedTabPosition();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        String s = tab.getText().toString();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Serves the prebuilt fragments in insertion order; getCount follows the list size, so the
     * titles lookup in getPageTitle holds only while no more than three fragments are added.
     */
    public static class MediaPagerAdapter extends FragmentPagerAdapter {
        public List<Fragment> fragments = new ArrayList<>();

        public MediaPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }


}
