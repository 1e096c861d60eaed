/*
 * Shows one bill's details, fetched by the serial passed in the intent, and lets the user resume
 * payment or close the bill while it is still pending. Every request goes through RequestUtils
 * with this activity as callback, and finalOnSucess routes each response by its flag to the next
 * step. A resumed payment runs continue-pay, then an optional temp-pass and AP check, then
 * dealCharge, which hands the order to Alipay or WeChat. Alipay reports back through mHandler and
 * WeChat through the PayReceiver broadcast. After a package purchase, checkIsStartPackage may run
 * a go-line, switch and AP chain, so billDetailBean, mPayData and mSn are shared state that later
 * steps rely on.
 */
package com.soltera.smartschool.student.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.billdetail.BillDetailBean;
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
import com.soltera.smartschool.student.ui.activity.enjoylife.mianhuatang.CottonCondyActivity;
import com.soltera.smartschool.student.user.BindCardIdActivity;
import com.soltera.smartschool.student.utils.CommUtils;
import com.soltera.smartschool.student.utils.SharedPreferenceUtil;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.dialog.AlertCustomDialog;
import com.soltera.smartschool.student.view.dialog.AuthenticateDialog;
import com.soltera.smartschool.student.view.toast.CustomToast;
import com.soltera.smartschool.student.zhifubao.AliayResultResponse;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *<p/>
 * 交易明细界面
 */
public class BillDetailActivity extends BaseActivity implements FinalNetCallBack {
    /**
     * Tag put in Message.what by the Alipay worker thread and matched in mHandler, so the handler
     * can tell the payment result apart from any other message.
     */
    private static final int SDK_PAY_FLAG = 1;
    private LinearLayout ll_bill_detail_continue_pay_container;
    private ImageView iv_bill_detail_pay_type;
    private TextView tv_bill_detail_use, tv_bill_detail_money, tv_bill_detail_sn, tv_bill_detail_pay_status, tv_bill_detail_instruction, tv_bill_detail_time, tv_bill_detail_pay_type, tv_bill_detail_pay_sn, tv_bill_detail_close_bill_number;
    private Button btn_bill_detail_continue_pay, btn_bill_detail_close_bill;
    private RelativeLayout rl_bill_detail_pay_sn_container;
    private TextView tv_bill_detail_error;
    private UserBean userBean;
    /**
     * Starts as the intent's "sn" and is used for both the detail query and the pay-result query;
     * dealCharge replaces it with the "sn" inside WeChat pay data before handing off, so the later
     * result query uses that value.
     */
    private String mSn;
    /**
     * Set from every continue-pay response, even on error codes. Alipay receives it as an order
     * string as-is, while WeChat parses it as JSON, so its format depends on billDetailBean.type.
     */
    private String mPayData;//mess（payData）
    /**
     * Null until the first successful detail response; continue pay, close bill and every
     * pay-result path read its ac, type and sn.
     */
    private BillDetailBean billDetailBean;
    /**
     * Registered in initParams and unregistered in onDestroy; the two calls must stay paired.
     */
    private PayReceiver mReceiver;
    /**
     * Holds -1 when the intent has no "merchantId", and checkIsStartPackage compares it with the
     * current AuthBean's merchantId.
     */
    private int mMerchantId;//商家id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置布局内容
        setContentView(R.layout.activity_bill_detail);
        // The view lookups need the layout set on the line above, and initParams both sets the
        // title and fires the first detail request, so this order is required.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        iv_bill_detail_pay_type = (ImageView) findViewById(R.id.iv_bill_detail_pay_type);
        tv_bill_detail_use = (TextView) findViewById(R.id.tv_bill_detail_use);
        tv_bill_detail_money = (TextView) findViewById(R.id.tv_bill_detail_money);
        tv_bill_detail_pay_status = (TextView) findViewById(R.id.tv_bill_detail_pay_status);
        tv_bill_detail_error = (TextView) findViewById(R.id.tv_bill_detail_error);
        tv_bill_detail_pay_type = (TextView) findViewById(R.id.tv_bill_detail_pay_type);
        tv_bill_detail_sn = (TextView) findViewById(R.id.tv_bill_detail_sn);
        rl_bill_detail_pay_sn_container = (RelativeLayout) findViewById(R.id.rl_bill_detail_pay_sn_container);
        tv_bill_detail_pay_sn = (TextView) findViewById(R.id.tv_bill_detail_pay_sn);
        tv_bill_detail_instruction = (TextView) findViewById(R.id.tv_bill_detail_instruction);
        tv_bill_detail_time = (TextView) findViewById(R.id.tv_bill_detail_time);

        ll_bill_detail_continue_pay_container = (LinearLayout) findViewById(R.id.ll_bill_detail_continue_pay_container);
        btn_bill_detail_continue_pay = (Button) findViewById(R.id.btn_bill_detail_continue_pay);
        btn_bill_detail_close_bill = (Button) findViewById(R.id.btn_bill_detail_close_bill);
        tv_bill_detail_close_bill_number = (TextView) findViewById(R.id.tv_bill_detail_close_bill_number);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // tv_center_title comes from BaseActivity's header, which super.initViews has already
        // prepared.
        tv_center_title.setText(UIUtils.getString(R.string.bill_detail_title));

        userBean = UserConfigContext.getUserBean();
        mSn = getIntent().getStringExtra("sn");
        // -1 is the fallback when the caller passes no merchant id; no branch here treats it
        // specially.
        mMerchantId = getIntent().getIntExtra("merchantId", -1);

        //注册广播
        mReceiver = new PayReceiver();
        // Registered before any payment can start, so a WeChat result broadcast is never sent
        // while nothing is listening.
        regcistBroadcast(mReceiver);

