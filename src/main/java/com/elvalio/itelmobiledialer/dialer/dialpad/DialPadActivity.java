/*
 * Shows a dial pad beside a dial-pad-type contact list, and picks its layout, toolbar and visible
 * parts from ThemeConfig.callType. onCreate builds the views and adds both fragments. It then
 * seeds the registration and balance labels and registers updateReceiver for local broadcasts,
 * which onDestroy unregisters. Search text from the options-menu SearchView and from onMessage
 * goes to the contact list fragment through its StringCallback. A hide-keypad control request
 * either finishes the activity, or slides the keypad off screen, reveals the floating button and
 * opens the search view holding the number typed so far.
 */
package com.elvalio.itelmobiledialer.dialer.dialpad;

import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.Config.GuiType;
import com.elvalio.itelmobiledialer.contact.list.ContactType;
import com.elvalio.itelmobiledialer.interfaces.Controllable;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;

import ui.callback.StringCallback;
import ui.callback.TextCallback;
import app.chat.message.util.ThemeConfig;
import app.contact.list.ContactListFragment;
import h.c0.e.contacts.UserSession;
import dialpad.ui.DialPadCloseClickListener;
import dialpad.ui.DialPadFragment;
import dialpad.ui.HideOverlayRunnable;
import app.soltelin.registration.RegistrationStatus;
import app.dialer.ui.AppUtils;
import app.dialer.ui.BaseDialerActivity;
import app.dialer.ui.ToolbarHelper;

import java.lang.reflect.Field;

