/*
 * Toggles the camera flash setting on each tap: it flips the activity's flashEnabled flag, swaps
 * the button icon and saves the new value under "IS_FLASH_ENABLED". The enabled state shows
 * ic_flash_down and the disabled state ic_flash_up.
 */
package chat.camera.listeners;

import android.view.View;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.chat.cameraAndImage.FullscreenCameraCaptureActivity;

import h.c0.e.contacts.DialerPreferences;

public final class FlashToggleClickListener implements View.OnClickListener
{
    public final FullscreenCameraCaptureActivity activity;

    public FlashToggleClickListener(FullscreenCameraCaptureActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {

        // Each tap moves to the opposite state, so two taps return the flag, icon and stored value
        // to where they started.
        if (activity.flashEnabled)
        {
            activity.flashEnabled = false;
            activity.flashButton.setImageResource(R.drawable.ic_flash_up);
            // The saved value always matches the in-memory flag, so a later read of
            // "IS_FLASH_ENABLED" sees the last choice.
            DialerPreferences.putBoolean3("IS_FLASH_ENABLED", false);
        }
        else
        {
            activity.flashEnabled = true;
            activity.flashButton.setImageResource(R.drawable.ic_flash_down);
            DialerPreferences.putBoolean3("IS_FLASH_ENABLED", true);
        }
    }
}
