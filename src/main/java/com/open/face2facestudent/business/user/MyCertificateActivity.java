/*
 * Shows the user's certificates as a vertical list, each row holding one image sized from the
 * screen width and a download button. The adapter starts empty; onCreate shows a loading dialog
 * and asks the presenter for the list, which arrives through updateList. Download checks the URL,
 * the SD card and whether a file with the same name already exists in the app's folder, and only
 * then hands the work to the presenter. When the screen stops, the presenter is asked to delete
 * downloaded images.
 */
package com.open.face2facestudent.business.user;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.common.view.imagepicker.Utils;
import com.renlarel.common.view.ninegrid.ImageInfo;
import com.renlarel.common.view.ninegrid.NineGridView;
import com.renlarel.common.view.ninegrid.preview.NineGridViewClickAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.EmptyUtil;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.ScreenUtils;
import com.renlarel.utils.StrUtils;
import com.renlarel.utils.ToastUtils;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.factory.bean.CertficateBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:我的证书界面
 */
@RequiresPresenter(MyCertificatePresenter.class)
public class MyCertificateActivity extends BaseActivity<MyCertificatePresenter> {

    @BindView(R.id.res_recyclerview)
    RecyclerView mRecyclerView;
    protected OnionRecycleAdapter<CertficateBean> mAdapter;
    @BindView(R.id.no_data_view)
    LinearLayout noDataView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    /**
     * Usable image width: screen width minus a 10dp margin on each side; screenHeigthItem is the
     * matching 4:3 height.
     */
    private int screenWith;
    private int screenHeigthItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycertificate);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initTitle("我的证书");
        screenWith = ScreenUtils.getScreenWidth(mContext);
        // Example: a 1080 px wide screen where dip2px(10) returns 30 gives 1080 - 60 = 1020 px.
        screenWith -= ScreenUtils.dip2px(mContext, 10.0f) * 2;
        // The division comes before the multiply, so 1020 / 4 * 3 = 255 * 3 = 765 px, and any
        // remainder of the division is dropped.
        screenHeigthItem = screenWith / 4 * 3;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        List<CertficateBean> resourceTypeTtemEntities = new ArrayList<>();

        mAdapter = new OnionRecycleAdapter<CertficateBean>(R.layout.item_mycertificate, resourceTypeTtemEntities) {
            @Override
            protected void convert(BaseViewHolder helper, final CertficateBean item) {
                // A certificate with an empty URL gets no image, size or download listener in this
                // bind.
                if (!TextUtils.isEmpty(item.certificateUrl)) {
                    NineGridView certificate_ngv = helper.getView(R.id.certificate_ngv);
                    ImageInfo imageinfo = new ImageInfo();
                    imageinfo.setTransUrl(item.certificateUrl);
                    imageinfo.setUrl(item.certificateUrl);
                    // Limits the grid to one image at ratio 1.0 with no gaps, so it acts as a
                    // single picture viewer.
                    certificate_ngv.setMaxSize(1);
                    certificate_ngv.setSingleImageRatio(1.0f);
                    certificate_ngv.setGridSpacing(0);

                    //设置图片压缩后的宽高
                    LogUtil.e("screenWith==" + screenWith);
                    // The compressed size and the display size are both set to the same computed
                    // width and height.
                    imageinfo.setTransWidth(screenWith);
                    imageinfo.setTransHeight(screenHeigthItem);


                    imageinfo.setWidth(screenWith);
                    imageinfo.setHeight(screenHeigthItem);

                    ArrayList<ImageInfo> imageInfos = new ArrayList<>();
                    imageInfos.add(imageinfo);
                    certificate_ngv.setAdapter(new NineGridViewClickAdapter(mContext, imageInfos));
                    // The listener captures this row's item, so each button downloads its own
                    // certificate's URL.
                    helper.getView(R.id.down_load_tv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadImage(item.certificateUrl);
                        }
                    });
                }
            }
        };
        mAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.openLoadAnimation();
        // The dialog is opened here; the presenter's result is delivered through updateList.
        DialogManager.getInstance().showNetLoadingView(this);
        getPresenter().getMyCertficateList();

    }

    /**
     * 更新证书列表
     */
    public void updateList(List<CertficateBean> list) {
        // A non-empty list replaces all adapter data; a null or empty one shows the empty view
        // with a message telling the user to contact the head teacher.
        if (!EmptyUtil.isEmpty(list)) {
            mAdapter.setAllNewData(list);
        } else {//此处展示暂无证书
            noDataView.setVisibility(View.VISIBLE);
            tvEmpty.setText("班主任还没发放证书，请联系班主任");
        }

    }

    /**
     * 图片下载
     */
    private void loadImage(String imageUrl) {
        //判断图片链接是否为空
        if (!TextUtils.isEmpty(imageUrl)) {
            //判断手机内存卡是否存在
            if (Utils.existSDCard()) {
                // The name is taken from the decoded URL, e.g. ".../img/cert.jpg" gives
                // "cert.jpg"; with no slash, lastIndexOf gives -1, so the whole string is used.
                String decodeUrl = StrUtils.decodeUrl(imageUrl);
                String filePath = getFolderPath();
                String fileName = decodeUrl.substring(decodeUrl.lastIndexOf("/") + 1, decodeUrl.length());
                // A file with the same name in the folder counts as already downloaded, so no
                // second request is made.
                File areadyFile = new File(filePath, fileName);
                //判断手机是否存在图片
                if (areadyFile.exists()) {
                    ToastUtils.showShort("已经下载到手机相册");
                } else {
                    // Passes the original URL, not the decoded one, with the folder and file name
                    // for the presenter to save to.
                    getPresenter().downLoadImage(this, imageUrl, filePath, fileName);
                }
            } else {
                showToast("请检查是否有SD卡！");
            }
        } else {
            showToast("证书图片链接为空！");
        }

    }

    //下载图片文件夹
    private String getFolderPath() {
        try {
            // The folder sits at the external storage root; the app string and "证书" are joined
            // with no separator between them.
            String filePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + getString(R.string.sxbstr) + "证书";
            File fp = new File(filePath);
            // The folder is created on first use so later existence checks and saves have a place
            // to go.
            if (!fp.exists()) {
                fp.mkdirs();
            }
            return filePath;
        } catch (Exception e) {
            // Any failure while building or creating the path returns null instead of a path.
            return null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        //删除下载的图片
        getPresenter().deleteDownloadImage();
    }
}
