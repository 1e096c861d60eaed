/*
 * Shows one message passed in the intent extra "bean" and tells the server it is read when opened
 * unread. After that reply succeeds it marks the bean read and posts an EventBus MessageEvent
 * (MSG_SET_READED) with the message id. For action type 7 the button runs a chain: a card-exists
 * check, then a card-detail request, then PayFeeDetailActivity. One progress dialog is shown for
 * that chain and removed wherever it ends. For action type 503 the button relabels and opens
 * FaceShowChangeActivity. The mark-read request runs without a dialog and its failures are silent.
 */
package com.soltera.smartschool.student.ui.activity.my.msg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.msg.MsgBean;
import com.soltera.smartschool.student.bean.yikatong.YikatongDetailBean;
import com.soltera.smartschool.student.config.YikatongInfoContext;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.constent.MessageType;
import com.soltera.smartschool.student.event.MessageEvent;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.ui.activity.MainActivity;
import com.soltera.smartschool.student.ui.activity.my.yikatong.PayFeeDetailActivity;
import com.soltera.smartschool.student.user.face.FaceShowChangeActivity;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.aligntextview.AlignTextView;
import com.soltera.smartschool.student.view.dialog.AlertCustomDialog;
import com.soltera.smartschool.student.view.toast.CustomToast;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

import qiu.niorgai.StatusBarCompat;

/**
 * 消息中心详情
 */
public class MessageDetailActivity extends BaseActivity implements FinalNetCallBack {

