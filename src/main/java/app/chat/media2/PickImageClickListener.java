/*
 * Opens a system chooser titled Select Picture, listing apps that can return an image through
 * GET_CONTENT. The picked image returns to the presenter under request code 10225.
 */
package app.chat.media2;

import android.content.Intent;
import android.view.View;

public final class PickImageClickListener implements View.OnClickListener {

    public final CallLogPresenter presenter;

    public PickImageClickListener(CallLogPresenter callLogPresenter) {
        this.presenter = callLogPresenter;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction("android.intent.action.GET_CONTENT");
        presenter.startActivityForResult(Intent.createChooser(intent, "Select Picture"), 10225);
    }
}
