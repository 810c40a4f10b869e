/*
 * Custom round progress view that draws a background disc, a ring, a percentage text with a
 * description line beneath it, and a progress arc starting at the top and sweeping clockwise by
 * progressPro out of 100. Colors and text sizes come from styled attributes in the constructor.
 * The paints are built in onLayout, so drawing relies on a layout pass having happened first.
 * runAnimate drives a ValueAnimator from 0 to a target, and each frame updates both the shown text
 * and the arc value. restartAnimate replays the last target from zero.
 */
package com.renlarel.common.view;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.renlarel.R;

public class XueQingRoundProcess extends View {

    private static final String TAG ="MyRoundProcess";
    private Paint mPaint;
    private Paint mTextPaint;

    private Paint mBgPaint;
    private TextPaint mDescPain;//描述
    private int mTotalHeight;
    private int mTotalWidth;

    private String progressStr = "";
    private double progressPro = 0;
    private final double maxProgress = 100;

    private float mStrokeWidth = 25;
    private float mStrokeWidth2 = 50;

    private int differenceSize = 100;

    private int mWidth, mHeight;
    private ValueAnimator mAnimator;
    private double mLastProgress = -1;
    private String descText = "";

    int roundColor;
    float textSize;
    int bgColor;
    int roundProgressColor;
    int textColor;
    float descSize;

    public XueQingRoundProcess(Context context) {
        this(context, null);
    }

    public XueQingRoundProcess(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XueQingRoundProcess(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs, defStyleAttr);
    }


