package com.renlarel.common.view.likebutton;

/**
 * Told when a tap on a {@link LikeButton} turns it liked or back to not liked.
 */
public interface OnLikeListener {

    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
