/*
 * Shows how much storage one chat uses, as text rows in the layout's root LinearLayout. onCreate
 * checks the TARGET extra, adds a "calculating" row, and hands Executor.ex a job. That job looks
 * up the title (the group name or the contact name, falling back to the target itself), builds a
 * ChatSummary and passes it to show through Gui.get().run. show replaces every row with the total
 * and one row per file type.
 */
package com.elvalio.itelmobiledialer.chat.chatStorage;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
import com.elvalio.itelmobiledialer.chat.mimeType.MimeType;
import com.kloudtalk.app.R;

import java.util.LinkedHashMap;
import java.util.Map;

import app.chat.message.util.ChatMessageUtils;
import app.chat.storage.ChatSummary;
import app.chat.storage.SharedFile;
import app.dialer.ui.BaseDialerActivity;
import app.ui.binding.StorageSummaryBindingImpl;

/**
 * The storage one chat uses (extras TARGET, IS_GROUP): its total and, for each kind of shared
 * file, how many there are and their size.
 */
public class ChatStorageDetailsActivity extends BaseDialerActivity {

    public static int initState;

    public String target;
    public boolean isGroup;
    public LinearLayout content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StorageSummaryBindingImpl binding = DataBindingUtil.setContentView(this, R.layout.activity_chat_storage_details);
        content = binding.mboundView0;
        target = getIntent().getStringExtra("TARGET");
        isGroup = getIntent().getBooleanExtra("IS_GROUP", false);
        // Without a target there is nothing to summarise, so the screen closes before any work is
        // queued; return keeps onCreate from going on after finish.
        if (target == null) {
            finish();
            return;
        }
        addRow(getString(R.string.calculating));
        Executor.ex(() -> {
            String title = isGroup ? GroupRepo.get().getGroupName(target) : ContactRepo.get().getNameByNumber(target);
            ChatSummary summary = new ChatSummary(target, title != null ? title : target, isGroup);
            Gui.get().run(() -> show(summary));
        });
    }

    public void show(ChatSummary summary) {
        content.removeAllViews();
        setTitle(summary.title);
        addRow(summary.title + ": " + summary.sizeText);
        // Each array holds the count at index 0 and the byte sum at index 1; LinkedHashMap keeps
        // the types in the order their first file appears.
        Map<MimeType, long[]> byType = new LinkedHashMap<>();
        for (SharedFile file : summary.sharedFiles) {
            long[] countAndSize = byType.get(file.mimeType);
            if (countAndSize == null) {
                countAndSize = new long[2];
                byType.put(file.mimeType, countAndSize);
            }
            // Example: image files of 100 and 200 bytes and one video of 50 bytes give an image
            // row with count 2 and formatFileSize(300), then a video row with 1 and 50 bytes; the
            // type's text is its toString.
            countAndSize[0]++;
            countAndSize[1] += file.size;
        }
        for (Map.Entry<MimeType, long[]> entry : byType.entrySet()) {
            addRow(entry.getKey() + ": " + entry.getValue()[0] + " - " + ChatMessageUtils.formatFileSize(entry.getValue()[1]));
        }
    }

    public void addRow(String text) {
        TextView row = new TextView(this);
        row.setText(text);
        // setPadding takes pixels, in the order left, top, right, bottom.
        row.setPadding(32, 24, 32, 24);
        content.addView(row);
    }
}
