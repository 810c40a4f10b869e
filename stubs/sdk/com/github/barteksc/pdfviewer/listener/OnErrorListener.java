// Stand-in for android-pdf-viewer's listener (see PDFView): the served library's native code does not load here.
package com.github.barteksc.pdfviewer.listener;

/**
 * Told when a document cannot be opened.
 */
public interface OnErrorListener {

    void onError(Throwable t);
}
