/*
 * Searches a remote sticker service and shows the results in a one-row horizontal grid. Each
 * search first fills the adapter with 20 empty placeholder items. It then sends a GET through Ion,
 * whose response StickerSearchParser parses and StickerSearchResponseHandler hands to a listener
 * that swaps the placeholders for the found items. Non-empty text from onTextChanged is saved
 * encrypted as the last search, and onCreateView replays that text, or
 * StickerConfig.defaultSearch, so the list fills as soon as the view exists. Glide's memory
 * category is raised in onCreate and set back in onDestroy.
 */
package app.chat.media2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.kloudtalk.app.R;

import app.dialer.ui.chat.stickersearch.StickerConfig;
import app.dialer.ui.chat.stickersearch.StickerSearchAdapter;
import app.dialer.ui.chat.stickersearch.StickerSearchItem;
import app.dialer.ui.chat.stickersearch.StickerSearchListener;
import app.dialer.ui.chat.stickersearch.StickerSearchParser;
import app.dialer.ui.chat.stickersearch.StickerSearchResponseHandler;
import app.dialer.ui.chat.stickersearch.StickerSearchService;
import chat.callbacks.TextCallback;
import app.dialer.ui.AppContextHolder;
import h.c0.e.contacts.DialerPreferences;

import java.net.URLEncoder;
import java.util.ArrayList;

public class StickerSearchFragment extends Fragment implements TextCallback {

    public RecyclerView recyclerView;
    public StickerSearchAdapter adapter;
    public static StickerSearchFragment instance;

    @Override
    public void onTextChanged(String newText) {
        // TextUtils.isEmpty also covers null, so neither null nor "" is saved or searched, while a
        // string of spaces passes.
        if (!TextUtils.isEmpty(newText)) {
            DialerPreferences.putEncryptedValue("KEY_LAST_STICKER_SEARCH", newText);
            performSearch(newText);
        }
    }

    /**
     * Needs adapter, which is only created in onCreateView; a call before that fails on
     * adapter.items.
     */
    public final void performSearch(String newText) {

        ArrayList<StickerSearchItem> items = new ArrayList<>(20);
        for (int i=0;i<20;i++) {
            items.add(new StickerSearchItem());
        }
        adapter.items.clear();
        adapter.items.addAll(items);
        adapter.notifyDataSetChanged();

        // A single service object is created lazily and shared through the static field by every
        // later search.
        if (StickerSearchService.instance == null) {
            StickerSearchService.instance = new StickerSearchService();
        }
        StickerSearchService service = StickerSearchService.instance;

        StickerSearchListener listener = new StickerSearchListener() {

            @Override
            public void onStickersFound(ArrayList<StickerSearchItem> found) {
                // The found stickers replace the placeholders.
                adapter.items.clear();
                adapter.items.addAll(found);
                adapter.notifyDataSetChanged();
            }
        };

        new ArrayList<>();
        // This picks the query for the s parameter. When encoding works, one word and several
        // words both send the whole URL-encoded text, so "hi there" becomes "hi+there". If
        // encoding throws, a single word goes raw and several words fall back to the first word.
        // Text of only spaces splits into an empty array, since " ".split(" ") has length 0, and
        // the query becomes "hello".
        String[] words = newText.split(" ");
        String url;
        if (words.length == 1) {
            try {
                url = StickerConfig.server() + StickerConfig.botUrl + "&s=" + URLEncoder.encode(newText, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                url = StickerConfig.server() + StickerConfig.botUrl + "&s=" + newText;
            }
        } else if (words.length > 1) {
            try {
                url = StickerConfig.server() + StickerConfig.botUrl + "&s=" + URLEncoder.encode(newText, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                url = StickerConfig.server() + StickerConfig.botUrl + "&s=" + words[0];
            }
        } else {
            url = StickerConfig.server() + StickerConfig.botUrl + "&s=hello";
        }
        StickerSearchService.logger.log(url);
        try {
            Context context = AppContextHolder.getInstance().context;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Results reach the listener through the future's callback, so the placeholders stay in
        // place until the request completes.
        com.koushikdutta.ion.builder.Builders.Any.B request = com.koushikdutta.ion.Ion.with(AppContextHolder.getInstance().context).load("GET", url);
        com.koushikdutta.ion.future.ResponseFuture future = request.as(new StickerSearchParser(service));
        StickerSearchResponseHandler responseHandler = new StickerSearchResponseHandler(listener);
        ((com.koushikdutta.async.future.SimpleFuture) future).setCallback(responseHandler);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Glide.get(getActivity()).setMemoryCategory(MemoryCategory.HIGH);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.stickeroid_fragment_layout,container,false);

        recyclerView = view.findViewById(R.id.rvStickerList);

        // A span count of 1 with horizontal orientation gives a single scrolling row.
        StaggeredGridLayoutManager sgrlm = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(sgrlm);

        adapter = new StickerSearchAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        // The value is read back decrypted, matching the encrypted write in onTextChanged under
        // the same key.
        String lastSearch = DialerPreferences.getDecryptedString("KEY_LAST_STICKER_SEARCH", StickerConfig.defaultSearch);
        performSearch(lastSearch);

        adapter.callback = StaticStickerCallback.INSTANCE;

        return view;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with onCreate, returning Glide to its normal memory budget.
        Glide.get(getActivity()).setMemoryCategory(MemoryCategory.NORMAL);
    }
}
