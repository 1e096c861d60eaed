/*
 * Drives a screen that shows the user's current package, balance, online state, a short strip of
 * active packages and a paged, type-filtered list of packages to buy. Loading runs as a chain of
 * callbacks. onResume or pull-down asks for the current package, that reply asks for the active
 * packages, and that reply asks for the buy list, each step going on even when the one before
 * failed. A PollingHandler repeats the first two steps every ten seconds under poll flags, which
 * show no dialog and fail silently.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.mianhuatang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.config.AuthBean;
import com.soltera.smartschool.student.bean.currentpackage.CurrentPackageBean;
import com.soltera.smartschool.student.bean.currentpackage.CurrentPackageDetailBean;
import com.soltera.smartschool.student.bean.effectpackge.EffectPackageBean;
import com.soltera.smartschool.student.bean.effectpackge.TotalEffectPackageBean;
import com.soltera.smartschool.student.bean.packagedetail.PackageDetailBean;
import com.soltera.smartschool.student.bean.packagelist.PackageBean;
import com.soltera.smartschool.student.bean.packagelist.TotalPackageBean;
import com.soltera.smartschool.student.bean.user.UserIdInfoBean;
import com.soltera.smartschool.student.config.AuthConfigContext;
import com.soltera.smartschool.student.config.UserConfigContext;
import com.soltera.smartschool.student.config.UserIdInfoContext;
import com.soltera.smartschool.student.constent.Const;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.path.PathStorage;
import com.soltera.smartschool.student.pay.ChargeActivity;
import com.soltera.smartschool.student.pay.ForOtherChargeActivity;
import com.soltera.smartschool.student.pay.PackageDetailActivity;
import com.soltera.smartschool.student.ui.activity.pop.MorePopWindow;
import com.soltera.smartschool.student.ui.adapter.MyPakcageAdapter;
import com.soltera.smartschool.student.ui.adapter.PackageListAdapter;
import com.soltera.smartschool.student.user.BindCardIdActivity;
import com.soltera.smartschool.student.utils.MerchantUtils;
import com.soltera.smartschool.student.utils.SharedPreferenceUtil;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.dialog.AlertCustomDialog;
import com.soltera.smartschool.student.view.dialog.AuthenticateDialog;
import com.soltera.smartschool.student.view.horizontalrecycleview.PullRefreshRecyclerView;
import com.soltera.smartschool.student.view.horizontalrecycleview.lib.PullToRefreshBase;
import com.soltera.smartschool.student.view.toast.CustomToast;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGARefreshLayout;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Request;

/**
 * description:棉花糖界面
 */
