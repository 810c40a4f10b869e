/*
 * Loads the first image of the shared ImagePicker selection as a downsampled, upright bitmap and
 * lets the user frame a square of it. On confirm, the square is written as a JPEG into the
 * picker's crop cache folder. decode runs once in onCreate and hands its bitmap to CropView.
 * CropView's matrix maps bitmap pixels to view pixels: it is set when the view gets its size,
 * changed by drag and pinch, and inverted by crop to find the source rectangle. saveCrop then
 * builds an ImageItem for the new file and returns the picker's list.
 */
package com.renlarel.common.view.imagepicker.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlarel.R;
import com.renlarel.common.view.imagepicker.ImagePicker;
import com.renlarel.common.view.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the first selected image to a square: the user moves and pinches the image under a fixed
 * square frame. "完成" writes the square (at most OUTPUT_SIZE px wide) as a JPEG into the crop
 * cache, makes it the only selected image and returns RESULT_CODE_ITEMS with EXTRA_RESULT_ITEMS.
 */
public class ImageCropActivity extends Activity {

    /**
     * Cap on the saved crop's width in pixels; crop scales anything wider down, so a 1200 px
     * square becomes 800 x 800.
     */
    private static final int OUTPUT_SIZE = 800;

    private ImagePicker imagePicker;
    private CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ip_activity_image_crop);
        imagePicker = ImagePicker.getInstance();
        ((TextView) findViewById(R.id.ip_tv_title)).setText(R.string.ip_crop);
        findViewById(R.id.ip_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.ip_btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCrop();
            }
        });

        // Precondition: the picker selection holds at least one item before this screen starts,
        // since index 0 is read unconditionally.
        String path = imagePicker.getSelectedImages().get(0).path;
        Bitmap bitmap = decode(path);
        // An undecodable file ends the screen before cropView is created.
        if (bitmap == null) {
            Toast.makeText(this, R.string.ip_crop_failed, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The frame and the starting matrix depend on the view's size, so they are set in
        // onSizeChanged rather than here.
        cropView = new CropView(this, bitmap);
        ((FrameLayout) findViewById(R.id.ip_crop_container)).addView(cropView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** Decodes no larger than about twice the screen, turned upright by its EXIF orientation. */
    private Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int max = Math.max(dm.widthPixels, dm.heightPixels) * 2;
        int sample = 1;
        // Doubling keeps the sample a power of two. For example, a 1080 x 1920 screen gives max
        // 3840, and a 4000 x 3000 photo needs sample 2, which decodes it at 2000 x 1500.
        while (options.outWidth / sample > max || options.outHeight / sample > max) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int degrees = 0;
        try {
            // Missing EXIF falls back to ORIENTATION_NORMAL; any value other than the three
            // rotations leaves degrees at 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            }
        } catch (IOException e) {
            // If EXIF cannot be read, the bitmap is kept unrotated.
            e.printStackTrace();
        }
        if (degrees != 0) {
            Matrix m = new Matrix();
            m.postRotate(degrees);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            // createBitmap may return the same instance; recycling it then would destroy the
            // result, so only a distinct copy frees the original.
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            bitmap = rotated;
        }
        return bitmap;
    }

    private void saveCrop() {
        Bitmap cropped = cropView.crop(OUTPUT_SIZE);
        // The new file goes into the crop cache folder with an IMG_ prefix and a .jpg suffix.
        File file = ImagePicker.createFile(imagePicker.getCropCacheFolder(this), "IMG_", ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // JPEG at quality 90; the finally block closes the stream on every path, including the
            // early return below.
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.ip_crop_failed, Toast.LENGTH_SHORT).show();
            // On failure the selection is left as it was and the screen stays open, so the user
            // can press OK again.
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        item.name = file.getName();
        item.size = file.length();
        item.width = cropped.getWidth();
        item.height = cropped.getHeight();
        item.mimeType = "image/jpeg";
        // Seconds, to match the unit of ImageItem.addTime used elsewhere.
        item.addTime = System.currentTimeMillis() / 1000;
        // Clearing first leaves the cropped file as the only item; the uncropped original is
        // dropped from the selection.
        imagePicker.clearSelectedImages();
        imagePicker.addSelectedImageItem(0, item, true);

        Intent data = new Intent();
        // The picker's list is put into the result directly; ImageGridActivity forwards this
        // Intent as its own result.
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, imagePicker.getSelectedImages());
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }

    /**
     * Shows the bitmap under a centred square frame; dragging moves and pinching zooms the
     * bitmap, which always keeps the frame covered.
     */
    private static class CropView extends View implements ScaleGestureDetector.OnScaleGestureListener {

        private final Bitmap bitmap;
        /**
         * Bitmap-to-view transform; it only ever receives uniform scales and translations, and
         * keepFrameCovered corrects it after each gesture.
         */
        private final Matrix matrix = new Matrix();
        /**
         * Square crop area in view pixels, centred in the view.
         */
        private final RectF frame = new RectF();
        private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        private final Paint outsidePaint = new Paint();
        private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final ScaleGestureDetector scaleDetector;
        /**
         * 24 dp gap between the frame and the shorter view edge.
         */
        private final float margin;
        /**
         * Previous centre of the active fingers; MOVE events turn it into a pan delta.
         */
        private float lastX;
        private float lastY;

        CropView(Context context, Bitmap bitmap) {
            super(context);
            this.bitmap = bitmap;
            scaleDetector = new ScaleGestureDetector(context, this);
            float density = context.getResources().getDisplayMetrics().density;
            margin = 24 * density;
            outsidePaint.setColor(context.getResources().getColor(R.color.ip_crop_outside));
            borderPaint.setColor(context.getResources().getColor(R.color.ip_crop_border));
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(density);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // For example, a 1080 x 1500 view at density 3 has margin 72 and side 936, so the
            // frame is (72, 282, 1008, 1218).
            float side = Math.min(w, h) - 2 * margin;
            frame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
            // The larger ratio makes the bitmap's shorter side fill the frame. A 2000 x 1500
            // bitmap in a 936 frame gets scale 0.624 and shows as 1248 x 936.
            float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2, frame.centerY() - bitmap.getHeight() * scale / 2);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The bitmap is drawn first, then four bands around the frame so that its inside stays
            // undimmed, then the border.
            canvas.drawBitmap(bitmap, matrix, bitmapPaint);
            int w = getWidth();
            int h = getHeight();
            canvas.drawRect(0, 0, w, frame.top, outsidePaint);
            canvas.drawRect(0, frame.bottom, w, h, outsidePaint);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, outsidePaint);
            canvas.drawRect(frame.right, frame.top, w, frame.bottom, outsidePaint);
            canvas.drawRect(frame, borderPaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The scale detector sees every event first; the code below also pans by the fingers'
            // centroid, so one pinch can move and zoom at once.
            scaleDetector.onTouchEvent(event);
            float x = 0;
            float y = 0;
            int count = event.getPointerCount();
            // On ACTION_POINTER_UP the lifting finger is still reported; leaving it out keeps the
            // centroid on the fingers that remain.
            int skip = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
            int used = 0;
            for (int i = 0; i < count; i++) {
                if (i != skip) {
                    x += event.getX(i);
                    y += event.getY(i);
                    used++;
                }
            }
            x /= used;
            y /= used;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                // A finger landing or lifting shifts the centroid without any drag; resetting
                // lastX and lastY here keeps that shift from being applied as a pan.
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_POINTER_UP:
                    lastX = x;
                    lastY = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    keepFrameCovered();
                    invalidate();
                    break;
                default:
                    break;
            }
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // MSCALE_X is the current zoom, because the matrix holds only uniform scale. At 3.5
            // with factor 1.2 the zoom would reach 4.2, so factor becomes about 1.143 and the zoom
            // lands on 4.
            float factor = detector.getScaleFactor();
            float[] values = new float[9];
            matrix.getValues(values);
            // At most 4 screen pixels per bitmap pixel.
            if (values[Matrix.MSCALE_X] * factor > 4f) {
                factor = 4f / values[Matrix.MSCALE_X];
            }
            matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            // There is no lower zoom limit here; keepFrameCovered scales back up when the bitmap
            // shrinks below the frame.
            keepFrameCovered();
            invalidate();
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }

        private void keepFrameCovered() {
            RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(shown);
            // A bitmap smaller than the frame is scaled about the frame centre by the larger
            // shortfall. At 800 x 600 against a 936 frame, up is 1.56. shown is then remapped so
            // the edge checks below use the new bounds.
            if (shown.width() < frame.width() || shown.height() < frame.height()) {
                float up = Math.max(frame.width() / shown.width(), frame.height() / shown.height());
                matrix.postScale(up, up, frame.centerX(), frame.centerY());
                shown.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                matrix.mapRect(shown);
            }
            float dx = 0;
            float dy = 0;
            // Now that shown is at least frame-sized, only one edge per axis can sit inside the
            // frame; the shift puts that edge back on the frame edge.
            if (shown.left > frame.left) {
                dx = frame.left - shown.left;
            } else if (shown.right < frame.right) {
                dx = frame.right - shown.right;
            }
            if (shown.top > frame.top) {
                dy = frame.top - shown.top;
            } else if (shown.bottom < frame.bottom) {
                dy = frame.bottom - shown.bottom;
            }
            matrix.postTranslate(dx, dy);
        }

        /** The part of the bitmap under the frame, scaled down to at most maxSize wide. */
        Bitmap crop(int maxSize) {
            Matrix inverse = new Matrix();
            // The matrix holds only positive scales and translations, so it is invertible, and the
            // inverse maps the frame back to bitmap pixels.
            matrix.invert(inverse);
            RectF src = new RectF(frame);
            inverse.mapRect(src);
            Rect r = new Rect();
            // Rounding can reach a pixel past the bitmap; intersect clamps it, and if there is no
            // overlap the whole bitmap is used.
            src.round(r);
            if (!r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
                r.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            }
            Bitmap result = Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
            if (result.getWidth() > maxSize) {
                // Height follows width with integer division: 1200 x 1199 becomes 800 x 799.
                result = Bitmap.createScaledBitmap(result, maxSize, maxSize * result.getHeight() / result.getWidth(), true);
            }
            return result;
        }
    }
}
