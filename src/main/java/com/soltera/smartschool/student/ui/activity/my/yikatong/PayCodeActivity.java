/*
 * Shows a rotating payment code for the card account as a barcode and a QR code, and regenerates
 * it on a timer. It also lets the user pick the payment source and reacts to payment results. On
 * creation it builds the views and a bottom pop-up listing payment methods, then reads the card
 * details and payment parameters from context holders; if either is missing, no code is drawn and
 * no timer starts. PayCodeHandler calls createAllCode every time milliseconds. That call combines
 * the pay parameters, a persisted two-digit counter and the selected method (mBean) into zhifuma,
 * which both images encode. Results arrive as MQTT messages in dealPayCodeMqtt, or through the
 * password keypad callbacks, which send complete or close requests answered in the
 * FinalNetCallBack methods.
 */
package com.soltera.smartschool.student.ui.activity.my.yikatong;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.zxing.WriterException;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.config.PullConfigDataBean;
import com.soltera.smartschool.student.bean.yikatong.BankBean;
import com.soltera.smartschool.student.bean.yikatong.CardMessage;
import com.soltera.smartschool.student.bean.yikatong.PayStyleBean;
import com.soltera.smartschool.student.bean.yikatong.YikatongCompleteBean;
import com.soltera.smartschool.student.bean.yikatong.YikatongDetailBean;
import com.soltera.smartschool.student.bean.yikatong.YikatongPayBean;
import com.soltera.smartschool.student.config.PullConfigContext;
import com.soltera.smartschool.student.config.YikatongInfoContext;
import com.soltera.smartschool.student.config.YikatongPayContext;
import com.soltera.smartschool.student.constent.Const;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.ui.adapter.PayStyleAdapter;
import com.soltera.smartschool.student.utils.CommUtils;
import com.soltera.smartschool.student.utils.Installation;
import com.soltera.smartschool.student.utils.SharedPreferenceUtil;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.utils.YiKatongUtils;
import com.soltera.smartschool.student.utils.mqtt.ALiYunConstent;
import com.soltera.smartschool.student.utils.mqtt.MqttManagerUtils;
import com.soltera.smartschool.student.view.popwindow.BackgroundDarkPopupWindow;
import com.soltera.smartschool.student.view.toast.CustomToast;
import com.soltera.smartschool.student.view.yikatong.PasswordKeypad;

import io.github.xudaojie.qrcodelib.zxing.encoding.OtherEncodingHandler;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

/**
 * 付款码界面
 */
public class PayCodeActivity extends BaseActivity implements com.soltera.smartschool.student.view.yikatong.Callback,FinalNetCallBack {

    /**
     * 条形码图片ImageView对象
     */
    private ImageView iv_pay_code_tiaoxingma;
    /**
     * 二维码图片ImageView对象
     */
    private ImageView iv_pay_code_erweima;
    /**
     * 显示支付码的TextView对象
     */
    private TextView tv_pay_code_code;
    /**
     * 查看支付码的TextView对象
     */
    private TextView tv_pay_code_see;
    /**
     * 刷新TextView对象
     */
    private TextView tv_pay_code_refresh;
    /**
     * 支付方式选择按钮
     */
    private LinearLayout ll_pay_code_style;
    /**
     * 支付方式旁边的小图标ImageView对象
     */
    private ImageView iv_pay_code_style_flag;
    /**
     * 选择支付方式的文字TextView对象
     */
    private TextView tv_pay_code_style;

    /**
     * Set in initParams and used to size both code images, so it is zero until then.
     */
    private int screenWidth;

    /**
     * Bottom pop-up listing payment methods; its height is half the screen height.
     */
    private BackgroundDarkPopupWindow pWindow;
    private View contentView;
    private ImageView iv_popwindow_pay_style_back;
    private ListView listiview_popwindow_pay_style;

