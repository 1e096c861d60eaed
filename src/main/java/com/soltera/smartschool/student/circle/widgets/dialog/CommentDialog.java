/*
 * A centered pop-up of actions on one circle comment: copy its text to the clipboard, or ask the
 * presenter to delete it. The constructor only stores the context, presenter, comment and circle
 * position. onCreate then inflates the layout, sizes the window and wires the two items. onClick
 * acts on the stored comment and always closes the dialog.
 */
package com.soltera.smartschool.student.circle.widgets.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.circle.CommentBean;
import com.soltera.smartschool.student.bean.user.UserIdInfoBean;
import com.soltera.smartschool.student.circle.mvp.presenter.CirclePresenter;
import com.soltera.smartschool.student.config.UserIdInfoContext;

/**
 * 自定义dialog
 *
 */
public class CommentDialog extends Dialog implements View.OnClickListener {

    /**
     * Receives delete requests; when null, tapping delete only closes the dialog.
     */
    private CirclePresenter  mPresenter;
    private CommentBean      mCommentItem;
    private Context          mContext;
    /**
     * Passed unchanged as the first argument of deleteComment, next to the comment id.
     */
    private int              mCirclePosition;

    public CommentDialog(Context context, CirclePresenter presenter, CommentBean commentItem,int circlePostiton) {
        super(context, R.style.comment_dialog);
        mContext = context;
        mPresenter = presenter;
        mCommentItem = commentItem;
        mCirclePosition = circlePostiton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_circle_comment_item_myself_);
        initWindowParams();
        initView();
    }


    @SuppressLint("NewApi")
    private void initWindowParams() {
        Window eportMyselfDialog = this.getWindow();
        Display d = ((WindowManager) mContext.getSystemService(mContext.WINDOW_SERVICE)).getDefaultDisplay();
        WindowManager.LayoutParams lp = eportMyselfDialog.getAttributes();
        lp.width = (int) (0.65 * d.getWidth());
        eportMyselfDialog.setGravity(Gravity.CENTER);
        eportMyselfDialog.setAttributes(lp);
    }

    private void initView() {
        findViewById(R.id.item_copy).setOnClickListener(this);
        TextView deleteView=findViewById(R.id.item_delete);
        UserIdInfoBean userBean= UserIdInfoContext.getUserBean();
        if(mCommentItem!=null&&userBean.userId.equals(mCommentItem.com_user_id)){
            deleteView.setVisibility(View.GONE);
        }else{
            deleteView.setVisibility(View.GONE);
        }
        deleteView.setOnClickListener(this);
    }


    /**
     * The deprecation suppression covers the older android.text.ClipboardManager, which the copy
     * action uses.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_copy:
                // A null comment copies nothing, but the dialog still closes below.
                if (mCommentItem != null) {
                    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(mCommentItem.comment);
                }
                dismiss();
                break;
            case R.id.item_delete:
                // Needs both presenter and comment; otherwise the tap only dismisses.
                if (mPresenter != null && mCommentItem != null) {
                    // The numeric comment id is sent as text, so id 42 becomes "42".
                    mPresenter.deleteComment(mCirclePosition,String.valueOf(mCommentItem.id));
                }
                dismiss();
                break;

            default:
                break;
        }
    }

}
