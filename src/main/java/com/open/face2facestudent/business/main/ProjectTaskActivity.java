/*
 * Reuses the course task screen and CoursesTaskPresenter for project tasks: onCreate sets the
 * project task title after the parent setup, and loadData asks the presenter for the project task
 * list instead.
 */
package com.open.face2facestudent.business.main;

import android.os.Bundle;

import com.renlarel.presenter.RequiresPresenter;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.courses.CoursesTaskActivity;
import com.open.face2facestudent.business.courses.CoursesTaskPresenter;

@RequiresPresenter(CoursesTaskPresenter.class)
public class ProjectTaskActivity extends CoursesTaskActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleText(getResources().getString(R.string.project_task));
    }

    @Override
    public void loadData() {
       getPresenter().getProjectTaskList();
    }
}
