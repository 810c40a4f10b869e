/*
 * Base activity for the student app screens. It sets up the toolbar, logs an analytics event when
 * a screen is opened from a push, and runs a timed score count-up. It also reports header colour,
 * alpha and visibility from list or scroll-view scrolling, checks the installed version against
 * the server's, and starts the APK download service. The three scroll helpers share the
 * isHeadViewVisable flag. The most recently registered listener is the one that updates it, and
 * each callback pushes its current value to the neeVisable action.
 */
package com.open.face2facestudent.business.baseandcommon;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.renlarel.common.view.ScrollViewWithListener;
import com.renlarel.factory.bean.VersionInfo;
import com.renlarel.presenter.Presenter;
import com.renlarel.utils.ScreenUtils;
import com.renlarel.utils.TongjiUtil;
import com.open.face2facecommon.download.DownloadApkService;
import com.open.face2facestudent.R;

import rx.Observable;
import rx.functions.Action1;

public abstract class BaseActivity<P extends Presenter> extends com.renlarel.base.BaseActivity<P> {
    protected  Toolbar toolbar;
    /**
     * Starts true. A scroll helper sets it to false once the header has scrolled out, and back to
     * true when the header returns.
     */
    boolean isHeadViewVisable=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext comes from the parent base class. It is set after super.onCreate so that
        // subclasses can use it from then on.
        mContext=this;
        // Screens started with the boolean extra "tongji" set to true log the event
        // "id_pushinapp".
        if (getIntent().getBooleanExtra("tongji", false)){
            TongjiUtil.tongJiOnEvent(this, "id_pushinapp", "");
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void initTitle(String title) {
        // Uses findViewById, so it must run after setContentView. A layout without a toolbar is
        // left untouched.
        toolbar= (Toolbar) findViewById(R.id.toolbar);
        if (toolbar==null){return;}
        TextView titleView= (TextView) toolbar.findViewById(R.id.toolbar_title);
        titleView.setText(title);
        // The toolbar must become the support action bar before getSupportActionBar returns it.
        // The built-in title is turned off because the text goes in toolbar_title.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationIcon(R.mipmap.icon_back_allclass);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before leftLayoutClicked, which finishes by default and can
                // be overridden by subclasses.
                ScreenUtils.closeKeybord(BaseActivity.this);
                leftLayoutClicked();
            }
        });
    }

    protected void leftLayoutClicked() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the home item finishes the screen, but true is returned for every item, so no
        // selection reaches super.
        if(id==android.R.id.home){
            finish();
        }
        return true;
    }
    /**
     * Emits a rising sequence of values to sub every 30 ms and ends with the exact score. It
     * starts at one third of the score, and each step is two thirds of the score divided by 20,
     * with a minimum of 1 because the message code is an int. For example, a score of 90 starts at
     * 30 with a step of 3 and emits 30, 33 and so on up to 87, then 90. A score of 3 emits 1, 2,
     * then 3.0. The Handler binds to the calling thread's Looper, so this must be called on a
     * thread that has one.
     */
    protected void scoerChangeAnimation(final double scoer, final Action1<Double> sub) {
        double beginScoer = scoer / 3;
        final double step= (scoer/3*2) /20;
        final double maxScoer=scoer;
        for (double i = 0; i < 20; i++) {

        }
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Observable.just(Double.valueOf(msg.what)).subscribe(sub);
                int next = Math.max((int) (msg.what+step), msg.what + 1);
                if (msg.what+step < maxScoer && next < maxScoer) {
                    sendEmptyMessageDelayed(next, 30);
                } else {
                    double d=scoer;
                    Observable.just(Double.valueOf(d)).subscribe(sub);
                }
            }
        };
        handler.sendEmptyMessage((int) beginScoer);
    }

    /**
     * Handles ListView scrolling. Colour is computed only while the header row, item 0, is on
     * screen, using the ratio (height plus y) over height, which is 1 at the top and 0 when the
     * header has scrolled fully away. The colour moves from rgb(225,77,46) at the top to
     * rgb(240,84,80). Item 1 at the top marks the header hidden, and other positions keep the last
     * flag. The listener is installed on the list and also returned.
     */
    public AbsListView.OnScrollListener initListviewHeadAndTopColor(final View headView, ListView listView, final Action1<Integer> colorSub, final Action1<Boolean> neeVisable){

        AbsListView.OnScrollListener  onScrollListener= new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem == 0) {
                    if (!isHeadViewVisable){
                        isHeadViewVisable=true;
                    }
                    double scrolled=(headView.getHeight()+ headView.getY());
                    scrolled=scrolled *1.0/headView.getHeight();
                    double r = 240 -( scrolled *15);
                    double g = 84 - (scrolled *7);
                    double b = 80 - (scrolled *34);
                    int rgb= Color.rgb((int) r, (int) g, (int) b);
                    Observable.just(Integer.valueOf(rgb)).subscribe(colorSub);
                } else if (firstVisibleItem == 1) {
                    if (isHeadViewVisable) {
                        isHeadViewVisable = false;
                    }
                }
                Observable.just(Boolean.valueOf(isHeadViewVisable)).subscribe(neeVisable);
            }
        };
         listView.setOnScrollListener(onScrollListener);
        return  onScrollListener;
    }
    public void initScrollHeadAndTopColor(final View headView,final View title,final ScrollViewWithListener scrollView, final Action1<Integer> colorSub, final Action1<Boolean> neeVisable){

        scrollView.setOnScrollListener(new ScrollViewWithListener.OnScrollListener() {
            @Override
            public void onScroll(int j) {
                // While the scroll offset j is within header height minus title height, the ratio
                // j over that distance takes the colour from rgb(225,77,46) to rgb(240,84,80). For
                // example, with a 300 header, a 100 title and j of 100, the ratio is 0.5 and the
                // colour is rgb(232,80,63). Beyond that range only the flag changes and no colour
                // is emitted.
                if (headView.getHeight() - title.getHeight() >= j) {
                    if (!isHeadViewVisable) {
                        isHeadViewVisable = true;
                    }
                    double scrolled = j;
                    scrolled = scrolled * 1.0 / (headView.getHeight() - title.getHeight());
                    double r = 225 + (scrolled * 15);
                    double g = 77 + (scrolled * 7);
                    double b = 46 + (scrolled * 34);
                    int rgb = Color.rgb((int) r, (int) g, (int) b);
                    Observable.just(Integer.valueOf(rgb)).subscribe(colorSub);
                } else  {
                    if (isHeadViewVisable) {
                        isHeadViewVisable = false;
                    }
                }
                Observable.just(Boolean.valueOf(isHeadViewVisable)).subscribe(neeVisable);
            }
        });
    }
    public void initScrollHeadAndTopAlpha(final View headView,final View title,final ScrollViewWithListener scrollView, final Action1<Integer> colorSub, final Action1<Boolean> neeVisable){

        scrollView.setOnScrollListener(new ScrollViewWithListener.OnScrollListener() {
            @Override
            public void onScroll(int j) {
                // Follows the same range as the colour variant but emits alpha from 0 to 255. With
                // a 200 range and j of 50, it emits 63.
                if (headView.getHeight() - title.getHeight() >= j) {
                    if (!isHeadViewVisable) {
                        isHeadViewVisable = true;
                    }
                    float scrolled = j;
                    scrolled = scrolled * 1.0f / (headView.getHeight() - title.getHeight());
                    int  alpha= (int) (scrolled * 255);
                    Observable.just(Integer.valueOf(alpha)).subscribe(colorSub);
                } else  {
                    if (isHeadViewVisable) {
                        isHeadViewVisable = false;
                    }
                }
                Observable.just(Boolean.valueOf(isHeadViewVisable)).subscribe(neeVisable);
            }
        });
    }
    /**
     * The dialog appears only when the server's iVersion is strictly greater than the installed
     * versionCode. If the package lookup fails, packageInfo stays null and nothing is shown.
     */
    public void handVersionUpdate(VersionInfo info){
        PackageManager manager;
        PackageInfo packageInfo = null;
        manager = getPackageManager();
        try {
            packageInfo = manager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo!=null) {
            int version_num = packageInfo.versionCode;
            //与线上版本对比
            if (info.getiVersion() > version_num) {
                showVersionUpdateDialog(info);
            }
        }
    }
    public void showVersionUpdateDialog(final VersionInfo versionInfo) {

    }
    /**
     * Both the positive and negative buttons just cancel the dialog. Other button codes do
     * nothing.
     */
    private DialogInterface.OnClickListener mUpdateClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    dialog.cancel();
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.cancel();
                default:
                    break;
            }
        }
    };
    protected  void downNewVersion(final String mApkUrl){
        // The APK URL goes to the service both as the intent data URI and as the "filePath" extra,
        // and the app name is sent under "intentstring".
        Intent intent = new Intent(BaseActivity.this, DownloadApkService.class);
        intent.setData(Uri.parse(mApkUrl));
        intent.putExtra("filePath", mApkUrl);
        intent.putExtra("intentstring", getResources().getString(R.string.app_name));
        startService(intent);
    }
}
