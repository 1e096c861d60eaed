/*
 * Shows one package passed in the launching Intent and lets the user buy it from the account
 * balance, through Alipay or through WeChat, with or without a promotion verification code.
 * initParams fills the screen from the PackageDetailBean, chooses the price panel and preselects a
 * payment method; that choice lives in mAc and decides every later step. Clicks start RequestUtils
 * calls, and each reply comes back to finalOnSucess keyed by a FlagUtils identifier, which may
 * start the next request: temporary pass, AP pass, SDK payment, going online, switching account or
 * device. Payment outcomes arrive either on mHandler from the Alipay worker thread or through the
 * PayReceiver broadcast, and success continues in checkIsStartPackage.
 */
package com.soltera.smartschool.student.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.soltera.smartschool.student.bean.packagedetail.Additionals;
import com.soltera.smartschool.student.bean.packagedetail.PackageDetailBean;
import com.soltera.smartschool.student.bean.packagedetail.PhonePromotions;
import com.soltera.smartschool.student.bean.user.SsoUserBean;
import com.soltera.smartschool.student.bean.userinfo.UserBean;
import com.soltera.smartschool.student.bean.vcode.VcodeBean;
import com.soltera.smartschool.student.config.AuthConfigContext;
import com.soltera.smartschool.student.config.SsoUserInfoContext;
import com.soltera.smartschool.student.config.UserConfigContext;
import com.soltera.smartschool.student.constent.Const;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.constent.NetCons;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.ui.activity.enjoylife.mianhuatang.BillActivity;
import com.soltera.smartschool.student.ui.activity.enjoylife.mianhuatang.CottonCondyActivity;
import com.soltera.smartschool.student.user.BindCardIdActivity;
import com.soltera.smartschool.student.utils.CommUtils;
import com.soltera.smartschool.student.utils.SharedPreferenceUtil;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.utils.input.EditTextUtils;
import com.soltera.smartschool.student.view.dialog.AlertCustomDialog;
import com.soltera.smartschool.student.view.dialog.AuthenticateDialog;
import com.soltera.smartschool.student.view.time.OtherTimeButton;
import com.soltera.smartschool.student.view.toast.CustomToast;
import com.soltera.smartschool.student.zhifubao.AliayResultResponse;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageDetailActivity extends BaseActivity implements View.OnClickListener, FinalNetCallBack {

    /**
     * 套餐名称
     */
    private TextView tv_package_detail_package_name;
    /**
     * 套餐容量
     */
    private TextView tv_package_detail_capacity;
    /**
     * 可用设备数量
     */
    private LinearLayout ll_package_detail_useable_device;
    /**
     * 可用设备数量
     */
    private TextView tv_package_detail_useable_device;
    /**
     * 设备图标
     */
    private ImageView iv_package_detail_useable_device;

    /**
     * 套餐类型
     */
    private TextView tv_package_detail_type;
    /**
     * 赠送的套餐
     */
    private LinearLayout ll_extra_get_package_container;
    /**
     * 赠送的套餐添加container
     */
    private LinearLayout ll_extra_get_package;

    /**
     * Read from the "merchantId" extra, or -1 when the extra is absent. It is sent with every buy
     * request, compared with the auth merchant in checkIsStartPackage and forwarded to
     * BillActivity; the value 18 hides the phone promotion list at the end of initParams.
     */
    private int mMerchantId;
    /**
     * 套餐原价
     */
    private TextView tv_package_detail_price;
    /**
     * 优惠容器
     */
    private LinearLayout ll_package_detail_promotion_container;
    /**
     * 优惠价
     */
    private TextView tv_package_detail_promotion_price;
    /**
     * 优惠名称
     */
    private TextView tv_package_detail_promotion_name;
    /**
     * 优惠时间
     */
    private TextView tv_package_detail_promotion_time;
    /**
     * 限购容器
     */
    private LinearLayout ll_package_detail_limit_buy_container;
    /**
     * 限购总量
     */
    private TextView tv_package_detail_limit_buy_total;
    /**
     * 剩余容量
     */
    private TextView tv_package_detail_limit_buy_remain;
    /**
     * 手机优惠容器
     */
    private LinearLayout ll_promotion_phone_container;
    /**
     * 手机优惠添加项
     */
    private LinearLayout ll_promotion_phone;
    /**
     * 有效日期
     */
    private TextView tv_package_detail_effective_date;
    /**
     * 套餐说明容器
     */
    private LinearLayout ll_package_detail_desc_container;
    /**
     * 套餐说明内容
     */
    private TextView tv_package_detail_desc;
    /**
     * 加油小本本余额
     */
    private TextView tv_current_extra_money;
    /**
     * 加油小本本选项图标
     */
    private ImageView iv_package_detail_extra;
    /**
     * 加油小本本选项文字
     */
    private TextView tv_package_detail_extra;
    /**
     * 加油小本本选项容器
     */
    private RelativeLayout rl_package_detail_extra;
    /**
     * 加油小本本头部选择
     */
    private ImageView iv_package_detail_extra_top;
    /**
     * 支付宝选项图标
     */
    private ImageView iv_package_detail_zhifubao;
    /**
     * 支付宝选项文字
     */
    private TextView tv_package_detail_zhifubao;
    /**
     * 支付宝选项容器
     */
    private RelativeLayout rl_package_detail_zhifubao;
    /**
     * 支付宝支付选择标志
     */
    private ImageView iv_package_detail_zhifubao_top;
    /**
     * 微信选项图标
     */
    private ImageView iv_package_detail_weixin;
    /**
     * 微信选项文字
     */
    private TextView tv_package_detail_weixin;
    /**
     * 微信选项容器
     */
    private RelativeLayout rl_package_detail_weixin;
    /**
     * 微信支付选择标志
     */
    private ImageView iv_package_detail_weixin_top;
    /**
     * 优惠价
     */
    private TextView tv_input_promotion_get_promotion_price;
    /**
     * 原价
     */
    private TextView tv_input_promotion_old_price;
    /**
     * 发送优惠码
     */
    private OtherTimeButton btn_package_detail_send_vcode;
    /**
     * promption vcode
     */
    private EditText et_package_detail_vcode;
    /**
     * 使用vcode支付
     */
    private Button btn_package_detail_use_vcode_pay;
    /**
     * 不使用vcode支付
     */
    private Button btn_package_detail_no_use_vcode_pay;
    /**
     * vcode container
     */
    private LinearLayout ll_promotion_phone_pay_container;
    /**
     * normal pay
     */
    private Button btn_package_detail_normal_pay;

    /**
     * Deserialized from the "detail" extra and required: initParams and showPopWindow read its
     * fields directly, with no null check on the bean itself.
     */
    private PackageDetailBean packageDetailBean;
    /**
     * 支付方式：5:加油小本本支付标志位。1:支付宝标志位。4：微信标志位
     */
    private int mAc = 5;

    /**
     * Holds baseBean.mess from the latest buy reply and is overwritten by each one. With mAc 1 it
     * is handed unchanged to PayTask.pay; with mAc 4 it is parsed as a JSON object whose keys fill
     * the PayReq.
     */
    private String mPayData;
    /**
     * The what value that the Alipay worker thread uses when it posts its result to mHandler;
     * handleMessage ignores any other value.
     */
    private static final int SDK_PAY_FLAG = 1;

    private UserBean userBean;
    /**
     * Trimmed text of the vcode field, written only in dealUsePromotionPay just before
     * requestPromotionPay sends it; the other two buy paths send null instead.
     */
    private String mVcode;
    /**
     * Set to true only by cancelExtra and never cleared in this class. While it is true,
     * selectZhifubao and selectWeixin leave the balance row alone, so its disabled grey styling is
     * not overwritten by the normal styling.
     */
    private boolean noExtraFlag = false;

    /**
     * Created in a field initializer while the activity is constructed on the main thread, so
     * handleMessage runs on the main thread, where showing toasts and calling finish are allowed.
     * The blocking Alipay call runs on a separate thread and only reports back through this
     * handler.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.d("main","回调 。。。。"+msg.what);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The raw SDK result string is parsed here and only the status is used.
                    // TextUtils.equals returns false for null, so a missing status falls through
                    // to the failure toast. Only status 9000 continues to checkIsStartPackage;
                    // 8000 shows the pending toast and leaves the page open for the user.
                    AliayResultResponse payResult = new AliayResultResponse((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        checkIsStartPackage();

                    } else {
                        // “8000” 代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            CustomToast.show(UIUtils.getString(R.string.paying), Toast.LENGTH_LONG);
                        } else {
                            // 其他值就可以判断为支付失败
                            CustomToast.show(UIUtils.getString(R.string.pay_fail), Toast.LENGTH_LONG);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * The call order matters. initViews binds every field that the other two methods use,
     * initParams fills the views and registers the receiver, and initListeners attaches the
     * handlers. Calling them in another order would dereference views that are still null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_detail);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        tv_package_detail_package_name = (TextView) findViewById(R.id.tv_package_detail_package_name);
        tv_package_detail_capacity = (TextView) findViewById(R.id.tv_package_detail_capacity);
        ll_package_detail_useable_device = (LinearLayout) findViewById(R.id.ll_package_detail_useable_device);
        tv_package_detail_useable_device = (TextView) findViewById(R.id.tv_package_detail_useable_device);
        iv_package_detail_useable_device = (ImageView) findViewById(R.id.iv_package_detail_useable_device);
        tv_package_detail_type = (TextView) findViewById(R.id.tv_package_detail_type);
        ll_extra_get_package_container = (LinearLayout) findViewById(R.id.ll_extra_get_package_container);
        ll_extra_get_package = (LinearLayout) findViewById(R.id.ll_extra_get_package);
        tv_package_detail_price = (TextView) findViewById(R.id.tv_package_detail_price);
        ll_package_detail_promotion_container = (LinearLayout) findViewById(R.id.ll_package_detail_promotion_container);
        tv_package_detail_promotion_price = (TextView) findViewById(R.id.tv_package_detail_promotion_price);
        tv_package_detail_promotion_name = (TextView) findViewById(R.id.tv_package_detail_promotion_name);
        tv_package_detail_promotion_time = (TextView) findViewById(R.id.tv_package_detail_promotion_time);
        ll_package_detail_limit_buy_container = (LinearLayout) findViewById(R.id.ll_package_detail_limit_buy_container);
        tv_package_detail_limit_buy_total = (TextView) findViewById(R.id.tv_package_detail_limit_buy_total);
        tv_package_detail_limit_buy_remain = (TextView) findViewById(R.id.tv_package_detail_limit_buy_remain);
        ll_promotion_phone_container = (LinearLayout) findViewById(R.id.ll_promotion_phone_container);
        ll_promotion_phone = (LinearLayout) findViewById(R.id.ll_promotion_phone);
        tv_package_detail_effective_date = (TextView) findViewById(R.id.tv_package_detail_effective_date);
        ll_package_detail_desc_container = (LinearLayout) findViewById(R.id.ll_package_detail_desc_container);
        tv_package_detail_desc = (TextView) findViewById(R.id.tv_package_detail_desc);
        tv_current_extra_money = (TextView) findViewById(R.id.tv_current_extra_money);
        iv_package_detail_extra = (ImageView) findViewById(R.id.iv_package_detail_extra);
        tv_package_detail_extra = (TextView) findViewById(R.id.tv_package_detail_extra);
        rl_package_detail_extra = (RelativeLayout) findViewById(R.id.rl_package_detail_extra);
        iv_package_detail_extra_top = (ImageView) findViewById(R.id.iv_package_detail_extra_top);
        iv_package_detail_zhifubao = (ImageView) findViewById(R.id.iv_package_detail_zhifubao);
        tv_package_detail_zhifubao = (TextView) findViewById(R.id.tv_package_detail_zhifubao);
        rl_package_detail_zhifubao = (RelativeLayout) findViewById(R.id.rl_package_detail_zhifubao);
        iv_package_detail_zhifubao_top = (ImageView) findViewById(R.id.iv_package_detail_zhifubao_top);
        iv_package_detail_weixin = (ImageView) findViewById(R.id.iv_package_detail_weixin);
        tv_package_detail_weixin = (TextView) findViewById(R.id.tv_package_detail_weixin);
        rl_package_detail_weixin = (RelativeLayout) findViewById(R.id.rl_package_detail_weixin);
        iv_package_detail_weixin_top = (ImageView) findViewById(R.id.iv_package_detail_weixin_top);
        tv_input_promotion_get_promotion_price = (TextView) findViewById(R.id.tv_input_promotion_get_promotion_price);
        tv_input_promotion_old_price = (TextView) findViewById(R.id.tv_input_promotion_old_price);
        btn_package_detail_send_vcode = (OtherTimeButton) findViewById(R.id.btn_package_detail_send_vcode);
        et_package_detail_vcode = (EditText) findViewById(R.id.et_package_detail_vcode);
        btn_package_detail_use_vcode_pay = (Button) findViewById(R.id.btn_package_detail_use_vcode_pay);
        btn_package_detail_no_use_vcode_pay = (Button) findViewById(R.id.btn_package_detail_no_use_vcode_pay);
        ll_promotion_phone_pay_container = (LinearLayout) findViewById(R.id.ll_promotion_phone_pay_container);
        btn_package_detail_normal_pay = (Button) findViewById(R.id.btn_package_detail_normal_pay);

    }

    /**
     * Opens the device tip bubble when the device icon is tapped. The popup is focusable (last
     * constructor argument true) and wraps its content. Its text depends on bind in the same way
     * as the device row in initParams: before-string, then shareNum, then after-string. For
     * example, shareNum 3 gives the before text, then "3", then the after text.
     */
    private void showPopWindow() {
        View contentView = LayoutInflater.from(this)
                .inflate(R.layout.popup_bind_device_tip, null);
        // Alpha 204 out of 255 makes the tip background about 80 percent opaque. This changes the
        // inflated background drawable itself.
        contentView.getBackground().setAlpha(204);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置一个透明的背景，不然无法实现点击弹框外，弹框消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Measure specs of 0 mean UNSPECIFIED, so the content is measured at its natural size.
        contentView.measure(0, 0);
        int[] location = new int[2];
        iv_package_detail_useable_device.getLocationOnScreen(location);
        // With CENTER_HORIZONTAL and zero offsets the popup is placed relative to the window that
        // holds the icon, centered horizontally, not beside the icon itself. The icon is used only
        // to get that window.
        popupWindow.showAtLocation(iv_package_detail_useable_device, Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.update();
        TextView tv_device_question_tip = (TextView) contentView.findViewById(R.id.tv_device_question_tip);
        // Same rule as the device row in initParams: a bind value of 1 selects the bind-device
        // wording, and any other value selects the usable-device wording.
        if (packageDetailBean.bind == 1) {
            StringBuilder builder = new StringBuilder();
            builder.append(UIUtils.getString(R.string.package_detail_bind_device_tip_before))
                    .append(packageDetailBean.shareNum)
                    .append(UIUtils.getString(R.string.package_detail_bind_device_tip_after));
            tv_device_question_tip.setText(builder.toString());
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(UIUtils.getString(R.string.package_detail_useable_device_tip_before))
                    .append(packageDetailBean.shareNum)
                    .append(UIUtils.getString(R.string.package_detail_useable_device_tip_after));
            tv_device_question_tip.setText(builder.toString());
        }

    }

    /**
     * Created and registered in initParams and unregistered in onDestroy, so it listens only while
     * this page exists.
     */
    private PayReceiver mReceiver;

    /**
     * An inner, non-static class, so onReceive can call checkIsStartPackage and getString on this
     * activity. Result 0 continues as a successful payment, -1 shows the failure toast and -2
     * shows the cancel toast. It uses showOne, whereas the Alipay handler uses show.
     */
    public class PayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The default of 1 matches no case, so a broadcast that carries no "result" extra
            // changes nothing.
            int result = intent.getIntExtra("result", 1);
            LogUtil.d("main", "paymentActivity我收到了，自定义的广播。。。" + result);
            switch (result) {
                case 0:
                    checkIsStartPackage();

                    break;
                case -1:

                    CustomToast.showOne(getString(R.string.pay_fail), Toast.LENGTH_LONG);

                    break;
                case -2:

                    CustomToast.showOne(getString(R.string.pay_cancel), Toast.LENGTH_LONG);

                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Registers dynamically for the single action "com.soltera.marshmallow.pay". Because it is
     * registered from the main thread without a handler argument, onReceive also runs on the main
     * thread.
     */
    private void regcistBroadcast(PayReceiver mReceiver2) {
        // new IntentFilter 配置intent过滤器
        IntentFilter intentFilter = new IntentFilter();

        // 往过滤器中添加action， 想收到这个广播，过滤器里就要配置这个过滤条件
        intentFilter.addAction("com.soltera.marshmallow.pay");
        // 注册广播接收者

        registerReceiver(mReceiver2,intentFilter);


    }

    /**
     * Fills every section of the page from packageDetailBean and then preselects a payment method.
     * With no phone promotions, or when Utils.checkPhone returns -1, the normal pay button stays.
     * Otherwise the vcode panel replaces it and shows the prices that the two vcode buttons will
     * use. A later tap on a payment row can still change mAc.
     */
    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.package_detail_title));
        userBean = UserConfigContext.getUserBean();
        mReceiver = new PayReceiver();
        regcistBroadcast(mReceiver);

        Intent intent = getIntent();
        // Stays -1 when the extra is absent. That id is then sent to the server, and it can only
        // equal authBean.merchantId in checkIsStartPackage if the auth bean also holds -1.
        mMerchantId = intent.getIntExtra("merchantId", -1);
        packageDetailBean = (PackageDetailBean) intent.getSerializableExtra("detail");
        tv_package_detail_package_name.setText(packageDetailBean.packageName);
        // Capacity and unit are joined with nothing between them; for example, capacity 30 with
        // unit string "h" shows "30h".
        tv_package_detail_capacity.setText(packageDetailBean.capacity + packageDetailBean.packageUnitStr);
        // The device row appears only when packageTypeStr equals the literal "包时". Any other
        // value, including null, hides the row, because equals is called on the literal.
        if ("包时".equals(packageDetailBean.packageTypeStr)) {
            ll_package_detail_useable_device.setVisibility(View.VISIBLE);
            if (packageDetailBean.bind == 1) {//绑定设备优先提示绑定设备数量
                StringBuilder builder = new StringBuilder();
                builder.append(UIUtils.getString(R.string.package_detail_bind_device))
                        .append(packageDetailBean.shareNum);
                // The red span runs from just after the last ":" to the end, so it covers only the
                // appended shareNum. For example, in "...:2" only "2" is red. If the string
                // resource has no ":", lastIndexOf returns -1, the span starts at 0 and the whole
                // text turns red.
                Spannable span = new SpannableString(builder.toString());
                span.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.comm_red)),
                        builder.toString().lastIndexOf(":") + 1, builder.toString().length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_package_detail_useable_device.setText(span);
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append(UIUtils.getString(R.string.package_detail_useable_device))
                        .append(packageDetailBean.shareNum);
                Spannable span = new SpannableString(builder.toString());
                span.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.comm_red)),
                        builder.toString().lastIndexOf(":") + 1, builder.toString().length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_package_detail_useable_device.setText(span);
            }
        } else {
            ll_package_detail_useable_device.setVisibility(View.GONE);
        }

        // Shows the type in brackets, for example "[包时]"; a null type appears as "[null]" because
        // of string concatenation.
        tv_package_detail_type.setText("[" + packageDetailBean.packageTypeStr + "]");
        if (!TextUtils.isEmpty(packageDetailBean.description)) {
            ll_package_detail_desc_container.setVisibility(View.VISIBLE);
            tv_package_detail_desc.setText(packageDetailBean.description);
        } else {
            ll_package_detail_desc_container.setVisibility(View.GONE);
        }

        // A non-null list shows the container even when the list is empty, which leaves an empty
        // block on screen. Each entry adds one plain TextView holding its name, with a small
        // bottom padding. Views are only ever added to this layout, never removed.
        if (packageDetailBean.additionals != null) {
            ll_extra_get_package_container.setVisibility(View.VISIBLE);
            for (Additionals additionalsBean : packageDetailBean.additionals) {
                TextView textview = new TextView(this);
                textview.setText(additionalsBean.name);
                textview.setPadding(0, 0, 0, Utils.pxTodp(this, 5));
                ll_extra_get_package.addView(textview);
            }
        } else {
            ll_extra_get_package_container.setVisibility(View.GONE);
        }

        /**
         * 套餐价格处理，显示涉及两个角度，有无优惠策略
         *
         * 1、初始显示。
         * 如果没有优惠策略，处理比较简单tv_package_detail_promotion_price  两个位置合并一个位置
         *
         * 2、支付
         * 如果有手机优惠，弹出输入输入框。那么原价和优惠价决定支付价格
         *
         *
         * 如果没有手机优惠，那么只存在原价和优惠价格
         */

        if (packageDetailBean.promotion == null) {

            // Without a promotion the separate promotion-price view is hidden and oldPrice is
            // shown alone in the normal price style.
            tv_package_detail_promotion_price.setVisibility(View.GONE);
            tv_package_detail_price.setText(Utils.setStyleMoney(String.valueOf(packageDetailBean.oldPrice)));

        } else {
            // With a promotion, promotionPrice takes the main position and oldPrice turns grey
            // with a strike-through line.
            tv_package_detail_promotion_price.setVisibility(View.VISIBLE);
            tv_package_detail_promotion_price.setText(Utils.setStyleMoney(String.valueOf(packageDetailBean.promotionPrice)));
            tv_package_detail_price.setText(Utils.setStyleMoney(String.valueOf(packageDetailBean.oldPrice)));
            tv_package_detail_price.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
            // OR-ing the flag keeps the paint flags already set, such as anti-aliasing, and only
            // adds the strike-through.
            tv_package_detail_price.getPaint().setFlags(tv_package_detail_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        if (packageDetailBean.promotion == null) {
            ll_package_detail_promotion_container.setVisibility(View.GONE);
        } else {
            ll_package_detail_promotion_container.setVisibility(View.VISIBLE);
            // Builds "name discount unit" and colors only the discount part. Example: "Name 8X"
            // with unit "X" gives startIndex 4 (the last space) and endIndex 6 (the last unit), so
            // the red span is [5,6), which is "8". Because the unit is appended last, lastIndexOf
            // always finds that copy even if the name also contains it.
            StringBuilder builder = new StringBuilder();
            builder.append(packageDetailBean.promotion.name)
                    .append(" ")
                    .append(Utils.getDiscount(packageDetailBean.promotion.discount))
                    .append(UIUtils.getString(R.string.package_detail_discount_unit));
            String promotionContent = builder.toString();
            tv_package_detail_promotion_name.setText(promotionContent);
            int startIndex = promotionContent.lastIndexOf(" ");
            int endIndex = promotionContent.lastIndexOf(UIUtils.getString(R.string.package_detail_discount_unit));
            setSelectTextColor(tv_package_detail_promotion_name, startIndex + 1, endIndex,
                    R.color.comm_red);

            // Builds the time range as start, middle text, end; null times appear as "null"
            // through concatenation.
            tv_package_detail_promotion_time.setText(packageDetailBean.promotion.startTimeStr
                    + UIUtils.getString(R.string.package_detail_promotion_time_middle)
                    + packageDetailBean.promotion.endTimeStr);

            // A null limit_count means the promotion has no purchase limit, so the limit row is
            // hidden. Otherwise the total limit and promotion_package_remain are shown, each
            // followed by the same unit string.
            if (packageDetailBean.promotion.limit_count == null) {
                ll_package_detail_limit_buy_container.setVisibility(View.GONE);
            } else {
                ll_package_detail_limit_buy_container.setVisibility(View.VISIBLE);
                tv_package_detail_limit_buy_total.setText(packageDetailBean.promotion.limit_count +
                        UIUtils.getString(R.string.package_detail_limit_buy_unit));
                tv_package_detail_limit_buy_remain.setText(packageDetailBean.promotion_package_remain +
                        UIUtils.getString(R.string.package_detail_limit_buy_unit));

            }

        }

        // A null expiry date shows the permanent text; any other value is placed between the two
        // parts of the "use before" text.
        if (packageDetailBean.expiredDateStr == null) {
            //永久
            tv_package_detail_effective_date.setText(UIUtils.getString(R.string.package_detail_foever));
        } else {
            tv_package_detail_effective_date.setText(
                    UIUtils.getString(R.string.package_detail_please_use_before)
                            + packageDetailBean.expiredDateStr
                            + UIUtils.getString(R.string.package_detail_please_use_after));
        }

        // Shows the balance that every later balance-versus-price comparison uses.
        tv_current_extra_money.setText(Utils.setStyleMoney(String.valueOf(packageDetailBean.usableMoney)));

        // No phone promotions. The balance is compared with oldPrice when there is no promotion
        // and with price when there is one. If the balance is enough, the balance payment is
        // selected; otherwise Alipay is selected and the balance row is disabled. Example:
        // usableMoney 20 and oldPrice 30 without a promotion gives 20 < 30, so mAc becomes 1 and
        // the balance row turns grey and stops responding to clicks.
        if (packageDetailBean.phonePromotions == null) {
            ll_promotion_phone_container.setVisibility(View.GONE);
            /**
             * 无优惠按原价判断余额，有优惠按实付价判断，并筛选是否库存>0。
             */
            if(packageDetailBean.promotion ==null){
                if (packageDetailBean.usableMoney >= packageDetailBean.oldPrice) {
                    //选择加油小本本
                    selectExtra();
                } else {
                    //选择支付宝
                    selectZhifubao();
                    //取消使用加油小本本
                    cancelExtra();
                }


            }else{
                if (packageDetailBean.usableMoney >= packageDetailBean.price) {
                    //选择加油小本本
                    selectExtra();
                } else {
                    //选择支付宝
                    selectZhifubao();
                    //取消使用加油小本本
                    cancelExtra();
                }
                // Only a limited promotion can run out. When promotion_package_remain is 0 or
                // less, the normal pay button is relabelled with the no-promotion text plus
                // oldPrice. Otherwise the button keeps the label from the layout.
                if (packageDetailBean.promotion.limit_count != null) {
                    if(packageDetailBean.promotion_package_remain<=0){
                        //如果没有库存
                        btn_package_detail_normal_pay.setText(UIUtils.getString(R.string.package_detail_no_limit_promotion_pay)
                                + Utils.setStyleMoney(String.valueOf(packageDetailBean.oldPrice)));
                    }
                }
            }


        } else {
            ll_promotion_phone_container.setVisibility(View.VISIBLE);
            // One TextView is added per phone promotion: the name, then phoneList.toString(), then
            // the "only" string, then the price. For a chosen entry, setSelectTextColor colors
            // from the last "only" string to the end, so both the word and the price are red.
            for (PhonePromotions phonePromotionsBean : packageDetailBean.phonePromotions) {
                TextView promotionPhone = new TextView(this);
                StringBuilder builder = new StringBuilder();
                builder.append(phonePromotionsBean.name)
                        .append(phonePromotionsBean.phoneList.toString())
                        .append(UIUtils.getString(R.string.package_detail_only))
                        .append(Utils.setStyleMoney(String.valueOf(phonePromotionsBean.price)));
                String result = builder.toString();
                promotionPhone.setText(result);
                ll_promotion_phone.addView(promotionPhone);
                if (phonePromotionsBean.chosed) {
                    setSelectTextColor(promotionPhone,
                            result.lastIndexOf(UIUtils.getString(R.string.package_detail_only)),
                            result.length(), R.color.comm_red);
                }
            }

            // When Utils.checkPhone returns -1, the page uses the same balance rule and stock
            // label as the branch with no phone promotions. Any other return value switches the
            // page to the vcode panel.
            if (Utils.checkPhone(packageDetailBean.phonePromotions) == -1) {
                /**
                 * 无优惠按原价判断余额，有优惠按实付价判断，并筛选是否库存>0。
                 */
                if(packageDetailBean.promotion ==null){
                    if (packageDetailBean.usableMoney >= packageDetailBean.oldPrice) {
                        //选择加油小本本
                        selectExtra();
                    } else {
                        //选择支付宝
                        selectZhifubao();
                        //取消使用加油小本本
                        cancelExtra();
                    }


                }else{
                    if (packageDetailBean.usableMoney >= packageDetailBean.price) {
                        //选择加油小本本
                        selectExtra();
                    } else {
                        //选择支付宝
                        selectZhifubao();
                        //取消使用加油小本本
                        cancelExtra();
                    }
                    if (packageDetailBean.promotion.limit_count != null) {
                        if(packageDetailBean.promotion_package_remain<=0){
                            //如果没有库存
                            btn_package_detail_normal_pay.setText(UIUtils.getString(R.string.package_detail_no_limit_promotion_pay)
                                    + Utils.setStyleMoney(String.valueOf(packageDetailBean.oldPrice)));
                        }
                    }
                }

            } else {
                // Swaps the payment controls: the single normal pay button is hidden and the panel
                // with the send-code button, code field and use / no-use buttons is shown.
                btn_package_detail_normal_pay.setVisibility(View.GONE);
                ll_promotion_phone_pay_container.setVisibility(View.VISIBLE);
                // No general promotion. The struck-through label shows oldPrice, the highlighted
                // label shows price, and the no-use button names oldPrice.
                if (packageDetailBean.promotion == null) {
                    tv_input_promotion_old_price.setText(Utils.setStyleMoney(String.valueOf(packageDetailBean.oldPrice)));
                    tv_input_promotion_old_price.getPaint().setFlags(tv_input_promotion_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    tv_input_promotion_get_promotion_price.setText(Utils.setStyleMoney(String.valueOf(packageDetailBean.price)));

                    btn_package_detail_no_use_vcode_pay.setText(UIUtils.getString(R.string.package_detail_not_use_promotion_and_continue_pay)
                            + Utils.setStyleMoney(String.valueOf(packageDetailBean.oldPrice)));
                    /**
                     * 此处一定包含原价，但一定没有优惠。
                     */
                    if (packageDetailBean.usableMoney >= packageDetailBean.price) {
                        //选择加油小本本
                        selectExtra();
                    } else {
                        //选择支付宝
                        selectZhifubao();
                        //取消使用加油小本本
                        cancelExtra();

                    }
                } else {
                    // With a promotion, the strike-through is set first because every sub-branch
                    // below fills this label. The highlighted label always shows price, while the
                    // struck-through label and the no-use button depend on stock. Example:
                    // oldPrice 30, promotionPrice 25, price 20 and a limit with remain 0 gives
                    // labels 30 / 20 and a no-use button of 30. With remain 3 it gives 25 / 20 and
                    // a button of 25.
                    tv_input_promotion_old_price.getPaint().setFlags(tv_input_promotion_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    tv_input_promotion_get_promotion_price.setText(Utils.setStyleMoney(String.valueOf(packageDetailBean.price)));
                    if (packageDetailBean.promotion.limit_count != null) {
                        /**
                         * 此种情况是有库存限制
                         */
                        /**
                         * 此处判断是否有库存
                         */
                        if (packageDetailBean.promotion_package_remain <= 0) {
                            /**
                             * 当前没有库存，按原价显示
                             */
                            tv_input_promotion_old_price.setText(Utils.setStyleMoney(String.valueOf(packageDetailBean.oldPrice)));
                            btn_package_detail_no_use_vcode_pay.setText(UIUtils.getString(R.string.package_detail_not_use_promotion_and_continue_pay)
                                    + Utils.setStyleMoney(String.valueOf(packageDetailBean.oldPrice)));
                        } else {
                            /**
                             * 有库存，那么填写vcode输入框
                             * 要判断赋值价格，也就是原价和优惠价不一样
                             */
                            tv_input_promotion_old_price.setText(Utils.setStyleMoney(String.valueOf(packageDetailBean.promotionPrice)));
                            btn_package_detail_no_use_vcode_pay.setText(UIUtils.getString(R.string.package_detail_not_use_promotion_and_continue_pay)
                                    + Utils.setStyleMoney(String.valueOf(packageDetailBean.promotionPrice)));
                        }

                    } else {
                        //不需要验证库存，那么此时原价和优惠价不一致
                        tv_input_promotion_old_price.setText(Utils.setStyleMoney(String.valueOf(packageDetailBean.promotionPrice)));
                        btn_package_detail_no_use_vcode_pay.setText(UIUtils.getString(R.string.package_detail_not_use_promotion_and_continue_pay)
                                + Utils.setStyleMoney(String.valueOf(packageDetailBean.promotionPrice)));
                    }

                    /**
                     * 此处一定包含原价，可能包含优惠。
                     */
                    if (packageDetailBean.usableMoney >= packageDetailBean.price) {
                        //选择加油小本本
                        selectExtra();
                    } else {
                        //选择支付宝
                        selectZhifubao();
                        //取消使用加油小本本
                        cancelExtra();
                    }

                }


            }

        }

        // Runs after all other layout decisions and hides only the phone promotion list. The vcode
        // panel and the normal pay button keep whatever visibility was chosen above.
        if (mMerchantId == 18) {
            ll_promotion_phone_container.setVisibility(View.GONE);
        }

    }

    /**
     * Rebuilds the span from the view's plain text, so any span set earlier on that view is
     * dropped and only this color range remains. beginIndex and endIndex must satisfy 0 <= begin
     * <= end <= length, or setSpan throws IndexOutOfBoundsException.
     */
    public void setSelectTextColor(TextView textView, int beginIndex, int endIndex, int colorId) {
        //要显示成多种颜色的字符串
        String str = textView.getText().toString();
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        style.setSpan(new ForegroundColorSpan(UIUtils.getColor(colorId)), beginIndex, endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(style);
    }

    /**
     * Routes every button and payment row to this activity's onClick. The text watcher and the
     * countdown finish listener only restore the look of the vcode controls.
     */
    @Override
    protected void initListeners() {
        super.initListeners();
        iv_package_detail_useable_device.setOnClickListener(this);
        rl_package_detail_extra.setOnClickListener(this);
        rl_package_detail_zhifubao.setOnClickListener(this);
        rl_package_detail_weixin.setOnClickListener(this);
        btn_package_detail_send_vcode.setOnClickListener(this);
        btn_package_detail_use_vcode_pay.setOnClickListener(this);
        btn_package_detail_no_use_vcode_pay.setOnClickListener(this);
        btn_package_detail_normal_pay.setOnClickListener(this);
        et_package_detail_vcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit replaces the red error border from dealUsePromotionPay with the focus
                // style. The 5dp left padding is set again after each background change so the
                // text keeps the same inset.
                EditTextUtils.setBackground(et_package_detail_vcode, R.drawable.custom_editext_focus_blue_shape);
                et_package_detail_vcode.setPadding(Utils.dpToPx(PackageDetailActivity.this, 5), 0, 0, 0);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        btn_package_detail_send_vcode.setOnFinishListener(new OtherTimeButton.OnFinishListener() {
            @Override
            public void onFinish() {
                // When the countdown ends, the button label goes back to the get-code text so the
                // user can request a new code.
                btn_package_detail_send_vcode.setText(UIUtils.getString(R.string.get_promotion_vcode));
            }
        });

    }

    @Override
    public void onClick(View v) {

        // The base class sees the click first; then the view id picks the handler. Ids not listed
        // here are ignored.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_package_detail_useable_device:
                dealClickUseableDevice();
                break;
            case R.id.rl_package_detail_extra:
                //选择加油小本本
                selectExtra();

                break;
            case R.id.rl_package_detail_zhifubao:
                //选择支付宝
                selectZhifubao();
                break;
            case R.id.rl_package_detail_weixin:
                //选择微信
                selectWeixin();

                break;
            case R.id.btn_package_detail_send_vcode:
                //发送优惠码
                dealSendPromotionVcode();
                break;
            case R.id.btn_package_detail_use_vcode_pay:
                //使用优惠码支付
                dealUsePromotionPay();
                break;
            case R.id.btn_package_detail_no_use_vcode_pay:
                //不使用优惠码支付
                dealNoUsePromotionPay();
                break;
            case R.id.btn_package_detail_normal_pay:
                dealNormalPay();
                break;
            default:
                break;
        }
    }

    private void dealClickUseableDevice() {
        showPopWindow();
    }

    /**
     * Disables the balance row, so its clicks no longer reach selectExtra, and sets noExtraFlag so
     * the other select methods leave its grey look alone. It does not change mAc; initParams
     * therefore calls selectZhifubao first so that the method in use is Alipay.
     */
    public void cancelExtra() {
        /**
         * 取消加油小本本支付选项
         */
        noExtraFlag = true;
        rl_package_detail_extra.setEnabled(false);

        rl_package_detail_extra.setBackgroundResource(R.drawable.paymethod_no_select_shape);
        iv_package_detail_extra.setBackgroundResource(R.mipmap.extra_money_cancel_icon);
        tv_package_detail_extra.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
        iv_package_detail_extra_top.setVisibility(View.GONE);

    }

    /**
     * Sets mAc to 5 and highlights the balance row while resetting both other rows. It does not
     * check noExtraFlag; it stays unreachable from clicks after cancelExtra only because the row
     * is disabled.
     */
    public void selectExtra() {
        /**
         * 选择加油小本本支付选项
         * 其他置为默认
         */

        mAc = 5;

        rl_package_detail_extra.setBackgroundResource(R.drawable.extra_select_shape);
        iv_package_detail_extra.setBackgroundResource(R.mipmap.extra_money_select_icon);
        tv_package_detail_extra.setTextColor(UIUtils.getColor(R.color.comm_white));
        iv_package_detail_extra_top.setVisibility(View.VISIBLE);


        rl_package_detail_zhifubao.setBackgroundResource(R.drawable.paymethod_no_select_shape);
        iv_package_detail_zhifubao.setBackgroundResource(R.mipmap.zhifubao_money_normal_icon);
        tv_package_detail_zhifubao.setTextColor(UIUtils.getColor(R.color.comm_black));
        iv_package_detail_zhifubao_top.setVisibility(View.GONE);


        rl_package_detail_weixin.setBackgroundResource(R.drawable.paymethod_no_select_shape);
        iv_package_detail_weixin.setBackgroundResource(R.mipmap.weixin_money_normal_icon);
        tv_package_detail_weixin.setTextColor(UIUtils.getColor(R.color.comm_black));
        iv_package_detail_weixin_top.setVisibility(View.GONE);
    }

    /**
     * Sets mAc to 1, highlights the Alipay row and resets the WeChat row. The balance row is reset
     * to its normal look only while it has not been disabled by cancelExtra.
     */
    public void selectZhifubao() {
        /**
         * 选择支付宝支付选项
         * 其他置为默认
         */
        mAc = 1;

        if(!noExtraFlag){
            rl_package_detail_extra.setBackgroundResource(R.drawable.paymethod_no_select_shape);
            iv_package_detail_extra.setBackgroundResource(R.mipmap.extra_money_normal_icon);
            tv_package_detail_extra.setTextColor(UIUtils.getColor(R.color.comm_black));
            iv_package_detail_extra_top.setVisibility(View.GONE);
        }

        rl_package_detail_zhifubao.setBackgroundResource(R.drawable.zhifubao_select_shape);
        iv_package_detail_zhifubao.setBackgroundResource(R.mipmap.zhifubao_money_select_icon);
        tv_package_detail_zhifubao.setTextColor(UIUtils.getColor(R.color.comm_white));
        iv_package_detail_zhifubao_top.setVisibility(View.VISIBLE);

        rl_package_detail_weixin.setBackgroundResource(R.drawable.paymethod_no_select_shape);
        iv_package_detail_weixin.setBackgroundResource(R.mipmap.weixin_money_normal_icon);
        tv_package_detail_weixin.setTextColor(UIUtils.getColor(R.color.comm_black));
        iv_package_detail_weixin_top.setVisibility(View.GONE);
    }

    /**
     * Sets mAc to 4, highlights the WeChat row and resets the Alipay row, with the same
     * noExtraFlag guard on the balance row as selectZhifubao.
     */
    public void selectWeixin() {
        /**
         * 选择微信支付选项
         * 其他置为默认
         */
        mAc = 4;

        if(!noExtraFlag){
            rl_package_detail_extra.setBackgroundResource(R.drawable.paymethod_no_select_shape);
            iv_package_detail_extra.setBackgroundResource(R.mipmap.extra_money_normal_icon);
            tv_package_detail_extra.setTextColor(UIUtils.getColor(R.color.comm_black));
            iv_package_detail_extra_top.setVisibility(View.GONE);
        }

        rl_package_detail_zhifubao.setBackgroundResource(R.drawable.paymethod_no_select_shape);
        iv_package_detail_zhifubao.setBackgroundResource(R.mipmap.zhifubao_money_normal_icon);
        tv_package_detail_zhifubao.setTextColor(UIUtils.getColor(R.color.comm_black));
        iv_package_detail_zhifubao_top.setVisibility(View.GONE);

        rl_package_detail_weixin.setBackgroundResource(R.drawable.weixin_select_shape);
        iv_package_detail_weixin.setBackgroundResource(R.mipmap.weixin_money_select_icon);
        tv_package_detail_weixin.setTextColor(UIUtils.getColor(R.color.comm_white));
        iv_package_detail_weixin_top.setVisibility(View.VISIBLE);
    }

    /**
     * Ignores rapid repeat taps, then stores the trimmed code in mVcode. A code that passes
     * Utils.isVcode is sent with the buy request; an empty code or a code in the wrong format
     * shows its own toast and a red field border, and no request is sent.
     */
    private void dealUsePromotionPay() {
        /**
         * 使用优惠码支付
         * 验证优惠码是否合法
         */
        if (CommUtils.isFastDoubleClick()) {
            return;
        }
        mVcode = et_package_detail_vcode.getText().toString().trim();
        if (Utils.isVcode(mVcode)) {
            requestPromotionPay();
        } else {
            if (TextUtils.isEmpty(mVcode)) {
                CustomToast.show(getString(R.string.promotion_vcode_not_null), Toast.LENGTH_LONG);

                //设置边框为红色
                EditTextUtils.setBackground(et_package_detail_vcode, R.drawable.custom_editext_error_shape);
                et_package_detail_vcode.setPadding(Utils.dpToPx(this, 5), 0, 0, 0);
            } else if (!Utils.isVcode(mVcode)) {
                CustomToast.show(getString(R.string.promotion_vcode_style_error), Toast.LENGTH_LONG);
                //设置边框为红色
                EditTextUtils.setBackground(et_package_detail_vcode, R.drawable.custom_editext_error_shape);
                et_package_detail_vcode.setPadding(Utils.dpToPx(this, 5), 0, 0, 0);

            }
        }

    }

    /**
     * Ignores rapid repeat taps, then sends the buy request with the current mAc and no code.
     */
    private void dealNormalPay() {
        /**
         * 正常支付
         */
        if (CommUtils.isFastDoubleClick()) {
            return;
        }
        requestNormalPay();
    }

    /**
     * Ignores rapid repeat taps before asking the server to send a promotion code; the countdown
     * starts only after a successful reply.
     */
    private void dealSendPromotionVcode() {
        /**
         * 发送优惠码
         */
        if (CommUtils.isFastDoubleClick()) {
            return;
        }
        SendPromotionVcode();
    }

    /**
     * Ignores rapid repeat taps. This buy request carries no code even if the field has text.
     */
    private void dealNoUsePromotionPay() {
        /**
         * 不使用优惠码支付
         */
        if (CommUtils.isFastDoubleClick()) {
            return;
        }
        //vcode 为空
        requestNoUsePromotionPay();
    }


    /**
     * Same request as requestNoUsePromotionPay: merchant, package, current mAc and a null code.
     * The button tapped only changes which label the user saw.
     */
    private void requestNormalPay() {
        RequestUtils.newBuilder(this).requestBuyPackage(mMerchantId, packageDetailBean.packageId,
                mAc, null);
    }

    private void SendPromotionVcode() {
        RequestUtils.newBuilder(this).requestPromotionVcode();
    }

    /**
     * Shows the progress dialog only for these five identifiers. The temporary-pass, AP-pass and
     * pay-result replies rely on the dialog still being open from an earlier step, and each of
     * them removes it itself. The balance, Alipay and WeChat paths therefore keep one dialog open
     * across several chained requests.
     */
    @Override
    public void finalPreExecute(Request request, int identify) {
        switch (identify) {
            case FlagUtils.BUY_PACKAGE_FLAG:
            case FlagUtils.SEND_PROMOTION_VCODE_FLAG:
            case FlagUtils.GO_LINE_FLAG:
            case FlagUtils.SWITCH_ACCOUNT_FLAG:
            case FlagUtils.SWITCH_DEVICE_FLAG:
                showProgressDialog(null);
                break;
            default:
                break;
        }

    }

    /**
     * Single reply handler for every request started here, chosen by identify. Each branch reads
     * the server code and either finishes the flow, shows a dialog or toast, or starts the next
     * request. Replies whose identifier has no branch are ignored. A branch that starts another
     * request leaves the progress dialog open; every other outcome removes it.
     */
    @Override
    public void finalOnSucess(Object response, int identify) {
        if (identify == FlagUtils.BUY_PACKAGE_FLAG) {
            /**
             * 购买套餐返回
             */
            btn_package_detail_send_vcode.resetTimer();
            // Every buy reply, whatever its code, stops the code countdown and restores the button
            // label, so a new code can be requested for the next attempt.
            btn_package_detail_send_vcode.setText(UIUtils.getString(R.string.get_promotion_vcode));
            // Declared final because the bill dialog listener below reads baseBean.desc after this
            // method has returned.
            final BaseBean baseBean = (BaseBean) response;
            mPayData = baseBean.mess;
            if (baseBean.code == 200) {
                // mAc 5 means the server has already charged the balance, so nothing further is
                // needed before checkIsStartPackage. mAc 1 or 4 still needs the payment SDK, with
                // mPayData holding its input.
                if (mAc == 5) {
                    /**
                     * 加油小本本支付成功，检查是否启用新套餐
                     */

                    removeProgressDialog();
                    checkIsStartPackage();
                } else {
                    // Without an auth bean the payment SDK is called at once. With one, the online
                    // flag decides; it defaults to false, so a missing preference counts as
                    // offline and triggers the temporary pass first.
                    AuthBean authBean = AuthConfigContext.getAuthBean();
                    if (authBean == null) {
                        dealCharge();
                    } else {
                        /**
                         * 在线则直接支付，否则先请求临时放行
                         */
                        if (SharedPreferenceUtil.getInstance().getBoolean(Const.IS_ONLINE, false)) {
                            dealCharge();
                        } else {
                            requestTempPass();
                        }
                    }
                }


            } else if (baseBean.code == 230) {
                // Code 230 is handled exactly like a successful balance payment.
                removeProgressDialog();
                checkIsStartPackage();
            } else if (baseBean.code == 399
                    || baseBean.code == 403
                    ) {
                // Codes 399 and 403 show a non-cancelable dialog. Confirming opens
                // BindCardIdActivity while this page stays open; the cancel button does nothing
                // beyond closing the dialog.
                removeProgressDialog();
                AuthenticateDialog dialog = new AuthenticateDialog(this).builder();
                dialog.setMsg(getString(R.string.dialog_not_permission_and_you_not_to_buy));
                dialog.setCancelable(false);
                dialog.setPositiveButton(getString(R.string.dialog_authenticate_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //添加认证信息
                        Intent intent = new Intent(PackageDetailActivity.this, BindCardIdActivity.class);
                        startActivity(intent);
                    }
                }).setNegativeButton(getString(R.string.dialog_authenticate_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
            } else if (baseBean.code == 2017) {
                /**
                 * 有账单，提示查看账单
                 */
                removeProgressDialog();
                // Code 2017 offers the bill page. BillActivity receives this merchant id and the
                // reply's desc as "type"; cancel closes only the dialog.
                AlertCustomDialog dialog = new AlertCustomDialog(this).builder();
                dialog.setTitle(UIUtils.getString(R.string.tip));
                dialog.setMsg(UIUtils.getString(R.string.dialog_have_bill_msg));
                dialog.setCancelable(false);

                dialog.setPositiveButton(UIUtils.getString(R.string.dialog_have_bill_confirm),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(PackageDetailActivity.this, BillActivity.class);
                                intent.putExtra("merchantId", mMerchantId);
                                intent.putExtra("type",baseBean.desc);
                                startActivity(intent);

                            }
                        }).setNegativeButton(UIUtils.getString(R.string.dialog_have_bill_cancel),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show();
            } else {
                removeProgressDialog();
                CustomToast.show(baseBean.mess, Toast.LENGTH_LONG);
            }
        } else if (identify == FlagUtils.SEND_PROMOTION_VCODE_FLAG) {
            // Code 200 means mess holds a JSON object that fastjson maps to VcodeBean. The
            // countdown starts for NetCons.TIME_COUNTDOWN, and the server's response text is
            // shown.
            removeProgressDialog();
            BaseBean baseBean = (BaseBean) response;
            String responseStr = baseBean.mess;
            if (baseBean.code == 200) {
                VcodeBean vcodeBean = JSON.parseObject(responseStr, VcodeBean.class);
                btn_package_detail_send_vcode.setAllTime(NetCons.TIME_COUNTDOWN);
                btn_package_detail_send_vcode.startTimer(btn_package_detail_send_vcode);
                CustomToast.show(vcodeBean.response, Toast.LENGTH_LONG);
            } else {
                CustomToast.show(baseBean.mess, Toast.LENGTH_LONG);
            }


        } else if (identify == FlagUtils.TEMPPASS_FLAG) {
            // Temporary pass reply. Code 200 goes on to the AP pass for the chosen SDK, and the
            // dialog stays open. Code 400 shows a dialog whose confirm button calls dealCharge
            // anyway. Any other code ends the flow with the server message.
            BaseBean baseBean = (BaseBean) response;
            if (baseBean.code == 200) {
                requestPayApPass();
            } else if (baseBean.code == 400) {
                removeProgressDialog();
                AlertCustomDialog dialog = new AlertCustomDialog(this).builder();
                dialog.setTitle(UIUtils.getString(R.string.tip));
                dialog.setMsg(UIUtils.getString(R.string.dialog_temp_pass_mess));
                dialog.setCancelable(false);
                dialog.setPositiveButton(UIUtils.getString(R.string.dialog_temp_pass_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Runs dealCharge without the pass; the progress dialog was already
                        // removed, and dealCharge only removes it again.
                        dealCharge();
                    }
                }).setNegativeButton(UIUtils.getString(R.string.dialog_temp_pass_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).show();

            } else {
                removeProgressDialog();
                CustomToast.show(baseBean.mess, Toast.LENGTH_LONG);
            }

        } else if (identify == FlagUtils.PAY_RESULT_FLAG) {
            /**
             * 请求上线返回
             */
            removeProgressDialog();
            BaseBean baseBean = (BaseBean) response;
            // A confirmed payment result continues like any other success; a failure shows the
            // server message and keeps the page.
            if (baseBean.code == 200) {
                checkIsStartPackage();

            } else {
                CustomToast.show(baseBean.mess, Toast.LENGTH_LONG);
            }

        } else if (identify == FlagUtils.PAY_PASS_FLAG) {
            /**
             *请求验证ap
             */

            String mess = (String) response;
            LogUtil.d("main", "ap:::::" + mess);

            if (TextUtils.isEmpty(mess)) {

                dealCharge();

            } else {
                removeProgressDialog();
                CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
            }
        } else if (identify == FlagUtils.NORMAL_PASS_FLAG) {
            /**
             * 请求临时ap
             */
            removeProgressDialog();
            String mess = (String) response;
            LogUtil.d("main", "ap:::::" + mess);

            // Only the exact body "302" counts as success. CLEAR_TOP makes the system close any
            // activities above an existing CottonCondyActivity instance in the task, and finish
            // closes this page in either case.
            if ("302".equals(mess)) {
                CustomToast.show(UIUtils.getString(R.string.authenticate_success), Toast.LENGTH_LONG);
                Intent intentCotton = new Intent(this, CottonCondyActivity.class);
                intentCotton.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentCotton);
                finish();

            } else {
                CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
            }


        } else if (identify == FlagUtils.GO_LINE_FLAG) {
            // Reply to the go-online request from checkIsStartPackage. Code 201 continues with the
            // normal AP pass and keeps the dialog. Code 1006 offers an account switch, 1007 offers
            // a device switch, and 399/403 offer authentication. Both switch dialogs are
            // non-cancelable, and their negative buttons leave the page open.
            BaseBean baseBean = (BaseBean) response;
            String responseStr = baseBean.mess;
            if (baseBean.code == 201) {
                /**
                 * 获取走线流程数据返回
                 */
                requestApPass();

            } else if (baseBean.code == 1006) {
                removeProgressDialog();
                AlertCustomDialog dialog = new AlertCustomDialog(this).builder();
                dialog.setTitle(UIUtils.getString(R.string.tip));
                dialog.setMsg(UIUtils.getString(R.string.current_devices_is_online));
                dialog.setCancelable(false);

                dialog.setPositiveButton(UIUtils.getString(R.string.confirm_switch),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestSwitchAcount();

                            }
                        }).setNegativeButton(UIUtils.getString(R.string.cancel_switch),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show();

            } else if (baseBean.code == 1007) {
                removeProgressDialog();
                AlertCustomDialog dialog = new AlertCustomDialog(this).builder();
                dialog.setTitle(getString(R.string.tip));
                dialog.setMsg(getString(R.string.current_account_had_logined_for_other_msg));
                dialog.setCancelable(false);
                dialog.setPositiveButton(getString(R.string.yes), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestSwitchDevice();

                    }
                }).setNegativeButton(getString(R.string.no), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();

            } else if (baseBean.code == 399
                    || baseBean.code == 403) {

                removeProgressDialog();
                AuthenticateDialog dialog = new AuthenticateDialog(this).builder();
                dialog.setMsg(getString(R.string.dialog_not_permission_and_you_not_to_use));
                dialog.setPositiveButton(getString(R.string.dialog_authenticate_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //添加认证信息
                        Intent intent = new Intent(PackageDetailActivity.this, BindCardIdActivity.class);
                        startActivity(intent);
                    }
                }).setNegativeButton(getString(R.string.dialog_authenticate_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();

            } else {
                removeProgressDialog();
                CustomToast.show(baseBean.mess, Toast.LENGTH_LONG);
            }

        } else if (identify == FlagUtils.SWITCH_ACCOUNT_FLAG) {
            // Code 201 means the account switch went through, so the server message is shown and
            // the same AP pass as after going online follows.
            BaseBean baseBean = (BaseBean) response;
            String responseStr = baseBean.mess;
            if (baseBean.code == 201) {
                CustomToast.show(responseStr, Toast.LENGTH_LONG);
                requestApPass();
            } else if (baseBean.code == 399
                    || baseBean.code == 403) {

                removeProgressDialog();
                AuthenticateDialog dialog = new AuthenticateDialog(this).builder();
                dialog.setMsg(getString(R.string.dialog_not_permission_and_you_not_to_use));
                dialog.setPositiveButton(getString(R.string.dialog_authenticate_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //添加认证信息
                        Intent intent = new Intent(PackageDetailActivity.this, BindCardIdActivity.class);
                        startActivity(intent);
                    }
                }).setNegativeButton(getString(R.string.dialog_authenticate_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();

            } else {
                removeProgressDialog();
                CustomToast.show(baseBean.mess, Toast.LENGTH_LONG);
            }

        } else if (identify == FlagUtils.SWITCH_DEVICE_FLAG) {
            // Code 201 continues exactly like a successful account switch. Code 1006 can still
            // come back here and offers an account switch, so a device switch may chain into one.
            BaseBean baseBean = (BaseBean) response;
            String responseStr = baseBean.mess;
            if (baseBean.code == 201) {
                CustomToast.show(responseStr, Toast.LENGTH_LONG);
                requestApPass();

            } else if (baseBean.code == 1006) {
                removeProgressDialog();
                AlertCustomDialog dialog = new AlertCustomDialog(this).builder();
                dialog.setTitle(UIUtils.getString(R.string.tip));
                dialog.setMsg(UIUtils.getString(R.string.current_devices_is_online));
                dialog.setCancelable(false);

                dialog.setPositiveButton(UIUtils.getString(R.string.confirm_switch),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestSwitchAcount();

                            }
                        }).setNegativeButton(UIUtils.getString(R.string.cancel_switch),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show();

            } else if (baseBean.code == 399
                    || baseBean.code == 403) {

                removeProgressDialog();
                AuthenticateDialog dialog = new AuthenticateDialog(this).builder();
                dialog.setMsg(getString(R.string.dialog_not_permission_and_you_not_to_use));
                dialog.setPositiveButton(getString(R.string.dialog_authenticate_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //添加认证信息
                        Intent intent = new Intent(PackageDetailActivity.this, BindCardIdActivity.class);
                        startActivity(intent);
                    }
                }).setNegativeButton(getString(R.string.dialog_authenticate_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();

            } else {
                removeProgressDialog();
                CustomToast.show(baseBean.mess, Toast.LENGTH_LONG);
            }

        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Called for any identifier, so every chain stops here with one generic toast and no
        // retry; the user starts again from a button.
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);

    }

    @Override
    public void finalOnNetworkException(int identify) {
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);

    }

    private void requestTempPass() {

        // Reached from the buy reply only after AuthConfigContext has returned a non-null bean.
        // The SSO user bean is dereferenced directly, so a logged-in SSO user must exist at this
        // point.
        SsoUserBean ssoUserBean = SsoUserInfoContext.getSsoUserBean();
        AuthBean authBean = AuthConfigContext.getAuthBean();
        RequestUtils.newBuilder(this).requestTempPass(authBean.encodeAuth, ssoUserBean.username);

    }

    private void requestPayApPass() {
        // Chooses the pass request by the method selected earlier. mAc is 1 or 4 here, because the
        // balance path finishes in the buy reply and never asks for a temporary pass.
        if (mAc == 4) {
            //微信
            RequestUtils.newBuilder(this).requestWeixinApPass();
        } else if (mAc == 1) {
            //支付宝
            RequestUtils.newBuilder(this).requestZhifubaoApPass();

        }
    }

    private void requestApPass() {
        // Used after going online or switching account or device has returned 201; its raw String
        // reply is handled under NORMAL_PASS_FLAG.
        RequestUtils.newBuilder(this).requestNormalApPass();
    }

    private void requestPayResult() {
        RequestUtils.newBuilder(this).requestPayResult(mSn);
    }

    /**
     * Set only when dealCharge builds a WeChat request, from the "sn" key of mPayData;
     * requestPayResult sends it.
     */
    private String mSn;

    private void requestPromotionPay() {
        // Sends mVcode, which dealUsePromotionPay has just set and validated; the server reply is
        // handled by the buy branch in finalOnSucess.
        RequestUtils.newBuilder(this).requestBuyPackage(mMerchantId, packageDetailBean.packageId,
                mAc, mVcode);
    }

    private void requestNoUsePromotionPay() {

        // Identical to requestNormalPay; the code field is deliberately not read, so typed text is
        // ignored.
        RequestUtils.newBuilder(this).requestBuyPackage(mMerchantId, packageDetailBean.packageId,
                mAc, null);
    }

    private void requestGoLine() {
        // Sent only from the start-package dialog; its reply is handled in the GO_LINE_FLAG
        // branch.
        RequestUtils.newBuilder(this).requestGoLine();
    }

    private void requestSwitchAcount() {

        // Sent when the user confirms the 1006 dialog; a 201 reply continues to requestApPass.
        RequestUtils.newBuilder(this).requestSwitchAccount();
    }

    private void requestSwitchDevice() {
        // Sent when the user confirms the 1007 dialog in the go-online reply.
        RequestUtils.newBuilder(this).requestSwitchDevice();
    }

    /**
     * 支付成功后检查是否需要启用新套餐
     * 1、同一商户且未在线时，提示用户上线启用新套餐。
     * 2、否则直接关闭页面
     */
    private void checkIsStartPackage() {
        // All success paths meet here: the Alipay 9000 status, broadcast result 0, buy codes 200
        // (balance) and 230, and a confirmed payment result. The success toast appears before any
        // check.
        CustomToast.show(UIUtils.getString(R.string.pay_success), Toast.LENGTH_LONG);

        AuthBean authBean = AuthConfigContext.getAuthBean();
        if (authBean == null) {
            finish();
        } else {
            // Payment for another merchant closes the page at once; a non-null auth bean for the
            // same merchant leads to the online check.
            if (mMerchantId != authBean.merchantId) {
                /**
                 * 将套餐跳转去除
                 */
                finish();
            } else {
                /**
                 * 说明现在处于同一个商户
                 * 此时需要判断是否处于在线状态
                 */
                if (SharedPreferenceUtil.getInstance().getBoolean(Const.IS_ONLINE, false)) {
                    finish();
                } else {
                    // Non-cancelable. Confirming starts the go-online chain, and the page stays
                    // open until its replies finish; declining closes the page.
                    AlertCustomDialog dialog = new AlertCustomDialog(this).builder();
                    dialog.setTitle(UIUtils.getString(R.string.tip));
                    dialog.setMsg(UIUtils.getString(R.string.dialog_start_new_package_msg));
                    dialog.setCancelable(false);
                    dialog.setPositiveButton(UIUtils.getString(R.string.dialog_start_start), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            requestGoLine();
                        }
                    }).setNegativeButton(UIUtils.getString(R.string.dialog_cancel_start), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }).show();
                }
            }
        }
    }

    /**
     * Starts the external payment for the method in mAc, using mPayData from the last buy reply;
     * for mAc 5 it does nothing. Alipay reports back asynchronously through mHandler. For WeChat,
     * this method only sends the request, and its outcome is not handled here.
     */
    private void dealCharge() {
        if (mAc == 1) {
            // The dialog is removed before the SDK takes over the screen. PayTask.pay blocks until
            // the user finishes, so it runs on a new thread each time, and the second argument
            // asks the SDK to show its own loading view.
            removeProgressDialog();
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(PackageDetailActivity.this);
                    String result = alipay.pay(mPayData, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    // Hands the raw result string back to the main thread, where handleMessage
                    // parses the status.
                    mHandler.sendMessage(msg);
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else if (mAc == 4) {


            IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
            msgApi.registerApp("YOUR_WEIXIN_APP_ID");
            boolean weixin_is_installed = false;
            // A support level below this fixed threshold is treated as WeChat not being installed,
            // and only a toast is shown.
            if (msgApi.getWXAppSupportAPI() >= 0x22000001) {
                weixin_is_installed = true;
            }

            if (weixin_is_installed) {
                try {
                    // Lowercase JSON keys fill the camelCase PayReq fields. getString throws
                    // JSONException if any one of the eight keys, sn included, is missing, so a
                    // partial payload sends no request and shows the server-error toast instead.
                    JSONObject json = new JSONObject(mPayData);
                    PayReq req = new PayReq();
                    req.appId = json.getString("appid");//微信开放平台审核通过的应用APPID
                    req.timeStamp = json.getString("timestamp");//时间戳 单位秒
                    req.nonceStr = json.getString("noncestr");//随机字符串（不长于32位）
                    req.packageValue = json.getString("package");//扩展字段
                    req.sign = json.getString("sign"); //签名
                    req.partnerId = json.getString("partnerid");//微信支付分配的商户号
                    req.prepayId = json.getString("prepayid");//微信返回的支付交易会话ID
                    mSn = json.getString("sn");
                    msgApi.sendReq(req);//发起支付


                } catch (JSONException e) {
                    e.printStackTrace();
                    CustomToast.showOne(getString(R.string.request_server_exception), Toast.LENGTH_LONG);

                }
            } else {
                CustomToast.showOne(getString(R.string.weixin_not_install), Toast.LENGTH_LONG);

            }
            // Runs after both outcomes, whether sent, parse failure or not installed, so the
            // WeChat branch always leaves no progress dialog behind.
            removeProgressDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the code countdown so that its callback cannot touch the button after the page is
        // destroyed, then undoes the registration made in initParams.
        btn_package_detail_send_vcode.clearTimer();
        unregisterReceiver(mReceiver);
    }

    /**
     * 网络监听策略
     */
    @Override
    protected void dealHaveNetWork() {
        // Hides the inherited header banner when the network returns; dealNoNetWork shows it again
        // when the network is lost.
        super.dealHaveNetWork();
        ll_header_net_state_tip.setVisibility(View.GONE);
    }

    @Override
    protected void dealNoNetWork() {
        super.dealNoNetWork();
        ll_header_net_state_tip.setVisibility(View.VISIBLE);
    }

}
