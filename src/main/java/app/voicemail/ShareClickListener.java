/*
 * One listener is made per voicemail row with that row's holder and URL. The listener has no
 * context of its own, so on click it reaches the list activity through holder.adapter.activity and
 * starts the share from there.
 */
package app.voicemail;

import android.content.Intent;
import android.view.View;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.voicemail.VoiceMailListActivity;

/**
 * Shares the voicemail's URL as plain text through the system chooser.
 */
public final class ShareClickListener implements View.OnClickListener {
    public final VoiceMailListActivity.VoiceMailAdapter.MailViewHolder holder;
    public final String voiceMailUrl;

    public ShareClickListener(VoiceMailListActivity.VoiceMailAdapter.MailViewHolder holder, String voiceMailUrl) {
        this.holder = holder;
        this.voiceMailUrl = voiceMailUrl;
    }

    @Override
    public void onClick(View view) {
        VoiceMailListActivity activity = holder.adapter.activity;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, voiceMailUrl);
        // Wrapping the send intent in a chooser makes the system list the apps that can take it,
        // under the share_via title.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_via)));
    }
}
