/*
 * Shows one activity's title, description and pictures. onCreate binds the views, reads the
 * activity and course ids from the intent, shows the loading dialog and asks ThemePresenter for
 * the data. The presenter later calls updateView with the result, which fills the texts and the
 * picture grid.
 */
package com.open.face2facestudent.business.question;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlarel.common.view.ninegrid.ImageInfo;
import com.renlarel.common.view.ninegrid.NineGridView;
import com.renlarel.common.view.ninegrid.preview.NineGridViewClickAdapter;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.factory.bean.ActiveInfoBean;

import java.util.List;

@RequiresPresenter(ThemePresenter.class)
public class ThemeActivity extends BaseActivity<ThemePresenter> {

    @BindView(R.id.send_work_title)
    TextView sendWorkTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.gv_pic)
    NineGridView gvPic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        ButterKnife.bind(this);
        initTitle("主题");

        // Missing extras default to -1, and that value is sent to the server unchanged.
        long courseId = getIntent().getLongExtra("intentCourseId", -1);
        long activeId = getIntent().getLongExtra("params1",-1);

        DialogManager.getInstance().showNetLoadingView(this);
        getPresenter().getTheme(activeId, courseId);
    }

    public void updateView(ActiveInfoBean bean) {
        sendWorkTitle.setText(bean.getTitle());
        tvContent.setText(bean.getContent());
        NineGridView nineGridView = (NineGridView) findViewById(R.id.gv_pic);
        List<ImageInfo> imagePhotos = bean.getPictureList();
        if (imagePhotos == null || imagePhotos.isEmpty()) {
            // INVISIBLE hides the grid but keeps its space in the layout, so the layout does not
            // shift.
            nineGridView.setVisibility(View.INVISIBLE);
        } else {
            nineGridView.setVisibility(View.VISIBLE);
            // A new adapter with the bean's picture list is set on every update.
            nineGridView.setAdapter(new NineGridViewClickAdapter(this, imagePhotos));
        }
    }
}
