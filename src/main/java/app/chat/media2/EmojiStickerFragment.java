/*
 * Builds the media picker's tab strip. It shows the tab for each AppConfig feature that is enabled
 * (emoji, static stickers, stickers, GIF) and hides the rest. It counts the enabled tabs and keeps
 * the request type of the last enabled one in that order. When exactly one is enabled, it asks a
 * Controllable host to show that content directly and hides all four tabs. All tabs share one
 * ChatToolbarClickListener built with this fragment and the emoji tab.
 */
package app.chat.media2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.interfaces.Controllable;

import app.chat.message.util.AppConfig;

public class EmojiStickerFragment extends Fragment {

    /**
     * Null unless the hosting activity implements Controllable; it is assigned in onCreateView.
     */
    public Controllable activity = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        int visibleCount = 0;
        final View view = inflater.inflate(R.layout.emo_gif_sticker_fragment_layout, container, false);
        TextView tvEmoji = (TextView) view.findViewById(R.id.tvEmoji);
        View tvSticker = view.findViewById(R.id.tvSticker);
        View tvGIF = view.findViewById(R.id.tvGIF);
        View tvBSticker = view.findViewById(R.id.tvBSticker);



        if (getActivity() instanceof Controllable)
            activity = (Controllable) getActivity();
        // Ends as the request of the last enabled feature in the order emoji, static sticker,
        // sticker, GIF. Example: with only stickers on, the count is 1 and this is ShowStickers.
        Controllable.RequestType request = null;

        if (!AppConfig.emojiEnabled) {
            tvEmoji.setVisibility(View.GONE);
        } else {
            visibleCount++;
            request = Controllable.RequestType.ShowEmojiKeyboard;
        }
        if (!AppConfig.staticStickerEnabled) {
            tvBSticker.setVisibility(View.GONE);
        } else {
            visibleCount++;
            request = Controllable.RequestType.ShowStaticStickers;
        }
        if (!AppConfig.stickerEnabled) {
            tvSticker.setVisibility(View.GONE);
        } else {
            visibleCount++;
            request = Controllable.RequestType.ShowStickers;
        }
        if (!AppConfig.gifEnabled) {
            tvGIF.setVisibility(View.GONE);
        } else {
            visibleCount++;
            request = Controllable.RequestType.ShowGif;
        }

        // with a single option enabled, open it directly and hide the tabs
        if (visibleCount == 1) {
            // Requires a Controllable host. Otherwise activity is still null and no request is sent.
            if (activity != null)
                activity.handleRequest(request);
            // All four tabs are hidden here, including the one whose content was just requested.
            tvEmoji.setVisibility(View.GONE);
            tvBSticker.setVisibility(View.GONE);
            tvSticker.setVisibility(View.GONE);
            tvGIF.setVisibility(View.GONE);
        }

        // Hidden tabs also get the listener, but a GONE view cannot be tapped.
        View.OnClickListener onClickListener = new ChatToolbarClickListener(this, tvEmoji);
        tvEmoji.setOnClickListener(onClickListener);
        tvSticker.setOnClickListener(onClickListener);
        tvGIF.setOnClickListener(onClickListener);
        tvBSticker.setOnClickListener(onClickListener);


        return view;
    }

}
