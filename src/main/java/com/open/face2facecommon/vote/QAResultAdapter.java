/*
 * Shows submitted survey results, keeping QAAdapter's question list and header and footer handling
 * but replacing its row binding, without calling it. Here delete icons are hidden and counts are
 * always shown. Choice questions get a nested list built from each question's option statistics.
 * Each option row shows its label, text, count and a progress bar scaled by the submitted count
 * from setSubmitNum. The convert hook is left empty.
 */
package com.open.face2facecommon.vote;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.recyclerview.DividerItemDecoration;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.StrUtils;
import com.open.face2facecommon.R;
import com.open.face2facecommon.factory.qa.OptionStatisticsBean;
import com.open.face2facecommon.factory.qa.QuestionsBean;

import java.util.List;

public class QAResultAdapter extends QAAdapter {
    private Context mContext;
    private String TAG_QA = QAResultAdapter.class.getSimpleName();
    /**
     * Separate from the superclass count; the setSubmitNum override writes only this field, and
     * this is the one the result rows read.
     */
    private int mSubmitNum = 0;

    /**
     * Uses the base constructor that keeps options sourced from statistics and builds the delete
     * dialog.
     */
    public QAResultAdapter(List<QuestionsBean> titles, Context context) {
        super(titles, context);
        this.mList = titles;
        this.mContext = context;
    }

    @Override
    protected void convert(QAViewHolder helper, QuestionsBean item) {

    }

    @Override
    public void setSubmitNum(int num) { //投票已提交人数
        this.mSubmitNum = num;
    }


    @Override
    public void onBindViewHolder(QAViewHolder holder, int position) {
        // Header and footer rows are not bound; question indices skip the header the same way as
        // in QAAdapter.
        if (!isHeaderView(position) && !isFooterView(position)) {
            if (haveHeaderView()) {
                position--;
            }

            final QuestionsBean bean = mList.get(position);
            String qaType = bean.getType();
            final int currentPosition = position;

            int et_number = currentPosition + 1;
            if ("SUBJECTIVE".equals(qaType)) { //非选项
                holder.stub_cqa.setVisibility(View.GONE);
                holder.stub_qa.setVisibility(View.VISIBLE);
                holder.qa_delete_iv.setVisibility(View.GONE);
                holder.qa_number_tv.setText("Q" + et_number + ":");

                // Every result title gets the same tag, whether or not the question is required.
                String tag = "(必)";

                String title_tmp = "问答 " + bean.getQuestion() + tag;
                SpannableStringBuilder ss = StrUtils.getSpannableStr(title_tmp, 0, 2, mContext.getResources().getColor(R.color.vote_text_color));
                holder.qa_title_tv.setText(ss);

            } else { //配置选项
                holder.stub_qa.setVisibility(View.GONE);
                holder.stub_cqa.setVisibility(View.VISIBLE);
                holder.cqa_delete_iv.setVisibility(View.GONE);
                holder.cqa_number_tv.setText("Q" + et_number + ":");

                String tag = "(必)";
                String prefix = "单选 ";
                if ("SELECT".equals(qaType)) {
                    prefix = "单选 ";
                } else {
                    prefix = "多选 ";
                }
                String title_tmp = prefix + bean.getQuestion() + tag;
                SpannableStringBuilder ss = StrUtils.getSpannableStr(title_tmp, 0, 2, mContext.getResources().getColor(R.color.vote_text_color));
                holder.cqa_title_tv.setText(ss);

                // QAAdapter's shared binding has already added its DividerLine, so this divider is
                // the second decoration, added on the first bind only.
                if (holder.cqa_recyclerview.getItemDecorationCount() == 1) {
                    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, 1);
                    holder.cqa_recyclerview.addItemDecoration(dividerItemDecoration);
                }
                holder.cqa_recyclerview.setLayoutManager(new LinearLayoutManager(mContext));

                // Options come straight from the statistics list, whatever where_type holds.
                List<OptionStatisticsBean> optionStatisticsBean = bean.getOptionStatistics();
                OnionRecycleAdapter<OptionStatisticsBean> mItemAdapter = new OnionRecycleAdapter<OptionStatisticsBean>(R.layout
                        .result_option_item,
                        optionStatisticsBean) {
                    @Override
                    protected void convert(BaseViewHolder helper, OptionStatisticsBean item) {
                        TextView orderTv = helper.getView(R.id.result_option_order);
                        TextView selectionTv = helper.getView(R.id.result_option_selection);
                        TextView statisticeTv = helper.getView(R.id.result_option_statistics);
                        final ProgressBar progressBar = helper.getView(R.id.result_option_progressbar);
                        int position = helper.getAdapterPosition();
                        orderTv.setText(mOrders[position]);
                        selectionTv.setText(item.getOptionContent());
                        // The count is shown as a bare number, without the unit that QAAdapter
                        // appends.
                        statisticeTv.setText("" + item.getSelectedCounts());

                        int percentage = 0;
                        int selected_count = item.getSelectedCounts();

                        if (mSubmitNum != 0) {
                            if (selected_count != 0) {
                                // Same integer percentage as in QAAdapter; 5 of 20 submitters
                                // gives 25, and with no submitters the bar is left untouched.
                                percentage = (int) ((double) selected_count / mSubmitNum * 100);
                            }
                            setProgressColor(progressBar, R.drawable.progress_green_layer_5, percentage);
                            LogUtil.i(TAG_QA, "percentage = " + percentage);
                        }

                        LogUtil.i(TAG_QA, "mSubmitNum = " + mSubmitNum);
                    }
                };
                holder.cqa_recyclerview.setAdapter(mItemAdapter);
            }
        }
    }

    /**
     * 投票结果设置进度条颜色
     */
    private void setProgressColor(ProgressBar progressBar, int res, int progress) {
        // Private copy, so it resolves resources through this class's own context field.
        Drawable progressDrawable = mContext.getResources().getDrawable(res);
        progressBar.setProgressDrawable(progressDrawable);
        progressBar.setProgress(progress);
    }
}
