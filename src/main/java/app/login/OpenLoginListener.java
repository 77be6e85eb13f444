/*
 * Click handler on the entrance selection screen that opens the login activity as the root of a
 * fresh task.
 */
package app.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elvalio.itelmobiledialer.login.EntranceMethodSelectionActivity;
import com.elvalio.itelmobiledialer.login.LoginActivity;

import kotlin.jvm.internal.Intrinsics;

public final class OpenLoginListener implements View.OnClickListener {
    public final EntranceMethodSelectionActivity activity;

    public OpenLoginListener(EntranceMethodSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.activity;
        int state = EntranceMethodSelectionActivity.DEFAULT_STATE;
        Intrinsics.checkNotNullParameter(context, "this$0");
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK plus CLEAR_TASK discards the entrance screen and every other activity in the
        // task, so back from login exits rather than returning here. NO_ANIMATION skips the
        // transition.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }
}
