/*
 * Receives content shared from another app, lets the user pick chats to send it to, and sends it
 * as forwarded messages. Text from a single text share is kept in sharedText. Other single or
 * multiple shares go to a storage-permission handler that is given this activity. Recent and other
 * chats come from two paged view models shown in two lists. Selections build up in the shared
 * ForwardSelection singleton, which onCreate clears. forwardSharedContent sends text and files to
 * each selected chat over local broadcasts and then closes the screen.
 */
package com.elvalio.itelmobiledialer.chat.forward;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.dialogues.DialogActivity;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.service.dialerService.MessageBag;

import app.broadcast.BroadcastSender;
import app.broadcast.DialerBroadcaster;
import app.chat.forward.CreateMessageLogTask;
import app.chat.forward.ForwardAdapter;
import app.chat.forward.ForwardItem;
import app.chat.forward.ForwardRecentItemsPagedList;
import app.chat.forward.ForwardSelection;
import app.chat.forward.ForwardSingleItemsPagedList;
import app.chat.forward.ItemClickListener;
import app.chat.forward.ShareAdapterObserver;
import app.chat.forward.ShareFileHandler;
import app.chat.forward.ShareImagesHandler;
import app.chat.forward.ShareListObserver;
import app.chat.media.AppUtils;
import app.chat.media.ChatSessionState;
import app.dialer.model.SessionSettings;
import app.dialer.ui.BaseDialerActivity;
import app.dialer.ui.MessageLogTask;
import app.permission.PermissionListener;
import app.permission.StoragePermissionRequester;
import ui.callback.StringCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the search-result callback for the toolbar search field and as the click listener for
 * both chat lists.
 */
public class ShareFromExternalAppActivity extends BaseDialerActivity  implements StringCallback, ItemClickListener
{
    /**
     * Set only in onCreateOptionsMenu and stays null if the menu has no search item.
     */
    public SearchView searchView;

