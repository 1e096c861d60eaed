/*
 * Shows one fee bill of the card account and lets the user pay it through whichever channels the
 * server allows. Each onResume asks for the bill, and finalOnSucess hands the JSON to showView,
 * which stores payFeeDetailBean and switches between the paid and unpaid layouts. The submit
 * button fetches the allowed channel codes, dealSelectStyle turns them into popup rows, and a row
 * click starts one of three flows: a direct charge (types 7 and 5, with a password retry on code
 * 601), an Alipay order run on a worker thread, or a pay key followed by a WeChat order. Keypad
 * callbacks are routed by mFlag, and WeChat results come back through the PayReceiver broadcast.
 */
package com.soltera.smartschool.student.ui.activity.my.yikatong;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.fee.FeeDescBean;
import com.soltera.smartschool.student.bean.fee.PayFeeDetailBean;
import com.soltera.smartschool.student.bean.yikatong.BankBean;
import com.soltera.smartschool.student.bean.yikatong.CardMessage;
import com.soltera.smartschool.student.bean.yikatong.PayStyleBean;
import com.soltera.smartschool.student.bean.yikatong.YikatongDetailBean;
import com.soltera.smartschool.student.config.YikatongInfoContext;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.ui.adapter.PayStyleAdapter;
import com.soltera.smartschool.student.utils.CommUtils;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.dialog.PayFeeDetailMoneyDialog;
import com.soltera.smartschool.student.view.popwindow.BackgroundDarkPopupWindow;
import com.soltera.smartschool.student.view.toast.CustomToast;
import com.soltera.smartschool.student.view.yikatong.Callback;
import com.soltera.smartschool.student.view.yikatong.PasswordKeypad;
import com.soltera.smartschool.student.zhifubao.AliayResultResponse;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import qiu.niorgai.StatusBarCompat;

/**
 * Every network reply for this screen arrives through the FinalNetCallBack methods, which tell
 * requests apart only by requestCode, and the password keypad reports back through the Callback
 * methods.
 */
public class PayFeeDetailActivity extends BaseActivity implements FinalNetCallBack, Callback {

    /**
     * Channel type of the last direct charge. When the server answers 601, the password retry in
     * onInputCompleted resends this same type.
     */
    private int payType;

    private ScrollView scrollviewPayFeeDetailHadData;
    private TextView tvPayFeeDetailPayfeeName;
    private LinearLayout llPayFeeDetailPayfeeMoney;
    private TextView tvPayFeeDetailPayfeeMoney;
    private TextView tvPayFeeDetailPayfeeMoneyInfo;
    private TextView tvPayFeeDetailPayfeeDep;
    private TextView tvPayFeeDetailPayStatus;
    private TextView tvPayFeeDetailEndTime;
    private LinearLayout llPayFeeDetailHadPayedContainer;
    private TextView tvPayFeeDetailPayTime;
    private TextView tvPayFeeDetailPayStyle;
    private TextView tvPayFeeDetailPaySn;
    private Button btnPayFeeDetailSubmit;
    private PayFeeDetailMoneyDialog payFeeDetailMoneyDialog;
    /**
     * Taken from the intent extras. The detail request prefers mObjectId when it is non-empty,
     * while the Alipay and WeChat order requests prefer mId when it is non-empty.
     */
    private String mId;
    /**
     * Stays null until the first detail response has been parsed. dealPayFeeDetailMoneyInfo and
     * both requestPayFee methods dereference it, so they rely on that response having arrived.
     */
    private PayFeeDetailBean payFeeDetailBean;
    private TextView tv_no_data;
    private RelativeLayout rl_no_data;

    /**
     * Collects a six-digit password and reports it to this activity's Callback methods. It is used
     * both for the bind-bank check and for the password-confirmed charge.
     */
    private PasswordKeypad mKeypad;
    // 输入密码的用途（1：初次绑定银行卡，2：银行卡单笔消费达到上限），默认是0。
    public int mFlag = 0;

