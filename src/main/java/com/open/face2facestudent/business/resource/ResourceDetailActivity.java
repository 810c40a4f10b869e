/*
 * Shows one resource as a PDF and caches the file on external storage in a folder named after the
 * resource id. `onCreate` reads the intent extras and binds the views. `loadPDF` then opens an
 * already cached file or asks the presenter to download one. The presenter reports progress
 * through `onDownProgress` and passes the finished path to `showPDF`. The lifecycle callbacks keep
 * `LearningTimeManager` and the integral reading task in step with the screen. `onStop` cancels an
 * unfinished download, and `onRestart` starts it again while the progress bar still shows.
 */
package com.open.face2facestudent.business.resource;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlarel.common.view.imagepicker.Utils;
import com.renlarel.factory.bean.ImShareGlobalEntity;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.ImShareUtils;
import com.renlarel.utils.StrUtils;
import com.renlarel.utils.ToastUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.open.face2facecommon.factory.resource.ResourceBean;
import com.open.face2facecommon.utils.LearningTimeManager;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.member.ChatGropuListActivity;
import com.open.face2facestudent.utils.IntegralUtils;

import java.io.File;

/**
 * Connects this activity to `ResourceDetailPresenter`, which the code reaches through
 * `getPresenter()`.
 */
@RequiresPresenter(
        ResourceDetailPresenter.class
)
public class ResourceDetailActivity extends BaseActivity<ResourceDetailPresenter> implements OnPageChangeListener, OnLoadCompleteListener {

    @BindView(R.id.pdfView)
    PDFView pdfView;
    @BindView(R.id.toggle_iv)
    ImageView mTitleLeft;
    @BindView(R.id.title_tv)
    TextView mTitle;
    @BindView(R.id.right_tv)
    TextView mRightTv;
    /**
     * Not bound by ButterKnife: `initView` looks it up by hand, so `onDownProgress` and
     * `onRestart` check it for null.
     */
    ProgressBar mPrgLoad;

