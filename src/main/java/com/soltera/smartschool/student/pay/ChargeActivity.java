/*
 * Runs a top-up screen where the user picks a preset amount or types one, chooses Alipay (mAc 1)
 * or WeChat (mAc 4), and confirms. Confirming validates the amount and sends a charge request. The
 * FinalNetCallBack methods then drive a chain keyed by request flag: the charge response stores
 * the pay data, then either pays at once or first requests a temporary pass and an "ap pass", and
 * finally dealCharge starts the payment SDK. Alipay results come back through mHandler. WeChat
 * results arrive as a broadcast to PayReceiver, which is registered in initParams and unregistered
 * in onDestroy. The fields mMoney, mAc, mPayData and mSn carry state between these steps.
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

import com.alipay.sdk.app.PayTask;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.config.AuthBean;
import com.soltera.smartschool.student.bean.user.SsoUserBean;
import com.soltera.smartschool.student.bean.userinfo.UserBean;
import com.soltera.smartschool.student.config.AuthConfigContext;
import com.soltera.smartschool.student.config.SsoUserInfoContext;
import com.soltera.smartschool.student.config.UserConfigContext;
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
 * 为学生缴费界面
 */
public class ChargeActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, FinalNetCallBack {

    private TextView tv_charge_for_students;
    private RadioButton rb_tweenty_yuan;
    private RadioButton rb_fivety_yuan;
    private RadioButton rb_one_hundred_yuan;
    private RadioButton rb_two_hundred_yuan;
    private RadioGroup radiogroup_container;
    private CheckBox cb_other_money;
    private EditText et_other_money;
    private TextView tv_other_money_error_tip;
    private ImageView iv_pay_zhifubao;
    private TextView tv_pay_zhifubao;
    private RelativeLayout rl_pay_zhifubao;
    private ImageView iv_pay_zhifubao_top;
    private ImageView iv_pay_weixin;
    private TextView tv_pay_weixin;
    private RelativeLayout rl_pay_weixin;
    private ImageView iv_pay_weixin_top;
    private Button btn_confirm_pay;

    /**
     * Read from the "merchantId" intent extra, or -1 when it is absent. It is sent with the charge
     * request and passed on to the other-student and bill screens.
     */
    private int mMerchantId;
    private UserBean userBean;
    /**
     * Amount used when no radio button has changed and nothing was typed. It is kept as a string
     * and parsed only in dealClickConfirmPay.
     */
    private String mMoney = "20";
    /**
     * Becomes true when the typed-amount field gains focus and false on any radio group change. It
     * decides whether confirm reads the typed text or the preset mMoney.
     */
    private boolean isInputMoney = false;
    /**
     * Set only by dealClickZhifubao and dealClickWeixin. requestApPass and dealCharge act only on
     * the values 1 and 4.
     */
    private int mAc = 1;//支付方式 1 支付宝 4 微信
    /**
     * Holds the raw "mess" string of the charge response. Alipay takes it unchanged as order info,
     * while WeChat parses it as JSON carrying appid, timestamp, noncestr, package, sign,
     * partnerid, prepayid and sn.
     */
    private String mPayData;//请求支付需要

