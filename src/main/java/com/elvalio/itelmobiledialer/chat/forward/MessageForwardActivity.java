/*
 * Lets the user pick one or more chats to forward the selected messages to, and then runs the
 * forwarding. Two activity-scoped view models each feed a paged list through an observer that is
 * given this activity. Each tap on a chat toggles it in the ForwardSelection singleton. That
 * selection is emptied on creation, and it drives both the line of chosen names and the visibility
 * of the forward panel. Typing in the toolbar search re-queries viewModel and hides the recent
 * list. forwardMessage hands the work to Executor, asking for storage permission first when files
 * are among the selected messages. onDestroy clears the message selection.
 */
package com.elvalio.itelmobiledialer.chat.forward;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.chat.chatWindow.bridge.ChatWindowEvent;

import androidx.lifecycle.ViewModelProvider;

import app.chat.message.util.ChatMessageUtils;
import app.dialer.ui.BaseDialerActivity;
import app.chat.sendtasks.MessageSender2;
import app.chat.forward.ForwardAdapter;
import app.chat.forward.ForwardItem;
import app.chat.forward.ForwardListObserver;
import app.chat.forward.ForwardMessageListObserver;
import app.chat.forward.ForwardMessagesActivityTask;
import app.chat.forward.ForwardMessagesTask;
import app.chat.forward.ForwardRecentItemsPagedList;
import app.chat.forward.ForwardSelection;
import app.chat.forward.ForwardSingleItemsPagedList;
import app.chat.forward.ItemClickListener;
import app.permission.PermissionListener;
import app.permission.StoragePermissionRequester;
import app.broadcast.BroadcastSender;
import chat.messageops.MessageSelection;
import ui.callback.StringCallback;

import java.lang.reflect.Field;
import java.util.List;

public class MessageForwardActivity extends BaseDialerActivity implements ItemClickListener, StringCallback {

    public final static int DEFAULT_MODE  = 0;

    public RecyclerView recentList;
    public TextView selectionNameView;

    public ForwardAdapter recentAdapter;
    public ForwardAdapter otherAdapter;


    public ForwardSingleItemsPagedList viewModel;
    public ForwardRecentItemsPagedList forwardViewModel;

    /**
     * NEW_TASK allows starting from a context that is not an activity. SINGLE_TOP with CLEAR_TOP
     * reuses an instance already in the task instead of stacking a second one, and clears any
     * activities above it.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MessageForwardActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(starter);
    }


    public SearchView searchView;

    @Override
    public void onResult(String query){


        TextView tvAllChat = findViewById(R.id.tvAllChat);


        if(query.length() > 0){

            findViewById(R.id.recentListLayout).setVisibility(View.GONE);
            tvAllChat.setText(R.string.all_chats);

        } else {

            findViewById(R.id.recentListLayout).setVisibility(View.VISIBLE);
            tvAllChat.setText(R.string.other_chats);

        }

        // After searching, a new ForwardListObserver is registered on viewModel.pagedList on each
        // call.
        viewModel.search(this, query);

        viewModel.pagedList.observe(MessageForwardActivity.this, new ForwardListObserver(this));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.message_forward_activity_layout);

        selectionNameView = findViewById(R.id.selectionName);

        // The boolean passed in is the only difference between the adapter for the other list and
        // the adapter for the recent list.
        otherAdapter = new ForwardAdapter(this, false);
        recentAdapter = new ForwardAdapter(this, true);


        RecyclerView otherList = findViewById(R.id.otherList);
        otherList.setAdapter(otherAdapter);

        recentList = findViewById(R.id.recentList);
        recentList.setAdapter(recentAdapter);

        // Both stay hidden until onItemClick finds at least one chosen chat.
        findViewById(R.id.forwardingPanel).setVisibility(View.GONE);
        findViewById(R.id.fabForward).setVisibility(View.GONE);



        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.forward_to));
        }

        // Scoped to this activity, so both view models outlive configuration changes such as
        // rotation.
        ViewModelProvider factory = new ViewModelProvider(this);
        viewModel = factory.get(ForwardSingleItemsPagedList.class);

        forwardViewModel = factory.get(ForwardRecentItemsPagedList.class);
        forwardViewModel.pagedList.observe(this, new ForwardMessageListObserver(this));

        viewModel.pagedList.observe(this, new ForwardListObserver(this));

        // ForwardSelection is a single shared instance, so its items and key sets are emptied each
        // time this screen is created, before any tap.
        ForwardSelection forwardSelection = ForwardSelection.instance;
        forwardSelection.items.clear();
        forwardSelection.selectedKeys.clear();
        forwardSelection.excludedKeys.clear();
    }

    /**
     * With no chat chosen, only a toast is shown. When files are selected, forwarding waits for
     * storage permission; otherwise it starts at once. Both paths run on Executor with a progress
     * dialog that cannot be cancelled and with the shared MessageSender2 data.
     */
    public void forwardMessage(View view) {

        ForwardSelection selection = ForwardSelection.instance;

        if(selection.items.size() <= 0){
            Toast.makeText(this, "No one is selected to forward this message", Toast.LENGTH_LONG).show();
            return;
        }

        if(MessageSelection.hasFilesSelected()){
            PermissionListener listener = new PermissionListener() {
                @Override
                public void onPermissionGranted() {

                    // On grant, the dialer intent is broadcast with its flag extra set and
                    // GrantedStoragePermission is posted to the chat window, both before
                    // forwarding starts.
                    Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
                    intent.putExtra("process_un_downlad_file_lack_of_storage_permission", true);
                    BroadcastSender.send(intent);

                    ChatMessageUtils.postChatEvent(ChatWindowEvent.GrantedStoragePermission);

                    ProgressDialog progressDialog = new ProgressDialog(MessageForwardActivity.this);
                    progressDialog.setTitle("Forwarding message...");
                    progressDialog.setCancelable(false);

                    MessageSender2.SendData senderData = MessageSender2.getInstance().data;

                    // This path wraps the activity in ForwardAction for ForwardMessagesTask, while
                    // the no-file path hands the activity directly to ForwardMessagesActivityTask.
                    Executor.ex(new ForwardMessagesTask(new ForwardAction(MessageForwardActivity.this), progressDialog, senderData));
                }

                @Override
                public void onPermissionRejected() {
                    // On refusal nothing is sent: the user is told, the message selection is
                    // cleared and the screen closes.
                    Toast.makeText(MessageForwardActivity.this, R.string.sorry_file_sending_failed, Toast.LENGTH_LONG).show();
                    MessageSelection.clearSelection();
                    MessageForwardActivity.this.finish();
                }
            };

            StoragePermissionRequester.getInstance(this).requestPermission(this, listener);

        } else {

            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Forwarding message...");
            progressDialog.setCancelable(false);

            MessageSender2.SendData senderData = MessageSender2.getInstance().data;

            Executor.ex(new ForwardMessagesActivityTask(this, progressDialog, senderData));
        }
    }

