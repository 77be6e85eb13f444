/*
 * Lists every chat's storage use from the shared ChatSummaryCache. The activity stays in the
 * cache's listeners from onCreate to onDestroy. Each onResume shows the loading view and hands a
 * new ChatSummaryLoader for that cache to Executor.ex. onDataChanged copies the cache's summaries
 * into the adapter, hides the loading view and puts the total size in the subtitle.
 */
package com.elvalio.itelmobiledialer.chat.chatStorage;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.kloudtalk.app.R;

import app.chat.message.util.ChatMessageUtils;
import app.chat.storage.ChangeListener;
import app.chat.storage.ChatSummaryAdapter;
import app.chat.storage.ChatSummaryCache;
import app.chat.storage.ChatSummaryLoader;
import app.dialer.ui.BaseDialerActivity;
import app.ui.binding.StorageListBinding;

/**
 * Storage usage: every chat with the size of the files shared in it, largest first. A row opens
 * ChatStorageDetailsActivity for that chat.
 */
public class ChatStorageListActivity extends BaseDialerActivity implements ChangeListener {

    public StorageListBinding binding;
    public ChatSummaryAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_chat_storage_list);
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.chat_storage);
        }
        binding.toolbar.setNavigationOnClickListener(v -> finish());
        adapter = new ChatSummaryAdapter();
        binding.list.setLayoutManager(new LinearLayoutManager(this));
        binding.list.setAdapter(adapter);
        // Added here and removed in onDestroy, so a destroyed screen is not left in the shared
        // listener list.
        ChatSummaryCache.instance.listeners.add(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.loadingView.setVisibility(View.VISIBLE);
        // Runs on every resume, so coming back from the details screen loads the figures again.
        Executor.ex(new ChatSummaryLoader(ChatSummaryCache.instance));
    }

    @Override
    public void onDataChanged() {
        // The adapter gets the cache's own list, not a copy, and notifyDataSetChanged redraws
        // every row.
        adapter.summaries = ChatSummaryCache.instance.summaries;
        adapter.notifyDataSetChanged();
        binding.loadingView.setVisibility(View.GONE);
        if (getSupportActionBar() != null) {
            // The total goes through the same formatter as the per-type sizes on the details
            // screen.
            getSupportActionBar().setSubtitle(ChatMessageUtils.formatFileSize(ChatSummaryCache.instance.totalSize));
        }
    }

    @Override
    public void onDestroy() {
        ChatSummaryCache.instance.listeners.remove(this);
        super.onDestroy();
    }
}
