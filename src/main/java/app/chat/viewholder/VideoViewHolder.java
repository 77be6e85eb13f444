/*
 * Extends the image message row with a play button. It shows the button only for Video mime-type
 * messages and hides it for every other type, after the image holder has done its own binding.
 */
package app.chat.viewholder;

import android.view.View;
import android.widget.ImageView;

import app.chat.ChatMessage;
import app.dialer.ui.DialerConstants;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.chat.mimeType.MimeType;

public class VideoViewHolder extends ImageMessageViewHolder {
    public ImageView playButton2;
    public VideoViewHolder(View itemView) {
        super(itemView);
        playButton2 = (ImageView) itemView.findViewById(R.id.ivPlayButton);
    }

    @Override
    public void bind(ChatMessage message) {
        super.bind(message);

        int constantValue = DialerConstants.DEFAULT_INDEX;
        // Both branches set the visibility, so a recycled row never keeps the button from its
        // previous message.
        if (message.mimeType == MimeType.Video) {
            playButton2.setVisibility(View.VISIBLE);
        } else {
            playButton2.setVisibility(View.GONE);
        }

    }
}
