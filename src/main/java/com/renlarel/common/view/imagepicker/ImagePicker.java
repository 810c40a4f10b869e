package com.renlarel.common.view.imagepicker;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.renlarel.common.view.imagepicker.bean.ImageItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The shared state of the image picker: mode (multi/single), selection limit, crop flag, camera
 * tile, the images of the grid now shown and the images selected so far. Screens set the mode
 * before launching ImageGridActivity, which returns the selection under EXTRA_RESULT_ITEMS with
 * RESULT_CODE_ITEMS.
 */
public class ImagePicker {

    public static final int REQUEST_CODE_TAKE = 1001;
    public static final int REQUEST_CODE_CROP = 1002;
    public static final int REQUEST_CODE_PREVIEW = 1003;
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final int RESULT_CODE_BACK = 1005;

    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final String EXTRA_SELECTED_IMAGE_POSITION = "selected_image_position";
    public static final String EXTRA_IMAGE_ITEMS = "extra_image_items";
    public static final String EXTRA_IS_ORIGIN = "isOrigin";

    private static ImagePicker instance;

    private boolean multiMode = true;
    private int selectLimit = 9;
    private boolean crop = false;
    private boolean showCamera = true;
    /** Kept as one instance for the picker's life, since adapters hold it. */
    private final ArrayList<ImageItem> selectedImages = new ArrayList<>();
    private ArrayList<ImageItem> currentImageFolderItems = new ArrayList<>();
    private final List<OnImageSelectedListener> imageSelectedListeners = new ArrayList<>();

    private ImagePicker() {
    }

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public boolean isCrop() {
        return crop;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    /** The device images the grid shows now, newest first. */
    public ArrayList<ImageItem> getCurrentImageFolderItems() {
        return currentImageFolderItems;
    }

    public void setCurrentImageFolderItems(ArrayList<ImageItem> items) {
        currentImageFolderItems = items;
    }

    public ArrayList<ImageItem> getSelectedImages() {
        return selectedImages;
    }

    public int getSelectImageCount() {
        return selectedImages.size();
    }

    public boolean isSelect(ImageItem item) {
        return selectedImages.contains(item);
    }

    public void clearSelectedImages() {
        selectedImages.clear();
    }

    /**
     * With isAdd the item is inserted at position in the selection (0 puts it first); otherwise
     * the item is removed. Listeners are told either way.
     */
    public void addSelectedImageItem(int position, ImageItem item, boolean isAdd) {
        if (isAdd) {
            selectedImages.add(position, item);
        } else {
            selectedImages.remove(item);
        }
        for (OnImageSelectedListener l : new ArrayList<>(imageSelectedListeners)) {
            l.onImageSelected(position, item, isAdd);
        }
    }

    public void addOnImageSelectedListener(OnImageSelectedListener l) {
        imageSelectedListeners.add(l);
    }

    public void removeOnImageSelectedListener(OnImageSelectedListener l) {
        imageSelectedListeners.remove(l);
    }

    /** The app's own picture folder for taken photos (internal storage when no card is mounted). */
    public File getDownloadPath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        return dir;
    }

    /** Where cropped images are written. */
    public File getCropCacheFolder(Context context) {
        return new File(context.getCacheDir(), "ImagePicker/cropTemp");
    }

    /**
     * A new, not yet written file in folder (created when missing) named prefix + time + suffix,
     * e.g. IMG_20240102_103000_123.jpg.
     */
    public static File createFile(File folder, String prefix, String suffix) {
        if (!folder.exists() || !folder.isDirectory()) {
            folder.mkdirs();
        }
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date());
        return new File(folder, prefix + time + suffix);
    }

    /** Lets the media scanner index the file, so it shows in the gallery and in this picker. */
    public static void galleryAddPic(Context context, File file) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{file.getAbsolutePath()}, null, null);
    }

    public interface OnImageSelectedListener {
        void onImageSelected(int position, ImageItem item, boolean isAdd);
    }
}
