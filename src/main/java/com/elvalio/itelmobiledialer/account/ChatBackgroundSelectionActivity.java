/*
 * Lets the user pick a chat background from six drawables shown in a grid, or remove it, for a
 * preference key passed in the intent. onCreate builds backgroundKey from the
 * KEY_CHAT_BACKGROUND_PICK_FOR extra and hands grid clicks to ChatBackgroundItemClickListener,
 * which receives the activity; the remove menu action writes 0 under that key and posts a
 * BackgroundChanged chat event before closing.
 */
package com.elvalio.itelmobiledialer.account;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.chat.chatWindow.bridge.ChatWindowEvent;

import app.account.ChatBackgroundItemClickListener;
import app.ui.ImageSpinnerAdapter;
import h.c0.e.contacts.DialerPreferences;
import app.chat.events.ChatEventBus;
import app.dialer.ui.BaseDialerActivity;
import app.dialer.ui.ToolbarHelper;

public class ChatBackgroundSelectionActivity extends BaseDialerActivity {
    public String backgroundKey;
    public GridView gridView;
    /**
     * Grid position n maps to R.drawable.bg n, in this array order.
     */
    public Integer[] backgroundDrawables = new Integer[]{
            R.drawable.bg0,
            R.drawable.bg1,
            R.drawable.bg2,
            R.drawable.bg3,
            R.drawable.bg4,
            R.drawable.bg5
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ims_background_selection_layout);
        ToolbarHelper.setupToolbar(this, getString(R.string.background), true);
        backgroundKey = getIntent().getStringExtra("KEY_CHAT_BACKGROUND_PICK_FOR");
        if (backgroundKey == null) {
            backgroundKey = "ALL_CHAT_DEFAULT_BACKGROUND_KEY";
        }
        // The suffix is always appended, e.g. extra "abc" gives "abc_chat_background" and no extra
        // gives "ALL_CHAT_DEFAULT_BACKGROUND_KEY_chat_background".
        backgroundKey = backgroundKey + "_chat_background";

        gridView = findViewById(R.id.gvBackgroundDisplay);
        ImageSpinnerAdapter adapter = new ImageSpinnerAdapter(this, 0, backgroundDrawables);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new ChatBackgroundItemClickListener(this));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.background_activity_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == R.id.actionBackgroundRemove) {
            DialerPreferences.putInt3(backgroundKey, 0);
            // Posted after the preference write and before finish, so the chat window hears of the
            // change as this screen closes.
            ChatEventBus.postChatEvent(ChatWindowEvent.BackgroundChanged);
            finish();
            return true;
        } else if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }
}
