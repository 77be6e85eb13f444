/*
 * Click handler that opens the holder's file through FileOpener, reading filePath from
 * PlayerHolder at the moment of the click.
 */
package app.player;

import android.view.View;

import app.chat.FileOpener;

/**
 * Listener: hands the file path to FileOpener.openFile.
 */
public class OpenClickListener implements View.OnClickListener {
    public final PlayerHolder owner;

    public OpenClickListener(PlayerHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        FileOpener.openFile(owner.filePath);
    }
}
