/*
 * Binds a list of survey questions to a swipe-menu RecyclerView, with an optional single header
 * and footer around the question rows. Each row uses one layout that holds both a free-text
 * section and a choice section. Binding shows one of them by question type, numbers the row from
 * one and builds its title, and for choice questions it fills a nested option list through an
 * inner adapter. Before setDone marks the survey submitted, option rows show radio or check
 * markers; afterwards they show per-option counts and a progress bar scaled against setSubmitNum.
 * Delete icons use one shared confirmation dialog, and subclasses add their own binding through
 * convert, which runs after the built-in binding.
 */
package com.open.face2facecommon.vote;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.common.view.ClearEditText;
import com.renlarel.common.view.CustomDialog;
import com.renlarel.common.view.DividerLine;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.common.view.swipeview.SwipeMenuAdapter;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.StrUtils;
import com.open.face2facecommon.R;
import com.open.face2facecommon.factory.qa.OptionStatisticsBean;
import com.open.face2facecommon.factory.qa.QuestionsBean;

import java.util.ArrayList;
import java.util.List;

public abstract class QAAdapter extends SwipeMenuAdapter<QAAdapter.QAViewHolder> {
    private final String TAGG = QAAdapter.class.getSimpleName();

    /**
     * View-type codes that getItemViewType returns and onCompatCreateViewHolder matches to choose
     * a header, footer or question holder.
     */
    private int TYPE_NORMAL = 1000;
    private int TYPE_HEADER = 1001;
    private int TYPE_FOOTER = 1002;
    /**
     * Holds thirteen labels; an option at adapter position 13 or higher gets a generated label.
     */
    protected String[] mOrders = {"A.", "B.", "C.", "D.", "E.", "F.", "G.", "H.", "I.", "J.", "K.", "L.", "M."};

    /**
     * There is at most one header and one footer. When set, they take adapter position 0 and the
     * last position, and question indices are shifted to skip the header.
     */
    private View VIEW_HEADER;
    private View VIEW_FOOTER;

    protected List<QuestionsBean> mList;
    private Context mContext;

    /**
     * One dialog is built per adapter and reused; mCurrentPos holds the list index of the question
     * it will remove when confirmed.
     */
    private CustomDialog mDialog;
    private int mCurrentPos;

    /**
     * Only the value 0 builds options from the selection strings; every other value uses the
     * option statistics.
     */
    private int where_type = 1;//0：选项取自Selections   1:选项取自OptionStatistics
    private int mDone; //发起 0 ：未提交；1：已提交；
    /**
     * Denominator for the percentage in each option's progress bar; while it is 0, no percentage
     * is set.
     */
    private int mSubmitNum = 0; //统计已提交的投票人数


    /**
     * Leaves where_type at 1, so choice options come from each question's option statistics. The
     * passed list itself is kept, and setData, appendData and deletion later change it in place.
     */
    public QAAdapter(List<QuestionsBean> titles, Context context) {
        this.mList = titles;
        this.mContext = context;
        initDeleteDialog();
    }

    public QAAdapter(List<QuestionsBean> titles, Context context, int where_type) {
        this.mList = titles;
        this.mContext = context;
        this.where_type = where_type;
        LogUtil.i(TAGG, "where_type = " + where_type);
        initDeleteDialog();
    }

    public void setSubmitNum(int num) {
        this.mSubmitNum = num;
    }

    public void setDone(int done) { //标记是否已经提交
        this.mDone = done;
    }

