/*
 * Observes the voicemail list. Each emitted value is cast to List, set as the adapter's mails, and
 * followed by a full notifyDataSetChanged. The noVoiceMail view's visibility is then chosen from
 * the list's size. A null emission reaches the adapter first and then throws NullPointerException
 * at the size check.
 */
package app.voicemail;

import android.view.View;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.voicemail.VoiceMailListActivity;

import androidx.lifecycle.Observer;

import java.util.List;

public final
class VoiceMailListObserver implements Observer
{
    public final VoiceMailListActivity activity;


    @Override
    public final
    void onChanged(Object o)
    {
        List list = (List)o;
        activity.adapter.mails = list;
        activity.adapter.notifyDataSetChanged();
        // The placeholder shows only when the list is empty.
        if(list.size() == 0)
        {
            activity.findViewById(R.id.noVoiceMail).setVisibility(View.VISIBLE);
        }
        else
        {
            activity.findViewById(R.id.noVoiceMail).setVisibility(View.GONE);
        }
    }

    public VoiceMailListObserver(VoiceMailListActivity activity) {this.activity = activity; }
}
