/*
 * Screen where a student writes a homework answer: a title, a text body and picked images handled
 * by the base class, plus an attachment list from an existing homework. On creation it reads ids
 * and a mode from the intent and binds views. It then fills a sliding panel with the assignment
 * requirements, starts a network-speed monitor and asks the presenter for any existing homework.
 * Presenter results come back through handlerHomewordDetail, handlerHomeworkStatus,
 * handlerSaveDraft and workCommitSuccess. Submitting always passes through a status check first.
 * Back navigation compares the input with the loaded homework to decide between leaving and
 * prompting. currentHomework, extRemoveidList and the shared ImagePicker selection carry state
 * between these steps.
 */
package com.open.face2facestudent.business.work;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlarel.base.ImgPickWithTxtActivity;
import com.renlarel.common.view.CustomDialog;
import com.renlarel.common.view.imagepicker.ImagePicker;
import com.renlarel.common.view.imagepicker.bean.ImageItem;
import com.renlarel.common.view.imagepicker.ui.ImageGridActivity;
import com.renlarel.common.view.ninegrid.ImageInfo;
import com.renlarel.common.view.ninegrid.NineGridView;
import com.renlarel.common.view.ninegrid.preview.NineGridViewClickAdapter;
import com.renlarel.common.view.slidinglayer.SlidingLayer;
import com.renlarel.factory.bean.ActivityBean;
import com.renlarel.factory.bean.ExtfileEntity;
import com.renlarel.factory.bean.HomeworkBean;
import com.renlarel.helper.SpannableHelper;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.EmptyUtil;
import com.renlarel.utils.InputNullException;
import com.renlarel.utils.MaxLengthFilter;
import com.renlarel.utils.PackageUtils;
import com.renlarel.utils.ScreenUtils;
import com.renlarel.utils.StrUtils;
import com.renlarel.utils.ToastUtils;
import com.renlarel.utils.TongjiUtil;
import com.renlarel.utils.TrafficBean;
import com.open.face2facecommon.adapter.ExtFileAdapter;
import com.open.face2facecommon.adapter.OnExtFileClickListener;
import com.open.face2facecommon.entity.HomeWorkStatus;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.courses.ActivitysForwardListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnExtFileClickListener for the answer's attachment list. Implements
 * View.OnClickListener for the requirement attachment row and its download icon in the sliding
 * panel.
 */
@RequiresPresenter(WriteWorkPresenter.class)
public class WriteWorkActivity extends ImgPickWithTxtActivity<WriteWorkPresenter> implements OnExtFileClickListener, View.OnClickListener {

    //返回
    @BindView(R.id.toggle_iv)
    ImageView mTitleLeft;
    //文件集合
    @BindView(R.id.extRecyclerView)
    RecyclerView extRecyclerView;
    @BindView(R.id.extLayout)
    View extLayout;
    //提交
    @BindView(R.id.right_tv)
    TextView mTitleRight;
    //暂存
    @BindView(R.id.savelocal_iv)
    ImageView mSaveLocalIV;
    @BindView(R.id.title_tv)
    TextView mTitle;//标题
    //标题输入框
    @BindView(R.id.send_work_title_edt)
    EditText mTitleEdt;
    //图片按钮
    @BindView(R.id.upload_img_btn)
    ImageView uploadImgBtn;
    //文件按钮
    @BindView(R.id.upload_ext_btn)
    ImageView uploadExtBtn;

    // 活动title中的图片
    private NineGridView mHeadNgv;
    // 活动title中的标题
    private TextView mHeadTitleTv;
    // 活动title中的日期
    private TextView mHeadDateTv;
    // 活动title中的内容
    private TextView mHeadContentTv;

    //作业文件
    private ImageView extfileIcon, extfileDownload;
    private TextView extfileName;
    private LinearLayout mHomeExtLayout;

    @BindView(R.id.footer_layout)
    RelativeLayout footer_layout;


