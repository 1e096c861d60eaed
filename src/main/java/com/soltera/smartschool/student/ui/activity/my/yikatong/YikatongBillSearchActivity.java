/*
 * Searches card bills by an order number the user types and shows the matches through the grouped
 * bill adapter. dealSearch checks the input and sends the request. finalPreExecute shows a
 * progress dialog that each reply callback removes. A success reply under the bill-page flag
 * replaces listData, while exceptions keep the earlier results and only toast. Taps on bill rows
 * come back through click, which picks the detail screen by trade type.
 */
package com.soltera.smartschool.student.ui.activity.my.yikatong;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.yikatong.YikatongBill;
import com.soltera.smartschool.student.bean.yikatong.YikatongBillListBeanNew;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.ui.adapter.YikatongBillNewAdapter2;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.view.toast.CustomToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

/**
 * 按订单号（sn）搜索一卡通账单：与账单列表同一接口（141），其余筛选条件不限，结果按时间段分组显示。
 */
public class YikatongBillSearchActivity extends BaseActivity implements FinalNetCallBack, YikatongBillNewAdapter2.OnEventClickListener {

    private EditText etYikatongBillSearch;
    private TextView tvYikatongBillSearch;
    private RecyclerView rvYikatongBillSearch;
    private RelativeLayout rl_no_data;
    private TextView tv_no_data;
    private YikatongBillNewAdapter2 adapter;
    /**
     * Cleared and refilled on every successful or rejected reply, with the adapter notified after
     * each change.
     */
    private List<YikatongBillListBeanNew.ListBeanX> listData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_yikatong_bill_search);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        etYikatongBillSearch = (EditText) findViewById(R.id.et_yikatong_bill_search);
        tvYikatongBillSearch = (TextView) findViewById(R.id.tv_yikatong_bill_search);
        rvYikatongBillSearch = (RecyclerView) findViewById(R.id.rv_yikatong_bill_search);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.yikatong_bill_search_title));
        adapter = new YikatongBillNewAdapter2(this, listData);
        adapter.setOnEventClickListener(this);
        rvYikatongBillSearch.setLayoutManager(new LinearLayoutManager(this));
        rvYikatongBillSearch.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        tvYikatongBillSearch.setOnClickListener(this);
        // The keyboard's search action runs the same path as the search button. Other editor
        // actions return false and get the default handling.
        etYikatongBillSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    dealSearch();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_yikatong_bill_search) {
            dealSearch();
        }
    }

    private void dealSearch() {
        // Surrounding spaces are trimmed, so input made only of spaces counts as empty and sends
        // no request.
        String sn = etYikatongBillSearch.getText().toString().trim();
        if (TextUtils.isEmpty(sn)) {
            CustomToast.show(UIUtils.getString(R.string.yikatong_bill_search_hint), Toast.LENGTH_SHORT);
            return;
        }
        // Every argument except the order number is fixed. The reply comes back in finalOnSucess
        // under the bill-page flag.
        RequestUtils.newBuilder(this).requestYikatongBill(1, 0, 0, 0, -1, -1, null, null, null, sn);
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // The dialog appears for each request and is removed in each of the three reply callbacks.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object result, int requestCode) {
        removeProgressDialog();
        BaseBean baseBean = (BaseBean) result;
        // Replies under any other flag are ignored once the dialog is gone.
        if (requestCode != FlagUtils.ONECARD_BILL_PAGE_FLAG) {
            return;
        }
        if (baseBean.code != 200) {
            // A rejected search clears earlier matches before showing the server's desc text, so
            // old results do not stay under the message.
            listData.clear();
            adapter.notifyDataSetChanged();
            showNoData(baseBean.desc);
            return;
        }
        YikatongBillListBeanNew bean = JSON.parseObject(baseBean.data, YikatongBillListBeanNew.class);
        listData.clear();
        // Example: a reply with two groups fills the list with both and hides the panel. A reply
        // with no data or no groups shows the not-found text over an empty list.
        if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
            listData.addAll(bean.getList());
            rl_no_data.setVisibility(View.GONE);
        } else {
            showNoData("没有找到相关订单");
        }
        adapter.notifyDataSetChanged();
    }

    private void showNoData(String tip) {
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(tip);
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        removeProgressDialog();
        // Exceptions leave the previous results and the panel as they were, and only show a toast.
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
    }

    /**
     * 与账单列表相同：缴费（trade_type 3）按 obj_id 打开缴费详情，其余打开账单详情；分组头的时间筛选在这里不用
     */
    @Override
    public void click(int id, Object obj) {
        // Only bill rows are handled; any other object reported by the adapter is ignored.
        if (!(obj instanceof YikatongBill)) {
            return;
        }
        YikatongBill bean = (YikatongBill) obj;
        if (bean.trade_type == 3) {
            Intent intent = new Intent(this, PayFeeDetailActivity.class);
            // obj_id goes out as a String extra named "id", while other bills pass the whole
            // object under "bean".
            intent.putExtra("id", "" + bean.obj_id);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, YikatongBillDetailActivity.class);
            intent.putExtra("bean", bean);
            startActivity(intent);
        }
    }
}
