/*
 * Runs the campus card home screen, which shows a balance that can be masked, a list of recent
 * transactions, and entry points to the pay code, charge, bill, fee payment and settings screens.
 * onCreate finds views, sets up state and registers listeners, and onResume sends two requests
 * each time the screen comes back. Every answer returns through the FinalNetCallBack methods and
 * is handled according to its request code. The pay and charge buttons both fetch the allowed pay
 * types first, and applicationtype decides which flow continues when the answer arrives. The pay
 * code flow may chain a password check and a session sync before the pay code screen opens, and
 * recent bills are cached to a file so they can be shown again when a later request fails.
 */
package com.soltera.smartschool.student.ui.activity.my.yikatong;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.yikatong.BankBean;
import com.soltera.smartschool.student.bean.yikatong.YikatongBill;
import com.soltera.smartschool.student.bean.yikatong.YikatongDetailBean;
import com.soltera.smartschool.student.cache.FileCache;
import com.soltera.smartschool.student.config.YikatongInfoContext;
import com.soltera.smartschool.student.config.YikatongPayContext;
import com.soltera.smartschool.student.constent.Const;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.path.PathStorage;
import com.soltera.smartschool.student.utils.CommUtils;
import com.soltera.smartschool.student.utils.SharedPreferenceUtil;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.toast.CustomToast;
import com.soltera.smartschool.student.view.viewconfict.NestFullListView;
import com.soltera.smartschool.student.view.viewconfict.NestFullListViewAdapter;
import com.soltera.smartschool.student.view.viewconfict.NestFullViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import qiu.niorgai.StatusBarCompat;

/**
 * The activity passes itself to RequestUtils.newBuilder for every request, so progress, success,
 * server failure and network failure for all requests are handled by the four callback methods
 * below.
 */
public class YikatongActivity extends BaseActivity implements FinalNetCallBack {

    private ImageView ivYikatongTop;
    private RelativeLayout rlYikatongPay;
    private RelativeLayout rlYikatongCharge;
    private RelativeLayout rlYikatongBill;
    private RelativeLayout rlYikatongPayFee;
    private RelativeLayout rlYikatongExtra;
    private TextView tvYikatongExtra;
    private ImageView ivYikatongExtraVisible;
    private NestFullListView listYikatongRecently;
    private LinearLayout llYikatongRecentlyNoData;
    private TextView tv_no_data;
    private RelativeLayout rl_no_data;

