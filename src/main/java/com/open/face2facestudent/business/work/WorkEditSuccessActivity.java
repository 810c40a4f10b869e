/*
 * Shows the result screen after a homework submission. The score from the launching intent decides
 * the headline and the sub-text, and a success GIF plays once. The finish button, the back key and
 * the overridden base-class back hook each return RESULT_OK to the caller and close the screen.
 */
package com.open.face2facestudent.business.work;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlarel.base.BaseActivity;
import com.renlarel.helper.SpannableHelper;
import com.renlarel.utils.DateUtil;
import com.open.face2facestudent.R;

import java.io.IOException;
import java.util.Date;

import pl.droidsonroids.gif.GifDrawable;

public class WorkEditSuccessActivity extends BaseActivity {
    private ImageView mSuccessIv;
    public TextView mSuccessContext;
    private TextView mSubText,mFinishBtn;
    private float score;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_edit_success);
        // Reads the score first and binds the views next, because setViewData uses both.
        getIntentParams();
        initView();
        initTitleText("发布成功");
        setViewData();
    }

    private void setViewData() {
        try {
            GifDrawable gif = new GifDrawable(getResources(), R.drawable.success);
            mSuccessIv.setImageDrawable(gif);
            // Plays the animation a single time instead of looping. If the resource cannot be
            // read, the error is printed and the image stays empty.
            gif.setLoopCount(1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A zero score selects the resubmission wording and, below, shows the submission time
        // instead of points.
        if (score == 0){
            mSuccessContext.setText("重新提交成功");
        } else {
            mSuccessContext.setText("提交成功");
        }
        String result =  floatHandler(score);
        String subContextStr = "恭喜您完成了作业，并获得了"+result+"个班级积分";
        if (score != 0){
            // Colours the formatted score where it appears inside the sentence.
            SpannableHelper spannableHelper = new SpannableHelper(subContextStr);
            mSubText.setText(spannableHelper.
                    partTextViewColor(result, Color.parseColor("#FFFD7E23")));
        } else {
            mSubText.setText("提交时间："+ DateUtil.getYyyyMmDdHm(new Date()));
        }
        mFinishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnDate2PreAct();
            }
        });

    }

    private void initView() {
        mSuccessIv = (ImageView) findViewById(R.id.success_iv);
        mSuccessContext = (TextView) findViewById(R.id.success_context);
        mSubText = (TextView) findViewById(R.id.success_sub_context);
        mFinishBtn = (TextView) findViewById(R.id.success_finish_btn);

    }

    private void getIntentParams(){
        // A missing extra defaults to 0, which is shown as a resubmission.
        score = getIntent().getFloatExtra("params1", 0);
    }
    @Override
    protected void defaultHanderBack() {
        returnDate2PreAct();
    }
    private void returnDate2PreAct() {
        // The result intent is empty, so the caller only receives RESULT_OK.
        final Intent intent = new Intent();
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        returnDate2PreAct();
    }

    /**
     * 处理数据显示为int
     */
    public String floatHandler(float f){
        // Drops a fractional part that parses to zero. For example, 5.0 gives "5.0", index 1, tail
        // "0", which parses to 0, so the result is "5"; 2.5 stays "2.5".
        String result = ""+f;
        int  index = result.indexOf(".");
        if (index > 0) {
            String endStr = result.substring(index + 1);
            if (!TextUtils.isEmpty(endStr)) {
                int end = Integer.parseInt(endStr);
                if (end == 0) {
                    result = result.substring(0, index);
                }
            }
        }
        return result;
    }
}
