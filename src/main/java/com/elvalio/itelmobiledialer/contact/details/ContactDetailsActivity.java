package com.elvalio.itelmobiledialer.contact.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.contact.details.AppBarOffsetListener;
import app.contact.details.ContactDetailsLoader;
import app.contact.details.ContactInfo;
import app.contact.details.CountGroupMembersTask;
import app.contact.details.SharedMediaAdapter;
import app.dialer.ui.AppUtils;
import app.dialer.ui.BaseDialerActivity;
import app.ui.binding.ContactToolbarBinding;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.Executor;

import java.util.List;

/**
 * The details of a saved contact: its numbers with their call and chat actions, the presence of
 * the ones that use the app, the note they set and the groups shared with them. Started with the
 * contact's id and number ("contactId", "keyNumber").
 */
public class ContactDetailsActivity extends BaseDialerActivity {
    public String contactId;
    public String number;
    public String contactKey;
    public ContactInfo contactInfo;
    public List<String> subscribers;
    public String presenceNote;
    public String presenceSubtitle;
    public boolean hasSubscriber;

    public ContactToolbarBinding toolbarBinding;
    public com.google.android.material.appbar.SubtitleCollapsingToolbarLayout collapsingToolbar;
    public LinearLayout noteLabel;
    public TextView noteText;
    public ActionBar actionBar;
    public int lastOffset;

    public PagedList sharedMediaItems;
    public RecyclerView sharedMediaList;
    public SharedMediaAdapter sharedMediaAdapter;

    public static void start(Context context, String contactId, String number) {
        Intent intent = new Intent(context, ContactDetailsActivity.class);
        intent.putExtra("contactId", contactId);
        intent.putExtra("keyNumber", number);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contactId = getIntent().getStringExtra("contactId");
        number = AppUtils.normalizeNumber(getIntent().getStringExtra("keyNumber"));
        contactKey = number;
        if (TextUtils.isEmpty(contactId)) {
            // A number that is no saved contact has its own screen.
            Intent intent = new Intent(this, AmberContactDetailsActivity.class);
            intent.putExtra("keyNumber", number);
            startActivity(intent);
            finish();
            return;
        }
        toolbarBinding = DataBindingUtil.setContentView(this, R.layout.activity_contact_details);
        toolbarBinding.appBar.addOnOffsetChangedListener(new AppBarOffsetListener(this, toolbarBinding));
        sharedMediaAdapter = new SharedMediaAdapter();
        sharedMediaList = findViewById(R.id.rvSharedMedia);
        sharedMediaList.setLayoutManager(new GridLayoutManager(this, 3));
        sharedMediaList.setAdapter(sharedMediaAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (toolbarBinding != null) {
            // The numbers, presence and note reload on every return to the screen.
            Executor.ex(new ContactDetailsLoader(this));
            Executor.ex(new CountGroupMembersTask(this, toolbarBinding));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