    /**
     * 最近消费列表记录
     */
    public ArrayList<YikatongBill> recentlyData = new ArrayList<>();
    /**
     * 一卡通基础属性
     */
    public YikatongDetailBean mYikatongDetailBean;
    /**
     * 记录是否可见
     */
    public boolean isVisible = false;
    /**
     * 2 means the pay code button and 1 means the charge button; it is set before the pay type
     * request so that the answer knows which flow to continue, and it keeps its last value between
     * taps.
     */
    private int applicationtype;
    /**
     * Null until the first successful pay type answer, then replaced by each new one; it is passed
     * as the "type" extra to the charge and pay code screens.
     */
    ArrayList<Integer> payTypelist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_yikatong);
        // The order matters: initParams and initListeners use the views found here, so calling
        // either one first would hit null fields.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        ivYikatongTop = findViewById(R.id.iv_yikatong_top);
        rlYikatongPay = findViewById(R.id.rl_yikatong_pay);
        rlYikatongCharge = findViewById(R.id.rl_yikatong_charge);
        rlYikatongBill = findViewById(R.id.rl_yikatong_bill);
        rlYikatongPayFee = findViewById(R.id.rl_yikatong_pay_fee);
        rlYikatongExtra = findViewById(R.id.rl_yikatong_extra);
        tvYikatongExtra = findViewById(R.id.tv_yikatong_extra);
        ivYikatongExtraVisible = findViewById(R.id.iv_yikatong_extra_visible);
        listYikatongRecently = findViewById(R.id.list_yikatong_recently);
        llYikatongRecentlyNoData = findViewById(R.id.ll_yikatong_recently_no_data);
        tv_no_data = findViewById(R.id.tv_no_data);
        rl_no_data = findViewById(R.id.rl_no_data);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // tv_center_title and iv_right_title are inherited title bar views, set up by
        // super.initParams just above.
        tv_center_title.setText(UIUtils.getString(R.string.yikatong_title));
        iv_right_title.setVisibility(View.VISIBLE);
        iv_right_title.setImageResource(R.mipmap.yikatong_right_setting_icon);
        //获取一卡通基础详情数据
        mYikatongDetailBean = YikatongInfoContext.getYikatongDetailBean();
        //顶部图片初始化
        initTopPic();
        //默认金额详情是不显示的
        isVisible = SharedPreferenceUtil.getInstance().getBoolean(Const.YIKATONG_EXTRA_ISVISIBLE, false);
        // The detail bean may still be null here if none was stored earlier; then only the eye
        // icon changes, and the balance text is filled once the detail answer calls
        // checkExtraIsVisible again.
        checkExtraIsVisible(isVisible);
        /*ListView Manager*/
        listYikatongRecently.setAdapter(new NestFullListViewAdapter<YikatongBill>(R.layout.item_yikatong_recently, recentlyData) {
            @Override
            public void onBind(int pos, YikatongBill dataBean, NestFullViewHolder holder) {
                // Utils.compareData must return two parts joined by '#', for the top and bottom
                // time rows, so that s[1] exists.
                String[] s = Utils.compareData(dataBean.create_time).split("#");
                holder.setText(R.id.tv_yikatong_xiaofei_time_top, s[0]);
                holder.setText(R.id.tv_yikatong_xiaofei_time_bottom, s[1]);
                // The business name is used when it is non-empty, and the remarks when it is null
                // or empty.
                if (dataBean.business_name != null && dataBean.business_name.length() > 0) {
                    holder.setText(R.id.tv_yikatong_xiaofei_place, dataBean.business_name);
                } else {
                    holder.setText(R.id.tv_yikatong_xiaofei_place, dataBean.remarks);
                }
                // The channel icon comes from type: for 5 the bank icon is looked up by
                // ele_acct_type through BankBean, and any type not listed sets no icon.
                if (dataBean.type == 1) {
                    holder.setImageResource(R.id.tv_yikatong_xiaofei_style, R.mipmap.yikatong_pay_type_alipay);
                } else if (dataBean.type == 4) {
                    holder.setImageResource(R.id.tv_yikatong_xiaofei_style, R.mipmap.yikatong_pay_type_wechat);
                } else if (dataBean.type == 7) {
                    holder.setImageResource(R.id.tv_yikatong_xiaofei_style, R.mipmap.yikatong_pay_type_school);
                } else if (dataBean.type == 5) {
                    holder.setImageResource(R.id.tv_yikatong_xiaofei_style, BankBean.getBankBean(dataBean.ele_acct_type).getAccticon());
                } else if (dataBean.type == 8) {
                    holder.setImageResource(R.id.tv_yikatong_xiaofei_style, R.mipmap.yikatong_pay_type_wallet);
                }
                // Status 2 and 3 blank the label, 1 and 7 show a text, and any other status leaves
                // the label untouched.
                if (dataBean.pay_status == 2) { //待付款
                    holder.setText(R.id.tv_yikatong_xiaofei_type, "");
                } else if (dataBean.pay_status == 3) { //支付中
                    holder.setText(R.id.tv_yikatong_xiaofei_type, "");
                } else if (dataBean.pay_status == 1) { //交易中
                    holder.setText(R.id.tv_yikatong_xiaofei_type, UIUtils.getString(R.string.yikatong_yikatong_dealing));
                } else if (dataBean.pay_status == 7) { //订单关闭
                    holder.setText(R.id.tv_yikatong_xiaofei_type, UIUtils.getString(R.string.yikatong_yikatong_closed));
                }
                //充值 1，消费 2，缴费 3
                switch (dataBean.trade_type) {
                    case 1:
                        holder.setText(R.id.tv_yikatong_xiaofei_status, "充值");
                        holder.setText(R.id.tv_yikatong_xiaofei_money, Utils.setStyleMoney(dataBean.money));
                        break;
                    case 2:
                        holder.setText(R.id.tv_yikatong_xiaofei_status, "消费");
                        holder.setText(R.id.tv_yikatong_xiaofei_money, "-" + Utils.setStyleMoney(dataBean.money));
                        break;
                    case 3:
                        holder.setText(R.id.tv_yikatong_xiaofei_status, "缴费");
                        holder.setText(R.id.tv_yikatong_xiaofei_money, "-" + Utils.setStyleMoney(dataBean.money));
                        break;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //请求持卡人信息
        requestYikatongDetail();
        //获取最近流水记录
        requestYikatongLatelyBill();
    }

    /**
     * 请求 持卡人信息
     */
    private void requestYikatongDetail() {
        RequestUtils.newBuilder(this).requestYikatongDetail();
    }

    /**
     * 获取最近流水记录
     */
    private void requestYikatongLatelyBill() {
        RequestUtils.newBuilder(this).requestYikatongLatelyBill();
    }

    /**
     * 修改一卡通余额开关
     */
    private void checkExtraIsVisible(boolean isVisible) {
        // Only renders the given flag and never changes the field. A visible balance is formatted
        // with setStyleMoney and a hidden one with setStyleHideMoney, and the text is left alone
        // while no detail bean is loaded.
        if (isVisible) {
            ivYikatongExtraVisible.setImageResource(R.mipmap.yikatong_open_eye_icon);
            if (mYikatongDetailBean != null)
                tvYikatongExtra.setText(Utils.setStyleMoney(mYikatongDetailBean.money));
        } else {
            ivYikatongExtraVisible.setImageResource(R.mipmap.yikatong_close_eye_icon);
            if (mYikatongDetailBean != null)
                tvYikatongExtra.setText(Utils.setStyleHideMoney(mYikatongDetailBean.money));
        }
    }

    /**
     * 设置余额显示开关
     */
    private void switchExtraIsVisible(boolean isVisible) {
        // Takes the current state and stores its opposite. For example, true becomes false: the
        // icon shows a closed eye, the balance is masked and false is saved, so the next onCreate
        // starts masked. The icon set here is set again to the same image by checkExtraIsVisible.
        if (isVisible) {
            ivYikatongExtraVisible.setImageResource(R.mipmap.yikatong_close_eye_icon);
            this.isVisible = false;
        } else {
            ivYikatongExtraVisible.setImageResource(R.mipmap.yikatong_open_eye_icon);
            this.isVisible = true;
        }
        checkExtraIsVisible(this.isVisible);
        SharedPreferenceUtil.getInstance().setBoolean(Const.YIKATONG_EXTRA_ISVISIBLE, this.isVisible);
    }

    /**
     * 顶部图片初始化
     */
    private void initTopPic() {
        //显示宽高比例为：2:1
        int height = (int) (Utils.getScreenWidth() * 1.0f / 2 + 0.5f);
        // The height above rounds half the screen width to the nearest pixel: a width of 1080
        // gives 540.5, cut to 540, and 1081 gives 541.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.height = height;
        ivYikatongTop.setLayoutParams(lp);
        ivYikatongTop.setScaleType(ImageView.ScaleType.FIT_XY);    //设置铺满
        ivYikatongTop.setImageResource(R.mipmap.yikatong_top_bg);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // These four clicks go to this activity's onClick, which tells them apart by view id.
        rlYikatongPay.setOnClickListener(this);
        rlYikatongCharge.setOnClickListener(this);
        rlYikatongBill.setOnClickListener(this);
        rlYikatongPayFee.setOnClickListener(this);
        ivYikatongExtraVisible.setOnClickListener(this);
        listYikatongRecently.setOnItemClickListener(new NestFullListView.OnItemClickListener() {
            @Override
            public void onItemClick(NestFullListView listView, View v, int pos) {
                // pos indexes recentlyData, the same list the adapter binds, so rows and beans
                // stay aligned.
                YikatongBill dataBean = recentlyData.get(pos);
                // A fee payment (trade_type 3) opens the fee detail screen with obj_id as a
                // string; every other row passes the whole bean as an extra.
                if (dataBean.trade_type == 3) {
                    Intent intent = new Intent(YikatongActivity.this, PayFeeDetailActivity.class);
                    intent.putExtra("id", dataBean.obj_id + "");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(YikatongActivity.this, YikatongBillDetailActivity.class);
                    intent.putExtra("bean", dataBean);
                    startActivity(intent);
                }
            }
        });
        // This retry area's enabled state is set by the success and failure callbacks for the bill
        // list request.
        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestYikatongLatelyBill();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Pay and charge don't open screens directly; they record applicationtype and request the
        // pay types, and finalOnSucess continues the flow.
        switch (v.getId()) {
            case R.id.rl_yikatong_pay:
                applicationtype = 2;
                getRequestType();

                break;
            case R.id.rl_yikatong_charge:
                applicationtype = 1;
                getRequestType();
                break;
            case R.id.rl_yikatong_bill:
                dealClickBill();
                break;
            case R.id.rl_yikatong_pay_fee:
                dealClickPayFee();
                break;
            case R.id.iv_yikatong_extra_visible:
                dealClickExtra();
                break;
            case R.id.tv_right_title_layout:
                dealClickSetting();
                break;
        }
    }

    /**
     * 处理缴费事件
     */
    private void dealClickPayFee() {
        startActivity(new Intent(YikatongActivity.this, PayFeeActivity.class));
    }

    public void getRequestType() {
        // applicationtype is already set by the caller, so a tap dropped as a double click still
        // changes it.
        if (CommUtils.isFastDoubleClick()) {
            return;
        }
        RequestUtils.newBuilder(this).requestOneCardPayType(applicationtype);
    }


    /**
     * 处理付款码事件
     */
    private void dealClickPayCode() {
        // Does nothing until the card detail has loaded. An empty bound mac and a mac that differs
        // from this device (ignoring case) both show the same bound-elsewhere toast. Only a match
        // goes on, either straight to the session sync when the password flag is cached, or first
        // to the server password check.
        if (mYikatongDetailBean != null) {
            String macCode = Utils.getMacCode(UIUtils.getContext());
            if (TextUtils.isEmpty(mYikatongDetailBean.mac)) {
                //已被其他设备绑定过
                CustomToast.show(UIUtils.getString(R.string.yikatong_had_bind_other_device), 1);
            } else {
                if (macCode.equalsIgnoreCase(mYikatongDetailBean.mac)) {
                    // The cached flag is only ever set to true, by the password check answer, so
                    // once true every later tap skips that check.
                    if (SharedPreferenceUtil.getInstance().getBoolean(Const.YIKATONG_PWD_CONFIG, false)) {
                        //已设置过支付密码
                        RequestUtils.newBuilder(this).requestOnecardUserSessSync(SystemClock.elapsedRealtime(), "android");

                    } else {
                        //掉接口查询下后台是否已经设置过支付密码
                        requestIsHavePwd();
                    }
                } else {
                    //已被其他设备绑定过
                    CustomToast.show(UIUtils.getString(R.string.yikatong_had_bind_other_device), 1);
                }
            }
        }
    }

    /**
     * 查询是否设置过支付密码
     */
    public void requestIsHavePwd() {
        RequestUtils.newBuilder(this).requestYikatongHASPASS();
    }

    /**
     * 处理一卡通充值事件
     */
    private void dealClickCharge() {
        // Reached only when payTypelist is non-empty, because an empty answer on the charge path
        // shows a toast instead.
        Intent intent = new Intent(YikatongActivity.this, ChargeYikatongActivity.class);
        intent.putIntegerArrayListExtra("type", payTypelist);
        startActivity(intent);
    }

    /**
     * 处理一卡通跳转账单事件
     */
    private void dealClickBill() {
        if (CommUtils.isFastDoubleClick()) {
            //如果是快速点击，则return
            return;
        }
        startActivity(new Intent(YikatongActivity.this, YikatongBillNewActivity.class));
    }

    /**
     * 处理一卡通设置事件
     */
    private void dealClickSetting() {
        if (CommUtils.isFastDoubleClick()) {
            //如果是快速点击，则return
            return;
        }
        // Settings opens only after a card detail exists; otherwise the tap is ignored without a
        // message.
        if (mYikatongDetailBean != null)
            startActivity(new Intent(YikatongActivity.this, YikatongSettingActivity.class));
    }

    /**
     * 处理一卡通余额事件
     */
    private void dealClickExtra() {
        // Passes the current state, which switchExtraIsVisible flips.
        switchExtraIsVisible(isVisible);
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // The same dialog is shown for every request and removed at the start of each of the three
        // result callbacks.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object data, int requestCode) {
        removeProgressDialog();
        // Request codes are told apart by how each answer is read: 132 carries the card detail,
        // 140 the recent bill list, 134 a "true"/"false" password flag, 167 the pay code session,
        // 209 a JSON array of pay type integers.
        if (requestCode == FlagUtils.ONECARD_VCARD_DETAIL_FLAG) {
            BaseBean mBaseBean = (BaseBean) data;
            if (mBaseBean.code == 200) {
                // The parsed detail is stored in YikatongInfoContext so the next initParams starts
                // with it, and the balance is re-rendered at once with the current visibility
                // flag.
                mYikatongDetailBean = JSON.parseObject(mBaseBean.data, YikatongDetailBean.class);
                YikatongInfoContext.setYikatongDetailBean(mYikatongDetailBean);
                checkExtraIsVisible(isVisible);
            } else {
                CustomToast.show(mBaseBean.desc, 0);
            }
        } else if (requestCode == FlagUtils.ONECARD_LATELY_BILL_LIST_FLAG) {
            BaseBean mBaseBean = (BaseBean) data;
            // Any answer to 140 disables the retry area; a non-200 code and the two failure
            // callbacks enable it again, so tapping it re-requests only after a refused answer or a
            // server or network failure.
            rl_no_data.setEnabled(false);
            if (mBaseBean.code == 200) {
                initView(mBaseBean.data);
            } else {
                rl_no_data.setEnabled(true);
                noData(mBaseBean.desc);
            }
        } else if (requestCode == FlagUtils.ONECARD_VCARD_HASPASS_FLAG) {
            BaseBean mBaseBean = (BaseBean) data;
            if (mBaseBean.code == 200) {
                // data is compared as plain text: "false" opens the reset screen with type 2,
                // "true" caches the flag and goes on to the session sync, and any other text shows
                // a server error toast.
                if (mBaseBean.data.equals("false")) { //没有支付密码
                    Intent intent = new Intent(YikatongActivity.this, YikatongResetPwdActivity.class);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                } else if (mBaseBean.data.equals("true")) { //已有支付密码
                    SharedPreferenceUtil.getInstance().setBoolean(Const.YIKATONG_PWD_CONFIG, true);
                    RequestUtils.newBuilder(this).requestOnecardUserSessSync(SystemClock.elapsedRealtime(), "android");
                } else {
                    CustomToast.show(UIUtils.getString(R.string.request_server_exception), 0);
                }
            } else {
                CustomToast.show(mBaseBean.desc, 0);
            }
        } else if (requestCode == FlagUtils.ONECARD_USER_SESS_SYNC_FLAG) {
            BaseBean mBaseBean = (BaseBean) data;
            if (mBaseBean.code == 200) {
                // The session payload is stored in YikatongPayContext before the pay code screen
                // starts, together with the pay types fetched earlier.
                YikatongPayContext.setYikatongPayBean(mBaseBean.data);
                Intent intent = new Intent(YikatongActivity.this, PayCodeActivity.class);
                intent.putIntegerArrayListExtra("type", payTypelist);
                startActivity(intent);
            } else {
                CustomToast.show(mBaseBean.desc, 0);
            }
        } else if (requestCode == FlagUtils.REQUEST_ONECARD_PAY_TYPE_FLAG) {
            BaseBean mBaseBean = (BaseBean) data;
            if (mBaseBean.code == 200) {
                // A null or empty list still lets the pay code flow go on, while charge stops with
                // a toast. For example, [] with applicationtype 1 shows the message, and [] with 2
                // calls dealClickPayCode.
                payTypelist = (ArrayList<Integer>) JSON.parseArray(mBaseBean.data, Integer.class);
                if (payTypelist != null && payTypelist.size() > 0) {

                    if (applicationtype == 2) {
                        dealClickPayCode();
                    } else if (applicationtype == 1) {
                        dealClickCharge();
                    }

                } else {
                    if (applicationtype == 2) {
                        dealClickPayCode();
                    } else {
                        CustomToast.show("学校尚未绑定收款帐号,请联系管理员。", 0);
                    }
                }
            } else {
                CustomToast.show(mBaseBean.desc, 0);
            }
        }
    }

    private void initView(String data) {
        // Cleared first so rows from an earlier load never stay. data must be a JSON object with a
        // "list" key; a malformed object or a missing key throws JSONException, and the catch
        // block shows the no-data message.
        recentlyData.clear();
        try {
            JSONObject jsonObject = new JSONObject(data);
            String list = jsonObject.getString("list");
            List<YikatongBill> mList = JSON.parseArray(list, YikatongBill.class);
            // The cache is written before the emptiness check, so an empty answer also replaces
            // the cache, and a later failure will then find no rows to fall back on.
            FileCache.setCache(PathStorage.YIKATONG_LATELY_BILL_LIST_PATH, mList);
            if (mList != null && mList.size() > 0) {
                llYikatongRecentlyNoData.setVisibility(View.GONE);
                rl_no_data.setVisibility(View.GONE);
                recentlyData.addAll(mList);
                listYikatongRecently.updateUI(); //动态ListView必须调用updateUI更新！
            } else {
                llYikatongRecentlyNoData.setVisibility(View.VISIBLE);
                rl_no_data.setVisibility(View.VISIBLE);
                tv_no_data.setText(UIUtils.getString(R.string.yikatong_bill_no_data));
                listYikatongRecently.updateUI(); //动态ListView必须调用updateUI更新！
            }
        } catch (JSONException e) {
            e.printStackTrace();
            llYikatongRecentlyNoData.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.yikatong_bill_no_data));
        }
    }

    private void noData(String desc) {
        // Falls back to the last cached list: if the cache holds rows they are shown and the retry
        // area is hidden; otherwise desc is shown in the retry area.
        recentlyData.clear();
        List<YikatongBill> mList = FileCache.getCacheArray(PathStorage.YIKATONG_LATELY_BILL_LIST_PATH, YikatongBill.class);
        if (mList != null && mList.size() > 0) {
            llYikatongRecentlyNoData.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.GONE);
            recentlyData.addAll(mList);
            listYikatongRecently.updateUI(); //动态ListView必须调用updateUI更新！
        } else {
            llYikatongRecentlyNoData.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(desc);
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        removeProgressDialog();
        // Only the bill list request gets an on-screen fallback with retry; every other request
        // just shows a toast.
        if (requestCode == FlagUtils.ONECARD_LATELY_BILL_LIST_FLAG) {
            rl_no_data.setEnabled(true);
            noData(UIUtils.getString(R.string.request_server_busy_and_please_retry));
        } else {
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), 1);
        }
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        removeProgressDialog();
        // Same split as for server errors, but with the network error texts.
        if (requestCode == FlagUtils.ONECARD_LATELY_BILL_LIST_FLAG) {
            rl_no_data.setEnabled(true);
            noData(UIUtils.getString(R.string.net_error_and_please_retry));
        } else {
            CustomToast.show(UIUtils.getString(R.string.net_error), 1);
        }
    }
}
