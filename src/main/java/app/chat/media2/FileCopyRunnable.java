/*
 * Copies the content behind the intent's data URI into a file created by
 * ImageCache.createDialerFile under the given name. It then sends the file's absolute path to the
 * presenter's handler under the key file_path. If the source cannot be opened or read, the
 * presenter's progress dialog is dismissed and a failure message is shown instead.
 */
package app.chat.media2;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;

import app.imagecache.ImageCache;

import com.elvalio.itelmobiledialer.util.AppLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public final class FileCopyRunnable implements Runnable {

    public final CallLogPresenter presenter;

    public final String fileName;

    public final Intent intent;

    public FileCopyRunnable(CallLogPresenter callLogPresenter, String fileName, Intent intent) {
        this.presenter = callLogPresenter;
        this.fileName = fileName;
        this.intent = intent;
    }

    @Override
    public final void run() {
        try {
            presenter.getActivity();
            File createDialerFile = ImageCache.createDialerFile(fileName);
            // The second argument false makes the file writable by everyone, not only its owner.
            createDialerFile.setWritable(true, false);
            ContentResolver contentResolver = presenter.getActivity().getContentResolver();
            Uri data = intent.getData();
            // A null data URI throws NullPointerException here, which neither catch below handles.
            Objects.requireNonNull(data);
            InputStream openInputStream = contentResolver.openInputStream(data);
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(createDialerFile);
                try {
                    // Copies in 1024-byte chunks; for example, a 2500-byte source is written as
                    // 1024, 1024 and 452 bytes.
                    byte[] buffer = new byte[1024];
                    int read;
                    // If the resolver returns a null stream, the loop is skipped and the empty
                    // file is still reported.
                    while (openInputStream != null && (read = openInputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, read);
                    }
                    fileOutputStream.flush();
                } finally {
                    // The nested finally blocks close the output before the input, even when a
                    // write throws.
                    fileOutputStream.close();
                }
            } finally {
                if (openInputStream != null) {
                    openInputStream.close();
                }
            }
            // The message keeps the default what of 0; the path travels only in its bundle.
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("file_path", createDialerFile.getAbsolutePath());
            message.setData(bundle);
            presenter.handler.sendMessage(message);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            presenter.progressDialog.dismiss();
            AppLogger.showMessage("Sending file failed");
        } catch (IOException e) {
            presenter.progressDialog.dismiss();
            AppLogger.showMessage("Sending file failed");
            e.printStackTrace();
        }
    }
}
