/*
 * Lists the student's dormitory orders and lets them cancel one after a confirmation dialog.
 * onCreate runs initViews, initParams and initListeners in that order. initParams attaches an
 * empty adapter and requests the order list. The builder is handed this activity, which implements
 * FinalNetCallBack, and finalOnSucess handles two request codes. An order-list reply replaces the
 * adapter data. A successful cancel reply requests the list again, so the cancelled order's new
 * state is reloaded from the server.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.onlinedorm.OnlineDormOrderBean;
import com.soltera.smartschool.student.config.UserIdInfoContext;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.ui.adapter.OnlineDormOrderAdapter;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.view.dialog.AlertCustomDialog;
import com.soltera.smartschool.student.view.toast.CustomToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

public class OnlineDormMyOrderActivity extends BaseActivity implements FinalNetCallBack {

    private LinearLayout dormMyOrderLinearlayout;
    private OnlineDormOrderAdapter onlineDormOrderAdapter;
    private RecyclerView dormItemRecycelrView;
    private List<OnlineDormOrderBean> onlineDormOrderBeanList;
    private TextView sureOrderBtn;
    private TextView cancelOrderBtn;
    private TextView sureCancelOrderBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(OnlineDormMyOrderActivity.this, ContextCompat.getColor(OnlineDormMyOrderActivity.this, R.color.gradient_green));
        setContentView(R.layout.activity_online_dorm_order);
        // The order matters. initParams uses the RecyclerView bound in initViews, and
        // initListeners registers on the adapter created in initParams.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        // The super call runs first and likely binds the inherited title views, since
        // tv_center_title is used in initParams without being declared here.
        super.initViews();
        dormItemRecycelrView = (RecyclerView) findViewById(R.id.dorm_order_recyclerview);
        sureOrderBtn = (TextView) findViewById(R.id.sure_order);
        cancelOrderBtn = (TextView) findViewById(R.id.cancel_order);
        sureCancelOrderBtn = (TextView) findViewById(R.id.sure_order_cancel);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.enjoy_life_online_dorm));
        // The adapter starts with no data. The list is filled only when the order-list reply
        // reaches initView.
        onlineDormOrderAdapter = new OnlineDormOrderAdapter(0, null, OnlineDormMyOrderActivity.this);
        dormItemRecycelrView.setLayoutManager(new LinearLayoutManager(OnlineDormMyOrderActivity.this, LinearLayoutManager.VERTICAL, false));
        dormItemRecycelrView.setAdapter(onlineDormOrderAdapter);

        // This asks for page 1 with a page size of 999, so every order up to 999 comes back in a
        // single page. No further pages are requested.
        requestData(1, 999, UserIdInfoContext.getUserBean().userId);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 请求网络获取订单
     *
     * @param pageNum
     * @param pageSize
     * @param userId
     */
    public void requestData(int pageNum, int pageSize, String userId) {
        RequestUtils.newBuilder(OnlineDormMyOrderActivity.this).requestDormOrderPage(pageNum, pageSize, userId);
    }

    /**
     * 取消订单
     *
     * @param orderID
     */
    public void cancelOrderData(String orderID) {
        RequestUtils.newBuilder(OnlineDormMyOrderActivity.this).cancelDormOrderPage(orderID);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Only taps on a child view with id cancel_order react. They open the confirmation dialog
        // for that row's position.
        onlineDormOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.cancel_order) {
                    dealExitLogin(position);
                }
            }
        });
    }

    @Override
    public void finalOnSucess(Object response, int requestAct) {
        // The two request codes are checked in separate if blocks. A reply carrying any other code
        // does nothing.
        BaseBean base = (BaseBean) response;
        /*订单列表*/
        if (requestAct == FlagUtils.DORM_ROOM_BED_ORDER_LIST) {
            if (base.code == 200) {
                // The data string is parsed as an OnlineDormOrderBean, and its getList result
                // becomes the adapter's rows.
                initView(JSON.parseObject(base.data, OnlineDormOrderBean.class));
            } else {
                CustomToast.show(base.desc, Toast.LENGTH_SHORT);
            }
        }

        /*取消订单成功*/
        if (requestAct == FlagUtils.DORM_ROOM_BED_ORDER_CANCEL) {
            if (base.code == 200) {
                // After a successful cancel, the whole list is fetched again with the same page 1
                // and size 999 arguments, rather than changing the row locally.
                requestData(1, 999, UserIdInfoContext.getUserBean().userId);
            } else {
                CustomToast.show(base.desc, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Errors and network failures are ignored, so the current list stays on screen with no
     * message.
     */
    @Override
    public void finalOnException(int errorCode, int requestCode) {

    }

    @Override
    public void finalOnNetworkException(int requestAct) {

    }

    @Override
    public void finalPreExecute(Request req, int requestAct) {

    }

    /**
     * 填充数据到视图中
     *
     * @param body
     */
    public void initView(OnlineDormOrderBean body) {
        onlineDormOrderBeanList = new ArrayList<>();
        // setNewData replaces all rows with the server list. The onlineDormOrderBeanList field
        // assigned above is left empty.
        onlineDormOrderAdapter.setNewData(body.getList());
    }

    /**
     * 取消订单的提示
     */
    private void dealExitLogin(final int position) {
        // The dialog is built fresh on each tap, and nothing happens until the user presses a
        // button.
        AlertCustomDialog alertCustomDialog = new AlertCustomDialog(this).builder();
        alertCustomDialog.setTitle(UIUtils.getString(R.string.tip));
        alertCustomDialog.setMsg(UIUtils.getString(R.string.enjoy_life_online_dorm_room_cancel_order_sure_tips));
        alertCustomDialog.setPositiveButton(UIUtils.getString(R.string.bind_other_card_parent_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order is looked up by position in the adapter's current data when the user
                // confirms. Its id is then sent in the cancel request.
                OnlineDormOrderBean.OrderData data = onlineDormOrderAdapter.getData().get(position);
                cancelOrderData(data.getId());
            }
        });
        // The negative button only dismisses the dialog, and no request is sent.
        alertCustomDialog.setNegativeButton(UIUtils.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        alertCustomDialog.show();
    }
}
