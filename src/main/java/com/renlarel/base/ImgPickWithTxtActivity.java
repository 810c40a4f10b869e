/*
 * Base screen for composing a post of text plus up to maxImgCount picked images, with an optional
 * title field. onCreate sets the subclass layout, prepares the shared ImagePicker and then wires
 * the widgets, restoring any saved draft before the text watchers are attached. Each later change
 * to the body, title or image list is written into contents and, while saveContext2CacheOpen
 * returns true, saved through DBManager under cacheKey. Picking and previewing run as separate
 * activities whose results come back through onActivityResult. Subclasses supply the layout id and
 * may set menuClick to handle toolbar items.
 */
package com.renlarel.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.renlarel.R;
import com.renlarel.adapter.ImagePickerAdapter;
import com.renlarel.common.view.frescophotowall.frescohelper.utils.FileUtils;
import com.renlarel.common.view.imagepicker.ImagePicker;
import com.renlarel.common.view.imagepicker.bean.ImageItem;
import com.renlarel.common.view.imagepicker.ui.ImageGridActivity;
import com.renlarel.common.view.imagepicker.ui.ImagePreviewDelActivity;
import com.renlarel.factory.cache.DBManager;
import com.renlarel.factory.cache.OpenCache;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.PreferencesUtils;
import com.renlarel.utils.StrUtils;
import com.renlarel.utils.TongjiUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 图片 + 文字选择activity.
 */
public abstract class ImgPickWithTxtActivity<V extends MPresenter> extends BaseActivity<V> implements ImagePickerAdapter.OnRecyclerViewItemClickListener {

