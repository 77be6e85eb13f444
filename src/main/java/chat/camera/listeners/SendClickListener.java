/*
 * On the next button's click, hands every selected path to UniqueNames.addIfAbsent and then opens
 * the caption screen. With nothing selected, the click does nothing.
 */
package chat.camera.listeners;

import android.view.View;

import com.elvalio.itelmobiledialer.chat.cameraAndImage.CaptionSetterActivity;

public final class SendClickListener implements View.OnClickListener {
    public final GalleryFragment fragment;

    public SendClickListener(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.selectedPaths.size() > 0) {
            for (String path : fragment.selectedPaths) {
                UniqueNames.addIfAbsent(path);
            }

            CaptionSetterActivity.launch(fragment.getActivity());
        }
    }
}