public class DialPadActivity extends BaseDialerActivity implements Controllable, TextCallback {
    public static final int defaultIndex = 0;
    public FrameLayout keyPadContainer;
    public FloatingActionButton showDialPadButton;
    public View keyPadMotherView, topLayout;
    public SearchView searchView;
    public Fragment currentFragment;
    public DialPadFragment keyPadFragment;
    /**
     * Both registered actions are handled the same way, by looking at the extras. The registration
     * key wins, so an intent carrying both keys only updates the status label. Intents with no
     * extras are ignored.
     */
    public BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                if (extras.containsKey("com.elvalio.itelmobiledialer.message.update_registration_image")) {
                    boolean isSipRegistered = extras.getBoolean("com.elvalio.itelmobiledialer.message.update_registration_image");
                    updateRegistrationStatus(isSipRegistered);
                } else if (extras.containsKey("com.elvalio.itelmobiledialer.message.update_balance")) {
                    updateBalanceText();
                }
            }
        }
    };
    /**
     * Either label may be null when the chosen layout lacks that view, so the update methods check
     * before writing to them.
     */
    public TextView registrationStatusView, balanceView;

    @Override
    public void onMessage(String message) {
        // Message text reaches the contact list only when that fragment implements StringCallback;
        // otherwise it is dropped.
        if (currentFragment instanceof StringCallback) {
            ((StringCallback) currentFragment).onResult(message);
        }
    }

    public final void forwardSearchText(String query) {
        // Follows the same rule as onMessage, so search text is silently lost if the current
        // fragment is not a StringCallback.
        if (currentFragment instanceof StringCallback) {
            ((StringCallback) currentFragment).onResult(query);
        }
    }

    public final void updateBalanceText() {
        // The shared RegistrationStatus refresh runs even when this layout has no balance label.
        RegistrationStatus.instance.refreshTextViews();
        if (balanceView != null) {
            // The result starts with a space and puts the SIP username before the display name:
            // values u and n give " u n".
            balanceView.setText(String.format(" %s %s", AppUtils.getSipUsername(), UserSession.getDisplayName()));
        }
    }

    public final void updateRegistrationStatus(boolean isSipRegistered) {
        // The shared status is stored before the label check, so it stays current even on layouts
        // without a status label.
        RegistrationStatus.instance.setRegistered(isSipRegistered);
        if (registrationStatusView != null) {
            if (isSipRegistered) {
                registrationStatusView.setText(getResources().getString(R.string.registered));
            } else {
                registrationStatusView.setText(getResources().getString(R.string.registering));
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId;

        // layout chosen by GuiType ordinal
        switch (ThemeConfig.callType.ordinal()) {
            // Ordinals 1, 2 and 4 share one layout, and every ordinal not listed falls back to the
            // original layout.
            case 1:
            case 2:
            case 4:
                layoutId = R.layout.dial_pad_layout_vertex;
                break;
            case 8:
                layoutId = R.layout.dial_pad_layout_alaap;
                break;
            case 9:
                layoutId = R.layout.dial_pad_layout_kloud_talk;
                break;
            default:
                layoutId = R.layout.dial_pad_layout_original;
                break;
        }
        setContentView(layoutId);

        // Only themes outside these five get their keypad holder resized. For the listed themes
        // keyPadMotherView stays null until handleControlRequest looks it up.
        if (ThemeConfig.callType != GuiType.Vertex &&
                ThemeConfig.callType != GuiType.Amber &&
                ThemeConfig.callType != GuiType.ExpressCloudTalk &&
        ThemeConfig.callType != GuiType.Alaap &&
        ThemeConfig.callType != GuiType.KloudTalk) {

            ViewGroup.LayoutParams layoutParams;

            keyPadMotherView = findViewById(R.id.keyPadHolderMother);
            keyPadContainer = (FrameLayout) findViewById(R.id.keyPadHolder);
            layoutParams = keyPadContainer.getLayoutParams();

            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int height = displayMetrics.heightPixels;
            // The compound assignment truncates back to int: a 1920-pixel-high display gives a
            // 1248-pixel keypad holder.
            height *= 0.65;
            layoutParams.height = height;

            keyPadContainer.setLayoutParams(layoutParams);
        }

        // STV and Alaap title the toolbar with the dial pad string, Alaap through
        // configureToolbar; every other theme shows the app name.
        if(ThemeConfig.callType == GuiType.STV){
            ToolbarHelper.setupToolbar(this, getString(R.string.dialPad), true);
        }
        else if(ThemeConfig.callType == GuiType.Alaap){
            ToolbarHelper.configureToolbar(this,getString(R.string.dialPad),true, true);
        }
        else {
         ToolbarHelper.setupToolbar(this, getString(R.string.app_name), true);

        }

        // KloudTalk hides the toolbar only after it has been set up.
        if (ThemeConfig.callType == GuiType.KloudTalk) {
            findViewById(R.id.toolbar).setVisibility(View.GONE);
        }


        showDialPadButton = (FloatingActionButton) findViewById(R.id.fabShowDialPad);
        showDialPadButton.setOnClickListener(new DialPadCloseClickListener(this));
        // The button starts at zero scale, so it is not seen; handleControlRequest grows it back
        // to full size when the keypad is hidden.
        showDialPadButton.setScaleX(0);
        showDialPadButton.setScaleY(0);

        registrationStatusView = (TextView) findViewById(R.id.registrationStatusTextView);
        balanceView = (TextView) findViewById(R.id.balanceTextView);

        // The KEY_CONTACT_TYPE argument tells the contact list to act as the dial-pad list. That
        // fragment becomes currentFragment, the target of all search text.
        final ContactType listType = ContactType.DIAL_PAD;
        Bundle arguments = new Bundle();
        arguments.putSerializable("KEY_CONTACT_TYPE", listType);
        Fragment newFragment = new ContactListFragment();
        newFragment.setArguments(arguments);

        currentFragment = newFragment;

        keyPadFragment = new DialPadFragment();

        // Each fragment is added in its own transaction, and only the keypad gets a fixed tag.
        FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.contactHolder, currentFragment, currentFragment.getTag());
        fragmentTransaction.commit();

        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.keyPadHolder, keyPadFragment, "KeyPadFragmentTag");
        fragmentTransaction.commit();

        topLayout = findViewById(R.id.topLinearLayout);
        // The top layout is shown only for ExpressCloudTalk.
        if (ThemeConfig.callType == GuiType.ExpressCloudTalk) {
            topLayout.setVisibility(View.VISIBLE);
        } else {
            topLayout.setVisibility(View.GONE);
        }
        // The labels are seeded from the current SIP state before any broadcasts can arrive.
        boolean isSipRegistered = SIPProvider.isSipRegistered;

        updateRegistrationStatus(isSipRegistered);
        updateBalanceText();

        // The receiver listens on two actions; this registration is paired with the unregister in
        // onDestroy.
        IntentFilter actionIntentFilter = new IntentFilter("com.elvalio.itelmobiledialer.dashboardintent");
        actionIntentFilter.addAction("com.elvalio.dialer.dialpad_intent_filter");
        LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver, actionIntentFilter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.dashboard, menu);

        // If the menu lacks the search item, searchView stays null and every later use of it is
        // skipped.
        final MenuItem menuItem = menu.findItem(R.id.app_bar_search);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        if (menuItem == null) {
            searchView = null;
        } else {
            searchView = (SearchView) menuItem.getActionView();

            AutoCompleteTextView autoComplete = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);

            try {
                // Sets TextView's private cursor drawable field by reflection so the search box
                // uses R.drawable.cursor. Any failure is only printed, and the default cursor
                // stays.
                Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                mCursorDrawableRes.setAccessible(true);
                mCursorDrawableRes.set(autoComplete, R.drawable.cursor);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (searchView != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            searchView.setIconifiedByDefault(true);
            // The search view starts hidden and is shown only by handleControlRequest.
            searchView.setVisibility(View.GONE);
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String s) {
                    // Clearing the query sends an empty string so the list can reset; any other
                    // text goes through forwardSearchText.
                    if (TextUtils.isEmpty(s)) {
                        if (currentFragment instanceof StringCallback) {
                            ((StringCallback) currentFragment).onResult("");
                        }
                    } else {
                        forwardSearchText(s);
                    }
                    return true;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false leaves submit handling to the SearchView's default
                    // behaviour.
                    return false;
                }
            });
            HideOverlayRunnable hideOverlayRunnable = new HideOverlayRunnable(this);
            // Runs HideOverlayRunnable 100 ms later on the search view's message queue.
            searchView.postDelayed(hideOverlayRunnable, 100);
        }
        return true;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity and is consumed, whatever the theme.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (ThemeConfig.callType != GuiType.Vertex && ThemeConfig.callType != GuiType.Amber) {
            finish();
            return true;
        } else {
            finish();
            return true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The toolbar's home arrow behaves like the back button.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void handleControlRequest(ControlRequestType requestType) {
        if (requestType == ControlRequestType.CHANGE_GUI_TO_HIDE_KEY_PAD) {
            // Alaap and KloudTalk close the whole screen instead of animating.
            if (ThemeConfig.callType == GuiType.Alaap || ThemeConfig.callType == GuiType.KloudTalk) {
                finish();
            } else {
                // The view is looked up here because onCreate assigns it only for themes outside
                // its listed five.
                if (keyPadMotherView == null) {
                    keyPadMotherView = findViewById(R.id.keyPadHolderMother);
                }
                if (keyPadMotherView != null) {
                    ViewPropertyAnimator animator = keyPadMotherView.animate();
                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    // Slides the keypad down by the full display height, for example 1920 pixels,
                    // over 500 ms.
                    animator.translationY(metrics.heightPixels).setDuration(500);
                }
                showDialPadButton.setVisibility(View.VISIBLE);
                showDialPadButton.animate().scaleX(1).scaleY(1).setDuration(250);

                if (searchView != null) {
                    searchView.setVisibility(View.VISIBLE);
                    searchView.setIconified(false);
                    // Fills the search box with the keypad's number without submitting it, and the
                    // change listener then forwards that text to the contact list.
                    searchView.setQuery(keyPadFragment.numberView.getNumber(), false);
                }

            }
        }


    }
}
