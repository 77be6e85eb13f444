package com.shockwave.pdfium;

import android.graphics.pdf.PdfRenderer;

/**
 * Stand-in for pdfium-android's open document (com.shockwave.pdfium, not served): the Android
 * PdfRenderer that PdfiumCore opened, and the page it holds open.
 */
public class PdfDocument {
    final PdfRenderer renderer;
    PdfRenderer.Page page;

    PdfDocument(PdfRenderer renderer) {
        this.renderer = renderer;
    }
}
