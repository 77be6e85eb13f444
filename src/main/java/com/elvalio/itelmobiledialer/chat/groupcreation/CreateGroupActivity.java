/*
 * Lets the user pick contacts from the subscriber list, filtered by a search box, and then either
 * opens a one-to-one chat or hands the picks on to start a group chat. onCreate reads the launch
 * extras, builds the list and registers loader 0. onCreateLoader queries SubscriberRepo in the
 * background using the current searchQuery and encrypted flag, and onLoadFinished passes the
 * resulting cursor to CreateGroupAdapter. Each search edit stores the trimmed text in searchQuery
 * and restarts the same loader, so searchQuery is state shared between the UI thread and the
 * loader. The Done button reads the selection from the adapter's selectedViewIds map, whose keys
 * are user ids.
 */
package com.elvalio.itelmobiledialer.chat.groupcreation;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.appDatabase.repo.SubscriberRepo;
import com.elvalio.itelmobiledialer.util.AppLogger;

import app.chat.FileOpener;
import app.chat.message.util.ChatMessageUtils;
import app.data.loader.BaseCursorLoader;
import app.data.model.UriConstants;
import app.dialer.ui.BaseDialerActivity;
import app.group.create.CheckGroupMemberTask;
import app.group.create.CreateGroupAdapter;
import app.group.create.NotificationUpdater;

import java.util.ArrayList;
import java.util.Set;

