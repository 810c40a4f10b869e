package com.renlarel.common.view.likebutton;

/**
 * Told when the pop animation of a {@link LikeButton} that was tapped to liked has finished.
 */
public interface OnAnimationEndListener {

    void onAnimationEnd(LikeButton likeButton);
}