    @BindView(R.id.slidingLayer)
    SlidingLayer mSlidingLayer;
    @BindView(R.id.layoutBtnBg)
    View layoutBtnBg;
    @BindView(R.id.popMenuBg)
    View popMenuBg;
    @BindView(R.id.line_v)
    View titleLine;
    /**
     * First attachment of the assignment requirements, set in initPopMenuData. It stays null when
     * there is none, which is why onClick checks it.
     */
    private ExtfileEntity extfileEntity;
    /**
     * 数据类型
     */
    private int mType;

    /**
     * 活动id
     */
    private String activityId;

    /**
     * 活动用户id
     */
    private String activityUserId;

    /**
     * 课程id
     */
    private String courseId;

    /**
     * Null until the presenter returns an existing homework or a draft save succeeds. An
     * identification of 0 is treated like an unsaved draft, both for the save button and for the
     * attachment upload path.
     */
    private HomeworkBean currentHomework;

    private ExtFileAdapter extFileAdapter;
    /**
     * Ids of attachments the user removed on this screen. It is sent with draft saves and commits.
     * It stays null unless the loaded homework had attachments, and is emptied after each
     * successful draft save.
     */
    private List<String> extRemoveidList;
    /**
     * Request code for the success screen; onActivityResult finishes this screen when that result
     * comes back OK.
     */
    private final int REFRESH_FINISH_WROK = 11;

    /**
     * Character limits shared by the input filters in initView and the length checks in
     * commitHomework.
     */
    private int inputnum = 10000;
    private int titlenum = 20;

    /**
     * Besides returning the layout, creates the two watchers held in inherited fields. initView
     * later registers titleWathcer on mTitleEdt.
     */
    @Override
    protected int getCotentViewId() {
        titleWathcer = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only in mode 0 is the title mirrored into the inherited contents array, slot 1.
                if (mType == 0) contents[1] = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The counter shows the raw length, spaces included. The initial count set in
                // initView is trimmed.
                text_num.setText("" + charSequence.length());
                // Body text mirrored into contents slot 0, again only in mode 0.
                if (mType == 0) contents[0] = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        return R.layout.activity_write_work;
    }

    private void getIntentData() {
        // params3 defaults to 0, so a caller that omits it gets the "do homework" mode.
        activityId = getIntent().getStringExtra("params1");
        activityUserId = getIntent().getStringExtra("params2");
        mType = getIntent().getIntExtra("params3", 0);
        courseId = getIntent().getStringExtra("params4");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so mType and activityId already hold their values
        // for any override the base class invokes during creation.
        getIntentData();
        super.onCreate(savedInstanceState);
        // Binding must follow super.onCreate and precede initView, which uses the bound fields
        // straight away.
        ButterKnife.bind(this);
        initView();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initPopMenuView();
        initPopMenuData();
    }

    /**
     * 初始化作业要求弹层中的控件
     */
    private void initPopMenuView() {

        mHeadTitleTv = (TextView) findViewById(R.id.work_head_title_tv);
        mHeadDateTv = (TextView) findViewById(R.id.work_head_date_tv);
        mHeadContentTv = (TextView) findViewById(R.id.work_head_content_tv);
        mHeadNgv = (NineGridView) findViewById(R.id.work_head_ngv);

        mHomeExtLayout = (LinearLayout) findViewById(R.id.home_ext_layout);
        extfileIcon = (ImageView) findViewById(R.id.extfileIcon);
        extfileDownload = (ImageView) findViewById(R.id.extfileDownload);
        extfileName = (TextView) findViewById(R.id.extfileName);
    }

