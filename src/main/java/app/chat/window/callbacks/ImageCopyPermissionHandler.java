package app.chat.window.callbacks;

import android.content.Context;
import android.net.Uri;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

import app.chat.sendtasks.MessageSender2;
import app.imagecache.ImageCache;
import app.permission.PermissionListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageCopyPermissionHandler implements PermissionListener {


    public final ChatWindowActivity activity;
    public final Uri fileUri;

    public ImageCopyPermissionHandler(ChatWindowActivity activity, Uri fileUri) {
        this.activity = activity;
        this.fileUri = fileUri;
    }

    @Override
    public void onPermissionGranted() {
        MessageSender2 sender = MessageSender2.getInstance();
        Context context = activity;
        File file = new File(fileUri.getPath());
        String name = file.getName();
        if (!file.getName().endsWith(".png")) {
            file.getName().endsWith(".jpg");
        }
        // Copy the picked file into the app's media directory, then send the copy
        String path = ImageCache.getMediaDirectory().getAbsolutePath() + File.separatorChar + name;
        BufferedInputStream input = null;
        BufferedOutputStream output = null;
        try {
            InputStream source = context.getContentResolver().openInputStream(fileUri);
            input = new BufferedInputStream(source);
            output = new BufferedOutputStream(new FileOutputStream(path, false));
            byte[] buffer = new byte[1024];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            output.flush();
            sender.sendFile(path);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPermissionRejected() {

    }


}
