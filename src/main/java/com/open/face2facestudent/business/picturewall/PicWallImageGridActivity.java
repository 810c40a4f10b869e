/*
 * Image-grid picker for the picture wall that changes what tapping a picture does. In multi-select
 * mode a tap opens the preview screen. In single-select mode it either opens the cropper or goes
 * straight to the posting screen with the picked image, passing on the wall's activity id.
 */
package com.open.face2facestudent.business.picturewall;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.renlarel.common.view.imagepicker.ImagePicker;
import com.renlarel.common.view.imagepicker.bean.ImageItem;
import com.renlarel.common.view.imagepicker.ui.ImageCropActivity;
import com.renlarel.common.view.imagepicker.ui.ImageGridActivity;
import com.renlarel.common.view.imagepicker.ui.ImagePreviewActivity;

public class PicWallImageGridActivity extends ImageGridActivity
{
    private String activityId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState)
    {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    public void onImageItemClick(View view, ImageItem imageItem, int position)
    {

        // With the camera cell shown first in the grid, adapter positions are shifted by one, so
        // tapping position 3 selects folder item 2.
        position = ImagePicker.getInstance().isShowCamera() ? position-1 : position;

        if(ImagePicker.getInstance().isMultiMode()){
            Intent intent = new Intent(this, ImagePreviewActivity.class);
            intent.putExtra("selected_image_position", position);
            intent.putExtra("isOrigin", isOrigin);
            startActivityForResult(intent, 1003);  //如果是多选，点击图片进入预览界面
        }else {
            // Clearing first leaves the tapped item as the only selection, at index 0, which the
            // posting branch reads back.
            ImagePicker.getInstance().clearSelectedImages();
            ImagePicker.getInstance().addSelectedImageItem(0, ImagePicker.getInstance().getCurrentImageFolderItems().get(position), true);
            if (ImagePicker.getInstance().isCrop()) {
                Intent intent = new Intent(this, ImageCropActivity.class);
                startActivityForResult(intent, 1002);   //单选需要裁剪，进入裁剪界面
            }else {
                // The id arrives as "params2" on the launching intent and is passed on under the
                // same key, with the image path as "params1".
                activityId = getIntent().getStringExtra("params2");
                Intent intent = new Intent(this, SendPicWallActivity.class);
                intent.putExtra("params1", ImagePicker.getInstance().getSelectedImages().get(0).path);
                intent.putExtra("params2", activityId);
                startActivity(intent);   //单选不需要裁剪，进入发布界面
            }
        }
    }
}
