/*
 * Switches the caption screen to the thumbnail that was tapped, keeping the text typed for the
 * item that was shown before.
 */
package chat.camera.listeners;

import android.view.View;

import com.elvalio.itelmobiledialer.chat.cameraAndImage.CaptionSetterActivity;

public final class CaptionItemClickListener implements View.OnClickListener
{
    public final CaptionSetterActivity.ThumbnailAdapter.ViewHolder parent;
    public final int index;

    public CaptionItemClickListener(CaptionSetterActivity.ThumbnailAdapter.ViewHolder parent, int index)
    {
        this.parent = parent;
        this.index = index;
    }

    @Override
    public final void onClick(View view)
    {

        // The activity is reached through the view holder's outer adapter and that adapter's outer
        // activity.
        CaptionSetterActivity activity = parent.outer.outer;
        // The caption must be saved before index changes; saving afterwards would store the old
        // item's text under the new item.
        activity.saveCurrentCaption();
        activity.index = index;
        activity.refreshCaptionView();
    }
}
