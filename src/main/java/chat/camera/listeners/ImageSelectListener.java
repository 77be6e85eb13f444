/*
 * Handles a tap on a gallery thumbnail. With a MessageListener host the path is sent at once.
 * Otherwise it is toggled in the fragment's selectedPaths, the row's check mark and the counter
 * are updated, and the next button and counter are shown or hidden by scaling.
 */
package chat.camera.listeners;

import android.view.View;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.util.AppLogger;

import app.player.MessageListener;

public final class ImageSelectListener implements View.OnClickListener {
    public final GalleryFragment.GalleryAdapter.GalleryItemViewHolder holder;
    public final String path;

    public ImageSelectListener(GalleryFragment.GalleryAdapter.GalleryItemViewHolder holder,
                               String path) {
        this.holder = holder;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        GalleryFragment fragment = holder.outerAdapter.getFragment();

        // In this mode the selection list and counter are left untouched.
        if (fragment.getActivity() instanceof MessageListener) {
            ((MessageListener) fragment.getActivity()).onMessage(path);
        } else {
            if (fragment.selectedPaths.contains(path)) {
                fragment.selectedPaths.remove(path);

                // Removing the last pick shrinks the next button and counter to nothing over 250
                // ms.
                if (fragment.selectedPaths.size() == 0) {
                    fragment.nextButton.animate().scaleY(0f).scaleX(0f).setDuration(250).start();
                    fragment.countText.animate().scaleY(0f).scaleX(0f).setDuration(250).start();
                }

                holder.selectCheckBox.setChecked(false);
            } else {
                // Ten picks is the cap: an eleventh tap adds nothing, shows a message and pulses
                // the counter to twice its size and back.
                if (fragment.selectedPaths.size() == 10) {
                    AppLogger.showMessage(fragment.getString(R.string.youCanSelectTenFiles));
                    fragment.countText.animate().scaleY(2).scaleX(2).setDuration(150).start();
                    fragment.countText.animate().scaleY(1).scaleX(1).setDuration(150).setStartDelay(150).start();
                } else {
                    fragment.selectedPaths.add(path);
                    // Scaling to 1 reveals the button and counter after the first pick and changes
                    // nothing when they are already shown.
                    fragment.nextButton.animate().scaleY(1f).scaleX(1f).setDuration(250).start();
                    fragment.countText.animate().scaleY(1f).scaleX(1f).setDuration(250).start();
                    holder.selectCheckBox.setChecked(true);
                }
            }

            // Runs after every toggle branch, including the refused one, so the counter matches
            // the list size.
            fragment.countText.setText(String.valueOf(fragment.selectedPaths.size()));
        }
    }
}
