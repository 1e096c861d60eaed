/*
 * Lets the user top up another person's account. The user types a username or phone number, and a
 * lookup request fills otherBean and enables the pay button. The user then picks a preset or typed
 * amount and a payment method (mAc 1 or 4). Confirming checks the amount and sends an order
 * request. Every response comes back through finalOnSucess, keyed by request code, and may pass
 * through temporary-pass and ap-pass requests before dealCharge starts the Alipay PayTask on a
 * worker thread or sends a WeChat PayReq. Alipay results reach the UI thread through mHandler;
 * WeChat results arrive as a broadcast caught by PayReceiver, which is registered in initParams
 * and unregistered in onDestroy.
 */
package com.soltera.smartschool.student.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.config.AuthBean;
import com.soltera.smartschool.student.bean.user.SsoUserBean;
import com.soltera.smartschool.student.bean.user.UserAccountBean;
import com.soltera.smartschool.student.config.AuthConfigContext;
import com.soltera.smartschool.student.config.SsoUserInfoContext;
import com.soltera.smartschool.student.constent.Const;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.ui.activity.enjoylife.mianhuatang.BillActivity;
import com.soltera.smartschool.student.utils.CommUtils;
import com.soltera.smartschool.student.utils.SharedPreferenceUtil;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.dialog.AlertCustomDialog;
import com.soltera.smartschool.student.view.toast.CustomToast;
import com.soltera.smartschool.student.zhifubao.AliayResultResponse;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帮人充值界面
 */
public class ForOtherChargeActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, FinalNetCallBack {

    private EditText et_for_other_charge_phone;
    private ImageView iv_for_other_charge_search;
    private TextView tv_for_other_charge_error_tip;
    private TextView tv_for_other_charge_userinfo_real_name;
    private TextView tv_for_other_charge_userinfo_username;
    private TextView tv_for_other_charge_userinfo_phone;
    private RelativeLayout rl_for_other_charge_userinfo;
    private RadioButton rb_for_other_charge_tweenty_yuan;
    private RadioButton rb_for_other_charge_fivety_yuan;
    private RadioButton rb_for_other_charge_one_hundred_yuan;
    private RadioButton rb_for_other_charge_two_hundred_yuan;
    private RadioGroup radiogroup_for_other_charge_container;
    private CheckBox cb_for_other_charge_other_money;
    private EditText et_for_other_charge_other_money;
    private TextView tv_for_other_charge_other_money_error_tip;
    private ImageView iv_for_other_charge_pay_zhifubao;
    private TextView tv_for_other_charge_pay_zhifubao;
    private RelativeLayout rl_for_other_charge_pay_zhifubao;
    private ImageView iv_for_other_charge_pay_zhifubao_top;
    private ImageView iv_for_other_charge_pay_weixin;
    private TextView tv_for_other_charge_pay_weixin;
    private RelativeLayout rl_for_other_charge_pay_weixin;
    private ImageView iv_for_other_charge_pay_weixin_top;
    private Button btn_for_other_charge_confirm_pay;
    /**
     * The trimmed text of the last search. dealPhoneInput compares the current input against it to
     * decide whether the shown lookup result still applies. It stays null until the first search,
     * so any typing before then resets the panel.
     */
    private String mContent;

    /**
     * The amount string sent with the order. It starts as "20" to match the 20-yuan preset, is
     * replaced by onCheckedChanged for presets, and is overwritten with the typed text at confirm
     * time while isInputMoney is true.
     */
    private String mMoney = "20";
    /**
     * Set to true when the custom amount field gains focus and back to false whenever the preset
     * group reports a change. Losing focus alone does not clear it, so a typed amount still counts
     * after focus moves to the phone field.
     */
    private boolean isInputMoney = false;
    /**
     * Parsed from a successful lookup and read by requestCharge for the recipient's username. It
     * is null until the first successful lookup and keeps its old value when a later lookup fails.
     */
    private UserAccountBean otherBean;

