/*
 * Base for document previews: a subclass's renderPreview fills resultJson, and send() serialises
 * it and hands it to LinkPreviewUpdater to store on the message. The constructor fixes the cache
 * directory under the app's files directory without creating it; saveBitmap creates it on first
 * use.
 */
package chat.preview;

import android.graphics.Bitmap;
import android.net.Uri;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.appDatabase.entities.Message;
import com.elvalio.itelmobiledialer.chat.mimeType.MimeType;

import app.dialer.ui.AppContextHolder;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;

/**
 * Base class for preview generators; each type of document should
 * have a custom generator and override renderPreview()
 */
public abstract class PreviewGenerator {

    public Uri fileUri;
    public JSONObject resultJson;
    public Message message;
    public File cacheDirectory;

    //—————————— constructor ——————————//
    public PreviewGenerator(Message message) {
        this.message = message;
        cacheDirectory = new File(
                AppContextHolder.getInstance().context
                        .getFilesDir(), "documentPreview");
        resultJson = new JSONObject();
    }

    public void send() {
        // send() requires this to be a PdfPreviewGenerator, as it casts to that type, and sets
        // fileUri only for Document messages.
        PdfPreviewGenerator generator = (PdfPreviewGenerator) this;
        if (generator.message.mimeType == MimeType.Document) {
            generator.fileUri = Uri.fromFile(new File(generator.message.filePath));
        }

        generator.renderPreview();
        renderPreview();
        String result = resultJson.toString();
        Executor.ex(new LinkPreviewUpdater(this, result));
    }

    public abstract void renderPreview();

    public void saveBitmap(Bitmap bitmap) {
        FileOutputStream outputStream = null;
        try {

            if (!cacheDirectory.exists()) {
                cacheDirectory.mkdirs();
            }

            // Named by the message's callerId, so a callerId of 42 writes documentPreview/42.png,
            // and a later preview for the same id overwrites it.
            File previewBitmapFile = new File(
                    cacheDirectory,
                    message.callerId + ".png"
            );
            outputStream = new FileOutputStream(previewBitmapFile);
            // PNG is lossless, so the quality value 100 is ignored; the path is added to
            // resultJson only after compress returns without throwing.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);

            resultJson.put("image", previewBitmapFile.getAbsolutePath());
        } catch (Exception ex) {
        } finally {

            if (outputStream != null)
                try {
                    outputStream.close();
                } catch (Exception ex) {
                }

        }
    }

}
