/*
 * Shows a project's organization, project and class names and offers four buttons that open
 * ClassIntroduceActivity for one topic each. onCreate sets the layout, binds the click handlers,
 * looks up the three text views, shows a loading dialog and asks ProjectIntroducePresenter for the
 * class data. The presenter answers through loadSucess, which stores the ClassEntity the buttons
 * need and fills in the texts.
 */
package com.open.face2facestudent.business.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlarel.factory.bean.ClassEntity;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;

@RequiresPresenter(ProjectIntroducePresenter.class)
public class ProjectIntroduceActivity extends BaseActivity<ProjectIntroducePresenter> {
    /**
     * The three text views are looked up with findViewById in onCreate, not by the binder.
     */
    TextView tv_organization;
    TextView tv_projectname;
    TextView tv_clazz;
    View btn_project;
    View btn_organization;
    /**
     * Null until loadSucess runs; onClickEvent ignores clicks while it is null.
     */
    ClassEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_introduce);
        // The layout must be set first, since the binder looks the four buttons up in it.
        ButterKnife.bind(this);
        tv_organization = (TextView) findViewById(R.id.tv_organization);
        tv_projectname = (TextView) findViewById(R.id.tv_projectname);
        tv_clazz = (TextView) findViewById(R.id.tv_clazz);
        initTitle("项目介绍");
        DialogManager.getInstance().showNetLoadingView(this);
        getPresenter().getList();
    }

    @OnClick({R.id.btn_project, R.id.btn_organization, R.id.btn_class, R.id.btn_life})
    public void onClickEvent(View view) {
        // Clicks made before the data arrives are ignored.
        if (entity == null) {
            return;
        }
        Intent intent;
        // Every case sends a title as params1, an id as params2 and a topic key as params3;
        // btn_class and btn_life both send clazzId and differ only in the topic key.
        switch (view.getId()) {
            case R.id.btn_project:
                intent = new Intent(this, ClassIntroduceActivity.class);
                intent.putExtra("params1", "项目信息");
                intent.putExtra("params2", entity.projectId);
                intent.putExtra("params3", "project");
                startActivity(intent);
                break;
            case R.id.btn_organization:
                intent = new Intent(this, ClassIntroduceActivity.class);
                intent.putExtra("params1", "机构介绍");
                intent.putExtra("params2", entity.organizationId);
                intent.putExtra("params3", "organization");
                startActivity(intent);
                break;
            case R.id.btn_class:
                intent = new Intent(this, ClassIntroduceActivity.class);
                intent.putExtra("params1", "班级介绍");
                intent.putExtra("params2", entity.clazzId);
                intent.putExtra("params3", "clazz");
                startActivity(intent);
                break;
            case R.id.btn_life:
                intent = new Intent(this, ClassIntroduceActivity.class);
                intent.putExtra("params1", "生活服务");
                intent.putExtra("params2", entity.clazzId);
                intent.putExtra("params3", "livingGuide");
                startActivity(intent);
                break;
        }
    }

    public void loadSucess(ClassEntity classInfo) {
        // The entity is stored before the texts are set so the buttons work from this call on.
        entity = classInfo;
        tv_organization.setText(classInfo.organizationName);
        tv_projectname.setText(classInfo.projectName);
        tv_clazz.setText(classInfo.clazzName);
    }
}
