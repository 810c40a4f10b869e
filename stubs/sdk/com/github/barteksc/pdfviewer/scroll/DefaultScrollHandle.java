// Stand-in for android-pdf-viewer's DefaultScrollHandle (see PDFView): the served library's native
// code does not load here.
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;

/**
 * A label on the right edge of a PDFView showing the current page number (from 1); it moves down
 * the edge as the document scrolls. It is not draggable.
 */
public class DefaultScrollHandle extends TextView {

    public DefaultScrollHandle(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        setBackgroundColor(0xCCDDDDDD);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
    }

    /** Adds this handle to the top right corner of the view. */
    public void setupLayout(PDFView pdfView) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        pdfView.addView(this, lp);
    }

    public void destroyLayout(PDFView pdfView) {
        pdfView.removeView(this);
    }

    /** position runs from 0 (document top) to 1 (document end). */
    public void setScroll(float position, int parentHeight) {
        setTranslationY(position * Math.max(0, parentHeight - getHeight()));
    }

    public void setPageNum(int pageNum) {
        setText(String.valueOf(pageNum));
    }
}
