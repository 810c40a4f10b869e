/*
 * Lists the device's images in a three-column grid. A worker thread loads them into ImagePicker's
 * current-folder list, which the adapter reads for every position. Selection state lives in the
 * ImagePicker singleton: the grid check boxes, the preview and the crop screen all change it, and
 * this activity learns of changes through OnImageSelectedListener to refresh the button and the
 * grid. The camera path inserts an empty MediaStore row, lets the camera app fill it, and reads
 * that row back as an ImageItem. Crop or preview results carrying RESULT_CODE_ITEMS are forwarded
 * unchanged as this screen's result.
 */
package com.renlarel.common.view.imagepicker.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.renlarel.R;
import com.renlarel.common.view.imagepicker.ImagePicker;
import com.renlarel.common.view.imagepicker.Utils;
import com.renlarel.common.view.imagepicker.bean.ImageItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Grid of the device's images (MediaStore, newest first), with a camera tile first when
 * ImagePicker.isShowCamera(). Single mode: a tap picks the image (then crops it when isCrop()).
 * Multi mode: the corner box selects, a tap previews, "完成" returns. The result is
 * RESULT_CODE_ITEMS with the selection under EXTRA_RESULT_ITEMS; backing out restores the
 * selection the screen opened with.
 */
public class ImageGridActivity extends Activity implements ImagePicker.OnImageSelectedListener {

    /**
     * The two request codes tell the storage prompt and the camera prompt apart in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION_STORAGE = 0x01;
    private static final int REQUEST_PERMISSION_CAMERA = 0x02;
    /**
     * Bundle key that keeps takeUri across recreation while the camera app is in front; without it
     * onActivityResult would find null and ignore the shot.
     */
    private static final String STATE_TAKE_URI = "take_uri";

    protected ImagePicker imagePicker;
    /** Whether the originals were chosen in the preview; handed to and back from it. */
    protected boolean isOrigin = false;

