/*
 * Shows the picker's current folder images one per page, starting at the passed position. The user
 * can move the shown image in or out of the shared ImagePicker selection and choose whether
 * originals are wanted. The activity registers with the picker as a selection listener, and
 * onImageSelected refreshes the done button and check box from the picker's state rather than from
 * local fields. The page listener and showPage keep the title and check box in step with the
 * visible page. The listener registered in onCreate is removed in onDestroy.
 */
package com.renlarel.common.view.imagepicker.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

import java.util.List;

/**
 * Pages through the grid's images (ImagePicker.getCurrentImageFolderItems()) from
 * EXTRA_SELECTED_IMAGE_POSITION, with a box to select the shown image and one for the originals.
 * "完成" returns RESULT_CODE_ITEMS with the selection; back returns RESULT_CODE_BACK with isOrigin.
 */
public class ImagePreviewActivity extends Activity implements ImagePicker.OnImageSelectedListener {

    private ImagePicker imagePicker;
    private List<ImageItem> images;
    private ViewPager viewPager;
    private TextView tvTitle;
    private Button btnOk;
    private CheckBox cbCheck;
    private CheckBox cbOrigin;
    private boolean isOrigin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ip_activity_image_preview);
        imagePicker = ImagePicker.getInstance();
        imagePicker.addOnImageSelectedListener(this);
        // This is the picker's own list, and the pager adapter is built on the same object, so a
        // page index from getCurrentItem indexes it directly.
        images = imagePicker.getCurrentImageFolderItems();
        isOrigin = getIntent().getBooleanExtra(ImagePicker.EXTRA_IS_ORIGIN, false);
        // Defaults to the first page when the extra is absent.
        int position = getIntent().getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0);

        tvTitle = (TextView) findViewById(R.id.ip_tv_title);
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
                // Finishing with nothing selected takes the image on screen.
                if (imagePicker.getSelectImageCount() == 0 && !images.isEmpty()) {
                    // Index 0 is used because the selection is empty at this point; the image is
                    // the one on the visible page.
                    imagePicker.addSelectedImageItem(0, images.get(viewPager.getCurrentItem()), true);
                }
                Intent data = new Intent();
                // The selection is read after the possible insertion above, so an image picked
                // automatically is included in the result.
                data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, imagePicker.getSelectedImages());
                data.putExtra(ImagePicker.EXTRA_IS_ORIGIN, isOrigin);
                setResult(ImagePicker.RESULT_CODE_ITEMS, data);
                finish();
            }
        });

        cbOrigin = (CheckBox) findViewById(R.id.ip_cb_origin);
        cbOrigin.setChecked(isOrigin);
        cbOrigin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only recorded here; it reaches the caller through the result intent of either
                // exit.
                isOrigin = isChecked;
            }
        });
        cbCheck = (CheckBox) findViewById(R.id.ip_cb_check);
        cbCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time this runs, the click has already toggled the box, so the branch is
                // chosen from the picker's state, not from the box. Example with a limit of 9: if
                // the image is selected it is removed; if 9 are already selected a toast is shown;
                // otherwise the image is appended at index getSelectImageCount().
                int current = viewPager.getCurrentItem();
                ImageItem item = images.get(current);
                if (imagePicker.isSelect(item)) {
                    imagePicker.addSelectedImageItem(current, item, false);
                } else if (imagePicker.getSelectImageCount() >= imagePicker.getSelectLimit()) {
                    Toast.makeText(ImagePreviewActivity.this, getString(R.string.ip_select_limit, imagePicker.getSelectLimit()), Toast.LENGTH_SHORT).show();
                    // Undoes the check that the click itself applied, since the image was not
                    // added.
                    cbCheck.setChecked(false);
                } else {
                    imagePicker.addSelectedImageItem(imagePicker.getSelectImageCount(), item, true);
                }
            }
        });

        // The click listeners above read viewPager, but they can only run after onCreate has
        // returned and this has been assigned.
        viewPager = (ViewPager) findViewById(R.id.ip_viewpager);
        viewPager.setAdapter(new PageAdapter(this, images));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        viewPager.setCurrentItem(position, false);
        // When position is 0 the pager is already on that page and onPageSelected does not fire,
        // so the title and box are set directly.
        showPage(position);
        updateOkButton();
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops the long-lived picker from calling into, and holding on to, a
        // destroyed activity.
        imagePicker.removeOnImageSelectedListener(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        // Only the originals flag goes back; the selection itself stays in the shared picker and
        // is not put in the intent.
        data.putExtra(ImagePicker.EXTRA_IS_ORIGIN, isOrigin);
        setResult(ImagePicker.RESULT_CODE_BACK, data);
        finish();
    }

    private void showPage(int position) {
        // Shown 1-based: position 2 of 10 images formats as index 3 with total 10.
        tvTitle.setText(getString(R.string.ip_preview_index, position + 1, images.size()));
        // Guards against a position from the extra that is past the list end; the title is still
        // set in that case.
        if (position < images.size()) {
            cbCheck.setChecked(imagePicker.isSelect(images.get(position)));
        }
    }

    @Override
    public void onImageSelected(int position, ImageItem item, boolean isAdd) {
        // Runs for any change, whichever image it concerns, so the count and the current page's
        // box both refresh.
        updateOkButton();
        showPage(viewPager.getCurrentItem());
    }

    private void updateOkButton() {
        // Shows the selected count against the limit, e.g. 3 and 9.
        btnOk.setText(getString(R.string.ip_complete_count, imagePicker.getSelectImageCount(), imagePicker.getSelectLimit()));
    }

    /**
     * One fit-centre image per page, read from each item's path.
     */
    static class PageAdapter extends PagerAdapter {

        private final Context context;
        private final List<ImageItem> items;
        /**
         * Screen size becomes the decode target in instantiateItem, so bitmaps are resized to
         * roughly screen size rather than decoded at full size.
         */
        private final int screenWidth;
        private final int screenHeight;

        PageAdapter(Context context, List<ImageItem> items) {
            this.context = context;
            this.items = items;
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a fresh view that destroyItem later removes; views are not recycled.
            SimpleDraweeView view = new SimpleDraweeView(context);
            view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            view.setController(Fresco.newDraweeControllerBuilder()
                    .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Utils.getImageUri(items.get(position).path))
                            .setResizeOptions(new ResizeOptions(screenWidth, screenHeight))
                            .build())
                    .build());
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /** Pages are rebuilt after a change (an image deleted), so none shows a stale image. */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
