/*
 * Shows the details of one discussion-group activity. onCreate binds the views, reads the course
 * and activity ids from the intent, opens the loading dialog and asks ChatGroupPresenter for the
 * record. The presenter later calls updateView with the result, which fills in the title, the
 * content and the picture grid.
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

@RequiresPresenter(ChatGroupPresenter.class)
public class ChatGroupNoteActivity extends BaseActivity<ChatGroupPresenter> {
    @BindView(R.id.send_work_title)
    TextView sendWorkTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.content_ngv)
    NineGridView content_ngv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groupnote);
        ButterKnife.bind(this);

        initTitle("讨论组详情");

        // Both ids default to -1 when the extra is missing, and that value is sent on unchanged as
        // "-1".
        long courseId = getIntent().getLongExtra("intentCourseId", -1);
        long activeId = getIntent().getLongExtra("params1", -1);

        DialogManager.getInstance().showNetLoadingView(this);
        getPresenter().getTheme(activeId, courseId);


    }

    public void updateView(ActiveInfoBean bean) {
        sendWorkTitle.setText(bean.getTitle());
        tvContent.setText(bean.getContent());
        List<ImageInfo> imagePhotos = bean.getPictureList();
        // A null or empty picture list hides the grid with INVISIBLE, which keeps its layout
        // space. Otherwise the grid gets a click adapter over the pictures.
        if (imagePhotos == null || imagePhotos.isEmpty()) {
            content_ngv.setVisibility(View.INVISIBLE);
        } else {
            content_ngv.setVisibility(View.VISIBLE);
            content_ngv.setAdapter(new NineGridViewClickAdapter(this, imagePhotos));
        }
    }

}
