/*
 * A ViewGroup that arranges image cells. setAdapter reads the adapter's list, chooses the column
 * and row counts, and adds up to maxImageSize ImageViews, reusing them from a cache, which the
 * adapter then fills. onMeasure sizes the cells from those counts, onLayout places them row by
 * row, and dispatchDraw draws a "+N" mask over the last cell. The counts and imageInfo are set
 * only in setAdapter, and children exist only after it runs.
 */
package com.renlarel.common.view.ninegrid;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renlarel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out up to maxSize images (nine by default) from its adapter: one image alone at its own
 * aspect ratio (from the ImageInfo's width and height, else singleImageRatio), four as 2 x 2,
 * any other count in rows of three square cells. When the adapter holds more than maxSize, the
 * last cell is darkened and shows "+N" for the rest.
 */
public class NineGridView extends ViewGroup {

    private int singleImageSize;
    private float singleImageRatio;
    private int maxImageSize;
    private int gridSpacing;

    private int columnCount;
    private int rowCount;
    private int gridWidth;
    private int gridHeight;

    /**
     * A cache of views by position that outlives removeAllViews; it grows to the largest count
     * ever shown, and each view is reused at its index.
     */
    private final List<ImageView> imageViews = new ArrayList<>();
    private List<ImageInfo> imageInfo;
    private NineGridViewAdapter adapter;

    private final Paint maskPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NineGridView);
        // The defaults are 3 dp spacing, 250 dp single size, ratio 1 and at most 9 cells.
        gridSpacing = a.getDimensionPixelSize(R.styleable.NineGridView_ngv_gridSpacing, (int) (3 * density));
        singleImageSize = a.getDimensionPixelSize(R.styleable.NineGridView_ngv_singleImageSize, (int) (250 * density));
        singleImageRatio = a.getFloat(R.styleable.NineGridView_ngv_singleImageRatio, 1.0f);
        maxImageSize = a.getInt(R.styleable.NineGridView_ngv_maxSize, 9);
        a.recycle();
        maskPaint.setColor(getResources().getColor(R.color.ngv_more_mask));
        textPaint.setColor(getResources().getColor(R.color.ngv_more_text));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30, getResources().getDisplayMetrics()));
        setWillNotDraw(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Stays 0 when there are no images, so the view collapses to no height.
        int height = 0;
        int totalWidth = width - getPaddingLeft() - getPaddingRight();
        int shown = getChildCount();
        if (imageInfo != null && shown > 0) {
            // Used only when exactly one image exists, not merely one shown.
            if (shown == 1 && imageInfo.size() == 1) {
                ImageInfo info = imageInfo.get(0);
                if (info.getWidth() > 0 && info.getHeight() > 0) {
                    // The width is capped at the image's pixel width and the inner width, and the
                    // height follows the aspect ratio. Example: inner 900 and an image of 600 x
                    // 1200 give 600 wide and 1200 high. That is over 900, so the height becomes
                    // 900 and the width 450. The long casts keep the products from overflowing
                    // int.
                    gridWidth = Math.min(info.getWidth(), totalWidth);
                    gridHeight = (int) ((long) gridWidth * info.getHeight() / info.getWidth());
                    if (gridHeight > totalWidth) {
                        gridHeight = totalWidth;
                        gridWidth = (int) ((long) gridHeight * info.getWidth() / info.getHeight());
                    }
                } else {
                    // With no size info, e.g. single size 750, inner width 900 and ratio 1.5, the
                    // cell is 750 x 500.
                    gridWidth = Math.min(singleImageSize, totalWidth);
                    gridHeight = (int) (gridWidth / singleImageRatio);
                }
            } else {
                // Every multi-image cell is a third of the inner width after two gaps, even in the
                // 2 x 2 case. Example: inner 906 and spacing 9 give 296, so a 2 x 2 grid spans
                // about two thirds of the width.
                gridWidth = gridHeight = (totalWidth - gridSpacing * 2) / 3;
            }
            // The measured width shrinks to the columns used; two columns of 296 with a gap of 9
            // give 601 plus padding.
            width = gridWidth * columnCount + gridSpacing * (columnCount - 1) + getPaddingLeft() + getPaddingRight();
            height = gridHeight * rowCount + gridSpacing * (rowCount - 1) + getPaddingTop() + getPaddingBottom();
            for (int i = 0; i < shown; i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(gridWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(gridHeight, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (imageInfo == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            ImageView child = (ImageView) getChildAt(i);
            // Cells fill row by row; with 3 columns, child 4 sits at row 1, column 1.
            int row = i / columnCount;
            int column = i % columnCount;
            int left = (gridWidth + gridSpacing) * column + getPaddingLeft();
            int top = (gridHeight + gridSpacing) * row + getPaddingTop();
            child.layout(left, top, left + gridWidth, top + gridHeight);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int shown = getChildCount();
        // Drawn only when the list holds more than are shown. Example: 12 images with a maximum of
        // 9 put "+3" over the ninth cell.
        if (imageInfo != null && imageInfo.size() > shown && shown > 0) {
            View last = getChildAt(shown - 1);
            canvas.drawRect(last.getLeft(), last.getTop(), last.getRight(), last.getBottom(), maskPaint);
            // Ascent is negative, so subtracting half of descent plus ascent centres the text's
            // glyph box vertically on the cell.
            float baseline = (last.getTop() + last.getBottom()) / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText("+" + (imageInfo.size() - shown), (last.getLeft() + last.getRight()) / 2f, baseline, textPaint);
        }
    }

    public void setAdapter(NineGridViewAdapter adapter) {
        this.adapter = adapter;
        List<ImageInfo> infos = adapter.getImageInfo();
        // Old children are detached, but their instances remain in imageViews for reuse.
        removeAllViews();
        imageInfo = infos;
        if (infos == null || infos.isEmpty()) {
            requestLayout();
            return;
        }
        int shown = Math.min(infos.size(), maxImageSize);
        // One image gives 1 x 1 and four give 2 x 2. Any other count uses 3 columns and rounds
        // rows up, so 5 gives 2 rows and 2 gives a single row.
        if (shown == 1) {
            rowCount = columnCount = 1;
        } else if (shown == 4) {
            rowCount = columnCount = 2;
        } else {
            columnCount = 3;
            rowCount = (shown + 2) / 3;
        }
        for (int i = 0; i < shown; i++) {
            ImageView imageView = getImageView(i);
            addView(imageView, generateDefaultLayoutParams());
            adapter.onDisplayImage(getContext(), imageView, infos.get(i));
        }
        requestLayout();
    }

    private ImageView getImageView(final int position) {
        ImageView imageView;
        if (position < imageViews.size()) {
            imageView = imageViews.get(position);
        } else {
            imageView = adapter.generateImageView(getContext());
            imageViews.add(imageView);
        }
        // The listener is set again on every reuse so it carries the cell's position. It passes
        // the adapter's full list, including images beyond those shown.
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.onImageItemClick(getContext(), NineGridView.this, position, adapter.getImageInfo());
            }
        });
        return imageView;
    }

    public int getMaxSize() {
        return maxImageSize;
    }

    public void setMaxSize(int maxSize) {
        // Read only in setAdapter, so it applies from the next setAdapter call.
        this.maxImageSize = maxSize;
    }

    public void setSingleImageRatio(float ratio) {
        // Read in onMeasure; the setter requests no layout, so it applies on the next measure
        // pass.
        this.singleImageRatio = ratio;
    }

    public void setGridSpacing(int spacing) {
        // Read in onMeasure and onLayout; like the ratio, it needs a later layout pass to take
        // effect.
        this.gridSpacing = spacing;
    }
}
