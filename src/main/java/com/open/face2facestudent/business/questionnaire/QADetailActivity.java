/*
 * Shows one questionnaire, evaluation or reflection activity as a list: a header with title,
 * explanation, deadline, state and question count, one row per question, and a footer submit
 * button. initView builds the adapter and asks the presenter for the detail. setHeadViewData then
 * fills the header and, from the done, begin and end flags, decides whether submitting is offered.
 * Each row draws either a free-text answer box or a nested option list whose taps write the
 * selected flag into the option beans and into a per-question map that restores icons on rebind.
 * submit reads the beans back into AnswerBean objects, checks required questions and sends JSON
 * through the presenter, and onSubmitSuccessed or onFailed re-enables the button.
 */
package com.open.face2facestudent.business.questionnaire;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.renlarel.adapter.OnionRecycleAdapter;
import com.renlarel.common.view.DividerLine;
import com.renlarel.common.view.ExpandableTextView;
import com.renlarel.common.view.recyclerview.BaseViewHolder;
import com.renlarel.factory.bean.ImShareGlobalEntity;
import com.renlarel.helper.SpannableHelper;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.ImShareUtils;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.StrUtils;
import com.renlarel.utils.ToastUtils;
import com.renlarel.utils.TongjiUtil;
import com.google.gson.Gson;
import com.open.face2facecommon.factory.qa.AnswerBean;
import com.open.face2facecommon.factory.qa.OptionStatisticsBean;
import com.open.face2facecommon.factory.qa.QAAnswerBean;
import com.open.face2facecommon.factory.qa.QAResultBean;
import com.open.face2facecommon.factory.qa.QuestionsBean;
import com.open.face2facecommon.vote.QAAdapter;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.member.ChatGropuListActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RequiresPresenter(QAResultPresenter.class)
public class QADetailActivity extends QAResultActivity<QAResultPresenter> {

    private String TAG = QADetailActivity.class.getSimpleName();
    protected TextView mTitleTv;
    protected ExpandableTextView mExplainTv;
    protected TextView mTimeTv;
    protected TextView mNameTv;
    protected TextView mStateTv;
    protected TextView mTotalTv;
    protected TextView mCourseTv;
    /**
     * Submit text view inside the list footer. It is assigned in initView, so setHeadViewData and
     * the submit callbacks need initView to have run first.
     */
    protected TextView qaSumit;
    protected LinearLayout mTimeOrNameLayout;
    protected LinearLayout mResultStateLayout;
    protected RelativeLayout mStateLayout;
    protected TextView mStateHintTv;


    /**
     * Fixed at 1 here, so choice rows take their options from getOptionStatistics. The value is
     * also passed to the QAAdapter constructor.
     */
    private int where_type = 1;//0:由选项文本生成选项  1：使用选项统计
    /**
     * Header data from the last setHeadViewData call. shareClick reads its type, ids and names, so
     * sharing before the detail is loaded would find this field still null.
     */
    protected QAResultBean currentQAresult;

    /**
     * One Gson instance, created in initView, serializes the answer bean in submit.
     */
    protected Gson mJson;

