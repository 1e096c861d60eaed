/*
 * Base for push-opened screens built on the push SDK's AndroidPopupActivity, with the same
 * lifecycle set-up as BaseActivity. onCreate handles ActivityUtil and EventBus registration and
 * Const and PathStorage initialisation, and onDestroy tears them down. onMessageEvent routes a
 * smaller set of message types, and dealMqtt forwards only billPay topics to dealPayCodeMqtt. The
 * title bar, click handling and lazily created progress dialog work as in BaseActivity, and
 * initListeners again needs initViews first.
 */
package com.soltera.smartschool.student.base;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.djn.http.okhttp.OkHttpUtils;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.userinfo.UserBean;
import com.soltera.smartschool.student.constent.Const;
import com.soltera.smartschool.student.event.MessageEvent;
import com.soltera.smartschool.student.path.PathStorage;
import com.soltera.smartschool.student.utils.ActivityUtil;
import com.soltera.smartschool.student.utils.LogUtil;
import com.soltera.smartschool.student.utils.SharedPreferenceUtil;
import com.soltera.smartschool.student.view.progressdialog.MyProgressDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BasePopActivity extends AndroidPopupActivity implements View.OnClickListener {

    /**
     * Log tag used by the lifecycle logging here and available to subclasses.
     */
    protected static final String TAG = "main";

    /**
     * 标题栏
     */
    public RelativeLayout rl_title;
    /**
     * These title bar widgets stay null until initViews binds them, so subclasses must set a
     * content view and call initViews before using them or calling initListeners.
     */
    public RelativeLayout tv_left_title_layout;
    protected LinearLayout tv_center_title_layout, tv_right_title_layout;
    public ImageView iv_left_title, iv_right_title,iv_center_title;
    public TextView tv_right_title, tv_center_title;
    public TextView tv_header_status;
    public LinearLayout ll_header_net_state_tip,ll_header_status_tip;
    public TextView tv_header_net_state_tip;
    public View view_stroke;

    /**
     * Created on the first showProgressDialog call and reused until the activity is destroyed.
     */
    private MyProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with ActivityUtil.removeActivity in onDestroy.
        ActivityUtil.addActivity(this);
        // Needed for onMessageEvent to receive posts; the unregister is in onDestroy.
        EventBus.getDefault().register(this);
        LogUtil.d(TAG, this.getClass().getName());
        LogUtil.d(TAG, "初始化姓名路径:::::::::::::"+SharedPreferenceUtil.getInstance().getString(Const.USERNAME,"default"));
        // Const and PathStorage are re-initialised on every creation of a popup screen.
        Const.init();
        PathStorage.init();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.messageType) {
            case NOT_NETWORK:
                dealNoNetWork();
                break;
            case HAVE_NETWORK:
                dealHaveNetWork();
                break;
            case HAVE_NOREAD_MSG:
                dealHaveMsg();
                break;
            case HAVE_NOT_NOTREAD_MSG:
                dealHaveNotMsg();
                break;
            case PUBLIC_TO_MAIN:
                dealPublicSwitchMain();
                break;
            case MAIN_TO_MAIN:
                dealMainSwitchMain();
                break;
            case MAIN_TO_PUBLIC:
                dealMainSwitchPublic();
                break;
            case DELETE_IMAGE:
                dealDeleteImages(event.data);
                break;
            case USER_STATE:
                dealUserState(event.userBean);
                break;
            case MQTT_MSG:
                dealMqtt(event.topic,event.msg);
                break;
            default:
                break;
        }
    }

    /**
     * Every MQTT message is logged before any filtering.
     */
    protected void dealMqtt(String topic, String msg) {
        LogUtil.d("mqtt", "topic::::::::" + topic+"::::::::::msg::::"+msg);
        // contains matches billPay anywhere in the topic, so both a/billPay/7 and billPayX pass.
        // Any other topic stops after logging.
        if(topic.contains("billPay")){
            dealPayCodeMqtt(topic,msg);
        }
    }

    /**
     * Receives only topics containing billPay; empty unless a subclass overrides it.
     */
    protected  void dealPayCodeMqtt(String topic, String msg){
        /*子类去override*/
    }
    /**
     * The default only logs; the UserBean payload is not read here.
     */
    protected void dealUserState(UserBean data) {
        LogUtil.d(TAG, "dealUserState:::::::::data:");
    }

    /**
     * 删除相册图片处理
     */
    protected void dealDeleteImages(int position) {

    }

    /**
     * 初始化参数
     */
    protected void initParams() {

    }

    /**
     * 从其他activity跳到当前activity的intent，处理intent中的参数
     */
    protected void dealIntent() {

    }

    /**
     * 初始化view
     */
    protected void initViews() {

        /*标题栏*/
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        // The subclass layout must contain the shared title bar ids. findViewById returns null for
        // an absent id, and tv_header_status is dereferenced right after its lookup.
        tv_left_title_layout = (RelativeLayout) findViewById(R.id.tv_left_title_layout);
        tv_center_title_layout = (LinearLayout) findViewById(R.id.tv_center_title_layout);
        tv_right_title_layout = (LinearLayout) findViewById(R.id.tv_right_title_layout);
        iv_left_title = (ImageView) findViewById(R.id.iv_left_title);
        iv_right_title = (ImageView) findViewById(R.id.iv_right_title);
        tv_right_title = (TextView) findViewById(R.id.tv_right_title);
        iv_center_title = (ImageView) findViewById(R.id.iv_center_title);
        tv_center_title = (TextView) findViewById(R.id.tv_center_title);
        view_stroke = (View) findViewById(R.id.view_stroke);
        tv_header_status=(TextView) findViewById(R.id.tv_header_status);
        // setFlags replaces the paint's flag set with only the underline flag, so the status text
        // is drawn underlined.
        tv_header_status.getPaint().setFlags(Paint. UNDERLINE_TEXT_FLAG );
        ll_header_net_state_tip = (LinearLayout) findViewById(R.id.ll_header_net_state_tip);
        tv_header_net_state_tip = (TextView) findViewById(R.id.tv_header_net_state_tip);
        ll_header_status_tip= (LinearLayout) findViewById(R.id.ll_header_status_tip);
    }

    /**
     * 注册点击事件
     */
    protected void initListeners() {
        // Depends on initViews having run. Only the left layout has built-in handling in onClick.
        tv_left_title_layout.setOnClickListener(this);
        tv_right_title_layout.setOnClickListener(this);
    }

    /**
     * 处理点击事件，会回调此函数
     */
    @Override
    public void onClick(View v) {

        // A subclass overriding onClick should call super to keep the left title area's finish
        // behaviour.
        int id = v.getId();
        switch (id) {
            case R.id.tv_left_title_layout:

                finish();
                break;

            default:
                break;
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        // Only requests tagged with this activity instance are cancelled.
        OkHttpUtils.getInstance().cancelTag(this);
        removeProgressDialog();
        ActivityUtil.removeActivity(this);

    }

    /**
     * 进度对话框
     */
    public final void showProgressDialog(DialogInterface.OnCancelListener listener) {
        // The cancel flags and listener are re-applied on each call; a null listener keeps the
        // earlier one.
        if (mProgressDialog == null) {
            mProgressDialog = new MyProgressDialog(this);
        }
        // 设置不可以点击外面区域取消对话框
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        // 取消对话框监听
        if (null != listener) {
            mProgressDialog.setOnCancelListener(listener);
        }
        // Repeated calls while the dialog is visible do not show it again.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }


    /**
     * Returns false when the dialog was never created.
     */
    public final boolean isProgressShowing() {
        if (null != mProgressDialog) {
            return mProgressDialog.isShowing();
        }

        return false;
    }
    /**
     * 删除进度对话框
     */
    public final void removeProgressDialog() {
        // The field is kept after dismissing, so the next showProgressDialog reuses the dialog.
        if (null != mProgressDialog) {
            mProgressDialog.dismiss();
        }
    }


    /**
     * Empty hooks for the network, unread-message and public/main switch events routed by
     * onMessageEvent.
     */
    protected  void dealNoNetWork() {
        /*子类去override*/
    }

    protected  void dealHaveNetWork() {
        /*子类去override*/
    }

    protected  void dealHaveMsg() {
        /*子类去override*/
    }

    protected  void dealHaveNotMsg() {
        /*子类去override*/
    }

    protected  void dealPublicSwitchMain() {
        /*子类去override*/
    }
    protected  void dealMainSwitchMain() {
        /*子类去override*/
    }

    protected  void dealMainSwitchPublic() {
        /*子类去override*/
    }


}
