/*
 * Shows the signed-in user's profile screen: name, emails, job title, role, call-forwarding
 * direction and photo read from UserSession, plus two lists driven by observed data, one of
 * working-time schedules and one of the user's phone numbers. onCreate connects the
 * WorkingTimeRepo data and the UserNumberViewModel numbers to their observers, points the edit,
 * virtual-number and NID cards at their click targets, and sets up the toolbar with an up arrow.
 * onResume requests a profile sync and refills the header from UserSession each time the screen
 * returns to the front. Each inner adapter binds one item layout through data binding and reads
 * from a public list it holds.
 */
package com.elvalio.itelmobiledialer.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.account.editProfile.UserNumberViewModel;
import com.elvalio.itelmobiledialer.account.profileSync.ProfileSyncApi;
import com.elvalio.itelmobiledialer.appDatabase.entities.UserNumber;
import com.elvalio.itelmobiledialer.appDatabase.entities.WorkingTime;
import com.elvalio.itelmobiledialer.appDatabase.repo.WorkingTimeRepo;
import com.elvalio.itelmobiledialer.bdNIDVerify.NIDImageTakerActivity;
import com.elvalio.itelmobiledialer.customview.RoundedImageView;
import com.elvalio.itelmobiledialer.fileAndMediaUtil.ImageUtil;
import com.elvalio.itelmobiledialer.signup.VirtualNumberRegistrationActivity;
import com.elvalio.itelmobiledialer.util.AppIconNotification;

import h.c0.e.contacts.UserSession;
import app.account.ForwardingOptions;
import app.account.ProfileSyncCallback;
import app.account.WorkTimeObserver;
import app.account.AccountItemClickListener;
import app.account.KloudTalkEditProfileClickListener;
import app.account.RoleNames;
import app.account.UserNumberObserver;
import app.account.WorkingTimeViewModel;
import app.dialer.ui.BaseDialerActivity;
import app.ui.binding.RecordItemBindingBase;
import app.ui.binding.CallInfoBindingBase;

import java.util.ArrayList;

public final class AccountActivityKloudTalk extends BaseDialerActivity {

    public static final int DEFAULT_POSITION = 0;