        //根据sn查询订单详情
        initData();
    }

    //注册广播
    private void regcistBroadcast(PayReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        // Only broadcasts carrying exactly this action reach PayReceiver; the sender must use the
        // same string.
        filter.addAction("com.soltera.marshmallow.pay");
        registerReceiver(receiver, filter);
    }


    @Override
    protected void initListeners() {
        super.initListeners();
        //设置监听
        btn_bill_detail_continue_pay.setOnClickListener(this);
        btn_bill_detail_close_bill.setOnClickListener(this);
        tv_bill_detail_error.setOnClickListener(this);
    }

    /**
     * 类型：1显示支付宝的详情 2：现金 3：一卡通 4：微信 5：余额
     *
     * @param billDetailBean 账单详情
     */
    private void initView(BillDetailBean billDetailBean) {
        // Fills the screen in three passes: fields common to all bills, then the status block,
        // then a block chosen by payment type that sets the type label, the purpose text, the
        // amount colour and the icon.
        tv_bill_detail_instruction.setText(billDetailBean.remarks);
        tv_bill_detail_time.setText(Utils.getYearAndDate(billDetailBean.time));

        tv_bill_detail_money.setText(Utils.setStyleMoney(String.valueOf(billDetailBean.money)));

        tv_bill_detail_sn.setText(billDetailBean.sn);

        //状态码: 1：待支付   2：支付成功   3：支付失败  7：订单关闭
        String mStatus = billDetailBean.status;
        // Only status "1" (pending) shows the continue-pay and close-bill container; every other
        // status hides it.
        if (mStatus.equals("1")) {
            tv_bill_detail_pay_status.setTextColor(UIUtils.getColor(R.color.comm_green));
            ll_bill_detail_continue_pay_container.setVisibility(View.VISIBLE);
            tv_bill_detail_pay_status.setText(getString(R.string.bill_detail_status_continue));

            // Builds the close-count line, then colours the characters from offset 17 up to 18
            // (end exclusive) red, which is one character. The offsets are fixed, so they only
            // line up while the label string keeps its current length.
            tv_bill_detail_close_bill_number.setText(UIUtils.getString(R.string.bill_detail_close_bill_number) + billDetailBean.closeNum + UIUtils.getString(R.string.bill_detail_number_unit));

            //局部设置字体颜色
            setSelectTextColor(tv_bill_detail_close_bill_number, 17, 18, R.color.comm_red);
        } else {
            // Any non-pending status is grey. A status outside 2, 3 and 7 leaves the status text
            // unchanged.
            tv_bill_detail_pay_status.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
            ll_bill_detail_continue_pay_container.setVisibility(View.GONE);
            if (mStatus.equals("2")) {
                tv_bill_detail_pay_status.setText(getString(R.string.bill_detail_status_success));
            } else if (mStatus.equals("3")) {
                tv_bill_detail_pay_status.setText(getString(R.string.bill_detail_status_fail));
            } else if (mStatus.equals("7")) {
                tv_bill_detail_pay_status.setText(getString(R.string.bill_detail_status_bill_close));
            }
        }


        //判断类型：1显示支付宝的详情 2：现金 3：一卡通 4：微信 5：余额
        if ("1".equals(billDetailBean.type)) {
            // Alipay and WeChat bills (types 1 and 4) show the third-party serial row. An empty
            // zfSn hides only the text and leaves the row visible; the other types never touch the
            // row.
            rl_bill_detail_pay_sn_container.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(billDetailBean.zfSn)) {
                tv_bill_detail_pay_sn.setVisibility(View.GONE);
            } else {
                tv_bill_detail_pay_sn.setText(billDetailBean.zfSn);
            }
            tv_bill_detail_pay_type.setText(getString(R.string.bill_detail_zhifubao_pay));

            // The ac branches pick the purpose text: 1 recharge, 2 package purchase, 3 refund, 4
            // recharge for someone else. Only on success does ac "4" look at who the payer was.
            if (mStatus.equals("2")) {
                //支付成功
                if (billDetailBean.ac.equals("1")) {
                    tv_bill_detail_use.setText(getString(R.string.bill_detail_recharge_tip));
                } else if (billDetailBean.ac.equals("2")) {
                    tv_bill_detail_use.setText(getString(R.string.bill_detail_buy_tip));
                } else if (billDetailBean.ac.equals("3")) {
                    tv_bill_detail_use.setText(getString(R.string.bill_detail_return_money_tip));
                } else if (billDetailBean.ac.equals("4")) {
                    //改成：我为**充值
                    if (userBean.username.equals(billDetailBean.remarks)) {
                        // When the logged-in username equals remarks, the current user paid for
                        // billDetailBean.username, giving "my helps who" + that name + recharge
                        // tip; otherwise remarks names who paid for this user.
                        tv_bill_detail_use.setText(getString(R.string.bill_detail_my_helps_who) + billDetailBean.username + getString(R.string.bill_detail_recharge_tip));
                    } else {
                        tv_bill_detail_use.setText(billDetailBean.remarks + getString(R.string.bill_detail_who_help_me_pay));
                    }
                }

                //支付成功：
                tv_bill_detail_money.setTextColor(UIUtils.getColor(R.color.comm_red));
            } else {
                //未支付或支付失败
                //判断用途 //1,  充值 ，2:  包月， 3:  包月退款，4： 帮别人充值;
                if (billDetailBean.ac.equals("1")) {
                    tv_bill_detail_use.setText(getString(R.string.bill_detail_recharge_tip));
                } else if (billDetailBean.ac.equals("2")) {
                    tv_bill_detail_use.setText(getString(R.string.bill_detail_buy_tip));
                } else if (billDetailBean.ac.equals("3")) {
                    tv_bill_detail_use.setText(getString(R.string.bill_detail_return_money_tip));
                } else if (billDetailBean.ac.equals("4")) {
                    // For a bill that is not paid, ac "4" always places remarks between the two
                    // strings and does not compare it with the current user.
                    tv_bill_detail_use.setText(getString(R.string.bill_detail_my_helps_who) + billDetailBean.remarks + getString(R.string.bill_detail_recharge_tip));
                }
                //未支付(待支付/支付失败)
                tv_bill_detail_money.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
            }

            // Pending bills get the success icon as well; only failed or closed bills get the fail
            // icon.
            if (mStatus.equals("2") || mStatus.equals("1")) {
                iv_bill_detail_pay_type.setImageResource(R.mipmap.bill_zhifubao_sucess);
            } else {
                iv_bill_detail_pay_type.setImageResource(R.mipmap.bill_zhifubao_fail);
            }
        } else {
            // Cash bills have no third-party serial, so the serial row keeps its layout default.
            if (billDetailBean.type.equals("2")) {
                tv_bill_detail_pay_type.setText(getString(R.string.bill_detail_xianjin_pay));
                if (mStatus.equals("2")) {
                    //支付成功
                    if (billDetailBean.ac.equals("1")) {
                        tv_bill_detail_use.setText(getString(R.string.bill_detail_recharge_tip));
                    } else if (billDetailBean.ac.equals("2")) {
                        tv_bill_detail_use.setText(getString(R.string.bill_detail_buy_tip));
                    } else if (billDetailBean.ac.equals("3")) {
                        tv_bill_detail_use.setText(getString(R.string.bill_detail_return_money_tip));
                    } else if (billDetailBean.ac.equals("4")) {
                        //改成：我为**充值
                        if (userBean.username.equals(billDetailBean.remarks)) {
                            tv_bill_detail_use.setText(getString(R.string.bill_detail_my_helps_who) + billDetailBean.username + getString(R.string.bill_detail_recharge_tip));
                        } else {
                            tv_bill_detail_use.setText(billDetailBean.remarks + getString(R.string.bill_detail_who_help_me_pay));
                        }
                    }

                    //支付成功：
                    tv_bill_detail_money.setTextColor(UIUtils.getColor(R.color.comm_red));
                } else {
                    //未支付或支付失败
                    if (billDetailBean.ac.equals("1")) {
                        tv_bill_detail_use.setText(getString(R.string.bill_detail_recharge_tip));
                    } else if (billDetailBean.ac.equals("2")) {
                        tv_bill_detail_use.setText(getString(R.string.bill_detail_buy_tip));
                    } else if (billDetailBean.ac.equals("3")) {
                        tv_bill_detail_use.setText(getString(R.string.bill_detail_return_money_tip));
                    } else if (billDetailBean.ac.equals("4")) {
                        tv_bill_detail_use.setText(getString(R.string.bill_detail_my_helps_who) + billDetailBean.remarks + getString(R.string.bill_detail_recharge_tip));
                    }

                    //未支付(待支付/支付失败)
                    tv_bill_detail_money.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                }

                if (mStatus.equals("2") || mStatus.equals("1")) {
                    iv_bill_detail_pay_type.setImageResource(R.mipmap.bill_xianjin_sucess);
                } else {
                    iv_bill_detail_pay_type.setImageResource(R.mipmap.bill_xianjin_fail);
                }
            } else if (billDetailBean.type.equals("3")) {
                // Card bills share the bill_money icons with balance bills (type 5).
                tv_bill_detail_pay_type.setText(getString(R.string.bill_detail_charge_card_pay));
                if (mStatus.equals("2")) {
                    //支付成功
                    if (billDetailBean.ac.equals("1")) {
                        tv_bill_detail_use.setText(getString(R.string.bill_detail_recharge_tip));
                    } else if (billDetailBean.ac.equals("2")) {
                        tv_bill_detail_use.setText(getString(R.string.bill_detail_buy_tip));
                    } else if (billDetailBean.ac.equals("3")) {
                        tv_bill_detail_use.setText(getString(R.string.bill_detail_return_money_tip));
                    } else if (billDetailBean.ac.equals("4")) {
                        //改为：我为**充值
                        if (userBean.username.equals(billDetailBean.remarks)) {
                            tv_bill_detail_use.setText(getString(R.string.bill_detail_my_helps_who) + billDetailBean.username + getString(R.string.bill_detail_recharge_tip));
                        } else {
                            tv_bill_detail_use.setText(billDetailBean.remarks + getString(R.string.bill_detail_who_help_me_pay));
                        }
                    }

                    //支付成功：
                    tv_bill_detail_money.setTextColor(UIUtils.getColor(R.color.comm_red));
                } else {
                    //未支付或支付失败
                    if (billDetailBean.ac.equals("1")) {
                        tv_bill_detail_use.setText(getString(R.string.bill_detail_recharge_tip));
                    } else if (billDetailBean.ac.equals("2")) {
                        tv_bill_detail_use.setText(getString(R.string.bill_detail_buy_tip));
                    } else if (billDetailBean.ac.equals("3")) {
                        tv_bill_detail_use.setText(getString(R.string.bill_detail_return_money_tip));
                    } else if (billDetailBean.ac.equals("4")) {
                        tv_bill_detail_use.setText(getString(R.string.bill_detail_my_helps_who) + billDetailBean.remarks + getString(R.string.bill_detail_recharge_tip));
                    }

                    //未支付(待支付/支付失败)
                    tv_bill_detail_money.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                }

                if (mStatus.equals("2") || mStatus.equals("1")) {
                    iv_bill_detail_pay_type.setImageResource(R.mipmap.bill_money_success);
                } else {
                    iv_bill_detail_pay_type.setImageResource(R.mipmap.bill_money_fail);
                }
            } else if (billDetailBean.type.equals("4")) {
                // Same serial-row handling as Alipay: the row is shown, and its text is hidden
                // when zfSn is empty.
                rl_bill_detail_pay_sn_container.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(billDetailBean.zfSn)) {
                    tv_bill_detail_pay_sn.setVisibility(View.GONE);
                } else {
                    tv_bill_detail_pay_sn.setText(billDetailBean.zfSn);
                }
                tv_bill_detail_pay_type.setText(getString(R.string.bill_detail_weixin_pay));
                if (mStatus.equals("2")) {
                    //支付成功
                    if (billDetailBean.ac.equals("1")) {
                        tv_bill_detail_use.setText(getString(R.string.bill_detail_recharge_tip));
                    } else if (billDetailBean.ac.equals("2")) {
                        tv_bill_detail_use.setText(getString(R.string.bill_detail_buy_tip));
                    } else if (billDetailBean.ac.equals("3")) {
                        tv_bill_detail_use.setText(getString(R.string.bill_detail_return_money_tip));
                    } else if (billDetailBean.ac.equals("4")) {
                        if (userBean.username.equals(billDetailBean.remarks)) {
                            tv_bill_detail_use.setText(getString(R.string.bill_detail_my_helps_who) + billDetailBean.username + getString(R.string.bill_detail_recharge_tip));
                        } else {
                            tv_bill_detail_use.setText(billDetailBean.remarks + getString(R.string.bill_detail_who_help_me_pay));
                        }
                    }

                    //支付成功：
                    tv_bill_detail_money.setTextColor(UIUtils.getColor(R.color.comm_red));
                } else {
                    //未支付或支付失败
                    if (billDetailBean.ac.equals("1")) {
                        tv_bill_detail_use.setText(getString(R.string.bill_detail_recharge_tip));
                    } else if (billDetailBean.ac.equals("2")) {
                        tv_bill_detail_use.setText(getString(R.string.bill_detail_buy_tip));
                    } else if (billDetailBean.ac.equals("3")) {
                        tv_bill_detail_use.setText(getString(R.string.bill_detail_return_money_tip));
                    } else if (billDetailBean.ac.equals("4")) {
                        tv_bill_detail_use.setText(getString(R.string.bill_detail_my_helps_who) + billDetailBean.remarks + getString(R.string.bill_detail_recharge_tip));
                    }

                    //未支付(待支付/支付失败)
                    tv_bill_detail_money.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                }

                if (mStatus.equals("2") || mStatus.equals("1")) {
                    iv_bill_detail_pay_type.setImageResource(R.mipmap.bill_weixin_sucess);
                } else {
                    iv_bill_detail_pay_type.setImageResource(R.mipmap.bill_weixin_fail);
                }
            } else if (billDetailBean.type.equals("5")) {
                // A type outside 1 to 5 matches no branch, so the type label, purpose and icon
                // keep their layout defaults.
                tv_bill_detail_pay_type.setText(getString(R.string.bill_detail_money_pay));
                if (mStatus.equals("2")) {
                    //支付成功
                    if (billDetailBean.ac.equals("1")) {
                        tv_bill_detail_use.setText(getString(R.string.bill_detail_recharge_tip));
                    } else if (billDetailBean.ac.equals("2")) {
                        tv_bill_detail_use.setText(getString(R.string.bill_detail_buy_tip));
                    } else if (billDetailBean.ac.equals("3")) {
                        tv_bill_detail_use.setText(getString(R.string.bill_detail_return_money_tip));
                    } else if (billDetailBean.ac.equals("4")) {
                        if (userBean.username.equals(billDetailBean.remarks)) {
                            tv_bill_detail_use.setText(getString(R.string.bill_detail_my_helps_who) + billDetailBean.username + getString(R.string.bill_detail_recharge_tip));
                        } else {
                            tv_bill_detail_use.setText(billDetailBean.remarks + getString(R.string.bill_detail_who_help_me_pay));
                        }
                    }

                    //支付成功：
                    tv_bill_detail_money.setTextColor(UIUtils.getColor(R.color.comm_red));
                } else {
                    //未支付或支付失败
                    if (billDetailBean.ac.equals("1")) {
                        tv_bill_detail_use.setText(getString(R.string.bill_detail_recharge_tip));
                    } else if (billDetailBean.ac.equals("2")) {
                        tv_bill_detail_use.setText(getString(R.string.bill_detail_buy_tip));
                    } else if (billDetailBean.ac.equals("3")) {
                        tv_bill_detail_use.setText(getString(R.string.bill_detail_return_money_tip));
                    } else if (billDetailBean.ac.equals("4")) {
                        tv_bill_detail_use.setText(getString(R.string.bill_detail_my_helps_who) + billDetailBean.remarks + getString(R.string.bill_detail_recharge_tip));
                    }

                    //未支付(待支付/支付失败)
                    tv_bill_detail_money.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
                }

                if (mStatus.equals("2") || mStatus.equals("1")) {
                    iv_bill_detail_pay_type.setImageResource(R.mipmap.bill_money_success);
                } else {
                    iv_bill_detail_pay_type.setImageResource(R.mipmap.bill_money_fail);
                }
            }
        }

    }

    /**
     * 局部设置字体颜色
     *
     * @param textView
     * @param start
     * @param end
     * @param color
     */
    public void setSelectTextColor(TextView textView, int start, int end, int color) {
        // Rebuilds the text from a plain String, so any earlier spans on the view are dropped and
        // only this span remains. For start 17, end 18 and SPAN_EXCLUSIVE_EXCLUSIVE, only the
        // character at index 17 is coloured.
        SpannableStringBuilder style = new SpannableStringBuilder(textView.getText().toString());
        style.setSpan(new ForegroundColorSpan(UIUtils.getColor(color)), start,
                end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(style);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick runs first so BaseActivity can handle its own header views; ids not listed
        // here fall through without action.
        switch (v.getId()) {
            case R.id.btn_bill_detail_continue_pay://继续支付
                requestContinuePay();
                break;
            case R.id.btn_bill_detail_close_bill://关闭账单
                requestCloseBill();
                break;
            case R.id.tv_bill_detail_error:
                // The error text doubles as a retry control and simply repeats the detail request.
                initData();
                break;
        }
    }

    /**
     * 网络请求：查看账单详情
     */
    private void initData() {
        // The answer arrives in finalOnSucess with BILL_DETAIL_FLAG, and finalPreExecute shows the
        // progress dialog for it.
        RequestUtils.newBuilder(this).requestBillDetail(mSn);
    }

    /**
     * 点击：继续支付按钮
     */
    private void requestContinuePay() {
        // Repeated taps inside the double-click window are dropped, so only one continue-pay
        // request is sent.
        if (CommUtils.isFastDoubleClick()) {
            return;
        }

        // Only ac "1" counts as a recharge; every other ac, refunds included, is resumed as a
        // package purchase. Both answer with CONTINUE_PAY_FLAG.
        if (billDetailBean.ac.equals("1")) {
            //充值
            RequestUtils.newBuilder(this).requestContinueCharge(billDetailBean.sn, billDetailBean.username, billDetailBean.type);
        } else {
            //购买
            RequestUtils.newBuilder(this).requestContinueBuyPackage(billDetailBean.sn, billDetailBean.username, billDetailBean.type);
        }

    }

    /**
     * 网络请求：临时密码
     */
    private void requestTempPass() {
        // Needs both the SSO user and the auth config. It is only reached from the branch where
        // getAuthBean() was non-null and the device was not marked online.
        SsoUserBean ssoUserBean = SsoUserInfoContext.getSsoUserBean();
        AuthBean authBean = AuthConfigContext.getAuthBean();

        RequestUtils.newBuilder(this).requestTempPass(authBean.encodeAuth, ssoUserBean.username);
    }

    /**
     * 网络请求：AP认证密码
     */
    private void requestApPass() {
        //请求 ap & apss 认证
        RequestUtils.newBuilder(this).requestNormalApPass();
    }

    /**
     * 网络请求：支付方式对应的AP认证密码
     */
    private void requestPayApPass() {
        // Only Alipay and WeChat bills send a request here; other types send nothing, so no
        // PAY_PASS_FLAG answer follows.
        if (billDetailBean.type.equals("1")) {
            //支付宝支付
            RequestUtils.newBuilder(this).requestZhifubaoApPass();
        } else if (billDetailBean.type.equals("4")) {
            //微信支付
            RequestUtils.newBuilder(this).requestWeixinApPass();
        }

    }

    /**
     * 网路请求：查询支付结果
     */
    private void requestPayResult() {
        // Uses the current mSn, which dealCharge may have replaced with the WeChat order's sn. The
        // answer is PAY_RESULT_FLAG.
        RequestUtils.newBuilder(this).requestPayResult(mSn);
    }

    /**
     * 网络请求：关闭账单
     */
    private void requestCloseBill() {
        //调取账单关闭的接口
        //判断充值／包月
        if (billDetailBean.ac.equals("1")) {
            //充值
            RequestUtils.newBuilder(this).requestCloseChargeBill(billDetailBean.sn);
        } else {
            //购买
            RequestUtils.newBuilder(this).requestCloseBuyBill(billDetailBean.sn);
        }
    }

    /**
     * 请求网络：尝试上网
     */
    private void requestGoLine() {
        //请求网络：调取真正的自动登录接口
        RequestUtils.newBuilder(this).requestGoLine();
    }

    /**
     * 网络请求：切换账号
     */
    private void requestSwitchAcount() {
        // Answer arrives as SWITCH_ACCOUNT_FLAG; a 201 there continues into requestApPass.
        RequestUtils.newBuilder(this).requestSwitchAccount();
    }

    /**
     * 网络请求：切换设备
     */
    private void requestSwitchDevice() {
        //调用：切换设备接口
        RequestUtils.newBuilder(this).requestSwitchDevice();
    }

    /**
     * 调起支付：支付宝或微信
     */
    private void dealCharge() {
        // Reads mPayData, so it must run after a successful continue-pay response has stored it;
        // types other than 1 and 4 do nothing.
        if (billDetailBean.type.equals("1")) {
            //支付宝支付
            removeProgressDialog();

            // The worker only builds the message; all UI work happens when mHandler handles it on
            // the main thread.
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    // 构造支付对象
                    PayTask alipay = new PayTask(BillDetailActivity.this);
                    // pay blocks until the Alipay flow ends and returns the raw result string,
                    // which is why this runs on its own thread.
                    String result = alipay.pay(mPayData, true);
                    // 支付结果
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);

                }
            };
            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            // The thread is started and not kept; its only output is the message sent to mHandler.
            payThread.start();

        } else if (billDetailBean.type.equals("4")) {
            //微信支付
            IWXAPI api = WXAPIFactory.createWXAPI(this, null);
            // The WeChat API object is built and registered on every call; nothing keeps it in a
            // field.
            api.registerApp("YOUR_WECHAT_APP_ID");//微信支付

            // 微信客户端支持支付的最低版本
            boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
            // When WeChat is missing or too old, only a toast is shown and no request is sent.
            if (isPaySupported) {
                try {
                    // Every key is read with getString, so a missing key throws JSONException and
                    // ends in the server-exception toast with no request sent.
                    JSONObject json = new JSONObject(mPayData);
                    PayReq req = new PayReq();
                    req.appId = json.getString("appid");
                    req.timeStamp = json.getString("timestamp");
                    req.nonceStr = json.getString("noncestr");
                    req.packageValue = json.getString("package");
                    req.sign = json.getString("sign");
                    req.partnerId = json.getString("partnerid");
                    req.prepayId = json.getString("prepayid");

                    //记录sn
                    mSn = json.getString("sn");

                    // sendReq only hands the order to WeChat; the outcome comes back later as the
                    // "com.soltera.marshmallow.pay" broadcast caught by PayReceiver.
                    api.sendReq(req);
                } catch (JSONException e) {
                    e.printStackTrace();
                    CustomToast.showOne(getString(R.string.request_server_exception), Toast.LENGTH_LONG);
                }
            } else {
                CustomToast.showOne(getString(R.string.weixin_not_install), Toast.LENGTH_LONG);
            }
            // Runs after success, JSON failure and the not-supported case alike, so the progress
            // dialog is closed on every WeChat path.
            removeProgressDialog();
        }

    }

    @Override
    public void finalPreExecute(Request request, int type) {
        // TEMPPASS_FLAG, PAY_PASS_FLAG and NORMAL_PASS_FLAG are not listed, so during those steps
        // the dialog opened by the previous request stays up until a later branch removes it.
        if (type == FlagUtils.BILL_DETAIL_FLAG || type == FlagUtils.CONTINUE_PAY_FLAG || type == FlagUtils.PAY_RESULT_FLAG || type == FlagUtils.CLOSE_BILL_FLAG
                || type == FlagUtils.GO_LINE_FLAG || type == FlagUtils.SWITCH_ACCOUNT_FLAG || type == FlagUtils.SWITCH_DEVICE_FLAG) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object obj, int type) {
        // Each branch matches one request flag; the branches that chain into another request leave
        // the progress dialog open on purpose.
        if (type == FlagUtils.BILL_DETAIL_FLAG) {
            //账单详情：解析json
            removeProgressDialog();
            BaseBean baseBean = (BaseBean) obj;
            String data = baseBean.mess;
            LogUtil.d("main", "账单详情::" + data);

            // Code 200 hides the retry text and parses mess as BillDetailBean JSON; on any other
            // code mess is shown as the error text instead.
            if (baseBean.code == 200) {
                tv_bill_detail_error.setVisibility(View.GONE);

                //网络请求成功
                billDetailBean = JSON.parseObject(data, BillDetailBean.class);
                //显示
                initView(billDetailBean);
            } else {
                tv_bill_detail_error.setText(baseBean.mess);
            }
        } else if (type == FlagUtils.CONTINUE_PAY_FLAG) {
            //继续支付:获取支付数据
            BaseBean baseBean = (BaseBean) obj;
            // Stored before the code check, so on an error code the server's message ends up in
            // mPayData and is shown as the toast below.
            mPayData = baseBean.mess;
            if (baseBean.code == 200) {
                //1.判断是否在线
                if (AuthConfigContext.getAuthBean() == null) {
                    dealCharge();
                }else {
                    boolean isOnline = SharedPreferenceUtil.getInstance().getBoolean(Const.IS_ONLINE,false);
                    if (isOnline) {
                        dealCharge();
                    } else {
                        requestTempPass();
                    }
                }
            } else if (baseBean.code == 399 || baseBean.code == 403) {
                // 399 and 403 both open the non-cancelable authentication dialog, whose confirm
                // button opens BindCardIdActivity; cancel only closes it.
                removeProgressDialog();
                //走认证弹窗
                AuthenticateDialog dialog = new AuthenticateDialog(this).builder();
                dialog.setMsg(getString(R.string.dialog_not_permission_and_you_not_to_buy));
                dialog.setCancelable(false);
                dialog.setPositiveButton(getString(R.string.dialog_authenticate_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(BillDetailActivity.this, BindCardIdActivity.class);
                        startActivity(intent);
                    }
                }).setNegativeButton(getString(R.string.dialog_authenticate_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                dialog.show();
            } else {
                removeProgressDialog();
                CustomToast.show(mPayData, Toast.LENGTH_LONG);
            }
        } else if (type == FlagUtils.TEMPPASS_FLAG) {
            //临时密码
            BaseBean baseBean = (BaseBean) obj;
            // 200 continues to the payment-type AP check, and the progress dialog stays open for
            // it.
            if (baseBean.code == 200) {
                //校验成功
                requestPayApPass();
            } else if (baseBean.code == 400) {
                // For 400 the user may still choose to pay; confirm calls dealCharge directly and
                // skips the AP check.
                removeProgressDialog();
                //弹窗提示是否依旧进行支付
                AlertCustomDialog dialog = new AlertCustomDialog(this).builder();
                dialog.setTitle(UIUtils.getString(R.string.tip));
                dialog.setMsg(UIUtils.getString(R.string.dialog_temp_pass_mess));
                dialog.setCancelable(false);
                dialog.setPositiveButton(UIUtils.getString(R.string.dialog_temp_pass_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dealCharge();
                    }
                }).setNegativeButton(UIUtils.getString(R.string.dialog_temp_pass_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                dialog.show();
            } else {
                removeProgressDialog();
                CustomToast.show(baseBean.mess, Toast.LENGTH_LONG);
            }
        } else if (type == FlagUtils.PAY_PASS_FLAG) {
            //支付AP认证
            String mStatus = (String) obj;
            LogUtil.d("main", "ap:::::" + mStatus);
            // An empty AP response counts as passed and starts payment; any non-empty text counts
            // as failure.
            if (TextUtils.isEmpty(mStatus)) {
                dealCharge();
            } else {
                removeProgressDialog();
                CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
            }
        } else if (type == FlagUtils.PAY_RESULT_FLAG) {
            //支付结果
            removeProgressDialog();
            BaseBean baseBean = (BaseBean) obj;
            // A confirmed result with ac "1" ends the screen; any other ac goes through
            // checkIsStartPackage, which shows the success toast itself.
            if (baseBean.code == 200) {
                if (billDetailBean.ac.equals("1")) {
                    CustomToast.show(UIUtils.getString(R.string.pay_success), Toast.LENGTH_LONG);
                    finish();
                } else {
                    checkIsStartPackage();
                }
            } else {
                CustomToast.show(baseBean.mess, Toast.LENGTH_LONG);
            }
        } else if (type == FlagUtils.CLOSE_BILL_FLAG) {
            removeProgressDialog();
            BaseBean baseBean = (BaseBean) obj;
            // A successful close finishes the screen and does not refresh the detail first.
            if (baseBean.code == 200) {
                finish();
            } else if (baseBean.code == 399 || baseBean.code == 403) {
                //弹窗，前供认证，后确定
                AuthenticateDialog dialog = new AuthenticateDialog(this).builder();
                dialog.setMsg(getString(R.string.dialog_not_permission_and_you_not_to_close));
                dialog.setCancelable(false);
                dialog.setPositiveButton(getString(R.string.dialog_authenticate_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(BillDetailActivity.this, BindCardIdActivity.class);
                        startActivity(intent);
                    }
                }).setNegativeButton(getString(R.string.dialog_authenticate_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                dialog.show();
            } else {
                CustomToast.show(baseBean.mess, Toast.LENGTH_LONG);
            }
        } else if (type == FlagUtils.NORMAL_PASS_FLAG) {
            removeProgressDialog();
            //处理 ：ap和sso认证
            String ap = (String) obj;
            LogUtil.d("main", "ap:::::" + ap);
            // Only the exact string "302" counts as a successful AP/SSO login. It then opens
            // CottonCondyActivity with CLEAR_TOP and finishes this screen.
            if ("302".equals(ap)) {
                CustomToast.show(UIUtils.getString(R.string.authenticate_success), Toast.LENGTH_LONG);

                Intent intent = new Intent(this, CottonCondyActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else {
                CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
            }
        } else if (type == FlagUtils.GO_LINE_FLAG) {
            BaseBean baseBean = (BaseBean) obj;

            // 201 continues to the normal AP request, which shows the progress dialog
            // (GO_LINE_FLAG) until NORMAL_PASS_FLAG removes it.
            if (baseBean.code == 201) {//校验成功
                requestApPass();
            } else if (baseBean.code == 1006) {
                // 1006 offers a switch of account; confirming sends requestSwitchAcount, whose
                // answer comes back as SWITCH_ACCOUNT_FLAG.
                removeProgressDialog();
                //1006：当前设备在线
                //提示：切换账号
                AlertCustomDialog dialog = new AlertCustomDialog(this).builder();
                dialog.setTitle(UIUtils.getString(R.string.tip));
                dialog.setMsg(UIUtils.getString(R.string.current_devices_is_online));
                dialog.setCancelable(false);
                dialog.setPositiveButton(UIUtils.getString(R.string.confirm_switch), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //请求网络：调取切换账号接口
                        requestSwitchAcount();
                    }
                }).setNegativeButton(UIUtils.getString(R.string.cancel_switch), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                dialog.show();

            } else if (baseBean.code == 1007) {
                // 1007 offers a switch of device; confirming sends requestSwitchDevice, whose
                // answer comes back as SWITCH_DEVICE_FLAG.
                removeProgressDialog();
                AlertCustomDialog dialog = new AlertCustomDialog(this).builder();
                dialog.setTitle(getString(R.string.tip));
                dialog.setMsg(getString(R.string.current_account_had_logined_for_other_msg));
                dialog.setCancelable(false);
                dialog.setPositiveButton(getString(R.string.yes), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //请求网络：调取切换设备接口
                        requestSwitchDevice();
                    }
                }).setNegativeButton(getString(R.string.no), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                dialog.show();
            } else if (baseBean.code == 399 || baseBean.code == 403) {
                // This authentication dialog does not call setCancelable(false), unlike the ones
                // for continue pay and close bill.
                removeProgressDialog();
                //弹窗：走认证流程
                AuthenticateDialog dialog = new AuthenticateDialog(this).builder();
                dialog.setMsg(getString(R.string.dialog_not_permission_and_you_not_to_use));
                dialog.setPositiveButton(getString(R.string.dialog_authenticate_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(BillDetailActivity.this, BindCardIdActivity.class);
                        startActivity(intent);
                    }
                }).setNegativeButton(getString(R.string.dialog_authenticate_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                dialog.show();

            } else {
                removeProgressDialog();
                CustomToast.show(baseBean.mess, Toast.LENGTH_LONG);
            }
        } else if (type == FlagUtils.SWITCH_ACCOUNT_FLAG) {
            BaseBean baseBean = (BaseBean) obj;
            String data = baseBean.mess;

            // 201 shows the server message and then repeats the AP step; the progress dialog from
            // the switch request stays open for it.
            if (baseBean.code == 201) {
                CustomToast.show(data, Toast.LENGTH_LONG);
                requestApPass();
            } else if (baseBean.code == 399 || baseBean.code == 403) {
                removeProgressDialog();
                //弹窗：走认证流程
                AuthenticateDialog dialog = new AuthenticateDialog(this).builder();
                dialog.setMsg(getString(R.string.dialog_not_permission_and_you_not_to_use));
                dialog.setPositiveButton(getString(R.string.dialog_authenticate_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(BillDetailActivity.this, BindCardIdActivity.class);
                        startActivity(intent);
                    }
                }).setNegativeButton(getString(R.string.dialog_authenticate_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                dialog.show();

            } else {
                removeProgressDialog();
                CustomToast.show(baseBean.mess, Toast.LENGTH_LONG);
            }
        } else if (type == FlagUtils.SWITCH_DEVICE_FLAG) {
            BaseBean baseBean = (BaseBean) obj;
            String data = baseBean.mess;

            // Handled like the go-line answer: 201 goes on to the AP step, and 1006 may loop back
            // into a switch of account.
            if (baseBean.code == 201) {//校验成功
                CustomToast.show(data, Toast.LENGTH_LONG);
                requestApPass();
            } else if (baseBean.code == 1006) {
                removeProgressDialog();
                //1006：当前设备在线
                //提示：切换账号
                AlertCustomDialog dialog = new AlertCustomDialog(this).builder();
                dialog.setTitle(UIUtils.getString(R.string.tip));
                dialog.setMsg(UIUtils.getString(R.string.current_devices_is_online));
                dialog.setCancelable(false);
                dialog.setPositiveButton(UIUtils.getString(R.string.confirm_switch), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //调取切换账号接口
                        requestSwitchAcount();
                    }
                }).setNegativeButton(UIUtils.getString(R.string.cancel_switch), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                dialog.show();
            } else if (baseBean.code == 399 || baseBean.code == 403) {
                removeProgressDialog();
                //弹窗：走认证流程
                AuthenticateDialog dialog = new AuthenticateDialog(this).builder();
                dialog.setMsg(getString(R.string.dialog_not_permission_and_you_not_to_use));
                dialog.setPositiveButton(getString(R.string.dialog_authenticate_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(BillDetailActivity.this, BindCardIdActivity.class);
                        startActivity(intent);
                    }
                }).setNegativeButton(getString(R.string.dialog_authenticate_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                dialog.show();

            } else {
                removeProgressDialog();
                CustomToast.show(baseBean.mess, Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Only a failed detail request updates the retry text; every request type still closes the
        // dialog and shows the toast.
        if (requestCode == FlagUtils.BILL_DETAIL_FLAG) {
            tv_bill_detail_error.setText(UIUtils.getString(R.string.request_server_exception));
        }
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }

    @Override
    public void finalOnNetworkException(int type) {
        // Handled like finalOnException, but with the network-error string.
        if (type == FlagUtils.BILL_DETAIL_FLAG) {
            tv_bill_detail_error.setText(UIUtils.getString(R.string.net_error));
        }
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
    }

    /**
     * 支付宝：
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.d("main",
                    "回调 。。。。" + msg.what);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Parses the raw string returned by PayTask.pay; resultStatus alone decides
                    // which branch runs.
                    AliayResultResponse payResult = new AliayResultResponse((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();
                    // "9000" with ac "1" finishes at once; any other ac goes to
                    // checkIsStartPackage. No server-side result query is made on the Alipay path.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。

                        if (billDetailBean.ac.equals("1")) {
                            //充值
                            CustomToast.show(UIUtils.getString(R.string.pay_success), Toast.LENGTH_LONG);
                            finish();

                        } else {
                            checkIsStartPackage();
                        }

                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            CustomToast.show(UIUtils.getString(R.string.paying), Toast.LENGTH_LONG);
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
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
     * 检查是否启用新包
     */
    private void checkIsStartPackage() {
        // The success toast is shown first, so every branch below finishes or asks about the
        // package only after the user has seen it.
        CustomToast.show(UIUtils.getString(R.string.pay_success), Toast.LENGTH_LONG);

        //1.判断是不是当前校园网
        AuthBean authBean = AuthConfigContext.getAuthBean();
        // With no auth config, or when the bill's merchant differs from the current auth merchant
        // (mMerchantId -1 against any real id, for example), the screen just closes.
        if (authBean == null) {
            finish();
        } else {
            //判断：是不是当前校园网
            if (mMerchantId != authBean.merchantId) {
                this.finish();
            } else {
                //2.当前使用套餐
                boolean isCurrentPackage = SharedPreferenceUtil.getInstance().getBoolean(Const.IS_CURRENTPACKAGE, false);
                // If IS_CURRENTPACKAGE is already true, nothing is offered; otherwise a
                // non-cancelable dialog asks whether to start the new package.
                if (isCurrentPackage) {
                    finish();
                } else {
                    //弹窗：提示启用新的套餐，请问是否立即启用?
                    AlertCustomDialog dialog = new AlertCustomDialog(this).builder();
                    dialog.setTitle(UIUtils.getString(R.string.tip));
                    dialog.setMsg(UIUtils.getString(R.string.dialog_start_new_package_msg));
                    dialog.setCancelable(false);
                    // Confirm starts the go-line chain (GO_LINE_FLAG, then an AP request or a
                    // switch dialog); cancel closes the screen.
                    dialog.setPositiveButton(UIUtils.getString(R.string.dialog_start_start), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //请求网络：调取真正的自动登录接口
                            requestGoLine();
                        }
                    }).setNegativeButton(UIUtils.getString(R.string.dialog_cancel_start), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                    dialog.show();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initParams.
        unregisterReceiver(mReceiver);
    }

    public class PayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "result" extra gives 1, which matches no case, so such a broadcast is
            // ignored.
            int errCode = intent.getIntExtra("result", 1);
            LogUtil.d("main", "paymentActivity" + "我收到了，自定义的广播。。。" + errCode);
            switch (errCode) {
                // 0 does not end the payment itself: the server is asked for the result, and
                // PAY_RESULT_FLAG decides the outcome.
                case 0:
                    //向服务端查询支付结果
                    requestPayResult();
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

    @Override
    protected void dealHaveNetWork() {
        super.dealHaveNetWork();
        // Hides the header's no-network banner when connectivity returns; dealNoNetWork shows it
        // again.
        ll_header_net_state_tip.setVisibility(View.GONE);
    }

    @Override
    protected void dealNoNetWork() {
        super.dealNoNetWork();
        ll_header_net_state_tip.setVisibility(View.VISIBLE);
    }
}
