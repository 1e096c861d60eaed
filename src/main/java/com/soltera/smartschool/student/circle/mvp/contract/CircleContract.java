package com.soltera.smartschool.student.circle.mvp.contract;

import com.soltera.smartschool.student.circle.bean.CommentConfig;

/**
 * The screens that show a circle-like list (class circle, community topics, notice comments)
 * implement View; CirclePresenter routes the rows' actions to them.
 */
public interface CircleContract {

    interface View {
        void update2DeleteCircle(String circleId, int circlePosition);

        void update2AddFavorite(int circlePosition);

        void update2DeleteFavort(int circlePosition);

        /**
         * @param commentType "1" a comment on the post, "2" a reply to a comment
         */
        void update2AddComment(CommentConfig commentConfig, String content, String commentType);

        /** Screens without comment deletion leave this empty. */
        default void update2DeleteComment(int circlePosition, String commentId) {
        }

        void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig);

        /** @param loadType 1 refresh, 2 next page */
        void update2loadData(int loadType);
    }
}
