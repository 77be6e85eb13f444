/*
 * Click handler that shares the holder's file through FileOpener, reading filePath at click time
 * so it uses the current path.
 */
package app.player;

import android.view.View;

import app.chat.FileOpener;

/**
 * Listener: hands the file path to FileOpener.shareFile.
 */
public class ActionClickListener implements View.OnClickListener {
    public final PlayerHolder owner;

    public ActionClickListener(PlayerHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        FileOpener.shareFile(owner.filePath);
    }
}