    /**
     * A null argument is ignored; otherwise the rows are appended to the held list and every row
     * is bound again.
     */
    public void appendData(List<QuestionsBean> titles) {
        if (titles == null) {
            return;
        }
        mList.addAll(titles);
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents of the held list, not the reference, so getDataList keeps returning
     * the same list object.
     */
    public void setData(List<QuestionsBean> titles) {
        if (titles == null) {
            return;
        }
        mList.clear();
        mList.addAll(titles);
        notifyDataSetChanged();
    }

    public List<QuestionsBean> getDataList() {
        return this.mList;
    }


    /**
     * Counts question rows plus one each for a header and a footer if present; for example, 5
     * questions with both gives 7.
     */
    @Override
    public int getItemCount() {
        int begin = mList == null ? 0 : mList.size();
        if (VIEW_FOOTER != null) {
            begin++;
        }
        if (VIEW_HEADER != null) {
            begin++;
        }
        return begin;
    }


    @Override
    public int getItemViewType(int position) {
        if (isHeaderView(position)) {
            return TYPE_HEADER;
        } else if (isFooterView(position)) {
            return TYPE_FOOTER;
        } else {
            return TYPE_NORMAL;
        }
    }

    /**
     * Throws IllegalStateException if a header is already set. Otherwise the header gets full
     * width and wrapped height before it is inserted at position 0.
     */
    public void addHeaderView(View headerView) {
        if (haveHeaderView()) {
            throw new IllegalStateException("hearview has already exists!");
        } else {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            headerView.setLayoutParams(params);
            VIEW_HEADER = headerView;
            notifyItemInserted(0);
        }
    }


    /**
     * A second footer is refused the same way as a second header. The footer takes the last
     * position and is announced with a full data refresh.
     */
    public void addFootView(View footView) {
        if (haveFooterView()) {
            throw new IllegalStateException("hearview has already exists!");
        } else {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            footView.setLayoutParams(params);
            VIEW_FOOTER = footView;
            notifyDataSetChanged();
        }
    }

    protected boolean haveHeaderView() {
        return VIEW_HEADER != null;
    }

    public boolean haveFooterView() {
        return VIEW_FOOTER != null;
    }

    protected boolean isHeaderView(int position) {
        return haveHeaderView() && position == 0;
    }

    /**
     * Depends on getItemCount, so the footer position moves as questions are added or removed.
     */
    protected boolean isFooterView(int position) {
        return haveFooterView() && position == getItemCount() - 1;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.full_qa_item, parent, false);
    }

