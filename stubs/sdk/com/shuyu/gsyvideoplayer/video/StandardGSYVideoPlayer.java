// Stand-in for the GSYVideoPlayer library (com.shuyu.gsyvideoplayer), which no registry serves: a
// player view with title, back, start and full-screen buttons that shows its play state and reports
// it to the callbacks. It decodes nothing and shows no picture.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

/**
 * States: normal (set up, not started), preparing, playing, paused, error (no address). The start
 * button starts, pauses (onClickStop) and resumes (onClickResume).
 */
public class StandardGSYVideoPlayer extends FrameLayout {
    private static final int STATE_NORMAL = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 5;
    private static final int STATE_ERROR = 7;

    /** Top bar: back button, title, and room for buttons subclasses add. */
    protected final LinearLayout mTopContainer;
    private final ImageView mBackButton;
    private final TextView mTitleTextView;
    private final ImageView mStartButton;
    private final TextView mStateTextView;
    private final ImageView mFullscreenButton;

    private String mUrl;
    private String mTitle;
    private int mState = STATE_NORMAL;
    private boolean mIsTouchWiget;
    private GSYSampleCallBack mVideoAllCallBack;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);

        mTopContainer = new LinearLayout(context);
        mTopContainer.setOrientation(LinearLayout.HORIZONTAL);
        mTopContainer.setGravity(Gravity.CENTER_VERTICAL);
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        mTopContainer.addView(mBackButton);
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        mTitleTextView.setSingleLine(true);
        mTitleTextView.setEllipsize(TextUtils.TruncateAt.END);
        mTopContainer.addView(mTitleTextView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mTopContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout center = new LinearLayout(context);
        center.setOrientation(LinearLayout.VERTICAL);
        center.setGravity(Gravity.CENTER_HORIZONTAL);
        mStartButton = new ImageView(context);
        center.addView(mStartButton);
        mStateTextView = new TextView(context);
        mStateTextView.setTextColor(Color.WHITE);
        center.addView(mStateTextView);
        addView(center, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        addView(mFullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));

        mStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStart();
            }
        });
        showState();
    }

    /**
     * Sets the video address and title; the player goes back to the not-started state.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mTitle = title;
        mTitleTextView.setText(title);
        setState(STATE_NORMAL);
        return true;
    }

    public void startPlayLogic() {
        if (TextUtils.isEmpty(mUrl)) {
            setState(STATE_ERROR);
            return;
        }
        GSYVideoManager.setCurrentPlayer(this);
        setState(STATE_PREPARING);
        post(new Runnable() {
            @Override
            public void run() {
                // released or set up again meanwhile
                if (mState != STATE_PREPARING) {
                    return;
                }
                setState(STATE_PLAYING);
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onPrepared(mUrl, mTitle, StandardGSYVideoPlayer.this);
                }
            }
        });
    }

    private void clickStart() {
        if (mState == STATE_PLAYING) {
            setState(STATE_PAUSE);
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickStop(mUrl, mTitle, this);
            }
        } else if (mState == STATE_PAUSE) {
            setState(STATE_PLAYING);
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickResume(mUrl, mTitle, this);
            }
        } else if (mState != STATE_PREPARING) {
            startPlayLogic();
        }
    }

    /**
     * Pauses playback when the screen goes to the background (no callback).
     */
    public void onVideoPause() {
        if (mState == STATE_PLAYING) {
            setState(STATE_PAUSE);
        }
    }

    /**
     * Resumes paused playback when the screen comes back (no callback).
     */
    public void onVideoResume() {
        if (mState == STATE_PAUSE) {
            setState(STATE_PLAYING);
        }
    }

    /**
     * Stops playback; the player is back in the not-started state.
     */
    public void release() {
        setState(STATE_NORMAL);
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    /**
     * Whether sliding on the view may adjust progress, volume and brightness; the stand-in has none
     * of these, so the flag is only kept.
     */
    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    private void setState(int state) {
        mState = state;
        showState();
    }

    private void showState() {
        switch (mState) {
            case STATE_PREPARING:
                mStateTextView.setText("Preparing");
                break;
            case STATE_PLAYING:
                mStateTextView.setText("Playing");
                break;
            case STATE_PAUSE:
                mStateTextView.setText("Paused");
                break;
            case STATE_ERROR:
                mStateTextView.setText("No video address");
                break;
            default:
                mStateTextView.setText("");
                break;
        }
        mStartButton.setImageResource(mState == STATE_PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }
}
