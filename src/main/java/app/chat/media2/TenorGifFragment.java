/*
 * Shows a one-row horizontal strip of GIFs and refreshes it from a GIF search service as text
 * arrives through TextCallback. onCreateView builds the adapter and loads the trending list; each
 * non-empty text change runs a search instead. Each load first fills the adapter with 20
 * placeholders, then requests up to 20 results as a string. GifSearchCallback gets an empty
 * results list and the listener, which replaces the adapter items with whatever list it receives.
 * Glide's memory category is set to HIGH in onCreate and back to NORMAL in onDestroy.
 */
package app.chat.media2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.MemoryCategory;
import com.kloudtalk.app.R;

import app.chat.gif.GifAdapter;
import app.chat.gif.GifItem;
import app.chat.gif.GifLoadListener;
import app.chat.gif.GifRepository;
import app.chat.gif.GifSearchCallback;
import app.dialer.ui.AppContextHolder;
import app.util.text.TextHelper;
import chat.callbacks.TextCallback;

import java.net.URLEncoder;
import java.util.ArrayList;

public class TenorGifFragment extends Fragment implements TextCallback {
    /**
     * Created in onCreateView; loadGifs uses it, so the view must exist before any load.
     */
    public GifAdapter adapter;
    public RecyclerView gifList;
    public static TenorGifFragment instance;

    @Override
    public void onTextChanged(String s) {
        // Null or empty text is ignored, so clearing the field keeps the last results rather than
        // reloading trending.
        if (!TextUtils.isEmpty(s)) {
            loadGifs(s);
        }
    }

    /**
     * A null key loads trending; any other key runs a search.
     */
    public final void loadGifs(String searchKey) {

        // show 20 placeholder items while the request is running
        ArrayList<GifItem> temp = new ArrayList<GifItem>(20);
        for (int i = 0; i < 20; i++)
            temp.add(new GifItem());
        adapter.itemList.clear();
        adapter.itemList.addAll(temp);
        // The 20 empty items stand in for results until the response arrives.
        adapter.notifyDataSetChanged();

        GifRepository.getInstance();
        GifLoadListener gifLoadListener = new GifLoadListener() {
            @Override
            public void onGifLoadComplete(ArrayList<GifItem> items) {
                adapter.itemList.clear();
                adapter.itemList.addAll(items);
                adapter.notifyDataSetChanged();
            }
        };
        ArrayList<GifItem> results = new ArrayList<GifItem>(20);
        String url;
        // Example: the key cute cat becomes q=cute+cat, since URLEncoder turns spaces into plus
        // signs.
        if (searchKey == null) {
            url = TextHelper.appendTwoStrings(TextHelper.newBuilderWithString(GifRepository.server() + "/v1/trending?key="),
                    GifRepository.apiKey, "&safesearch=strict");
        } else {
            try {
                url = GifRepository.server() + "/v1/search?q=" + URLEncoder.encode(searchKey, "UTF-8") + "&key="
                        + GifRepository.apiKey + "&safesearch=strict";
            } catch (Exception e) {
                // If encoding fails, only the first space-separated word is sent, unencoded.
                url = TextHelper.newBuilderWithString(GifRepository.server() + "/v1/search?q=")
                        .append(searchKey.split(" ")[0]).append("&key=").append(GifRepository.apiKey)
                        .append("&safesearch=strict").toString();
                e.printStackTrace();
            }
        }
        // Asks for 20 results, the same number as the placeholders.
        String requestUrl = TextHelper.concatStrings(url, "&limit=20");
        String apiKey = GifRepository.apiKey;
        // the API key is masked in the logged URL
        GifRepository.logger.log("url = "
                + (TextUtils.isEmpty(apiKey) ? requestUrl : requestUrl.replace(apiKey, "***")));
        try {
            Context context = AppContextHolder.getInstance().context;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The GET is issued through Ion against the application context held by AppContextHolder,
        // not the fragment's activity.
        com.koushikdutta.ion.builder.Builders.Any.B requestBuilder = com.koushikdutta.ion.Ion.with(AppContextHolder.getInstance().context).load("GET", requestUrl);
        com.koushikdutta.ion.future.ResponseFuture<String> future = requestBuilder.asString();
        GifSearchCallback searchCallback = new GifSearchCallback(results, gifLoadListener);
        ((com.koushikdutta.async.future.SimpleFuture) future).setCallback(searchCallback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Glide scales its memory cache with this setting, so more GIF data stays cached while
        // this fragment exists.
        com.bumptech.glide.Glide.get(getActivity()).setMemoryCategory(MemoryCategory.HIGH);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tenor_fragment_layout, container, false);

        gifList = (RecyclerView) view.findViewById(R.id.rvGifList);
        // A span count of 1 with horizontal orientation gives a single scrolling row.
        StaggeredGridLayoutManager lm = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);

        gifList.setLayoutManager(lm);
        adapter = new GifAdapter(getActivity());
        gifList.setAdapter(adapter);
        // Set before the first load so every item shown already has this listener.
        adapter.stickerListener = DefaultStickerListener.INSTANCE;
        loadGifs(null);


        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GifRepository.getInstance();
        com.bumptech.glide.Glide.get(getActivity()).setMemoryCategory(MemoryCategory.NORMAL);

    }

}