    @Override
    public QAViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        QAViewHolder holder;
        if (viewType == TYPE_FOOTER) {
            holder = new QAViewHolder(VIEW_FOOTER);
        } else if (viewType == TYPE_HEADER) {
            holder = new QAViewHolder(VIEW_HEADER);
        } else {
            holder = new QAViewHolder(realContentView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(QAViewHolder holder, int position) {
        // Header and footer rows get no binding here.
        if (!isHeaderView(position) && !isFooterView(position)) {
            if (haveHeaderView()) {
                // Turns the adapter position into a list index; with a header, adapter position 3
                // becomes question index 2, shown as Q3.
                position--;
            }

            final QuestionsBean bean = mList.get(position);
            String qaType = bean.getType();
            final int currentPosition = position;

            int et_number = currentPosition + 1;
            int required = bean.getRequired();
            // Free-text questions show only the answer section; every other type goes to the
            // choice section.
            if ("SUBJECTIVE".equals(qaType)) { //非选项
                holder.stub_cqa.setVisibility(View.GONE);
                holder.stub_qa.setVisibility(View.VISIBLE);
                holder.qa_number_tv.setText("Q" + et_number + ":");

                String tag = "(选答)";
                if (required == 0) {
                    tag = "(选答)";
                } else {
                    tag = "(必答)";
                }

                String title_tmp = "问答 " + bean.getQuestion() + tag;
                // Characters 0 to 2 cover the two-character type word at the start of the title.
                SpannableStringBuilder ss = StrUtils.getSpannableStr(title_tmp, 0, 2, mContext.getResources().getColor(R.color.vote_text_color));
                holder.qa_title_tv.setText(ss);

                holder.qa_delete_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteDialog(currentPosition);
                    }
                });


            } else { //配置选项
                holder.stub_qa.setVisibility(View.GONE);
                holder.stub_cqa.setVisibility(View.VISIBLE);
                holder.cqa_number_tv.setText("Q" + et_number + ":");

                String tag = "(选答)";
                if (required == 0) {
                    tag = "(选答)";
                } else {
                    tag = "(必答)";
                }
                String prefix = "单选 ";
                if ("SELECT".equals(qaType)) {
                    prefix = "单选 ";
                } else {
                    prefix = "多选 ";
                }
                String title_tmp = prefix + bean.getQuestion() + tag;
                SpannableStringBuilder ss = StrUtils.getSpannableStr(title_tmp, 0, 2, mContext.getResources().getColor(R.color.vote_text_color));
                holder.cqa_title_tv.setText(ss);

                holder.cqa_delete_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(mContext, "" + currentPosition, Toast.LENGTH_LONG).show();
                    }
                });

                // The divider is added only while the nested list has no decoration, so binding a
                // recycled holder again does not stack dividers.
                DividerLine divider = new DividerLine(1);
                divider.setSize(1);
                int highlightBorder = R.color.transparent;
                divider.setColor(mContext.getResources().getColor(highlightBorder));
                if (holder.cqa_recyclerview.getItemDecorationCount() == 0) {
                    holder.cqa_recyclerview.addItemDecoration(divider);
                }
                holder.cqa_recyclerview.setLayoutManager(new LinearLayoutManager(mContext));

                // A tap on delete records this question's list index and opens the shared
                // confirmation dialog.
                holder.cqa_delete_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteDialog(currentPosition);
                    }
                });


                // Example: with where_type 0 and three selection strings, three new beans are
                // built, each carrying only its option text.
                List<OptionStatisticsBean> optionStatisticsBean = new ArrayList<>();
                if (where_type == 0) {
                    List<String> optionList = bean.getSelections();
                    for (int index = 0; index < optionList.size(); index++) {
                        OptionStatisticsBean optionStatisticsBean_ = new OptionStatisticsBean();
                        optionStatisticsBean_.setOptionContent(optionList.get(index));
                        optionStatisticsBean.add(optionStatisticsBean_);

                    }
                } else {
                    optionStatisticsBean = bean.getOptionStatistics();
                }

                // A new inner adapter is built on every bind, so option rows always reflect the
                // current bean and the current mDone and mSubmitNum values.
                OnionRecycleAdapter<OptionStatisticsBean> mItemAdapter = new OnionRecycleAdapter<OptionStatisticsBean>(R.layout
                        .option_item,
                        optionStatisticsBean) {


                    @Override
                    protected void convert(BaseViewHolder helper, OptionStatisticsBean item) {
                        super.convert(helper, item);

                        ImageView radioImg = helper.getView(R.id.cqa_select_rbtn);
                        ImageView chBox = helper.getView(R.id.cqa_select_chbox);

                        TextView orderTv = helper.getView(R.id.option_item_order);
                        TextView optionTv = helper.getView(R.id.option_item_tv);

                        RelativeLayout option_item_result_layout = helper.getView(R.id.option_item_result_layout);

                        TextView result_option_statistics = helper.getView(R.id.result_option_statistics);

                        final ProgressBar progressBar = helper.getView(R.id.result_option_progressbar);

                        // Only the type string MUILTSELECT gets check boxes; any other choice
                        // type, SELECT included, gets radio markers.
                        if ("MUILTSELECT".equals(qaType)) {
                            radioImg.setVisibility(View.GONE);
                            chBox.setVisibility(View.VISIBLE);
                        } else {
                            radioImg.setVisibility(View.VISIBLE);
                            chBox.setVisibility(View.GONE);
                        }

                        // This is the position inside the nested option list, so labels restart at
                        // A for each question.
                        int position = helper.getAdapterPosition();

                        orderTv.setText(position < mOrders.length ? mOrders[position]
                                : (position < 26 ? (char) ('A' + position) + "." : (position + 1) + "."));
                        optionTv.setText(item.getOptionContent());

                        // Before submission only the selection markers show; after it, both
                        // markers are hidden and the result count and bar are shown.
                        if (mDone == 0) {//原始状态下，没有提交到服务器，此时对问卷进行选择
                            option_item_result_layout.setVisibility(View.GONE);
                        } else {//已提交到服务器，可以查看统计数量和投票列表
                            radioImg.setVisibility(View.GONE);
                            chBox.setVisibility(View.GONE);
                            option_item_result_layout.setVisibility(View.VISIBLE);
                            result_option_statistics.setText(
                                    item.getSelectedCounts() + "人");
                            int percentage = 0;
                            int selected_count = item.getSelectedCounts();
                            if (mSubmitNum != 0) {
                                if (selected_count != 0) {
                                    // The cast truncates toward zero, so 3 of 8 submitters gives
                                    // 37; with no submitters the bar keeps whatever progress it
                                    // had.
                                    percentage = (int) ((double) selected_count / mSubmitNum * 100);
                                }
                                setProgressColor(progressBar, R.drawable.progress_green_layer_5, percentage);
                                LogUtil.i(TAGG, "percentage = " + percentage);
                            }

                            LogUtil.i(TAGG, "mSubmitNum = " + mSubmitNum);

                        }


                    }
                };


                holder.cqa_recyclerview.setAdapter(mItemAdapter);
            }

            // The subclass hook runs after the built-in binding, so it can override anything set
            // above.
            convert(holder, bean);
        }

    }


    /**
     * The left button only closes the dialog. The right button removes the question at mCurrentPos
     * from the list and binds all rows again, which renumbers the questions that remain.
     */
    private void initDeleteDialog() {
        mDialog = new CustomDialog(mContext, 0);
        mDialog.setMessage("是否删除该题目?");
        mDialog.setLeftBtnColor(mContext.getResources().getColor(R.color.main_color));
        mDialog.setRightBtnColor(mContext.getResources().getColor(R.color.text_6));
        mDialog.setLeftBtnListener("取消", new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button b, final CustomDialog d) {
                mDialog.dismiss();
            }
        });

        mDialog.setRightBtnListener("确定", new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button b, final CustomDialog d) {
                mList.remove(mCurrentPos);
                notifyDataSetChanged();
                mDialog.dismiss();
            }
        });
    }


    /**
     * Ignored while the dialog is already showing, so a second tap cannot change which question a
     * pending confirmation removes.
     */
    private void showDeleteDialog(int postion) {
        if (!mDialog.isShowing()) {
            mCurrentPos = postion;
            mDialog.show();
        }
    }

    protected abstract void convert(QAViewHolder helper, QuestionsBean item);


    /**
     * One holder type serves header, footer and question rows; for question rows it looks up both
     * the free-text and the choice sections at once.
     */
    public static class QAViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View stub_qa, stub_cqa; //问答题和选择题,多选题共用一个item
        public TextView cqa_number_tv, cqa_title_tv;

        public ImageView cqa_delete_iv;

        public TextView qa_number_tv, qa_title_tv;

        public ImageView qa_delete_iv;

        public ClearEditText qa_answer_edit;
        public LinearLayout qa_answer_layout;

        public TextView qa_answer_1, qa_answer_2, qa_answer_3, qa_answer_4, qa_answer_5, qa_answer_all;

        public RecyclerView cqa_recyclerview;

        public QAViewHolder(View itemView) {
            super(itemView);

            stub_cqa = itemView.findViewById(R.id.cqa_item_layout);
            stub_qa = itemView.findViewById(R.id.qa_item_layout);

            cqa_number_tv = (TextView) itemView.findViewById(R.id.cqa_number_tv);
            cqa_title_tv = (TextView) itemView.findViewById(R.id.cqa_title_tv);
            cqa_delete_iv = (ImageView) itemView.findViewById(R.id.cqa_delete_iv);

            qa_number_tv = (TextView) itemView.findViewById(R.id.qa_number_tv);
            qa_title_tv = (TextView) itemView.findViewById(R.id.qa_title_tv);
            qa_delete_iv = (ImageView) itemView.findViewById(R.id.qa_delete_iv);
            qa_answer_edit = (ClearEditText) itemView.findViewById(R.id.qa_answer_edit);
            qa_answer_layout = (LinearLayout) itemView.findViewById(R.id.qa_answer_layout);
            qa_answer_1 = (TextView) itemView.findViewById(R.id.qa_answer_1);
            qa_answer_2 = (TextView) itemView.findViewById(R.id.qa_answer_2);
            qa_answer_3 = (TextView) itemView.findViewById(R.id.qa_answer_3);
            qa_answer_4 = (TextView) itemView.findViewById(R.id.qa_answer_4);
            qa_answer_5 = (TextView) itemView.findViewById(R.id.qa_answer_5);
            qa_answer_all = (TextView) itemView.findViewById(R.id.qa_answer_all);


            cqa_recyclerview = (RecyclerView) itemView.findViewById(R.id.cqa_recyclerview);
            itemView.setOnClickListener(this);
        }

        public void setData(String title) {

        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Loads a fresh drawable from resources on each call and sets it before applying the progress
     * value.
     */
    private void setProgressColor(ProgressBar progressBar, int res, int progress) {
        Drawable progressDrawable = mContext.getResources().getDrawable(res);
        progressBar.setProgressDrawable(progressDrawable);
        progressBar.setProgress(progress);
    }
}
