/*
 * Shows a merchant's active packages as a paged list with pull-to-refresh and load-more. It also
 * offers per-package actions: going online, first use, viewing and unbinding bound devices, and a
 * switch for automatic package purchase. Each request is started through
 * RequestUtils.newBuilder(this), and the FinalNetCallBack methods below branch on the request id
 * to handle results. List loads share animFlag, page and totalPage: initData records the mode, and
 * the callbacks read it to choose which animation to stop and whether to replace the list, append
 * to it or fall back to a cached JSON file. Unbinding relies on tempEffectPackageBean, which is
 * set when a package's devices are viewed.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.mianhuatang;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.effectpackge.EffectPackageBean;
import com.soltera.smartschool.student.bean.effectpackge.TotalEffectPackageBean;
import com.soltera.smartschool.student.bean.effectpackge.maclist.MacBean;
import com.soltera.smartschool.student.bean.userinfo.UserBean;
import com.soltera.smartschool.student.config.UserConfigContext;
import com.soltera.smartschool.student.constent.Const;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.path.PathStorage;
import com.soltera.smartschool.student.ui.adapter.EffectPackageAdapter;
import com.soltera.smartschool.student.ui.adapter.MacListAdapter;
import com.soltera.smartschool.student.user.BindCardIdActivity;
import com.soltera.smartschool.student.utils.SharedPreferenceUtil;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.dialog.AlertCustomDialog;
import com.soltera.smartschool.student.view.dialog.AuthenticateDialog;
import com.soltera.smartschool.student.view.dialog.MacListDialog;
import com.soltera.smartschool.student.view.toast.CustomToast;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGARefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 有效套餐
 */
public class EffectivePackageActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, FinalNetCallBack {

    private TextView tv_effect_package_num;
    private TextView tv_effect_package_continue_buy;
    private ImageView iv_effect_package_auto_use_package;
    private ImageView iv_auto_package_tip_icon;
    private ImageView iv_auto_package_circle_icon;
    private ListView lv_effect_package_list;
    private BGARefreshLayout bga_refershlayout;
    private EffectPackageAdapter adapter;
    /**
     * Backing list handed to the adapter; initView clears and refills it, while load-more appends
     * to it, so the same instance must be kept.
     */
    private ArrayList<EffectPackageBean> listData = new ArrayList<>();
    /**
     * 当前页码
     */
    private int page = 1;

    /**
     * 总共页码默认为1
     */
    private int totalPage = 1;
    private TextView tv_no_data;
    private UserBean userInfo;
    /**
     * 页面动画状态
     * 1  进入加载动画
     * 2  刷新动画
     * 3  上拉加载更多动画
     */
    private int animFlag = 1;
    /**
     * Mirrors userInfo.autoPackage; stays 0 when no user bean is stored, and decides which value
     * requestAutoUsePackage sends.
     */
    private int isAutoUsePackage;
    /**
     * Read from the "merchantId" extra, -1 when absent; sent with list, device, first-use and
     * unbind requests and used in the cache path.
     */
    private int mMerchantId;
    private RelativeLayout rl_no_data;
    /**
     * Shared with macListAdapter; each device-list response clears and refills it, and the expand
     * flags of its items drive the unbind row UI.
     */
    private ArrayList<MacBean> macListData = new ArrayList<>();
    private MacListAdapter macListAdapter;
    private MacListDialog macListDialog;

    /**
     * onResume bumps this after starting each first load; the error handlers treat a value of at
     * most 1 as the first entry and then fall back to the cache file.
     */
    public int isFirst = 0;
    /**
     * Per-merchant cache file for the last good list response; with merchant 7 it is CACHE_PATH +
     * "7/effectpackage.json", and with no extra it ends in "-1/effectpackage.json".
     */
    private String mPath_EffectPackage = null;
    /**
     * Package whose devices were last requested; unbind uses its name and rid, and a successful
     * unbind re-requests devices for it. It stays null until a device list is requested.
     */
    private EffectPackageBean tempEffectPackageBean;