    @Override
    public void onItemClick(ForwardItem item) {

        ForwardSelection selection = ForwardSelection.instance;
        selection.toggleSelection(item);

        List<ForwardItem> items = selection.items;


        StringBuilder selectedName = new StringBuilder();

        if(items.size() > 0){
            findViewById(R.id.forwardingPanel).setVisibility(View.VISIBLE);
            findViewById(R.id.fabForward).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.forwardingPanel).setVisibility(View.GONE);
            findViewById(R.id.fabForward).setVisibility(View.GONE);
        }

        for(int i = 0; i < items.size(); i++) {
            ForwardItem value = items.get(i);

            selectedName.append(value.getName());

            // The separator goes only between names, so chats A, B and C read "A, B, C", and a
            // single chat shows just its name.
            if(i < items.size() - 1) {
                selectedName.append(", ");
            }
        }

        selectionNameView.setText(selectedName.toString());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.dashboard, menu);
        // Associate searchable configuration with the SearchView
        MenuItem item = menu.findItem(R.id.app_bar_search);
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Set to null on each menu build, so a missing search item skips the listener setup below.
        searchView = null;
        if (item != null) {

            searchView = (SearchView) item.getActionView();

            AutoCompleteTextView searchTextView = searchView.findViewById(R.id.search_src_text);

            try {
                // Reaches a private TextView field by reflection. Any failure, such as the field
                // not existing on the running platform, is caught and printed, and the default
                // cursor stays.
                Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                mCursorDrawableRes.setAccessible(true);
                mCursorDrawableRes.set(searchTextView, R.drawable.cursor); // Use the app's own cursor drawable in the search field
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (searchView != null) {
            ImageView searchBtn = searchView.findViewById(R.id.search_button);
            // Links the widget to this activity's searchable configuration, obtained from the
            // search service.
            searchView.setSearchableInfo(
                    searchManager.getSearchableInfo(getComponentName()));
            searchView.setIconifiedByDefault(true);
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String s) {

                    onResult(s);


                    return true;
                }

                @Override
                public boolean onQueryTextSubmit(String s) {
                    // Returning false leaves submit to the SearchView's default handling; the list
                    // is already filtered by then.
                    return false;
                }
            });
        }

        return true;
    }

    @Override
    public void onDestroy() {
        // Runs however the screen closes, whether after forwarding, after a refusal or on back
        // navigation, so no message selection outlives it.
        MessageSelection.clearSelection();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar up arrow does anything, by closing the screen; every item, including
        // that one, is reported as handled.
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
        }
        return true;
    }

    /**
     * The forwarding that the permission grant starts; its tasks reach the screen through it.
     */
    public static final class ForwardAction {
        public final MessageForwardActivity activity;

        public ForwardAction(MessageForwardActivity activity) {
            this.activity = activity;
        }
    }
}