    private  String mResUrl;
    private  String mResName;
    private  String mResType;
    private  long mResId;
    /**
     * Set on the first render error so that a failed render triggers at most one new `loadPDF`
     * during this activity's life.
     */
    private boolean mReloadedAfterError;
    IntegralUtils integralUtils;
    private final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Must come first: `initView` needs `mResUrl`, `mResName` and `mResId`, and this call also
        // sets up `LearningTimeManager` before `onViewCreate` runs below.
        getIntentData();
        setContentView(R.layout.activity_resource_detail);
        // Binding must come before `initView` and the share-button calls, because they use the
        // bound fields.
        ButterKnife.bind(this);
        initView();
        integralUtils = new IntegralUtils();
        showShareButton();
        // Runs after `showShareButton` and can only hide the button, so `notShowShareBtn` set to
        // true wins over any `params6` value.
        checkShowShareBtn(mRightTv);
        LearningTimeManager.getInstance().onViewCreate();

    }

    private void showShareButton() {
        // Type 1 hides the share button. Any other value, including -1 when the extra is missing,
        // shows it as a share icon with no text.
        int type = getIntent().getIntExtra("params6", -1);
        if (type == 1) {

            mRightTv.setVisibility(View.GONE);
        } else {
            mRightTv.setVisibility(View.VISIBLE);
            mRightTv.setText("");
            Drawable nav_up = getResources().getDrawable(R.mipmap.icon_share_black);
            // `setCompoundDrawables` draws nothing without bounds; here they come from the
            // drawable's minimum size, and the icon sits left of the text.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            mRightTv.setCompoundDrawables(nav_up, null, null, null);
        }
    }

    private void checkShowShareBtn(View mRightTv) {
        boolean share = getIntent().getBooleanExtra("notShowShareBtn", false);
        if(share){
            mRightTv.setVisibility(View.GONE);
        }
    }

    private void getIntentData() {
        mResUrl = getIntent().getStringExtra("params1");
        mResName = getIntent().getStringExtra("params2");
        mResType = getIntent().getStringExtra("params4");
        // Defaults to 0 when the extra is missing; `onResume` and `initView` treat 0 as having no
        // resource id.
        mResId = getIntent().getLongExtra("params5", 0);
        LearningTimeManager.getInstance().initResoutceManager(mResId+"",getIntent().getBooleanExtra("params7",false));
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Starts the reading task only for a real id; `onPause` stops it.
        if (mResId != 0) {
            integralUtils.readResourceTask(String.valueOf(mResId));
        }
        LearningTimeManager.getInstance().onViewResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        integralUtils.stopResourceTask();
        LearningTimeManager.getInstance().onViewPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LearningTimeManager.getInstance().onViewDestroy();
    }
    private void initView() {
        mTitleLeft.setImageResource(R.mipmap.icon_back_allclass);
        mPrgLoad = (ProgressBar) findViewById(R.id.prg_load);
        loadPDF();

        boolean isFromLink = getIntent().getBooleanExtra("params6", false);
        if (isFromLink) {
            // 根据id获取资料信息
            if(mResId != 0){
                // The presenter signs the id into a request and calls `onSuccessSourceDetail` with
                // the result.
                getPresenter().getResourceDetail(mResId);
            }
        }
    }

    /**
     * Builds `<external storage>/face2facedownload/<resId>` and creates any missing folders;
     * returns null if building the path throws.
     */
    private String getFolderPath(String resId) {
        try {
            String appRootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                    + "face2facedownload" + File.separator+ resId;
            File appRootPath = new File(appRootDir);
            if (!appRootPath.exists()) {
                appRootPath.mkdirs();
            }
            return appRootDir;
        } catch (Exception e) {

        }
        return null;
    }

    @OnClick(R.id.toggle_iv)
    public void doBack() {
        finish();
    }

    @OnClick(R.id.right_tv)
    public void doShare() {
        //分享
        ImShareGlobalEntity shareData = null;
        // Packs the id, type, name and URL into a share entity, which `ChatGropuListActivity`
        // receives under the extra `shareBean`.
        shareData = ImShareUtils.builderShareBean("RESOURCE", mResId+"", mResType, mResName, "", "", mResUrl);
        Intent intent = new Intent(this, ChatGropuListActivity.class);
        intent.putExtra("shareBean", shareData);
        startActivity(intent);
    }

    //更新下载进度
    public void onDownProgress(int progress) {
        // Every call shows the bar and a value of 100 hides it again, so callers pass 100 to close
        // it on success, failure or timeout.
        if (mPrgLoad != null) {
            mPrgLoad.setVisibility(View.VISIBLE);
            mPrgLoad.setProgress(progress);
            if (progress == 100) {
                mPrgLoad.setVisibility(View.GONE);
            }
        }
    }

    private void loadPDF() {
        // With an empty or missing URL, only a toast appears and nothing loads.
        if (!TextUtils.isEmpty(mResUrl)) {
            mTitle.setText(mResName);
            if (Utils.existSDCard()) {
                String decodeUrl = StrUtils.decodeUrl(mResUrl);
                String filePath = getFolderPath(mResId+"");
                // The file name is the text after the last slash: a decoded URL ending in
                // `/docs/guide.pdf` gives `guide.pdf`. With no slash, `lastIndexOf` returns -1 and
                // the whole string is used.
                String fileName = decodeUrl.substring(decodeUrl.lastIndexOf("/") + 1, decodeUrl.length());
                File areadyFile = new File(filePath, fileName);
                // A file with that name in the resource folder counts as cached and opens without
                // a download.
                if (areadyFile.exists()) {
                    String areadyUrl = areadyFile.getAbsolutePath();
                    showPDF(areadyUrl);
                } else {
                        // The presenter calls back `onDownProgress` and, on completion, `showPDF`
                        // with the saved path.
                        getPresenter().downLoadPDF(ResourceDetailActivity.this, mResUrl, filePath, fileName);//下载PDF
                }
            } else {
                showToast("请检查是否有SD卡！");
            }
        } else {
            showToast("获取资源失败！");
        }
    }

    /**
     * 提供 pdf进行显示  或者下载完成后显示
     * @param filepath
     */
    public void showPDF(String filepath) {
        if(TextUtils.isEmpty(filepath)){
            ToastUtils.showShort("PDF路径为空");
        }
        File pdfFile = new File(filepath);

        // Opens at the first page, reports page changes and load completion to this activity, and
        // adds a draggable scroll handle.
        pdfView.fromFile(pdfFile)
                .defaultPage(0)
                .onPageChange(this)
                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        // Deleting the file makes the loadPDF call below find nothing cached, so
                        // it downloads again (only once) instead of reopening the same file.
                        if(pdfFile.exists()){
                            pdfFile.delete();
                        }
                        if (!mReloadedAfterError) {
                            mReloadedAfterError = true;
                            loadPDF();
                        }
                    }
                })
                // called after document is loaded and starts to be rendered
                .onLoad(this)
                .scrollHandle(new DefaultScrollHandle(this))
                .load();

    }

    /**
     * Required by the listener passed to `onPageChange`; page changes take no action here.
     */
    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    /**
     * Required by the listener passed to `onLoad`; nothing runs after loading.
     */
    @Override
    public void loadComplete(int nbPages) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the presenter's timeout and any unfinished download when the screen leaves view.
        getPresenter().deleteDownloadPDF();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The bar shows while a download runs, so one that onStop cancelled starts again.
        if (mPrgLoad != null && mPrgLoad.getVisibility() == View.VISIBLE) {
            loadPDF();
        }
    }

    /**
     * Receives the resource that the presenter fetched after `initView` called
     * `getResourceDetail`.
     */
    public void onSuccessSourceDetail(ResourceBean bean) {

    }


}
