/*
 * Shows the card number, the small-amount no-password state, the daily limit, the bank card count
 * and a device-lock toggle, refreshed from YikatongInfoContext in every onResume. Tapping a
 * protected item records a code in type, then either asks the server whether a payment password
 * exists or, when a cached preference already says so, opens a six-digit PasswordKeypad. The
 * keypad's callbacks send the entry for checking; on success, onPasswordCorrectly routes by type
 * to another screen or sends the device-bind toggle. Server replies arrive through the
 * FinalNetCallBack methods, which tell the has-password, check-password and pay-check responses
 * apart by requestType.
 */
package com.soltera.smartschool.student.ui.activity.my.yikatong;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.yikatong.YikatongDetailBean;
import com.soltera.smartschool.student.config.YikatongInfoContext;
import com.soltera.smartschool.student.constent.Const;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.utils.CommUtils;
import com.soltera.smartschool.student.utils.SharedPreferenceUtil;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.toast.CustomToast;
import com.soltera.smartschool.student.view.yikatong.Callback;
import com.soltera.smartschool.student.view.yikatong.PasswordKeypad;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

public class YikatongSettingActivity extends BaseActivity implements Callback,FinalNetCallBack {

    private ImageView ivYikatongSettingTop;

    private TextView tvYikatongSettingTopNumber;

    private RelativeLayout rlYikatongSettingModifyPayPwd;

    private RelativeLayout rlYikatongSettingSmallFreenPwd;

    private TextView tvYikatongSettingSmallFreenPwd;

    private RelativeLayout rlYikatongSettingEverydayPay;

    private TextView tvYikatongSettingEverydayPay;

    private RelativeLayout rlYikatongSettingLimitSelfDevice;

    private ImageView ivYikatongSettingLimitSelfDeviceTip;

    private ImageView ivYikatongSettingLimitSelfDevice;

    private RelativeLayout rlYikatongSettingBank;

    private TextView tvYikatongSettingBankStatus;

    /**
     * Created once in initParams and reused for every protected item; only the value of type
     * differs between uses.
     */
    private PasswordKeypad mKeypad;


    /**
     * Whether the device lock counts as on for this phone. It is the stored payChecked flag when
     * the stored mac is empty or matches this device ignoring case, and false otherwise. For
     * example, payChecked true with another phone's mac gives false.
     */
    private boolean isTurn = false;