    private View contentView;
    private BackgroundDarkPopupWindow pWindow;
    private ImageView iv_popwindow_pay_style_back;
    private ListView listiview_popwindow_pay_style;
    private PayStyleAdapter mPayStyleAdapter;
    /**
     * Backing list of the popup adapter. dealSelectStyle clears and rebuilds it, and onItemClick
     * reads it by the clicked position, so rows and entries must stay in the same order.
     */
    public ArrayList<PayStyleBean> listPayDatas = new ArrayList<>();

    private ArrayList<FeeDescBean> listDatas = new ArrayList<>();
    private PayReceiver mReceiver;
    /**
     * Copied from the chosen bank-card row and sent with both direct-charge requests. It is never
     * reset, so a later type 7 charge still carries the last card's value.
     */
    private int eleano = 0;
    private String mObjectId;
    ArrayList<Integer> payTypelist;

    /**
     * Value of Message.what used to mark Alipay results posted to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private String mSn;
    /**
     * Filled from the pay-key response and registered with the WeChat API in useWechatPay. The
     * WeChat order is only requested after this value is set.
     */
    private String paykey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置状态栏颜色
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        // The layout must be set before initViews, because every findViewById below reads from it.
        setContentView(R.layout.activity_pay_fee_detail);
        initViews();
        // The popup steps run in this order because initPopWindowView reads contentView,
        // initPopWindowData needs the list view, and the listener reads the adapter's list.
        initPopWindow();
        initPopWindowView();
        initPopWindowData();
        initPopWindowListener();
        // initParams reads the ids and registers the receiver here; onResume runs after onCreate,
        // so the first detail request already sees mId and mObjectId.
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        scrollviewPayFeeDetailHadData = (ScrollView) this.findViewById(R.id.scrollview_pay_fee_had_data);
        tvPayFeeDetailPayfeeName = (TextView) this.findViewById(R.id.tv_pay_fee_detail_payfee_name);
        llPayFeeDetailPayfeeMoney = (LinearLayout) this.findViewById(R.id.ll_pay_fee_detail_payfee_money);
        tvPayFeeDetailPayfeeMoney = (TextView) this.findViewById(R.id.tv_pay_fee_detail_payfee_money);
        tvPayFeeDetailPayfeeMoneyInfo = (TextView) this.findViewById(R.id.tv_pay_fee_detail_payfee_money_info);
        tvPayFeeDetailPayfeeDep = (TextView) this.findViewById(R.id.tv_pay_fee_detail_payfee_dep);
        tvPayFeeDetailPayStatus = (TextView) this.findViewById(R.id.tv_pay_fee_detail_pay_status);
        tvPayFeeDetailEndTime = (TextView) this.findViewById(R.id.tv_pay_fee_detail_end_time);
        llPayFeeDetailHadPayedContainer = (LinearLayout) this.findViewById(R.id.ll_pay_fee_detail_had_payed_container);
        tvPayFeeDetailPayTime = (TextView) this.findViewById(R.id.tv_pay_fee_detail_pay_time);
        tvPayFeeDetailPayStyle = (TextView) this.findViewById(R.id.tv_pay_fee_detail_pay_style);
        tvPayFeeDetailPaySn = (TextView) this.findViewById(R.id.tv_pay_fee_detail_pay_sn);
        btnPayFeeDetailSubmit = (Button) this.findViewById(R.id.btn_pay_fee_detail_submit);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
        // Underlines the breakdown label. Its parent row opens the money-detail dialog when
        // tapped.
        tvPayFeeDetailPayfeeMoneyInfo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        mKeypad = new PasswordKeypad();
        mKeypad.setPasswordCount(6);
        // Passing this as the callback routes forgot-password, input-complete, correct-password
        // and cancel events to the methods at the bottom of the class.
        mKeypad.setCallback(this);
    }

    private void initPopWindow() {
        Utils.getScreenHeight();
        // 渲染view布局文件
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pay_style_popup_window, null);
        // Full-width popup with a fixed height of 500 pixels.
        pWindow = new BackgroundDarkPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, 500);
        // 需要设置一下此参数，点击外边可消失
        pWindow.setFocusable(true);
        // 设置点击窗口外边窗口消失
        pWindow.setOutsideTouchable(true);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable();
        pWindow.setBackgroundDrawable(dw);
        pWindow.setDarkStyle(-1);
        pWindow.setDarkColor(UIUtils.getColor(R.color.popwindow_dark));
        pWindow.resetDarkPosition();
    }

    private void initPopWindowView() {
        iv_popwindow_pay_style_back = (ImageView) contentView.findViewById(R.id.iv_pay_style_back);
        listiview_popwindow_pay_style = (ListView) contentView.findViewById(R.id.listiview_pay_style);
    }

    private void initPopWindowData() {
        mPayStyleAdapter = new PayStyleAdapter(this, listPayDatas);
        listiview_popwindow_pay_style.setAdapter(mPayStyleAdapter);
    }

    private void initPopWindowListener() {
        listiview_popwindow_pay_style.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is closed before any branch runs, so a keypad or payment screen opened
                // next is not covered by it.
                pWindow.dismiss();
                PayStyleBean payStyleBean = listPayDatas.get(position);
                // Codes 7, 5, 1 and 4 are the same channel codes that showView uses for paid
                // bills. Any other code does nothing.
                if (payStyleBean.type == 7) {
                    // 额外收费
                    requestPayFeeNoPass(payStyleBean.type);
                } else if (payStyleBean.type == 5) {
                    // eleano is stored before the bound check, but only the bound branch actually
                    // sends it.
                    eleano = payStyleBean.eleano;
                    // 说明是已绑定银行卡，直接发起交易请求即可
                    if (payStyleBean.isUsed) {
                        requestPayFeeNoPass(payStyleBean.type);
                    } else {
                        // 说明还没有绑定银行卡，跳转到绑定银行卡页面
                        dealToBindBank();
                    }
                } else if (payStyleBean.type == 1) {
                    // 支付宝支付
                    Log.e("main", "onItemClick: ");
                    // Alipay orders use mId, falling back to mObjectId when mId is empty. This is
                    // the reverse of the preference used by requestDetailInfo.
                    if (mId == null || mId.length() == 0){
                        RequestUtils.newBuilder(PayFeeDetailActivity.this).requestYikatongAliPay(mObjectId);
                    }else {
                        RequestUtils.newBuilder(PayFeeDetailActivity.this).requestYikatongAliPay(mId);
                    }

                } else if (payStyleBean.type == 4) {
                    // 跳转到微信支付
                    requestPayKey();
                    Log.e("main", "onItemClick: ");
                }
            }
        });

        iv_popwindow_pay_style_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pWindow.dismiss();
            }
        });

    }

    /**
     * 处理选择绑定的银行卡
     */
    private void dealSelectStyle() {
        // Builds a single bank-card row from the cached card-account detail. If that detail is
        // null, the list is left empty and the popup is not shown.
        listPayDatas.clear();
        YikatongDetailBean tempBean = YikatongInfoContext.getYikatongDetailBean();
        if (tempBean != null) {
            PayStyleBean payStyleBean = new PayStyleBean();
            payStyleBean.type = 5;
            if (tempBean.cardNoList != null && tempBean.cardNoList.size() > 0) {
                payStyleBean.isUsed = true;
                StringBuilder sb = new StringBuilder();
                // Only the first card number is shown. An empty or missing card list gives an
                // unbound row, and clicking that row goes to the bind flow.
                sb.append(UIUtils.getString(R.string.my_bank_name)).append("(").append(tempBean.cardNoList.get(0)).append(")");
                payStyleBean.name = sb.toString();
            } else {
                payStyleBean.isUsed = false;
                StringBuilder sb = new StringBuilder();
                sb.append(UIUtils.getString(R.string.my_bank_name)).append("(").append(UIUtils.getString(R.string.my_bank_go_bind)).append(")");
                payStyleBean.name = sb.toString();
            }
            listPayDatas.add(payStyleBean);
            mPayStyleAdapter.setSelectPos(-1);
            mPayStyleAdapter.notifyDataSetChanged();
            pWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 处理可选的支付方式
     */
    private void dealSelectStyle(ArrayList<Integer> listPaylistDatas) {
        // For example, codes [1, 5] with one bound card produce an Alipay row and a row labelled
        // with the bank name and account number. If no card is bound, the second row is an unbound
        // entry.
        listPayDatas.clear();
        YikatongDetailBean tempBean = YikatongInfoContext.getYikatongDetailBean();

        for (Integer Payitem : listPaylistDatas) {
            // Codes other than 1, 4 and 5 add no row.
            switch (Payitem) {
                case 1:
                    PayStyleBean payStyleBean = new PayStyleBean();
                    payStyleBean.type = 1;
                    payStyleBean.isUsed = true;
                    payStyleBean.name = "支付宝";
                    listPayDatas.add(payStyleBean);
                    break;
                case 4:
                    PayStyleBean payStyleBean1 = new PayStyleBean();
                    payStyleBean1.type = 4;
                    payStyleBean1.isUsed = true;
                    payStyleBean1.name = "微信";
                    listPayDatas.add(payStyleBean1);
                    break;
                case 5:

                    PayStyleBean payStyleBean2 = new PayStyleBean();
                    PayStyleBean payStyleBean3 = new PayStyleBean();
                    payStyleBean2.type = 5;
                    payStyleBean3.type = 5;
                    // A null cached detail is treated like an account with no cards, which gives
                    // the unbound row.
                    if (tempBean != null && tempBean.cardNoList != null && tempBean.cardNoList.size() > 0) {
                        payStyleBean2.isUsed = true;
                        CardMessage card = tempBean.cardNoList.get(0);
                        BankBean bankBean = BankBean.getBankBean(card.eleAcctType);
                        StringBuilder sb = new StringBuilder();
                        sb.append(bankBean.getAcctname()).append("(").append(card.acctNo).append(")");
                        payStyleBean2.name = sb.toString();
                        payStyleBean2.eleano = card.eleano;
                        payStyleBean2.icon = bankBean.getAccticon();
                        listPayDatas.add(payStyleBean2);
                        // At most two cards become rows. Any cards after index 1 are not offered.
                        if (tempBean.cardNoList != null && tempBean.cardNoList.size() > 1) {
                            payStyleBean3.isUsed = true;
                            CardMessage card1 = tempBean.cardNoList.get(1);
                            BankBean bankBean1 = BankBean.getBankBean(card1.eleAcctType);
                            StringBuilder sb1 = new StringBuilder();
                            sb1.append(bankBean1.getAcctname()).append("(").append(card1.acctNo).append(")");
                            payStyleBean3.name = sb1.toString();
                            payStyleBean3.icon = bankBean1.getAccticon();
                            payStyleBean3.eleano = card1.eleano;
                            listPayDatas.add(payStyleBean3);
                        }
                    } else {
                        payStyleBean2.isUsed = false;
                        StringBuilder sb = new StringBuilder();
                        sb.append(UIUtils.getString(R.string.my_bank_name)).append("(").append(UIUtils.getString(R.string.my_bank_no_bind)).append(")");
                        payStyleBean2.name = sb.toString();
                        listPayDatas.add(payStyleBean2);
                    }
                    break;
            }
            // The selection is reset and the popup shown after each code is processed, not only
            // once after the loop ends.
            mPayStyleAdapter.setSelectPos(-1);
            mPayStyleAdapter.notifyDataSetChanged();
            pWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    protected void initParams() {
        super.initParams();
        mId = getIntent().getStringExtra("id");
        mObjectId = getIntent().getStringExtra("object_id");
        tv_center_title.setText(UIUtils.getString(R.string.pay_fee_detail_title));
        mReceiver = new PayReceiver();
        // This receiver is registered for the activity's whole life and is unregistered in
        // onDestroy.
        regcistBroadcast(mReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the bill after returning from the bind-bank or
        // forgot-password screens.
        requestDetailInfo();
    }

    public void getRequestType() {
        // Drops a second tap that arrives too quickly, so the channel list is not requested twice.
        if (CommUtils.isFastDoubleClick()) {
            return;
        }
        RequestUtils.newBuilder(this).requestOneCardPayType(3);
    }

    private void dealToBindBank() {
        // mFlag 1 tells onInputCompleted that the password is for the bind-bank check, not for a
        // charge.
        mFlag = 1;
        mKeypad.show(getSupportFragmentManager(), "PasswordKeypad");
    }

    private void requestToBindBank(String password) {
        // The reply comes back as ONECARD_VCARD_CHECKPASS_FLAG, and its result is handed to the
        // keypad through setPasswordState.
        RequestUtils.newBuilder(this).requestCheckYikatongPwd(password, "6");
    }

    private void requestDetailInfo() {
        // object_id is preferred when it is present. Only one of the two ids is sent, and the
        // other argument is null.
        if (TextUtils.isEmpty(mObjectId)) {
            RequestUtils.newBuilder(this).requestYikatongPayFeePageDetail(mId, null);
        } else {
            RequestUtils.newBuilder(this).requestYikatongPayFeePageDetail(null, mObjectId);

        }

    }

    private  void requestPayKey(){
        RequestUtils.newBuilder(this).requestOneCardPayKey(3,4);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        llPayFeeDetailPayfeeMoney.setOnClickListener(this);
        btnPayFeeDetailSubmit.setOnClickListener(this);
        // Tapping the error layout retries the detail request.
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestDetailInfo();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Both view ids are registered in initListeners. Other ids are passed only to the
            // superclass.
            case R.id.ll_pay_fee_detail_payfee_money:
                dealPayFeeDetailMoneyInfo();
                break;
            case R.id.btn_pay_fee_detail_submit:
                dealPayFeeDetailSubmit();
                break;
        }
    }

    private void dealPayFeeDetailMoneyInfo() {
        listDatas.clear();
        // The list is copied into listDatas, which the dialog adapter keeps. The dialog is built
        // on first use and reused after that.
        listDatas.addAll(payFeeDetailBean.list);
        if (payFeeDetailMoneyDialog == null) {
            payFeeDetailMoneyDialog = new PayFeeDetailMoneyDialog(this).builder();
        }
        payFeeDetailMoneyDialog.setTitle(UIUtils.getString(R.string.pay_fee_detail_payfee_money_info_tip));
        payFeeDetailMoneyDialog.setAdatper(listDatas);
        payFeeDetailMoneyDialog.show();
    }

    private void dealPayFeeDetailSubmit() {
        getRequestType();
    }

    private void dealBankMaxCharge() {
        // 说明银行卡单笔消费达到上限，需要输入密码来进行交易
        mFlag = 2;
        mKeypad.show(getSupportFragmentManager(), "PasswordKeypad");
    }

    private void requestPayFeeNoPass(int payType) {
        // Stored so that a 601 reply followed by a password entry can repeat this charge with the
        // same channel.
        this.payType = payType;
        RequestUtils.newBuilder(this).requestYikatongReceiveNoPass(payFeeDetailBean.bill.id, payType, eleano);
    }

    private void requestPayFeePass(String password, int payType) {
        RequestUtils.newBuilder(this).requestYikatongReceivePass(payFeeDetailBean.bill.id, password, payType, eleano);
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // The two keypad-driven requests skip the progress dialog because their outcome is shown
        // on the keypad through setPasswordState.
        if (requestCode != FlagUtils.ONECARD_RECEIVE_PAY_PASS_FLAG
                && requestCode != FlagUtils.ONECARD_VCARD_CHECKPASS_FLAG) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object object, int requestCode) {
        BaseBean baseBean = (BaseBean) object;
        // Called for every request code, including the ones for which no dialog was shown.
        removeProgressDialog();
        if (requestCode == FlagUtils.ONECARD_RECEIVE_STU_DETAIL_FLAG) {
            if (baseBean.code == 200) {
                showView(baseBean.data);
            } else {
                showErrorView(baseBean.desc);
            }
        } else if (requestCode == FlagUtils.ONECARD_RECEIVE_PAY_NOPASS_FLAG) {
            if (baseBean.code == 200) {
                CustomToast.show(baseBean.desc, 1);
                finish();
            } else if (baseBean.code == 601) {
                dealBankMaxCharge();
            } else {
                CustomToast.show(baseBean.desc, 1);
            }
        } else if (requestCode == FlagUtils.ONECARD_RECEIVE_PAY_PASS_FLAG) {
            if (baseBean.code == 200) {
                // After a successful password-confirmed charge, the activity closes right after
                // updating the keypad.
                mKeypad.setPasswordState(true);
                finish();
            } else {
                mKeypad.setPasswordState(false, baseBean.desc);
            }
        } else if (requestCode == FlagUtils.ONECARD_VCARD_CHECKPASS_FLAG) {
            if (baseBean.code == 200) {
                mKeypad.setPasswordState(true);
            } else {
                mKeypad.setPasswordState(false, baseBean.desc);
            }
        } else if (requestCode == FlagUtils.REQUEST_ONECARD_PAY_TYPE_FLAG) {
            if (baseBean.code == 200) {
                // The data field holds a JSON array of integer channel codes, for example [1, 4,
                // 5]. A null or empty result shows the no-account toast instead of the popup.
                ArrayList<Integer> Paylist = (ArrayList<Integer>) JSON.parseArray(baseBean.data, Integer.class);
                payTypelist = Paylist;
                if (payTypelist != null && payTypelist.size() > 0) {
                    dealSelectStyle(payTypelist);
                } else {
                    CustomToast.show("学校尚未绑定收款帐号,请联系管理员。", 0);
                }
            } else {
                CustomToast.show(baseBean.desc, 0);
            }
        }else if (requestCode == FlagUtils.REQUEST_YIKATONG_ALI_PAY_FLAG) {
            if(baseBean.code == 200){
                Log.e("main", "finalOnSucess: " );
                // On success, the data field is the Alipay order string given to PayTask.
                useAliPay(baseBean.data);
            }else {
                CustomToast.show(baseBean.desc, 1);
            }
        }else if (requestCode == FlagUtils.REQUEST_YIKATONG_WEIXIN_PAY_FLAG) {
            if(baseBean.code == 200){
                Log.e("main", "finalOnSucess: " );
                // On success, the data field is a JSON object holding the WeChat PayReq fields and
                // the order sn.
                useWechatPay(baseBean.data);
            }else {
                CustomToast.show(baseBean.desc, 1);
            }
        }
        else if (requestCode == FlagUtils.REQUEST_ONECARD_PAY_KEY_FLAG) {
            // A non-200 reply is ignored without a toast, so the WeChat flow simply stops.
            if (baseBean.code == 200) {
                paykey = baseBean.data;
                if (mId == null || mId.length() == 0){
                    RequestUtils.newBuilder(this).requestYikatongWeixinPay(mObjectId);
                }else {
                    RequestUtils.newBuilder(this).requestYikatongWeixinPay(mId);
                }
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        removeProgressDialog();
        // Only these four request codes get messages. Failures of the other requests only remove
        // the progress dialog.
        if (requestCode == FlagUtils.ONECARD_RECEIVE_STU_DETAIL_FLAG) {
            showErrorView(UIUtils.getString(R.string.request_server_busy_and_please_retry));
        } else if (requestCode == FlagUtils.ONECARD_RECEIVE_PAY_NOPASS_FLAG) {
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), 1);
        } else if (requestCode == FlagUtils.ONECARD_RECEIVE_PAY_PASS_FLAG) {
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), 1);
        } else if (requestCode == FlagUtils.ONECARD_VCARD_CHECKPASS_FLAG) {
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), 1);
        }

    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        removeProgressDialog();
        if (requestCode == FlagUtils.ONECARD_RECEIVE_STU_DETAIL_FLAG) {
            showErrorView(UIUtils.getString(R.string.net_error_and_please_retry));
        } else if (requestCode == FlagUtils.ONECARD_RECEIVE_PAY_NOPASS_FLAG) {
            CustomToast.show(UIUtils.getString(R.string.net_error), 1);
        } else if (requestCode == FlagUtils.ONECARD_RECEIVE_PAY_PASS_FLAG) {
            CustomToast.show(UIUtils.getString(R.string.net_error), 1);
        } else if (requestCode == FlagUtils.ONECARD_VCARD_CHECKPASS_FLAG) {
            CustomToast.show(UIUtils.getString(R.string.net_error), 1);
        }

    }

    /**
     * Hides the bill and shows the tappable retry layout with the given tip.
     */
    private void showErrorView(String tip) {
        scrollviewPayFeeDetailHadData.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(tip);
    }

    private void showView(String showData) {
        PayFeeDetailBean tempBean = JSON.parseObject(showData, PayFeeDetailBean.class);
        // Assigned before the null check, so a failed parse clears any bill loaded earlier.
        payFeeDetailBean = tempBean;
        if (tempBean != null) {
            scrollviewPayFeeDetailHadData.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            tvPayFeeDetailPayfeeName.setText(tempBean.receive.name);
            tvPayFeeDetailPayfeeMoney.setText(Utils.setStyleMoney(tempBean.bill.money));
            tvPayFeeDetailPayfeeDep.setText(tempBean.receive.receiverDept);
            tvPayFeeDetailEndTime.setText(Utils.getYearAndDate(tempBean.receive.endTime));

            // payStatus 2 is the paid state. Any other value shows the unpaid layout with the
            // submit button.
            if (tempBean.bill.payStatus == 2) {
                // 说明是已缴费
                btnPayFeeDetailSubmit.setVisibility(View.GONE);
                llPayFeeDetailHadPayedContainer.setVisibility(View.VISIBLE);
                tvPayFeeDetailPayStatus.setText(UIUtils.getString(R.string.pay_fee_detail_had_pay));
                tvPayFeeDetailPayStatus.setTextColor(UIUtils.getColor(R.color.comm_green));
                tvPayFeeDetailPayTime.setText(Utils.setStyleTime(tempBean.bill.payTime));
                if (tempBean.bill.payType == 7) {
                    // 扩展支付
                    tvPayFeeDetailPayStyle.setText(UIUtils.getString(R.string.pay_fee_detail_extra));
                    tvPayFeeDetailPaySn.setText(tempBean.bill.sn);
                } else if (tempBean.bill.payType == 1) {
                    // 支付宝支付
                    tvPayFeeDetailPayStyle.setText(UIUtils.getString(R.string.pay_fee_detail_ali));
                    tvPayFeeDetailPaySn.setText(tempBean.bill.sn);
                } else if (tempBean.bill.payType == 4) {
                    // 微信支付
                    tvPayFeeDetailPayStyle.setText(UIUtils.getString(R.string.pay_fee_detail_wechat));
                    tvPayFeeDetailPaySn.setText(tempBean.bill.sn);
                } else if (tempBean.bill.payType == 8) {
                    // 钱包支付
                    tvPayFeeDetailPayStyle.setText(UIUtils.getString(R.string.pay_fee_detail_wallet));
                    tvPayFeeDetailPaySn.setText(tempBean.bill.sn);
                } else if (tempBean.bill.payType == 5) {
                    // 华夏银行(支付中心的订单号)
                    tvPayFeeDetailPayStyle.setText(UIUtils.getString(R.string.pay_fee_detail_huaxia_bank));
                    tvPayFeeDetailPaySn.setText(tempBean.bill.zfSn);
                }
            } else {
                // 说明未缴费
                llPayFeeDetailHadPayedContainer.setVisibility(View.GONE);
                btnPayFeeDetailSubmit.setVisibility(View.VISIBLE);
                tvPayFeeDetailPayStatus.setText(UIUtils.getString(R.string.pay_fee_detail_no_pay));
                tvPayFeeDetailPayStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
            }
        } else {
            showErrorView(UIUtils.getString(R.string.request_server_busy_and_please_retry));
        }
    }

    @Override
    public void onForgetPassword() {
        mKeypad.dismiss();
        startActivity(new Intent(this, ForgetPwdActivity.class));
    }

    @Override
    public void onInputCompleted(CharSequence password) {
        // Any mFlag other than 1, including the default 0, is treated as a password-confirmed
        // charge.
        if (mFlag == 1) {
            requestToBindBank(password.toString());
        } else {
            requestPayFeePass(password.toString(), payType);
        }
    }

    @Override
    public void onPasswordCorrectly() {
        // With mFlag 1, a correct password opens the bind-bank screen. Otherwise a success toast
        // is shown.
        mKeypad.dismiss();
        if (mFlag == 1) {
            startActivity(new Intent(this, BindBankActivity.class));
        } else {
            CustomToast.show(UIUtils.getString(R.string.pay_success), 1);
        }
    }


    @Override
    public void onCancel() {
        mKeypad.dismiss();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.d("main", "回调 。。。。" + msg.what);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    AliayResultResponse payResult = new AliayResultResponse((String) msg.obj);
                    // 同步返回需要验证的信息
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        CustomToast.show(UIUtils.getString(R.string.pay_success), 1);
                        // Reloading the detail switches the screen to the paid layout once the
                        // server has recorded the payment.
                        requestDetailInfo();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            CustomToast.show(UIUtils.getString(R.string.paying), 1);
                        } else {
                            CustomToast.show(UIUtils.getString(R.string.pay_fail), 1);
                        }
                    }
                    break;
                }
            }
        }
    };


    private void useAliPay(String orderInfo) {
        // PayTask.pay blocks until the Alipay flow finishes, so it runs on a new thread and posts
        // its result string to mHandler under SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayFeeDetailActivity.this);
                String result = alipay.pay(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    private void useWechatPay(String data) {
        // The API is created without an app id and then registered with the paykey fetched
        // earlier.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp(paykey);
        // 检测微信是否支持支付
        boolean isPaySupported = msgApi.getWXAppSupportAPI() >= 0x22000001;
        if (isPaySupported) {
            PayReq request = null;
            try {
                // If any listed key is missing, a JSONException is thrown before sendReq, so no
                // request goes to WeChat and an error toast is shown.
                JSONObject jsonObject = new JSONObject(data);
                request = new PayReq();
                request.appId = jsonObject.getString("appid");
                request.timeStamp = jsonObject.getString("timestamp");
                request.nonceStr = jsonObject.getString("noncestr");
                request.packageValue = jsonObject.getString("package");
                request.sign = jsonObject.getString("sign");
                request.partnerId = jsonObject.getString("partnerid");
                request.prepayId = jsonObject.getString("prepayid");
                mSn = jsonObject.getString("sn");
                // The WeChat result does not come back here; it arrives later as the broadcast
                // handled by PayReceiver.
                msgApi.sendReq(request);
            } catch (JSONException e) {
                e.printStackTrace();
                CustomToast.showOne(getString(R.string.request_server_exception), 1);
            }
        } else {
            CustomToast.showOne(getString(R.string.weixin_not_install), 1);
        }
        // Runs on every path, including the unsupported and failed-parse ones.
        removeProgressDialog();
    }
    /**
     * 注册广播。
     */
    private void regcistBroadcast(PayReceiver mPayReceiver) {
        IntentFilter intentFilter = new IntentFilter();
        // Only intents with this action reach PayReceiver.
        intentFilter.addAction("com.soltera.marshmallow.pay");
        this.registerReceiver(mPayReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initParams. The receiver is removed only here.
        unregisterReceiver(mReceiver);
    }

    public class PayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra defaults to 1, which falls through to the default case and does
            // nothing.
            int result = intent.getIntExtra("result", 1);
            LogUtil.d("main", "paymentActivity我收到了，自定义的广播。。。" + result);
            // result 是 -1 的时候：支付失败或者错误。
            // result 是 -2 的时候：支付取消。
            // result 是 0 的时候：支付成功。
            switch (result) {
                case -1:
                    CustomToast.showOne(getString(R.string.pay_fail),
                            1);
                    break;
                case -2:
                    CustomToast.showOne(getString(R.string.pay_cancel),
                            1);
                    break;
                case 0:
                    CustomToast.showOne(getString(R.string.pay_success),
                            1);
                    // On success the bill is reloaded so the screen shows it as paid.
                    requestDetailInfo();
                    break;
                default:
                    break;
            }
        }
    }

}
