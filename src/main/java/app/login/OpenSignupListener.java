/*
 * Click handler that opens a web signup page in whichever app handles VIEW intents, choosing the
 * page by the configured dialer variant.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.elvalio.itelmobiledialer.login.EntranceMethodSelectionActivity;
import com.elvalio.itelmobiledialer.service.DialerService;

import app.chat.message.util.DialerVariantConfig;

import kotlin.jvm.internal.Intrinsics;

public final class OpenSignupListener implements View.OnClickListener {
    public final EntranceMethodSelectionActivity activity;
    public OpenSignupListener(EntranceMethodSelectionActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        Activity activity2 = this.activity;
        int state = EntranceMethodSelectionActivity.DEFAULT_STATE;
        Intrinsics.checkNotNullParameter(activity2, "this$0");
        String url = "";
        // Only that one variant gets the first page; every other variant, including an unset one,
        // falls through to the dashboard signup page.
        if (DialerVariantConfig.dialerVariant == DialerService.DialerVariant.QURECON) {
            url = "https://signup-one.example/#/signup";
        } else {
            url = "https://dashboard.example/portal/#/signup";
        }
        // startActivity throws ActivityNotFoundException if no installed app can open the URL, and
        // nothing here catches it.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        activity2.startActivity(intent);
    }
}