    //记录点击的设置项，密码校验通过后据此跳转
    private int type = 0;
    /**
     * Re-read in each onResume, so values changed while this screen was paused show up on return.
     */
    private YikatongDetailBean mYikatongDetailBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this,R.color.gradient_green));
        setContentView(R.layout.activity_yikatong_setting);
        initViews();
        initParams();
        initListeners();
    }

    protected void initViews() {
        super.initViews();
        ivYikatongSettingTop = (ImageView) findViewById(R.id.iv_yikatong_setting_top);
        tvYikatongSettingTopNumber = (TextView) findViewById(R.id.tv_yikatong_setting_top_number);
        rlYikatongSettingModifyPayPwd = (RelativeLayout) findViewById(R.id.rl_yikatong_setting_modify_pay_pwd);
        rlYikatongSettingSmallFreenPwd = (RelativeLayout) findViewById(R.id.rl_yikatong_setting_small_freen_pwd);
        tvYikatongSettingSmallFreenPwd = (TextView) findViewById(R.id.tv_yikatong_setting_small_freen_pwd);
        rlYikatongSettingEverydayPay = (RelativeLayout) findViewById(R.id.rl_yikatong_setting_everyday_pay);
        tvYikatongSettingEverydayPay = (TextView) findViewById(R.id.tv_yikatong_setting_everyday_pay);
        rlYikatongSettingLimitSelfDevice = (RelativeLayout) findViewById(R.id.rl_yikatong_setting_limit_self_device);
        ivYikatongSettingLimitSelfDeviceTip = (ImageView) findViewById(R.id.iv_yikatong_setting_limit_self_device_tip);
        ivYikatongSettingLimitSelfDevice = (ImageView) findViewById(R.id.iv_yikatong_setting_limit_self_device);
        rlYikatongSettingBank = (RelativeLayout) findViewById(R.id.rl_yikatong_setting_bank);
        tvYikatongSettingBankStatus = (TextView) findViewById(R.id.tv_yikatong_setting_bank_status);
    }

    protected void initParams(){
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.yikatong_setting_title));
        initTopPic();
        mKeypad = new PasswordKeypad();
        // Six digits, the same length YikatongResetPwdActivity requires for a new password.
        mKeypad.setPasswordCount(6);
        mKeypad.setCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mYikatongDetailBean = YikatongInfoContext.getYikatongDetailBean();
        tvYikatongSettingTopNumber.setText("No."+ Utils.setStyleCardNumber(mYikatongDetailBean.cardNum));
        if (mYikatongDetailBean.enableSmallMoney) {
            tvYikatongSettingSmallFreenPwd.setText(UIUtils.getString(R.string.turn_on));
        } else {
            tvYikatongSettingSmallFreenPwd.setText(UIUtils.getString(R.string.turn_off));
        }
        tvYikatongSettingEverydayPay.setText(Utils.setStyleMoney(mYikatongDetailBean.maxMoney));
        if(mYikatongDetailBean!=null){
            String mac = Utils.getMacCode(UIUtils.getContext());
            // An empty stored mac means no device is recorded, so the stored flag is used without
            // the device comparison.
            if(!TextUtils.isEmpty(mYikatongDetailBean.mac)){
                if(mac.equalsIgnoreCase(mYikatongDetailBean.mac)){
                    isTurn = mYikatongDetailBean.payChecked;
                }else{
                    isTurn = false;
                }
            }else{
                isTurn =  mYikatongDetailBean.payChecked;
            }
        }
        // The count is placed before the label text, so two cards show "2" followed by
        // my_bank_card_size. A null or empty list shows the unbound label instead.
        if (mYikatongDetailBean.cardNoList != null && mYikatongDetailBean.cardNoList.size() > 0) {
            tvYikatongSettingBankStatus.setText(mYikatongDetailBean.cardNoList.size()+UIUtils.getString(R.string.my_bank_card_size));
        } else {
            tvYikatongSettingBankStatus.setText(UIUtils.getString(R.string.yikatong_setting_bank_unbind));
        }
        // Must run after isTurn is recomputed above, because the icon reads only isTurn.
        updateBindStatus();
    }

    private void initTopPic(){
        // The header height is a third of the screen width, rounded to the nearest pixel: 1000
        // wide gives 333.33 + 0.5, truncated to 333.
        int tagHeight = (int) (Utils.getScreenWidth() * 1.0f / 3.0f + 0.5f);
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        linearParams.height = tagHeight;
        ivYikatongSettingTop.setLayoutParams(linearParams);
        // FIT_XY stretches the picture to this fixed box without keeping its aspect ratio.
        ivYikatongSettingTop.setScaleType(ImageView.ScaleType.FIT_XY);
        ivYikatongSettingTop.setImageResource(R.mipmap.yikatong_setting_top_bg);
    }

    protected void initListeners() {
        super.initListeners();
        rlYikatongSettingModifyPayPwd.setOnClickListener(this);
        rlYikatongSettingSmallFreenPwd.setOnClickListener(this);
        rlYikatongSettingEverydayPay.setOnClickListener(this);
        // The tip icon and the toggle icon are separate views: the tip only shows a toast, while
        // the toggle needs a password check.
        ivYikatongSettingLimitSelfDeviceTip.setOnClickListener(this);
        ivYikatongSettingLimitSelfDevice.setOnClickListener(this);
        rlYikatongSettingBank.setOnClickListener(this);
    }

    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_yikatong_setting_modify_pay_pwd:
                dealClickModifyPwd();
                break;
            case R.id.rl_yikatong_setting_small_freen_pwd:
                dealClickSmallFreenPwd();
                break;
            case R.id.rl_yikatong_setting_everyday_pay:
                dealClickEveryDayPay();
                break;
            case R.id.iv_yikatong_setting_limit_self_device_tip:
                dealClickBindPhoneTip();
                break;
            case R.id.iv_yikatong_setting_limit_self_device:
                dealClickBindPhone();
                break;
            case R.id.rl_yikatong_setting_bank:
                // The bank row opens MyBankCardActivity directly, with no password check and no
                // card-count test.
                dealClickBank2();
                break;
        }
    }
    private void dealClickBindPhoneTip(){
        CustomToast.show(UIUtils.getString(R.string.yikatong_setting_limit_self_device_tip), Toast.LENGTH_LONG);
    }
    /**
     * 点击完修改密码
     */
    private void dealClickModifyPwd(){
        // Returns early when CommUtils.isFastDoubleClick reports a rapid repeat tap, before type
        // or the keypad is touched.
        if (CommUtils.isFastDoubleClick()) {
            return;
        }
        // Must be set before either path, because both the has-password reply and
        // onPasswordCorrectly read type later. Code 7 is also passed on as the type for
        // YikatongResetPwdActivity.
        type = 7;
        // The preference is set true only after the server answers "true" to the has-password
        // query. Until then each protected tap makes that round trip; afterwards taps open the
        // keypad at once.
        if(!SharedPreferenceUtil.getInstance().getBoolean(Const.YIKATONG_PWD_CONFIG, false)){
            requestIsHavePwd();
        }else{
            //显示键盘
            mKeypad.show(getSupportFragmentManager(), "PasswordKeypad");
        }
    }
    /**
     * 点击小额免密面板
     */
    private void dealClickSmallFreenPwd(){
        if (CommUtils.isFastDoubleClick()) {
            return;
        }
        // Code 3 leads to SmallFreePwdActivity once the password is accepted.
        type = 3;
        if(!SharedPreferenceUtil.getInstance().getBoolean(Const.YIKATONG_PWD_CONFIG, false)){
            requestIsHavePwd();
        }else{
            //显示键盘
            mKeypad.show(getSupportFragmentManager(), "PasswordKeypad");
        }
    }
    /**
     * 点击每日支付
     */
    private void dealClickEveryDayPay(){
        if (CommUtils.isFastDoubleClick()) {
            return;
        }
        // Code 4 leads to EveryDayPayLimitActivity once the password is accepted.
        type = 4;
        if(!SharedPreferenceUtil.getInstance().getBoolean(Const.YIKATONG_PWD_CONFIG, false)){
            requestIsHavePwd();
        }else{
            //显示键盘
            mKeypad.show(getSupportFragmentManager(), "PasswordKeypad");
        }
    }
    /**
     * 点击绑定手机
     */
    private void dealClickBindPhone(){
        if (CommUtils.isFastDoubleClick()) {
            return;
        }
        // Code 5 opens no screen; an accepted password sends the device-bind toggle request.
        type = 5;
        if(!SharedPreferenceUtil.getInstance().getBoolean(Const.YIKATONG_PWD_CONFIG, false)){
            requestIsHavePwd();
        }else{
            //显示键盘
            mKeypad.show(getSupportFragmentManager(), "PasswordKeypad");
        }
    }
    /**
     * 点击银行
     */
    private void dealClickBank() {
        // Opens the card list when the shared bean holds at least one card, and the bind screen
        // when the list is null or empty.
        YikatongDetailBean detailBean = YikatongInfoContext.getYikatongDetailBean();
        if (detailBean.cardNoList != null && detailBean.cardNoList.size() > 0) {
            Intent intent = new Intent(YikatongSettingActivity.this, MyBankActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(YikatongSettingActivity.this, BindBankActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 点击银行
     */
    private void dealClickBank2() {
        Intent intent = new Intent(YikatongSettingActivity.this, MyBankCardActivity.class);
        startActivity(intent);
    }
    /**
     * Reflects isTurn only, so callers change isTurn first and then call this.
     */
    public void updateBindStatus() {
        if(isTurn){
            ivYikatongSettingLimitSelfDevice.setImageResource(R.mipmap.open_auto_use_package);

        }else{
            ivYikatongSettingLimitSelfDevice.setImageResource(R.mipmap.close_auto_use_package);
        }
    }
    public void requestIsHavePwd() {
        RequestUtils.newBuilder(this).requestYikatongHASPASS();
    }

    public void requestCheckPwd(CharSequence chars) {
        String pwd = chars.toString().trim();
        String usetag = "4";
        RequestUtils.newBuilder(this).requestCheckYikatongPwd(pwd,usetag);
    }
    public void requestYikatongBindDevice(){
        // Sends the opposite of the current state. isTurn itself flips only after the server
        // confirms, in finalOnSucess.
        RequestUtils.newBuilder(this).requestYikatongBindDevice(!isTurn);
    }
    @Override
    public void onForgetPassword() {
        mKeypad.dismiss();
        Intent intent = new Intent(YikatongSettingActivity.this, ForgetPwdActivity.class);
        startActivity(intent);
    }

    @Override
    public void onInputCompleted(CharSequence chars) {
        // Each completed entry is sent to the server, and the verdict is handed back to the keypad
        // through setPasswordState in the callbacks below.
        requestCheckPwd(chars);
    }

    @Override
    public void onPasswordCorrectly() {
        mKeypad.dismiss();
        // Routes by the code stored when the item was tapped. Type 7 passes itself to the reset
        // screen, which then shows the reset title; type 0, when nothing has been tapped, does
        // nothing.
        if(type==3){
            //小额免密页面
            Intent intent = new Intent(YikatongSettingActivity.this, SmallFreePwdActivity.class);
            startActivity(intent);
        }else if(type==4){
            //每日支付
            Intent intent = new Intent(YikatongSettingActivity.this, EveryDayPayLimitActivity.class);
            startActivity(intent);
        }else if(type==5){
            //绑定手机
            requestYikatongBindDevice();
        }else if(type==7){
            Intent intent = new Intent(this,YikatongResetPwdActivity.class);
            intent.putExtra("type",type);
            startActivity(intent);
        }
    }

    @Override
    public void onCancel() {
        mKeypad.dismiss();
    }
    @Override
    public void finalPreExecute(Request request, int requestType) {
        // Password checks show no progress dialog because their result is shown in the keypad.
        // This is why the check branches below never call removeProgressDialog.
        if(requestType!=FlagUtils.ONECARD_VCARD_CHECKPASS_FLAG){
            showProgressDialog(null);
        }
    }

    /**
     * 请求成功返回
     */
    @Override
    public void finalOnSucess(Object info, int requestType) {
        if(requestType==FlagUtils.ONECARD_VCARD_HASPASS_FLAG){
            removeProgressDialog();
            BaseBean baseBean = (BaseBean)info;
            if(baseBean.code==200){
                // "false" means no password exists yet. The reset screen opens with the current
                // type, and after a successful set it goes on to that item's screen for 3 and 4 or
                // just closes for 5 and 7. Any value other than "true" or "false" is treated as a
                // server fault.
                if(baseBean.data.equals("false")){
                    Intent intent = new Intent(this,YikatongResetPwdActivity.class);
                    intent.putExtra("type",type);
                    startActivity(intent);
                }else if(baseBean.data.equals("true")){
                    // Caching true lets later taps skip this query and open the keypad directly.
                    SharedPreferenceUtil.getInstance().setBoolean(Const.YIKATONG_PWD_CONFIG, true);
                    mKeypad.show(getSupportFragmentManager(), "PasswordKeypad");
                }else{
                    CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_SHORT);
                }
            }else{
                CustomToast.show(baseBean.desc, Toast.LENGTH_SHORT);
            }
        }else if(requestType==FlagUtils.ONECARD_VCARD_CHECKPASS_FLAG){
            BaseBean baseBean = (BaseBean)info;
            if(baseBean.code==200){
                // The verdict goes to the keypad; on rejection, the server's desc is shown inside
                // it.
                mKeypad.setPasswordState(true);
            }else{
                mKeypad.setPasswordState(false,baseBean.desc);
            }
        }else if(requestType==FlagUtils.ONECARD_SET_PAYCHECK_FLAG){
            removeProgressDialog();
            BaseBean baseBean = (BaseBean)info;
            if(baseBean.code==200){
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                // The flag flips only after server success, then is written back to the shared
                // bean so the next onResume reads the new payChecked value.
                isTurn = !isTurn;
                YikatongDetailBean detailBean = YikatongInfoContext.getYikatongDetailBean();
                detailBean.payChecked = isTurn;
                YikatongInfoContext.setYikatongDetailBean(detailBean);
                updateBindStatus();
            }else{
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        }
    }
    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // A failed password check is reported inside the keypad and leaves it open. Failures of
        // other requests show a toast and close the dialog opened in finalPreExecute.
        if(requestCode==FlagUtils.ONECARD_VCARD_CHECKPASS_FLAG){
            mKeypad.setPasswordState(false,UIUtils.getString(R.string.request_server_exception));
        }else{
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
            removeProgressDialog();
        }
    }
    /**
     * 网络错误Toast弹出
     */
    @Override
    public void finalOnNetworkException(int requestType) {
        // Follows the same split as finalOnException: check requests report in the keypad, and
        // others show a toast and drop the progress dialog.
        if(requestType==FlagUtils.ONECARD_VCARD_CHECKPASS_FLAG){
            mKeypad.setPasswordState(false,UIUtils.getString(R.string.net_error));
        }else{
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
            removeProgressDialog();
        }
    }
}
