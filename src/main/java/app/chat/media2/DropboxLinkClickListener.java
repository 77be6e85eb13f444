/*
 * On a click, builds a Dropbox API from the presenter's session, then either starts account
 * linking or opens the Dropbox chooser. Configuration is checked first: neither the app key nor
 * the secret may start with CHANGE, and a db-<appKey> view URI must resolve to some activity. If
 * either check fails, a message is shown and the method returns. If fields b and c of a freshly
 * built session are both null, linking runs through AuthActivity. Otherwise the chooser is set to
 * file content and launched with the presenter's request code and listener.
 */
package app.chat.media2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.dropbox.chooser.android.DbxChooser;
import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AuthActivity;
import com.dropbox.client2.session.TokenPair;
import com.elvalio.itelmobiledialer.util.AppLogger;

import app.util.text.TextHelper;

import java.util.List;

public final class DropboxLinkClickListener implements View.OnClickListener {

    public final CallLogPresenter presenter;

    public DropboxLinkClickListener(CallLogPresenter callLogPresenter) {
        this.presenter = callLogPresenter;
    }

    @Override
    public final void onClick(View view) {
        // A new API object replaces the presenter's one on every click, even when the
        // configuration check then fails.
        presenter.dropboxApi = new DropboxAPI<>(presenter.buildDropboxSession());
        boolean linked = false;
        boolean configured = true;
        if (presenter.appKey.startsWith("CHANGE") || presenter.appSecret.startsWith("CHANGE")) {
            Log.e("Devlog", "Dropbox api key problem");
            configured = false;
        } else {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(TextHelper.newBuilderWithString("db-").append(presenter.appKey).toString() + "://1/test"));
            if (presenter.getActivity().getPackageManager().queryIntentActivities(intent, 0).size() == 0) {
                Log.e("Devlog", "Manifest is not set up correctly");
                configured = false;
            }
        }
        if (!configured) {
            AppLogger.showMessage("Dropbox is not set properly");
            return;
        }
        h.l.b.b.a sessionState = presenter.buildDropboxSession();
        // The account counts as linked when either field b or field c of this session is non-null.
        if (sessionState.b != null || sessionState.c != null) {
            linked = true;
        }
        if (!linked) {
            // Marks that linking has started; this method never clears the flag.
            presenter.dropboxLinking = true;
            h.l.b.b.a authSession = presenter.dropboxApi.a;
            Context activity = presenter.getActivity();
            TokenPair tokenPair = authSession.a;
            // the app's auth URI scheme must resolve to exactly one activity of this package
            Intent intent = new Intent("android.intent.action.VIEW");
            String scheme = TextHelper.concatStrings("db-", tokenPair.key);
            intent.setData(Uri.parse(scheme + "://1/connect"));
            List<ResolveInfo> activities = activity.getPackageManager().queryIntentActivities(intent, 0);
            // With no handler, an IllegalStateException is thrown out of onClick instead of a
            // message being shown.
            if (activities == null || activities.size() == 0) {
                String message = TextHelper.newBuilderWithString("URI scheme in your app's manifest is not set up correctly. You should have a ")
                        .append(AuthActivity.class.getName()).append(" with the ").append("scheme: ").append(scheme)
                        .toString();
                throw new IllegalStateException(message);
            }
            boolean canAuthenticate = true;
            // With more than one handler, a warning dialog is shown and authentication is skipped.
            // The method still returns without opening the chooser.
            if (activities.size() > 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Security alert");
                builder.setMessage("Another app on your phone may be trying to pose as the app you are currently using. The malicious app can't access your account, but linking to Dropbox has been disabled as a precaution. Please contact support@dropbox.com.");
                builder.setPositiveButton("OK", new h.l.b.a.b_2());
                builder.show();
                canAuthenticate = false;
            } else {
                ResolveInfo info = activities.get(0);
                // A single handler must belong to this app's package; a handler in any other
                // package throws IllegalStateException with the long explanation below.
                if (info == null || info.activityInfo == null
                        || !activity.getPackageName().equals(info.activityInfo.packageName)) {
                    StringBuilder builder = TextHelper.newBuilderWithString("There must be a ");
                    builder.append(AuthActivity.class.getName());
                    builder.append(" within your app's package ");
                    builder.append("registered for your URI scheme (");
                    builder.append(scheme);
                    TextHelper.appendFourStrings(builder, "). However, ", "it appears that an activity in a different package is ",
                            "registered for that scheme instead. If you have ",
                            "multiple apps that all want to use the same access");
                    String message = TextHelper.appendThreeStrings(builder, "token pair, designate one of them to do ",
                            "authentication and have the other apps launch it ",
                            "and then retrieve the token pair from it.");
                    throw new IllegalStateException(message);
                }
            }
            // Only the single in-package handler case reaches here with the flag still true.
            if (canAuthenticate) {
                AuthActivity.e(tokenPair.key, null, null, null);
                activity.startActivity(new Intent(activity, AuthActivity.class));
            }
            return;
        }
        // Reached only when already linked; it logs the linking flag before opening the chooser.
        TextHelper.logDebugBoolean(TextHelper.newBuilderWithString("dhuktase"), presenter.dropboxLinking, "devlog");
        if (presenter.dropboxApi != null) {
            Log.d("devlog", "dhuktase2");
            DbxChooser dbxChooser = presenter.chooser;
            DbxChooser.ResultType resultType = DbxChooser.ResultType.FILE_CONTENT;
            if (resultType == null) {
                throw new IllegalArgumentException("An app key must be supplied.");
            }
            // The chooser's field b takes the FILE_CONTENT action before call a runs with the
            // presenter's request code and chooser listener.
            dbxChooser.b = resultType.action;
            dbxChooser.a(presenter.chooserRequestCode, presenter.chooserListener);
        }
    }
}
