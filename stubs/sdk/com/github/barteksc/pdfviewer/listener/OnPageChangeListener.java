// Stand-in for android-pdf-viewer's listener (see PDFView): the served library's native code does not load here.
package com.github.barteksc.pdfviewer.listener;

/**
 * Told when another page becomes the current one; page counts from 0.
 */
public interface OnPageChangeListener {

    void onPageChanged(int page, int pageCount);
}