public class CreateGroupActivity extends BaseDialerActivity implements LoaderManager.LoaderCallbacks {
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public EditText searchField;
    public CreateGroupAdapter adapter;
    public Button doneButton, cancelButton;
    public ArrayList<String> selectedList;
    /**
     * groupId keeps "-1" only when the launch intent has no extras; otherwise it is replaced by
     * the GROUP_ID extra, which may be null.
     */
    public String groupId = "-1", searchQuery = "";
    public boolean secretChat, isGroupChatCreator, isSmsChat;
    public ImageView secretChatIcon;
    /**
     * A value of 1 limits the list to end-to-end subscribers and shows the secret chat icon; any
     * other value uses the full subscriber list.
     */
    public int encrypted = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_add_contacts_activity);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            selectedList = (ArrayList<String>) getIntent().getSerializableExtra("SELECTED_LIST");
            ArrayList<String> previousList = (ArrayList<String>) getIntent().getSerializableExtra("PREVIOUS_LIST");
            String groupName = getIntent().getStringExtra("GROUP_NAME");
            int create = getIntent().getIntExtra("CREATE", 1);
            groupId = getIntent().getStringExtra("GROUP_ID");
            secretChat = getIntent().getBooleanExtra("SECRET_CHAT", false);
            isGroupChatCreator = getIntent().getBooleanExtra("IS_GROUP_CHAT_CREATOR", true);
            int groupType = getIntent().getIntExtra("group_type", 1);
            isSmsChat = getIntent().getBooleanExtra("IS_SMS_CHAT", false);
            encrypted = getIntent().getIntExtra("is_encrypted", 0);

            // TextUtils.isEmpty treats a null GROUP_ID as empty, so the member check task is
            // handed to Executor only when a group id was passed.
            if (!TextUtils.isEmpty(groupId))
                Executor.ex(new CheckGroupMemberTask(this));
        }

        secretChatIcon = findViewById(R.id.iv_secret_chat);
        if (encrypted == 1)
            secretChatIcon.setVisibility(View.VISIBLE);
        else
            secretChatIcon.setVisibility(View.GONE);


        // use this setting to improve performance if you know that changes
        recyclerView = (RecyclerView) findViewById(R.id.group_recyclerView);
        recyclerView.setHasFixedSize(true);
        // use a linear layout manager
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no cursor, and rows appear once onLoadFinished swaps in the
        // loader's result; selectedList stays null when there are no extras.
        adapter = new CreateGroupAdapter(null, this, selectedList, isSmsChat, isGroupChatCreator);
        recyclerView.setAdapter(adapter);
        // Loader id 0 is the same id that SearchTextWatcher restarts, so each search replaces this
        // load rather than adding a second one.
        getSupportLoaderManager().initLoader(0, null, this);

        searchField = (EditText) findViewById(R.id.group_search_field);
        searchField.addTextChangedListener(new SearchTextWatcher());

        doneButton = (Button) findViewById(R.id.group_done_field);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no entries selected, a toast is shown and the screen stays open.
                if (adapter.selectedViewIds.size() < 1) {
                    AppLogger.showToast(ChatMessageUtils.getResourceString(R.string.please_select_at_least_one_contact), true);
                } else if (adapter.selectedViewIds.size() == 1) { // a single selected contact opens a one-to-one chat instead of a group
                    Intent intent = new Intent();
                    intent.setAction("finish");

                    sendBroadcast(intent);

                    // The map's keys are copied into a new list before the map is cleared below,
                    // so the id passed to FileOpener and NotificationUpdater survives the clear.
                    Set<String> keys = adapter.selectedViewIds.keySet();
                    ArrayList<String> groupList = new ArrayList<String>(keys);
                    String userId = groupList.get(0);

                    FileOpener.open(CreateGroupActivity.this, userId, false, false, isSmsChat, secretChat);
                    Executor.ex(new NotificationUpdater(groupList));

                    adapter.selectedViewIds.clear();
                    finish();
                } else {
                    Set<String> keys = adapter.selectedViewIds.keySet();

                    final ArrayList<String> groupList = new ArrayList<String>(keys);
                    // two or more contacts: the group is named and created on the next screen
                    ChatMessageUtils.startChatWithContacts(CreateGroupActivity.this, groupList);

                    // Zero animation ids suppress the transition to the next screen.
                    overridePendingTransition(0, 0);
                    adapter.selectedViewIds.clear();
                    finish();
                }
            }
        });

        cancelButton = (Button) findViewById(R.id.group_cancel_field);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel goes through onBackPressed so the selection is cleared the same way as a
                // back press.
                onBackPressed();
            }
        });
    }

    @Override
    public androidx.loader.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new BaseCursorLoader(this) {

            @Override
            public Cursor loadInBackground() {
                Cursor cursor = null;
                // In SMS chat mode no query runs and the loader delivers null, leaving the adapter
                // with no cursor.
                if (!isSmsChat) {
                    if (encrypted == 1) {
                        try {
                            // A null or empty query loads every subscriber of the chosen kind;
                            // otherwise the trimmed search text filters the list, for example
                            // typing "  ann " searches for "ann".
                            if (searchQuery == null || searchQuery.length() == 0) {
                                cursor = SubscriberRepo.get().getE2ESubscriber();
                            } else if (searchQuery != null) {
                                cursor = SubscriberRepo.get().getE2ESubscriberSearch(searchQuery);
                            }
                        } catch (SQLException e) {
                            // A failed query is only printed and leaves cursor null, so the list
                            // shows nothing for this load.
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            if (searchQuery == null || searchQuery.length() == 0) {
                                cursor = SubscriberRepo.get().getSubscriberCursor();
                            } else if (searchQuery != null) {
                                cursor = SubscriberRepo.get().getSubscriberSearch(searchQuery);
                            }
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (cursor != null) {
                    Uri uri = UriConstants.subscriberUri;
                    // With the loader's observer registered and the subscriber URI set, a change
                    // notified on that URI reaches this loader while the cursor is open.
                    cursor.registerContentObserver(observer);
                    cursor.setNotificationUri(getContext().getContentResolver(), uri);
                }
                return cursor;
            }

        };
    }

    public void swapCursor(Cursor c) {
        adapter.swapCursor(c);
    }

    @Override
    public void onLoadFinished(androidx.loader.content.Loader loader, Object data) {
        // The raw LoaderCallbacks type delivers an Object, cast back to the Cursor from
        // loadInBackground, which may be null.
        Cursor c = (Cursor) data;
        swapCursor(c);
    }

    @Override
    public void onLoaderReset(androidx.loader.content.Loader loader) {
        // Passing null lets the adapter drop its reference to the cursor of the loader being
        // reset.
        adapter.swapCursor(null);
    }

    public class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field rather than s and trims it, then restarts loader 0 so
            // loadInBackground sees the new searchQuery on every keystroke.
            searchQuery = searchField.getText().toString().trim();
            getSupportLoaderManager().restartLoader(0, null, CreateGroupActivity.this);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The selection is cleared after super.onBackPressed so no picks remain in the adapter's
        // map when the screen is left.
        adapter.selectedViewIds.clear();
    }
}
