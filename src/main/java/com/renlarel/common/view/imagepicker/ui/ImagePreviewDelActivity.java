/*
 * Pages through an image list handed in by the caller and lets the user delete the current image
 * after confirming. It reuses ImagePreviewActivity's PageAdapter over its own list. A delete
 * removes the item from that shared list, then notifies the adapter so pages are rebuilt. The back
 * button, the system back and emptying the list all go through onBackPressed, which returns
 * whatever remains.
 */
package com.renlarel.common.view.imagepicker.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renlarel.R;
import com.renlarel.common.view.imagepicker.ImagePicker;
import com.renlarel.common.view.imagepicker.bean.ImageItem;

import java.util.ArrayList;

/**
 * Pages through the images handed in under EXTRA_IMAGE_ITEMS from EXTRA_SELECTED_IMAGE_POSITION
 * and lets the user delete them. Leaving returns RESULT_CODE_BACK with the images kept under
 * EXTRA_IMAGE_ITEMS; deleting the last one leaves at once.
 */
public class ImagePreviewDelActivity extends Activity {

    private ArrayList<ImageItem> images;
    private ViewPager viewPager;
    private ImagePreviewActivity.PageAdapter adapter;
    private TextView tvTitle;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ip_activity_image_preview_del);
        // A missing extra becomes an empty list, so the title, size and result still work; the
        // pager then has no pages.
        images = (ArrayList<ImageItem>) getIntent().getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
        if (images == null) {
            images = new ArrayList<>();
        }
        int position = getIntent().getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0);

        tvTitle = (TextView) findViewById(R.id.ip_tv_title);
        findViewById(R.id.ip_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Button btnDel = (Button) findViewById(R.id.ip_btn_ok);
        // The shared layout's done button is relabelled and reused as the delete button.
        btnDel.setText(R.string.ip_delete);
        btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });

        viewPager = (ViewPager) findViewById(R.id.ip_viewpager);
        // The adapter holds this same list object, so removals below are what it sees after
        // notifyDataSetChanged.
        adapter = new ImagePreviewActivity.PageAdapter(this, images);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
        viewPager.setCurrentItem(position, false);
        updateTitle();
    }

    private void updateTitle() {
        // For example, on the third of five images it formats 3 and 5.
        tvTitle.setText(getString(R.string.ip_preview_index, viewPager.getCurrentItem() + 1, images.size()));
    }

    private void showDeleteDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.ip_delete_confirm)
                .setNegativeButton(R.string.ip_cancel, null)
                .setPositiveButton(R.string.ip_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes the visible image. After the notify, the pager keeps its index,
                        // clamped to the new count, so it shows the following image, or the
                        // previous one when the last was removed.
                        images.remove(viewPager.getCurrentItem());
                        if (images.isEmpty()) {
                            // Deleting the only image leaves at once with an empty list instead of
                            // showing an empty pager.
                            onBackPressed();
                        } else {
                            adapter.notifyDataSetChanged();
                            updateTitle();
                        }
                    }
                })
                .show();
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        // Sent even when nothing was deleted, so the caller can always replace its list with this
        // one.
        data.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, images);
        setResult(ImagePicker.RESULT_CODE_BACK, data);
        finish();
    }
}
