/*
 * Button listener that only closes its dialog. It holds no fields, so one shared instance serves
 * every caller.
 */
package app.voicemail;

import android.content.DialogInterface;

public final
class DismissSettingsListener implements DialogInterface.OnClickListener
{
    public static final DismissSettingsListener instance = new DismissSettingsListener();


    @Override
    public final
    void onClick(DialogInterface dialog, int n)
    {
        dialog.dismiss();
    }
}