    /**
     * Attributes that are not set fall back to platform dark gray, red and blue colors and to 22
     * px text sizes.
     */
    private void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {

        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attrs, R.styleable.XueQingRoundProcess);
            roundColor = a.getColor(R.styleable.XueQingRoundProcess_roundColor, getResources().getColor(android.R.color.darker_gray));
            bgColor = a.getColor(R.styleable.XueQingRoundProcess_backgroundColor, getResources().getColor(android.R.color.darker_gray));
            roundProgressColor = a.getColor(R.styleable.XueQingRoundProcess_roundProgressColor, getResources().getColor(android.R.color.holo_red_dark));
            textColor = a.getColor(R.styleable.XueQingRoundProcess_ProcesstTextColor, getResources().getColor(android.R.color.holo_blue_dark));
            textSize = a.getDimension(R.styleable.XueQingRoundProcess_ProcesstTextSize, 22);
            descSize = a.getDimension(R.styleable.XueQingRoundProcess_descSize, 22);
        } finally {
            // Returns the TypedArray for reuse; it must not be read after this.
            a.recycle();
        }

    }

    private void initClickListener() {
        //点击重新绘制下面圆弧
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking replays the last animation from zero.
                restartAnimate();
            }
        });

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Working size is the measured size minus differenceSize, leaving a 50 px margin on each
        // side. For example, 400×400 gives a 300×300 area for the ring and arc.
        mTotalWidth = this.getMeasuredWidth();
        mTotalHeight = this.getMeasuredHeight();

        mWidth = mTotalWidth - differenceSize;
        mHeight = mTotalHeight - differenceSize;

        // Paints are rebuilt on every layout, so the attribute colors are reapplied each time.
        setupPaint();
        setupTextPaint();
        setupBgPaint();
    }

    private void initValue() {

        mStrokeWidth = mWidth / 15.0f;
    }


    private void setupPaint() {

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(roundColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);
    }

    private void setupBgPaint() {

        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mBgPaint.setColor(bgColor);
        mBgPaint.setStyle(Paint.Style.FILL);
    }

    private void setupTextPaint() {

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(textColor);
        mTextPaint.setTextSize(textSize);

        mDescPain = new TextPaint();
        mDescPain.setAntiAlias(true);
        mDescPain.setColor(textColor);
        mDescPain.setTextSize(descSize);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        /**
         * 画背景，
         */
        float c1 = mTotalWidth / 2.0f;
        // The disc is centred, and its radius uses only the width.
        canvas.drawCircle(c1, mTotalHeight / 2.0f, mTotalWidth / 2.0f, mBgPaint);

        /**
         * 画最外层的大圆环
         */
        mPaint.setStrokeWidth(mStrokeWidth);
        // mPaint is shared with the arc, which leaves it with the arc's stroke and color, so the
        // ring settings must be restored on every draw.
        mPaint.setColor(roundColor);

        // For example, mWidth 300 with stroke 25 gives 150 − 12.5 − 10 = 127.5.
        float r = (float) (mWidth / 2.0f - mStrokeWidth / 2.0f - 10.0f);//半径
        canvas.drawCircle(c1, mTotalHeight / 2.0f, r, mPaint);//画出圆环

        String text = progressStr + "%";//当前进度

        /**
         * 画当前进度数字
         */
        Rect bounds = new Rect();
        mTextPaint.getTextBounds(text, 0, text.length(), bounds);

        // The x position is computed in integer division. The baseline sits slightly below the
        // centre, by one ninth of the text height.
        canvas.drawText(text, mTotalWidth / 2 - bounds.width() / 2, mTotalHeight / 2 + bounds.height() / 9.0f, mTextPaint);

        /**
         * 画描述文字（：健康，差点。。。。）
         */
        Rect bound2 = new Rect();
        mDescPain.getTextBounds(descText, 0, descText.length(), bound2);

        // The baseline is two text heights below the centre, so the description sits under the
        // percentage.
        canvas.drawText(descText, mTotalWidth / 2 - bound2.width() / 2, mTotalHeight / 2 + 2.0f * bound2.height(), mDescPain);

        /**
         * 画进度条
         */

        mPaint.setDither(true);
        mPaint.setStrokeJoin(Paint.Join.BEVEL);
        mPaint.setStrokeWidth(mStrokeWidth2);
        mPaint.setColor(roundProgressColor);

        // The rectangle is inset by half the arc stroke plus half of differenceSize, so the stroke
        // stays inside the margin. With 400×400, left and top are 75 and right and bottom are 325.
        RectF mRect = new RectF(mStrokeWidth2 / 2 + differenceSize / 2, mStrokeWidth2 / 2 + differenceSize / 2,
                mWidth - mStrokeWidth2 / 2 + differenceSize / 2, mHeight - mStrokeWidth2 / 2 + differenceSize / 2);
        // The sweep is proportional to progressPro: 75 gives 270° clockwise from 12 o'clock.
        canvas.drawArc(mRect, 270, (float) (progressPro / maxProgress * 360), false, mPaint);
    }


    public void setDescText(String text) {
        descText = text;
    }

    /**
     * 重新绘制圆弧
     */
    private void restartAnimate() {
        // mLastProgress starts at −1, so this does nothing until a positive target has been run.
        if (mLastProgress > 0) {
            cancelAnimate();
            this.setProgress("0");
            this.runAnimate(mLastProgress);
        }
    }

    public void setProgress(String progress) {
        // This only sets the label text; the arc follows progressPro. postInvalidate may be called
        // from any thread.
        this.progressStr = progress;
        postInvalidate();
    }

    public void runAnimate(double progress) {
        cancelAnimate();
        mLastProgress = progress;
        // FloatEvaluator yields Float values, which the listener casts back.
        mAnimator = ValueAnimator.ofObject(new FloatEvaluator(), 0d, progress);
        mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float e = (Float) animation.getAnimatedValue();
                // Uses two decimals in the default locale. Both fields are set before the deferred
                // redraw runs.
                setProgress(String.format("%.2f", e));
                progressPro = e;
            }
        });

        // The duration is 33 ms per progress unit: 60 lasts 1980 ms, and 0 lasts none.
        mAnimator.setDuration((long) (progress * 33));
        mAnimator.start();
    }

    public void cancelAnimate() {
        // Only a running animator is cancelled; the text and arc stay where it stopped.
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }
    }

}
