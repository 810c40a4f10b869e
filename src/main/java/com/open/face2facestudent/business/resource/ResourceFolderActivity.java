/*
 * Hosts a folder listing. `initView` reads the parent folder id from extra `params1` and the title
 * from `params2`, then puts a `ResourceFolderFragment` built from them into the
 * `res_folder_fragment` container. `isFitSystemEnabled` returns false to the base activity.
 */
package com.open.face2facestudent.business.resource;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;

public class ResourceFolderActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_res_folder);
		initView();
	}

	public void initView() {
		String parentId = getIntent().getStringExtra("params1");
		String title = getIntent().getStringExtra("params2");

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Uses replace rather than add, so the container holds a single fragment.
		ft.replace(R.id.res_folder_fragment,
				ResourceFolderFragment.newInstance(parentId,title));
		ft.commit();
	}

	@Override
	protected boolean isFitSystemEnabled() {
		return false;
	}
}
