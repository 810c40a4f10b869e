/*
 * Contacts screen: it shows a ContactsListFragment under the title "联系人", and tapping the toggle
 * icon closes the activity.
 */
package com.open.face2facestudent.business.member;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;

public class AddressBookActivity extends BaseActivity {

    @BindView(R.id.toggle_iv)
    ImageView ivToggle;
    @BindView(R.id.title_tv)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_book);
        // Binding must follow setContentView so the annotated views exist; tvTitle is used right
        // after.
        ButterKnife.bind(this);
        tvTitle.setText("联系人");
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace puts the list into the R.id.fragment container and removes any fragment already
        // there.
        ft.replace(R.id.fragment, new ContactsListFragment());
        ft.commit();
    }

    @OnClick(R.id.toggle_iv)
    public void onViewClicked() {
        finish();
    }
}