    public RecyclerView otherList;
    /**
     * The two adapters differ only in the boolean passed to them: recentAdapter feeds recentList
     * and otherAdapter feeds otherList.
     */
    public ForwardAdapter otherAdapter, recentAdapter;
    public ForwardRecentItemsPagedList contactViewModel;
    public ForwardSingleItemsPagedList forwardViewModel;
    public TextView selectionName;
    /**
     * Set only for an ACTION_SEND whose MIME type starts with "text/"; otherwise it stays null and
     * forwardSharedContent sends no text.
     */
    public String sharedText;
    /**
     * Starts empty in onCreate; the file-sending part of forwardSharedContent runs only when this
     * list holds at least one path.
     */
    public ArrayList<String> selectedFilePaths;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_forward_activity_layout);

        // The dialer service is started first so it is running to receive the outgoing-message
        // broadcasts sent later.
        Intent svIntent = new Intent(this, DialerService.class);
        // startService can throw, for example when the app may not start services from the
        // background; the exception is printed so the share screen still opens.
        try {
            startService(svIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent sharedIntent = getIntent();
        String action = sharedIntent.getAction();
        String type = sharedIntent.getType();
        // Created before the permission handlers get this activity, so the list exists whatever
        // they do with it.
        selectedFilePaths = new ArrayList<>();

        Log.w("ShareExternalData", "handleDataFromOtherApps: Type :" + type);

        // A null MIME type or any other action skips both branches, leaving only the chat picker
        // with nothing to send.
        if (Intent.ACTION_SEND.equals(action) && type != null)
        {
            if (type.startsWith("text/"))
            {
                Log.w("ShareExternalData", "handleDataFromOtherApps: Text: " + sharedIntent.getStringExtra(Intent.EXTRA_TEXT));
                sharedText = sharedIntent.getStringExtra(Intent.EXTRA_TEXT);
            }
            else
            {
                // Any non-text single share waits on the storage permission, handled by
                // ShareFileHandler with the original intent.
                StoragePermissionRequester.getInstance(this).requestPermission(this,new ShareFileHandler(this, sharedIntent));
            }
        }
        else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null)
        {
            // Multiple items are handled together by ShareImagesHandler once storage permission is
            // settled.
            StoragePermissionRequester.getInstance(this).requestPermission(this,new ShareImagesHandler(this, sharedIntent));


        }

        selectionName = findViewById(R.id.selectionName);

        otherAdapter = new ForwardAdapter(this, false);
        recentAdapter = new ForwardAdapter(this, true);

        otherList = findViewById(R.id.otherList);
        otherList.setAdapter(otherAdapter);

        RecyclerView recentList = findViewById(R.id.recentList);
        recentList.setAdapter(recentAdapter);

        // The forwarding panel and send button stay hidden until onItemClick leaves at least one
        // chat selected.
        findViewById(R.id.forwardingPanel).setVisibility(View.GONE);
        findViewById(R.id.fabForward).setVisibility(View.GONE);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.forward_to));
        }

        // Scoped to this activity, so both view models are reused across configuration changes
        // instead of being rebuilt.
        ViewModelProvider provider = new ViewModelProvider(this);

        forwardViewModel = provider.get(ForwardSingleItemsPagedList.class);

        contactViewModel = provider.get(ForwardRecentItemsPagedList.class);
        // The recent list and the searchable list each get their own observer, which pushes new
        // pages to the matching adapter.
        contactViewModel.pagedList.observe(this, new ShareListObserver(this));

        forwardViewModel.pagedList.observe(this, new ShareAdapterObserver(this));

        // ForwardSelection.instance is static and shared, so without these clears a selection from
        // an earlier forward screen would carry into this one.
        ForwardSelection.instance.selectedKeys.clear();
        ForwardSelection.instance.excludedKeys.clear();
        ForwardSelection.instance.items.clear();

        // With a chat open, the shared content goes straight to that chat
        if(ChatSessionState.foreground){
            ForwardItem item = new ForwardItem();
            String userName = AppUtils.userName;
            // Exactly one of groupId and number is set; forwardSharedContent sends to a group when
            // groupId is non-null and to a number otherwise.
            if (ChatSessionState.useAltId){
            item.groupId = userName;
            item.number = null;}
            else{
                item.groupId = null;
                item.number = userName;
            }

            ForwardSelection.instance.toggleSelection(item);
            // forwardSharedContent ends with finish(), so in this case the screen closes during
            // creation.
            forwardSharedContent();
        }
    }


    /**
     * Runs on every change of the search text. A query such as "a" hides the recent section and
     * labels the list as all chats; clearing it to "" brings the recent section back with the
     * other-chats label.
     */
    @Override
    public void onResult(String query)
    {
        TextView otherTv = findViewById(R.id.tvAllChat);

        if(query.length() > 0){
            findViewById(R.id.recentListLayout).setVisibility(View.GONE);
            otherTv.setText(R.string.all_chats);
        }else{
            findViewById(R.id.recentListLayout).setVisibility(View.VISIBLE);
            otherTv.setText(R.string.other_chats);
        }
        forwardViewModel.search(this, query);
        // A fresh observer is attached after each search so the adapter receives pages from the
        // searched list.
        forwardViewModel.pagedList.observe(this, new ShareAdapterObserver(this));
    }

    /**
     * Takes a View so a layout can bind it as a click handler; it only delegates to
     * forwardSharedContent.
     */
    public void forwardMessage(View view){
        forwardSharedContent();
    }

    /**
     * Toggles the tapped chat and rebuilds the label from the whole current selection, not only
     * the tapped item.
     */
    @Override
    public void onItemClick(ForwardItem item)
    {
        ForwardSelection selection = ForwardSelection.instance;
        selection.toggleSelection(item);
        List<ForwardItem> selectedItems = selection.items;

        StringBuilder containerBuilder = new StringBuilder();

        // When the last chat is unselected the panel and send button hide again, and the label
        // becomes an empty string.
        if (selectedItems.size() > 0)
        {
            findViewById(R.id.forwardingPanel).setVisibility(View.VISIBLE);
            findViewById(R.id.fabForward).setVisibility(View.VISIBLE);
        }
        else
        {
            findViewById(R.id.forwardingPanel).setVisibility(View.GONE);
            findViewById(R.id.fabForward).setVisibility(View.GONE);
        }

        for (int i = 0; i < selectedItems.size(); i++)
        {
            ForwardItem forwardItem = selectedItems.get(i);

            containerBuilder.append(forwardItem.getName());

            // The separator goes only between names, so selecting A then B shows "A, B" with no
            // trailing comma.
            if(i < selectedItems.size() - 1)
                containerBuilder.append(", ");
        }

        selectionName.setText(containerBuilder.toString());
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.dashboard,menu);
        final MenuItem searchMenuItem = menu.findItem(R.id.app_bar_search);
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);


        searchView = null;
        if (searchMenuItem != null) {
            searchView = (SearchView) searchMenuItem.getActionView();
            // The field is looked up with the support library's search_src_text id inside the
            // SearchView.
            final AutoCompleteTextView searchTextView = searchView.findViewById(R.id.search_src_text);
            try {

                // Reflection writes a private TextView field to change the cursor drawable. If the
                // field is absent, the exception is caught and the field keeps its default cursor.
                Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                mCursorDrawableRes.setAccessible(true);
                mCursorDrawableRes.set(searchTextView, R.drawable.cursor); //Use the app's own cursor drawable in the search field

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (searchView != null) {
            searchView.setSearchableInfo(searchManager
                    .getSearchableInfo(getComponentName()));
            searchView.setIconifiedByDefault(true);
            // Filtering happens live on each keystroke through onResult.
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener(){
                @Override
                public boolean onQueryTextChange(String query) {
                    onResult(query);
                    return true;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false on submit leaves the SearchView to do its default action.
                    return false;
                }
            });
        }

        return true;
    }


    /**
     * Index of the most recent task in the list returned by getRunningTasks.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Reads the MediaStore DATA column from the first row of the query. The cursor must hold at
     * least one row. managedQuery leaves the cursor's lifecycle to the activity, so it is not
     * closed here.
     */
    public static String getPathFromUri(ShareFromExternalAppActivity activity, Uri contentUri) {
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = activity.managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    public void notifyStoragePermissionMissing() {
        // Sent through BroadcastSender with the flag extra set to true, on the same action string
        // the forwarding code uses.
        Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
        intent.putExtra("process_un_downlad_file_lack_of_storage_permission", true);
        BroadcastSender.send(intent);
    }

    public void finishIfLastActivity() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // getRunningTasks returns at most 10 tasks, most recent first, so index 0 is the task
        // holding this screen.
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = manager.getRunningTasks(10);
        // True only when that task holds just one activity and it is this class. For example, a
        // share that opened this screen alone in a new task gives numActivities 1, so the request
        // is sent before finishing.
        boolean isLastActivity = runningTaskInfo.get(DEFAULT_INDEX).numActivities == 1 && runningTaskInfo.get(DEFAULT_INDEX).topActivity.getClassName().equals(this.getClass().getName());
        if (isLastActivity) {
            DialerBroadcaster.sendRequest("last_activity_share");
        }
        finish();
    }

    /**
     * Sends the shared text and files to every selected chat, then always finishes, even with an
     * empty selection.
     */
    public void forwardSharedContent() {
        List<ForwardItem> selectedItems = ForwardSelection.instance.items;
        if (selectedItems.size() > 0)
        {
            for (ForwardItem recipient : selectedItems)
            {
                // Checked per recipient, so with text present each selected chat gets exactly one
                // text message.
                if (sharedText != null && sharedText.length() > 0)
                {
                    // Group chats get the outgoinggroupmessage extra keyed by groupId; direct
                    // chats get outgoingmessage keyed by number. Both are marked forwarded with
                    // message type 0.
                    if (recipient.groupId != null) {
                        Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
                        MessageBag.Builder builder = MessageBag.builder();
                        builder.content = sharedText;
                        builder.groupId = recipient.groupId;
                        builder.messageType = 0;
                        builder.forwarded = true;
                        intent.putExtra("outgoinggroupmessage", builder.build());
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    } else {
                        Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
                        MessageBag.Builder builder = MessageBag.builder();
                        builder.content = sharedText;
                        builder.number = recipient.number;
                        builder.messageType = 0;
                        builder.forwarded = true;
                        intent.putExtra("outgoingmessage", builder.build());
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    }
                }
            }

            if (selectedFilePaths != null && selectedFilePaths.size() > 0) {
                // Files are sent only from the permission callback. finish() at the end can run
                // before this callback fires.
                StoragePermissionRequester.getInstance(this).requestPermission(this,
                        new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        notifyStoragePermissionMissing();
                        // Every file goes to every recipient: 2 files and 3 chats give 6 uploads.
                        // Recipients are read again from ForwardSelection.instance.items inside
                        // the callback.
                        for (String filePath : selectedFilePaths) {
                            for (ForwardItem recipient : ForwardSelection.instance.items) {
                                String groupId = recipient.groupId;
                                if (groupId != null) {
                                    ShareFromExternalAppActivity activity = ShareFromExternalAppActivity.this;
                                    SessionSettings messageLog = new SessionSettings();
                                    // Builds a message-log record in SessionSettings. The file
                                    // path appears in username and refreshToken, and the group id
                                    // goes in serverHost.
                                    messageLog.username = "senderSendFILESender:{{{" + filePath + ":::::" + "" + "}}}";
                                    messageLog.serverPort = "";
                                    messageLog.lastSyncTime = System.currentTimeMillis();
                                    messageLog.startPriority = 0;
                                    messageLog.maxPriority = 0;
                                    messageLog.pollInterval = -1;
                                    // The id joins the current time in milliseconds, serverPort
                                    // ("" for groups) and a random int as text. Time 1000 and
                                    // random 7 give "10007"; that id is then sent as the upload's
                                    // messageId.
                                    messageLog.authToken = System.currentTimeMillis() + messageLog.serverPort + app.dialer.ui.AppUtils.randomInt();
                                    messageLog.refreshToken = filePath;
                                    messageLog.serverHost = groupId;
                                    messageLog.sentCount = 0;
                                    // Group uploads save their record with CreateMessageLogTask;
                                    // direct uploads use MessageLogTask instead.
                                    Executor.ex(new CreateMessageLogTask(messageLog));
                                    String messageId = messageLog.authToken;
                                    Log.d("Jorin", "File TransfersendIntentMessageFileUploadToDialer");
                                    Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
                                    MessageBag.Builder builder = MessageBag.builder();
                                    builder.groupId = groupId;
                                    builder.filePath = filePath;
                                    builder.messageId = messageId;
                                    builder.caption = "";
                                    builder.messageType = 0;
                                    builder.forwarded = true;
                                    intent.putExtra("fileupload", builder.build());
                                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                                    // Skips the direct-chat steps below for group recipients.
                                    continue;
                                }

                                Activity activity = ShareFromExternalAppActivity.this;
                                String number = recipient.number;
                                // Without a network connection, a no-internet dialog opens and
                                // this file is not sent to this recipient. No log record is
                                // written. The dialog can open once per file and recipient pair.
                                if (!app.dialer.ui.AppUtils.isNetworkConnected(activity)) {
                                    Intent intent = new Intent();
                                    intent.setClass(activity, DialogActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("KEY_DIALOG_TYPE", DialogActivity.DialogType.NO_INTERNET);
                                    activity.startActivity(intent);
                                    continue;
                                }

                                SessionSettings messageLog = new SessionSettings();
                                messageLog.username = "senderSendFILESender:{{{" + filePath + ":::::" + "" + "}}}";
                                // For direct chats the number goes in serverPort, so with number
                                // "555", time 1000 and random 7 the id becomes "10005557".
                                messageLog.serverPort = number;
                                messageLog.lastSyncTime = System.currentTimeMillis();
                                messageLog.startPriority = 0;
                                messageLog.maxPriority = 0;
                                messageLog.pollInterval = -1;
                                messageLog.authToken = System.currentTimeMillis() + messageLog.serverPort + app.dialer.ui.AppUtils.randomInt();
                                messageLog.refreshToken = filePath;
                                messageLog.serverHost = "";
                                messageLog.sentCount = 0;
                                Executor.ex(new MessageLogTask(messageLog));

                                if (TextUtils.isEmpty("")) {
                                    String messageId = messageLog.authToken;
                                    Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
                                    MessageBag.Builder builder = MessageBag.builder();
                                    // Direct uploads carry an empty groupId and the recipient
                                    // number, and isGroup evaluates to false.
                                    builder.groupId = "";
                                    builder.number = number;
                                    builder.isGroup = !TextUtils.isEmpty("");
                                    builder.filePath = filePath;
                                    builder.messageId = messageId;
                                    intent.putExtra("fileupload", builder.build());
                                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                                    continue;
                                }

                                String messageId = messageLog.authToken;
                                Log.d("Jorin", "File TransfersendIntentMessageFileUploadToDialer");
                                Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
                                MessageBag.Builder builder = MessageBag.builder();
                                builder.groupId = "";
                                builder.number = number;
                                builder.isGroup = !TextUtils.isEmpty("");
                                builder.filePath = filePath;
                                builder.caption = "";
                                builder.messageId = messageId;
                                intent.putExtra("fileupload", builder.build());
                                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                            }
                        }
                    }

                    // When storage access is refused no files are sent, though any text was
                    // already broadcast above.
                    @Override
                    public void onPermissionRejected() {
                    }
                });
            }
        }
        // Closes the share screen right after the text broadcasts and the permission request,
        // without waiting for file uploads.
        finish();
    }

}
