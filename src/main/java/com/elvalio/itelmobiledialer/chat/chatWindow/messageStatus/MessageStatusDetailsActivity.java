/*
 * Shows a sent message with the members who have read it and those who have received it. onCreate
 * reads the call id and group id and shows the message through a JetPackChatAdapter. A
 * CallerMessageViewModel made for that call id feeds it, and its messages and statuses are
 * observed by the MessageStatus observers, which take this activity. updateStatusViews turns
 * seenList and deliveredList into rows, reruns the count job for groups and posts a scroll to the
 * top. The two count views show only for a group.
 */
package com.elvalio.itelmobiledialer.chat.chatWindow.messageStatus;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.JetPackChatAdapter;
import com.kloudtalk.app.R;

import java.util.ArrayList;

import app.chat.caller.CallerMessageViewModel;
import app.chat.caller.ChatViewModelFactory;
import app.chat.caller.MessageStatusChangeObserver;
import app.chat.caller.MessageStatusCountUpdater;
import app.chat.caller.MessageStatusListObserver;
import app.chat.caller.ScrollToFirstPosition;
import h.c0.e.contacts.ContactUtils;

/**
 * "Message info" of a sent message (the chat window's selection menu starts it): the message, and
 * who has read it and who has received it, with the times. Extras: KEY_CALL_ID, the message's
 * call id; KEY_GROUP_ID, set for a group message, which also shows how many members are still
 * left.
 */
public class MessageStatusDetailsActivity extends AppCompatActivity {

    /**
     * One member's status: seenTime 0 when the member has only received the message.
     */
    public class StatusEntry {
        /**
         * The member's phone number; fill shows the contact name for it when one is found.
         */
        public final String number;
        public final long seenTime;
        public final long deliveryTime;

        public StatusEntry(String number, long seenTime, long deliveryTime) {
            this.number = number;
            this.seenTime = seenTime;
            this.deliveryTime = deliveryTime;
        }
    }

    public String callId;
    public String groupId;
    /**
     * updateStatusViews draws whatever these lists hold at the moment it is called, one row per
     * entry in list order.
     */
    public final ArrayList<StatusEntry> seenList = new ArrayList<>();
    public final ArrayList<StatusEntry> deliveredList = new ArrayList<>();
    public JetPackChatAdapter adapter;
    public ScrollView scrollView;
    public LinearLayout seenHolder;
    public LinearLayout deliveredHolder;
    public TextView seenCountView;
    public TextView deliveredCountView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_status_details);
        callId = getIntent().getStringExtra("KEY_CALL_ID");
        groupId = getIntent().getStringExtra("KEY_GROUP_ID");
        scrollView = findViewById(R.id.scrollView);
        seenHolder = findViewById(R.id.seenList);
        deliveredHolder = findViewById(R.id.deliveredList);
        seenCountView = findViewById(R.id.tvSeenCount);
        deliveredCountView = findViewById(R.id.tvDeliveredCount);

        RecyclerView messageList = findViewById(R.id.messageList);
        messageList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new JetPackChatAdapter();
        messageList.setAdapter(adapter);

        // The factory gets callId so the view model serves this one message; ViewModelProvider
        // hands back the same instance after a configuration change.
        CallerMessageViewModel viewModel = new ViewModelProvider(this, new ChatViewModelFactory(callId)).get(CallerMessageViewModel.class);
        viewModel.getPagedMessages().observe(this, new MessageStatusListObserver(this));
        viewModel.getMessageStatuses().observe(this, new MessageStatusChangeObserver(this));

        // An empty or missing KEY_GROUP_ID means a one-to-one message: both count views are gone
        // and no count job runs.
        boolean isGroup = !TextUtils.isEmpty(groupId);
        seenCountView.setVisibility(isGroup ? View.VISIBLE : View.GONE);
        deliveredCountView.setVisibility(isGroup ? View.VISIBLE : View.GONE);
        if (isGroup) {
            // MessageStatusCountUpdater receives the two count views it fills.
            Executor.ex(new MessageStatusCountUpdater(this, seenCountView, deliveredCountView));
        }
    }

    /**
     * Lists the seen and the delivered members after a status change, then shows the top.
     */
    public void updateStatusViews() {
        // Each holder is emptied before it is refilled, so repeated status changes do not stack
        // rows.
        fill(seenHolder, seenList, true);
        fill(deliveredHolder, deliveredList, false);
        // For groups the counts are recomputed on every status change, not only at start.
        if (!TextUtils.isEmpty(groupId)) {
            Executor.ex(new MessageStatusCountUpdater(this, seenCountView, deliveredCountView));
        }
        Gui.get().run(new ScrollToFirstPosition(this));
    }

    private void fill(LinearLayout holder, ArrayList<StatusEntry> entries, boolean seen) {
        holder.removeAllViews();
        for (StatusEntry entry : entries) {
            TextView row = new TextView(this);
            row.setPadding(0, 8, 0, 8);
            String name = ContactUtils.getContactName(entry.number);
            // Seen rows show when the message was read; delivered rows show when it arrived.
            long time = seen ? entry.seenTime : entry.deliveryTime;
            // Falls back to the raw number when no contact name is found; "hh" with "a" is a
            // 12-hour clock, so 14:05 shows as "02:05 PM" after the day, month and four-digit
            // year.
            row.setText((TextUtils.isEmpty(name) ? entry.number : name) + "  "
                    + DateFormat.format("dd/MM/yyyy hh:mm a", time));
            holder.addView(row);
        }
    }
}
