/*
 * Builds a collapsible row that lists activity entries. The constructor inflates the row layout
 * into this view, adds one child row per ActivityBean to itemadd_layout, and wires click_button to
 * toggle that list. isShow records whether the list is expanded, and it changes only when a slide
 * animation ends, so a click during an animation still follows the branch for the old state.
 * Expanding rotates the arrow from 0 to 180 degrees and shows the list before sliding it.
 * Collapsing rotates the arrow back and sets the list to GONE once the slide ends.
 */
package com.renlarel.common.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlarel.R;
import com.renlarel.factory.bean.ActivityBean;
import com.github.aakira.expandablelayout.Utils;

import java.util.List;

public class MainCourLayout extends LinearLayout {

    /**
     * Starts false; set true only when the expand animation ends and false when the collapse
     * animation ends.
     */
    private  boolean isShow;
    private  Context mContext;
    private Animation push_up_in;
    private Animation push_up_out;
    private LayoutInflater inflater;
    private LinearLayout.LayoutParams layoutParams;

    public TextView textView;
    public View arrow;
    public LinearLayout click_button;
    public LinearLayout itemadd_layout;
    public RelativeLayout parent_layout;
    public List<ActivityBean> acts;

    public MainCourLayout(final Context context, final List<ActivityBean> acts) {
        super(context);
        this.mContext = context;
        this.acts = acts;

        isShow = false;
        inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the inflated layout to this view, so contentView is
        // this layout and the lookups below search it.
        View contentView = inflater.inflate(R.layout.cour_item, this);
        textView = (TextView) contentView.findViewById(R.id.textView);
        arrow = (View) contentView.findViewById(R.id.iv_arrow);
        click_button = (LinearLayout) contentView.findViewById(R.id.click_button);
        itemadd_layout = (LinearLayout) contentView.findViewById(R.id.itemadd_layout);
        parent_layout = (RelativeLayout) contentView.findViewById(R.id.parent_layout);

        // One params object is shared by every child row: full width, and height of its own
        // content.
        layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // The list container is emptied first, so only the rows built from acts appear in it.
        itemadd_layout.removeAllViews();

        if (acts != null) {
            for (int i = 0; i < acts.size(); i++) {
                ActivityBean activity = acts.get(i);
                // The row is inflated without a parent, so the layoutParams given to addView
                // decide its size.
                View view = inflater.inflate(R.layout.cour_child_item, null);


                TextView home_child_tag_tv = (TextView) view.findViewById(R.id.home_child_tag_tv);
                TextView home_child_title_tv = (TextView) view.findViewById(R.id.home_child_title_tv);

                String tag;
                int res;

                String type = activity.getType();
                // Calling equals on the literal means a null type does not throw. "QA" gets a
                // green tag, "HOMEWORK" a red one, and any other value, including null, a blue
                // discussion tag.
                if ("QA".equals(type)) {
                    tag = "问答";
                    res = R.drawable.text_green_round_shap;
                } else if ("HOMEWORK".equals(type)) {
                    tag = "作业";
                    res = R.drawable.text_red_round_shap;
                }else{
                    tag = "讨论";
                    res = R.drawable.text_blue_round_shap;
                }

                home_child_tag_tv.setText(tag);
                home_child_tag_tv.setBackground(context.getResources().getDrawable(res));
                home_child_title_tv.setText(activity.getTitle());
                itemadd_layout.addView(view, layoutParams);
            }
        }


        // With null or empty acts, the arrow keeps its space but is hidden (INVISIBLE), and the
        // button is disabled so the empty list can't be expanded.
        if (acts==null || acts.size() == 0) {
            arrow.setVisibility(View.INVISIBLE);
            click_button.setEnabled(false);
        } else {
            arrow.setVisibility(View.VISIBLE);
            click_button.setEnabled(true);
        }

        click_button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Collapse branch: runs while the list counts as expanded.
                if (isShow) {
                    Animator animator = createRotateAnimator(arrow, 180, 0);
                    animator.start();

                    push_up_in = AnimationUtils.loadAnimation(mContext, R.anim.push_up_out);
                    // Fill-after keeps the animation's final frame on screen until onAnimationEnd
                    // sets the list to GONE.
                    push_up_in.setFillAfter(true);
                    push_up_in.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            itemadd_layout.setVisibility(View.GONE);
                            isShow = false;
                        }
                    });
                    // Any running slide is cleared before the new one starts, so two animations
                    // never drive the list at once.
                    itemadd_layout.clearAnimation();
                    itemadd_layout.startAnimation(push_up_in);
                } else {
                    Animator animator = createRotateAnimator(arrow, 0, 180);
                    animator.start();

                    // The list must be made visible before sliding in, because a finished collapse
                    // leaves it GONE.
                    itemadd_layout.setVisibility(View.VISIBLE);
                    push_up_out = AnimationUtils.loadAnimation(mContext, R.anim.push_up_in);
                    push_up_out.setFillAfter(true);
                    push_up_out.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            isShow = true;
                        }
                    });
                    itemadd_layout.clearAnimation();
                    itemadd_layout.startAnimation(push_up_out);
                }
            }
        });
    }

    /**
     * Returns an unstarted animator that turns the view's rotation property from from to to
     * degrees over 300 ms, using the interpolator that Utils.createInterpolator returns for 8. The
     * caller starts it.
     */
    public ObjectAnimator createRotateAnimator(final View target, final float from, final float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", from, to);
        animator.setDuration(300);
        animator.setInterpolator(Utils.createInterpolator(8));
        return animator;
    }
}
