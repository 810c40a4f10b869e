// Stand-in for android-pdf-viewer's listener (see PDFView): the served library's native code does not load here.
package com.github.barteksc.pdfviewer.listener;

/**
 * Told once a document is open, with its number of pages.
 */
public interface OnLoadCompleteListener {

    void loadComplete(int nbPages);
}