    /*aliay*/
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Only the WeChat branch of dealCharge assigns it, from the "sn" key of mPayData.
     * requestPayResult sends it.
     */
    private String mSn;//支付成功后 通知服务器更新用户的账单需要
    //支付宝支付成功后的回调
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            LogUtil.d("main", "回调 。。。。" + msg.what);
            switch (msg.what) {

                case SDK_PAY_FLAG: {
                    // msg.obj is the string returned by PayTask.pay in dealCharge. The wrapper
                    // splits it into result and status.
                    AliayResultResponse aliayResultResponse = new AliayResultResponse((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = aliayResultResponse.getResult();// 同步返回需要验证的信息

                    // Only this status string picks the branch. For example, "9000" closes the
                    // screen, "8000" shows the in-progress toast, and any other value, null
                    // included, shows the failure toast.
                    String resultStatus = aliayResultResponse.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        CustomToast.show(UIUtils.getString(R.string.pay_success), Toast.LENGTH_LONG);
                        // Only the success status closes the screen. In-progress and failure leave
                        // the user here so they can try again.
                        finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        CustomToast.show(UIUtils.getString(R.string.paying), Toast.LENGTH_LONG);
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        CustomToast.show(UIUtils.getString(R.string.pay_fail), Toast.LENGTH_LONG);
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };
    /*wx*/
    private PayReceiver mReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, and initViews must run before initParams and
        // initListeners, because both of those use the bound views.
        setContentView(R.layout.activity_charge);
        initViews();
        initParams();
        initListeners();
    }

    /**
     * Listens only for the action "com.soltera.marshmallow.pay". Because registration happens on
     * every onCreate, the matching unregisterReceiver in onDestroy must stay.
     */
    private void regcistBroadcast(PayReceiver payReceiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.soltera.marshmallow.pay");
        registerReceiver(payReceiver, filter);

    }

    @Override
    protected void initViews() {
        super.initViews();
        // The casts must match the widget types in activity_charge. A mismatch throws
        // ClassCastException when the screen opens.
        tv_charge_for_students = (TextView) findViewById(R.id.tv_charge_for_students);
        rb_tweenty_yuan = (RadioButton) findViewById(R.id.rb_tweenty_yuan);
        rb_fivety_yuan = (RadioButton) findViewById(R.id.rb_fivety_yuan);
        rb_one_hundred_yuan = (RadioButton) findViewById(R.id.rb_one_hundred_yuan);
        rb_two_hundred_yuan = (RadioButton) findViewById(R.id.rb_two_hundred_yuan);
        radiogroup_container = (RadioGroup) findViewById(R.id.radiogroup_container);
        cb_other_money = (CheckBox) findViewById(R.id.cb_other_money);
        et_other_money = (EditText) findViewById(R.id.et_other_money);
        tv_other_money_error_tip = (TextView) findViewById(R.id.tv_other_money_error_tip);
        iv_pay_zhifubao = (ImageView) findViewById(R.id.iv_pay_zhifubao);
        tv_pay_zhifubao = (TextView) findViewById(R.id.tv_pay_zhifubao);
        rl_pay_zhifubao = (RelativeLayout) findViewById(R.id.rl_pay_zhifubao);
        iv_pay_zhifubao_top = (ImageView) findViewById(R.id.iv_pay_zhifubao_top);
        iv_pay_weixin = (ImageView) findViewById(R.id.iv_pay_weixin);
        tv_pay_weixin = (TextView) findViewById(R.id.tv_pay_weixin);
        rl_pay_weixin = (RelativeLayout) findViewById(R.id.rl_pay_weixin);
        iv_pay_weixin_top = (ImageView) findViewById(R.id.iv_pay_weixin_top);
        btn_confirm_pay = (Button) findViewById(R.id.btn_confirm_pay);

    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.charge_title));
        mMerchantId = getIntent().getIntExtra("merchantId", -1);
        userBean = UserConfigContext.getUserBean();
        // One receiver per activity instance. The field keeps the reference that onDestroy needs
        // to unregister it.
        mReceiver = new PayReceiver();
        regcistBroadcast(mReceiver);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        tv_charge_for_students.setOnClickListener(this);//为其他学生缴费
        rl_pay_zhifubao.setOnClickListener(this);//支付宝
        rl_pay_weixin.setOnClickListener(this);//微信
        btn_confirm_pay.setOnClickListener(this);//确认支付

        radiogroup_container.setOnCheckedChangeListener(this);
        setInputListener(et_other_money);
        // Tapping into the typed-amount field switches the screen from preset mode to typed mode.
        et_other_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    // clearCheck can call onCheckedChanged, which resets isInputMoney to false, so
                    // the flag has to be set after this call and not before.
                    radiogroup_container.clearCheck();
                    et_other_money.requestFocus();
                    isInputMoney = true;
                    cb_other_money.setBackgroundResource(R.mipmap.charge_checkbox_selected);
                } else {
                    // Losing focus only restores the checkbox look. isInputMoney stays true until
                    // a preset button is checked.
                    cb_other_money.setBackgroundResource(R.mipmap.charge_checkbox_normal);
                }
            }
        });
    }


    /**
     * Validates every text change. When dealMoneyInput rewrites the text, setText triggers
     * onTextChanged again, so the corrected text is validated once more.
     */
    private void setInputListener(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
                String input = sequence.toString();
                int id = editText.getId();
                switch (id) {
                    case R.id.et_other_money:
                        dealMoneyInput(input);
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * The checks run in order and the first match wins. Each correcting branch replaces the text
     * and puts the cursor at its end. For example, ".5" is cleared, "005" becomes "0", and "05"
     * becomes "5".
     */
    private void dealMoneyInput(String input) {
        if (input.startsWith(".")) {
            CustomToast.showOne(getString(R.string.input_money_check_one), Toast.LENGTH_LONG);
            et_other_money.setText("");
            et_other_money.setSelection(0);
        } else if (input.startsWith("00")) {//开始两个字符为00 则只保留第一个0 并光标移动到index=1的位置
            CustomToast.showOne(getString(R.string.input_money_check_two), Toast.LENGTH_LONG);
            et_other_money.setText("0");
            et_other_money.setSelection(1);
        }else if (!Utils.checkPoint(input)) {
            CustomToast.showOne(getString(R.string.input_money_check_three), Toast.LENGTH_LONG);
            String substring = input.substring(0, input.length() - 1);
            et_other_money.setText(substring);
            et_other_money.setSelection(substring.length());
        } else if (input.startsWith("0") && !input.startsWith("0.") && (input.length() == 2)) {

            CustomToast.showOne(getString(R.string.input_money_check_four), Toast.LENGTH_LONG);
            String substring = input.substring(1, input.length());
            et_other_money.setText(substring);
            et_other_money.setSelection(substring.length());

        } else if (input.contains(".")) {//小数只能两位
            // A match means exactly three digits after the separator. For example, "12.345"
            // matches, and with pointIndex 2, substring ".345" and before "12" it is rewritten to
            // "12.34". "12.3" and "12.34" do not match and stay as typed.
            String pointStr = "^[+]?([0-9]+(.[0-9]{3})?)$";
            Pattern patter = Pattern.compile(pointStr);
            Matcher matcher = patter.matcher(input);//验证是否有三位小数
            if (matcher.matches()) {
                CustomToast.showOne(getString(R.string.input_money_check_five), Toast.LENGTH_LONG);

                int pointIndex = input.lastIndexOf(".");
                String substring = input.substring(pointIndex, input.length());
                String before = input.substring(0, input.indexOf('.'));
                String pointStr1 = before + substring.substring(0, 3);
                et_other_money.setText(pointStr1);
                et_other_money.setSelection(pointStr1.length());
            }
        } else if (input.length() > 0) {
            //输入的金额不能大于5000
            double doubleInput = Double.parseDouble(input);
            if (doubleInput > 5000) {
                CustomToast.show(getString(R.string.input_money_check_six), Toast.LENGTH_LONG);
            } else {
                //是有效的金额则恢复正常背景
                if (Utils.isMoney(input)) {
                    // Clears the error background that dealClickConfirmPay sets after a failed
                    // confirm.
                    et_other_money.setBackgroundResource(R.drawable.et_input_money_normal_shape);
                }
            }
        }

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Routes by view id. Ids that no case handles are left to super.onClick.
        switch (view.getId()) {
            case R.id.tv_charge_for_students://为其他学生缴费
                dealClickForOtherCharge();
                break;
            case R.id.rl_pay_zhifubao:
                dealClickZhifubao();
                break;
            case R.id.rl_pay_weixin:
                dealClickWeixin();
                break;
            case R.id.btn_confirm_pay:
                dealClickConfirmPay();
                break;
        }
    }

    /**
     * Selects Alipay and swaps the selected and unselected styling of the two method panels.
     * dealClickWeixin mirrors it, so a styling change must be made in both methods.
     */
    private void dealClickZhifubao() {
        mAc = 1;
        rl_pay_zhifubao.setBackgroundResource(R.drawable.zhifubao_select_shape);
        iv_pay_zhifubao_top.setVisibility(View.VISIBLE);
        iv_pay_zhifubao.setBackgroundResource(R.mipmap.zhifubao_money_select_icon);
        tv_pay_zhifubao.setTextColor(UIUtils.getColor(R.color.comm_white));
        rl_pay_weixin.setBackgroundResource(R.drawable.paymethod_no_select_shape);
        iv_pay_weixin_top.setVisibility(View.GONE);
        iv_pay_weixin.setBackgroundResource(R.mipmap.weixin_money_normal_icon);
        tv_pay_weixin.setTextColor(UIUtils.getColor(R.color.comm_black));

    }

    private void dealClickWeixin() {
        mAc = 4;
        rl_pay_weixin.setBackgroundResource(R.drawable.weixin_select_shape);
        iv_pay_weixin_top.setVisibility(View.VISIBLE);
        iv_pay_weixin.setBackgroundResource(R.mipmap.weixin_money_select_icon);
        tv_pay_weixin.setTextColor(UIUtils.getColor(R.color.comm_white));
        rl_pay_zhifubao.setBackgroundResource(R.drawable.paymethod_no_select_shape);
        iv_pay_zhifubao_top.setVisibility(View.GONE);
        iv_pay_zhifubao.setBackgroundResource(R.mipmap.zhifubao_money_normal_icon);
        tv_pay_zhifubao.setTextColor(UIUtils.getColor(R.color.comm_black));
    }

    /**
     * Opens the other-student top-up screen with the same merchant id. This screen stays on the
     * back stack.
     */
    private void dealClickForOtherCharge() {
        Intent intent = new Intent(this, ForOtherChargeActivity.class);
        intent.putExtra("merchantId", mMerchantId);
        startActivity(intent);
    }

    private void dealClickConfirmPay() {
        // A repeated tap within CommUtils' double-click window is ignored, so one tap sends one
        // charge request.
        if (CommUtils.isFastDoubleClick()) return;
        if (isInputMoney) {
            // Typed mode reads the field at confirm time. Otherwise the preset mMoney from
            // onCheckedChanged is used.
            mMoney = et_other_money.getText().toString().trim();
        }
        LogUtil.d("main","::"+mMoney);
        // Checks the format first, then the range 0.01 to 5000 inclusive. For example, "5000" is
        // sent, while "5000.01" and "0" are refused. A refusal marks the input field with the
        // error background.
        if (Utils.isMoney(mMoney)) {
            //判断金额是否在0.01到5000之间
            double money = Double.parseDouble(mMoney);
            if ((money < 0.01) || money > 5000) {
                CustomToast.show(getString(R.string.input_money_check_seven), Toast.LENGTH_LONG);
                et_other_money.setBackgroundResource(R.drawable.et_input_money_error_shape);
            } else {
                requestCharge();
            }
        } else {
            CustomToast.show(getString(R.string.money_style_error), Toast.LENGTH_LONG);
            et_other_money.setBackgroundResource(R.drawable.et_input_money_error_shape);
        }

    }

    /**
     * Any group change, including the -1 that clearCheck reports, leaves typed mode. Clearing
     * focus triggers the focus listener's else branch, which resets the checkbox. For -1 no case
     * matches, so mMoney keeps its last value.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        isInputMoney = false;
        switch (checkId) {
            case R.id.rb_fivety_yuan:
                et_other_money.clearFocus();
                mMoney = "50";
                break;
            case R.id.rb_tweenty_yuan://20
                et_other_money.clearFocus();
                mMoney = "20";
                break;
            case R.id.rb_two_hundred_yuan:
                et_other_money.clearFocus();
                mMoney = "200";
                break;
            case R.id.rb_one_hundred_yuan:
                et_other_money.clearFocus();
                mMoney = "100";
                break;
        }
    }

    /**
     * Sends amount, merchant id and method. finalPreExecute shows the progress dialog, and the
     * reply arrives in finalOnSucess under CHARGE_FLAG.
     */
    private void requestCharge() {
        RequestUtils.newBuilder(this).requestCharge(mMoney, mMerchantId, mAc);
    }

    /**
     * Called only when an auth bean exists and the IS_ONLINE preference is false. It sends the
     * encoded auth and the SSO user name, and the reply arrives under TEMPPASS_FLAG.
     */
    private void requestTempPass() {
        SsoUserBean ssoUserBean = SsoUserInfoContext.getSsoUserBean();
        AuthBean authBean = AuthConfigContext.getAuthBean();
        RequestUtils.newBuilder(this).requestTempPass(authBean.encodeAuth, ssoUserBean.username);
    }

    /**
     * The pass endpoint depends on the chosen method. Its reply is handled under PAY_PASS_FLAG.
     */
    private void requestApPass() {
        if (mAc == 1) {
            RequestUtils.newBuilder(this).requestZhifubaoApPass();
        } else if (mAc == 4) {
            RequestUtils.newBuilder(this).requestWeixinApPass();
        }
    }

    /**
     * Sends the order serial number. Its reply shows the server message under PAY_RESULT_FLAG.
     */
    private void requestPayResult() {
        RequestUtils.newBuilder(this).requestPayResult(mSn);
    }

    /**
     * The final step of the chain, reached from the charge, pass or temp-pass dialog paths. It
     * reads mPayData and mAc as they were when the charge response arrived.
     */
    private void dealCharge() {
        if (mAc == 1) {//支付宝
            // The dialog is dismissed before PayTask shows its own payment UI.
            removeProgressDialog();

            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    //根据支付的订单信息 支付
                    PayTask alipay = new PayTask(ChargeActivity.this);
                    // pay blocks until the user finishes, which is why it runs on a new thread.
                    // Its result string is handed back to mHandler with what set to SDK_PAY_FLAG.
                    String pay = alipay.pay(mPayData, true);
                    Message message = new Message();
                    message.what = SDK_PAY_FLAG;
                    message.obj = pay;
                    mHandler.sendMessage(message);
                }
            };

            Thread thread = new Thread(payRunnable);
            thread.start();
        } else if (mAc == 4) {
            IWXAPI iWXAPI = WXAPIFactory.createWXAPI(this, null);
            iWXAPI.registerApp("WECHAT_APP_ID_PLACEHOLDER");
            // When the installed client reports a support level below this constant, only the
            // not-installed toast is shown and no request is sent.
            boolean weixinIsInstall = iWXAPI.getWXAppSupportAPI() >= 0x22000001;
            if (weixinIsInstall) {
                try {
                    // Any missing key throws JSONException before sendReq, so a partial response
                    // sends nothing and shows the server-exception toast.
                    JSONObject data = new JSONObject(mPayData);
                    PayReq req = new PayReq();
                    req.appId = data.getString("appid");
                    req.timeStamp = data.getString("timestamp");
                    req.nonceStr = data.getString("noncestr");
                    req.packageValue = data.getString("package");
                    req.sign = data.getString("sign");
                    req.partnerId = data.getString("partnerid");
                    req.prepayId = data.getString("prepayid");
                    mSn = data.getString("sn");
                    // The outcome is not returned here. It arrives later as a broadcast handled by
                    // PayReceiver.
                    iWXAPI.sendReq(req);
                } catch (JSONException e) {
                    e.printStackTrace();
                    CustomToast.showOne(getString(R.string.request_server_exception), Toast.LENGTH_LONG);
                }
            } else {
                CustomToast.showOne(getString(R.string.weixin_not_install), Toast.LENGTH_LONG);
            }
            // Reached after every WeChat outcome, so the progress dialog never stays open on this
            // branch.
            removeProgressDialog();
        }
    }

    @Override
    public void finalPreExecute(Request request, int requestUrlId) {
        // Only charge and pay-result requests open the dialog. The temp-pass and pass requests run
        // while the charge dialog is still showing, which is why every end of the chain calls
        // removeProgressDialog.
        if ((requestUrlId == FlagUtils.CHARGE_FLAG) || ((requestUrlId == FlagUtils.PAY_RESULT_FLAG))) {
            showProgressDialog(null);
        }

    }

    @Override
    public void finalOnSucess(Object entity, int requestUrlId) {
        if (requestUrlId == FlagUtils.CHARGE_FLAG) {//请求生成账单
            final BaseBean result = (BaseBean) entity;
            String mess = result.mess;
            LogUtil.d("main", "生成订单::" + mess);
            // Stored before the code is checked. On error codes mess is a message rather than pay
            // data and is only shown in a toast.
            mPayData = mess;
            if (result.code == 200) {
                //无auth或已在线则直接支付，否则先请求临时放行
                if (AuthConfigContext.getAuthBean() == null) {
                    dealCharge();
                } else {
                    boolean isOnline = SharedPreferenceUtil.getInstance().getBoolean(Const.IS_ONLINE, false);
                    if (isOnline) {
                        dealCharge();
                    } else
                        requestTempPass();
                }
            } else if (result.code == 2017) {//当前学生已经存在一个账单
                removeProgressDialog();
                AlertCustomDialog dialog = new AlertCustomDialog(this).builder();
                dialog.setTitle(UIUtils.getString(R.string.tip));
                dialog.setMsg(UIUtils.getString(R.string.dialog_have_bill_msg));
                dialog.setCancelable(false);
                dialog.setPositiveButton(UIUtils.getString(R.string.dialog_have_bill_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //【立即查看】跳转到该账单界面。
                        Intent intent = new Intent(ChargeActivity.this, BillActivity.class);
                        intent.putExtra("merchantId", mMerchantId);
                        // The bill type passed to BillActivity comes from the response's desc
                        // field.
                        intent.putExtra("type", result.desc);//desc字段表示该账单的类型
                        startActivity(intent);
                    }
                }).setNegativeButton(UIUtils.getString(R.string.dialog_have_bill_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                dialog.show();

            } else {

                removeProgressDialog();
                CustomToast.show(mess, Toast.LENGTH_LONG);
            }
        } else if (requestUrlId == FlagUtils.TEMPPASS_FLAG) {
            BaseBean baseBean = (BaseBean) entity;
            String mess = baseBean.mess;
            // With the temporary pass granted, the chain continues to the method-specific pass
            // request while the progress dialog keeps showing.
            if (baseBean.code == 200) {
                requestApPass();

            } else if (baseBean.code == 400) {
                removeProgressDialog();
                AlertCustomDialog dialog = new AlertCustomDialog(this).builder();
                dialog.setTitle(UIUtils.getString(R.string.tip));
                dialog.setMsg(UIUtils.getString(R.string.dialog_temp_pass_mess));
                dialog.setCancelable(false);
                dialog.setPositiveButton(UIUtils.getString(R.string.dialog_temp_pass_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dealCharge();
                    }
                }).setNegativeButton(UIUtils.getString(R.string.dialog_temp_pass_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                dialog.show();
            } else {
                removeProgressDialog();
                CustomToast.show(baseBean.mess, Toast.LENGTH_LONG);
            }
        } else if (requestUrlId == FlagUtils.PAY_PASS_FLAG) {
            // This reply is a plain string. An empty or null string counts as success and leads to
            // payment, and any content counts as failure.
            String o = (String) entity;
            LogUtil.d("main", "ap:::::" + o);
            if (TextUtils.isEmpty(o)) {
                dealCharge();
            } else {
                removeProgressDialog();
                CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
            }
        } else if (requestUrlId == FlagUtils.PAY_RESULT_FLAG) {
            // Shows the server's message as the final status of the order looked up by mSn.
            removeProgressDialog();
            CustomToast.show(((BaseBean) entity).mess, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Applies to every request id. The dialog is closed and the pending step is dropped, so
        // the user must confirm again.
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }

    @Override
    public void finalOnNetworkException(int requestUrlId) {
        // Handled the same way as finalOnException for any request in the chain.
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }

    /**
     * Receives WeChat results on action "com.soltera.marshmallow.pay". A missing "result" extra
     * defaults to 1, which matches no case, so nothing is shown. Unlike the Alipay path, success
     * here does not finish the activity.
     */
    public class PayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            int result = intent.getIntExtra("result", 1);
            LogUtil.d("main", "paymentActivity我收到了，自定义的广播。。。" + result);
            // Codes 0, -1 and -2 each show their own toast and keep the screen open.
            switch (result) {
                case 0://支付成功
                    CustomToast.showOne(ChargeActivity.this.getString(R.string.pay_success), Toast.LENGTH_LONG);
                    break;
                case -1://支付失败
                    CustomToast.showOne(ChargeActivity.this.getString(R.string.pay_fail), Toast.LENGTH_LONG);
                    break;
                case -2://取消支付
                    CustomToast.showOne(ChargeActivity.this.getString(R.string.pay_cancel), Toast.LENGTH_LONG);
                    break;
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initParams. Unregistering a receiver that was never
        // registered throws IllegalArgumentException, so the two calls must stay together.
        unregisterReceiver(mReceiver);
    }

    @Override
    protected void dealHaveNetWork() {
        super.dealHaveNetWork();
        // Hides the header's no-network banner from BaseActivity once connectivity returns.
        ll_header_net_state_tip.setVisibility(View.GONE);
    }

    @Override
    protected void dealNoNetWork() {
        super.dealNoNetWork();
        // Shows the same banner while there is no network. Requests started meanwhile end in
        // finalOnNetworkException.
        ll_header_net_state_tip.setVisibility(View.VISIBLE);
    }

}
