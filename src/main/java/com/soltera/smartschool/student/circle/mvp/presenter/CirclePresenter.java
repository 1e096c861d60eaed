package com.soltera.smartschool.student.circle.mvp.presenter;

import com.soltera.smartschool.student.circle.bean.CommentConfig;
import com.soltera.smartschool.student.circle.mvp.contract.CircleContract;

/**
 * Routes the list rows' actions to the screen (the screen sends the requests). After recycle()
 * every action is dropped.
 */
public class CirclePresenter {

    private CircleContract.View view;

    public CirclePresenter(CircleContract.View view) {
        this.view = view;
    }

    public void loadData(int loadType) {
        if (view != null) {
            view.update2loadData(loadType);
        }
    }

    public void deleteCircle(String circleId, int circlePosition) {
        if (view != null) {
            view.update2DeleteCircle(circleId, circlePosition);
        }
    }

    public void addFavort(int circlePosition) {
        if (view != null) {
            view.update2AddFavorite(circlePosition);
        }
    }

    public void deleteFavort(int circlePosition) {
        if (view != null) {
            view.update2DeleteFavort(circlePosition);
        }
    }

    /**
     * A REPLY is sent as comment type "2", anything else as "1". Without a config nothing is sent.
     */
    public void addComment(String content, CommentConfig config) {
        if (view == null || config == null) {
            return;
        }
        view.update2AddComment(config, content, config.commentType == CommentConfig.Type.REPLY ? "2" : "1");
    }

    public void deleteComment(int circlePosition, String commentId) {
        if (view != null) {
            view.update2DeleteComment(circlePosition, commentId);
        }
    }

    public void showEditTextBody(CommentConfig commentConfig) {
        if (view != null) {
            view.updateEditTextBodyVisible(android.view.View.VISIBLE, commentConfig);
        }
    }

    public void recycle() {
        this.view = null;
    }
}