    private void initPopMenuData() {
        // When no actionBean extra is passed, the requirement panel keeps whatever its layout
        // shows by default.
        ActivityBean mActivityBean = (ActivityBean) getIntent().getSerializableExtra("actionBean");
        if (mActivityBean != null) {
            // 设置标题
            mHeadTitleTv.setText(mActivityBean.getTitle());
            // 设置内容
            if (!TextUtils.isEmpty(mActivityBean.getContent())) {
                mHeadContentTv.setText(mActivityBean.getContent());
                mHeadContentTv.setVisibility(View.VISIBLE);
            } else {
                mHeadContentTv.setVisibility(View.GONE);
            }
            // 设置图片
            List<ImageInfo> attachPic = mActivityBean.getPictureList();
            if (attachPic == null || attachPic.isEmpty()) {
                mHeadNgv.setVisibility(View.GONE);
            } else {
                mHeadNgv.setVisibility(View.VISIBLE);
                mHeadNgv.setAdapter(new NineGridViewClickAdapter(WriteWorkActivity.this,
                        attachPic));
            }
            // 设置文件
            List<ExtfileEntity> extfileEntityList = mActivityBean.getPublishhomeworkAttachmentList();
            // Only the first requirement attachment is displayed, and later entries are ignored.
            // Tapping the row opens it, and tapping the icon shows download instructions.
            if (extfileEntityList == null || extfileEntityList != null && extfileEntityList.isEmpty()) {
                mHomeExtLayout.setVisibility(View.GONE);
            } else {
                extfileEntity = extfileEntityList.get(0);
                mHomeExtLayout.setVisibility(View.VISIBLE);
                extfileIcon.setImageResource(getRecourceByType(extfileEntity.getType()));
                extfileName.setText(extfileEntity.getName());
                // setFlags replaces the paint's existing flags with just the underline flag.
                extfileName.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                mHomeExtLayout.setOnClickListener(this);
                extfileDownload.setOnClickListener(this);
            }

            mHeadDateTv.setVisibility(View.VISIBLE);
            // The end date text comes ready-made from the intent and is shown unchanged.
            mHeadDateTv.setText(getIntent().getStringExtra("endDateStr"));
        }
    }

