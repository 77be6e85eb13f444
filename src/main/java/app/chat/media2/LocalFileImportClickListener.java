/*
 * Opens LocalFileImportActivity at the root of external storage, with directory selection allowed.
 * The result returns to the presenter under request code 10224.
 */
package app.chat.media2;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.elvalio.itelmobiledialer.chat.chatWindow.supportiveActivities.LocalFileImportActivity;

public final class LocalFileImportClickListener implements View.OnClickListener {

    public final CallLogPresenter presenter;

    public LocalFileImportClickListener(CallLogPresenter callLogPresenter) {
        this.presenter = callLogPresenter;
    }

    @Override
    public final void onClick(View view) {
        Uri parse = Uri.parse(Environment.getExternalStorageDirectory().getPath());
        Intent intent = new Intent(presenter.getActivity(), LocalFileImportActivity.class);
        // The start path is the storage path plus a trailing slash, e.g. /storage/emulated/0
        // becomes /storage/emulated/0/. The nested valueOf calls yield the same string.
        intent.putExtra("START_PATH", String.valueOf(String.valueOf(parse)) + "/");
        intent.putExtra("CAN_SELECT_DIR", true);
        presenter.startActivityForResult(intent, 10224);
    }
}