    /**
     * Created in onCreate before the number observer is registered; that observer is given the
     * activity itself, not this adapter.
     */
    public NumberAdapter numberAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_kloud_talk);
        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        WorkingTimeViewModel workingTimeViewModel = viewModelProvider.get(WorkingTimeViewModel.class);
        final WorkingTimeAdapter workingTimeAdapter = new WorkingTimeAdapter();
        RecyclerView workTime = findViewById(R.id.rvWorkingTime);
        workTime.setAdapter(workingTimeAdapter);
        // Observed with this activity as lifecycle owner, so WorkTimeObserver is tied to the
        // activity's lifecycle.
        WorkingTimeRepo
                .Companion
                .get()
                .getWorkingTime()
                .observe(this, new WorkTimeObserver(workingTimeAdapter));

        numberAdapter = new NumberAdapter();
        RecyclerView phoneNumberList = findViewById(R.id.rvPhoneNumber);
        phoneNumberList.setAdapter(numberAdapter);
        UserNumberViewModel userNumberViewModel = viewModelProvider.get(UserNumberViewModel.class);
        userNumberViewModel
                .getUserNumbers()
                .observe(this, new UserNumberObserver(AccountActivityKloudTalk.this));

        // Fills the header once here; onResume fills it again, so on first start it runs twice.
        populateProfile();

        LinearLayout editProfile = findViewById(R.id.llEdit);
        editProfile.setOnClickListener(new KloudTalkEditProfileClickListener(AccountActivityKloudTalk.this));
        findViewById(R.id.virtual_number_card).setOnClickListener(v -> startActivity(new Intent(this, VirtualNumberRegistrationActivity.class)));
        findViewById(R.id.nid_card).setOnClickListener(v -> startActivity(new Intent(this, NIDImageTakerActivity.class)));

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, so the title and up arrow are set only when a bar
        // exists.
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.profile));
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only the up arrow is handled; any other item returns false without reaching the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; populateProfile right after shows whatever UserSession holds at
        // that moment, before any sync result.
        ProfileSyncApi.getAccess().syncProfile(new ProfileSyncCallback(AccountActivityKloudTalk.this));
        populateProfile();
    }

    /**
     * Reads every field from UserSession on each call; role and call type are not shown directly
     * but looked up in RoleNames.roleNames and ForwardingOptions.directions.
     */
    public final void populateProfile() {
        ((TextView) findViewById(R.id.tvName)).setText(UserSession.getUserName());
        ((TextView) findViewById(R.id.tvEmail)).setText(UserSession.getEmail());
        ((TextView) findViewById(R.id.tvAlternateEmail)).setText(UserSession.getAlternateEmail());
        ((TextView) findViewById(R.id.tvjobTitle)).setText(UserSession.getJobTitle());
        ((TextView) findViewById(R.id.tvRole)).setText(RoleNames.roleNames.get(UserSession.getRole()));
        ImageUtil.loadImagePath(this, UserSession.getProfileImagePath(), (RoundedImageView) findViewById(R.id.ivProfileImage), R.drawable.person);
        ((TextView) findViewById(R.id.call_type)).setText(ForwardingOptions.directions.get(UserSession.getCallType()));
    }

    public final class WorkingTimeViewHolder extends RecyclerView.ViewHolder {

        public final CallInfoBindingBase binding;

        public WorkingTimeViewHolder(@NonNull CallInfoBindingBase binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Each row shows the schedule name, its working days, a start-end time range and the time
     * zone.
     */
    public final class WorkingTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public ArrayList<WorkingTime> workingTimes = new ArrayList<>();
        /**
         * Index i names the day for character i of a slot string, so the week starts on Saturday.
         */
        public final String[] dayNames = new String[]{
                "Sat", "Sun", "Mon", "Tue", "Wed", "Thu", "Fri"
        };

        @Override
        public int getItemCount() {
            return workingTimes.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            WorkingTimeViewHolder workingTimeviewHolder = (WorkingTimeViewHolder) holder;
            workingTimeviewHolder.binding.numberText.setText(workingTimes.get(position).getName());
            String key = "";
            // Each '1' in the slot string marks a working day, in the order of dayNames.
            for (int i = 0; i < dayNames.length; i++) {
                // The length check lets a slot shorter than seven characters mark fewer days
                // instead of throwing; characters past index 6 are ignored. Example: slot
                // "0110000" adds Sun at i=1 and Mon at i=2, giving "Sun, Mon, ".
                if (i < workingTimes.get(position).getSlot().length() && workingTimes.get(position).getSlot().charAt(i) == '1') {
                    key = key + dayNames[i] + ", ";
                }
            }
            // Drops the trailing ", "; when no day is set the key stays empty, this is skipped and
            // the field shows empty text.
            if (key.length() > 2) {
                key = key.substring(0, key.length() - 2);
            }
            workingTimeviewHolder.binding.durationText.setText(key);
            // The key variable is reused for the time range, the two formatted times joined by a
            // hyphen.
            key = AppIconNotification.formatTime(workingTimes.get(position).getStartTime()) + "-"
                    + AppIconNotification.formatTime(workingTimes.get(position).getEndTime());
            workingTimeviewHolder.binding.dateText.setText(key);
            workingTimeviewHolder.binding.typeText.setText(workingTimes.get(position).getTimeZone());
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with attachToParent false because RecyclerView attaches the row view
            // itself.
            CallInfoBindingBase binding = (CallInfoBindingBase) DataBindingUtil.inflate(LayoutInflater.from(AccountActivityKloudTalk.this), R.layout.single_working_time_layout, parent, false);
            return new WorkingTimeViewHolder(binding);
        }
    }

    public final class NumberViewHolder extends RecyclerView.ViewHolder {

        public final RecordItemBindingBase binding;

        public NumberViewHolder(@NonNull RecordItemBindingBase binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Each row shows the number's label, the country code joined to the number, and either a
     * verified icon or a tappable subtitle.
     */
    public final class NumberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<UserNumber> numbers = new ArrayList<>();

        @Override
        public int getItemCount() {
            return numbers.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final NumberViewHolder NumberViewHolder = (NumberViewHolder) holder;
            NumberViewHolder.binding.timeText.setText(numbers.get(position).getLabel());
            // Plain concatenation with no separator, e.g. country code "+1" and number "5550100"
            // show as "+15550100".
            NumberViewHolder.binding.nameText.setText(
                    numbers.get(position).getCountryCode()
                            + numbers.get(position).getNumber()
            );

            // 0 shows the subtitle and hides the icon, 1 does the reverse; rootLayout is hidden in
            // both. Any other value changes no visibility, so a recycled row keeps what it last
            // showed.
            switch (numbers.get(position).isVerified()) {
                case 0:
                    NumberViewHolder.binding.iconView.setVisibility(View.GONE);
                    NumberViewHolder.binding.subtitleText.setVisibility(View.VISIBLE);
                    NumberViewHolder.binding.rootLayout.setVisibility(View.GONE);
                    break;
                case 1:
                    NumberViewHolder.binding.iconView.setVisibility(View.VISIBLE);
                    NumberViewHolder.binding.subtitleText.setVisibility(View.GONE);
                    NumberViewHolder.binding.rootLayout.setVisibility(View.GONE);
                    break;
            }
            // The listener captures position at bind time along with this adapter and the
            // activity; it is attached even when the subtitle is hidden.
            NumberViewHolder.binding.subtitleText.setOnClickListener(new AccountItemClickListener(AccountActivityKloudTalk.this, NumberAdapter.this, position));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecordItemBindingBase binding = (RecordItemBindingBase) DataBindingUtil.inflate(LayoutInflater.from(AccountActivityKloudTalk.this), R.layout.single_number_layout_account, parent, false);
            return new NumberViewHolder(binding);
        }
    }
}
