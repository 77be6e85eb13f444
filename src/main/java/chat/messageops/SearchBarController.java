/*
 * Drives the chat's search bar. The view holder watches the input, stores each new query and sends
 * a Search event to the chat window, and findMatch() maps the query to an entry of SearchData.
 * initialize(View) has to run before hide() or any typing, since both use the holder's views.
 */
package chat.messageops;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import app.chat.message.util.ChatMessageUtils;
import app.chat.window.ChatEventRunnable;
import app.chat.window.ChatWindowCallback;
import app.dialer.ui.KeyboardUtil;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.chat.chatWindow.bridge.ChatWindowEvent;

public class SearchBarController {
    /**
     * Created eagerly; getInstance() only rebuilds it if something has set this field to null.
     */
    public static SearchBarController instance = new SearchBarController();
    public String query;
    /**
     * -1 means no key matched; otherwise it is the index shared by SearchData.keys and
     * SearchData.values.
     */
    public int matchIndex = -1;
    public SearchViewHolder viewHolder = new SearchViewHolder();

    public class SearchViewHolder {
        public View root;
        public EditText searchInput;
        public Handler handler;
        public boolean focused = false;

        public void initialize(View view) {
            this.root = view;
            this.searchInput = (EditText) view.findViewById(R.id.etSearch);
            // The handler is bound to the main thread's looper, whichever thread runs initialize.
            this.handler = new Handler(Looper.getMainLooper());
            this.searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    String text = editable.toString();
                    // Repeated callbacks with unchanged text send no event.
                    if (!text.equals(SearchBarController.this.query)) {
                        SearchBarController.this.query = text;
                        ChatWindowEvent event = ChatWindowEvent.Search;
                        ChatWindowCallback callback = ChatMessageUtils.currentCallback;
                        // Search events are delivered on the chat window's UI thread
                        if (callback != null && callback instanceof androidx.appcompat.app.AppCompatActivity) {
                            ((androidx.appcompat.app.AppCompatActivity) callback).runOnUiThread(new ChatEventRunnable(event, text));
                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                }
            });
        }
    }

    public static SearchBarController getInstance() {
        if (SearchBarController.instance == null) {
            SearchBarController.instance = new SearchBarController();
        }
        return SearchBarController.instance;
    }

    public void hide() {
        this.matchIndex = -1;
        this.viewHolder.root.setVisibility(View.GONE);
        this.viewHolder.focused = false;
        // Clearing the text fires afterTextChanged, so a non-empty query becomes "" and one more
        // Search event goes out.
        this.viewHolder.searchInput.setText("");
        KeyboardUtil.hideKeyBoard(this.viewHolder.searchInput);
    }

    /**
     * findMatch requires query to be set, and an empty query returns null. The match is the first
     * key that contains the query, ignoring case: with keys [Hello there, bye] and query THERE,
     * matchIndex is 0 and values.get(0) is returned.
     */
    public String findMatch() {
        this.matchIndex = -1;
        if (this.query.length() < 1) {
            return null;
        }
        SearchData searchData = SearchData.INSTANCE;
        for (int i = 0; i < searchData.keys.size(); i++) {
            if (searchData.keys.get(i).toLowerCase().contains(this.query.toLowerCase())) {
                this.matchIndex = i;
                break;
            }
        }
        if (this.matchIndex == -1) {
            return null;
        }
        return searchData.values.get(this.matchIndex);
    }

    public void initialize(View view) {
        this.viewHolder.initialize(view);
    }
}