public class CottonCondyActivity extends BaseActivity implements FinalNetCallBack, BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Hosts both pull-down refresh and load-more; its delegate is this activity, so the two
     * gestures land in onBGARefreshLayoutBeginRefreshing and onBGARefreshLayoutBeginLoadingMore.
     */
    public BGARefreshLayout refreshLayout_cottoncondy;
    /**
     * Balance text, written both from the current-package reply and from each first-page buy-list
     * reply, so whichever arrives last is what is shown.
     */
    public TextView tv_cottoncondy_money_extra;
    private TextView tv_cottoncondy_charge;
    private TextView tv_cottoncondy_help_other_charge;
    private RadioGroup radioGroup_cottoncondy;
    private ImageView iv_cottoncondy_online_icon;
    private RelativeLayout rl_cottoncondy_state_contanier;
    private TextView tv_cottoncondy_online_tip;
    private TextView tv_cottoncondy_wifi_turn;
    private ImageView iv_cottoncondy_merchant_icon;
    private TextView tv_cottoncondy_current_merchant_name;
    private LinearLayout ll_cottoncondy_all_package;
    /**
     * Strip of active packages; pulling it from its end opens the full list in
     * EffectivePackageActivity instead of loading more here.
     */
    private PullRefreshRecyclerView recycleview_cottoncondy_effectpackage;
    private ListView lv_package_list;
    private MyPakcageAdapter pakcageAdapter;
    /**
     * Backing list of the active-package strip, handed to pakcageAdapter in initParams; both
     * active-package replies clear and refill it in place before notifying the adapter.
     */
    private ArrayList<EffectPackageBean> effectPackageBeanArrayList = new ArrayList<>();
    private PackageListAdapter adapter;
    private Animation startAnim;
    private Animation stopAnim;
    /**
     * Last parsed current-package reply, replaced on every normal or polled 200 or 210 response.
     */
    private CurrentPackageBean currentPackageBean;
    public UserIdInfoBean userIdInfoBean;
    /**
     * Usage percent from the current package's detail, copied onto the first active package when
     * that list arrives; 0 before any reply, and unchanged when a reply carries no detail.
     */
    private int percent = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cottoncondy);
        // initViews must run first because the other two use the views; initParams must come
        // before initListeners, which registers the buy listener on the adapter that initParams
        // creates.
        initViews();
        initParams();
        initListeners();
    }


    @Override
    protected void initViews() {
        super.initViews();
        refreshLayout_cottoncondy = (BGARefreshLayout) findViewById(R.id.refreshLayout_cottoncondy);
        tv_cottoncondy_money_extra = (TextView) findViewById(R.id.tv_cottoncondy_money_extra);
        tv_cottoncondy_charge = (TextView) findViewById(R.id.tv_cottoncondy_charge);
        tv_cottoncondy_help_other_charge = (TextView) findViewById(R.id.tv_cottoncondy_help_other_charge);
        rl_cottoncondy_state_contanier = (RelativeLayout) findViewById(R.id.rl_cottoncondy_state_contanier);
        iv_cottoncondy_online_icon = (ImageView) findViewById(R.id.iv_cottoncondy_online_icon);
        tv_cottoncondy_online_tip = (TextView) findViewById(R.id.tv_cottoncondy_online_tip);
        tv_cottoncondy_wifi_turn = (TextView) findViewById(R.id.tv_cottoncondy_wifi_turn);
        iv_cottoncondy_merchant_icon = (ImageView) findViewById(R.id.iv_cottoncondy_merchant_icon);
        tv_cottoncondy_current_merchant_name = (TextView) findViewById(R.id.tv_cottoncondy_current_merchant_name);
        ll_cottoncondy_all_package = (LinearLayout) findViewById(R.id.ll_cottoncondy_all_package);
        recycleview_cottoncondy_effectpackage = (PullRefreshRecyclerView) findViewById(R.id.recycleview_cottoncondy_effectpackage);
        radioGroup_cottoncondy = (RadioGroup) findViewById(R.id.radioGroup_cottoncondy);
        lv_package_list = (ListView) findViewById(R.id.lv_package_list);
        refreshLayout_cottoncondy.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getApplicationContext(), true);
        refreshLayout_cottoncondy.setRefreshViewHolder(refreshViewHolder);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // Without an auth bean the header tip is shown and the online-state container hidden, the
        // same toggles dealMainSwitchPublic applies; with one, the reverse.
        if (AuthConfigContext.getAuthBean() == null) {
            ll_header_net_state_tip.setVisibility(View.VISIBLE);
            tv_header_net_state_tip.setText(UIUtils.getString(R.string.auth_is_null));
            rl_cottoncondy_state_contanier.setVisibility(View.GONE);
        } else {
            ll_header_net_state_tip.setVisibility(View.GONE);
            rl_cottoncondy_state_contanier.setVisibility(View.VISIBLE);
        }
        userIdInfoBean = UserIdInfoContext.getUserBean();
        tv_center_title.setText(UIUtils.getString(R.string.cottoncondy_title));
        iv_right_title.setVisibility(View.VISIBLE);
        iv_right_title.setImageResource(R.mipmap.see_more_class_icon);
        // Both animations get a linear interpolator so the title icon's animation runs at constant
        // speed when the more-menu opens and when it closes.
        startAnim = AnimationUtils.loadAnimation(this, R.anim.schedule_select_class_start_anim);
        LinearInterpolator startLin = new LinearInterpolator();
        startAnim.setInterpolator(startLin);
        stopAnim = AnimationUtils.loadAnimation(this, R.anim.schedule_select_class_stop_anim);
        LinearInterpolator stopLin = new LinearInterpolator();
        stopAnim.setInterpolator(stopLin);
        // Each adapter wraps the list field that the reply handlers later change in place before
        // calling notifyDataSetChanged.
        pakcageAdapter = new MyPakcageAdapter(this, effectPackageBeanArrayList);
        recycleview_cottoncondy_effectpackage.setAdapter(pakcageAdapter);
        adapter = new PackageListAdapter(listData, this);
        lv_package_list.setAdapter(adapter);
        // Polling begins at creation: the first poll fires mTime after start, then repeats until
        // onDestroy stops it.
        handlerUtils = new PollingHandler();
        handlerUtils.start();
    }

    /**
     * Poll interval in milliseconds: 10 * 1000 = 10000, i.e. ten seconds.
     */
    private int mTime = 10 * 1000;

    /**
     * Acts as both the Handler and the Runnable it posts, so posting and removing this one object
     * controls a single repeating task; created from onCreate, it posts to the main thread's
     * looper.
     */
    public class PollingHandler extends Handler implements Runnable {
        @Override
        public void run() {
            requestPollPackageDeatail();
            postDelayed(this, mTime);
        }

        public void start() {
            LogUtil.d("main", "......开启轮询......");
            // Removing any pending post first means calling start twice leaves one polling chain
            // instead of two running side by side.
            stop();
            postDelayed(this, mTime);
        }

        public void stop() {
            LogUtil.d("main", "......结束轮询......");
            removeCallbacks(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping here removes the self-reposting runnable; without it the handler would keep
        // sending poll requests whose callback is this destroyed activity.
        if (handlerUtils != null) {
            handlerUtils.stop();
        }
    }

    /**
     * Origin of the current load chain: 1 from onResume or after going online or offline, 2 from
     * pull-down; requestPackageList turns it into animFlag 1 (progress dialog) or 2 (refresh
     * indicator).
     */
    private int detailFlag = 1;

    /**
     * 请求套餐详情信息
     */
    public void requestPackageDeatail(int detailFlag) {
        // Stored before the request so that, two replies later, requestPackageList knows which
        // indicator the buy-list request must use.
        this.detailFlag = detailFlag;
        AuthBean authBean = AuthConfigContext.getAuthBean();
        if (authBean != null) {
            RequestUtils.newBuilder(this).requestCurrentPackge(authBean.identify, String.valueOf(authBean.merchantId));
        } else {
            String mac = MerchantUtils.getLocalMac();
            String merchant = MerchantUtils.getMerchant();
            // Without an auth bean the device is identified by local MAC and stored merchant; when
            // the merchant is empty or "0" nothing is sent and the chain does not start.
            if (!TextUtils.isEmpty(merchant) && !"0".equals(merchant)) {
                RequestUtils.newBuilder(this).requestCurrentPackge(mac, merchant);
            }
        }
    }

    /**
     * 请求有效套餐列表
     */
    private void requestEffectPackageList() {
        // Sent after every current-package reply or error; the merchant comes from the auth bean
        // when present, else from MerchantUtils with no emptiness check.
        AuthBean authBean = AuthConfigContext.getAuthBean();
        if (authBean != null) {
            RequestUtils.newBuilder(this).requestEffectPackge(1, 3, String.valueOf(authBean.merchantId));
        } else {
            String merchant = MerchantUtils.getMerchant();
            RequestUtils.newBuilder(this).requestEffectPackge(1, 3, merchant);
        }

    }

    public void initView(CurrentPackageBean currentPackageBean) {
        // A reply that arrives once the activity is finishing is ignored, so the views of a
        // closing screen are left alone.
        if (!isFinishing()) {
            UserConfigContext.setUserBean(currentPackageBean.userInfo);
            tv_cottoncondy_current_merchant_name.setText(currentPackageBean.merchantName);
            Glide.with(this).load(currentPackageBean.merchantLogo).asBitmap().error(R.mipmap.merchant_default_icon).
                    placeholder(R.mipmap.merchant_default_icon).into(iv_cottoncondy_merchant_icon);
            tv_cottoncondy_money_extra.setText(Utils.setStyleMoney(String.valueOf(currentPackageBean.money)));
            // online == 1 shows the online state and any other value the offline state; both
            // methods also write IS_ONLINE, which dealWifiTurn reads to pick the toggle direction.
            if (currentPackageBean.online == 1) {
                showOnlineView();
            } else {
                showOfflineView();
            }
            // enabled == 0 only raises a toast; the remaining view updates still run.
            if (currentPackageBean.enabled == 0) {
                CustomToast.showOne(getString(R.string.limit_wifi_tip), 1);
            }
            // Without a currentPackage detail, percent keeps the value from an earlier reply.
            CurrentPackageDetailBean detailBean = currentPackageBean.currentPackage;
            if (detailBean != null) {
                percent = detailBean.percent;
            }
        }
    }


    @Override
    protected void initListeners() {
        super.initListeners();
        tv_right_title_layout.setOnClickListener(this);
        tv_cottoncondy_charge.setOnClickListener(this);
        tv_cottoncondy_help_other_charge.setOnClickListener(this);
        tv_cottoncondy_wifi_turn.setOnClickListener(this);
        ll_cottoncondy_all_package.setOnClickListener(this);
        // Each of the four type buttons maps to a buyType (-1 for all, then 0, 1, 2) and reloads
        // page 1 with the progress dialog; reloadList defers that if a list request is still out.
        radioGroup_cottoncondy.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                switch (checkId) {
                    case R.id.rb_cottoncondy_all:
                        buyType = -1;
                        reloadList();
                        break;
                    case R.id.rb_cottoncondy_compute_hour:
                        buyType = 0;
                        reloadList();
                        break;
                    case R.id.rb_cottoncondy_include_hour:
                        buyType = 1;
                        reloadList();
                        break;
                    case R.id.rb_cottoncondy_flow:
                        buyType = 2;
                        reloadList();
                        break;
                    default:
                        break;
                }
            }
        });
        // Pulling the strip from its end is not a load: its indicator is ended at once and the
        // full active-package screen is opened.
        recycleview_cottoncondy_effectpackage.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                recycleview_cottoncondy_effectpackage.onRefreshComplete();
                dealAllPackage();
            }
        });
        // A buy tap first fetches that package's detail; the reply, under BUYPACKAGE_DETAIL_FLAG,
        // opens PackageDetailActivity.
        adapter.setOnDealBuyListener(new PackageListAdapter.OnDealBuyListener() {
            @Override
            public void onBuy(PackageBean bean) {
                requestPackageDetail(bean);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for the base class; the switch then handles this screen's five
        // click targets and ignores any other id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right_title_layout:
                dealMore(v);
                break;
            case R.id.tv_cottoncondy_charge:
                dealCharge();
                break;
            case R.id.tv_cottoncondy_help_other_charge:
                dealForOtherCharge();
                break;
            case R.id.tv_cottoncondy_wifi_turn:
                dealWifiTurn();
                break;
            case R.id.ll_cottoncondy_all_package:
                dealAllPackage();
                break;
            default:
                break;
        }
    }

    /**
     * 处理全部套餐
     */
    private void dealAllPackage() {
        // merchantId comes from the auth bean when present, else from the stored merchant string;
        // Integer.valueOf throws NumberFormatException if that string is not a decimal integer,
        // and an empty merchant starts the screen without the extra.
        Intent intent = new Intent(this, EffectivePackageActivity.class);
        AuthBean authBean = AuthConfigContext.getAuthBean();
        if (authBean != null) {
            intent.putExtra("merchantId", authBean.merchantId);
        } else {
            String merchant = MerchantUtils.getMerchant();
            if (!TextUtils.isEmpty(merchant)) {
                intent.putExtra("merchantId", Integer.valueOf(merchant));
            }
        }
        startActivity(intent);
    }

    /**
     * 更多
     */
    private void dealMore(View view) {
        // The start animation plays as the pop-up opens and the stop animation when it is
        // dismissed, pairing the two for each open.
        iv_right_title.startAnimation(startAnim);
        //显示更多pop
        MorePopWindow popupWindow = new MorePopWindow();
        popupWindow.showPopuptWindow(this, view);
        popupWindow.feedbackPopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (stopAnim != null) {
                    iv_right_title.startAnimation(stopAnim);
                }
            }
        });
    }

    /**
     * 充值
     */
    private void dealCharge() {
        // Uses the same merchantId rule as dealAllPackage.
        Intent intent = new Intent(this, ChargeActivity.class);
        AuthBean authBean = AuthConfigContext.getAuthBean();
        if (authBean != null) {
            intent.putExtra("merchantId", authBean.merchantId);
        } else {
            String merchant = MerchantUtils.getMerchant();
            if (!TextUtils.isEmpty(merchant)) {
                intent.putExtra("merchantId", Integer.valueOf(merchant));
            }
        }
        startActivity(intent);
    }

    /**
     * 帮他人充值
     */
    private void dealForOtherCharge() {
        // Uses the same merchantId rule as dealAllPackage.
        Intent intent = new Intent(this, ForOtherChargeActivity.class);
        AuthBean authBean = AuthConfigContext.getAuthBean();
        if (authBean != null) {
            intent.putExtra("merchantId", authBean.merchantId);
        } else {
            String merchant = MerchantUtils.getMerchant();
            if (!TextUtils.isEmpty(merchant)) {
                intent.putExtra("merchantId", Integer.valueOf(merchant));
            }
        }
        startActivity(intent);
    }

    /**
     * 处理wifi开关
     */
    private void dealWifiTurn() {
        // IS_ONLINE is written in this class only by showOnlineView and showOfflineView, so a tap
        // reverses the last state shown; false is assumed when never written.
        if (SharedPreferenceUtil.getInstance().getBoolean(Const.IS_ONLINE, false)) {
            requestOffline();
        } else {
            requestGoLine();
        }
    }

    /**
     * 请求上线
     */
    private void requestGoLine() {
        // Its reply (GO_LINE_FLAG) may pass through an account or device switch before
        // requestApPass finishes going online.
        RequestUtils.newBuilder(this).requestGoLine();
    }

    /**
     * 请求下线
     */
    private void requestOffline() {
        // With no auth bean the request is refused with a toast; otherwise the device is named by
        // the bean's identify and merchantId.
        AuthBean authBean = AuthConfigContext.getAuthBean();
        if (authBean == null) {
            CustomToast.show(UIUtils.getString(R.string.auth_is_null), 1);
            return;
        }
        if (authBean != null) {
            RequestUtils.newBuilder(this).requestDeviceOffline(authBean.identify, String.valueOf(authBean.merchantId));
        } else {
            String mac = MerchantUtils.getLocalMac();
            String merchant = MerchantUtils.getMerchant();
            RequestUtils.newBuilder(this).requestDeviceOffline(mac, merchant);
        }
    }

    private void requestApPass() {
        // Last step of each online path: GO_LINE, SWITCH_ACCOUNT and SWITCH_DEVICE replies with
        // code 201 lead here, and the reply is a plain string compared with "302".
        RequestUtils.newBuilder(this).requestNormalApPass();
    }

    /**
     * 请求切换账号
     */
    private void requestSwitchAcount() {
        RequestUtils.newBuilder(this).requestSwitchAccount();
    }

    /**
     * 请求设备切换
     */
    private void requestSwitchDevice() {
        RequestUtils.newBuilder(this).requestSwitchDevice();
    }

    @Override
    public void finalPreExecute(Request request, int flag) {
        // Poll requests never show the progress dialog and a buy-list request shows it only for
        // animFlag 1, since refresh and load-more have their own indicators; every other request
        // shows it.
        if (flag != FlagUtils.POLL_CURRENTPACKGE_FLAG && flag != FlagUtils.POLL_EFFECTPACKGE_FLAG) {
            if (flag == FlagUtils.REQUEST_BUYPACKGE_LIST) {
                if (animFlag == 1) {
                    showProgressDialog(null);
                }
            } else {
                showProgressDialog(null);
            }
        }
    }


    /**
     * Dispatches every reply by flag. The response is cast to BaseBean for every flag except
     * NORMAL_PASS_FLAG, where it is a String.
     */
    @Override
    public void finalOnSucess(Object response, int flag) {
        // Codes 200 and 210 both carry a current package in mess and are handled alike; any other
        // code shows mess as a toast.
        if (flag == FlagUtils.CURRENTPACKGE_FLAG) {
            removeProgressDialog();
            BaseBean bean = (BaseBean) response;
            if (bean.code == 200) {
                String jsonVlaue = bean.mess;
                currentPackageBean = JSON.parseObject(jsonVlaue, CurrentPackageBean.class);
                initView(currentPackageBean);
            } else if (bean.code == 210) {
                String jsonVlaue = bean.mess;
                currentPackageBean = JSON.parseObject(jsonVlaue, CurrentPackageBean.class);
                initView(currentPackageBean);
            } else {
                CustomToast.show(bean.mess, 1);
            }
            // Runs for every code, so the active-package and buy lists still load when the current
            // package failed.
            requestEffectPackageList();
        } else if (flag == FlagUtils.EFFECTPACKGE_FLAG) {
            removeProgressDialog();
            BaseBean bean = (BaseBean) response;
            if (bean.code == 200) {
                effectPackageBeanArrayList.clear();
                TotalEffectPackageBean totalBean = JSON.parseObject(bean.mess, TotalEffectPackageBean.class);
                effectPackageBeanArrayList.addAll(totalBean.list);
                // Pulling the strip from its end is allowed only with more than two items: 3 items
                // gives PULL_FROM_END, 2 gives DISABLED.
                if (effectPackageBeanArrayList.size() <= 2) {
                    recycleview_cottoncondy_effectpackage.setMode(PullToRefreshBase.Mode.DISABLED);
                } else {
                    recycleview_cottoncondy_effectpackage.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }
                // The first item takes the percent from the current-package reply that triggered
                // this request; removing and re-adding at index 0 keeps it first.
                if (effectPackageBeanArrayList.size() > 0) {
                    EffectPackageBean bean2 = effectPackageBeanArrayList.get(0);
                    bean2.percent = percent;
                    effectPackageBeanArrayList.remove(0);
                    effectPackageBeanArrayList.add(0, bean2);
                }
                pakcageAdapter.notifyDataSetChanged();
            } else {
                CustomToast.show(bean.mess, 1);
            }
            // Runs for every code; this is the last link of the load chain.
            requestPackageList();
        }
        // Poll replies update the same views as normal ones but toast nothing on failure and never
        // request the buy list; the active-package poll is sent only once the current-package poll
        // returns.
        if (flag == FlagUtils.POLL_CURRENTPACKGE_FLAG) {
            BaseBean bean = (BaseBean) response;
            if (bean.code == 200) {
                String jsonVlaue = bean.mess;
                currentPackageBean = JSON.parseObject(jsonVlaue, CurrentPackageBean.class);
                initView(currentPackageBean);
            } else if (bean.code == 210) {
                String jsonVlaue = bean.mess;
                currentPackageBean = JSON.parseObject(jsonVlaue, CurrentPackageBean.class);
                initView(currentPackageBean);
            }
            requestPollEffectPackageList();
        } else if (flag == FlagUtils.POLL_EFFECTPACKGE_FLAG) {
            BaseBean bean = (BaseBean) response;
            if (bean.code == 200) {
                effectPackageBeanArrayList.clear();
                TotalEffectPackageBean totalBean = JSON.parseObject(bean.mess, TotalEffectPackageBean.class);
                effectPackageBeanArrayList.addAll(totalBean.list);
                if (effectPackageBeanArrayList.size() <= 2) {
                    recycleview_cottoncondy_effectpackage.setMode(PullToRefreshBase.Mode.DISABLED);
                } else {
                    recycleview_cottoncondy_effectpackage.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }
                if (effectPackageBeanArrayList.size() > 0) {
                    EffectPackageBean bean2 = effectPackageBeanArrayList.get(0);
                    bean2.percent = percent;
                    effectPackageBeanArrayList.remove(0);
                    effectPackageBeanArrayList.add(0, bean2);
                }
                pakcageAdapter.notifyDataSetChanged();
            }
        } else if (flag == FlagUtils.GO_LINE_FLAG) {
            BaseBean bean = (BaseBean) response;
            // 201 goes on to requestApPass without removing the dialog; 1006 offers an account
            // switch and 1007 a device switch, both of which reach requestApPass on a 201; 399 and
            // 403 offer identity binding in BindCardIdActivity; anything else shows mess.
            if (bean.code == 201) {
                requestApPass();
            } else if (bean.code == 1001) {
                removeProgressDialog();
                CustomToast.show(bean.mess, 1);
            } else if (bean.code == 1006) {
                removeProgressDialog();
                AlertCustomDialog dialog = new AlertCustomDialog(this).builder();
                dialog.setTitle(UIUtils.getString(R.string.tip));
                dialog.setMsg(UIUtils.getString(R.string.current_devices_is_online));
                dialog.setCancelable(false);
                dialog.setPositiveButton(UIUtils.getString(R.string.confirm_switch), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestSwitchAcount();
                    }
                }).setNegativeButton(UIUtils.getString(R.string.cancel_switch), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                dialog.show();
            } else if (bean.code == 1007) {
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
                });
                dialog.show();
            } else if (bean.code == 399 || bean.code == 403) {
                removeProgressDialog();
                AuthenticateDialog dialog = new AuthenticateDialog(this).builder();
                dialog.setMsg(getString(R.string.dialog_not_permission_and_you_not_to_use));
                dialog.setCancelable(false);
                dialog.setPositiveButton(getString(R.string.dialog_authenticate_confirm),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent authenticateIntent = new Intent(CottonCondyActivity.this, BindCardIdActivity.class);
                                startActivity(authenticateIntent);
                            }
                        })
                        .setNegativeButton(getString(R.string.dialog_authenticate_cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });
                dialog.show();
            } else {
                removeProgressDialog();
                CustomToast.show(bean.mess, 1);
            }
        } else if (flag == FlagUtils.NORMAL_PASS_FLAG) {
            removeProgressDialog();
            String lineupValue = (String) response;
            // Only the string "302" counts as success: the online view is shown and the whole
            // chain reloads with the progress dialog through requestPackageDeatail(1).
            if ("302".equals(lineupValue)) {
                showOnlineView();
                CustomToast.show(UIUtils.getString(R.string.authenticate_success), 1);
                requestPackageDeatail(1);
            } else {
                removeProgressDialog();
                CustomToast.show(UIUtils.getString(R.string.request_server_exception), 1);
            }
        } else if (flag == FlagUtils.DEVICE_OFFLINE_FLAG) {
            removeProgressDialog();
            BaseBean bean = (BaseBean) response;
            String request = bean.mess;
            // 200 shows the offline view and reloads the chain the same way; 399 and 403 offer
            // binding; other codes toast mess. The dialog is removed first for every code.
            if (bean.code == 200) {
                showOfflineView();
                CustomToast.show(UIUtils.getString(R.string.offline_success), 1);
                requestPackageDeatail(1);
            } else if (bean.code == 399 || bean.code == 403) {
                AuthenticateDialog dialog = new AuthenticateDialog(this).builder();
                dialog.setMsg(getString(R.string.dialog_not_permission_and_you_not_to_use));
                dialog.setCancelable(false);
                dialog.setPositiveButton(getString(R.string.dialog_authenticate_confirm),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent authenticateIntent = new Intent(CottonCondyActivity.this, BindCardIdActivity.class);
                                startActivity(authenticateIntent);
                            }
                        })
                        .setNegativeButton(getString(R.string.dialog_authenticate_cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                dialog.show();
            } else {
                CustomToast.show(bean.mess, 1);
            }
        } else if (flag == FlagUtils.SWITCH_ACCOUNT_FLAG) {
            BaseBean bean = (BaseBean) response;
            String aprRaram = bean.mess;
            // 201 toasts mess and continues to requestApPass with the dialog still shown; every
            // other code removes it.
            if (bean.code == 201) {
                CustomToast.show(aprRaram, 1);
                requestApPass();
            } else if (bean.code == 399 || bean.code == 403) {
                removeProgressDialog();
                AuthenticateDialog dialog = new AuthenticateDialog(this).builder();
                dialog.setMsg(getString(R.string.dialog_not_permission_and_you_not_to_use));
                dialog.setCancelable(false);
                dialog.setPositiveButton(getString(R.string.dialog_authenticate_confirm),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent authenticateIntent = new Intent(CottonCondyActivity.this, BindCardIdActivity.class);
                                startActivity(authenticateIntent);
                            }
                        })
                        .setNegativeButton(getString(R.string.dialog_authenticate_cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                dialog.show();
            } else {
                removeProgressDialog();
                CustomToast.show(bean.mess, 1);
            }
        } else if (flag == FlagUtils.SWITCH_DEVICE_FLAG) {
            // Handled like SWITCH_ACCOUNT, plus code 1006, which offers an account switch, so a
            // device switch can chain into an account switch.
            BaseBean bean = (BaseBean) response;
            String aprRaram = bean.mess;
            if (bean.code == 201) {
                CustomToast.show(aprRaram, 1);
                requestApPass();
            } else if (bean.code == 1006) {
                removeProgressDialog();
                AlertCustomDialog dialog = new AlertCustomDialog(this).builder();
                dialog.setTitle(UIUtils.getString(R.string.tip));
                dialog.setMsg(UIUtils.getString(R.string.current_devices_is_online));
                dialog.setCancelable(false);
                dialog.setPositiveButton(UIUtils.getString(R.string.confirm_switch), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestSwitchAcount();
                    }
                }).setNegativeButton(UIUtils.getString(R.string.cancel_switch), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                dialog.show();
            } else if (bean.code == 399 || bean.code == 403) {
                removeProgressDialog();
                AuthenticateDialog dialog = new AuthenticateDialog(this).builder();
                dialog.setMsg(getString(R.string.dialog_not_permission_and_you_not_to_use));
                dialog.setCancelable(false);
                dialog.setPositiveButton(getString(R.string.dialog_authenticate_confirm),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent authenticateIntent = new Intent(CottonCondyActivity.this, BindCardIdActivity.class);
                                startActivity(authenticateIntent);
                            }
                        })
                        .setNegativeButton(getString(R.string.dialog_authenticate_cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                dialog.show();
            } else {
                removeProgressDialog();
                CustomToast.show(bean.mess, 1);
            }
        } else if (flag == FlagUtils.REQUEST_BUYPACKGE_LIST) {
            // A reply for a type no longer selected is dropped here; discardStaleList has already
            // sent the request for the current type.
            if (discardStaleList()) {
                return;
            }
            BaseBean bean = (BaseBean) response;
            if (bean.code == 200) {
                // A first page (animFlag 1 or 2) is written raw to mPath before rendering, so a
                // later failed load for the same merchant and type can show it; load-more pages
                // (3) are appended and never cached.
                if (animFlag == 1) {
                    String mess = bean.mess;
                    Utils.string2File(mess, mPath);
                    removeProgressDialog();
                    initView(mess);
                } else if (animFlag == 2) {
                    String mess = bean.mess;
                    Utils.string2File(mess, mPath);
                    endRefreshing();
                    initView(mess);
                } else {
                    TotalPackageBean totalPackageBean = JSON.parseObject(bean.mess, TotalPackageBean.class);
                    // page becomes the next page to ask for: currentPage 2 gives page 3, which
                    // buyPackageLoadingMore compares with totalPage.
                    page = totalPackageBean.page.currentPage + 1;
                    totalPage = totalPackageBean.page.pageNum;
                    listData.addAll(totalPackageBean.page.list);
                    adapter.notifyDataSetChanged();
                    endLoadMore();
                }
            } else {
                // For a non-200 first page the cached file for this merchant and type is shown
                // when it exists; otherwise the list stays as it was.
                if (animFlag == 1 || animFlag == 2) {
                    File file = new File(mPath);
                    if (file.exists()) {
                        String jsonValue = Utils.file2String(file, "utf-8");
                        initView(jsonValue);
                    }
                }
                // The progress dialog is removed for every animFlag, then the refresh or load-more
                // indicator matching animFlag is ended.
                removeProgressDialog();
                if (animFlag == 2) {
                    endRefreshing();
                } else if (animFlag != 1) {
                    endLoadMore();
                }
            }
        } else if (flag == FlagUtils.BUYPACKAGE_DETAIL_FLAG) {
            removeProgressDialog();
            BaseBean bean = (BaseBean) response;
            // merchantId here is taken only from MerchantUtils, not from the auth bean, and is
            // left out when empty.
            if (bean.code == 200) {
                PackageDetailBean detailBean = JSON.parseObject(bean.mess, PackageDetailBean.class);
                Intent packageDetailIntent = new Intent(this, PackageDetailActivity.class);
                packageDetailIntent.putExtra("detail", detailBean);
                String merchant = MerchantUtils.getMerchant();
                if (!TextUtils.isEmpty(merchant)) {
                    packageDetailIntent.putExtra("merchantId", Integer.valueOf(merchant));
                }
                startActivity(packageDetailIntent);
            } else {
                CustomToast.show(bean.mess, 1);
            }
        }
    }

    /**
     * Selected package type, sent with each buy-list request and used to pick the cache file: -1
     * for all, 0, 1 and 2 for the other three buttons.
     */
    private int buyType = -1;
    /**
     * Rows of the buy list given to PackageListAdapter; initView(String) clears and refills it,
     * and load-more appends to it.
     */
    private ArrayList<PackageBean> listData = new ArrayList<>();
    /**
     * Cache file for the current merchant and buyType, set by initData before each request and
     * read back on failure; null until the first initData.
     */
    private String mPath = null;
    /**
     * Indicator mode of the latest buy-list request: 1 progress dialog, 2 pull-down refresh, 3
     * load more; reply and error handlers use it to choose what to end.
     */
    private int animFlag = 1;
    /**
     * listLoading: a list request (flag 19) has not returned yet; listReloadPending: the type was
     * changed meanwhile, so that result is dropped and the list of the current type is requested
     * again.
     */
    private boolean listLoading, listReloadPending;

    /**
     * While a list request is out, only marks it stale rather than sending a second request
     * alongside it; otherwise loads page 1 straight away.
     */
    private void reloadList() {
        if (listLoading) {
            listReloadPending = true;
        } else {
            initData(1);
        }
    }

    /**
     * Called when a flag 19 request returns. If the type changed meanwhile, ends that request's
     * indicator, requests the current type again and returns true.
     */
    private boolean discardStaleList() {
        // Cleared on every reply or error of a list request, stale or not.
        listLoading = false;
        if (!listReloadPending) {
            return false;
        }
        listReloadPending = false;
        // Ends the indicator of the dropped request using the animFlag that was set for it, before
        // initData(1) overwrites animFlag and brings up the progress dialog.
        if (animFlag == 1) {
            removeProgressDialog();
        } else if (animFlag == 2) {
            endRefreshing();
        } else {
            endLoadMore();
        }
        initData(1);
        return true;
    }

    public void initData(int animFlag) {
        // The merchant string is both the request parameter and the cache directory: buyType 2,
        // for example, caches at CACHE_PATH + merchant + "/flowpackage.json".
        String merchant = MerchantUtils.getMerchant();
        if (buyType == -1) {
            mPath = PathStorage.CACHE_PATH + merchant + "/allpackage.json";
        } else if (buyType == 0) {
            mPath = PathStorage.CACHE_PATH + merchant + "/computehourpackage.json";
        } else if (buyType == 1) {
            mPath = PathStorage.CACHE_PATH + merchant + "/hourpackage.json";
        } else if (buyType == 2) {
            mPath = PathStorage.CACHE_PATH + merchant + "/flowpackage.json";
        }
        LogUtil.d("main", "请求所有套餐列表。。。。。。。。。");
        this.animFlag = animFlag;
        // First load and refresh request page 1; page itself moves only when a response (or the
        // cached list) arrives. Load more (3) keeps the page computed from the previous response.
        int requestPage = page;
        if (animFlag == 1 || animFlag == 2) {
            requestPage = 1;
        }
        // Set just before sending; discardStaleList clears it when that request's reply or error
        // arrives.
        listLoading = true;
        RequestUtils.newBuilder(this).requestBuyPackgeList(requestPage, merchant, buyType);
    }

    private int totalPage = 1;
    /**
     * page is the next page to request (reply's currentPage + 1) and totalPage the reply's
     * pageNum; both start at 1, so buyPackageLoadingMore refuses before any reply has arrived.
     */
    private int page = 1;

    /**
     * 请求套餐详情
     */
    private void requestPackageDetail(PackageBean bean) {
        // Sends the package id with the stored merchant; the reply comes back under
        // BUYPACKAGE_DETAIL_FLAG.
        String merchantId = MerchantUtils.getMerchant();
        RequestUtils.newBuilder(this).requestPackgeDetail(bean.id, merchantId);
    }


    /**
     * 购买套餐
     */
    private void initView(String response) {
        LogUtil.d("main", "buyPackage:::::::::::::::");
        // Replaces the whole list with a first page, fresh or read from the cache, and resets
        // paging from it: currentPage 1 with pageNum 4 gives page 2 and totalPage 4. An empty page
        // still updates paging and notifies, so the list shows empty.
        listData.clear();
        TotalPackageBean packageBean = JSON.parseObject(response, TotalPackageBean.class);
        tv_cottoncondy_money_extra.setText(Utils.setStyleMoney(String.valueOf(packageBean.money)));
        if (packageBean.page.list.size() > 0) {
            page = packageBean.page.currentPage + 1;
            totalPage = packageBean.page.pageNum;
            listData.addAll(packageBean.page.list);
            adapter.notifyDataSetChanged();
        } else {
            page = packageBean.page.currentPage + 1;
            totalPage = packageBean.page.pageNum;
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * 按选中的类型请求套餐列表
     */
    private void requestPackageList() {
        // buyType is re-derived from the checked button, then page 1 is loaded with the progress
        // dialog when detailFlag is 1 and with the refresh indicator otherwise; with no button
        // checked nothing is sent.
        int checkId = radioGroup_cottoncondy.getCheckedRadioButtonId();
        if (detailFlag == 1) {
            switch (checkId) {
                case R.id.rb_cottoncondy_all:
                    buyType = -1;
                    initData(1);
                    break;
                case R.id.rb_cottoncondy_compute_hour:
                    buyType = 0;
                    initData(1);
                    break;
                case R.id.rb_cottoncondy_include_hour:
                    buyType = 1;
                    initData(1);
                    break;
                case R.id.rb_cottoncondy_flow:
                    buyType = 2;
                    initData(1);
                    break;
                default:
                    break;
            }
        } else {
            switch (checkId) {
                case R.id.rb_cottoncondy_all:
                    buyType = -1;
                    initData(2);
                    break;
                case R.id.rb_cottoncondy_compute_hour:
                    buyType = 0;
                    initData(2);
                    break;
                case R.id.rb_cottoncondy_include_hour:
                    buyType = 1;
                    initData(2);
                    break;
                case R.id.rb_cottoncondy_flow:
                    buyType = 2;
                    initData(2);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * The pull-down indicator is ended for any failed request, and the load chain still moves past
     * a failed current-package or active-package request.
     */
    @Override
    public void finalOnException(int errorCode, int requestCode) {
        LogUtil.d("main", "cottoncondy............finalOnException" + requestCode);
        if (refreshLayout_cottoncondy != null) {
            refreshLayout_cottoncondy.endRefreshing();
        }
        if (requestCode == FlagUtils.EFFECTPACKGE_FLAG) {
            removeProgressDialog();
            requestPackageList();
        } else if (requestCode == FlagUtils.CURRENTPACKGE_FLAG) {
            removeProgressDialog();
            requestEffectPackageList();
        } else if (requestCode == FlagUtils.REQUEST_BUYPACKGE_LIST) {
            if (discardStaleList()) {
                return;
            }
            // A failed first page falls back to the cached file for the current merchant and type;
            // a failed load-more only toasts and keeps the rows already loaded.
            if (animFlag == 1) {
                File file = new File(mPath);
                if (file.exists()) {
                    String jsonValue = Utils.file2String(file, "utf-8");
                    initView(jsonValue);
                }
                removeProgressDialog();
            } else if (animFlag == 2) {
                File file = new File(mPath);
                if (file.exists()) {
                    String jsonValue = Utils.file2String(file, "utf-8");
                    initView(jsonValue);
                }
                endRefreshing();
            } else {
                CustomToast.show(UIUtils.getString(R.string.data_load_fail), 1);
                endLoadMore();
            }
        } else if (requestCode == FlagUtils.BUYPACKAGE_DETAIL_FLAG) {
            CustomToast.show(UIUtils.getString(R.string.data_load_fail), 1);
            removeProgressDialog();
        } else if (requestCode != FlagUtils.POLL_CURRENTPACKGE_FLAG && requestCode != FlagUtils.POLL_EFFECTPACKGE_FLAG) {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), 1);
        }
    }


    /**
     * Follows finalOnException flag by flag but shows the network-error text; the two chain flags
     * go straight on to the next request.
     */
    @Override
    public void finalOnNetworkException(int flag) {
        LogUtil.d("main", "cottoncondy............finalOnException" + flag);
        if (refreshLayout_cottoncondy != null) {
            refreshLayout_cottoncondy.endRefreshing();
        }
        if (flag == FlagUtils.EFFECTPACKGE_FLAG) {
            requestPackageList();
        } else if (flag == FlagUtils.CURRENTPACKGE_FLAG) {
            requestEffectPackageList();
        } else if (flag == FlagUtils.REQUEST_BUYPACKGE_LIST) {
            if (discardStaleList()) {
                return;
            }
            if (animFlag == 1) {
                File file = new File(mPath);
                if (file.exists()) {
                    String jsonValue = Utils.file2String(file, "utf-8");
                    initView(jsonValue);
                }
                removeProgressDialog();
            } else if (animFlag == 2) {
                File file = new File(mPath);
                if (file.exists()) {
                    String jsonValue = Utils.file2String(file, "utf-8");
                    initView(jsonValue);
                }
                endRefreshing();
            } else {
                CustomToast.show(UIUtils.getString(R.string.net_error), 1);
                endLoadMore();
            }
        } else if (flag == FlagUtils.BUYPACKAGE_DETAIL_FLAG) {
            CustomToast.show(UIUtils.getString(R.string.net_error), 1);
            removeProgressDialog();
        } else if (flag != FlagUtils.POLL_CURRENTPACKGE_FLAG && flag != FlagUtils.POLL_EFFECTPACKGE_FLAG) {
            CustomToast.show(UIUtils.getString(R.string.net_error), 1);
            removeProgressDialog();
        }
    }


    /**
     * 下拉刷新
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Restarts the whole chain with detailFlag 2, so the final buy-list request ends this
        // refresh indicator instead of showing the progress dialog.
        requestPackageDeatail(2);
    }


    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // All four type buttons page the buy list the same way; with none checked this returns
        // false and nothing is loaded.
        int checkId = radioGroup_cottoncondy.getCheckedRadioButtonId();
        switch (checkId) {
            case R.id.rb_cottoncondy_all:
                return buyPackageLoadingMore();
            case R.id.rb_cottoncondy_compute_hour:
                return buyPackageLoadingMore();
            case R.id.rb_cottoncondy_flow:
                return buyPackageLoadingMore();
            case R.id.rb_cottoncondy_include_hour:
                return buyPackageLoadingMore();
            default:
                return false;

        }
    }

    /**
     * 购买套餐加载更多处理
     */
    public boolean buyPackageLoadingMore() {
        // After a reply with currentPage 1 and pageNum 3, page is 2, so page 2 is requested; once
        // page 3 arrives page is 4 > 3, which returns false and, page being above 2, toasts that
        // there is no more. A single page (currentPage 1, pageNum 1) gives 2 > 1 and returns false
        // with no toast.
        if (page == totalPage && page == 1) {
            return false;
        } else if (page > totalPage) {
            if (page > 2) {
                CustomToast.show(getString(R.string.no_more), 0);
            }
            return false;
        } else {
            // true tells the layout a load has begun; endLoadMore stops its indicator when the
            // reply or error returns.
            initData(3);
            return true;
        }
    }


    /**
     * 显示上线的View
     */
    public void showOnlineView() {
        // IS_ONLINE is written before the views change, so the next toggle tap goes offline;
        // label, text color and background switch to the online set.
        SharedPreferenceUtil.getInstance().setBoolean(Const.IS_ONLINE, true);
        iv_cottoncondy_online_icon.setImageResource(R.mipmap.device_online_icon);
        tv_cottoncondy_online_tip.setText(UIUtils.getString(R.string.cottoncondy_online_tip));
        tv_cottoncondy_wifi_turn.setText(UIUtils.getString(R.string.cottoncondy_turn_off_wifi));
        tv_cottoncondy_wifi_turn.setTextColor(UIUtils.getColor(R.color.comm_white));
        tv_cottoncondy_wifi_turn.setBackgroundResource(R.drawable.comm_text_red_normal_shape);
    }

    /**
     * 显示下线的View
     */
    public void showOfflineView() {
        // Mirror of showOnlineView: IS_ONLINE becomes false, so the next toggle tap requests going
        // online.
        SharedPreferenceUtil.getInstance().setBoolean(Const.IS_ONLINE, false);
        iv_cottoncondy_online_icon.setImageResource(R.mipmap.device_offline_icon);
        tv_cottoncondy_online_tip.setText(UIUtils.getString(R.string.cottoncondy_no_online_tip));
        tv_cottoncondy_wifi_turn.setText(UIUtils.getString(R.string.cottoncondy_turn_on_wifi));
        tv_cottoncondy_wifi_turn.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
        tv_cottoncondy_wifi_turn.setBackgroundResource(R.drawable.comm_text_blue_normal_shape);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen, including the first after onCreate, reloads the whole chain
        // with the progress dialog.
        requestPackageDeatail(1);
    }

    public void endLoadMore() {
        // Ends the indicator for load-more (animFlag 3) replies, errors and dropped stale
        // requests.
        refreshLayout_cottoncondy.endLoadingMore();
    }

    public void endRefreshing() {
        // Ends the indicator for pull-down (animFlag 2) replies, errors and dropped stale
        // requests.
        refreshLayout_cottoncondy.endRefreshing();
    }

    @Override
    protected void dealMainSwitchPublic() {
        // Applies the same no-auth layout as initParams: header tip shown with the missing-auth
        // text, online-state container hidden.
        super.dealMainSwitchPublic();
        ll_header_net_state_tip.setVisibility(View.VISIBLE);
        tv_header_net_state_tip.setText(UIUtils.getString(R.string.auth_is_null));
        rl_cottoncondy_state_contanier.setVisibility(View.GONE);
    }

    @Override
    protected void dealPublicSwitchMain() {
        // Reverse of dealMainSwitchPublic: header tip hidden and the online-state container shown
        // again.
        super.dealPublicSwitchMain();
        ll_header_net_state_tip.setVisibility(View.GONE);
        rl_cottoncondy_state_contanier.setVisibility(View.VISIBLE);
    }

    /**
     * 轮询...........................................开始
     */
    private PollingHandler handlerUtils;


    /**
     * Called on each PollingHandler tick. Unlike requestPackageDeatail it sends even when the
     * merchant is empty and leaves detailFlag untouched; its reply refreshes only the top views
     * and the active-package strip.
     */
    public void requestPollPackageDeatail() {
        LogUtil.d("main", "requestPollPackageDeatail:::::::::::::::");
        AuthBean authBean = AuthConfigContext.getAuthBean();
        if (authBean != null) {
            RequestUtils.newBuilder(this).requestPollCurrentPackge(authBean.identify, String.valueOf(authBean.merchantId));
        } else {
            String mac = MerchantUtils.getLocalMac();
            String merchant = MerchantUtils.getMerchant();
            RequestUtils.newBuilder(this).requestPollCurrentPackge(mac, merchant);
        }
    }

    /**
     * 请求有效套餐列表
     */
    private void requestPollEffectPackageList() {
        // Same arguments as requestEffectPackageList but under the poll flag, so its reply and
        // errors stay silent and the poll chain stops here.
        AuthBean authBean = AuthConfigContext.getAuthBean();
        if (authBean != null) {
            RequestUtils.newBuilder(this).requestPollEffectPackge(1, 3, String.valueOf(authBean.merchantId));
        } else {
            String merchant = MerchantUtils.getMerchant();
            RequestUtils.newBuilder(this).requestPollEffectPackge(1, 3, merchant);
        }

    }
    /**
     * 轮询...........................................结束
     */

}