    /**
     * initParams needs the views found by initViews, and initListeners needs the adapter built in
     * initParams, so this order must hold; no data is loaded here, onResume does that.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effect_package);

        initViews();
        initParams();
        initListeners();

    }

    @Override
    protected void initViews() {
        super.initViews();
        tv_effect_package_num = (TextView) findViewById(R.id.tv_effect_package_num);
        tv_effect_package_continue_buy = (TextView) findViewById(R.id.tv_effect_package_continue_buy);
        iv_effect_package_auto_use_package = (ImageView) findViewById(R.id.iv_effect_package_auto_use_package);
        iv_auto_package_tip_icon = (ImageView) findViewById(R.id.iv_auto_package_tip_icon);
        iv_auto_package_circle_icon = (ImageView) findViewById(R.id.iv_auto_package_circle_icon);
        lv_effect_package_list = (ListView) findViewById(R.id.lv_effect_package_list);
        bga_refershlayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);

    }

    @Override
    protected void onResume() {
        // Every return to the foreground reloads page 1 in first-load mode, with the progress
        // dialog shown.
        super.onResume();
        //网络请求
        initData(1);
        isFirst++;
    }

    @Override
    protected void initParams() {
        // When no user bean is stored, the toggle icons keep their layout images and
        // isAutoUsePackage stays 0, so the next tap sends "1".
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.effect_package_title));
        //获取用户信息
        userInfo = UserConfigContext.getUserBean();
        if (userInfo != null) {
            if (userInfo.autoPackage == 1) {//已开通自动购买套餐
                iv_effect_package_auto_use_package.setImageResource(R.mipmap.open_auto_use_package);
                iv_auto_package_circle_icon.setImageResource(R.mipmap.auto_package_circle_open_icon);
            } else {//未开通自动购买套餐
                iv_effect_package_auto_use_package.setImageResource(R.mipmap.close_auto_use_package);
                iv_auto_package_circle_icon.setImageResource(R.mipmap.auto_package_circle_close_icon);
            }
            isAutoUsePackage = userInfo.autoPackage;
        }

        // getIntExtra returns -1 when the starting intent has no "merchantId" extra.
        mMerchantId = getIntent().getIntExtra("merchantId", -1);

        adapter = new EffectPackageAdapter(listData, this);
        lv_effect_package_list.setAdapter(adapter);

        // The refresh header is set before the delegate, so pull and load-more gestures reach the
        // two BGARefreshLayout callbacks below.
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getApplicationContext(), true);
        bga_refershlayout.setRefreshViewHolder(refreshViewHolder);
        bga_refershlayout.setDelegate(this);
        // Built after mMerchantId is read, so each merchant keeps its own cached list.
        mPath_EffectPackage = PathStorage.CACHE_PATH + mMerchantId + "/effectpackage.json";

        //mac列表适配器
        macListAdapter = new MacListAdapter(this, macListData);

        // The dialog is built once and reused; each device-list response refills macListData and
        // shows it again.
        macListDialog = new MacListDialog(this).builder();
        macListDialog.setTitle(getString(R.string.dialog_mac_list_title));
        macListDialog.setCancelImage(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        macListDialog.listview_dialog_mac_list.setAdapter(macListAdapter);

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        rl_no_data.setOnClickListener(this);
        tv_effect_package_continue_buy.setOnClickListener(this);
        iv_auto_package_tip_icon.setOnClickListener(this);
        iv_effect_package_auto_use_package.setOnClickListener(this);

        // Package row buttons: go-online does not depend on which package was tapped, while device
        // viewing and first use send that package's rid.
        adapter.setOnDealClickListener(new EffectPackageAdapter.OnDealClickListener() {

            @Override
            public void onUsePackage(EffectPackageBean effectPackageBean, int position) {
                //使用套餐
                requestGoLine();

            }

            @Override
            public void onWatchDevice(EffectPackageBean effectPackageBean, int position) {
                //查看设备
                //网络请求数据并显示
                tempEffectPackageBean = effectPackageBean;
                requestMacList(effectPackageBean);

            }

            @Override
            public void onFirstUse(EffectPackageBean effectPackageBean, int position) {
                //绑定设备
                requestFirstUse(effectPackageBean);
            }
        });

        // Device rows expand to show an unbind form; the handlers keep at most one row expanded.
        macListAdapter.setOnDealClickListener(new MacListAdapter.OnDealClickListener() {
            @Override
            public void onUnBindMac(MacBean macBean, int position) {
                //解绑设备
                //保证tag展开只有一行有效
                for (MacBean itemMacBean :
                        macListData) {
                    itemMacBean.isOpenExpend = false;
                }

                // Removing and re-adding at the same index keeps the order. When macBean is the
                // item held at position, the loop has already cleared its flag, so the flip leaves
                // it expanded.
                macListData.remove(position);
                boolean currentStatus = macBean.isOpenExpend;
                macBean.isOpenExpend = !currentStatus;
                macListData.add(position, macBean);
                macListAdapter.notifyDataSetChanged();

            }

            // The password typed in the expanded row goes with the unbind request.
            @Override
            public void onConfirm(MacBean macBean, String pass, int position) {
                //取消绑定设备网络请求
                requestUnbindMac(macBean, pass);
            }

            // Collapses just this row in place and redraws the list.
            @Override
            public void onCancel(MacBean macBean, int position) {
                //取消
                macListData.remove(position);
                macBean.isOpenExpend = false;
                macListData.add(position, macBean);
                macListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * With an empty identify the user only sees a toast and no request is made. Otherwise name and
     * rid come from tempEffectPackageBean, so a device list must have been requested first.
     */
    private void requestUnbindMac(MacBean macBean, String pass) {
        if (TextUtils.isEmpty(macBean.identify)) {
            CustomToast.show(UIUtils.getString(R.string.dialog_mac_list_unbind_null), Toast.LENGTH_LONG);
        } else {
            RequestUtils.newBuilder(this).requestUnbindMac(tempEffectPackageBean.name, pass, macBean.identify, String.valueOf(mMerchantId), String.valueOf(tempEffectPackageBean.rid));
        }
    }