    private void initView() {
        setTitleView(mType);
        setImgViewVisible();
        // INVISIBLE hides the divider but keeps its space in the layout.
        titleLine.setVisibility(View.INVISIBLE);

        // Any touch on the dim background closes the panel and is consumed, so it never reaches
        // the views beneath.
        popMenuBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                mSlidingLayer.closeLayer(true);
                return true;
            }
        });

        ViewGroup.LayoutParams lp = mSlidingLayer.getLayoutParams();
        // The panel takes 70% of the screen height, for example 1920 px gives (int) 1344.0 = 1344
        // px. Only the existing params object is changed; setLayoutParams is never called.
        lp.height = (int) (ScreenUtils.getScreenHeight(WriteWorkActivity.this) * 0.7);
        mSlidingLayer.setOnInteractListener(new SlidingLayer.OnInteractListener() {
            @Override
            public void onOpen() {
                // When the panel opens, the handle art switches and the dim background appears.
                // Returning to preview reverses both.
                layoutBtnBg.setBackgroundResource(R.drawable.img_workstudent_open);
                popMenuBg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onShowPreview() {
                layoutBtnBg.setBackgroundResource(R.drawable.img_workstudent_close);
                popMenuBg.setVisibility(View.GONE);
            }

            @Override
            public void onClose() {

            }

            @Override
            public void onOpened() {
            }

            @Override
            public void onPreviewShowed() {

            }

            @Override
            public void onClosed() {

            }
        });

        // Removes the base-class touch handling on the body editor and the icon and click
        // behaviour of the counter.
        edit_speak_content.setOnTouchListener(null);
        text_num.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        text_num.setOnClickListener(null);

        // MaxLengthFilter enforces the limits while typing and shows the given message.
        // commitHomework checks them again on the trimmed text.
        mTitleEdt.setFilters(new InputFilter[]{new MaxLengthFilter(titlenum, mContext, "标题最多" + titlenum + "字")});
        mTitleEdt.addTextChangedListener(titleWathcer);

        edit_speak_content.setFilters(new InputFilter[]{new MaxLengthFilter(inputnum, mContext, "作业内容最多" + inputnum + "字")});
        // Restores the counter when the editor already holds text, for example text kept by the
        // base class.
        int textCount = edit_speak_content.getText().toString().trim().length();
        if (textCount != 0) {
            text_num.setText(String.valueOf(textCount));
        }

        // 开始计算网速
        trafficBean = new TrafficBean(this, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    currentDesc = msg.obj + "kb/s";
                    DialogManager.getInstance().updateProgressHint("上传中..." + currentDesc);
                }
                super.handleMessage(msg);
            }
        }, PackageUtils.getApplicationUid(getApplication(), PackageUtils.getAppProcessName(mContext)));
        trafficBean.startCalculateNetSpeed();

        // The reply arrives through handlerHomewordDetail, which fills the form.
        getPresenter().getHomeworkDetail(activityId, activityUserId);
    }

    TrafficBean trafficBean;
    String currentDesc = "";

    /**
     * Only mode 0 adds activityId to the base class's cache key. Other modes leave the key array
     * as given.
     */
    @Override
    protected void initCacheKey(String[] cacheKey) {
        if (mType == 0) {
            cacheKey[1] = activityId;
        }
    }

    /**
     * 文件类型判断
     */
    private int getRecourceByType(String type) {
        // Maps an attachment type string to an icon. Any other value, including null, gets the
        // failure icon, because the equals calls are made on the constants.
        int resouceId;
        if ("WORD".equals(type)) {
            resouceId = R.drawable.img_makework_word;
        } else if ("PPT".equals(type)) {
            resouceId = R.drawable.img_makework_ppt;
        } else if ("VIDEO".equals(type)) {
            resouceId = R.drawable.img_makework_vidio;
        } else {
            resouceId = R.drawable.img_makework_fail;
        }
        return resouceId;
    }

    private void setTitleView(int type) {
        mTitleLeft.setImageResource(R.mipmap.icon_back_allclass);
        String title = "";
        String right = "";
        // Only the title text differs between the two modes. The right button always reads as
        // submit.
        if (type == 0) {
            title = "做作业";
            right = "提交";
        } else {
            title = "改作业";
            right = "提交";
        }
        mTitle.setText(title);
        mTitleRight.setText(right);
        mTitleRight.setVisibility(View.VISIBLE);
    }

    private void setViewData(HomeworkBean mHomeworkBean) {
        currentHomework = mHomeworkBean;
        // The draft button shows for a new answer or a homework whose identification is 0. It is
        // hidden once the homework has a real id.
        if (mHomeworkBean == null) {
            mSaveLocalIV.setVisibility(View.VISIBLE);
        } else if (mHomeworkBean.getIdentification() == 0l) {
            mSaveLocalIV.setVisibility(View.VISIBLE);
        } else {
            mSaveLocalIV.setVisibility(View.GONE);
        }
        if (mHomeworkBean != null) {
            mTitleEdt.setText(mHomeworkBean.getTitle());
            edit_speak_content.setText(mHomeworkBean.getContent());

            List<ImageInfo> imgs = mHomeworkBean.getPictureList();
            if (imgs != null && imgs.size() > 0) {
                // The presenter turns server pictures into picker items so they appear alongside
                // newly picked ones. getDeleteImgId later compares against those ids.
                List<ImageItem> images = getPresenter().getAlreadyImgs(imgs, imagePicker);
                adapter.setImages(images);
            }

            List<ExtfileEntity> extfileEntityList = mHomeworkBean.getAttachmentList();
            if (extfileEntityList != null) {
                if (!extfileEntityList.isEmpty()) {
                    extLayout.setVisibility(View.VISIBLE);
                    // Adapter and removal list are recreated only when attachments exist, so
                    // earlier removals are discarded. Otherwise both stay null and attachment
                    // deletes are ignored.
                    extRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                    extRecyclerView.setHasFixedSize(true);
                    extFileAdapter = new ExtFileAdapter(this, true);
                    extRemoveidList = new ArrayList<String>();
                    extRecyclerView.setAdapter(extFileAdapter);
                    extFileAdapter.setAllNewData(extfileEntityList);
                    extFileAdapter.setListItemClickListener(this);
                } else {
                    extLayout.setVisibility(View.GONE);
                }
            } else {
                extLayout.setVisibility(View.GONE);
            }
        } else {
            extLayout.setVisibility(View.GONE);
        }

        // Called again because images may have just been loaded into the adapter.
        setImgViewVisible();
    }

    @OnClick(R.id.toggle_iv)
    public void doBack() {
        checkResetInput();
    }

    @Override
    public void onBackPressed() {
        checkResetInput();
    }

    /**
     * Decides whether leaving loses edits. With no loaded homework it finishes only if title, body
     * and selection are all empty. Otherwise it compares against the loaded homework's title,
     * content, removed attachments and images, and prompts on any difference.
     */
    private void checkResetInput() {
        String title = mTitleEdt.getText().toString().trim();
        String content = edit_speak_content.getText().toString().trim();
        if (currentHomework == null) {
            if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content) && imagePicker.getSelectImageCount() == 0) {
                finish();
            } else {
                showResetPop();
            }
            return;
        }
        String homeWorkTitle = currentHomework.getTitle();
        String homeWorkContent = currentHomework.getContent();
        List<ImageInfo> imageInfoList = currentHomework.getPictureList();
        // Example: loaded title "A" and body "B" with two server pictures. The user changes
        // nothing but picks a third image. The counts 2 and 3 differ, so the prompt is shown.
        if (homeWorkTitle.equals(title) && homeWorkContent.equals(content)) {
            if (extRemoveidList != null && !extRemoveidList.isEmpty()) {
                showResetPop();
            } else if (imageInfoList != null && imageInfoList.size() > 0 || imagePicker.getSelectImageCount() != 0) {
                // && binds tighter than ||. The prompt appears when the image counts differ, or
                // when getDiffentImgId reports a local or empty selection.
                if (imageInfoList != null && imageInfoList.size() != imagePicker.getSelectImageCount()
                        || getDiffentImgId(imagePicker.getSelectedImages())) {
                    showResetPop();
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } else {
            showResetPop();
        }
    }

    /**
     * Returns true when the list is empty, or when any item's mimeType is not "net" (a freshly
     * picked local image). Returns false only when every item came from the server.
     */
    private boolean getDiffentImgId(List<ImageItem> imagePicList) {
        boolean isNotNet = false;
        if (EmptyUtil.isEmpty(imagePicList)) {
            return true;
        }
        for (int i = 0; i < imagePicList.size(); i++) {
            ImageItem imageItem = imagePicList.get(i);
            if (!"net".equals(imageItem.mimeType)) {
                isNotNet = true;
                break;
            }
        }
        return isNotNet;
    }


    /**
     * Validates, then shows a loading dialog and hands everything to the presenter. A failed check
     * throws InputNullException, whose message is shown as a toast, and nothing is sent.
     */
    private void commitHomework() {
        try {
            String title = mTitleEdt.getText().toString().trim();
            // checkEditString throws when the field is empty. The length checks use the trimmed
            // text against titlenum and inputnum.
            StrUtils.checkEditString(mTitleEdt, "请输入标题");
            StrUtils.checkString(title.length() <= titlenum, "标题不能超过" + titlenum + "字");

            String content = edit_speak_content.getText().toString().trim();
            StrUtils.checkEditString(edit_speak_content, "请输入内容");
            StrUtils.checkString(content.length() <= inputnum, "内容不能超过" + inputnum + "字");

            boolean havePic = false;
            if (!imagePicker.getSelectedImages().isEmpty()) {
                havePic = true;
            } else {
                havePic = false;
            }

            DialogManager.getInstance().showNetLoadingView(mContext, "提交中..." + currentDesc);
            String homeWorkId = null;
            // A null id asks for a new homework. Otherwise the existing identification goes as a
            // string, "0" included.
            if (currentHomework != null)
                homeWorkId = "" + currentHomework.getIdentification();
            getPresenter().saveOrUpdateHomework(homeWorkId, title, content, activityId, courseId, havePic,
                    getDeleteImgId(), extRemoveidList);
        } catch (InputNullException e) {
            e.printStackTrace();
            showToast(e.getMessage());
        }
    }


    /**
     * Starts from every server image id the presenter knows and drops those still selected as
     * "net" items, matched by item name. Example: ids [a, b, c] with net items a and c still
     * selected returns [b].
     */
    private List<String> getDeleteImgId() {
        ArrayList<ImageItem> imageItems = imagePicker.getSelectedImages();
        List<String> netImageIds = getPresenter().getNetImageIds();
        List<String> tempId = new ArrayList<>();
        tempId.addAll(netImageIds);
        for (int i = 0; i < imageItems.size(); i++) {
            if (imageItems.size() > 0) {
                if ("net".equals(imageItems.get(i).mimeType)) {
                    for (int j = 0; j < netImageIds.size(); j++) {
                        if (netImageIds.get(j).equals(imageItems.get(i).name)) {
                            tempId.remove(netImageIds.get(j));
                        }
                    }
                }
            }
        }
        return tempId;
    }

    /**
     * Dispatched by view id. Submit first checks status, and the draft button saves without
     * leaving.
     */
    @OnClick({R.id.right_tv, R.id.upload_ext_btn, R.id.upload_img_btn, R.id.savelocal_iv})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.right_tv://提交
                checkStatusAndCommit();
                break;
            case R.id.savelocal_iv://暂存
                saveTemp(false);
                break;
            case R.id.upload_ext_btn: //上传附件
                // For a new or id-0 homework with any input, the draft is saved first with
                // forward=true, and handlerSaveDraft opens the upload screen afterwards. Empty
                // input, or a homework with a real id, goes straight there.
                if (currentHomework == null) {
                    if (!isEmptyContext()) {
                        saveTemp(true);
                    } else {
                        forwardUploadActivity();
                    }
                } else if (currentHomework != null && currentHomework.getIdentification() == 0l) {

                    if (!isEmptyContext()) {
                        saveTemp(true);
                    } else {
                        forwardUploadActivity();
                    }
                } else {
                    forwardUploadActivity();
                }
                TongjiUtil.tongJiOnEvent(this, "id_homework_document");
                break;
            case R.id.upload_img_btn://上传图片
                Intent intent = new Intent(WriteWorkActivity.this, ImageGridActivity.class);
                // Picker results come back with request code 100 and result 1004 in
                // onActivityResult.
                startActivityForResult(intent, requestCode);
                break;
        }
    }

    private void forwardUploadActivity() {
        Intent extIntent = new Intent(this, UploadExtActivity.class);
        extIntent.putExtra("activityId", activityId);
        startActivity(extIntent);
    }

    /**
     * True only when title and body are blank after trimming and no image is selected.
     */
    private boolean isEmptyContext() {
        String title = mTitleEdt.getText().toString().trim();
        String content = edit_speak_content.getText().toString().trim();
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content) && imagePicker.getSelectedImages().isEmpty()) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 保存草稿
     */
    private void saveTemp(boolean forward) {
        DialogManager.getInstance().showNetLoadingView(this);
        String title = mTitleEdt.getText().toString().trim();
        String content = edit_speak_content.getText().toString().trim();
        boolean havePic = false;
        if (!imagePicker.getSelectedImages().isEmpty()) {
            havePic = true;
        } else {
            havePic = false;
        }
        getPresenter().saveDraftHomework(title, content, activityId, courseId,
                havePic, getDeleteImgId(), extRemoveidList, forward);
    }

    /**
     * 提交之前的状态判断
     */
    private void checkStatusAndCommit() {
        // The loading dialog stays up while the status request runs. The reply goes to
        // handlerHomeworkStatus.
        DialogManager.getInstance().showNetLoadingView(this);
        getPresenter().getHomeworkStatus(activityId);
    }

    /**
     * 内容已更改时询问是否提交
     */
    private void showResetPop() {
        // The keyboard is closed before the dialog so it does not cover it.
        ScreenUtils.closeKeybord(this);
        CustomDialog customDialog = new CustomDialog(this, 0);
        customDialog.setModel(2);
        customDialog.setTitle("温馨提示");
        customDialog.setMessage("您编辑的内容已更改，是否提交");
        customDialog.setRightBtnListener("提交", new CustomDialog.DialogListener() {

            @Override
            public void doClickButton(Button btn, CustomDialog dialog) {
                checkStatusAndCommit();
            }
        });
        customDialog.setLeftBtnListener("不提交", new CustomDialog.DialogListener() {

            @Override
            public void doClickButton(Button btn, CustomDialog dialog) {
                // Leaving without submitting also clears the base class's cached input.
                deleteCache();
                finish();
            }
        });
        customDialog.show();
    }

    /**
     * Returns the latest speed text from the traffic handler, or an empty string before the first
     * reading.
     */
    public String getInternetStr() {
        if (!TextUtils.isEmpty(currentDesc)) {
            return currentDesc;
        }
        return "";
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ImagePicker is a shared instance, so its selection is cleared here, after
        // super.onDestroy, and the next picker screen starts empty. The speed monitor is stopped
        // as well.
        ImagePicker.getInstance().clearSelectedImages();
        if (trafficBean != null) {
            trafficBean.stopCalculateNetSpeed();
        }
    }

    @Override
    protected boolean saveContext2CacheOpen() {
        return false;
    }


    @Override
    public void onItemDeleteClick(int position, View view, ExtfileEntity extfile) {
        // Both objects exist only when the loaded homework had attachments. The removed id is
        // stored as a string for the next save or commit.
        if (extFileAdapter != null && extRemoveidList != null) {
            extFileAdapter.deleteItem(position);
            if (!extRemoveidList.contains(extfile.getIdentification())) {
                extRemoveidList.add("" + extfile.getIdentification());
            }
        }
    }

    /**
     * Wraps the file in an ActivityBean with bean type 120. The identification serves as both id
     * and resource id, and sharing is hidden. ActivitysForwardListener then opens it.
     */
    @Override
    public void onItemClick(int position, View view, ExtfileEntity extfileEntity) {

        ActivityBean activityBean = new ActivityBean();
        activityBean.setIdentification(extfileEntity.getIdentification());
        activityBean.setBeanType(120);
        activityBean.setResourceType(extfileEntity.getType());
        activityBean.setName(extfileEntity.getName());
        activityBean.setLinkUrl(extfileEntity.getLinkUrl());
        activityBean.setResourceId(extfileEntity.getIdentification());
        activityBean.setNotShowShareBtn(true);
        ActivitysForwardListener activitysForwardListener = new ActivitysForwardListener();
        activitysForwardListener.onViewClick(WriteWorkActivity.this, view, activityBean);
        TongjiUtil.tongJiOnEvent(this, "id_homework_viewdocument");
    }


    /**
     * GRADED blocks resubmission, NONE commits at once, and SUBMITTED asks before replacing. Any
     * other value, or a null status, shows a retry toast.
     */
    public void handlerHomeworkStatus(HomeWorkStatus homeWorkStatus) {
        if (homeWorkStatus != null) {
            CustomDialog customDialog = new CustomDialog(this, 0);
            customDialog.setTitle("温馨提示");
            if ("GRADED".equals(homeWorkStatus.getStatus())) {
                customDialog.setMessage("该作业已提交，无法再次提交");
                customDialog.setModel(1);
                customDialog.setRightBtnListener("知道啦", null);
                customDialog.show();
            } else if ("NONE".equals(homeWorkStatus.getStatus())) {
                commitHomework();
            } else if ("SUBMITTED".equals(homeWorkStatus.getStatus())) {
                customDialog.setMessage("该作业已提交，是否替换");
                customDialog.setModel(2);
                customDialog.setRightBtnListener("替换", new CustomDialog.DialogListener() {
                    @Override
                    public void doClickButton(Button btn, CustomDialog dialog) {
                        commitHomework();
                    }
                });
                customDialog.setLeftBtnListener("取消", null);
                customDialog.show();
                TongjiUtil.tongJiOnEvent(this, "id_document_repeatsubmit");
            } else {
                ToastUtils.show(this, "作业状态异常，请稍后重试");
            }
        } else {
            ToastUtils.show(this, "作业状态异常，请稍后重试");
        }
    }

    /**
     * Adopting the returned homework means later commits send its id. The removal list is cleared
     * because those removals went out with the draft.
     */
    public void handlerSaveDraft(HomeworkBean homeworkBean, boolean forward) {
        currentHomework = homeworkBean;
        if (extRemoveidList != null) {
            extRemoveidList.clear();
        }
        if (forward) {
            forwardUploadActivity();
        } else {
            // The selection is rebuilt from the saved homework's pictures, so local images become
            // server items.
            ImagePicker.getInstance().clearSelectedImages();
            List<ImageInfo> netImgList = homeworkBean.getPictureList();
            if (netImgList != null && !netImgList.isEmpty()) {
                List<ImageItem> images = getPresenter().getAlreadyImgs(netImgList, imagePicker);
                adapter.setImages(images);
            }
            ToastUtils.show(this, "暂存成功");
        }
    }

    /**
     * Entry point for the presenter's detail reply. A null bean leaves the form empty with the
     * draft button visible.
     */
    public void handlerHomewordDetail(HomeworkBean homeworkBean) {
        setViewData(homeworkBean);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_ext_layout:
                // Opens the requirement attachment the same way onItemClick opens answer
                // attachments.
                if (extfileEntity != null) {
                    ActivityBean activityBean = new ActivityBean();
                    activityBean.setIdentification(extfileEntity.getIdentification());
                    activityBean.setBeanType(120);
                    activityBean.setResourceType(extfileEntity.getType());
                    activityBean.setName(extfileEntity.getName());
                    activityBean.setLinkUrl(extfileEntity.getLinkUrl());
                    activityBean.setResourceId(extfileEntity.getIdentification());
                    activityBean.setNotShowShareBtn(true);
                    ActivitysForwardListener activitysForwardListener = new ActivitysForwardListener();
                    activitysForwardListener.onViewClick(this, mHomeExtLayout, activityBean);
                }
                break;
            case R.id.extfileDownload:
                // The domain from resources is highlighted in the message, and the right button
                // copies it to the clipboard.
                final String url = getResources().getString(R.string.stu_domain_name);
                CustomDialog customDialog = new CustomDialog(this);
                customDialog.setModel(2);
                customDialog.setTitle("下载附件");
                customDialog.setMessage(new SpannableHelper("登录" + getString(R.string.sxbstr)
                        + "电脑端：" + url + "下载作业要求附件。只有电脑端才能提交带附件的作业。")
                        .partTextViewColor(url, Color.parseColor("#0e95d4")));
                customDialog.setLeftBtnListener("取消", null);
                customDialog.setRightBtnListener("复制链接", new CustomDialog.DialogListener() {

                    @Override
                    public void doClickButton(Button btn, CustomDialog dialog) {
                        ClipboardManager clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        clip.setText(url); // 复制
                        showToast("已经复制到剪切板");
                    }
                });
                customDialog.show();
                break;
        }
    }

    /**
     * Closes the loading dialog and shows the success screen with the reward value. Request code
     * REFRESH_FINISH_WROK makes onActivityResult close this screen when that one returns OK.
     */
    public void workCommitSuccess(HomeworkBean bean) {
        DialogManager.getInstance().dismissNetLoadingView();
        TongjiUtil.tongJiOnEvent(WriteWorkActivity.this,getResources().getString(R.string.id_do_homework_succeed));
        Intent intent = new Intent(WriteWorkActivity.this, WorkEditSuccessActivity.class);
        intent.putExtra("params1", bean.getSubmitHomeworkRewards());
        startActivityForResult(intent, REFRESH_FINISH_WROK);
    }

    /**
     * Picker request code. Preview results are matched against requestCode + 1, which is 101.
     */
    private final int requestCode = 100;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 1004 with request 100 takes the picker's selection. Result 1005 with request 101
        // replaces the selection with the images returned in the extra. Both update contents slot
        // 2 and the grid.
        if (resultCode == 1004) {
            if (data != null && requestCode == this.requestCode) {
                adapter.setImages(imagePicker.getSelectedImages());
                contents[2] = appendImageUrl(imagePicker.getSelectedImages());
                setImgViewVisible();
            }
        } else if (resultCode == 1005) {
            if (data != null && requestCode == this.requestCode + 1) {
                ArrayList<ImageItem> images= (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                contents[2] = appendImageUrl(images);
                imagePicker.clearSelectedImages();
                imagePicker.getSelectedImages().addAll(images);
                adapter.setImages(imagePicker.getSelectedImages());
                setImgViewVisible();
            }
        }

        // Checked separately from the picker codes: an OK result from the success screen passes
        // RESULT_OK back to this screen's caller and closes it.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REFRESH_FINISH_WROK) {
                Intent result = new Intent();
                setResult(Activity.RESULT_OK, result);
                finish();
            }
        }
    }
}