    /**
     * Only the values 1 and 4 are acted on by requestApPass and dealCharge. dealClickZhifubao and
     * dealClickWeixin are the only places that change it.
     */
    private int mAc = 1;//默认支付宝支付方式支付
    /**
     * The mess field of the order response. It is passed as-is to PayTask.pay for Alipay, parsed
     * as JSON for WeChat, and shown as toast text when the order fails with an unhandled code.
     */
    private String mPayData;
    /**
     * Taken from the starting intent, or -1 when the extra is absent, and forwarded to
     * BillActivity when there are unpaid bills.
     */
    private int mMerchantId;
    private static final int SDK_PAY_FLAG = 1;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread. That lets the result posted from the Alipay pay thread show toasts and call finish
     * safely.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Splits the raw string returned by PayTask.pay into its status and result
                    // parts.
                    AliayResultResponse payResult = new AliayResultResponse((String) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Only this status closes the screen; the pending status and every failure
                        // leave it open so the user can try again.
                        CustomToast.show(UIUtils.getString(R.string.pay_success), Toast.LENGTH_LONG);
                        finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 判断resultStatus 为“8000”则代表支付结果确认中，
                        CustomToast.show(UIUtils.getString(R.string.paying), Toast.LENGTH_LONG);
                    } else {
                        // 其他值就可以判断为支付失败
                        CustomToast.show(UIUtils.getString(R.string.pay_fail), Toast.LENGTH_LONG);
                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };
    private PayReceiver mReceiver;
    /**
     * Set from the "sn" key of the WeChat pay data in dealCharge and sent by requestPayResult. The
     * Alipay branch never sets it.
     */
    private String mSn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_for_other_charge);
        // The order matters: initParams and initListeners use views that initViews looks up first.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        et_for_other_charge_phone = (EditText) findViewById(R.id.et_for_other_charge_phone);
        iv_for_other_charge_search = (ImageView) findViewById(R.id.iv_for_other_charge_search);
        tv_for_other_charge_error_tip = (TextView) findViewById(R.id.tv_for_other_charge_error_tip);
        tv_for_other_charge_userinfo_real_name = (TextView) findViewById(R.id.tv_for_other_charge_userinfo_real_name);
        tv_for_other_charge_userinfo_username = (TextView) findViewById(R.id.tv_for_other_charge_userinfo_username);
        tv_for_other_charge_userinfo_phone = (TextView) findViewById(R.id.tv_for_other_charge_userinfo_phone);
        rl_for_other_charge_userinfo = (RelativeLayout) findViewById(R.id.rl_for_other_charge_userinfo);
        rb_for_other_charge_tweenty_yuan = (RadioButton) findViewById(R.id.rb_for_other_charge_tweenty_yuan);
        rb_for_other_charge_fivety_yuan = (RadioButton) findViewById(R.id.rb_for_other_charge_fivety_yuan);
        rb_for_other_charge_one_hundred_yuan = (RadioButton) findViewById(R.id.rb_for_other_charge_one_hundred_yuan);
        rb_for_other_charge_two_hundred_yuan = (RadioButton) findViewById(R.id.rb_for_other_charge_two_hundred_yuan);
        radiogroup_for_other_charge_container = (RadioGroup) findViewById(R.id.radiogroup_for_other_charge_container);
        cb_for_other_charge_other_money = (CheckBox) findViewById(R.id.cb_for_other_charge_other_money);
        et_for_other_charge_other_money = (EditText) findViewById(R.id.et_for_other_charge_other_money);
        tv_for_other_charge_other_money_error_tip = (TextView) findViewById(R.id.tv_for_other_charge_other_money_error_tip);
        iv_for_other_charge_pay_zhifubao = (ImageView) findViewById(R.id.iv_for_other_charge_pay_zhifubao);
        tv_for_other_charge_pay_zhifubao = (TextView) findViewById(R.id.tv_for_other_charge_pay_zhifubao);
        rl_for_other_charge_pay_zhifubao = (RelativeLayout) findViewById(R.id.rl_for_other_charge_pay_zhifubao);
        iv_for_other_charge_pay_zhifubao_top = (ImageView) findViewById(R.id.iv_for_other_charge_pay_zhifubao_top);
        iv_for_other_charge_pay_weixin = (ImageView) findViewById(R.id.iv_for_other_charge_pay_weixin);
        tv_for_other_charge_pay_weixin = (TextView) findViewById(R.id.tv_for_other_charge_pay_weixin);
        rl_for_other_charge_pay_weixin = (RelativeLayout) findViewById(R.id.rl_for_other_charge_pay_weixin);
        iv_for_other_charge_pay_weixin_top = (ImageView) findViewById(R.id.iv_for_other_charge_pay_weixin_top);
        btn_for_other_charge_confirm_pay = (Button) findViewById(R.id.btn_for_other_charge_confirm_pay);
    }

    @Override
    protected void initParams() {
        super.initParams();
        mMerchantId = getIntent().getIntExtra("merchantId", -1);
        // tv_center_title is inherited from BaseActivity and is not found in this class's
        // initViews.
        tv_center_title.setText(UIUtils.getString(R.string.for_other_charge_title));
        et_for_other_charge_phone.requestFocus();
        mReceiver = new PayReceiver();
        // The receiver must be registered before a WeChat payment starts so its result broadcast
        // is caught. onDestroy unregisters it.
        regcistBroadcast(mReceiver);
    }

    private void regcistBroadcast(PayReceiver receiver) {
        IntentFilter mFilter = new IntentFilter();
        // Only broadcasts with exactly this action reach PayReceiver.
        mFilter.addAction("com.soltera.marshmallow.pay");
        this.registerReceiver(receiver, mFilter);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        iv_for_other_charge_search.setOnClickListener(this);
        btn_for_other_charge_confirm_pay.setOnClickListener(this);
        rl_for_other_charge_pay_zhifubao.setOnClickListener(this);
        rl_for_other_charge_pay_weixin.setOnClickListener(this);
        radiogroup_for_other_charge_container.setOnCheckedChangeListener(this);
        //添加监听
        setInputListener(et_for_other_charge_phone);
        // Both fields use the same watcher factory, which sends each change to dealMoneyInput or
        // dealPhoneInput by view id.
        setInputListener(et_for_other_charge_other_money);

        et_for_other_charge_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Restores the checkbox highlight only if custom-amount mode is still on. It does
                // nothing after a preset has been picked.
                if (hasFocus) {
                    if (isInputMoney) {//选中自定义金额
                        //有获取焦点事件 输入框选中
                        cb_for_other_charge_other_money.setBackgroundResource(R.mipmap.charge_checkbox_selected);
                    }
                }
            }
        });
        et_for_other_charge_other_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {//有获取焦点事件 输入框选中
                    // clearCheck reports -1 to onCheckedChanged, which sets isInputMoney to false
                    // and resets the checkbox. The two lines after it must therefore run
                    // afterwards, or custom mode would be turned off again.
                    radiogroup_for_other_charge_container.clearCheck();
                    et_for_other_charge_other_money.requestFocus();
                    isInputMoney = true;
                    cb_for_other_charge_other_money.setBackgroundResource(R.mipmap.charge_checkbox_selected);
                } else {
                    // Losing focus only changes the checkbox look; isInputMoney stays true, so the
                    // typed amount is still used at confirm time.
                    cb_for_other_charge_other_money.setBackgroundResource(R.mipmap.charge_checkbox_normal);
                }
            }
        });
    }

    private void setInputListener(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged sees the text after the edit. When a handler calls setText, this
                // watcher fires again with the corrected text, so each correction is itself
                // re-checked.
                String temp = s.toString();
                switch (editText.getId()) {
                    case R.id.et_for_other_charge_other_money:
                        dealMoneyInput(temp);
                        break;
                    case R.id.et_for_other_charge_phone:
                        dealPhoneInput(temp);
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void dealPhoneInput(String temp) {
        // Spaces are removed by rewriting the field, which calls this method again with the
        // cleaned text. The caret is moved to the end because setText resets it.
        if (temp.contains(" ")) {
            et_for_other_charge_phone.setText(temp.replace(" ", ""));
            et_for_other_charge_phone.setSelection(temp.replace(" ", "").length());
        }
        String phone = temp.trim();
        et_for_other_charge_phone.setBackgroundResource(R.drawable.et_input_money_normal_shape);
        // Any text that differs from the last searched value hides the user panel and disables
        // pay, so a changed recipient must be looked up again. For example, after searching "abc",
        // typing "abcd" hides the panel. Deleting back to "abc" skips the reset but does not bring
        // the panel back.
        if (!phone.equals(mContent)) {
            showNormalUI();
        }
    }

    /**
     * 监听输入金额
     */
    private void dealMoneyInput(String temp) {
        //.打头
        if (temp.startsWith(".")) {
            // A leading dot empties the field. Each rule below also returns early after its
            // correction and leaves the re-fired watcher to check the new text.
            CustomToast.showOne(getString(R.string.input_money_check_one), Toast.LENGTH_LONG);
            et_for_other_charge_other_money.setText("");
            et_for_other_charge_other_money.setSelection(0);
            return;
        }
        //00打头
        if (temp.startsWith("00")) {
            CustomToast.showOne(getString(R.string.input_money_check_two), Toast.LENGTH_LONG);
            // Any input starting with "00" collapses to "0", with the caret placed after it.
            et_for_other_charge_other_money.setText("0");
            et_for_other_charge_other_money.setSelection(1);
            return;
        }
        //小数点之后有一位或者两位 小数点之后输入的为数字
        if (!Utils.checkPoint(temp)) {
            CustomToast.showOne(getString(R.string.input_money_check_three), Toast.LENGTH_LONG);
            // Drops the last character typed, for example "12a" becomes "12". The shorter text
            // then goes through the watcher again.
            String substring = temp.substring(0, temp.length() - 1);
            et_for_other_charge_other_money.setText(substring);
            et_for_other_charge_other_money.setSelection(substring.length());
            return;
        }
        //0打头
        if (temp.startsWith("0") && !temp.startsWith("0.") && temp.length() == 2) {
            CustomToast.showOne(getString(R.string.input_money_check_four), Toast.LENGTH_LONG);
            String substring = temp.substring(1, temp.length());
            et_for_other_charge_other_money.setText(substring);
            et_for_other_charge_other_money.setSelection(substring.length());
            return;
        }
        //有小数点
        if (temp.contains(".")) {
            // Matches digits, one more character, then exactly three digits, so "12.345" matches.
            // The first dot is found, the fraction is cut to a dot and two digits (".345" to
            // ".34"), and the result is "12.34".
            Pattern pattern = Pattern.compile("^[+]?([0-9]+(.[0-9]{3})?)$");
            Matcher matcher = pattern.matcher(temp);
            //判断是否三位小数
            if (matcher.matches()) {
                CustomToast.showOne(getString(R.string.input_money_check_five), Toast.LENGTH_LONG);
                String substring = temp.substring(temp.lastIndexOf("."), temp.length());
                String result = temp.substring(0, temp.indexOf('.')) + substring.substring(0, 3);
                et_for_other_charge_other_money.setText(result);
                et_for_other_charge_other_money.setSelection(result.length());
            }
            // Every text that contains a dot returns here, so the 5000 cap and the format check
            // below never run on decimal amounts while typing. dealClickConfirmPay checks the
            // range again before ordering.
            return;
        }
        //字符长度
        if (temp.length() > 0) {
            //判断是否超过5000
            if (Double.parseDouble(temp) > 5000) {
                CustomToast.show(getString(R.string.input_money_check_six), Toast.LENGTH_LONG);
                return;
            }
            //金额格式
            if (Utils.isMoney(temp)) {
                // A valid amount only clears the error border that a failed confirm may have set.
                et_for_other_charge_other_money.setBackgroundResource(R.drawable.et_input_money_normal_shape);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first; this switch then handles only this screen's four
        // views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_for_other_charge_confirm_pay:
                //确认支付
                dealClickConfirmPay();
                break;
            case R.id.iv_for_other_charge_search:
                //查找
                dealSearch();
                break;
            case R.id.rl_for_other_charge_pay_weixin:
                //点击微信支付
                dealClickWeixin();
                break;
            case R.id.rl_for_other_charge_pay_zhifubao:
                //点击支付宝支付
                dealClickZhifubao();
                break;
        }
    }

    private void dealSearch() {
        // A search uses trimmed text, and the same value is stored in mContent for the change
        // check in dealPhoneInput.
        mContent = et_for_other_charge_phone.getText().toString().trim();
        //判断输入框是否为空
        if (TextUtils.isEmpty(mContent)) {
            //用户名或手机号不能为空
            showErrorInfo(getString(R.string.username_or_phone_not_null));
        } else {
            //校验长度
            if (mContent.length() < 2) {
                //格式不正确
                showErrorInfo(getString(R.string.username_or_phone_style_error));
            } else {
                //查找
                requestOtherUserInfo(mContent);//此处可以是手机号和用户名
            }
        }
    }

    /**
     * 支付宝支付
     */
    private void dealClickZhifubao() {
        // Chooses Alipay and swaps the styling of both method tiles. dealClickWeixin is its mirror
        // image, so both must change together to keep the tiles consistent.
        mAc = 1;//支付宝
        //支付宝
        rl_for_other_charge_pay_zhifubao.setBackgroundResource(R.drawable.zhifubao_select_shape);
        iv_for_other_charge_pay_zhifubao_top.setVisibility(View.VISIBLE);
        iv_for_other_charge_pay_zhifubao.setBackgroundResource(R.mipmap.zhifubao_money_select_icon);
        tv_for_other_charge_pay_zhifubao.setTextColor(UIUtils.getColor(R.color.comm_white));

        //微信
        rl_for_other_charge_pay_weixin.setBackgroundResource(R.drawable.paymethod_no_select_shape);
        iv_for_other_charge_pay_weixin_top.setVisibility(View.GONE);
        iv_for_other_charge_pay_weixin.setBackgroundResource(R.mipmap.weixin_money_normal_icon);
        tv_for_other_charge_pay_weixin.setTextColor(UIUtils.getColor(R.color.comm_black));
    }

    /**
     * 微信支付
     */
    private void dealClickWeixin() {
        // Chooses WeChat; the styling below is the exact reverse of dealClickZhifubao.
        mAc = 4;//微信
        //支付宝
        rl_for_other_charge_pay_zhifubao.setBackgroundResource(R.drawable.paymethod_no_select_shape);
        iv_for_other_charge_pay_zhifubao_top.setVisibility(View.GONE);
        iv_for_other_charge_pay_zhifubao.setBackgroundResource(R.mipmap.zhifubao_money_normal_icon);
        tv_for_other_charge_pay_zhifubao.setTextColor(UIUtils.getColor(R.color.comm_black));

        //微信
        rl_for_other_charge_pay_weixin.setBackgroundResource(R.drawable.weixin_select_shape);
        iv_for_other_charge_pay_weixin_top.setVisibility(View.VISIBLE);
        iv_for_other_charge_pay_weixin.setBackgroundResource(R.mipmap.weixin_money_select_icon);
        tv_for_other_charge_pay_weixin.setTextColor(UIUtils.getColor(R.color.comm_white));
    }

    /**
     * 点击确认支付
     */
    private void dealClickConfirmPay() {
        // Repeated quick taps are dropped so the same order is not sent twice.
        if (CommUtils.isFastDoubleClick()) {
            return;
        }
        if (isInputMoney) {
            // The typed amount replaces mMoney only in custom mode; otherwise the last preset, or
            // the "20" default, is sent.
            mMoney = et_for_other_charge_other_money.getText().toString().trim();
        }

        LogUtil.d("main", "::" + mMoney);
        //金额格式
        if (Utils.isMoney(mMoney)) {
            //金额大小
            if (Double.parseDouble(mMoney) < 0.01 || Double.parseDouble(mMoney) > 5000) {
                CustomToast.show(getString(R.string.input_money_check_seven), Toast.LENGTH_LONG);
                et_for_other_charge_other_money.setBackgroundResource(R.drawable.et_input_money_error_shape);
            } else {
                //可以充值
                requestCharge();
            }
        } else if (!Utils.isMoney(mMoney)) {
            //金额格式错误
            CustomToast.show(getString(R.string.money_style_error), Toast.LENGTH_LONG);
            et_for_other_charge_other_money.setBackgroundResource(R.drawable.et_input_money_error_shape);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any change in the group leaves custom-amount mode, including the -1 sent by clearCheck.
        isInputMoney = false;
        cb_for_other_charge_other_money.setBackgroundResource(R.mipmap.charge_checkbox_normal);
        et_for_other_charge_other_money.setBackgroundResource(R.drawable.et_input_money_normal_shape);
        // A checkedId of -1 matches no case, so mMoney keeps its last value until the typed amount
        // replaces it at confirm time.
        switch (checkedId) {
            case R.id.rb_for_other_charge_fivety_yuan:
                //50元
                et_for_other_charge_other_money.clearFocus();
                mMoney = "50";
                break;
            case R.id.rb_for_other_charge_one_hundred_yuan:
                //100元
                et_for_other_charge_other_money.clearFocus();
                mMoney = "100";
                break;
            case R.id.rb_for_other_charge_tweenty_yuan:
                //20元
                et_for_other_charge_other_money.clearFocus();
                mMoney = "20";
                break;
            case R.id.rb_for_other_charge_two_hundred_yuan:
                //200元
                et_for_other_charge_other_money.clearFocus();
                mMoney = "200";
                break;
        }
    }

    /**
     * 请求其他人用户信息
     */
    private void requestOtherUserInfo(String content) {
        // The reply is sent to this activity's FinalNetCallBack methods under OTHER_USERINFO_FLAG.
        RequestUtils.newBuilder(this).requestOtherInfo(content);
    }

    /**
     * 显示其他人用户信息
     */
    private void showUserInfo(UserAccountBean bean) {
        et_for_other_charge_phone.setBackgroundResource(R.drawable.et_input_money_normal_shape);
        tv_for_other_charge_error_tip.setVisibility(View.GONE);
        rl_for_other_charge_userinfo.setVisibility(View.VISIBLE);
        // Only masked forms of the username and phone are shown. The real-name view is not filled
        // here.
        tv_for_other_charge_userinfo_username.setText("(" + Utils.hideUserName(bean.username) + ")");
        tv_for_other_charge_userinfo_phone.setText(Utils.hidePhone(bean.phone));
        // Enabling the pay button here is the only way the shown code turns it on, which makes
        // sure otherBean is set before requestCharge runs.
        btn_for_other_charge_confirm_pay.setBackgroundResource(R.drawable.comm_btn_blue_normal_shape);
        btn_for_other_charge_confirm_pay.setEnabled(true);
    }

    /**
     * 显示错误信息
     */
    private void showErrorInfo(String content) {
        et_for_other_charge_phone.setBackgroundResource(R.drawable.et_input_money_error_shape);
        CustomToast.show(content, Toast.LENGTH_LONG);
        // The error is shown as a toast, and the inline tip view is hidden along with the user
        // panel.
        tv_for_other_charge_error_tip.setVisibility(View.GONE);
        rl_for_other_charge_userinfo.setVisibility(View.GONE);
        btn_for_other_charge_confirm_pay.setBackgroundResource(R.drawable.time_btn_shape_click);
        btn_for_other_charge_confirm_pay.setEnabled(false);
    }

    /**
     * 显示正常状态的布局
     */
    private void showNormalUI() {
        et_for_other_charge_phone.setBackgroundResource(R.drawable.et_input_money_normal_shape);
        tv_for_other_charge_error_tip.setVisibility(View.GONE);
        rl_for_other_charge_userinfo.setVisibility(View.GONE);
        btn_for_other_charge_confirm_pay.setBackgroundResource(R.drawable.time_btn_shape_click);
        btn_for_other_charge_confirm_pay.setEnabled(false);
    }

    /**
     * 向服务端拿订单
     */
    private void requestCharge() {
        // Reads otherBean.username, so it depends on an earlier successful lookup. mAc tells the
        // server which payment method the order is for.
        RequestUtils.newBuilder(this).requestForOtherCharge(mMoney, otherBean.username, mAc);
    }

    /**
     * 服务端拿临时码
     */
    private void requestTempPass() {
        // Called only when AuthConfigContext.getAuthBean() was non-null in finalOnSucess. The
        // current user's username goes with the encoded auth.
        SsoUserBean ssoUserBean = SsoUserInfoContext.getSsoUserBean();
        AuthBean authBean = AuthConfigContext.getAuthBean();
        RequestUtils.newBuilder(this).requestTempPass(authBean.encodeAuth, ssoUserBean.username);
    }

    /**
     * 获取支付的apPass
     */
    private void requestApPass() {
        // When mAc is neither 1 nor 4, no request is sent and the payment flow stops here with the
        // progress dialog still showing.
        if (mAc == 1) {
            RequestUtils.newBuilder(this).requestZhifubaoApPass();
        } else if (mAc == 4) {
            RequestUtils.newBuilder(this).requestWeixinApPass();
        }
    }

    /**
     * 查询支付结果
     */
    private void requestPayResult() {
        // mSn is set only in the WeChat branch of dealCharge.
        RequestUtils.newBuilder(this).requestPayResult(mSn);
    }

    /**
     * 开始支付
     */
    private void dealCharge() {
        if (mAc == 1) {//支付宝支付
            // The progress dialog is removed before the pay thread starts.
            removeProgressDialog();
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(ForOtherChargeActivity.this);
                    // PayTask.pay blocks until the payment finishes, so it runs on a new thread.
                    // Its result string goes back to the main thread through mHandler.
                    String result = alipay.pay(mPayData, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else if (mAc == 4) {//微信支付
            IWXAPI api = WXAPIFactory.createWXAPI(this, null);
            api.registerApp("YOUR_WECHAT_APP_ID");
            //微信版本是否支持支付
            boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
            if (isPaySupported) {
                try {
                    // mPayData must be a JSON object containing every key read below. A missing
                    // key throws JSONException, which is caught and shown as a server error
                    // without sending anything.
                    JSONObject json = new JSONObject(mPayData);
                    PayReq req = new PayReq();
                    req.appId = json.getString("appid");
                    req.timeStamp = json.getString("timestamp");
                    req.nonceStr = json.getString("noncestr");
                    req.packageValue = json.getString("package");
                    req.sign = json.getString("sign");
                    req.partnerId = json.getString("partnerid");
                    req.prepayId = json.getString("prepayid");
                    mSn = json.getString("sn");
                    // sendReq returns without the payment outcome. In the code shown here, the
                    // result reaches this screen only through PayReceiver's broadcast.
                    api.sendReq(req);
                } catch (JSONException e) {
                    e.printStackTrace();
                    CustomToast.showOne(getString(R.string.request_server_exception), Toast.LENGTH_LONG);
                }
            } else {
                CustomToast.showOne(getString(R.string.weixin_not_install), Toast.LENGTH_LONG);
            }
            // The dialog is removed in every WeChat case: sent, JSON failure, or unsupported
            // version.
            removeProgressDialog();
        }
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // A progress dialog is shown only for these request codes. Lookups and temporary-pass
        // requests start without one, though their handlers still call removeProgressDialog.
        if (requestCode == FlagUtils.CHARGE_FLAG
                || requestCode == FlagUtils.PAY_RESULT_FLAG
                || requestCode == 149) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object obj, int requestCode) {
        if (requestCode == FlagUtils.CHARGE_FLAG) {//帮好友充值下单
            final BaseBean baseBean = (BaseBean) obj;
            // mPayData is assigned before the code check, so on an unhandled failure code the
            // server message is what the final else shows.
            mPayData = baseBean.mess;
            if (baseBean.code == 200) {
                // Without an auth bean, payment starts at once. With one, the stored online flag
                // decides: online pays directly, offline first requests a temporary pass. The
                // progress dialog stays up along that chain until dealCharge or an error removes
                // it.
                if (AuthConfigContext.getAuthBean() == null) {//无授权码
                    dealCharge();
                } else {
                    if (SharedPreferenceUtil.getInstance().getBoolean(Const.IS_ONLINE, false)) {
                        dealCharge();
                    } else {//脱机
                        requestTempPass();
                    }
                }
            } else if (baseBean.code == 2017) {
                //有未缴费的账单
                removeProgressDialog();
                // 创建提示对话框
                AlertCustomDialog isExitDialog = new AlertCustomDialog(ForOtherChargeActivity.this).builder();
                isExitDialog.setTitle(UIUtils.getString(R.string.tip));
                isExitDialog.setMsg(UIUtils.getString(R.string.dialog_have_bill_msg));
                // The dialog cannot be dismissed by cancelling, so the user must pick a button.
                // The negative button only closes it.
                isExitDialog.setCancelable(false);
                isExitDialog.setPositiveButton(UIUtils.getString(R.string.dialog_have_bill_confirm),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent0 = new Intent(ForOtherChargeActivity.this, BillActivity.class);
                                intent0.putExtra("merchantId", mMerchantId);
                                // The response's desc is passed on as the "type" extra, together
                                // with the merchant id read in initParams.
                                intent0.putExtra("type", baseBean.desc);
                                startActivity(intent0);
                            }
                        }).setNegativeButton(UIUtils.getString(R.string.dialog_have_bill_cancel),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                isExitDialog.show();
            } else {
                removeProgressDialog();
                CustomToast.show(mPayData, Toast.LENGTH_LONG);
            }

        } else if (requestCode == FlagUtils.TEMPPASS_FLAG) {//临时码
            BaseBean baseBean = (BaseBean) obj;
            String mess = baseBean.mess;
            // A 200 reply continues to requestApPass. A 400 reply offers a dialog whose confirm
            // button calls dealCharge directly, skipping the ap-pass step.
            if (baseBean.code == 200) {
                requestApPass();
            } else if (baseBean.code == 400) {
                removeProgressDialog();
                // 创建提示对话框
                AlertCustomDialog isExitDialog = new AlertCustomDialog(ForOtherChargeActivity.this).builder();
                isExitDialog.setTitle(UIUtils.getString(R.string.tip));
                isExitDialog.setMsg(UIUtils.getString(R.string.dialog_temp_pass_mess));
                isExitDialog.setPositiveButton(UIUtils.getString(R.string.dialog_temp_pass_confirm),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dealCharge();
                            }
                        }).setNegativeButton(UIUtils.getString(R.string.dialog_temp_pass_cancel),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                isExitDialog.show();
            } else {
                removeProgressDialog();
                CustomToast.show(baseBean.mess, Toast.LENGTH_LONG);
            }
        } else if (requestCode == FlagUtils.PAY_PASS_FLAG) {
            String result = (String) obj;
            LogUtil.d("main", "ap:::::" + result);
            // Only an empty reply lets payment go ahead. Any non-empty string is treated as a
            // failure and shown as a server error.
            if (TextUtils.isEmpty(result)) {
                dealCharge();
            } else {
                removeProgressDialog();
                CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
            }
        } else if (requestCode == FlagUtils.PAY_RESULT_FLAG) {
            BaseBean baseBean = (BaseBean) obj;
            // The server's message for the queried order is shown as-is, whatever its code.
            removeProgressDialog();
            CustomToast.show(baseBean.mess, Toast.LENGTH_LONG);
        } else if (requestCode == FlagUtils.OTHER_USERINFO_FLAG) {//其他人用户信息
            removeProgressDialog();
            BaseBean baseBean = (BaseBean) obj;
            if (baseBean.code == 200) {
                // A failed lookup takes the else branch, which disables the pay button but leaves
                // any earlier otherBean in place.
                otherBean = JSON.parseObject(baseBean.data, UserAccountBean.class);
                showUserInfo(otherBean);
            } else {
                showErrorInfo(baseBean.desc);// 用户名或手机不存在
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Any failed request, whatever its code, clears the dialog and shows the same generic
        // message. Nothing is retried.
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initParams.
        unregisterReceiver(mReceiver);
    }

    @Override
    protected void dealHaveNetWork() {
        super.dealHaveNetWork();
        // ll_header_net_state_tip comes from BaseActivity. These two overrides only show or hide
        // it as connectivity changes.
        ll_header_net_state_tip.setVisibility(View.GONE);
    }

    @Override
    protected void dealNoNetWork() {
        super.dealNoNetWork();
        ll_header_net_state_tip.setVisibility(View.VISIBLE);
    }

    public class PayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra defaults to 1, which matches no case, so no toast is shown. Unlike
            // the Alipay path, success here does not close the screen.
            int result = intent.getIntExtra("result", 1);
            LogUtil.d("main", "paymentActivity我收到了，自定义的广播。。。" + result);
            switch (result) {
                case 0:
                    CustomToast.showOne(getString(R.string.pay_success), Toast.LENGTH_LONG);
                    break;
                case -1:
                    CustomToast.showOne(getString(R.string.pay_fail), Toast.LENGTH_LONG);
                    break;
                case -2:
                    CustomToast.showOne(getString(R.string.pay_cancel), Toast.LENGTH_LONG);
                    break;
            }
        }
    }
}
