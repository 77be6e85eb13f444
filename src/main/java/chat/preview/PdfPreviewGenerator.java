/*
 * Renders the first page of the PDF at fileUri into a bitmap and records the page count in
 * resultJson, and through saveBitmap the PNG path as well. fileUri must be set first; send() sets
 * it for Document messages.
 */
package chat.preview;

import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import com.elvalio.itelmobiledialer.appDatabase.entities.Message;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import app.dialer.ui.AppContextHolder;

public class PdfPreviewGenerator extends PreviewGenerator {

    public PdfPreviewGenerator(Message message) {
        super(message);
    }

    @Override
    public void renderPreview() {
        PdfiumCore pdfiumCore = new PdfiumCore(AppContextHolder.getInstance().context);

        ParcelFileDescriptor fd = null;
        PdfDocument pdfDocument = null;
        try {
            fd = AppContextHolder.getInstance().context.getContentResolver()
                    .openFileDescriptor(fileUri, "r");
            pdfDocument = pdfiumCore.newDocument(fd);

            int pageCount = pdfiumCore.getPageCount(pdfDocument);
            // Stored before rendering, so if a later step throws, the swallowed exception leaves
            // page_count in resultJson without an image path.
            resultJson.put("page_count", pageCount);

            pdfiumCore.openPage(pdfDocument, 0);

            int width = pdfiumCore.getPageWidthPoint(pdfDocument, 0);
            int height = pdfiumCore.getPageHeightPoint(pdfDocument, 0);

            // Sized in page points at 4 bytes per pixel; a 612 by 792 page needs 1,938,816 bytes.
            Bitmap bitmap = Bitmap.createBitmap(
                    width, height,
                    Bitmap.Config.ARGB_8888
            );
            pdfiumCore.renderPageBitmap(pdfDocument, bitmap, 0, 0, 0, width, height);

            saveBitmap(bitmap);
        } catch (Exception ex) {
        } finally {
            // The document is closed before its file descriptor, on success and on failure alike.
            if (pdfDocument != null) {
                pdfiumCore.closeDocument(pdfDocument);
            }
            if (fd != null) {
                try {
                    fd.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
