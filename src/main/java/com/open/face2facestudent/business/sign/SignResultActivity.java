/*
 * Shows the outcome of a sign-in or scan, choosing the icon, title and texts from a numeric flag
 * in the launching intent. onCreate reads the result text, the flag and a tip, binds the three
 * views and then runs one branch of the switch. The failure branches share setLeftDrawable to put
 * a caution icon beside the result text.
 */
package com.open.face2facestudent.business.sign;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlarel.common.view.TextViewDrawable;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

public class SignResultActivity extends BaseActivity{
    TextViewDrawable tv_result;
    ImageView iv_icon;
    TextView tv_content;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_result);
        // The result text goes on tv_result for every flag. The tip in "params1" is shown only by
        // the failure branches.
        String result = getIntent().getStringExtra("intentstring");
        // A missing "params2" extra yields 0, so an intent without a flag is shown as a success.
        int flag = getIntent().getIntExtra("params2", 0);
        String tip = getIntent().getStringExtra("params1");
        tv_result = findViewById(R.id.tv_result);
        iv_icon = findViewById(R.id.iv_icon);
        tv_content = findViewById(R.id.tv_content);
        // Flags 1 to 4 are failures and differ only in icon and title. Flag 2 shows the network
        // image; 1 and 4 are titled as scan failures, 2 and 3 as sign-in failures. Any other value
        // leaves the layout as inflated, with no title set.
        switch (flag) {
            case 0:
                tv_result.setText(result);
                // If the GIF resource cannot be decoded, the IOException is only logged and the
                // icon stays empty, while the success title is still set.
                try {
                    GifDrawable gifFromResource = new GifDrawable(getResources() , R.drawable.success);
                    iv_icon.setImageDrawable(gifFromResource);
                    // A loop count of 1 makes the success animation play once instead of
                    // repeating.
                    gifFromResource.setLoopCount(1);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                initTitle("签到成功");
                break;
            case 1:
                tv_result = setLeftDrawable(tv_result, R.mipmap.img_caution_found);
                tv_result.setText(result);
                tv_content.setText(tip);
                iv_icon.setImageResource(R.mipmap.img_fail_found);
                initTitle("扫码失败");
                break;
            case 2:
                tv_result = setLeftDrawable(tv_result, R.mipmap.img_caution_found);
                tv_result.setText(result);
                tv_content.setText(tip);
                iv_icon.setImageResource(R.mipmap.img_network);
                initTitle("签到失败");
                break;
            case 3:
                tv_result = setLeftDrawable(tv_result, R.mipmap.img_caution_found);
                tv_result.setText(result);
                tv_content.setText(tip);
                iv_icon.setImageResource(R.mipmap.img_fail_found);
                initTitle("签到失败");
                break;
            case 4:
                tv_result = setLeftDrawable(tv_result, R.mipmap.img_caution_found);
                tv_result.setText(result);
                tv_content.setText(tip);
                iv_icon.setImageResource(R.mipmap.img_fail_found);
                initTitle("扫码失败");
                break;
            default:break;
        }
    }

    /**
     * setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are first
     * set from its minimum size. The padding of 5 is in pixels between icon and text, and the same
     * view that was passed in is returned.
     */
    private TextViewDrawable setLeftDrawable(TextViewDrawable textView, int id){
        Drawable homeLeft = getResources().getDrawable(id); //把Drawable资源绑定到Drawable
        homeLeft.setBounds(0, 0, homeLeft.getMinimumWidth(), homeLeft.getMinimumHeight());
        textView.setCompoundDrawables(homeLeft, null, null, null); //设置到左边
        textView.setAliganCenter(false);
        textView.setCompoundDrawablePadding(5);
        return textView;
    }
}
