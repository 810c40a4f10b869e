// Stand-in for android-pdf-viewer's PDFView (com.github.mhiew:android-pdf-viewer with
// com.github.barteksc:pdfium-android): the served view opens every document through pdfium's native
// libraries, which do not load here (UnsatisfiedLinkError). This one hands on to the platform's
// android.graphics.pdf.PdfRenderer.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.OverScroller;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import java.io.File;
import java.io.IOException;

/**
 * Shows a PDF file as its pages stacked top to bottom, each as wide as the view, scrolled by drag
 * and fling. The page at the middle of the view is the current page. Pages are rendered on the UI
 * thread when they come into view; those out of view are dropped.
 */
public class PDFView extends RelativeLayout {

    private static final String TAG = PDFView.class.getSimpleName();

    private ParcelFileDescriptor descriptor;
    private PdfRenderer renderer;
    private int pageCount;
    /** Height over width of each page. */
    private float[] pageRatios = new float[0];
    private int currentPage;
    private int offsetY;

    private OnPageChangeListener onPageChangeListener;
    private DefaultScrollHandle scrollHandle;

    private final SparseArray<Bitmap> pageBitmaps = new SparseArray<>();
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        setWillNotDraw(false);
        scroller = new OverScroller(context);
        // Only vertical drag and fling are handled here. Unlike the library, there is no pinch or
        // double-tap zoom and no horizontal swiping.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                moveTo(offsetY + (int) distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                scroller.fling(0, offsetY, 0, (int) -velocityY, 0, 0, 0, maxOffset());
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    /**
     * Only a File can be opened in this stub. The library's PDFView can also open an asset, a Uri,
     * a byte array or a stream.
     */
    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** Opens the file in place of any document shown before, then reports as the listeners ask. */
    private void load(Configurator configurator) {
        recycle();
        try {
            // The file is opened and every page is measured on the UI thread, where the library
            // decodes the document in a background task. A password-protected file cannot be
            // opened here, because this stub takes no password.
            descriptor = ParcelFileDescriptor.open(configurator.file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
            pageCount = renderer.getPageCount();
            pageRatios = new float[pageCount];
            for (int i = 0; i < pageCount; i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                pageRatios[i] = (float) page.getHeight() / page.getWidth();
                page.close();
            }
        } catch (Throwable t) {
            // Like the library, any failure to open the document goes to the error listener.
            recycle();
            if (configurator.onErrorListener != null) {
                configurator.onErrorListener.onError(t);
            } else {
                Log.e(TAG, "load pdf error", t);
            }
            return;
        }
        onPageChangeListener = configurator.onPageChangeListener;
        if (configurator.scrollHandle != null) {
            scrollHandle = configurator.scrollHandle;
            scrollHandle.setupLayout(this);
        }
        if (configurator.onLoadCompleteListener != null) {
            configurator.onLoadCompleteListener.loadComplete(pageCount);
        }
        jumpTo(configurator.defaultPage);
    }

    /** Scrolls so that the page starts at the top of the view; page counts from 0. */
    private void jumpTo(int page) {
        if (pageCount == 0) {
            return;
        }
        page = Math.max(0, Math.min(page, pageCount - 1));
        scroller.forceFinished(true);
        offsetY = Math.min(pageTop(page), maxOffset());
        showPage(page);
        updateScrollHandle();
        invalidate();
    }

    private void showPage(int page) {
        currentPage = page;
        if (scrollHandle != null) {
            scrollHandle.setPageNum(page + 1);
        }
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(page, pageCount);
        }
    }

    private void moveTo(int offset) {
        offsetY = Math.max(0, Math.min(offset, maxOffset()));
        int middle = pageAt(offsetY + getHeight() / 2);
        if (middle != currentPage) {
            showPage(middle);
        }
        updateScrollHandle();
        invalidate();
    }

    private void updateScrollHandle() {
        if (scrollHandle != null) {
            int max = maxOffset();
            scrollHandle.setScroll(max == 0 ? 0 : (float) offsetY / max, getHeight());
        }
    }

    private int pageHeight(int page) {
        return (int) (getWidth() * pageRatios[page]);
    }

    private int pageTop(int page) {
        int top = 0;
        for (int i = 0; i < page; i++) {
            top += pageHeight(i);
        }
        return top;
    }

    private int pageAt(int y) {
        int top = 0;
        for (int i = 0; i < pageCount; i++) {
            top += pageHeight(i);
            if (y < top) {
                return i;
            }
        }
        return Math.max(0, pageCount - 1);
    }

    private int maxOffset() {
        return Math.max(0, pageTop(pageCount) - getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return renderer != null && gestureDetector.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            moveTo(scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clearBitmaps();
        if (renderer != null) {
            offsetY = Math.min(pageTop(currentPage), maxOffset());
            updateScrollHandle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (renderer == null || getWidth() == 0) {
            return;
        }
        int width = getWidth();
        int top = 0;
        for (int i = 0; i < pageCount; i++) {
            int height = pageHeight(i);
            boolean visible = top + height > offsetY && top < offsetY + getHeight();
            Bitmap bitmap = pageBitmaps.get(i);
            if (visible && height > 0) {
                if (bitmap == null) {
                    // Each page is rendered whole, at view width, into one bitmap. The library
                    // renders pages in tiles instead.
                    bitmap = renderPage(i, width, height);
                    pageBitmaps.put(i, bitmap);
                }
                canvas.drawBitmap(bitmap, 0, top - offsetY, null);
            } else if (bitmap != null) {
                bitmap.recycle();
                pageBitmaps.remove(i);
            }
            top += height;
        }
    }

    private Bitmap renderPage(int index, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        PdfRenderer.Page page = renderer.openPage(index);
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        page.close();
        return bitmap;
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    /** Closes the document and forgets what was shown. */
    private void recycle() {
        clearBitmaps();
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (IOException e) {
                Log.e(TAG, "close pdf error", e);
            }
            descriptor = null;
        }
        if (scrollHandle != null) {
            scrollHandle.destroyLayout(this);
            scrollHandle = null;
        }
        onPageChangeListener = null;
        pageCount = 0;
        pageRatios = new float[0];
        currentPage = 0;
        offsetY = 0;
    }

    private void clearBitmaps() {
        for (int i = 0; i < pageBitmaps.size(); i++) {
            pageBitmaps.valueAt(i).recycle();
        }
        pageBitmaps.clear();
    }

    /** Collects the options of one load. */
    public class Configurator {

        /**
         * Only these five options exist here. The library's Configurator has more, such as
         * password, enableSwipe, swipeHorizontal, spacing and enableDoubletap.
         */
        private final File file;
        private int defaultPage;
        private OnPageChangeListener onPageChangeListener;
        private OnErrorListener onErrorListener;
        private OnLoadCompleteListener onLoadCompleteListener;
        private DefaultScrollHandle scrollHandle;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        /** Called once the document is open, before the first page change. */
        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        /** Opens the document once the view is attached, as the library does after layout. */
        public void load() {
            post(new Runnable() {
                @Override
                public void run() {
                    PDFView.this.load(Configurator.this);
                }
            });
        }
    }
}
