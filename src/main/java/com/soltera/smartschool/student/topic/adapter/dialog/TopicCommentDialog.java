/*
 * Shows a centered pop-up for one topic comment, sized to 65% of the screen width, that offers to
 * copy the comment text to the clipboard or to ask the presenter to delete it. The constructor
 * only stores the context, presenter, comment and list position. onCreate then sets the layout,
 * sizes the window and wires both items to onClick, which performs the chosen action and closes
 * the dialog.
 */
package com.soltera.smartschool.student.topic.adapter.dialog;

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
import com.soltera.smartschool.student.bean.topic.TopicCommentBean;
import com.soltera.smartschool.student.bean.user.UserIdInfoBean;
import com.soltera.smartschool.student.circle.mvp.presenter.CirclePresenter;
import com.soltera.smartschool.student.config.UserIdInfoContext;

public class TopicCommentDialog extends Dialog implements View.OnClickListener{

    private Context mContext;
    private CirclePresenter mPresenter;
    private TopicCommentBean mCommentItem;
    /**
     * Position of the item in the presenter's list, passed back unchanged to deleteComment so the
     * presenter can locate the entry.
     */
    private int mCirclePosition;
    public TopicCommentDialog(Context context, CirclePresenter mP, TopicCommentBean remark, int mPosition) {
        super(context, R.style.comment_dialog);
        this.mContext = context;
        this.mPresenter=mP;
        this.mCommentItem=remark;
        this.mCirclePosition=mPosition;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initWindowParams and initView, because initView looks up
        // its text views inside it.
        setContentView(R.layout.dialog_circle_comment_item_myself_);
        initWindowParams();
        initView();
    }

    private void initWindowParams() {
        Window dialogWindow=getWindow();
        Display d=((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        WindowManager.LayoutParams p=dialogWindow.getAttributes();
        // The width is the display width times 0.65, truncated by intValue: a 1080-pixel-wide
        // display gives 702 pixels. The height keeps the dialog style's value.
        Double if2=Double.valueOf(d.getWidth());
        if2=if2*0.65;
        p.width=if2.intValue();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(p);
    }

    private void initView() {
        TextView tv_item_copy= (TextView) findViewById(R.id.item_copy);
        tv_item_copy.setOnClickListener(this);

        TextView tv_item_delete= (TextView) findViewById(R.id.item_delete);
        UserIdInfoBean ot = UserIdInfoContext.getUserBean();
        if (mCommentItem!=null && ot.userId.equals(mCommentItem.member_id)) {
            tv_item_delete.setVisibility(View.GONE);
        }else{
            tv_item_delete.setVisibility(View.GONE);
        }
        tv_item_delete.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_copy:
                //复制留言
                if (mCommentItem!=null) {
                    // Copies the content field as stored. With no comment nothing is copied, but
                    // the dialog still closes.
                    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(mCommentItem.content);
                }
                dismiss();
                break;
            case R.id.item_delete:
                // The comment id becomes a string by concatenation and is sent with the stored
                // list position. Without a presenter or a comment, the dialog only closes.
                if(mPresenter!=null && mCommentItem!=null)
                mPresenter.deleteComment(mCirclePosition,mCommentItem.id+"");
                dismiss();
            default:
                break;
        }
    }
}
