package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

/**
 * Stand-in for pdfium-android's PdfiumCore (com.shockwave.pdfium, not served). Rendering is handed
 * to Android's own PDF renderer (android.graphics.pdf.PdfRenderer); sizes are in points (1/72
 * inch), as PdfRenderer gives them.
 */
public class PdfiumCore {
    public PdfiumCore(Context context) {
    }

    /** Throws IOException when the document can't be opened, also where the platform has no PDF renderer. */
    public PdfDocument newDocument(ParcelFileDescriptor fd) throws IOException {
        try {
            return new PdfDocument(new PdfRenderer(fd));
        } catch (LinkageError e) {
            throw new IOException("No PDF renderer on this platform", e);
        }
    }

    public int getPageCount(PdfDocument document) {
        return document.renderer.getPageCount();
    }

    /** Opens the page, closing the one open before (PdfRenderer keeps one page open). */
    public long openPage(PdfDocument document, int pageIndex) {
        page(document, pageIndex);
        return pageIndex;
    }

    public int getPageWidthPoint(PdfDocument document, int pageIndex) {
        return page(document, pageIndex).getWidth();
    }

    public int getPageHeightPoint(PdfDocument document, int pageIndex) {
        return page(document, pageIndex).getHeight();
    }

    /** Draws the page into bitmap, scaled to drawSizeX x drawSizeY at (startX, startY). */
    public void renderPageBitmap(PdfDocument document, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY) {
        Rect destination = new Rect(startX, startY, startX + drawSizeX, startY + drawSizeY);
        page(document, pageIndex).render(bitmap, destination, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
    }

    public void closeDocument(PdfDocument document) {
        if (document.page != null) {
            document.page.close();
            document.page = null;
        }
        document.renderer.close();
    }

    private static PdfRenderer.Page page(PdfDocument document, int pageIndex) {
        if (document.page == null || document.page.getIndex() != pageIndex) {
            if (document.page != null) {
                document.page.close();
            }
            document.page = document.renderer.openPage(pageIndex);
        }
        return document.page;
    }
}