    private AlignTextView tvMsgDetailTitle;
    private TextView tvMsgDetailTime;
    private TextView tvMsgDetailContent;
    private TextView btnMsgDetailGoSee;
    private MsgBean mBean;
    private ImageView ivFaceTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_msg_detail);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvMsgDetailTitle = (AlignTextView) findViewById(R.id.tv_msg_detail_title);
        tvMsgDetailTime = (TextView) findViewById(R.id.tv_msg_detail_time);
        tvMsgDetailContent = (TextView) findViewById(R.id.tv_msg_detail_content);
        btnMsgDetailGoSee = (TextView) findViewById(R.id.btn_msg_detail_go_see);
        ivFaceTip = (ImageView) findViewById(R.id.activity_msg_detail_iv_tip);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // The extra is required: if it is missing, mBean is null and the next lines throw a
        // NullPointerException.
        mBean = (MsgBean) getIntent().getSerializableExtra("bean");
        tv_center_title.setText(UIUtils.getString(R.string.msg_title));
        tvMsgDetailTitle.setText(mBean.title);
        tvMsgDetailContent.setText(mBean.content);
        tvMsgDetailTime.setText(Utils.getYearAndDate(mBean.create_time));

        // Only types 7 and 503 show the button; 503 also relabels it and reveals the face tip. The
        // other listed types hide it, and any unlisted type keeps the layout's default visibility.
        switch (mBean.action_type) {
            case 4:
                btnMsgDetailGoSee.setVisibility(View.GONE);
                break;
            case 5:
                btnMsgDetailGoSee.setVisibility(View.GONE);
                break;
            case 6:
                btnMsgDetailGoSee.setVisibility(View.GONE);
                break;
            case 7://跳转一卡通账单界面
                btnMsgDetailGoSee.setVisibility(View.VISIBLE);
                break;
            case 503://面容修改人脸
                btnMsgDetailGoSee.setVisibility(View.VISIBLE);
                btnMsgDetailGoSee.setText("重新采集");
                ivFaceTip.setVisibility(View.VISIBLE);
                break;
            case 508:
                btnMsgDetailGoSee.setVisibility(View.GONE);
                break;
            case 513:
                btnMsgDetailGoSee.setVisibility(View.GONE);
                break;
            case 514:
                btnMsgDetailGoSee.setVisibility(View.GONE);
                break;
            case 515:
                btnMsgDetailGoSee.setVisibility(View.GONE);
                break;
            case 519:
                btnMsgDetailGoSee.setVisibility(View.GONE);
                break;
            case 511:
                btnMsgDetailGoSee.setVisibility(View.GONE);
                break;
            case 600:
                btnMsgDetailGoSee.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume until a mark-read reply succeeds and sets readed, so returning to
        // the screen retries after a failure.
        if (!mBean.readed) {
            requestReaded(mBean.id);
        }
    }

    /**
     * 请求设置已读
     */
    private void requestReaded(String object_id) {
        RequestUtils.newBuilder(this).requestMessageAppMsgRead(object_id);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        btnMsgDetailGoSee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handles the same two types the visibility switch makes visible. Other types do
                // nothing on click.
                switch (mBean.action_type) {
                    case 7:
                        //一卡通账单的跳转
                        dealRequestYikatongExsit();
                        break;
                    case 503://面容修改人脸
                        Intent intent = new Intent(MessageDetailActivity.this, FaceShowChangeActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * 检查是否已绑定一卡通
     */
    private void dealRequestYikatongExsit() {
        RequestUtils.newBuilder(this).requestYikatongCheckIsYikatong();
    }


    /**
     * 获取绑卡详情
     */
    private void requestYikatongDetail() {
        RequestUtils.newBuilder(this).requestYikatongDetail();
    }


    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Every request except mark-read opens the dialog. The exists and detail requests both
        // call this, and each error or end path removes it.
        if (requestCode != FlagUtils.MESSAGE_APP_MSG_READ_FLAG) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object response, int requestCode) {
        BaseBean baseBean = (BaseBean) response;
        if (requestCode == FlagUtils.MESSAGE_APP_MSG_READ_FLAG) {
            if (baseBean.code == 200) {
                mBean.readed = true;
                EventBus.getDefault().post(new MessageEvent(MessageType.MSG_SET_READED, mBean.id));
            }
        } else if (requestCode == FlagUtils.ONECARD_VCARD_EXISTS_FLAG) {
            if (baseBean.code == 200) {
                // The reply is judged by its text suffix: "false" means no card bound, "true"
                // means a card is bound, and anything else is treated as a server error.
                if (baseBean.data.endsWith("false")) {//无卡的
                    removeProgressDialog();
                    AlertCustomDialog alertCustomDialog = new AlertCustomDialog(MessageDetailActivity.this).builder();
                    alertCustomDialog.setTitle(UIUtils.getString(R.string.tip));
                    alertCustomDialog.setMsg(UIUtils.getString(R.string.yikatong_no_bind_card));
                    alertCustomDialog.setPositiveButton(UIUtils.getString(R.string.confirm_join), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Posts SWITCH_MODEL with 0, then starts MainActivity with
                                    // FLAG_ACTIVITY_CLEAR_TOP. If MainActivity is already in the
                                    // task, the activities above it are closed.
                                    EventBus.getDefault().post(new MessageEvent(MessageType.SWITCH_MODEL, 0));
                                    Intent intent = new Intent(MessageDetailActivity.this, MainActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                            });
                    alertCustomDialog.show();
                } else if (baseBean.data.endsWith("true")) {//有卡的
                    // The dialog stays open here; the detail reply removes it.
                    requestYikatongDetail();
                } else {
                    removeProgressDialog();
                    CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
                }
            } else if (baseBean.code == 508) {
                // Code 508 is handled the same as a bound card and goes straight to the detail
                // request.
                requestYikatongDetail();
            } else {
                removeProgressDialog();
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }

        } else if (requestCode == FlagUtils.ONECARD_VCARD_DETAIL_FLAG) {//获取一卡通详情
            removeProgressDialog();
            if (baseBean.code == 200) {
                YikatongDetailBean bean = JSON.parseObject(baseBean.data, YikatongDetailBean.class);
                // The parsed detail is stored in YikatongInfoContext before the page opens; the
                // intent itself carries only object_id.
                YikatongInfoContext.setYikatongDetailBean(bean);
                Intent intent = new Intent(this, PayFeeDetailActivity.class);
                intent.putExtra("object_id", mBean.object_id);
                startActivity(intent);
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_SHORT);
            }
        }
    }



    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Mark-read errors are ignored; mBean.readed stays false, so the next onResume sends the
        // request again.
        if (requestCode != FlagUtils.MESSAGE_APP_MSG_READ_FLAG) {
            if (requestCode == FlagUtils.ONECARD_VCARD_EXISTS_FLAG) {
                removeProgressDialog();
                CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
            } else if (requestCode == FlagUtils.ONECARD_VCARD_DETAIL_FLAG) {
                removeProgressDialog();
                CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        if (requestCode != FlagUtils.MESSAGE_APP_MSG_READ_FLAG) {
            if (requestCode == FlagUtils.ONECARD_VCARD_EXISTS_FLAG) {
                removeProgressDialog();
                CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
            } else if (requestCode == FlagUtils.ONECARD_VCARD_DETAIL_FLAG) {
                removeProgressDialog();
                CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
            }
        }
    }
}