    /**
     * The adapter is built on this same list instance, so adding items and calling
     * notifyDataSetChanged updates the pop-up, and a ListView position is also an index into this
     * list.
     */
    public ArrayList<PayStyleBean> listPayDatas = new ArrayList<>();
    private PayStyleAdapter mPayStyleAdapter;
    //一卡通详情信息
    private YikatongDetailBean yikatongDetailBean;
    //生成支付码的信息
    private YikatongPayBean yikatongPayBean;
    /**
     * Current payment code text; it stays empty until the first createAllCode and is what
     * dealSeeNumber reveals.
     */
    private String zhifuma = "";
    /**
     * Refresh interval in milliseconds read by PayCodeHandler, e.g. timeStep 30 gives 30000.
     */
    public long time;
    /**
     * Stays null when the context beans are missing, which is why dealRefresh and onDestroy check
     * it.
     */
    private PayCodeHandler payCodeHandler;
    //订单号
    private String sn;
    //支付密码
    private PasswordKeypad mKeypad;
    //记录选择的支付方式
    private PayStyleBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this,R.color.gradient_green));
        setContentView(R.layout.activity_pay_code);
        initViews();
        initPopWindow();
        initPopWindowView();
        // The adapter must be attached after initPopWindowView has found the ListView, and before
        // initParams, whose dealData calls mPayStyleAdapter.
        initPopWindowData();
        initPopWindowListener();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        iv_pay_code_tiaoxingma = (ImageView) findViewById(R.id.iv_pay_code_tiaoxingma);
        iv_pay_code_erweima = (ImageView) findViewById(R.id.iv_pay_code_erweima);
        tv_pay_code_code = (TextView) findViewById(R.id.tv_pay_code_code);
        tv_pay_code_see = (TextView) findViewById(R.id.tv_pay_code_see);
        tv_pay_code_refresh = (TextView) findViewById(R.id.tv_pay_code_refresh);
        ll_pay_code_style = (LinearLayout) findViewById(R.id.ll_pay_code_style);
        iv_pay_code_style_flag = (ImageView) findViewById(R.id.iv_pay_code_style_flag);
        tv_pay_code_style = (TextView) findViewById(R.id.tv_pay_code_style);

        //初始化键盘
        mKeypad = new PasswordKeypad();
        // The keypad collects a six-digit payment password and reports back through the Callback
        // methods below.
        mKeypad.setPasswordCount(6);
        mKeypad.setCallback(this);
    }

    private void initPopWindow() {
        int screenHeight = Utils.getScreenHeight();
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pay_style_popup_window, null);
        // Height is half the screen height rounded to the nearest pixel, e.g. 1921 px gives 960.5
        // + 0.5, truncated to 961.
        pWindow = new BackgroundDarkPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenHeight * 1d / 2 + 0.5));
        pWindow.setFocusable(true);
        pWindow.setOutsideTouchable(true);
        // A background drawable is set so that the focusable, outside-touchable window can be
        // dismissed by touching outside it.
        pWindow.setBackgroundDrawable(new ColorDrawable());
        pWindow.setDarkStyle(-1);
        pWindow.setDarkColor(UIUtils.getColor(R.color.popwindow_dark));// 设置PopupWindow以外部分的背景颜色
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
                // Position maps straight to the same index in listPayDatas.
                PayStyleBean item = listPayDatas.get(position);

                // 余额可直接选择，银行卡只有已绑定时才可选择
                if (item.type == 7 || (item.type == 5 && item.isUsed)) {
                    mBean = item;
                    // Picking the row already selected only closes the pop-up; a new row
                    // regenerates the code at once through dealRefresh, unless that call is
                    // swallowed as a fast double click, in which case the next timer tick picks up
                    // the new mBean.
                    if (position != mPayStyleAdapter.getSelectPos()) {
                        mPayStyleAdapter.setSelectPos(position);
                        mPayStyleAdapter.notifyDataSetChanged();

                        dealRefresh();
                    }
                    pWindow.dismiss();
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

    @Override
    protected void initParams() {
        super.initParams();

        rl_title.setBackgroundResource(R.mipmap.login_bg);
        iv_left_title.setBackgroundResource(R.mipmap.arrow_white_icon);
        view_stroke.setVisibility(View.GONE);
        tv_center_title.setText(UIUtils.getString(R.string.pay_code_title));
        tv_center_title.setTextColor(UIUtils.getColor(R.color.comm_white));
        screenWidth = Utils.getScreenWidth();

        Utils.setLight(this, 200);

        yikatongDetailBean = YikatongInfoContext.getYikatongDetailBean();
        yikatongPayBean = YikatongPayContext.getYikatongPayBean();
        // Without both beans the method returns before dealData, MQTT and the timer, so no code is
        // ever drawn and payCodeHandler stays null.
        if (yikatongDetailBean == null || yikatongPayBean == null) {
            return;
        }
        time = yikatongPayBean.timeStep * 1000;
        dealData();
        connectMQTT();
        // dealData must run before the handler starts, because createAllCode reads mBean and the
        // filled list.
        payCodeHandler = new PayCodeHandler();
        payCodeHandler.start();


    }

    private void dealData() {
        // The balance entry is always the first item and the default selection.
        PayStyleBean bean = new PayStyleBean();
        bean.name = UIUtils.getString(R.string.extra_money);
        bean.type = 7;
        bean.isUsed = true;
        mBean = bean;
        listPayDatas.add(bean);
        PayStyleBean bank1bean = new PayStyleBean();
        PayStyleBean bank2bean = new PayStyleBean();
        bank1bean.type = 5;
        bank2bean.type = 5;
        // Only the first two bound cards become entries, each labelled as the bank name followed
        // by the account number in parentheses; further cards are not listed.
        if (yikatongDetailBean.cardNoList != null && yikatongDetailBean.cardNoList.size() > 0) {
            bank1bean.isUsed = true;
            CardMessage bankMessage = yikatongDetailBean.cardNoList.get(0);
            BankBean bankBean = BankBean.getBankBean(bankMessage.eleAcctType);
            bank1bean.name = bankBean.getAcctname() + "(" + bankMessage.acctNo + ")";
            bank1bean.icon = bankBean.getAccticon();
            listPayDatas.add(bank1bean);
            if (yikatongDetailBean.cardNoList != null && yikatongDetailBean.cardNoList.size() > 1) {
                bank2bean.isUsed = true;
                CardMessage bankMessage2 = yikatongDetailBean.cardNoList.get(1);
                BankBean bankBean2 = BankBean.getBankBean(bankMessage2.eleAcctType);
                bank2bean.name = bankBean2.getAcctname() + "(" + bankMessage2.acctNo + ")";
                bank2bean.icon = bankBean2.getAccticon();
                listPayDatas.add(bank2bean);
            }
        } else {
            bank1bean.isUsed = false;

            bank1bean.name = UIUtils.getString(R.string.my_bank_name) + "(" +
                    UIUtils.getString(R.string.my_bank_no_bind) + ")";
        }
        // Position 0 is the balance entry, matching the mBean set above.
        mPayStyleAdapter.setSelectPos(0);
        mPayStyleAdapter.notifyDataSetChanged();
    }

    /**
     * 连接MQTT各种服务
     */
    public void connectMQTT() {
        // Does nothing when offline or without an MQTT URL. With no client it creates a
        // connection; with a connected client it only subscribes to the pay-bill topic; with a
        // disconnected client it connects again.
        if (Utils.isNetworkConnected(UIUtils.getContext())) {
            PullConfigDataBean pullConfigDataBean = PullConfigContext.getPullConfigDataBean();
            if (pullConfigDataBean != null && !TextUtils.isEmpty(pullConfigDataBean.mqtt_url)) {
                if (MqttManagerUtils.getInstance().getClient() == null) {
                    MqttManagerUtils.getInstance().creatConnect(pullConfigDataBean.mqtt_url,
                            Installation.id(this.getApplicationContext()), this.getApplicationContext());
                } else if (MqttManagerUtils.getInstance().getClient().isConnected()) {
                    String topic = MqttManagerUtils.getInstance().getPayBillTopic();
                    if (!TextUtils.isEmpty(topic)) {
                        MqttManagerUtils.getInstance().subscribe(topic, ALiYunConstent.pos);
                    }
                } else {
                    MqttManagerUtils.getInstance().creatConnect(pullConfigDataBean.mqtt_url,
                            Installation.id(this.getApplicationContext()), this.getApplicationContext());
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending runnable stops createAllCode from running against this activity
        // after it is destroyed.
        if (payCodeHandler != null) {
            payCodeHandler.stop();
        }
        // The pop-up is dismissed so its window does not outlive the activity.
        if (pWindow != null) {
            pWindow.dismiss();
        }

    }


    public void createAllCode() {
        // The label shows the chosen method; bank entries use the icon taken from BankBean in
        // dealData, while balance uses a fixed icon.
        tv_pay_code_style.setText(mBean.name);
        if (mBean.type == 5) {
            iv_pay_code_style_flag.setImageResource(mBean.icon);
        } else if (mBean.type == 7) {
            iv_pay_code_style_flag.setImageResource(R.mipmap.pay_style_extra_icon);

        }
        // Each call consumes one counter value, so every regeneration gives a different code even
        // when the pay parameters are unchanged.
        zhifuma = YiKatongUtils.getZhifuma(yikatongPayBean, getCounter(), mBean);
        createBarCode(zhifuma);
        create2Code(zhifuma);
    }

    /**
     * 计数器，从0到99.
     *
     * @return
     */
    public String getCounter() {
        // The counter is persisted in SharedPreferences, so it carries on across launches. For
        // example, stored 9 returns "09" and saves 10, and stored 99 returns "99" and saves 0. A
        // stored value above 99 is returned as is and the counter resets to 0.
        long times = SharedPreferenceUtil.getInstance().getLong(Const.PAYCODE_COUNTER, 0);
        StringBuilder sb = new StringBuilder();
        if (times <= 9) {
            sb.append("0").append(times);
        } else {
            sb.append(times);
        }
        times++;
        long next = times <= 99 ? times : 0;
        SharedPreferenceUtil.getInstance().setLong(Const.PAYCODE_COUNTER, next);
        return sb.toString();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The activity itself is the click listener, and onClick dispatches by view id.
        tv_pay_code_refresh.setOnClickListener(this);
        tv_pay_code_see.setOnClickListener(this);
        ll_pay_code_style.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_pay_code_refresh:
                dealRefresh();
                break;
            case R.id.tv_pay_code_see:
                dealSeeNumber();
                break;
            case R.id.ll_pay_code_style:
                dealSelectStyle();
                break;
            default:
                break;
        }
    }

    /**
     * 选择支付方式
     */
    private void dealSelectStyle() {
        // Opens the method list anchored to the bottom of the screen.
        pWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

    }

    /**
     * 查看支付号码
     */
    private void dealSeeNumber() {
        // Shows the full code; the next regeneration in createBarCode masks it again and brings
        // the button back.
        tv_pay_code_see.setVisibility(View.GONE);
        tv_pay_code_code.setText(YiKatongUtils.setPayCode(zhifuma));
    }

    /**
     * 刷新
     */
    private void dealRefresh() {
        // Repeated taps within the double-click window are ignored.
        if (CommUtils.isFastDoubleClick()) {
            return;
        }
        if (payCodeHandler != null) {
            // Restarting posts the runnable with no delay, so the code is regenerated now and the
            // full interval starts again from this moment.
            payCodeHandler.stop();
            payCodeHandler.start();
        }
    }

    /**
     * 生成条形码
     */
    private Bitmap createBarCode(String content) {
        Bitmap bitmap = null;
        try {
            // Width is the screen width minus 40 dp, and height is a quarter of that, rounded. For
            // example, 1080 px with dip2px(40) = 120 gives 960 × 240.
            int widthCode = screenWidth - Utils.dip2px(40);
            int heightCode = (int) ((screenWidth - Utils.dip2px(40)) / 4 + 0.5);
            bitmap = OtherEncodingHandler.createBarCode(content, widthCode, heightCode);
            // Every new code is first shown masked, with the see button visible again.
            tv_pay_code_see.setVisibility(View.VISIBLE);
            tv_pay_code_code.setText(YiKatongUtils.hideCode(YiKatongUtils.setPayCode(zhifuma)));
            iv_pay_code_tiaoxingma.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 生成二维码
     */
    private Bitmap create2Code(String content) {
        Bitmap bitmap = null;
        try {
            // The QR side length is three fifths of the screen width, e.g. 1080 px gives 648.
            int widthCode = screenWidth * 3 / 5;
            bitmap = OtherEncodingHandler.create2Code(content, widthCode);
            iv_pay_code_erweima.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 处理mqtt结果
     *
     * @param topic
     * @param mes
     */
    @Override
    protected void dealPayCodeMqtt(String topic, String mes) {
        super.dealPayCodeMqtt(topic, mes);
        // Unparseable or empty content that yields null is ignored.
        YikatongCompleteBean completeBean = JSON.parseObject(mes, YikatongCompleteBean.class);
        if (completeBean == null) {
            return;
        }
        // Only a sweepPaySuccess message with status 2 opens the result screen, passing the parsed
        // bean as an extra; every other message is ignored.
        if ("sweepPaySuccess".equals(completeBean.messageType) && completeBean.status == 2) {
            Intent intent = new Intent(this,YikatongPayResultActivity.class);
            Log.e("main", "dealPayCodeMqtt: ");
            intent.putExtra("bean",completeBean);
            startActivity(intent);
        }
    }

    /**
     * 请求完成一卡通支付，输入密码结束支付
     */
    public void requestCompletePay(String sn, String psw) {
        // finalOnSucess handles the reply under ONECARD_COMPLETE_BILL_FLAG.
        RequestUtils.newBuilder(this)
                .requestYikatongComplete(sn, psw);
    }

    /**
     * 输入支付密码回调
     */

    @Override
    public void onForgetPassword() {

        // The keypad is closed before the forgot-password screen opens.
        mKeypad.dismiss();
        Intent intent = new Intent(this, ForgetPwdActivity.class);
        startActivity(intent);

    }

    @Override
    public void onInputCompleted(CharSequence password) {
        // Sends the entered password together with the current order number sn.
        requestCompletePay(sn, password.toString());
    }

    @Override
    public void onPasswordCorrectly() {
        mKeypad.dismiss();
    }

    @Override
    public void onCancel() {
        // Cancelling the password entry also asks the server to close the order sn.
        mKeypad.dismiss();
        requestCloseSn();
    }

    /**
     * 请求关闭订单号
     */
    public void requestCloseSn() {
        RequestUtils.newBuilder(this)
                .requestYikatongCloseBill(sn);
    }

    @Override
    public void finalPreExecute(Request request, int requestType) {
        // Only close-bill requests show a progress dialog.
        if (requestType == FlagUtils.ONECARD_CLOSE_BILL_FLAG) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object baseBean, int requestType) {
        // The dialog is removed for any reply, whether or not one was shown.
        this.removeProgressDialog();
        // The cast assumes every reply delivered here is a BaseBean.
        BaseBean bean = (BaseBean) baseBean;
        if (requestType == FlagUtils.ONECARD_COMPLETE_BILL_FLAG) {
            // On code 200 the keypad is marked correct and closed, data is parsed into a
            // completion bean, and the result screen opens. Any other code keeps the keypad open
            // and shows the server's desc text.
            if (bean.code == 200) {
                mKeypad.setPasswordState(true);
                mKeypad.dismiss();
                YikatongCompleteBean completeBean = JSON.parseObject(bean.data, YikatongCompleteBean.class);
                Intent intent = new Intent(this,YikatongPayResultActivity.class);
                Log.e("--", "finalOnSucess: " );
                intent.putExtra("bean",completeBean);
                startActivity(intent);
            } else {
                mKeypad.setPasswordState(false, bean.desc);

            }
        } else if (requestType == FlagUtils.ONECARD_CLOSE_BILL_FLAG) {
            // A closed order means the payment did not go through, so the toast reports failure.
            CustomToast.show(UIUtils.getString(R.string.pay_fail), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Server errors only toast and remove the dialog; the keypad and current code are left as
        // they are.
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        this.removeProgressDialog();
    }

    @Override
    public void finalOnNetworkException(int requestType) {
        // Network failures are handled the same way, with a different message.
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        this.removeProgressDialog();

    }


    /**
     * Handler and Runnable in one object, posting itself. It is created in initParams, so it runs
     * on that thread's looper, and each run regenerates the code and then schedules the next run.
     */
    public class PayCodeHandler extends Handler implements Runnable {

        @Override
        public void run() {
            createAllCode();
            // Re-posting after time milliseconds is what makes the refresh periodic; stop breaks
            // the chain.
            this.postDelayed(PayCodeHandler.this, time);
        }

        public void start() {
            // Clearing pending posts first keeps at most one run queued, so calling start twice
            // does not double the refresh rate.
            this.stop();
            this.postDelayed(this, 0);
        }

        public void stop() {
            // Removes every pending post of this runnable from the queue.
            this.removeCallbacks(this);
        }

    }


}