    private void requestMacList(EffectPackageBean effectPackageBean) {
        // The response branch clears and refills the device list, then shows the dialog.
        RequestUtils.newBuilder(this).requestMacList(effectPackageBean.rid, mMerchantId);
    }

    private void requestGoLine() {
        // Its result goes through the code table in the GO_LINE_FLAG branch of finalOnSucess.
        RequestUtils.newBuilder(this).requestGoLine();
    }

    private void requestApPass() {
        // Its result is handled in the NORMAL_PASS_FLAG branch, where the string "302" counts as
        // success.
        RequestUtils.newBuilder(this).requestNormalApPass();
    }

    private void requestSwitchAcount() {
        //账号切换
        RequestUtils.newBuilder(this).requestSwitchAccount();
    }

    private void requestSwitchDevice() {
        //设备切换
        RequestUtils.newBuilder(this).requestSwitchDevice();
    }

    @Override
    public void onClick(View view) {
        // The base class gets the click first; ids not listed here fall through with no action.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_no_data://点击重新加载数据
                dealClickNoData();
                break;
            case R.id.tv_effect_package_continue_buy://继续购买
                dealClickContinueBuy();
                break;
            case R.id.iv_auto_package_tip_icon://自动购买套餐说明
                dealClickAutoPackageQuestion();
                break;
            case R.id.iv_effect_package_auto_use_package://开关
                requestAutoUsePackage();
                break;
        }
    }

    /**
     * Retrying from the empty view is a first load, so the dialog shows and the cache fallback
     * applies on error.
     */
    private void dealClickNoData() {
        initData(1);
    }


    /**
     * Closes this screen and returns to the one beneath it on the back stack.
     */
    private void dealClickContinueBuy() {
        finish();
    }

    /**
     * Shows the explanation text as a long toast; no request is made.
     */
    private void dealClickAutoPackageQuestion() {
        CustomToast.show(getString(R.string.effect_package_auto_package_des), Toast.LENGTH_LONG);
    }

    private void requestFirstUse(EffectPackageBean effectPackageBean) {
        // A 200 result toasts the server message and reloads the whole list.
        RequestUtils.newBuilder(this).requestFirstUsePackge(effectPackageBean.rid, mMerchantId);
    }


    /**
     * Sends the opposite of the current state: 1 sends "0", any other value sends "1". Icons,
     * field and stored user change only after a 200 response.
     */
    public void requestAutoUsePackage() {
        //请求数据
        if (isAutoUsePackage == 1) {
            //关闭
            RequestUtils.newBuilder(this).requestAutoUsePackge(String.valueOf("0"));
        } else {
            //打开
            RequestUtils.newBuilder(this).requestAutoUsePackge(String.valueOf("1"));
        }

    }

    /**
     * animType 1 is the first load with a progress dialog, 2 is pull-to-refresh, and 3 is
     * load-more. Types 1 and 2 request page 1; page itself moves only when a response arrives.
     * Type 3 reuses page, which the last response set to currentPage + 1. The page size is always
     * 20.
     */
    private void initData(int animType) {
        // Callbacks read animFlag when the response arrives, so starting another load before then
        // changes how the earlier response is handled.
        this.animFlag = animType;
        // Example: after a response with currentPage 2, page is 3; initData(3) asks for page 3,
        // while initData(1) or initData(2) asks for page 1.
        int requestPage = page;
        if (animFlag == 1 || animFlag == 2) {
            requestPage = 1;
        }
        //开始请求
        RequestUtils.newBuilder(this).requestEffectPackge(requestPage, Integer.valueOf("20"), String.valueOf(mMerchantId));

    }

    /**
     * Replaces the whole list with the parsed page. When the page holds no rows, the no-data view
     * is shown, page restarts at 1 and totalPage keeps its previous value.
     */
    private void initView(String jsonData) {
        //清空数据集合
        listData.clear();
        // The response string is the server's mess field; list must be present, since its size is
        // read next.
        TotalEffectPackageBean totalEffectPackageBean = JSON.parseObject(jsonData, TotalEffectPackageBean.class);

        // The total count is shown even when this page is empty.
        tv_effect_package_num.setText(String.valueOf(totalEffectPackageBean.totalCount));

        if (totalEffectPackageBean.list.size() > 0) {
            //绑定数据
            bga_refershlayout.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            // Example: currentPage 1 with pageNum 3 gives page 2 and totalPage 3, so load-more
            // will ask for page 2 next.
            page = totalEffectPackageBean.currentPage + 1;
            totalPage = totalEffectPackageBean.pageNum;

            listData.addAll(totalEffectPackageBean.list);
            adapter.notifyDataSetChanged();
        } else {
            noData(UIUtils.getString(R.string.effect_package_no_record));
        }
    }

    /**
     * Resetting page here lets the next load-more check start from page 1; the list itself is
     * hidden rather than cleared.
     */
    private void noData(String errorTip) {
        page = 1;
        bga_refershlayout.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(errorTip);

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        //刷新数据
        initData(2);

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {

        // Trace with pageNum 3: after page 1, page is 2, so page 2 loads; after page 2, page 3
        // loads; after page 3, page is 4, above 3, so no request and a no-more toast.
        if (page == totalPage && page == 1) {
            //如果是第一页只加载一次
            return false;
        } else if (page > totalPage) {
            //上拉加载更多
            if (page > 2) {
                //提示已经加载所有数据
                CustomToast.show(getString(R.string.no_more), Toast.LENGTH_SHORT);
            }
            return false;
        }

        //上拉加载更多
        initData(3);

        // Returning true pairs with the endLoadingMore calls made when the load-more response or
        // error arrives.
        return true;
    }

    @Override
    protected void dealHaveNetWork() {
        super.dealHaveNetWork();
        // Hides the base class's network warning bar once a connection is reported.
        ll_header_net_state_tip.setVisibility(View.GONE);

    }

    @Override
    protected void dealNoNetWork() {
        super.dealNoNetWork();
        // Shows the same warning bar when the network is lost.
        ll_header_net_state_tip.setVisibility(View.VISIBLE);
    }


    @Override
    public void finalPreExecute(Request request, int id) {
        // List loads show the dialog only in first-load mode, since refresh and load-more have
        // their own animations; every other request shows it.
        if (id == FlagUtils.EFFECTPACKGE_FLAG) {
            if (animFlag == 1) {
                showProgressDialog(null);
            }
        } else {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object t, int id) {
        // For most ids t is a BaseBean whose mess holds either the JSON payload or a message for
        // the user; for NORMAL_PASS_FLAG t is a String.
        if (id == FlagUtils.EFFECTPACKGE_FLAG) {
            if (animFlag == 1) {//初始化加载动画
                removeProgressDialog();
                BaseBean baseBean = (BaseBean) t;
                String res = baseBean.mess;
                LogUtil.d("main", "::" + res);
                // The raw JSON is written to the cache before parsing, so the next failed first
                // load can still show this list.
                if (baseBean.code == 200) {
                    //请求正确
                    //1.将字符串写入到文件中
                    Utils.string2File(res, mPath_EffectPackage);
                    //2.再解析数据并且绑定数据
                    initView(res);
                } else {
                    // Any non-200 code falls back to the cached list if one was saved, else shows
                    // the server message in the empty view.
                    File file = new File(mPath_EffectPackage);
                    if (file.exists()) {
                        String string = Utils.file2String(file, "utf-8");
                        initView(string);
                    } else {
                        noData(baseBean.mess);
                    }
                }
            } else if (animFlag == 2) {//下拉刷新
                bga_refershlayout.endRefreshing();
                BaseBean baseBean = (BaseBean) t;
                String res = baseBean.mess;

                // Refresh neither writes nor reads the cache; a non-200 code hides the list behind
                // the empty view.
                if (baseBean.code == 200) {
                    initView(res);
                } else {
                    noData(baseBean.mess);
                }

            } else if (animFlag == 3) {//上拉加载更多
                bga_refershlayout.endLoadingMore();
                BaseBean baseBean = (BaseBean) t;
                String res = baseBean.mess;
                // Appends instead of replacing and leaves the empty view alone; an empty page
                // still moves page forward, and a failure keeps the rows already shown.
                if (baseBean.code == 200) {
                    TotalEffectPackageBean totalEffectPackageBean = JSON.parseObject(res, TotalEffectPackageBean.class);
                    tv_effect_package_num.setText(String.valueOf(totalEffectPackageBean.totalCount));
                    page = totalEffectPackageBean.currentPage + 1;
                    totalPage = totalEffectPackageBean.pageNum;
                    listData.addAll(totalEffectPackageBean.list);
                    adapter.notifyDataSetChanged();
                } else {
                    CustomToast.show(baseBean.mess, Toast.LENGTH_LONG);
                }

            }

        } else if (id == FlagUtils.FIRST_USE_PACKGE_FLAG) {
            removeProgressDialog();

            BaseBean baseBean = (BaseBean) t;
            String res = baseBean.mess;
            // On success the full list is reloaded in first-load mode so the used package shows
            // its new state.
            if (baseBean.code == 200) {
                CustomToast.show(baseBean.mess, Toast.LENGTH_LONG);
                initData(1);
            } else {
                CustomToast.show(baseBean.mess, Toast.LENGTH_LONG);
            }
        } else if (id == FlagUtils.SET_AUTO_USE_PACKAGE_FLAG) {
            removeProgressDialog();

            BaseBean baseBean = (BaseBean) t;
            String res = baseBean.mess;
            if (baseBean.code == 200) {
                //设置成功
                if (isAutoUsePackage == 1) {
                    iv_effect_package_auto_use_package.setImageResource(R.mipmap.close_auto_use_package);
                    iv_auto_package_circle_icon.setImageResource(R.mipmap.auto_package_circle_close_icon);
                    isAutoUsePackage = 0;
                    userInfo.autoPackage = 0;
                    CustomToast.show(UIUtils.getString(R.string.effect_package_auto_package_close), Toast.LENGTH_LONG);
                } else {
                    iv_effect_package_auto_use_package.setImageResource(R.mipmap.open_auto_use_package);
                    iv_auto_package_circle_icon.setImageResource(R.mipmap.auto_package_circle_open_icon);
                    isAutoUsePackage = 1;
                    userInfo.autoPackage = 1;
                    CustomToast.show(UIUtils.getString(R.string.effect_package_auto_package_start), Toast.LENGTH_LONG);
                }
                //修改设置缓存
                UserConfigContext.setUserBean(userInfo);
            } else {
                //设置失败
                CustomToast.show(baseBean.mess, Toast.LENGTH_LONG);
            }
        } else if (id == FlagUtils.GO_LINE_FLAG) {
            //继续使用套餐（先请求公共ap）
            BaseBean baseBean = (BaseBean) t;
            String res = baseBean.mess;
            // Code 201 keeps the progress dialog up and moves on to the AP pass request, whose own
            // pre-execute and result handle the dialog.
            if (baseBean.code == 201) {
                requestApPass();
            } else if (baseBean.code == 1001) {//套餐已到期

                removeProgressDialog();
                // The dialog cannot be cancelled, so the user must choose; confirm closes this
                // screen and cancel does nothing more.
                AlertCustomDialog confirmAlertDialog = new AlertCustomDialog(this).builder();
                confirmAlertDialog.setTitle(UIUtils.getString(R.string.tip));
                confirmAlertDialog.setMsg(UIUtils.getString(R.string.go_to_buy_package_msg));
                confirmAlertDialog.setCancelable(false);
                confirmAlertDialog.setPositiveButton(UIUtils.getString(R.string.confirm_join), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //去购买套餐
                        finish();
                    }
                }).setNegativeButton(UIUtils.getString(R.string.cancel_join), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //不做任何事
                    }
                });
                confirmAlertDialog.show();

            } else if (baseBean.code == 1006) {
                //当前账号其它设备在线
                removeProgressDialog();
                // Confirming starts the account-switch request, whose result can in turn lead to
                // the AP pass request.
                AlertCustomDialog confirmAlertDialog = new AlertCustomDialog(this).builder();
                confirmAlertDialog.setTitle(UIUtils.getString(R.string.tip));
                confirmAlertDialog.setMsg(UIUtils.getString(R.string.current_devices_is_online));
                confirmAlertDialog.setCancelable(false);
                confirmAlertDialog.setPositiveButton(UIUtils.getString(R.string.confirm_switch), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //账号切换
                        requestSwitchAcount();
                    }
                }).setNegativeButton(UIUtils.getString(R.string.cancel_switch), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //不做任何事
                    }
                });
                confirmAlertDialog.show();

            } else if (baseBean.code == 1007) {
                //设备切换 （当前账号在另一台机器在线，您确定要让另一台设备下线吗？）
                removeProgressDialog();
                // Confirming starts the device-switch request; cancelling leaves things as they
                // are.
                AlertCustomDialog confirmAlertDialog = new AlertCustomDialog(this).builder();
                confirmAlertDialog.setTitle(getString(R.string.tip));
                confirmAlertDialog.setMsg(getString(R.string.current_account_had_logined_for_other_msg));
                confirmAlertDialog.setCancelable(false);
                confirmAlertDialog.setPositiveButton(getString(R.string.yes), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //请求设备切换
                        //设备切换（踢掉另一个账号设备）
                        requestSwitchDevice();
                    }
                }).setNegativeButton(getString(R.string.no), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //不做任何事
                    }
                });
                confirmAlertDialog.show();

            } else if (baseBean.code == 399 || baseBean.code == 403) {
                removeProgressDialog();
                // Codes 399 and 403 offer to open BindCardIdActivity; this screen stays below it
                // and reloads through onResume when the user returns.
                AuthenticateDialog authenticateDialog = new AuthenticateDialog(this).builder();
                authenticateDialog.setMsg(getString(R.string.dialog_not_permission_and_you_not_to_use));
                authenticateDialog.setCancelable(false);
                authenticateDialog.setPositiveButton(getString(R.string.dialog_authenticate_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(EffectivePackageActivity.this, BindCardIdActivity.class);
                        startActivity(intent);
                    }
                }).setNegativeButton(getString(R.string.dialog_authenticate_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                authenticateDialog.show();

            } else {
                removeProgressDialog();
                CustomToast.show(baseBean.mess, Toast.LENGTH_LONG);
            }
        } else if (id == FlagUtils.NORMAL_PASS_FLAG) {
            removeProgressDialog();
            String res = (String) t;
            // Only the exact string "302" counts as success: the online flag is saved and the list
            // reloaded; anything else is reported as a server exception.
            if ("302".equals(res)) {
                CustomToast.show(UIUtils.getString(R.string.authenticate_success), Toast.LENGTH_LONG);
                //保存认证成功状态
                SharedPreferenceUtil.getInstance().setBoolean(Const.IS_ONLINE, true);
                //刷新数据
                initData(1);
            } else {
                removeProgressDialog();
                CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
                return;
            }
        } else if (id == FlagUtils.SWITCH_ACCOUNT_FLAG) {
            BaseBean baseBean = (BaseBean) t;
            String mess = baseBean.mess;
            // Code 201 shows the server message and continues with the AP pass request, keeping
            // the progress dialog up.
            if (baseBean.code == 201) {
                //是否连接ap,判断是否需要重连
                CustomToast.show(mess, Toast.LENGTH_LONG);
                requestApPass();
            } else if (baseBean.code == 399 || baseBean.code == 403) {
                removeProgressDialog();
                AuthenticateDialog authenticateDialog = new AuthenticateDialog(this).builder();
                authenticateDialog.setMsg(getString(R.string.dialog_not_permission_and_you_not_to_use));
                authenticateDialog.setCancelable(false);
                authenticateDialog.setPositiveButton(getString(R.string.dialog_authenticate_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(EffectivePackageActivity.this, BindCardIdActivity.class);
                        startActivity(intent);
                    }
                }).setNegativeButton(getString(R.string.dialog_authenticate_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                authenticateDialog.show();

            } else {
                removeProgressDialog();
                CustomToast.show(baseBean.mess, Toast.LENGTH_LONG);
            }
        } else if (id == FlagUtils.SWITCH_DEVICE_FLAG) {

            BaseBean baseBean = (BaseBean) t;
            String mess = baseBean.mess;
            // Same handling as an account switch, except that code 1006 offers an account switch
            // instead of failing.
            if (baseBean.code == 201) {
                //是否连接ap,判断是否需要重连
                CustomToast.show(mess, Toast.LENGTH_LONG);
                requestApPass();
            } else if (baseBean.code == 1006) {
                //当前账号其它设备在线
                removeProgressDialog();
                AlertCustomDialog confirmAlertDialog = new AlertCustomDialog(this).builder();
                confirmAlertDialog.setTitle(UIUtils.getString(R.string.tip));
                confirmAlertDialog.setMsg(UIUtils.getString(R.string.current_devices_is_online));
                confirmAlertDialog.setCancelable(false);
                confirmAlertDialog.setPositiveButton(UIUtils.getString(R.string.confirm_switch), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //账号切换
                        requestSwitchAcount();
                    }
                }).setNegativeButton(UIUtils.getString(R.string.cancel_switch), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //不做任何事
                    }
                });
                confirmAlertDialog.show();

            } else if (baseBean.code == 399 || baseBean.code == 403) {
                removeProgressDialog();
                AuthenticateDialog authenticateDialog = new AuthenticateDialog(this).builder();
                authenticateDialog.setMsg(getString(R.string.dialog_not_permission_and_you_not_to_use));
                authenticateDialog.setCancelable(false);
                authenticateDialog.setPositiveButton(getString(R.string.dialog_authenticate_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(EffectivePackageActivity.this, BindCardIdActivity.class);
                        startActivity(intent);
                    }
                }).setNegativeButton(getString(R.string.dialog_authenticate_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                authenticateDialog.show();
            } else {
                removeProgressDialog();
                CustomToast.show(baseBean.mess, Toast.LENGTH_LONG);
            }
        } else if (id == FlagUtils.BIND_MAC_LIST_FLAG) {
            //点击查看设备(先清空之前的数据源)
            removeProgressDialog();
            // The old rows are cleared before parsing so the dialog never mixes devices of two
            // packages; the response code is not checked here.
            macListData.clear();
            BaseBean baseBean = (BaseBean) t;
            String mess = baseBean.mess;
            List<MacBean> macBeans = JSON.parseArray(mess, MacBean.class);
            macListData.addAll(macBeans);
            LogUtil.d("main", "绑定mac列表:" + mess);
            // An empty result swaps the list for the dialog's no-record view; the dialog is shown
            // either way.
            if (macListData.size() <= 0) {
                macListDialog.listview_dialog_mac_list.setVisibility(View.GONE);
                macListDialog.rl_dialog_maclist_no_record.setVisibility(View.VISIBLE);
            } else {
                macListDialog.listview_dialog_mac_list.setVisibility(View.VISIBLE);
                macListDialog.rl_dialog_maclist_no_record.setVisibility(View.GONE);
            }
            macListAdapter.notifyDataSetChanged();
            macListDialog.show();
        } else if (id == FlagUtils.UNBIND_DEVICE_FLAG) {
            removeProgressDialog();
            //解绑设备

            BaseBean baseBean = (BaseBean) t;
            String mess = baseBean.mess;
            // A successful unbind re-requests devices for the same package, so the dialog is
            // refilled and shown again without the removed device.
            if (baseBean.code == 200) {
                //重新请求
                requestMacList(tempEffectPackageBean);
                CustomToast.show(baseBean.mess, Toast.LENGTH_LONG);
            } else {
                CustomToast.show(baseBean.mess, Toast.LENGTH_LONG);
            }
        }

    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Generic request failures: list loads follow their mode, every other request just drops
        // the dialog and toasts.
        if (requestCode == FlagUtils.EFFECTPACKGE_FLAG) {
            if (animFlag == 1) {
                removeProgressDialog();
                // Only the first entry falls back to the cache or the empty view; later resumes
                // keep the list already shown and only toast.
                if (isFirst <= 1) {
                    //第一次进入视为初始化
                    File file = new File(mPath_EffectPackage);
                    if (file.exists()) {
                        String string = Utils.file2String(file, "utf-8");
                        initView(string);
                    } else {
                        noData(UIUtils.getString(R.string.data_load_fail));

                    }

                } else {
                    CustomToast.show(UIUtils.getString(R.string.data_load_fail), Toast.LENGTH_LONG);
                }
            } else if (animFlag == 2) {
                // Refresh and load-more failures stop their animation and keep the current rows.
                bga_refershlayout.endRefreshing();
                CustomToast.show(UIUtils.getString(R.string.data_load_fail), Toast.LENGTH_LONG);
            } else if (animFlag == 3) {
                bga_refershlayout.endLoadingMore();
                CustomToast.show(UIUtils.getString(R.string.data_load_fail), Toast.LENGTH_LONG);
            }

        } else {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        }

    }

    @Override
    public void finalOnNetworkException(int accessId) {
        // accessId 1 gets the same first-entry cache fallback as first-load mode. A list request
        // (id 18) in refresh or load-more mode stops that animation. Any other case only removes
        // the dialog and shows a toast.
        if (accessId == 1) {
            removeProgressDialog();
            // Same first-entry rule as in finalOnException, with the network-error text instead.
            if (isFirst <= 1) {
                //第一次进入视为初始化
                File file = new File(mPath_EffectPackage);
                if (file.exists()) {
                    String string = Utils.file2String(file, "utf-8");
                    initView(string);
                } else {
                    noData(UIUtils.getString(R.string.net_error));
                }

            } else {
                CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
            }
        } else if (accessId == FlagUtils.EFFECTPACKGE_FLAG && animFlag == 2) {
            bga_refershlayout.endRefreshing();
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        } else if (accessId == FlagUtils.EFFECTPACKGE_FLAG && animFlag == 3) {
            bga_refershlayout.endLoadingMore();
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        } else {
            //请求netWorkCallBack异常
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        }
    }

    @Override
    protected void dealPublicSwitchMain() {
        super.dealPublicSwitchMain();
        // The adapter is created in initParams, so the null check covers a network switch reported
        // before then; existing rows are only redrawn, with no new request.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void dealMainSwitchPublic() {
        super.dealMainSwitchPublic();
        // Same redraw when switching the other way; no data is reloaded.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

}