    /**
     * Sets up the toolbar icons and title, the question adapter, the header and the footer, then
     * shows the loading view and requests the detail for mActivityId.
     */
    @Override
    protected void initView() {

        mRightIv = (ImageView) findViewById(R.id.right_iv);
        mRightIv.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_share_black));
        mToggleIv = (ImageView) findViewById(R.id.toggle_iv);
        mToggleIv.setOnClickListener(this);

        mBaseTitleTv = (TextView) findViewById(R.id.title_tv);
        mBaseTitleTv.setText(activityMap.get(mType));
        mStopBtn.setVisibility(View.GONE);//不显示底部 统一的 按钮
        mJson = new Gson();

        // The header is inflated with a null parent and attached to the adapter at the end of
        // initView. initHeadView caches its child views for setHeadViewData.
        mHeadView = LayoutInflater.from(this).inflate(R.layout.qa_detail_head_layout, null);
        initHeadView(mHeadView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Anonymous QAAdapter whose convert draws each question row. where_type decides where the
        // option lists come from.
        mAdapter = new QAAdapter(mDataList, this, where_type) {

            // Per-question selection memory shared by every row of this adapter. The key is the
            // question's adapter position, and the value is the list of option positions (the
            // Integer tags) currently chosen. It lets a recycled option row redraw the right icon;
            // for example, ticking options 0 and 2 of question 3 leaves {3: [0, 2]}.
            Map<Integer, List<Object>> checkPositionlist = new HashMap<>();

            @Override
            protected void convert(final QAViewHolder holder, final QuestionsBean bean) {

                String qaType = bean.getType();//题目类型

                // The adapter position serves as the visible question number and as the key into
                // checkPositionlist. It is captured once as a final value for the click listeners
                // below.
                final int position = holder.getAdapterPosition();
                int required = bean.getRequired();//0非必填 否则1必填
                final int orderPos = position;
                // Free-text question: show the answer stub and hide the choice stub.
                if ("SUBJECTIVE".equals(qaType)) {
                    holder.stub_cqa.setVisibility(View.GONE);
                    holder.stub_qa.setVisibility(View.VISIBLE);
                    holder.qa_number_tv.setText("Q" + orderPos + ":");
                    String typeStr = "";
                    if (required == 0) {
                        typeStr = "(选答)";
                    } else {
                        typeStr = "(必答)";
                    }

                    String qaTitle = "问答 " + bean.getQuestion() + typeStr;
                    // Passes characters 0 to 2, the two-character type label, together with
                    // vote_text_color to StrUtils.getSpannableStr.
                    SpannableStringBuilder spannableStr = StrUtils.getSpannableStr(qaTitle, 0, 2, QADetailActivity.this.mContext.getResources().getColor(R.color.vote_text_color));
                    holder.qa_title_tv.setText(spannableStr);
                    holder.qa_delete_iv.setVisibility(View.GONE);
                    // The view tag holds the watcher of the bean this holder showed before.
                    // Removing it before setText stops the new bean's text from being written into
                    // the old bean.
                    if (holder.qa_answer_edit.getTag() instanceof TextWatcher) {
                        holder.qa_answer_edit.removeTextChangedListener((TextWatcher) holder.qa_answer_edit.getTag());
                    }

                    String answerStr = bean.getAnswerStr();
                    StrUtils.editTextWatcher(QADetailActivity.this.mContext, holder.qa_answer_edit, 1000);
                    // An empty answer still calls setText("") so that a recycled field does not
                    // keep the previous question's text.
                    if (!TextUtils.isEmpty(answerStr)) {
                        holder.qa_answer_edit.setText(answerStr);
                    } else {
                        holder.qa_answer_edit.setText("");
                    }
                    // When the activity is submitted and mTypeVoteOrQa is 1, the edit box is
                    // replaced by the first stored answer, shown in full. With no stored answers,
                    // the visibility of the answer layout is left untouched.
                    if (QADetailActivity.this.mDone == 1 && QADetailActivity.this.mTypeVoteOrQa == 1) {//已提交 显示第一条回答
                        holder.qa_answer_edit.setVisibility(View.GONE);
                        List<String> answerList = bean.getAnswers();
                        if (answerList != null && answerList.size() > 0) {
                            holder.qa_answer_layout.setVisibility(View.VISIBLE);
                            holder.qa_answer_1.setText(answerList.get(0));
                            holder.qa_answer_1.setMaxLines(Integer.MAX_VALUE);
                            holder.qa_answer_all.setVisibility(View.GONE);
                        }

                    }


                    // The watcher is added only after the setText above, so filling the field does
                    // not fire it. From then on, each edit is copied into the bean's answerStr,
                    // which submit reads.
                    TextWatcher textWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            String answerStr = s.toString();
                            bean.setAnswerStr(answerStr);
                        }
                    };
                    holder.qa_answer_edit.addTextChangedListener(textWatcher);
                    // Stored in the tag so that the next bind of this holder can detach it.
                    holder.qa_answer_edit.setTag(textWatcher);
                } else {
                    //选择题
                    holder.stub_qa.setVisibility(View.GONE);
                    holder.stub_cqa.setVisibility(View.VISIBLE);
                    holder.cqa_number_tv.setText("Q" + orderPos + ":");
                    String typeStr = "";
                    if (required == 0) {
                        typeStr = "(选答)";
                    } else {
                        typeStr = "(必答)";
                    }

                    String qaTitle = "";
                    // Any choice type other than SELECT is labelled as multi-select.
                    if ("SELECT".equals(qaType)) {
                        qaTitle = "单选 ";
                    } else {
                        qaTitle = "多选 ";
                    }
                    qaTitle += bean.getQuestion() + typeStr;

                    SpannableStringBuilder spannableStr = StrUtils.getSpannableStr(qaTitle, 0, 2, QADetailActivity.this.mContext.getResources().getColor(R.color.vote_text_color));
                    holder.cqa_title_tv.setText(spannableStr);

                    // The decoration is added only on the first bind of this holder; otherwise
                    // each rebind of a recycled holder would stack another divider.
                    if (holder.cqa_recyclerview.getItemDecorationCount() == 0) {
                        DividerLine dividerLine = new DividerLine(1);
                        dividerLine.setSize(1);
                        dividerLine.setColor(QADetailActivity.this.mContext.getResources().getColor(R.color.transparent));
                        holder.cqa_recyclerview.addItemDecoration(dividerLine);
                    }
                    // A new LinearLayoutManager and a new option adapter are set on every bind, so
                    // the option rows are rebuilt whenever the question row is bound.
                    holder.cqa_recyclerview.setLayoutManager(new LinearLayoutManager(QADetailActivity.this.mContext));
                    holder.cqa_delete_iv.setVisibility(View.GONE);
                    List<OptionStatisticsBean> optionStatistics = new ArrayList<>();

                    // With where_type 0, options would be built from plain selection texts that
                    // carry no counts. With the fixed value 1, the beans returned by
                    // getOptionStatistics are handed to the option adapter.
                    if (QADetailActivity.this.where_type == 0) {
                        List<String> selections = bean.getSelections();
                        for (int i = 0; i < selections.size(); i++) {
                            OptionStatisticsBean optionBean = new OptionStatisticsBean();
                            optionBean.setOptionContent(selections.get(i));
                            optionStatistics.add(optionBean);
                        }
                    } else {
                        optionStatistics = bean.getOptionStatistics();
                    }
                    // These lists collect the icon views of this question's option rows as they
                    // bind. The single-select click uses radioImgList to reset every radio icon
                    // before marking the clicked one.
                    final List<ImageView> radioImgList = new ArrayList<>();
                    final List<ImageView> chBoxImgList = new ArrayList<>();

                    OnionRecycleAdapter<OptionStatisticsBean> itemAdapter = new OnionRecycleAdapter<OptionStatisticsBean>(R.layout.option_item, optionStatistics) {
                        @Override
                        protected void convert(BaseViewHolder helper, final OptionStatisticsBean item) {
                            super.convert(helper, item);
                            final ImageView radioImg = (ImageView) helper.getView(R.id.cqa_select_rbtn);
                            final LinearLayout cqa_select_layout = (LinearLayout) helper.getView(R.id.cqa_select_layout);
                            final ImageView chBox = (ImageView) helper.getView(R.id.cqa_select_chbox);
                            final TextView orderTv = (TextView) helper.getView(R.id.option_item_order);
                            TextView optionTv = (TextView) helper.getView(R.id.option_item_tv);
                            final RelativeLayout resultLayout = (RelativeLayout) helper.getView(R.id.option_item_result_layout);
                            TextView resultStatisticeTv = (TextView) helper.getView(R.id.result_option_statistics);
                            ProgressBar resultProgressBar = (ProgressBar) helper.getView(R.id.result_option_progressbar);

                            // The option row position is stored as an Integer tag on both icons
                            // and serves as the identifier saved in checkPositionlist.
                            int innerPosition = helper.getPosition();
                            radioImg.setTag(new Integer(innerPosition));
                            chBox.setTag(new Integer(innerPosition));
                            cqa_select_layout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Null when no option of this question has been chosen yet.
                                    List<Object> integers = checkPositionlist.get(position);
                                    // Multi-select: toggle this option's flag, then add or remove
                                    // its position in the question's list without creating
                                    // duplicates.
                                    if ("MUILTSELECT".equals(qaType)) {//多选
                                        if (item.getSelected() == 0) {
                                            item.setSelected(1);
                                        } else {
                                            item.setSelected(0);
                                        }
                                        if (item.getSelected() == 1) {
                                            chBox.setImageResource(R.mipmap.icon_checkbox_set);
                                            if (integers == null) {
                                                integers = new ArrayList<>();
                                                integers.add(chBox.getTag());
                                                checkPositionlist.put(position, integers);
                                            } else {//判断位置集合中是否包括有刚才点击的位置
                                                if (!integers.contains(chBox.getTag())) {
                                                    integers.add(chBox.getTag());
                                                    checkPositionlist.put(position, integers);
                                                }
                                            }

                                        } else {
                                            chBox.setImageResource(R.mipmap.icon_checkbox_nor);
                                            // The list is a List<Object> and the tag is an Object,
                                            // so remove(Object) is called. It removes the entry
                                            // equal to the tag, not the entry at that index. An
                                            // emptied list drops the question's key.
                                            if (integers != null && integers.contains(chBox.getTag())) {
                                                integers.remove(chBox.getTag());
                                                if (integers.size() == 0) {
                                                    checkPositionlist.remove(position);
                                                } else {
                                                    checkPositionlist.put(position, integers);
                                                }
                                            }
                                        }
                                    } else {//单选
                                        // Single-select: every radio icon and every option flag of
                                        // this question is cleared before the clicked option is
                                        // toggled.
                                        for (int i = 0; i < radioImgList.size(); i++) {
                                            ImageView iv = radioImgList.get(i);
                                            iv.setImageResource(R.mipmap.icon_radio_nor);
                                        }
                                        List<OptionStatisticsBean> optionStatistics = getData();
                                        for (int i = 0; i < optionStatistics.size(); i++) {
                                            OptionStatisticsBean option = optionStatistics.get(i);
                                            option.setSelected(0);
                                        }
                                        if (item.getSelected() == 0) {
                                            item.setSelected(1);
                                        } else {
                                            item.setSelected(0);
                                        }
                                        if (item.getSelected() == 1) {
                                            radioImg.setImageResource(R.mipmap.icon_radio_set);
                                            // The question's list is replaced by the single
                                            // clicked position; for example, [1] becomes [3] after
                                            // the fourth option is tapped.
                                            if (integers == null) {
                                                integers = new ArrayList<>();
                                                integers.add(radioImg.getTag());
                                                checkPositionlist.put(position, integers);
                                            } else {
                                                integers.clear();
                                                integers.add(radioImg.getTag());
                                                checkPositionlist.put(position, integers);
                                            }
                                        } else {
                                            radioImg.setImageResource(R.mipmap.icon_radio_nor);
                                            if (integers != null) {
                                                checkPositionlist.remove(position);
                                            }
                                        }
                                    }
                                }
                            });

                            // While answering, icons are restored from checkPositionlist. For
                            // example, with {3: [0, 2]}, options 0 and 2 of question 3 show ticked
                            // boxes and the others show empty ones.
                            if ("MUILTSELECT".equals(qaType)) {//多选按钮View
                                radioImg.setVisibility(View.GONE);
                                chBox.setVisibility(View.VISIBLE);
                                chBoxImgList.add(chBox);
                                if (checkPositionlist != null) {
                                    chBox.setImageResource((checkPositionlist.get(position) != null &&
                                            checkPositionlist.get(position).contains(chBox.getTag())) ?
                                            R.mipmap.icon_checkbox_set : R.mipmap.icon_checkbox_nor);
                                } else {
                                    chBox.setImageResource(R.mipmap.icon_radio_nor);
                                }
                            } else {//单选按钮View
                                radioImg.setVisibility(View.VISIBLE);
                                chBox.setVisibility(View.GONE);
                                radioImgList.add(radioImg);
                                if (checkPositionlist != null) {
                                    radioImg.setImageResource(checkPositionlist.get(position) != null &&
                                            checkPositionlist.get(position).contains(radioImg.getTag()) ?
                                            R.mipmap.icon_radio_set : R.mipmap.icon_radio_nor);
                                } else {
                                    radioImg.setImageResource(R.mipmap.icon_radio_nor);
                                }
                            }


                            // mOrders is indexed by the option's position, so it needs an entry
                            // for every option in the list.
                            int itemPosition = helper.getAdapterPosition();
                            orderTv.setText(mOrders[itemPosition]);//第几个选项

                            int seleced = item.getSelected();//是否已选择
                            // After submission, the user's own choices get a suffix that is
                            // coloured from its last '(' to the end of the text.
                            if (QADetailActivity.this.mDone == 1 && seleced == 1) {
                                String optionContent = item.getOptionContent() + "\t\t(我的选择)";
                                optionTv.setText(StrUtils.getSpannableStr(optionContent,
                                        optionContent.lastIndexOf("("), optionContent.length(), mContext.getResources().getColor(R.color.red_text_color)));
                            } else {
                                optionTv.setText(item.getOptionContent());

                            }

                            // There are three display modes. Not submitted shows the selectors
                            // only. Submitted with mTypeVoteOrQa 1 shows the saved choices from
                            // the bean flags and disables taps. Otherwise the selectors are hidden
                            // and a progress bar with a count replaces them.
                            if (QADetailActivity.this.mDone == 0) {//未提交 隐藏统计结果
                                resultLayout.setVisibility(View.GONE);
                            } else if (QADetailActivity.this.mTypeVoteOrQa == 1) {//已完成 不可编辑 自己选择的显示小圆圈
                                resultLayout.setVisibility(View.GONE);
                                if (item.getSelected() == 1) {
                                    radioImg.setImageResource(R.mipmap.icon_radio_set);
                                    chBox.setImageResource(R.mipmap.icon_checkbox_set);
                                } else {
                                    radioImg.setImageResource(R.mipmap.icon_radio_nor);
                                    chBox.setImageResource(R.mipmap.icon_checkbox_nor);
                                }
                                cqa_select_layout.setClickable(false);
                            } else {//显示选择项的进度条
                                radioImg.setVisibility(View.GONE);
                                chBox.setVisibility(View.GONE);
                                resultLayout.setVisibility(View.VISIBLE);
                                // The percentage is the count divided by mSubmitNum, times 100,
                                // rounded half up to a whole number: 3 of 8 gives 37.5 and so 38.
                                // When mSubmitNum is 0, the bar is not touched and the percentage
                                // stays 0.
                                int selectedCounts = item.getSelectedCounts();
                                int percentage = 0;
                                if (QADetailActivity.this.mSubmitNum != 0) {
                                    BigDecimal bigDecimal = new BigDecimal(selectedCounts / (double) QADetailActivity.this.mSubmitNum * 100).setScale(0, BigDecimal.ROUND_HALF_UP);
                                    percentage = selectedCounts == 0 ? 0 : bigDecimal.intValue();
                                    setProgressColor(resultProgressBar, itemPosition, percentage);
                                }
                                // A zero percentage is shown as a bare '0' with no percent sign.
                                // The text is followed by a tab and the count of people, for
                                // example '38%\t3人'.
                                setResultStatisticeColor(resultStatisticeTv, itemPosition, percentage + (percentage == 0 ? "" : "%"),
                                        "\t" + item.getSelectedCounts() + "人");
                            }

                        }
                    };
                    holder.cqa_recyclerview.setAdapter(itemAdapter);
                }
            }

        };
        // The footer and header are attached after the adapter is set. qaSumit is taken from the
        // footer here and is used later by setHeadViewData and submit.
        mRecyclerView.setAdapter(mAdapter);
        View footView = View.inflate(QADetailActivity.this, R.layout.qa_recycleview_foot_view, null);
        qaSumit = ((TextView) footView.findViewById(R.id.qa_sumit_tv));
        mAdapter.addFootView(footView);
        mAdapter.addHeaderView(mHeadView);
        // The loading view is shown before the detail request for mActivityId is made.
        DialogManager.getInstance().showNetLoadingView(QADetailActivity.this);
        getPresenter().getQADetail(mActivityId);
    }

    /**
     * Option indices 0 to 9 each map to their own layered drawable, so the bar colours follow
     * option order. The bar's progress is then set to the rounded percentage.
     */
    private void setProgressColor(ProgressBar progressBar, int posistion, int percentage) {
        Drawable d = null;
        switch (posistion) {
            case 0:
                d = mContext.getResources().getDrawable(R.drawable.progress_blue_layer_1);
                break;
            case 1:
                d = mContext.getResources().getDrawable(R.drawable.progress_cyan_layer_2);
                break;
            case 2:
                d = mContext.getResources().getDrawable(R.drawable.progress_orange_layer_3);
                break;
            case 3:
                d = mContext.getResources().getDrawable(R.drawable.progress_red_layer_4);
                break;
            case 4:
                d = mContext.getResources().getDrawable(R.drawable.progress_green_layer_5);
                break;
            case 5:
                d = mContext.getResources().getDrawable(R.drawable.progress_pink_layer_6);
                break;
            case 6:
                d = mContext.getResources().getDrawable(R.drawable.progress_orange_dark_layer_7);
                break;
            case 7:
                d = mContext.getResources().getDrawable(R.drawable.progress_purple_layer_8);
                break;
            case 8:
                d = mContext.getResources().getDrawable(R.drawable.progress_yellow_layer_9);
                break;
            case 9:
                d = mContext.getResources().getDrawable(R.drawable.progress_pink_dark_layer_10);
                break;
            default:
                break;
        }
        progressBar.setProgressDrawable(d);
        progressBar.setProgress(percentage);
    }

    /**
     * Uses the same index-to-colour mapping as setProgressColor, applied to text. The label is the
     * percentage plus the count; the percentage part and the chosen colour are passed to
     * SpannableHelper.partTextViewColor.
     */
    private void setResultStatisticeColor(TextView tv, int posistion, String percentage, String num) {
        int tvColor = 0;
        switch (posistion) {
            case 0:
                tvColor = getResources().getColor(R.color.bule_tv_color);
                break;
            case 1:
                tvColor = getResources().getColor(R.color.cyan_tv_color);
                break;
            case 2:
                tvColor = getResources().getColor(R.color.orange_tv_color);
                break;
            case 3:
                tvColor = getResources().getColor(R.color.red_tv_color);
                break;
            case 4:
                tvColor = getResources().getColor(R.color.green_tv_color);
                break;
            case 5:
                tvColor = getResources().getColor(R.color.pink_tv_color);
                break;
            case 6:
                tvColor = getResources().getColor(R.color.orange_dark_tv_color);
                break;
            case 7:
                tvColor = getResources().getColor(R.color.purple_tv_color);
                break;
            case 8:
                tvColor = getResources().getColor(R.color.yellow_tv_color);
                break;
            case 9:
                tvColor = getResources().getColor(R.color.pink_dark_color);
                break;
            default:
                break;
        }
        tv.setText(new SpannableHelper(percentage + num).partTextViewColor(percentage, tvColor));
    }

    /**
     * Caches the header's child views. It must run before setHeadViewData, which writes to all of
     * them.
     */
    private void initHeadView(View headView) {
        mResultStateLayout = (LinearLayout) headView.findViewById(R.id.qa_result_state_layout);
        mStateHintTv = (TextView) headView.findViewById(R.id.qa_result_state_hint_tv);

        mTitleTv = (TextView) headView.findViewById(R.id.qa_detail_head_title);
        mExplainTv = (ExpandableTextView) headView.findViewById(R.id.qa_detail_head_explain);
        mTimeOrNameLayout = (LinearLayout) headView.findViewById(R.id.qa_detail_head_time_layout);
        mTimeTv = (TextView) headView.findViewById(R.id.qa_detail_head_time);
        mNameTv = (TextView) headView.findViewById(R.id.qa_detail_head_name);
        mStateLayout = (RelativeLayout) headView.findViewById(R.id.qa_detail_head_state_layout);
        mStateTv = (TextView) headView.findViewById(R.id.qa_detail_head_state);
        mTotalTv = (TextView) headView.findViewById(R.id.qa_detail_head_total);
        mCourseTv = (TextView) headView.findViewById(R.id.qa_detail_head_course);
    }

    /**
     * Fills the header and sets the submit button and notices from the loaded result. The branches
     * run in order, so the ended-status check at the end can hide a submit button that an earlier
     * branch showed.
     */
    @Override
    public void setHeadViewData(QAResultBean bean) {
        // Kept for shareClick.
        currentQAresult = bean;
        String titleType = activityMap.get(bean.getType());
        initTitleText(titleType);
        // When mTypeVoteOrQa is 0, the course name is shown in place of the explanation and of the
        // time and name row.
        if (mTypeVoteOrQa == 0) {
            mStopBtn.setVisibility(View.GONE);
            mExplainTv.setVisibility(View.GONE);//不显示说明
            mTimeOrNameLayout.setVisibility(View.GONE);
            mCourseTv.setVisibility(View.VISIBLE);
            mCourseTv.setText(bean.getCourseName());
        }

        // Already submitted: the title's right text is cleared and the success hint replaces the
        // submit button.
        if (bean.getDone() == 1) {//是否已完成
            setTitleRightText("", null);
            mResultStateLayout.setVisibility(View.VISIBLE);
            mStateHintTv.setText("您已成功提交" + titleType);
            qaSumit.setVisibility(View.GONE);
        } else {
            qaSumit.setVisibility(View.VISIBLE);
            // For reflection and evaluation activities, the click records an analytics event
            // before calling submit. Other types submit without an event.
            qaSumit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 统计提交点击
                    if (mType.equals("INTROSPECTION")) {
                        TongjiUtil.tongJiOnEvent(QADetailActivity.this, "id_reflection_submit_bottom_click");
                    } else if (mType.equals("EVALUATION")) {
                        TongjiUtil.tongJiOnEvent(QADetailActivity.this, "id_evaluate_submit_bottom_click");
                    }

                    submit(qaSumit);
                }
            });

            if (bean.getType().equals("EVALUATION") || bean.getType().equals("INTROSPECTION")) {
                LogUtil.e("===" + bean.getType());
                // For an evaluation or reflection that has not begun, the notice and a dialog show
                // the begin message and time, and submit is hidden. The time line is built only
                // when a begin time exists, and the hour is appended when present.
                if (bean.getHasBegin() == 0) {//是否开始
                    notice_tv.setVisibility(View.VISIBLE);
                    qaSumit.setVisibility(View.GONE);//不显示提交按钮
                    setTitleRightText("", null);
                    String info = "";
                    if (bean.getType().equals("EVALUATION")) {
                        info = "评价";
                    }
                    if (bean.getType().equals("INTROSPECTION")) {
                        info = "反思";
                    }
                    notice_tv.setText(getString(R.string.beginString, info));
                    String beginTimeString = "";
                    if (!TextUtils.isEmpty(bean.getBeginTime())) {
                        beginTimeString = getString(R.string.beginTime, bean.getBeginTime());
                        if (!TextUtils.isEmpty(bean.getBeginHour())) {
                            beginTimeString = beginTimeString + " " + bean.getBeginHour();
                        }
                    }

                    DialogManager.showNormalDialog(mContext, getString(R.string.beginString, info), beginTimeString,
                            getString(R.string.iknow), "", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                } else {
                    notice_tv.setVisibility(View.GONE);
                }
            } else if (bean.getType().equals("QUESTIONNAIRE")) {
                // Questionnaires show a real-name notice when the flag is 1. Otherwise the notice
                // is hidden and a toast asks for truthful answers.
                if (bean.getRealNameFlag() == 1) {
                    notice_tv.setVisibility(View.VISIBLE);
                    notice_tv.setText("温馨提示: 实名制问卷");
                } else {
                    notice_tv.setVisibility(View.GONE);
                    ToastUtils.showShort("匿名问卷，请真实填写");
                }


            } else {
                notice_tv.setVisibility(View.GONE);
            }

        }
        // Checked after the done branch, so an ended activity finishes with the submit button
        // hidden. Class-level activities get a dialog; others get a toast.
        if (bean.getStatus().equals("END")) {
            setTitleRightText("", null);
            qaSumit.setVisibility(View.GONE);//不显示提交按钮
            if ("CLAZZ".equals(bean.getLevel())) {
                String info = "";
                if (bean.getType().equals("EVALUATION")) {
                    info = "评价";
                }
                if (bean.getType().equals("INTROSPECTION")) {
                    info = "反思";
                }
                DialogManager.showNormalDialog(mContext, getString(R.string.yijiesu), getString(R.string.typeString, info),
                        getString(R.string.iknow), "", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
            } else  {
                showToast(titleType + "已结束");
            }


        }
        mTitleTv.setText(bean.getTitle());
        mTitleTv.setVisibility(View.VISIBLE);
        // An empty description leaves only the label.
        mExplainTv.setText("说明:" + (!TextUtils.isEmpty(bean.getDescription()) ? bean.getDescription() : ""));
        // A null end time is shown as permanent.
        if (bean.getEndTime() != null) {
            mTimeTv.setText("截止时间:" + bean.getEndTime());
        } else {
            mTimeTv.setText("截止时间:" + "永久");
        }
        String status = bean.getStatus();
        // Ended activities also lose the share icon.
        if ("END".equals(status)) {
            mRightIv.setVisibility(View.GONE);
            mStateTv.setText("已结束");
            mStateTv.setTextColor(mContext.getResources().getColor(R.color.text_6));
        } else {
            mStateTv.setText("进行中");
            mStateTv.setTextColor(mContext.getResources().getColor(R.color.vote_text_color));
        }
        mTotalTv.setText("题目总数:共" + bean.getQuestionCount() + "道题");
    }

    /**
     * Called after a submit succeeds. It re-enables the button with a main_color background and
     * hands the result to onSuccessed.
     */
    public void onSubmitSuccessed(QAResultBean bean) {
        showToast("提交成功");
        setSubmitBtnState(2, qaSumit, getResources().getColor(R.color.main_color), true);
        onSuccessed(bean);
    }

    /**
     * Restores the button that submit disabled, so the user can retry.
     */
    public void onFailed() {
        setSubmitBtnState(2, qaSumit, getResources().getColor(R.color.main_color), true);
    }

    /**
     * 设置提交按钮状态
     *
     * @param type 1 tv  2  btn
     */
    private void setSubmitBtnState(int type, TextView btn, int color, boolean state) {
        // A null view is ignored. Type 1 sets the text colour and any other type sets the
        // background colour; both set enabled to state.
        if (btn != null) {
            if (type == 1) {
                btn.setTextColor(color);
                btn.setEnabled(state);
            } else {
                btn.setBackgroundColor(color);
                btn.setEnabled(state);

            }


        }

    }

    /**
     * Records a share event for the activity type, then opens the chat group list. The
     * ImShareGlobalEntity built from currentQAresult is passed under the key shareBean, so
     * currentQAresult must already have been set by setHeadViewData.
     */
    @OnClick(R.id.right_iv)
    public void shareClick() {
        //note:分享问卷到IM
        switch (currentQAresult.getType()) {
            case "QUESTIONNAIRE":
                TongjiUtil.tongJiOnEvent(QADetailActivity.this, getResources().getString(R.string.id_share_qusetionnaire));
                break;
            case "EVALUATION":
                TongjiUtil.tongJiOnEvent(QADetailActivity.this, getResources().getString(R.string.id_share_evaluation));
                break;
            case "INTROSPECTION":
                TongjiUtil.tongJiOnEvent(QADetailActivity.this, getResources().getString(R.string.id_share_reflection));
                break;
            default:
                break;

        }
        ImShareGlobalEntity shareEntity = ImShareUtils.builderShareBean("ACTIVITY",
                currentQAresult.getActivityId(), currentQAresult.getType(),
                currentQAresult.getTitle(), currentQAresult.getCourseId(),
                currentQAresult.getCourseName(), "");
        Intent intent = new Intent(QADetailActivity.this, ChatGropuListActivity.class);
        intent.putExtra("shareBean", shareEntity);
        startActivity(intent);
    }

    /**
     * Turns every question in mDataList into an AnswerBean. Subjective questions send their text,
     * or "" when empty. Choice questions send the indices of their selected options as strings;
     * for example, choosing options 0 and 2 gives ["0", "2"].
     */
    public void submit(View view) {
        String questionPaperId = "";
        // An unloaded paper sends an empty questionPaperId.
        if (mQAResultBean != null) {
            questionPaperId = mQAResultBean.getQuestionPaperId();
        }
        List<AnswerBean> answerList = new ArrayList<>();
        for (int i = 0; i < mDataList.size(); i++) {
            AnswerBean answer = new AnswerBean();
            QuestionsBean questionBean = mDataList.get(i);
            String type = questionBean.getType();//题目类型
            questionBean.getQuestion();
            answer.setType(type);
            answer.setRequired(questionBean.getRequired());
            List<String> selection = new ArrayList<>();
            if ("SUBJECTIVE".equals(type)) {
                String answerStr = questionBean.getAnswerStr();
                if (!TextUtils.isEmpty(answerStr)) {
                    selection.add(answerStr);
                } else {
                    selection.add("");
                }
            } else {
                // Reads the selected flags stored on the question's option beans. An unanswered
                // choice question sends an empty list.
                for (int j = 0; j < questionBean.getOptionStatistics().size(); j++) {
                    OptionStatisticsBean option = questionBean.getOptionStatistics().get(j);
                    if (option.getSelected() == 1) {
                        selection.add(j + "");
                    }
                }
            }
            answer.setAnswer(selection);
            answerList.add(answer);

        }
        boolean isFinished = true;//标记是否可以提交
        // Only the first entry of a required answer is checked, after trimming, so blank text such
        // as '  ' or an empty choice list fails. The first failing question stops the loop and its
        // 1-based index is shown; for example, the third question gives Q3.
        for (int i = 0; i < answerList.size(); i++) {
            AnswerBean answer = answerList.get(i);
            answer.getType();
            int type1 = answer.getRequired();//非必填0  其他值为1必填
            if (type1 == 1) {
                List<String> selection = answer.getAnswer();
                String context = "";
                if (null != selection && !selection.isEmpty()) {
                    context = selection.get(0);
                }
                if (context != null) {
                    context = context.trim();
                }
                if (TextUtils.isEmpty(context)) {
                    isFinished = false;
                }
            }
            if (!isFinished) {
                showToast("请回答必答题Q" + (i + 1));
                break;
            }
        }
        //可以提交
        if (isFinished) {
            // The button is greyed and disabled before the request. onSubmitSuccessed and onFailed
            // re-enable it.
            QAAnswerBean answerBean = getPresenter().createQAAnserBean(questionPaperId, answerList);
            String anwserJson = mJson.toJson(answerBean);
            LogUtil.i(TAG, "questionPaperId = " + questionPaperId + " / anwserJson = " + anwserJson);
            setSubmitBtnState(2, qaSumit, getResources().getColor(R.color.text_9), false);
            getPresenter().submit(anwserJson);
        }
    }
}