    /**
     * onItemClick treats this position as the add tile and opens the picker grid instead of the
     * preview.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Matched in onActivityResult only together with result code 1004.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * Matched in onActivityResult only together with result code 1005.
     */
    public static final int REQUEST_CODE_PREVIEW = 101;
    protected ImagePicker imagePicker;
    protected ImagePickerAdapter adapter;
    protected RecyclerView recyclerView;
    /**
     * Read by initImagePicker and initWidget during onCreate, so a subclass must change it before
     * super.onCreate runs.
     */
    protected int maxImgCount = 9;
    protected EditText edit_speak_content;
    protected TextView text_num;
    /**
     * Only shown in text_num; going over it turns the count red but does not block typing.
     */
    protected int inputnum = 500;
    /**
     * When null, toolbar menu clicks are still consumed but do nothing.
     */
    protected Action1<MenuItem> menuClick = null;
    /**
     * Joins the Gson JSON of each image in contents[2]; initImageFromCache splits on it again.
     */
    private final String SEPARATOR = "!xOPENx!";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initWidget looks up its views.
        setContentView(getCotentViewId());
        //软键盘弹出时平移窗口内容
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Must run before initWidget, because the adapter is built from imagePicker's selected
        // images.
        initImagePicker();
        initWidget();
    }

    /**
     * Needs edit_speak_content and text_num, so call it only after onCreate; for example, a limit
     * of 200 with 30 characters typed shows "170/200".
     */
    protected void setInputnum(int inputnum) {
        this.inputnum = inputnum;
        int re = inputnum - edit_speak_content.getText().toString().length();
        text_num.setText(re + "/" + inputnum);
    }

    protected abstract int getCotentViewId();

    protected void initImagePicker() {
        imagePicker = ImagePicker.getInstance();
        imagePicker.setShowCamera(true);
        BaseApplication.getInstance().changePickerModeAndClear(true, maxImgCount);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_imgpick, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Slot 0 already holds the MD5 of the runtime class name, so drafts are kept apart per
     * subclass, per user id and per clazz id.
     */
    protected void initCacheKey(String[] cacheKey) {
        cacheKey[1] = PreferencesUtils.getInstance().getUserId() + "";
        cacheKey[2] = PreferencesUtils.getInstance().getClazzId() + "";
    }

    /**
     * Writes all three contents slots at once, so the body, title and images are always saved
     * together.
     */
    protected void saveInputInCache() {
        DBManager.saveCache(contents, cacheKey);
    }

    private OpenCache getCacheInput() {
        return DBManager.selectCache(cacheKey);
    }

    public void deleteCache() {
        DBManager.deleteCache(cacheKey);
    }

    @Override
    protected void initTitle(String titleName) {
        super.initTitle(titleName);
        toolbar.setOnMenuItemClickListener(onMenuItemClick);
    }

    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            if (menuClick != null) {
                menuClick.call(menuItem);
            }

            // Returning true consumes the click even when menuClick is null.
            return true;
        }
    };

    protected TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // For example, with a limit of 500 and 520 characters, re is -20, and the red span
            // covers the 3 characters of "-20" in "-20/500".
            int re = inputnum - s.length();
            StringBuilder stringBuilder = new StringBuilder(re + "/" + inputnum);
            SpannableString sp = new SpannableString(stringBuilder);
            if (re < 0) {
                ForegroundColorSpan fromSpan = new ForegroundColorSpan(Color.RED);
                sp.setSpan(fromSpan, 0, String.valueOf(re).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            text_num.setText(sp);
            contents[0] = s.toString();
            // The draft is written on every keystroke.
            if (saveContext2CacheOpen()) {
                saveInputInCache();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    protected TextWatcher titleWathcer = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            contents[1] = s.toString();
            if (saveContext2CacheOpen()) {
                saveInputInCache();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Built during field initialization; getClass() gives the subclass, and initCacheKey later
     * replaces slots 1 and 2.
     */
    protected String[] cacheKey = {StrUtils.string2md5(getClass().getName()), "key2", "key3"};
    /**
     * Slot 0 is the body text, slot 1 the title and slot 2 the joined image JSON.
     */
    protected String[] contents = {"", "", ""};

    private void initWidget() {
        text_num = (TextView) findViewById(R.id.text_num);
        // Puts a delete icon beside the counter; tapping the counter asks whether to clear the
        // body text.
        text_num.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_delete), null);
        text_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.showNormalDialog(ImgPickWithTxtActivity.this, "提示", "是否清空已输入内容?", "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        TongjiUtil.tongJiOnEvent(ImgPickWithTxtActivity.this, "id_empty_click");
                        // Clearing fires textWatcher, which resets contents[0] and saves the
                        // emptied draft.
                        edit_speak_content.getText().clear();
                    }
                });
            }
        });
        edit_speak_content = (EditText) findViewById(R.id.edit_speak_content);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new ImagePickerAdapter(this, imagePicker.getSelectedImages(), maxImgCount);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        edit_speak_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the scrolling parent from taking the gesture so the text field itself can
                // scroll; returning false keeps normal touch handling.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        // The key must be complete before the draft lookup below.
        initCacheKey(cacheKey);
        OpenCache openCache = getCacheInput();
        EditText send_work_title_edt = (EditText) findViewById(R.id.send_work_title_edt);
        // Restored values are set before the watchers are attached further down, so restoring does
        // not trigger a save.
        if (openCache != null) {
            contents[0] = openCache.cachecontent;
            contents[1] = openCache.second_cache + "";
            contents[2] = openCache.thrid_cache;
            initImageFromCache(openCache.thrid_cache);
            edit_speak_content.setText(openCache.cachecontent);
            // The title field is optional; layouts without it get no title restore or title
            // watcher.
            if (send_work_title_edt != null) {
                send_work_title_edt.setText(openCache.second_cache);
            }
        }
        if (send_work_title_edt != null) {
            send_work_title_edt.addTextChangedListener(titleWathcer);
        }
        edit_speak_content.addTextChangedListener(textWatcher);
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position != IMAGE_ITEM_ADD) {
            Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
            // The preview gets the adapter's current list and the tapped position.
            intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) adapter.getImages());
            intentPreview.putExtra("selected_image_position", position);
            startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
        } else {
            TongjiUtil.tongJiOnEvent(this,"id_post_photo","");
            Intent intent = new Intent(this, ImageGridActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SELECT);
        }
    }

    @Override
    public void onDeleteClick(View view, int position) {
        // Hides the grid when the last image is gone, then re-serializes the remaining images into
        // the draft.
        setImgViewVisible();
        contents[2] = appendImageUrl(adapter.getImages());
        if (saveContext2CacheOpen()) {
            saveInputInCache();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1004) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                // The new selection is taken from the picker singleton rather than from the intent
                // extra.
                adapter.setImages(imagePicker.getSelectedImages());
                contents[2] = appendImageUrl(imagePicker.getSelectedImages());
                if (saveContext2CacheOpen()) {
                    saveInputInCache();
                }
            }
        } else if (resultCode == 1005) {
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                contents[2] = appendImageUrl(images);
                if (saveContext2CacheOpen()) {
                    saveInputInCache();
                }
                // Replaces the singleton's selection with the previewed list, so the next pick
                // starts from what remained after preview.
                imagePicker.clearSelectedImages();
                imagePicker.getSelectedImages().addAll(images);
                adapter.setImages(imagePicker.getSelectedImages());
            }
        }
    }

    /**
     * Example: two images give json1 + separator + json2 + separator, cut at the last separator to
     * "json1!xOPENx!json2"; an empty list or null gives "".
     */
    protected String appendImageUrl(List<ImageItem> images) {
        if (images != null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < images.size(); i++) {
                stringBuilder.append(BaseApplication.gson.toJson(images.get(i)));
                stringBuilder.append(SEPARATOR);
            }
            String s = stringBuilder.toString();
            if (!TextUtils.isEmpty(s)) {
                s = s.substring(0, s.lastIndexOf(SEPARATOR));
            }
            return s;
        }
        return "";
    }

    /**
     * Walks the saved items from last to first, inserting each at index 0, so the saved order is
     * kept. Items whose file no longer exists are skipped. A parse failure stops the loop, but
     * items already added stay and the adapter is still refreshed.
     */
    private void initImageFromCache(String image_url) {
        if (!TextUtils.isEmpty(image_url)) {
            try {
                String[] imageurl_items = image_url.split(SEPARATOR);
                ImageItem imageItem;
                for (int i = imageurl_items.length - 1; i > -1; i--) {
                    imageItem = BaseApplication.gson.fromJson(imageurl_items[i], ImageItem.class);
                    if (FileUtils.exists(imageItem.path)) {
                        imagePicker.addSelectedImageItem(0, imageItem, true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            adapter.setImages(imagePicker.getSelectedImages());
        }
    }

    /**
     * Shows the image grid only while the adapter holds at least one image.
     */
    protected void setImgViewVisible() {
        if (adapter.getImages().size() == 0) {
            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            if (recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hook for subclasses; returning false stops every draft write, though initWidget still
     * restores an existing draft.
     */
    protected boolean saveContext2CacheOpen() {
        return true;
    }

}