    private GridView gridView;
    private Button btnOk;
    private ImageGridAdapter adapter;
    private int itemWidth;
    /**
     * MediaStore row created for the pending camera shot; it is non-null from a successful insert
     * in takePicture until that result is handled.
     */
    private Uri takeUri;
    /**
     * Snapshot of the selection on entry, restored by onBackPressed.
     */
    private ArrayList<ImageItem> selectionAtStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ip_activity_image_grid);
        imagePicker = ImagePicker.getInstance();
        // Removed again in onDestroy; otherwise the singleton would keep calling into a destroyed
        // activity.
        imagePicker.addOnImageSelectedListener(this);
        // A copy is taken because the live list is edited in place while the screen is open.
        selectionAtStart = new ArrayList<>(imagePicker.getSelectedImages());
        if (savedInstanceState != null) {
            takeUri = savedInstanceState.getParcelable(STATE_TAKE_URI);
        }

        ((TextView) findViewById(R.id.ip_tv_title)).setText(R.string.ip_all_images);
        findViewById(R.id.ip_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnOk = (Button) findViewById(R.id.ip_btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnResult();
            }
        });
        btnOk.setVisibility(imagePicker.isMultiMode() ? View.VISIBLE : View.GONE);
        // Needs btnOk assigned just above.
        updateOkButton();

        // Three columns with 2 dp gaps: a 1080 px screen at density 3 gives (1080 - 12) / 3 = 356
        // px tiles.
        itemWidth = Utils.getImageItemWidth(this, 3, (int) (2 * getResources().getDisplayMetrics().density));
        gridView = (GridView) findViewById(R.id.ip_gridview);
        adapter = new ImageGridAdapter();
        gridView.setAdapter(adapter);

        // Without permission, loading waits for onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION_STORAGE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_TAKE_URI, takeUri);
    }

    @Override
    protected void onDestroy() {
        imagePicker.removeOnImageSelectedListener(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The restore happens in place, so anyone holding the same list instance also sees the old
        // selection.
        imagePicker.getSelectedImages().clear();
        imagePicker.getSelectedImages().addAll(selectionAtStart);
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result (a cancelled prompt) counts as denied, and any denied entry clears
        // granted, so the camera request needs both permissions.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (requestCode == REQUEST_PERMISSION_STORAGE) {
            if (granted) {
                loadImages();
            } else {
                Toast.makeText(this, R.string.ip_no_storage_permission, Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == REQUEST_PERMISSION_CAMERA) {
            if (granted) {
                takePicture();
            } else {
                Toast.makeText(this, R.string.ip_no_camera_permission, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** Reads the images off the main thread, then shows them. */
    private void loadImages() {
        // The query runs off the main thread; its result is applied on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<ImageItem> items = queryImages();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skipped once the screen is finishing, so a late query does not replace
                        // the folder list after the user has left.
                        if (!isFinishing()) {
                            // The adapter reads this list in getCount and getView, so it is
                            // swapped and notified together on the UI thread.
                            imagePicker.setCurrentImageFolderItems(items);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }).start();
    }

    private ArrayList<ImageItem> queryImages() {
        ArrayList<ImageItem> items = new ArrayList<>();
        String[] projection = {
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.DATE_ADDED};
        // Only rows with a positive size, newest DATE_ADDED first; a null cursor yields an empty
        // list.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Images.Media.SIZE + " > 0", null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return items;
        }
        try {
            while (cursor.moveToNext()) {
                ImageItem item = readItem(cursor);
                // Rows without a file path are skipped, since thumbnails and cropping read
                // item.path.
                if (item.path != null) {
                    items.add(item);
                }
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    private static ImageItem readItem(Cursor cursor) {
        ImageItem item = new ImageItem();
        // getColumnIndexOrThrow needs every column in the projection, which is why
        // readTakenPicture uses the same column list.
        item.name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
        item.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        item.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
        item.width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH));
        item.height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT));
        item.mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE));
        item.addTime = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED));
        return item;
    }

    /**
     * position counts the camera tile when it is shown, so the image is item position - 1 then.
     */
    public void onImageItemClick(View view, ImageItem imageItem, int position) {
        // With the camera tile shown, a tap at grid position 5 is image index 4.
        position = imagePicker.isShowCamera() ? position - 1 : position;
        if (imagePicker.isMultiMode()) {
            Intent intent = new Intent(this, ImagePreviewActivity.class);
            intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
            intent.putExtra(ImagePicker.EXTRA_IS_ORIGIN, isOrigin);
            // The preview opens at that index of the current folder items; its result returns to
            // onActivityResult.
            startActivityForResult(intent, ImagePicker.REQUEST_CODE_PREVIEW);
        } else {
            imagePicker.clearSelectedImages();
            // Single mode replaces the whole selection with the tapped image.
            imagePicker.addSelectedImageItem(0, imagePicker.getCurrentImageFolderItems().get(position), true);
            if (imagePicker.isCrop()) {
                startActivityForResult(new Intent(this, ImageCropActivity.class), ImagePicker.REQUEST_CODE_CROP);
            } else {
                returnResult();
            }
        }
    }

    private void returnResult() {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, imagePicker.getSelectedImages());
        // isOrigin is whatever the preview last reported, false if it was never opened.
        data.putExtra(ImagePicker.EXTRA_IS_ORIGIN, isOrigin);
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }

    private void onCameraClick() {
        // The camera and storage write permissions are requested together, and the answer arrives
        // under REQUEST_PERMISSION_CAMERA.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            takePicture();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_CAMERA);
        }
    }

    /** The camera writes into a new MediaStore entry, whose file path the result then reads. */
    private void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without a camera app nothing is inserted into MediaStore.
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, R.string.ip_no_camera, Toast.LENGTH_SHORT).show();
            return;
        }
        ContentValues values = new ContentValues();
        // Milliseconds in the name keep two shots within the same second from sharing a name.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + time + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Creates an empty row for the camera to write into; null means the insert failed.
        takeUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (takeUri == null) {
            Toast.makeText(this, R.string.ip_no_camera, Toast.LENGTH_SHORT).show();
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, takeUri);
        // The grant flags let the camera app write into the row this app owns.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, ImagePicker.REQUEST_CODE_TAKE);
    }

    private ImageItem readTakenPicture() {
        String[] projection = {
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.DATE_ADDED};
        Cursor cursor = getContentResolver().query(takeUri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // An empty cursor gives null, which the caller treats like a cancelled shot.
            return cursor.moveToFirst() ? readItem(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ImagePicker.REQUEST_CODE_TAKE) {
            // A camera result with no pending row is ignored.
            if (takeUri == null) {
                return;
            }
            // The camera branch is tested first, so a camera result never reaches the forwarding
            // branch below.
            ImageItem item = resultCode == RESULT_OK ? readTakenPicture() : null;
            if (item == null || item.path == null) {
                // Cancelled: the empty entry made for the shot is dropped.
                getContentResolver().delete(takeUri, null, null);
                takeUri = null;
                return;
            }
            takeUri = null;
            // Overrides the row's DATE_ADDED with the current time in seconds.
            item.addTime = System.currentTimeMillis() / 1000;
            ImagePicker.galleryAddPic(this, new File(item.path));
            if (imagePicker.isMultiMode()) {
                // At the limit the photo is kept in MediaStore but not selected, and the screen
                // still returns.
                if (imagePicker.getSelectImageCount() < imagePicker.getSelectLimit()) {
                    imagePicker.addSelectedImageItem(imagePicker.getSelectImageCount(), item, true);
                }
                returnResult();
            } else {
                imagePicker.clearSelectedImages();
                imagePicker.addSelectedImageItem(0, item, true);
                if (imagePicker.isCrop()) {
                    startActivityForResult(new Intent(this, ImageCropActivity.class), ImagePicker.REQUEST_CODE_CROP);
                } else {
                    returnResult();
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            // Crop or preview finished the pick: hand their result on.
            setResult(ImagePicker.RESULT_CODE_ITEMS, data);
            // Only RESULT_CODE_ITEMS with data finishes here; a cancelled crop leaves the grid
            // open with the single pick still selected.
            finish();
        } else if (requestCode == ImagePicker.REQUEST_CODE_PREVIEW && data != null) {
            // The preview closed without finishing: take its original-size choice and redraw,
            // since selections may have changed there.
            isOrigin = data.getBooleanExtra(ImagePicker.EXTRA_IS_ORIGIN, false);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onImageSelected(int position, ImageItem item, boolean isAdd) {
        // Called by the singleton for every selection change, including ones made on the preview
        // screen.
        updateOkButton();
        adapter.notifyDataSetChanged();
    }

    private void updateOkButton() {
        int count = imagePicker.getSelectImageCount();
        // The label shows count and limit; at zero the button is disabled and half transparent.
        btnOk.setText(getString(R.string.ip_complete_count, count, imagePicker.getSelectLimit()));
        btnOk.setEnabled(count > 0);
        btnOk.setAlpha(count > 0 ? 1f : 0.5f);
    }

    private class ImageGridAdapter extends BaseAdapter {

        private static final int TYPE_CAMERA = 0;
        private static final int TYPE_IMAGE = 1;

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Only position 0 is the camera tile, and only while isShowCamera() is true.
            return imagePicker.isShowCamera() && position == 0 ? TYPE_CAMERA : TYPE_IMAGE;
        }

        @Override
        public int getCount() {
            int size = imagePicker.getCurrentImageFolderItems().size();
            return imagePicker.isShowCamera() ? size + 1 : size;
        }

        @Override
        public ImageItem getItem(int position) {
            if (imagePicker.isShowCamera()) {
                // null for the camera tile; getView returns before calling getItem for that tile.
                return position == 0 ? null : imagePicker.getCurrentImageFolderItems().get(position - 1);
            }
            return imagePicker.getCurrentImageFolderItems().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (getItemViewType(position) == TYPE_CAMERA) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(ImageGridActivity.this).inflate(R.layout.ip_item_camera, parent, false);
                    // The height equals the computed column width, so tiles are square.
                    convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemWidth));
                }
                // The listener is set on every bind because a recycled view may have come from
                // another position.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCameraClick();
                    }
                });
                return convertView;
            }

            final ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(ImageGridActivity.this).inflate(R.layout.ip_item_image_grid, parent, false);
                convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemWidth));
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final ImageItem item = getItem(position);
            boolean checked = imagePicker.isSelect(item);
            holder.cbCheck.setChecked(checked);
            holder.mask.setVisibility(checked ? View.VISIBLE : View.GONE);
            holder.checkArea.setVisibility(imagePicker.isMultiMode() ? View.VISIBLE : View.GONE);
            holder.checkArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A selected item is removed. An unselected one is refused with a toast at the
                    // limit, otherwise appended at the end of the selection.
                    if (imagePicker.isSelect(item)) {
                        imagePicker.addSelectedImageItem(position, item, false);
                    } else if (imagePicker.getSelectImageCount() >= imagePicker.getSelectLimit()) {
                        Toast.makeText(ImageGridActivity.this, getString(R.string.ip_select_limit, imagePicker.getSelectLimit()), Toast.LENGTH_SHORT).show();
                    } else {
                        imagePicker.addSelectedImageItem(imagePicker.getSelectImageCount(), item, true);
                    }
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onImageItemClick(v, item, position);
                }
            });
            // setOldController lets Fresco reuse the recycled view's controller, and ResizeOptions
            // decodes the image at tile size instead of full size.
            holder.thumb.setController(Fresco.newDraweeControllerBuilder()
                    .setOldController(holder.thumb.getController())
                    .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Utils.getImageUri(item.path))
                            .setResizeOptions(new ResizeOptions(itemWidth, itemWidth))
                            .build())
                    .build());
            return convertView;
        }
    }

    private static class ViewHolder {
        final SimpleDraweeView thumb;
        final View mask;
        final View checkArea;
        final CheckBox cbCheck;

        ViewHolder(View view) {
            thumb = (SimpleDraweeView) view.findViewById(R.id.ip_iv_thumb);
            // Centre-crop fills the square tile whatever the image's aspect ratio.
            thumb.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            mask = view.findViewById(R.id.ip_mask);
            checkArea = view.findViewById(R.id.ip_check_area);
            cbCheck = (CheckBox) view.findViewById(R.id.ip_cb_check);
        }
    }
}
