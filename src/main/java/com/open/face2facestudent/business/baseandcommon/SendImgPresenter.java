package com.open.face2facestudent.business.baseandcommon;

import com.renlarel.common.view.imagepicker.ImagePicker;
import com.renlarel.common.view.imagepicker.bean.ImageItem;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Presenter of the screens that post a form with the pictures picked in the ImagePicker. The
 * request factories read body, which is built before start.
 */
public class SendImgPresenter<V> extends BasePresenter<V> {

    protected MultipartBody body;

    /**
     * Adds each picked picture to the form as a "ps" file part, builds body and starts the
     * request. Pictures marked "net" are already on the server and are not sent again. The request
     * id is boxed so that a subclass may keep a private setUploadBitmap(Builder, int) of its own.
     */
    protected void setUploadBitmap(MultipartBody.Builder builder, Integer requestId) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        for (ImageItem imageItem : imagePicker.getSelectedImages()) {
            if ("net".equals(imageItem.mimeType)) {
                continue;
            }
            File file = new File(imageItem.path);
            builder.addFormDataPart("ps", file.getAbsolutePath(), RequestBody.create(MediaType.parse("image/png"), file));
        }
        body = builder.build();
        start(requestId);
    }

    /**
     * Empties the picker's selection once the post has gone through.
     */
    protected void clearImg() {
        ImagePicker.getInstance().clearSelectedImages();
    }
}
