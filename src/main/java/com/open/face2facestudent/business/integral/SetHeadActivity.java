/*
 * Lets the user replace their avatar with a new camera photo or with an image picked from the
 * image grid. The chosen image is shown at once, and its path is handed to SetHeadPresenter for
 * upload. The camera route writes into the file held in takeImageFile, which survives activity
 * recreation through the saved-state bundle and is read back in onActivityResult. The picker route
 * reads the first item of the returned list. When the presenter reports success,
 * uploadAvatarSucess stores the returned user, swaps the prompt for success text and animates the
 * points reward line.
 */
package com.open.face2facestudent.business.integral;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlarel.base.BaseMethodImp;
import com.renlarel.common.view.frescophotowall.frescohelper.utils.DensityUtil;
import com.renlarel.common.view.imagepicker.ImagePicker;
import com.renlarel.common.view.imagepicker.Utils;
import com.renlarel.common.view.imagepicker.bean.ImageItem;
import com.renlarel.common.view.imagepicker.ui.ImageGridActivity;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.helper.SpannableHelper;
import com.renlarel.permission.GrantedListener;
import com.renlarel.permission.PermissionUtils;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.ImageUtils;
import com.renlarel.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.utils.PreferencesHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(SetHeadPresenter.class)
public class SetHeadActivity extends BaseActivity<SetHeadPresenter> implements BaseMethodImp {
    ImagePicker imagePicker = ImagePicker.getInstance();
    public static final int REQUEST_CODE_TOKEPHOTO = 100;
    public static final int REQUEST_CODE_TOKEPICTURE = 200;
    private File takeImageFile;
    @BindView(R.id.iv_avatar)
    SimpleDraweeView iv_avatar;
    @BindView(R.id.set_head_tv)
    TextView set_head_tv;
    @BindView(R.id.set_head_success)
    TextView set_head_success;
    @BindView(R.id.set_score_success)
    TextView set_score_success;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera output path so that a result arriving after the activity was
        // recreated still finds the photo; without this, onActivityResult would see null and show
        // the failure toast.
        if (savedInstanceState != null) {
            String savedPath = savedInstanceState.getString("takeImageFile");
            if (savedPath != null) {
                takeImageFile = new File(savedPath);
            }
        }
        setContentView(R.layout.activity_sethead);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (takeImageFile != null) {
            outState.putString("takeImageFile", takeImageFile.getAbsolutePath());
        }
    }

    @Override
    public void getIntentData() {

    }

    @Override
    protected void leftLayoutClicked() {
        super.leftLayoutClicked();
        TongjiUtil.tongJiOnEvent(this, "id_head_return");
    }

    @Override
    public void initView() {
        initTitle("设置头像");
    }

    @Override
    public void setViewData(Object data) {

    }

    @Override
    public void addEvent() {

    }


    @Override
    public void onSucceed(Object response) {

    }

    @Override
    public void onFailed() {

    }

    @Override
    public void onEmptyView() {

    }

    @OnClick({R.id.cancel,R.id.carmer_tv,R.id.picture_tv})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.cancel) {
            onBackPressed();
            TongjiUtil.tongJiOnEvent(this, "id_head_cancel");
        } else if (i == R.id.carmer_tv) {// take photo
            TongjiUtil.tongJiOnEvent(this, "id_head_camera");
            // takePicture runs only from the grant callback, so the camera opens only after the
            // camera and both storage permissions are granted.
            PermissionUtils.getInstance().requestPermission(mContext, null, new GrantedListener<List<String>>() {
                @Override
                public void permissionSuccess(List<String> data) {
                    takePicture(SetHeadActivity.this, REQUEST_CODE_TOKEPHOTO);
                }
            }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else if (i == R.id.picture_tv) {// pick photo
            TongjiUtil.tongJiOnEvent(this, "id_head_photo");
            // These settings live on the ImagePicker singleton, so they must be set before
            // ImageGridActivity starts: no camera tile and cropping on.
            ImagePicker.getInstance().setShowCamera(false);
            TApplication.getInstance().changePickerModeAndClear(false,1);
            ImagePicker.getInstance().setCrop(true);
            Intent intent = new Intent(this, ImageGridActivity.class);
            startActivityForResult(intent, REQUEST_CODE_TOKEPICTURE);
        }

    }

    /**
     * 打开系统照相机
     *
     * @param activity
     */
     public void takePicture(Activity activity, int requestCode) {
        // Clearing first means the photo added in onActivityResult becomes the only selected item
        // at index 0.
        ImagePicker.getInstance().clearSelectedImages();//清除之前选中的数据
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The camera opens, with an output file prepared, only when some camera app can handle it.
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            // The target folder is DCIM/camera on external storage when it exists, else the data
            // directory. createFile then makes an IMG_-prefixed .jpg in that folder; if it returns
            // null, the camera still starts but with no output extra.
            if (Utils.existSDCard())
            {
                takeImageFile = new File(Environment.getExternalStorageDirectory(), "/DCIM/camera/");
            }
            else{
                takeImageFile = Environment.getDataDirectory();
            }
            takeImageFile = imagePicker.createFile(takeImageFile, "IMG_", ".jpg");
            if (takeImageFile != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(takeImageFile));
            }
            // The result comes back to the passed activity's onActivityResult with requestCode,
            // which is REQUEST_CODE_TOKEPHOTO (100) from onClick.
            activity.startActivityForResult(takePictureIntent, requestCode);
        }
        }
     @Override
     public void onActivityResult(int requestCode, int resultCode, Intent data) {
         String picPtah = null;
         // Only code 100 is treated as a camera result; every other request code, including 200,
         // falls through to the album branch.
         if (requestCode == REQUEST_CODE_TOKEPHOTO) {//拍照
             // Null here means createFile returned null or the path was not restored, so there is
             // no photo to read.
             if (null == takeImageFile) {
                 showToast("拍摄失败，请检查相机权限是否开启");
                 return;
             }
             File imageFile;
             imageFile = new File(takeImageFile.getAbsolutePath());
             // The file exists only if the camera wrote to it; otherwise the same failure toast is
             // shown and nothing is uploaded.
             if (imageFile.exists()) {
                 imagePicker.galleryAddPic(this, takeImageFile);
                 ImageItem imageItem = new ImageItem();
                 imageItem.path = takeImageFile.getAbsolutePath();
                 // Registers the photo with the gallery and places it at index 0 of the picker's
                 // selection.
                 imagePicker.addSelectedImageItem(0, imageItem, true);
                 picPtah = takeImageFile.getAbsolutePath();
             } else {
                 showToast("拍摄失败，请检查相机权限是否开启");
                 return;
             }

         } else {//选择相册
             // With no returned intent there is no path, so nothing is shown or uploaded.
             if (data == null) {
                 return;
             }
             ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
             // Only the first returned item is used.
             picPtah = images.get(0).path;
         }
         if (picPtah.contains("http")){
             ImageUtils.displayImage(this,iv_avatar,picPtah);
         }else {
             ImageUtils.displayImage(this,iv_avatar,"file://"+picPtah);
         }

         // The image is displayed before the upload finishes; on success the presenter later calls
         // uploadAvatarSucess.
         getPresenter().upLoadAvatar(picPtah);
         super.onActivityResult(requestCode, resultCode, data);
     }
    /**
     * Called from the presenter's success callback with the server's user. It saves that user
     * first, then shows the success texts and the avatar URL the server returned.
     */
    public void uploadAvatarSucess(UserBean bean){
        PreferencesHelper.getInstance().saveBean(bean);
        set_head_tv.setVisibility(View.GONE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.scale_out);
        set_score_success.startAnimation(animation);
        set_head_success.setVisibility(View.VISIBLE);
        set_score_success.setVisibility(View.VISIBLE);
        iv_avatar.setImageURI(bean.getAvatar());
        // Builds the reward line: for example, changeAvatorRewards of 5 gives "+5积分", with the 积分
        // part passed to partTextSize at 15dp converted to pixels.
        set_score_success.setText(new SpannableHelper("+" + bean.changeAvatorRewards + "积分").partTextSize("积分", DensityUtil.dip2px(this,15)));

    }
}
