/*
 * Handles the write-homework screen's network work: loading an existing homework and its status,
 * saving a draft, and submitting or redoing the homework. Each is a restartable request keyed by a
 * REQUEST_ constant that reads the inherited body form when it runs. The submit and draft methods
 * build the form, then either hand it to setUploadBitmap with the request id when pictures are
 * attached, or build and start it directly. The fields mHavePic and forward carry per-call state
 * into the response handlers. getAlreadyImgs seeds the image picker with server images and records
 * their ids for getNetImageIds.
 */
package com.open.face2facestudent.business.work;

import android.os.Bundle;
import android.text.TextUtils;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.common.view.imagepicker.ImagePicker;
import com.renlarel.common.view.imagepicker.bean.ImageItem;
import com.renlarel.common.view.ninegrid.ImageInfo;
import com.renlarel.factory.bean.HomeworkBean;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.ExceptionToastUtil;
import com.renlarel.utils.TongjiUtil;
import com.open.face2facecommon.entity.HomeWorkStatus;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.SendImgPresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class WriteWorkPresenter extends SendImgPresenter<WriteWorkActivity> {
    private final int REQUEST_HOMEWORK_DETAIL = 4;
    private final int REQUEST_SAVE_DRAFT = 5;
    private final int REQUEST_SAVE_HOMEWORK = 6;
    private final int REQUEST_HOMEWORK_STATUS = 7;

    /**
     * Whether the last submit or draft had pictures; passed to the error toast when a submit
     * fails.
     */
    private boolean mHavePic;
    private List<String> netImageIds;
    /**
     * Set by saveDraftHomework and handed to handlerSaveDraft when the draft response arrives. A
     * second draft call before then overwrites it.
     */
    private boolean forward;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // On a detail result, the loading dialog closes and the view fills in the homework.
        restartableFirst(REQUEST_HOMEWORK_DETAIL, new Func0<Observable<OpenResponse<HomeworkBean>>>() {
            @Override
            public Observable<OpenResponse<HomeworkBean>> call() {
                return TApplication.getServerAPI().getHomeworkDetail(body);
            }
        }, new NetCallBack<WriteWorkActivity, HomeworkBean>() {
            @Override
            public void callBack(WriteWorkActivity v, HomeworkBean homeworkBean) {
                DialogManager.getInstance().dismissNetLoadingView();
                v.handlerHomewordDetail(homeworkBean);
            }
        }, new BaseToastNetError());

        // 获取保存到草稿的响应值
        restartableFirst(REQUEST_SAVE_DRAFT, new Func0<Observable<OpenResponse<HomeworkBean>>>() {
            @Override
            public Observable<OpenResponse<HomeworkBean>> call() {
                return TApplication.getServerAPI().saveHomework2Draft(body);
            }
        }, new NetCallBack<WriteWorkActivity, HomeworkBean>() {
            @Override
            public void callBack(WriteWorkActivity v, HomeworkBean homeworkBean) {
                DialogManager.getInstance().dismissNetLoadingView();
                v.handlerSaveDraft(homeworkBean,forward);
            }
        }, new BaseToastNetError());
        //作业提交或者重做
        restartableFirst(REQUEST_SAVE_HOMEWORK, new Func0<Observable<OpenResponse<HomeworkBean>>>() {
            @Override
            public Observable<OpenResponse<HomeworkBean>> call() {
                return TApplication.getServerAPI().saveHomework(body);
            }
        }, new NetCallBack<WriteWorkActivity, HomeworkBean>() {
            // After the view handles success, the selected images are cleared through the
            // inherited clearImg.
            @Override
            public void callBack(WriteWorkActivity v, HomeworkBean homeworkBean) {
                v.workCommitSuccess(homeworkBean);
                clearImg();
            }
        }, new BaseToastNetError<WriteWorkActivity>() {
            // On failure, a statistics event is logged, the loading dialog is closed, and the
            // error is reported with the submit-failed text and the picture flag.
            @Override
            public void call(WriteWorkActivity v, Throwable throwable) {
                TongjiUtil.tongJiOnEvent(getView(), getView().getString(R.string.id_do_homework_failed));
                DialogManager.getInstance().dismissNetLoadingView();
                ExceptionToastUtil.checkHttpException(throwable, v.getInternetStr(), "提交失败",
                        "homeworkSave", true, v,mHavePic);
            }
        });
        restartableFirst(REQUEST_HOMEWORK_STATUS, new Func0<Observable<OpenResponse<HomeWorkStatus>>>() {
            @Override
            public Observable<OpenResponse<HomeWorkStatus>> call() {
                return TApplication.getServerAPI().getHomeworkStatus(body);
            }
        }, new NetCallBack<WriteWorkActivity, HomeWorkStatus>() {
            @Override
            public void callBack(WriteWorkActivity v, HomeWorkStatus homeWorkStatus) {
                // The status result is passed to the view after the loading dialog closes.
                DialogManager.getInstance().dismissNetLoadingView();
                v.handlerHomeworkStatus(homeWorkStatus);
            }

        }, new BaseToastNetError());
    }

    /**
     * id	作业ID(用于更新)	否
     title	作业标题	否
     courseId	学科ID	否
     content	作业内容	否
     */
    public void  saveOrUpdateHomework(String homeworkId, String title, String content, String activityId,
                                       String courseId,boolean havePic,List<String> imageDeleteIds,
                                       List<String> extDeleteIds){
        MultipartBody.Builder builder = getBuilder();
        // An id is sent only when it is non-empty, which makes the request an update of that
        // homework. The analytics event below is chosen by the same test.
        if(!TextUtils.isEmpty(homeworkId)) {
            builder.addFormDataPart("id", homeworkId);
        }
        builder.addFormDataPart("title",title);
        builder.addFormDataPart("content",content);
        builder.addFormDataPart("activityId",activityId);
        builder.addFormDataPart("courseId",courseId);
        // deletePictureIdList   待删除图片ID
        if (imageDeleteIds != null && imageDeleteIds.size() > 0){
            for (int i = 0; i < imageDeleteIds.size(); i++) {
                builder.addFormDataPart("deletePictureIdList",imageDeleteIds.get(i));
            }
        }
        if (extDeleteIds != null && !extDeleteIds.isEmpty()) {
            for (int i = 0; i< extDeleteIds.size(); i++) {
                builder.addFormDataPart("deleteAttachmentIdList",extDeleteIds.get(i));
            }
        }

        // With pictures, the form is left to setUploadBitmap with the request id instead of being
        // built here, so this branch does not touch body or call start.
        if(havePic){
            mHavePic = havePic;
            setUploadBitmap(builder, REQUEST_SAVE_HOMEWORK);
        }else {
            mHavePic = false;
            body = builder.build();
            start(REQUEST_SAVE_HOMEWORK);
        }
        if(!TextUtils.isEmpty(homeworkId)) {
            TongjiUtil.tongJiOnEvent(getView(),getView().getResources().getString(R.string.id_reset_homework));
        }else {
            TongjiUtil.tongJiOnEvent(getView(),getView().getResources().getString(R.string.id_do_homework));
        }
    }

    /**
     * 保存草稿
     *
       title	作业标题	否
       courseId	学科ID	否
       content	作业内容	否
     */
    public void saveDraftHomework(String title, String content,
                                  String activityId,String courseId, boolean havePic,
                                  List<String> imageDeleteIds, List<String> extDeleteIds
                                  ,boolean forward){
        // Stored before the form is built so the draft response handler can pass it back to the
        // view.
        this.forward = forward;
        MultipartBody.Builder builder = getBuilder();
        // Same form as a submit, but without an id, and sent to the draft endpoint.
        builder.addFormDataPart("title",title);
        builder.addFormDataPart("content",content);
        builder.addFormDataPart("activityId",activityId);
        builder.addFormDataPart("courseId",courseId);
        // deletePictureIdList   待删除图片ID
        if (imageDeleteIds != null && imageDeleteIds.size() > 0){
            for (int i = 0; i < imageDeleteIds.size(); i++) {
                builder.addFormDataPart("deletePictureIdList",imageDeleteIds.get(i));
            }
        }
        if (extDeleteIds != null && !extDeleteIds.isEmpty()) {
            for (int i = 0; i< extDeleteIds.size(); i++) {
                builder.addFormDataPart("deleteAttachmentIdList",extDeleteIds.get(i));
            }
        }

        if(havePic){
            mHavePic = havePic;
            setUploadBitmap(builder, REQUEST_SAVE_DRAFT);
        }else {
            mHavePic = false;
            body = builder.build();
            start(REQUEST_SAVE_DRAFT);
        }
    }


    /**
     * 获取作业内容
     */
    public void getHomeworkDetail(String activityId, String studentId){
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("activityId",activityId);
        // The student id is sent as the userId field.
        builder.addFormDataPart("userId",studentId);
        body = builder.build();
        start(REQUEST_HOMEWORK_DETAIL);
    }

    public void getHomeworkStatus(String activityId){
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("activityId",activityId);
        body = builder.build();
        start(REQUEST_HOMEWORK_STATUS);
    }


    public List<ImageItem> getAlreadyImgs(List<ImageInfo> imgs, ImagePicker imagePicker){
        // Reset on every call, so the ids reflect only the latest image list. A null or empty list
        // leaves it empty.
        netImageIds = new ArrayList<>();
        List<ImageItem> images = new ArrayList<>();
        if (imgs != null && imgs.size() > 0) {
            for (int i = 0; i < imgs.size(); i++) {
                ImageInfo imginfo = imgs.get(i);
                // Server images are wrapped as ImageItems with mimeType "net" and the
                // identification as the name, so id 42 gives name "42". Each is then registered as
                // selected in the picker at the same index.
                ImageItem imageItem = new ImageItem();
                imageItem.path = imginfo.getUrl();
                imageItem.mimeType = "net";
                imageItem.name = (imginfo.getIdentification()+"");
                images.add(imageItem);
                imagePicker.addSelectedImageItem(i, imageItem, true);
                netImageIds.add((imginfo.getIdentification()+""));
            }
        }
        return images;
    }

    public List<String> getNetImageIds() {
        // Before getAlreadyImgs has run, a fresh empty list is returned. It is not stored, so
        // changes to it are lost.
        return netImageIds==null?new ArrayList<String>():netImageIds;
    }
}
